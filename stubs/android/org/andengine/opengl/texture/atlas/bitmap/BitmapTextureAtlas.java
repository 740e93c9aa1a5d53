// Stands in for AndEngine's BitmapTextureAtlas; nothing is uploaded, regions keep their own sizes.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
	public BitmapTextureAtlas(TextureManager manager, int width, int height, TextureOptions options) {
	}

	public void addEmptyTextureAtlasSource(int x, int y, int width, int height) {
	}

	public void load() {
	}
}
