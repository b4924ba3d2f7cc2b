/*
 * Shows saved entries as a paged list of ten rows, each a name text with a delete button, plus
 * previous and next arrows, drawn with AndEngine under an ad banner. The framework calls
 * onLoadEngine, onSetContentView, onLoadResources and onLoadScene in that order, so the camera,
 * engine, textures and fonts exist before the scene uses them. The touch handlers and refreshData
 * share currentPage, and they read the list through Game's saved-name and page-count calls.
 * Deleting an entry calls Game.delete, reloads the list for Game.sex, and then repaints the
 * current page with refreshData.
 */
package com.fendanex.nenonena;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class ViewSaved extends BaseGameActivity implements Scene.IOnSceneTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================

	protected static final String TAG = "View Saved";

	/**
	 * Fixed portrait virtual resolution; FillResolutionPolicy stretches it to the screen, so all
	 * sprite coordinates below are in this 480x800 space.
	 */
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;

	// ===========================================================
	// Fields
	// ===========================================================
	private Sprite deleteButtons[] = new Sprite[10];
	/**
	 * Both arrays hold one slot per visible row, so their length of ten must match the loop bounds
	 * and the page size used in currentPage*10+i.
	 */
	private ChangeableText nameTexts[] = new ChangeableText[10];
	private Sprite next;
	private Sprite prev;
	private TextureRegion mNext;
	private TextureRegion mPrev;

	private Camera mCamera;
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private TextureRegion cancelTextureRegion;
	private BitmapTextureAtlas mBackgroundTextureAtlas;
	private TextureRegion mBackgroundTextureRegion;
	private BitmapTextureAtlas mFontTexture;
	private Font mFont;
	private BitmapTextureAtlas mFontTexture2;
	private Font mFont2;

	/**
	 * Zero-based page index; row i on page p shows saved entry p*10+i, so page 2 row 3 is entry
	 * 23.
	 */
	int currentPage=0;

	@Override
	public Engine onLoadEngine() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		// Game Initilization: Important !
		if (Game.current==null){
			Game.current=new Game();
		}
		
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
				new FillResolutionPolicy(), this.mCamera));
	}

	@Override
	protected void onSetContentView() {

		final FrameLayout frameLayout = new FrameLayout(this);
		final android.widget.FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		// the ad
		final AdView adView = new AdView(this, AdSize.BANNER,
				"a14f50670b0b9e3");
		adView.refreshDrawableState();
		adView.setVisibility(View.VISIBLE);
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// Adjust size:
		adViewLayoutParams.topMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
						.getDisplayMetrics()) / 2;
		final AdRequest request = new AdRequest();
		request.addTestDevice(AdRequest.TEST_EMULATOR);
		adView.loadAd(request);
		Log.i(TAG, "Loading Ads");

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
		// This uses the engine built in onLoadEngine as the GL renderer, so this method depends on
		// that earlier step having run.
		this.mRenderSurfaceView.setRenderer(mEngine);
		this.mRenderSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);

		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

		// Adding the surface first and the ad second puts the banner on top of the game view in
		// the FrameLayout's drawing order.
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);

		frameLayout.addView(adView, adViewLayoutParams);

		this.setContentView(frameLayout, frameLayoutLayoutParams);

	}

	@Override
	public void onLoadResources() {

		// Texture
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		FontFactory.setAssetBasePath("font/");

		this.mBackgroundTextureAtlas = new BitmapTextureAtlas(512,
				1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBackgroundTextureAtlas, this,
						"back.png", 0, 0);

		this.mBitmapTextureAtlas = new BitmapTextureAtlas(128, 256,
				TextureOptions.DEFAULT);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// The three images are stacked at rows 0, 50 and 100 of one 128x256 atlas, so they stay
		// separate only while each is at most 50 pixels tall.
		this.cancelTextureRegion = BitmapTextureAtlasTextureRegionFactory
		  			.createFromAsset(this.mBitmapTextureAtlas, this,
		  					"cancel48.png", 0, 0);
		this.mNext = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlas, this,
						"next.png", 0, 50);
		this.mPrev = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlas, this,
						"prev.png", 0, 100);
		
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
		this.mEngine.getTextureManager().loadTexture(
				this.mBackgroundTextureAtlas);

		// Font
		this.mFontTexture = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFontTexture2 = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this,
				"averia.ttf", 64, true, Color.BLACK);
		// Both fonts are built from the same file at sizes 64 and 40, each in its own atlas; the
		// list rows use the 40 size.
		this.mFont2 = FontFactory.createFromAsset(this.mFontTexture2, this,
				"averia.ttf", 40, true, Color.BLACK);
		
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture2);
		this.mEngine.getFontManager().loadFont(this.mFont);
		this.mEngine.getFontManager().loadFont(this.mFont2);

	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		final Scene scene = new Scene();

		// We set the background of the scene
		final SpriteBackground spriteBck = new SpriteBackground(new Sprite(
				0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.mBackgroundTextureRegion));
		scene.setBackground(spriteBck);
		
		//Loading the list
		Game.load(Game.sex);

		// We put the 10 entries in place
		for (int i = 0; i < 10; i++) {
			// Rows sit 60 units apart starting at 30, so row 0 is at y 30 and row 9 at y 570,
			// which leaves the arrows at y 650 below the list.
			deleteButtons[i] = new Sprite(400, i * 60 + 30, cancelTextureRegion) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// A hidden button returns false, so touching an empty row is left unhandled.
					if (!this.isVisible()) {
						return false;
					}
					if (pSceneTouchEvent.isActionUp()) {
						// The user data holds the row's position on the page, and the page offset
						// is added here to get the list position.
						int index=(Integer)getUserData();
						// We remove this save file, reload it and paint it.
						Game.delete(Game.getSavedName(currentPage*10+index), Game.sex);
						Game.load(Game.sex);
						refreshData();
					} 
					return true;
				}
			};
			// We set the index of the entry on the page
			deleteButtons[i].setUserData(i);
			// These first texts read page 0 directly; refreshData at the end of this method
			// overwrites them for currentPage.
			String nombre=Game.getSavedName(i);
			// The trailing 50 is the text's maximum character count, so longer names cannot be
			// shown by later setText calls.
			nameTexts[i] = new ChangeableText(50, i * 60+30, this.mFont2, nombre, 50);
			scene.attachChild(nameTexts[i]);
			scene.attachChild(deleteButtons[i]);
			scene.registerTouchArea(deleteButtons[i]);
		}

		this.next = new Sprite(400, 650, mNext) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!this.isVisible()) {
					return false;
				}
				if (pSceneTouchEvent.isActionUp()) {
					// This bound stops at the last page; with 3 pages currentPage can reach 2, and
					// then 2+1<3 fails.
					if (currentPage + 1 < Game.getSavedListPages()) {
						currentPage++;
					}
					// refreshData runs even when the page did not change, so the rows are
					// repainted from the current list on every release.
					refreshData();
				} 
				return true;
			}
		};
		this.prev = new Sprite(30, 650, mPrev) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!this.isVisible()) {
					return false;
				}
				if (pSceneTouchEvent.isActionUp()) {
					if (currentPage > 0) {
						currentPage--;
					}
					refreshData();
				} 
				return true;
			}
		};
		scene.attachChild(this.prev);
		scene.attachChild(this.next);
		scene.registerTouchArea(this.prev);
		scene.registerTouchArea(this.next);
		scene.setOnSceneTouchListener(this);

		//force a redraw
		refreshData();
		
		return scene;
	}

	protected void refreshData() {
		Log.i(TAG, "refreshData");
		for (int i=0;i<10; i++){
			String nombre=Game.getSavedName(currentPage*10+i);
			Log.i(TAG, "refreshing "+nombre);
			// An empty name clears the row and hides its delete button, which also turns that
			// button's touch area off through the isVisible check.
			if (!"".equals(nombre)){
				nameTexts[i].setText(nombre);
				deleteButtons[i].setVisible(true);
			} else {
				nameTexts[i].setText("");
				deleteButtons[i].setVisible(false);
			}
		}
		// The arrows are shown only when a page exists in that direction; these conditions match
		// the bounds checked in their touch handlers.
		if (currentPage>0){
			this.prev.setVisible(true);
		} else {
			this.prev.setVisible(false);
		}
		if (currentPage+1<Game.getSavedListPages()){
			this.next.setVisible(true);
		} else {
			this.next.setVisible(false);
		}
		Log.i(TAG, "Current page: "+currentPage);
		Log.i(TAG, "Total: "+Game.getSavedListPages());
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		Log.i(TAG, "Touch!");
		// Returning false leaves scene-level touches unhandled; only the registered sprite areas
		// act on input.
		return false;
	}

}
