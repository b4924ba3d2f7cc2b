// Stand-in for the AndEngine (GLES1) engine, which no registry serves: it renders nothing and keeps
// only what the game's activities call. The engine keeps it and never runs it.
package org.anddev.andengine.entity.util;

public class FPSCounter {
}
