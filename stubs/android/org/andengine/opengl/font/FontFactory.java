// Stands in for AndEngine's FontFactory: fonts from a font asset or from a given typeface.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FontFactory {
	private static String assetBasePath = "";

	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	/**
	 * Colour, anti-aliasing and atlas are ignored here; AndEngine renders glyphs with them.
	 */
	public static Font createFromAsset(FontManager fontManager, BitmapTextureAtlas texture, AssetManager assets,
			String name, float size, boolean antiAlias, int color) {
		return new Font(Typeface.createFromAsset(assets, assetBasePath + name), size);
	}

	public static Font create(FontManager fontManager, TextureManager textureManager, int textureWidth,
			int textureHeight, Typeface typeface, float size, int color) {
		return new Font(typeface, size);
	}
}
