/*
 * Draws a full-screen background image that cross-fades from the previous image and is darkened by
 * a mask level easing toward a target. Images are ints that map to JPEG files, and several screen
 * constants share the same image. At most two textures are held, the current and the previous;
 * they are created directly rather than through the manager and are disposed here. Each draw first
 * switches images if needed, then advances the fade and the mask by the frame's delta time, then
 * draws. The animation speed therefore assumes one draw call per frame.
 */
package com.alvaza.redjewel.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.IntMap;
import com.alvaza.redjewel.graphics.GraphicsUtils;

public class Backgrounds {

	public static final int None = -1;
	public static final int MainMenu = 0;
	public static final int Help = 5;
	public static final int ArcadePack1 = 3;
	public static final int ArcadePack2 = 4;
	public static final int ArcadePack3 = 2;
	public static final int Leaderboard = 5;
	public static final int Settings = 5;

	public static final int ArcadePack4 = 8;
	public static final int ArcadePack5 = 10;
	public static final int ArcadeMain = 5;
	
	/**
	 * Cycles levels through images 2 to 5: level 1 gives 2, level 4 gives 5, and level 5 wraps
	 * back to 2; it expects a level of at least 1.
	 */
	public static final int Classic(int level){
		return ((level-1) % 4) + 2; // Return 2, 3, 4 or 5.
	}
	
	public static final int Arcade(int pack){
		// Packs outside 1 to 5 yield None, which draw treats as nothing to draw.
		switch (pack){
			case 1: return ArcadePack1;
			case 2: return ArcadePack2;
			case 3: return ArcadePack3;
			case 4: return ArcadePack4;
			case 5: return ArcadePack5;
			default: return None;
		}
	}
	
	private static final IntMap<String> filenameMap = new IntMap<String>(16);
	static{
		filenameMap.put(MainMenu, "bg/0.jpg");
		filenameMap.put(2, "bg/2.jpg");
		filenameMap.put(3, "bg/3.jpg");
		filenameMap.put(4, "bg/4.jpg");
		filenameMap.put(5, "bg/5.jpg");
		filenameMap.put(8, "bg/8.jpg");
		filenameMap.put(10, "bg/10.jpg");
	}
	
	private static TextureRegion currentTexture;
	private static TextureRegion previousTexture;
	private static int currentImage = None;
	private static int previousImage = None;
	/**
	 * Last image loaded; unlike currentImage it survives dispose, so the one-argument draw can
	 * reload the background afterwards.
	 */
	private static int currentImageBackup = None;
	
	/**
	 * Cross-fade progress from 0.2 to 1, advanced by one unit per second.
	 */
	private static float gradient;
	/**
	 * Mask currently applied, moved toward the requested mask each frame.
	 */
	private static float lastMask;
	
	public static void draw(SpriteBatch batch, float mask){
		// After dispose resets currentImage, the backup restores the last image shown.
		if (currentImage == None && currentImageBackup != None){
			draw(batch, currentImageBackup, mask);
		}else{
			draw(batch, currentImage, mask);
		}
	}
	
	public static void draw(SpriteBatch batch, int image, float mask){
		if (image != None){
			prepareImage(image);
			updateGradient();
			updateMask(mask);
			drawImage(batch);
		}
	}
	
	private static void prepareImage(int image){
		assert image != None;
		// Drawing the same image again lets the running fade continue; only a change of image
		// restarts it.
		if (image != currentImage){
			load(image);
			beginGradient();
		}
	}
	
	private static void drawImage(SpriteBatch batch){
		GraphicsUtils.pushColor(batch);
		
		// The mask darkens by scaling RGB, so a mask of 0.7 gives a colour of 0.3.
		float c = 1.0f - getMask();
		batch.setColor(c, c, c, 1.0f);
		
		float gradient = getGradient();
		// The previous image is drawn opaque, then the current one on top with alpha equal to the
		// eased fade, which makes the cross-fade. Once the fade reaches 1, only the current image
		// is drawn.
		if (gradient < 1 && previousTexture != null){
			batch.draw(previousTexture, -10, -10);
			batch.setColor(c, c, c, gradient);
		}
		// Drawing the 500 by 820 region at -10,-10 centres it on the 480 by 800 screen, with 10
		// pixels of overflow on each side.
		batch.draw(currentTexture, -10, -10);
		
		GraphicsUtils.popColor(batch);
	}
	
	public static void load(int image){
		if (image != currentImage && image != None){
			// Returning to the previous image swaps the two slots instead of reloading: showing A,
			// then B, then A again reuses A's texture and keeps B as the previous image.
			if (image == previousImage){
				previousImage = currentImage;
				currentImage = image;
				TextureRegion tmpTex = previousTexture;
				previousTexture = currentTexture;
				currentTexture = tmpTex;
			}else{
				// Otherwise the older previous texture is freed before it is replaced, so at most
				// two background textures are alive.
				disposeTexture(previousTexture);
				previousImage = currentImage;
				previousTexture = currentTexture;
				currentImage = image;
				// RGB565 suits opaque JPEGs; the region takes the top-left 500 by 820 pixels.
				currentTexture = new TextureRegion(Assets.newTexture(filenameMap.get(image), Pixmap.Format.RGB565), 500, 820);
			}
			currentImageBackup = currentImage;
		}
	}
	
	private static void disposeTexture(TextureRegion texture){
		if (texture != null){
			texture.getTexture().dispose();
		}
	}
	
	private static void beginGradient(){
		// Starting at 0.2 rather than 0 makes the new image partly visible at once and shortens
		// the fade to about 0.8 seconds.
		gradient = 0.2f;
	}
	
	private static void updateGradient(){
		if (gradient < 1){
			gradient += Gdx.graphics.getDeltaTime() * 1.0f;
			// Clamps so getGradient returns exactly 1 and the previous image stops being drawn.
			if (gradient > 1) gradient = 1;
		}
	}
	
	private static float getGradient(){
		// sineOut makes the fade quick at first and slower near the end.
		return gradient < 1 ? Interpolation.sineOut.apply(gradient) : 1;
	}
	
	/**
	 * Sets the mask at once, skipping the easing, for example when a screen opens already
	 * darkened.
	 */
	public static void initMask(float mask){
		lastMask = mask;
	}
	
	private static void updateMask(float mask){
		if (lastMask != mask){
			if (lastMask < mask){
				// Moves 1.25 per second and clamps at the target without overshoot, so going from
				// 0 to 0.7 takes 0.56 seconds.
				lastMask += Gdx.graphics.getDeltaTime() * 1.25f;
				if (lastMask > mask) lastMask = mask;
			}else{
				lastMask -= Gdx.graphics.getDeltaTime() * 1.25f;
				if (lastMask < mask) lastMask = mask;
			}
		}
	}
	
	private static float getMask(){
		return lastMask;
	}
	
	/* Disposal */
	
	public static void disposeOldResources(){
		// Frees the texture kept only for the cross-fade; if this is called mid-fade, drawImage
		// skips the null previous texture and shows the current image fully.
		disposeTexture(previousTexture);
		previousImage = None;
		previousTexture = null;
	}
	
	static void dispose(){
		// Frees both textures; currentImageBackup is kept so the next one-argument draw reloads
		// the last image.
		disposeTexture(previousTexture);
		disposeTexture(currentTexture);
		
		previousImage = None;
		currentImage = None;
		previousTexture = null;
		currentTexture = null;
	}
	
}
