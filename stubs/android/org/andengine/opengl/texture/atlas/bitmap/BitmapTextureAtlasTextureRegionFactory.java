// Stands in for AndEngine's BitmapTextureAtlasTextureRegionFactory: regions the size of their image asset.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String assetBasePath = "";

	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	/**
	 * The atlas and x, y are ignored: no image is placed in a texture, unlike AndEngine; only the
	 * asset's size is read.
	 */
	public static ITextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String name, int x, int y) {
		BitmapFactory.Options size = readSize(context, name);
		return new TextureRegion(size.outWidth, size.outHeight);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas atlas, Context context, String name,
			int x, int y, int columns, int rows) {
		BitmapFactory.Options size = readSize(context, name);
		return new TiledTextureRegion(size.outWidth, size.outHeight, columns, rows);
	}

	private static BitmapFactory.Options readSize(Context context, String name) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = context.getAssets().open(assetBasePath + name)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read asset " + assetBasePath + name, e);
		}
		return options;
	}
}
