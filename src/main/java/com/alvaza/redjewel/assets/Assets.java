/*
 * Static facade over one libGDX AssetManager, which every asset getter and loader goes through,
 * plus shared screen, board and mask constants. The order of calls matters. init creates the
 * manager, and the load methods and loadAll only queue files. update or finishLoading must then
 * run before the get methods can return those files. dispose first lets registered AssetUsage
 * objects and the Backgrounds, Numbers, Fonts and Audios helpers release what they hold, and then
 * destroys the manager. After that, reload rebuilds the manager and queues everything again.
 */
package com.alvaza.redjewel.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.alvaza.redjewel.utils.LogUtils;
import com.red.redAdSdk.Other;
import com.red.redAdSdk.R;

public class Assets {

	public static final int width = 480;
	public static final int height = 800;

	public static final int boardSize = 480;
	public static final int cellSize = 60;
	public static final int halfCellSize = 30;

	public static final float maskOpacity = 0.7f;
	/**
	 * Per-layer opacity chosen so that two stacked masks darken as much as one maskOpacity layer:
	 * 1 - sqrt(0.3) ≈ 0.452, and (1 - 0.452)^2 ≈ 0.3 of the light remains.
	 */
	public static final float maskOpacity2 = 1.0f - (float) Math.sqrt(1.0f - maskOpacity);
	/**
	 * Same idea for three layers: 1 - 0.3^(1/3) ≈ 0.331, and 0.669^3 ≈ 0.3 of the light remains.
	 */
	public static final float maskOpacity3 = 1.0f - (float) Math.pow(1.0f - maskOpacity, 1.0 / 3.0);

	public static final float gravity = -1920f;

	public static final float minLoadingTime = 5;

	/**
	 * Null before init and after dispose; the getters, loaders and update methods use it without a
	 * null check.
	 */
	private static AssetManager manager;
	/**
	 * Objects notified by dispose, compared by identity.
	 */
	private static final Array<AssetUsage> usages = new Array<AssetUsage>();

	private static final TextureLoader.TextureParameter textureParameter;
	private static final BitmapFontLoader.BitmapFontParameter bitmapFontParameter;
	static{
		// Textures and fonts loaded through the manager get linear min and mag filtering, so
		// scaled images are smoothed.
		textureParameter = new TextureLoader.TextureParameter();
		textureParameter.minFilter = Texture.TextureFilter.Linear;
		textureParameter.magFilter = Texture.TextureFilter.Linear;
		bitmapFontParameter = new BitmapFontLoader.BitmapFontParameter();
		bitmapFontParameter.minFilter = Texture.TextureFilter.Linear;
		bitmapFontParameter.magFilter = Texture.TextureFilter.Linear;
	}


	public synchronized static void init(){
		manager = new AssetManager();
		// Registering the manager with Texture lets libGDX reload managed textures through it
		// after the graphics context is lost.
		Texture.setAssetManager(manager);
	}

	public synchronized static void reload(){
		// Acts only after dispose has nulled the manager; otherwise the existing manager and its
		// loaded assets are kept. Files are only queued here, so update or finishLoading is still
		// needed.
		if (manager == null){
			init();
			loadAll();
		}
	}

	/* Asset Access Methods */
	
	public static Texture getTexture(String fileName){
		// AssetManager.get throws if the file has not finished loading, so loading must be
		// complete before any getter is called.
		return manager.get(fileName, Texture.class);
	}
	
	public static TextureAtlas getTextureAtlas(String fileName){
		return manager.get(fileName, TextureAtlas.class);
	}
	
	public static BitmapFont getBitmapFont(String fileName){
		return manager.get(fileName, BitmapFont.class);
	}
	
	public static Sound getSound(String fileName){
		return manager.get(fileName, Sound.class);
	}

	@Deprecated
	public static Music getMusic(String fileName){
		return manager.get(fileName, Music.class);
	}
	
	/* Load & Unload Methods */
	
	public static void loadTexture(String fileName){
		// Queues the file only; it becomes available once update returns true or finishLoading
		// returns.
		manager.load(fileName, Texture.class, textureParameter);
	}
	
	public static void loadTextureAtlas(String fileName){
		manager.load(fileName, TextureAtlas.class);
	}
	
	public static void loadBitmapFont(String fileName){
		manager.load(fileName, BitmapFont.class, bitmapFontParameter);
	}
	
	public static void loadSound(String fileName){
		manager.load(fileName, Sound.class);
	}

	@Deprecated
	public static void loadMusic(String fileName){
		manager.load(fileName, Music.class);
	}
	
	/**
	 * AssetManager counts references, so a file queued several times stays loaded until it has
	 * been unloaded as many times.
	 */
	public static void unload(String fileName){
		manager.unload(fileName);
	}

	public static boolean isLoaded(String fileName){
		return manager.isLoaded(fileName);
	}

	/* Update Methods */
	
	public static boolean update(){
		// Loads part of the queue and returns true once the queue is empty; it is meant to be
		// called repeatedly, for example once per frame on a loading screen.
		return manager.update();
	}
	
	public static void finishLoading(){
		// Blocks until the whole queue is loaded.
		manager.finishLoading();
	}

	/* Dispose Methods */
	
	public synchronized static void dispose(){
		if (manager != null){
			// Usages and helpers drop their references before the manager destroys the underlying
			// assets.
			for (AssetUsage usage : usages){
				usage.disposeAssets();
			}
			Backgrounds.dispose();
			Numbers.dispose();
			Fonts.dispose();
			Audios.dispose();
			// An exception from the manager is logged and swallowed, so the reset below still
			// happens and reload can rebuild.
			try{
				manager.dispose();
			}catch (Exception ex){
				LogUtils.error(Assets.class, "Dispose AssetManager error", ex);
			}
			manager = null;
			Texture.setAssetManager(null);
		}
	}

	public synchronized static void registerUsage(AssetUsage usage){
		// The identity check ignores a second registration of the same object, so its
		// disposeAssets runs once per dispose.
		if (!usages.contains(usage, true)){
			usages.add(usage);
		}
	}

	public synchronized static void unregisterUsage(AssetUsage usage){
		usages.removeValue(usage, true);
	}

	/* Texture Atlases */

	public static void loadAll(){
		// Three atlases are queued. ui, arcade, banner, help and store read the R.id.normal atlas;
		// game, cell, gem, fragment, number and font read the R.id.satellite atlas; effect reads
		// the fixed path.
		loadTextureAtlas(Other.getStringForId(R.id.normal));
		loadTextureAtlas(Other.getStringForId(R.id.satellite));
		loadTextureAtlas("atlas/effect.atlas");

		Audios.loadAll();
	}

	public static TextureAtlas ui(){
		return getTextureAtlas(Other.getStringForId(R.id.normal));
	}

	public static TextureAtlas arcade(){
		return getTextureAtlas(Other.getStringForId(R.id.normal));
	}

	public static TextureAtlas game(){
		return getTextureAtlas(Other.getStringForId(R.id.satellite));
	}

	public static TextureAtlas cell(){
		return getTextureAtlas(Other.getStringForId(R.id.satellite));
	}

	public static TextureAtlas gem(){
		return getTextureAtlas(Other.getStringForId(R.id.satellite));
	}

	public static TextureAtlas banner(){
		return getTextureAtlas(Other.getStringForId(R.id.normal));
	}

	public static TextureAtlas fragment(){
		return getTextureAtlas(Other.getStringForId(R.id.satellite));
	}

	public static TextureAtlas effect(){
		return getTextureAtlas("atlas/effect.atlas");
	}

	public static TextureAtlas help(){
		return getTextureAtlas(Other.getStringForId(R.id.normal));
	}

	public static TextureAtlas store(){
		return getTextureAtlas(Other.getStringForId(R.id.normal));
	}

	static TextureAtlas number(){
		return getTextureAtlas(Other.getStringForId(R.id.satellite));
	}

	static TextureAtlas font(){
		return getTextureAtlas(Other.getStringForId(R.id.satellite));
	}

	/* Textures */
	
	public static Texture newTexture(String fileName){
		// Textures made here bypass the manager's queue and are not released by unload; the caller
		// disposes them, as Backgrounds does.
		Texture t = new Texture(fileName);
		t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return t;
	}
	
	public static Texture newTexture(String fileName, Pixmap.Format format){
		// Reads an internal file with the given pixel format and no mipmaps; RGB565, for example,
		// takes half the memory of RGBA8888.
		Texture t = new Texture(Gdx.files.internal(fileName), format, false);
		t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return t;
	}
	
}
