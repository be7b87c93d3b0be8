/*
 * Runs the whole game on a headless application thread and polls the mocks with timeouts. It
 * checks that loading ends in a draw and the main menu music, that a pause and resume reopens that
 * music, and that exiting disposes the assets.
 */
package com.alvaza.redjewel;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import java.nio.Buffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.alvaza.redjewel.assets.AssetUsage;
import com.alvaza.redjewel.assets.Assets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

public class JewelsTest {

	@Test
	public void theGameLoadsPlaysTheMainMenuAndDisposesOnExit() throws Exception{
		Headless.install(0);
		final CountDownLatch disposed = new CountDownLatch(1);
		// The latch counts down when Assets.dispose tells its registered usages to drop their
		// assets, which the app's exit triggers.
		AssetUsage usage = disposed::countDown;
		final Jewels jewels = new Jewels(){
			@Override
			public void create(){
				// Swaps the backend's silent MockAudio for the recording device before anything loads.
				Gdx.audio = Headless.audio;
				super.create();
			}
		};
		HeadlessApplication app = new HeadlessApplication(jewels);

		// render() only draws after Assets.update() reports done, so this waits for loading to
		// finish.
		verify(Headless.gl, timeout(10000).atLeastOnce()).glDrawElements(anyInt(), anyInt(), anyInt(), any(Buffer.class));
		Music main = Headless.musics.get("music/main.ogg");
		verify(main).play();
		assertNotNull(Assets.ui());
		assertNotNull(Assets.game());
		assertNotNull(Assets.effect());
		assertNotNull(Assets.getSound("sound/ready_go.ogg"));

		// Posted so that pause and resume run on the game thread, where render also runs.
		app.postRunnable(() -> {
			jewels.pause();
			jewels.resume();
		});
		// Pause disposes the playing track and resume opens the same path again, so the map then
		// holds a different Music.
		verify(main, timeout(5000)).dispose();
		verify(Headless.musics.get("music/main.ogg"), timeout(5000)).play();
		assertNotSame(main, Headless.musics.get("music/main.ogg"));

		// Registered only now so that the pause and resume above can't count the latch down.
		Assets.registerUsage(usage);
		app.exit();
		assertTrue(disposed.await(10, TimeUnit.SECONDS));
		Assets.unregisterUsage(usage);
	}
}
