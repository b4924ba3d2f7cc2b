/*
 * Shows ten names from Game on a portrait AndEngine screen, each with its percentage, plus a save
 * button on every row that is not yet saved. onLoadResources loads the background, the save image
 * and two font sizes. onLoadScene sorts and filters the names in Game, then builds the rows.
 * Tapping a save button stores that row through Game.save, hides the button, removes its touch
 * area and shows a toast.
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
import android.widget.Toast;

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

/**
 * Like the menu screen, it implements the scene touch listener to receive the touches no button
 * consumes.
 */
public class Results extends BaseGameActivity implements Scene.IOnSceneTouchListener{

	

	// ================================================ 
	// CONSTANTS 
	// =============================================== 
	private static final int CAMERA_WIDTH = 480; 
	  private static final int CAMERA_HEIGHT = 800; 
	 
	protected static final String TAG = "Results";


	// ================================================ 
	// FIELDS 
	// =============================================== 

	private BitmapTextureAtlas mBitmapTextureAtlas;
	/**
	 * Unlike the menu screen, this background atlas uses premultiplied alpha.
	 */
	private BitmapTextureAtlas mBackgroundTextureAtlas; 

	private Camera mCamera;

	private TextureRegion mSaveTextureRegion;
	private TextureRegion mBackgroundTextureRegion;

	private BitmapTextureAtlas mFontTexture;
	private Font mFont;
	private BitmapTextureAtlas mFontTexture2;
	private Font mFont2;

	/**
	 * One slot per row for indexes 0 to 9, filled in onLoadScene; a touch handler looks up its own
	 * button here by row index.
	 */
	private Sprite[] saveButtons = new Sprite[10];
	private ChangeableText[] nameTexts = new ChangeableText[10];

	// ================================================ 
	// METHODS FOR/FROM SUPERCLASS 
	// =============================================== 
	@Override 
	public Engine onLoadEngine() { 
		
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT); 

		// Keeps any existing shared Game, so the names and results built earlier are read rather
		// than replaced.
		if (Game.current==null) {
			Game.current = new Game();
		}

		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), this.mCamera));
	} 

	@Override
	protected void onSetContentView() {
	    final FrameLayout frameLayout = new FrameLayout(this);
	    final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        final AdView adView = new AdView(this, AdSize.BANNER , "YOUR_ADMOB_PUBLISHER_ID");  
	    adView.refreshDrawableState();
	    adView.setVisibility(View.VISIBLE);
	    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	    // 50 dip becomes pixels for this screen's density, and half of it becomes the ad's top
	    // margin through integer division.
	    int size = (int)  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
	    lp.topMargin = size / 2;
	    final AdRequest request = new AdRequest();
        request.addTestDevice(AdRequest.TEST_EMULATOR);
        adView.loadAd(request); 
	    Log.i(TAG, "Loading Ads");
		
	    // mEngine must be the renderer of this hand-built surface, or the scene is never drawn.
	    mRenderSurfaceView = new RenderSurfaceView(this);
	    mRenderSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
	    mRenderSurfaceView.setRenderer(mEngine);
	    mRenderSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
	    
	    final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
	    frameLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
	    // Added last, so the banner sits over the bottom centre of the game view.
	    frameLayout.addView(adView,lp);

	    this.setContentView(frameLayout, frameLayoutLayoutParams);
	}


	@Override 
	public void onLoadResources() { 
		
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/"); 
		FontFactory.setAssetBasePath("font/");

		mBackgroundTextureAtlas =  new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, this, "back.png", 0, 0);

		// The save image is placed at (0, 440) in this 512x1024 atlas with default texture
		// options.
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.DEFAULT);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		this.mSaveTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "save" + Game.getFlag() + ".png", 0, 440);

		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
		
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTextureAtlas); 
		
		// Two fonts from the same file: 64 px in the larger atlas and 36 px in the smaller one
		// used for the row text.
		this.mFontTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFontTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "averia.ttf", 64, true, Color.BLACK);
		 
		this.mFont2 = FontFactory.createFromAsset(this.mFontTexture2, this, "averia.ttf", 36, true, Color.BLACK);

		
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture2);
		
		
		// Both fonts are registered, and their textures were loaded above.
		this.mEngine.getFontManager().loadFont(this.mFont);
		this.mEngine.getFontManager().loadFont(this.mFont2);

	} 

	@Override 
	public Scene onLoadScene() { 

		this.mEngine.registerUpdateHandler(new FPSLogger()); 

		final Scene scene = new Scene(); 
		
		final SpriteBackground spriteBck = new SpriteBackground(new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, mBackgroundTextureRegion));
		scene.setBackground(spriteBck); 
		
				
		// Runs before the loop so that getElectedName reads the list after sorting and filtering.
		Game.sortNames();
		Game.ignoreBad();

		for (int i=0; i<10; i++) {

			// Buttons sit at x=400, and y grows 65 per row: row 0 at 40, row 9 at 625.
			this.saveButtons[i] = new Sprite (400, i*65+40, this.mSaveTextureRegion) { 
	
				@Override 
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) { 
					if (isVisible()) { 
						
						if (pSceneTouchEvent.isActionUp()) { 
							// The row index comes from userData, and the cast works because
							// setUserData(i) boxes i as an Integer.
							int index = (Integer)this.getUserData();
							Game.save(index, Game.sex);
							// Hiding the button and removing its touch area stop a second tap from
							// saving the same row again.
							saveButtons[index].setVisible(false);
							scene.unregisterTouchArea(saveButtons[index]);
							Toast.makeText(Results.this, "Guardado" , Toast.LENGTH_LONG).show();
						} 
						return true; 
					} else { 
						return false; 
					} 
				} 
			}; 
			// Set right after construction and before the button can be touched, so the handler
			// always finds its index.
			this.saveButtons[i].setUserData(i);
			// For a row already saved, the button is built but never attached or registered, so it
			// is neither drawn nor touchable.
			if (!Game.isSaved(i,Game.sex)) {
				scene.attachChild(this.saveButtons[i]); 
				scene.registerTouchArea(this.saveButtons[i]);
			}
			
			String nombre = Game.getElectedName(i);
			// Text sits 10 units below its button's top, at x=50, and is created with room for 50
			// characters.
			this.nameTexts[i] = new ChangeableText (50,i*65+50, this.mFont2, nombre + " " + Game.getPerc(nombre), 50);
			scene.attachChild(this.nameTexts[i]);
			
		}

		// Touches that miss every save button reach onSceneTouchEvent below.
		scene.setOnSceneTouchListener(this);
		
		return scene; 
	} 

	@Override 
		public void onLoadComplete() { } 


	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Only logs and returns false, so touches outside the buttons do nothing.
		Log.i(TAG, "Touch!");
		return false;
	} 
	
}
