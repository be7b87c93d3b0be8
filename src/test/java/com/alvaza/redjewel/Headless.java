/*
 * Provides tests with a libGDX environment that has no window. GL is a mock that reports shader,
 * program and texture creation as successful. Files come from the headless backend. Audio is a
 * mock whose opened Music mocks are collected by path. The static block sets up the mocks once,
 * and install() must run before any asset loads: it points Gdx at the mocks, fixes the frame time
 * and clears what the previous test recorded.
 */
package com.alvaza.redjewel;

import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import java.nio.IntBuffer;

import org.mockito.stubbing.Answer;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessNativesLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * The headless backend has no GL and only a silent audio device: GL is mocked so that textures,
 * atlases and sprite batches can be made, and the audio device records the Music it opens by file.
 */
public class Headless {

	public static final GL20 gl = mock(GL20.class);
	public static final Audio audio = mock(Audio.class);
	/**
	 * Holds each Music opened, keyed by file path; opening the same path again replaces the entry,
	 * so a test can compare instances to see a reopen.
	 */
	public static final ObjectMap<String, Music> musics = new ObjectMap<String, Music>();

	static{
		// Loads the native libraries that pixmaps and texture data need.
		HeadlessNativesLoader.load();
		// Writes 1 into the first slot of the result buffer, the third argument; the shader and
		// program code reads that as compile and link success.
		Answer<Void> success = i -> {
			i.getArgument(2, IntBuffer.class).put(0, 1);
			return null;
		};
		doAnswer(success).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(success).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenTexture()).thenReturn(1);
		when(audio.newSound(any())).thenAnswer(i -> mock(Sound.class));
		when(audio.newMusic(any())).thenAnswer(i -> {
			Music music = mock(Music.class);
			// Reports playing, so any isPlaying check sees the track as running.
			when(music.isPlaying()).thenReturn(true);
			musics.put(i.getArgument(0, FileHandle.class).path(), music);
			return music;
		});
	}

	/**
	 * Installs the backend without an application loop; Gdx.app is a mock that records the log.
	 */
	public static void install(float deltaTime){
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.audio = audio;
		Gdx.files = new HeadlessFiles();
		Gdx.app = mock(Application.class);
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getDeltaTime()).thenReturn(deltaTime);
		// Clears recorded music and call counts so each test starts empty; the stubbed answers
		// stay in place.
		musics.clear();
		clearInvocations(gl, audio);
	}
}
