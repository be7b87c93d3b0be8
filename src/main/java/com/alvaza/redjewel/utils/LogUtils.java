/*
 * Writes an error with its exception to the libGDX log, tagged with the class's simple name.
 */
package com.alvaza.redjewel.utils;

import com.badlogic.gdx.Gdx;

public class LogUtils {

	public static void error(Class<?> type, String message, Exception ex){
		Gdx.app.error(type.getSimpleName(), message, ex);
	}
}
