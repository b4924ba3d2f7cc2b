// Stand-in for the AndEngine (GLES1) engine, which no registry serves: it renders nothing and keeps
// only what the game's activities call. No GL thread is started; touches go to the engine.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends GLSurfaceView {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public void setRenderer(final Engine pEngine) {
		this.mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
		return this.mEngine.onTouch(this, pEvent);
	}
}
