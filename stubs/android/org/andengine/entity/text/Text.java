// Stands in for AndEngine's Text: a string in a font; its size is estimated from the font size
// (half the size per character of the longest line, the size per line).
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
	private final Font font;
	private volatile CharSequence text;

	public Text(float x, float y, Font font, CharSequence text, VertexBufferObjectManager vbom) {
		super(x, y, 0, 0);
		this.font = font;
		setText(text);
	}

	public void setText(CharSequence text) {
		this.text = text;
		int longest = 0;
		String[] lines = text.toString().split("\n", -1);
		for (String line : lines) {
			longest = Math.max(longest, line.length());
		}
		width = longest * font.getSize() / 2;
		height = lines.length * font.getSize();
	}

	public CharSequence getText() {
		return text;
	}
}
