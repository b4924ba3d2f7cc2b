// Stand-in for the AndEngine (GLES1) engine, which no registry serves: it renders nothing and keeps
// only what the game's activities call. Update handlers are kept and never run.
package org.anddev.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.util.FPSCounter;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

import java.util.ArrayList;

public class Engine {
	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final ArrayList<FPSCounter> mUpdateHandlers = new ArrayList<FPSCounter>();
	private Scene mScene;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public void registerUpdateHandler(final FPSCounter pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	/** The camera is stretched over the whole view, as FillResolutionPolicy says. */
	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		final Camera camera = this.mEngineOptions.getCamera();
		final float x = camera.getMinX() + pEvent.getX() * camera.getWidth() / pView.getWidth();
		final float y = camera.getMinY() + pEvent.getY() * camera.getHeight() / pView.getHeight();
		return this.mScene.onSceneTouchEvent(new TouchEvent(pEvent.getAction(), x, y));
	}
}
