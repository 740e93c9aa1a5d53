// Stands in for AndEngine's SoundFactory: loads sound assets into the SoundManager's SoundPool.
package org.andengine.audio.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

public class SoundFactory {
	private static String assetBasePath = "";

	/**
	 * Any path is accepted here; AndEngine throws unless the path is empty or ends in a slash.
	 */
	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	public static Sound createSoundFromAsset(SoundManager manager, Context context, String name) throws IOException {
		try (AssetFileDescriptor fd = context.getAssets().openFd(assetBasePath + name)) {
			return new Sound(manager.getSoundPool(), manager.getSoundPool().load(fd, 1));
		}
	}
}
