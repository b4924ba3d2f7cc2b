// Stand-in for the AndEngine (GLES1) engine, which no registry serves: it renders nothing and keeps
// only what the game's activities call. Its size comes from its font: the widest line, and the
// number of lines times the line height.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class Text extends Entity {
	private final Font mFont;
	protected String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign) {
		super(pX, pY);
		this.mFont = pFont;
		this.mText = pText;
	}

	public String getText() {
		return this.mText;
	}

	public float getWidth() {
		int width = 0;
		for (final String line : this.mText.split("\n", -1)) {
			width = Math.max(width, this.mFont.getStringWidth(line));
		}
		return width;
	}

	public float getHeight() {
		return this.mText.split("\n", -1).length * this.mFont.getLineHeight();
	}
}
