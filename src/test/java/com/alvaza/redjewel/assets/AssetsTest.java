/*
 * Checks the Assets facade over the asset manager. It covers queued and reference-counted loading,
 * textures made outside the manager, notifying registered usages on dispose, and reload, which
 * rebuilds the manager only after dispose. It also checks that a dispose that fails is logged
 * while the manager is still dropped. Every test starts from a fully loaded default set and
 * disposes it afterward.
 */
package com.alvaza.redjewel.assets;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.alvaza.redjewel.Headless;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class AssetsTest {

	@Before
	public void setUp(){
		Headless.install(0.1f);
		Assets.reload();
		// Finishing here means each test sees the default atlases and sounds already loaded.
		Assets.finishLoading();
	}

	@After
	public void tearDown(){
		Assets.dispose();
	}

	@Test
	public void loadsGetsAndUnloadsByFileThroughTheManager(){
		Assets.loadTexture("bg/2.jpg");
		// The second load of the same file raises its reference count to two.
		Assets.loadTexture("bg/2.jpg");
		Assets.loadBitmapFont("font/test.fnt");
		Assets.loadSound("sound/bonus.ogg");
		Assets.loadMusic("music/win.ogg");
		// Queued files count as loaded only after finishLoading or enough update calls.
		assertFalse(Assets.isLoaded("bg/2.jpg"));
		Assets.finishLoading();

		assertEquals(TextureFilter.Linear, Assets.getTexture("bg/2.jpg").getMagFilter());
		Texture fontPage = Assets.getBitmapFont("font/test.fnt").getRegion().getTexture();
		assertEquals(TextureFilter.Linear, fontPage.getMinFilter());
		assertEquals(TextureFilter.Linear, fontPage.getMagFilter());
		assertNotNull(Assets.getSound("sound/bonus.ogg"));
		assertSame(Headless.musics.get("music/win.ogg"), Assets.getMusic("music/win.ogg"));
		for (Object atlas : new Object[]{Assets.ui(), Assets.arcade(), Assets.game(), Assets.cell(), Assets.gem(),
				Assets.banner(), Assets.fragment(), Assets.effect(), Assets.help(), Assets.store()}){
			assertNotNull(atlas);
		}

		// Loaded twice, so the first unload leaves it in place.
		Assets.unload("bg/2.jpg");
		assertTrue(Assets.isLoaded("bg/2.jpg"));
		Assets.unload("bg/2.jpg");
		assertFalse(Assets.isLoaded("bg/2.jpg"));
	}

	@Test
	public void newTextureIsLinearAndOwnedByTheCaller(){
		// newTexture bypasses the manager: libGDX still counts the texture as managed, isLoaded
		// stays false, and only the caller's dispose removes it.
		int managed = Texture.getNumManagedTextures();
		Texture texture = Assets.newTexture("bg/3.jpg");
		Texture rgb565 = Assets.newTexture("bg/4.jpg", Pixmap.Format.RGB565);

		assertEquals(TextureFilter.Linear, texture.getMinFilter());
		assertEquals(TextureFilter.Linear, rgb565.getMagFilter());
		assertEquals(Pixmap.Format.RGB565, rgb565.getTextureData().getFormat());
		assertFalse(Assets.isLoaded("bg/3.jpg"));
		assertEquals(managed + 2, Texture.getNumManagedTextures());
		texture.dispose();
		rgb565.dispose();
		assertEquals(managed, Texture.getNumManagedTextures());
	}

	@Test
	public void disposeTellsEachUsageOnceAndReloadQueuesEverythingAgain(){
		AssetUsage usage = mock(AssetUsage.class);
		AssetUsage dropped = mock(AssetUsage.class);
		Assets.registerUsage(usage);
		// Registering twice still brings one disposeAssets call, so usages behave as a set.
		Assets.registerUsage(usage);
		Assets.registerUsage(dropped);
		Assets.unregisterUsage(dropped);
		Audios.playMusic(Audios.ArcadeMusic);
		Music music = Headless.musics.get("music/arcade.ogg");

		Assets.dispose();
		// The second dispose finds no manager and notifies no one again.
		Assets.dispose();
		Assets.unregisterUsage(usage);

		verify(usage).disposeAssets();
		verify(dropped, never()).disposeAssets();
		verify(music).dispose();
		// After dispose there is no manager, so queries throw until reload.
		assertThrows(NullPointerException.class, () -> Assets.isLoaded("atlas/effect.atlas"));
		Assets.reload();
		// Right after reload everything is queued and nothing is finished, so update returns
		// false.
		assertFalse(Assets.update());
		Assets.finishLoading();
		assertNotNull(Assets.effect());
		assertNotNull(Assets.getSound("sound/unbelievable.ogg"));
	}

	@Test
	public void reloadDoesNothingWhileTheManagerIsLive(){
		Assets.loadTexture("bg/5.jpg");
		Assets.finishLoading();
		// The manager still exists, so reload changes nothing: the extra texture stays loaded and
		// nothing new is queued, and update is true at once.
		Assets.reload();
		assertTrue(Assets.isLoaded("bg/5.jpg"));
		assertTrue(Assets.update());
	}

	@Test
	public void aFailingManagerDisposeIsLoggedAndTheManagerStillDropped(){
		GdxRuntimeException failure = new GdxRuntimeException("dispose failed");
		// One sound whose dispose throws makes the manager's dispose fail as a whole.
		doThrow(failure).when(Assets.getSound("sound/flip.ogg")).dispose();

		Assets.dispose();

		verify(Gdx.app).error("Assets", "Dispose AssetManager error", failure);
		// reload builds a new manager; the sound is queued again but not yet loaded.
		Assets.reload();
		assertFalse(Assets.isLoaded("sound/flip.ogg"));
	}
}
