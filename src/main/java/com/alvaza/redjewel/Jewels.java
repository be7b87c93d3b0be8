/*
 * Runs the game's frame loop. create() queues the assets, and each render() clears the screen and
 * moves loading forward. Once Assets.update() reports done, render() starts the main menu music
 * and draws the main menu background. The lifecycle calls pass straight to Audios and Assets.
 */
package com.alvaza.redjewel;

import com.alvaza.redjewel.assets.Assets;
import com.alvaza.redjewel.assets.Audios;
import com.alvaza.redjewel.assets.Backgrounds;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Jewels extends ApplicationAdapter {

	/**
	 * Global switches that Audios reads: with sound off playSound plays nothing, and with music
	 * off playMusic only records the track.
	 */
	public static class State {
		public boolean sound = true;
		public boolean music = true;
	}

	public static State state = new State();

	private SpriteBatch batch;

	@Override
	public void create(){
		// Only queues the atlases and sounds; render() finishes the loading over the first frames.
		Assets.reload();
		batch = new SpriteBatch();
	}

	@Override
	public void render(){
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (Assets.update()){
			// Called every frame, but asking again for the current track neither reopens nor
			// restarts it.
			Audios.playMusic(Audios.MainMenuMusic);
			batch.begin();
			Backgrounds.draw(batch, Backgrounds.MainMenu, 0);
			batch.end();
		}
		// Runs every frame, even while loading; it lets a sound played since the last refresh play
		// again.
		Audios.refresh();
	}

	@Override
	public void pause(){
		Audios.pause();
	}

	@Override
	public void resume(){
		Audios.resume();
	}

	@Override
	public void dispose(){
		Assets.dispose();
		batch.dispose();
	}
}
