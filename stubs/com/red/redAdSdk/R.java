// Stand-in for the ad SDK's R class (the SDK can't be had): only the resource ids that the game reads.
package com.red.redAdSdk;

public final class R {

	public static final class id {
		public static final int normal = 0x7f080001;
		public static final int satellite = 0x7f080002;
	}
}
