// Stands in for AndEngine's SpriteBackground: a sprite drawn behind the scene (nothing is drawn here).
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

public class SpriteBackground {
	private final Sprite sprite;

	public SpriteBackground(Sprite sprite) {
		this.sprite = sprite;
	}
}
