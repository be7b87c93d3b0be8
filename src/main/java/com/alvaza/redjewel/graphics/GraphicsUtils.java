/*
 * Saves and restores a SpriteBatch's tint on a static stack, so nested drawing can change the
 * color and then put it back.
 */
package com.alvaza.redjewel.graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

public class GraphicsUtils {

	/**
	 * Shared by every batch; each popColor must match an earlier pushColor, or pop throws on the
	 * empty array.
	 */
	private static final Array<Color> colors = new Array<Color>();

	/**
	 * Keeps a copy of the batch's color until the matching popColor() sets it back.
	 */
	public static void pushColor(SpriteBatch batch){
		colors.add(new Color(batch.getColor()));
	}

	public static void popColor(SpriteBatch batch){
		// Restores the copy pushed last, so pushes and pops nest last in, first out.
		batch.setColor(colors.pop());
	}
}
