// Stand-in for the AndEngine (GLES1) engine, which no registry serves: it renders nothing and keeps
// only what the game's activities call. Its name is the image it was made from.
package org.anddev.andengine.opengl.texture.region;

public class TextureRegion {
	private final String mName;
	private final int mWidth, mHeight;

	public TextureRegion(final String pName, final int pWidth, final int pHeight) {
		this.mName = pName;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	@Override
	public String toString() {
		return this.mName;
	}
}
