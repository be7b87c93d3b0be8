/*
 * Starts the game on the desktop through the LWJGL3 backend, in a window titled Jewels and sized
 * Assets.width by Assets.height.
 */
package com.alvaza.redjewel.desktop;

import com.alvaza.redjewel.Jewels;
import com.alvaza.redjewel.assets.Assets;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {

	public static void main(String[] args){
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Jewels");
		config.setWindowedMode(Assets.width, Assets.height);
		// The constructor runs the game loop and returns only when the window closes.
		new Lwjgl3Application(new Jewels(), config);
	}
}
