/*
 * dispose() is an empty hook, so calling it has no effect.
 */
package com.alvaza.redjewel.assets;

/**
 * The font images come from Assets.font(); nothing is cached here yet, so there is nothing to drop.
 */
public class Fonts {

	static void dispose(){
	}
}
