/*
 * Plays short sounds and looping background music, chosen by integer ids that map to files.
 * loadAll queues the sounds through Assets, and each one is fetched from the manager into soundMap
 * the first time it plays. A sound id plays at most once between calls to refresh, so repeated
 * triggers of the same effect do not stack. At most one Music instance exists at a time; it is
 * disposed and recreated, never paused, whenever the track changes, the music setting changes, or
 * the game pauses and resumes. Jewels.state flags gate both sound and music, and the music methods
 * are synchronized because they share current, music and wasPlaying.
 */
package com.alvaza.redjewel.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.IntMap;
import com.alvaza.redjewel.Jewels;

public class Audios {

	/**
	 * Music ids index musicnameMap; sound ids start at 16, fall into blocks that begin at
	 * multiples of 16, and index filenameMap.
	 */
	public static final int MainMenuMusic = 0;
	public static final int ArcadeMusic = 1;
	public static final int ClassicMusic = 2;
	public static final int TimeMusic = 3;
	public static final int LoseMusic = 4;
	public static final int WinMusic = 5;

	public static final int Button = 16;
	public static final int ArcadeButton = 17;
	public static final int Locked = 18;
	public static final int ComingSoon = 19;
	public static final int ScoreAppear = 20;
	public static final int StarsAppear = 21;
	
	public static final int ReadyGo = 32;
	public static final int Begin = 33;
	public static final int LevelUp = 34;
	public static final int LevelComplete = 35;
	public static final int NoMoreMatches = 36;
	public static final int OutOfMoves = 37;
	public static final int OutOfTime = 38;
	
	public static final int Shuffle = 40;
	public static final int Flip = 42;
	public static final int Warning = 43;
	public static final int Bonus = 44;
	public static final int ObjectFell = 45;
	
	public static final int Match3 = 48;
	public static final int MatchMore = 49;
	public static final int AddLightning = 50;
	public static final int AddFlame = 51;
	public static final int AddHyper = 52;
	public static final int EffectLightning = 53;
	public static final int EffectFlame = 54;
	public static final int EffectHyper = 55;
	public static final int EffectCracker = 56;
	public static final int EffectClock = 57;
	
	public static final int ChainBreak = 72;
	public static final int IceBreak = 73;
	public static final int IceFreeze = 74;
	public static final int BoxBreak = 75;

	public static final int Good = 64;
	public static final int Perfect = 65;
	public static final int Awesome = 66;
	public static final int Spectacular = 67;
	public static final int Unbelievable = 68;
	
	/**
	 * Only ids present here are queued by loadAll and can be played.
	 */
	private static final IntMap<String> filenameMap = new IntMap<String>(128);
	static{
		filenameMap.put(Button, "sound/button1.ogg");
		filenameMap.put(ArcadeButton, "sound/button2.ogg");
		filenameMap.put(Locked, "sound/locked.ogg");
		filenameMap.put(ComingSoon, "sound/coming_soon.ogg");
		filenameMap.put(ScoreAppear, "sound/score_appear.ogg");
		filenameMap.put(StarsAppear, "sound/stars_appear.ogg");
		
		filenameMap.put(ReadyGo, "sound/ready_go.ogg");
		filenameMap.put(Begin, "sound/begin.ogg");
		filenameMap.put(LevelUp, "sound/level_up.ogg");
		filenameMap.put(LevelComplete, "sound/level_complete.ogg");
		filenameMap.put(NoMoreMatches, "sound/no_more_matches.ogg");
		filenameMap.put(OutOfMoves, "sound/out_of_moves.ogg");
		filenameMap.put(OutOfTime, "sound/out_of_time.ogg");
		
		filenameMap.put(Shuffle, "sound/shuffle.ogg");
		filenameMap.put(Flip, "sound/flip.ogg");
		filenameMap.put(Warning, "sound/warning.ogg");
		filenameMap.put(Bonus, "sound/bonus.ogg");
		filenameMap.put(ObjectFell, "sound/object_fell.ogg");
		
		filenameMap.put(Match3, "sound/match_3.ogg");
		filenameMap.put(MatchMore, "sound/match_more.ogg");
		filenameMap.put(AddLightning, "sound/add_lightning.ogg");
		filenameMap.put(AddFlame, "sound/add_flame.ogg");
		filenameMap.put(AddHyper, "sound/add_hyper.ogg");
		filenameMap.put(EffectLightning, "sound/effect_lightning.ogg");
		filenameMap.put(EffectFlame, "sound/effect_flame.ogg");
		filenameMap.put(EffectHyper, "sound/effect_hyper.ogg");
		filenameMap.put(EffectCracker, "sound/effect_cracker.ogg");
		filenameMap.put(EffectClock, "sound/effect_clock.ogg");
		
		filenameMap.put(ChainBreak, "sound/chain_break.ogg");
		filenameMap.put(IceBreak, "sound/ice_break.ogg");
		filenameMap.put(IceFreeze, "sound/ice_freeze.ogg");
		filenameMap.put(BoxBreak, "sound/box_break.ogg");
		
		filenameMap.put(Good, "sound/good.ogg");
		filenameMap.put(Perfect, "sound/perfect.ogg");
		filenameMap.put(Awesome, "sound/awesome.ogg");
		filenameMap.put(Spectacular, "sound/spectacular.ogg");
		filenameMap.put(Unbelievable, "sound/unbelievable.ogg");
	}
	
	/**
	 * Cache of Sound objects fetched from the manager; dispose clears it so no reference outlives
	 * the manager's assets.
	 */
	private static IntMap<Sound> soundMap = new IntMap<Sound>(128);
	/**
	 * Ids already played since the last refresh; only the key matters, the value is unused.
	 */
	private static IntMap<Object> playedSoundMap = new IntMap<Object>(128);

	private static final IntMap<String> musicnameMap = new IntMap<String>(8);
	static{
		musicnameMap.put(MainMenuMusic, "music/main.ogg");
		musicnameMap.put(ArcadeMusic, "music/arcade.ogg");
		musicnameMap.put(TimeMusic, "music/time.ogg");
		musicnameMap.put(LoseMusic, "music/lose.ogg");
		musicnameMap.put(WinMusic, "music/win.ogg");
	}
	
	/**
	 * -1 means no track has been chosen yet; updateMusicState and resume then fall back to
	 * MainMenuMusic.
	 */
	private static int current = -1;
	private static Music music;
	/**
	 * Set by pause when a track was playing, so resume knows to restart it.
	 */
	private static boolean wasPlaying;
	
	static void loadAll(){
		// Queues every mapped sound file; they can be played only after Assets finishes loading.
		for (String filename : filenameMap.values()){
			Assets.loadSound(filename);
		}
	}

	static synchronized void dispose(){
		// playedSoundMap is left as it is; only refresh clears it.
		soundMap.clear();
		current = -1;
		if (music != null){
			music.dispose();
			music = null;
		}
		wasPlaying = false;
	}

	public static void playSound(int id){
		if (Jewels.state.sound){
			// Example: two matches that trigger Match3 in the same frame play it once, if refresh
			// is called once per frame.
			if (!playedSoundMap.containsKey(id)){
				getSound(id).play();
				playedSoundMap.put(id, true);
			}
		}
	}

	public static void refresh(){
		// The size check skips the clear when nothing was played.
		if (playedSoundMap.size > 0){
			playedSoundMap.clear();
		}
	}

	private static Sound getSound(int id){
		// Resolves the file name from filenameMap and asks Assets for the loaded Sound; if the
		// file is not loaded yet, Assets.getSound throws.
		Sound sound = soundMap.get(id);
		if (sound == null){
			sound = Assets.getSound(filenameMap.get(id));
			soundMap.put(id, sound);
		}
		return sound;
	}
	
	/* Music */
	
	public static synchronized void playMusic(int id){
		// Requesting the track already selected does nothing, so a screen can call this each time
		// it shows without restarting the music.
		if (current != id){
			if (music != null){
				music.dispose();
				music = null;
			}
			// With music off the id is still recorded in current, so turning music on later
			// through updateMusicState starts this track.
			if (Jewels.state.music){
				music = createMusic(id);
				music.play();
			}
			current = id;
		}
	}
	
	public static synchronized void updateMusicState(){
		// Restarts the current track from the beginning after the music setting changes, or only
		// stops it when music is off.
		if (music != null){
			music.dispose();
			music = null;
		}
		if (Jewels.state.music){
			if (current == -1) current = MainMenuMusic;
			music = createMusic(current);
			music.play();
		}
	}
	
	public static synchronized void pause(){
		if (music != null){
			// Remembers that a track was playing; disposing rather than pausing frees the stream,
			// so resume starts the track again from the beginning.
			if (music.isPlaying()){
				wasPlaying = true;
			}
			music.dispose();
			music = null;
		}
	}
	
	public static synchronized void resume(){
		// Nothing restarts if no track was playing at pause time or music is now off; the track is
		// recreated, so playback begins from the start.
		if (wasPlaying && Jewels.state.music){
			if (music != null){
				music.dispose();
				music = null;
			}
			if (current == -1) current = MainMenuMusic;
			music = createMusic(current);
			music.play();
		}
	}
	
	private static Music createMusic(int id){
		// Streams from an internal file and loops; each call creates a new instance that the
		// caller must dispose.
		Music music = Gdx.audio.newMusic(Gdx.files.internal(musicnameMap.get(id)));
		music.setLooping(true);
		return music;
	}
	
}
