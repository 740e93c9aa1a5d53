// Stands in for AndEngine's Engine: holds the scene and the update handlers and runs one frame at a
// time (the activity drives it from the main looper); hands touches to the scene. No rendering.
package org.andengine.engine;

import android.content.Context;
import android.os.Vibrator;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class Engine {
	private final EngineOptions options;
	private final UpdateHandlerList updateHandlers = new UpdateHandlerList();
	private final SoundManager soundManager;
	private volatile Scene scene;

	public Engine(EngineOptions options) {
		this.options = options;
		soundManager = options.getAudioOptions().needsSound() ? new SoundManager() : null;
	}

	public Camera getCamera() {
		return options.getCamera();
	}

	public Scene getScene() {
		return scene;
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	public void registerUpdateHandler(IUpdateHandler handler) {
		updateHandlers.add(handler);
	}

	public void unregisterUpdateHandler(IUpdateHandler handler) {
		updateHandlers.remove(handler);
	}

	public SoundManager getSoundManager() {
		if (soundManager == null) {
			throw new IllegalStateException("Sound is not enabled in the EngineOptions");
		}
		return soundManager;
	}

	public boolean enableVibrator(Context context) {
		return context.getSystemService(Vibrator.class) != null;
	}

	/** One frame: the engine's handlers, then the scene (its handlers, entities and child scene). */
	public void onUpdate(float secondsElapsed) {
		updateHandlers.onUpdate(secondsElapsed);
		Scene current = scene;
		if (current != null) {
			current.onUpdate(secondsElapsed);
		}
	}

	public boolean onTouchEvent(TouchEvent event) {
		Scene current = scene;
		return current != null && current.onSceneTouchEvent(event);
	}
}
