// Stand-in for the ad SDK's Other class (the SDK can't be had): it answers an id with the name of
// the R.id field that holds it, and null for an id that R.id doesn't hold.
package com.red.redAdSdk;

import java.lang.reflect.Field;

public final class Other {

	public static String getStringForId(int id){
		for (Field field : R.id.class.getFields()){
			try{
				if (field.getInt(null) == id){
					return field.getName();
				}
			}catch (IllegalAccessException ex){
				throw new IllegalStateException(ex);
			}
		}
		return null;
	}
}
