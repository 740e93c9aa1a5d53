// Stands in for AndEngine's AnimatedSprite: shows its tiles in turn, looping, while it is updated.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	private final int tileCount;
	private int tileIndex;
	private boolean running;
	private double frameSeconds, shown;

	public AnimatedSprite(float x, float y, TiledTextureRegion region, VertexBufferObjectManager vbom) {
		super(x, y, region, vbom);
		tileCount = region.getTileCount();
	}

	/** Starts at the first tile and moves to the next one every frameMillis. */
	public void animate(long frameMillis) {
		frameSeconds = frameMillis / 1000.0;
		tileIndex = 0;
		shown = 0;
		running = true;
	}

	public void stopAnimation() {
		running = false;
	}

	public boolean isAnimationRunning() {
		return running;
	}

	public int getCurrentTileIndex() {
		return tileIndex;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		if (running) {
			shown += secondsElapsed;
			if (shown >= frameSeconds) {
				shown -= frameSeconds;
				tileIndex = (tileIndex + 1) % tileCount;
			}
		}
		super.onUpdate(secondsElapsed);
	}
}
