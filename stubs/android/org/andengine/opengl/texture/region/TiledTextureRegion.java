// Stands in for AndEngine's TiledTextureRegion: an image split into columns x rows tiles; its size is one tile's.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion {
	private final int tileCount;

	public TiledTextureRegion(float imageWidth, float imageHeight, int columns, int rows) {
		super(imageWidth / columns, imageHeight / rows);
		tileCount = columns * rows;
	}

	public int getTileCount() {
		return tileCount;
	}
}
