/*
 * Checks Audios against the recording audio mock. A sound plays at most once between refresh
 * calls. playMusic swaps and disposes tracks but only records the track while music is off.
 * updateMusicState starts the recorded track, or the main menu track when none was chosen. Pause
 * disposes the playing track, and resume reopens only that one.
 */
package com.alvaza.redjewel.assets;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.alvaza.redjewel.Headless;
import com.alvaza.redjewel.Jewels;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class AudiosTest {

	@Before
	public void setUp(){
		Headless.install(0.1f);
		Assets.reload();
		Assets.finishLoading();
		// Clears the played marks so that each test can play any sound.
		Audios.refresh();
	}

	@After
	public void tearDown(){
		Jewels.state.sound = true;
		Jewels.state.music = true;
		Assets.dispose();
	}

	@Test
	public void aSoundPlaysOnceUntilRefreshAndNotAtAllWithSoundOff(){
		Sound match = Assets.getSound("sound/match_3.ogg");
		Audios.playSound(Audios.Match3);
		// A second call before the next refresh is dropped.
		Audios.playSound(Audios.Match3);
		verify(match).play();
		Audios.refresh();
		Audios.playSound(Audios.Match3);
		verify(match, times(2)).play();

		Sound good = Assets.getSound("sound/good.ogg");
		Jewels.state.sound = false;
		Audios.playSound(Audios.Good);
		verify(good, never()).play();
		Jewels.state.sound = true;
		Audios.playSound(Audios.Good);
		verify(good).play();
	}

	@Test
	public void playMusicSwitchesTracksAndRemembersTheTrackWithMusicOff(){
		Audios.playMusic(Audios.MainMenuMusic);
		Music main = Headless.musics.get("music/main.ogg");
		verify(main).setLooping(true);
		verify(main).play();
		// The same track again is neither disposed nor reopened.
		Audios.playMusic(Audios.MainMenuMusic);
		verify(main, never()).dispose();
		assertSame(main, Headless.musics.get("music/main.ogg"));

		Audios.playMusic(Audios.ArcadeMusic);
		verify(main).dispose();
		verify(Headless.musics.get("music/arcade.ogg")).play();

		Jewels.state.music = false;
		// With music off, switching disposes the current track and only records the new one
		// without opening it.
		Audios.playMusic(Audios.TimeMusic);
		verify(Headless.musics.get("music/arcade.ogg")).dispose();
		assertFalse(Headless.musics.containsKey("music/time.ogg"));
		Jewels.state.music = true;
		// Turning music back on needs this call to open and start the recorded track.
		Audios.updateMusicState();
		verify(Headless.musics.get("music/time.ogg")).play();
	}

	@Test
	public void updateMusicStateFallsBackToTheMainMenuTrack(){
		Audios.updateMusicState();
		verify(Headless.musics.get("music/main.ogg")).play();
	}

	@Test
	public void resumeRestartsOnlyWhatWasPlaying(){
		// With nothing playing, pause and resume open no music at all.
		Audios.pause();
		Audios.resume();
		assertEquals(0, Headless.musics.size);

		Audios.playMusic(Audios.WinMusic);
		Music win = Headless.musics.get("music/win.ogg");
		// Pause disposes the track instead of pausing it.
		Audios.pause();
		verify(win).dispose();
		Audios.resume();
		assertNotSame(win, Headless.musics.get("music/win.ogg"));
		verify(Headless.musics.get("music/win.ogg")).play();
	}
}
