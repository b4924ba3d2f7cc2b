// Stand-in for the AndEngine (GLES1) engine, which no registry serves: it renders nothing and keeps
// only what the game's activities call. Nothing is drawn, so the alignment is not applied.
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER
}
