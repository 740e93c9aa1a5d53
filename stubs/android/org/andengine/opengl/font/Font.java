// Stands in for AndEngine's Font: a typeface at a size.
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font {
	private final Typeface typeface;
	private final float size;

	public Font(Typeface typeface, float size) {
		this.typeface = typeface;
		this.size = size;
	}

	public float getSize() {
		return size;
	}

	// Glyphs are not rendered into a texture here.
	public void load() {
	}
}
