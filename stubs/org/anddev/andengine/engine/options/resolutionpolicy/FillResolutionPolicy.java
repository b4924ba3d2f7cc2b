// Stand-in for the AndEngine (GLES1) engine, which no registry serves: it renders nothing and keeps
// only what the game's activities call. The engine always stretches the camera over the whole view.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
