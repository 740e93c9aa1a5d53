// Stands in for AndEngine's EngineOptions: the camera and whether sounds are wanted.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
	private final Camera camera;
	private final AudioOptions audioOptions = new AudioOptions();

	public EngineOptions(boolean fullscreen, ScreenOrientation orientation, IResolutionPolicy policy, Camera camera) {
		this.camera = camera;
	}

	public Camera getCamera() {
		return camera;
	}

	public AudioOptions getAudioOptions() {
		return audioOptions;
	}

	public static class AudioOptions {
		private boolean needsSound;

		// No music player here: the flag is accepted and has no effect.
		public AudioOptions setNeedsMusic(boolean needsMusic) {
			return this;
		}

		public AudioOptions setNeedsSound(boolean needsSound) {
			this.needsSound = needsSound;
			return this;
		}

		public boolean needsSound() {
			return needsSound;
		}
	}
}
