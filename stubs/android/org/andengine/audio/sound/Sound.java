// Stands in for AndEngine's Sound: a sound loaded into the SoundPool.
package org.andengine.audio.sound;

import android.media.SoundPool;

public class Sound {
	private final SoundPool soundPool;
	private final int soundId;

	Sound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	public void play() {
		soundPool.play(soundId, 1, 1, 1, 0, 1);
	}
}
