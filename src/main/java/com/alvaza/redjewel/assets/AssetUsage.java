/*
 * Callback that Assets.dispose invokes on each registered object so it can free its own assets.
 */
package com.alvaza.redjewel.assets;

public interface AssetUsage {

	public void disposeAssets();
}
