// Stand-in for the AndEngine (GLES1) engine, which no registry serves: it renders nothing and keeps
// only what the game's activities call.
package org.anddev.andengine.opengl.texture;

public enum TextureOptions {
	DEFAULT, BILINEAR, BILINEAR_PREMULTIPLYALPHA
}
