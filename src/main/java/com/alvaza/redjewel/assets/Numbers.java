/*
 * dispose() is an empty hook, so calling it has no effect.
 */
package com.alvaza.redjewel.assets;

/**
 * The number images come from Assets.number(); nothing is cached here yet, so there is nothing to
 * drop.
 */
public class Numbers {

	static void dispose(){
	}
}
