/*
 * Shows a portrait menu screen drawn with AndEngine: a stretched background and two image buttons,
 * one opening Test1 and the other opening ViewSaved, each with no transition animation.
 * onLoadEngine creates the camera and engine and makes sure a shared Game exists. onSetContentView
 * puts the GL surface and a banner ad in one FrameLayout. onLoadResources fills and loads the
 * texture atlases and font. onLoadScene builds the scene from those regions, so it needs
 * onLoadResources to have run first.
 */
package com.fendanex.nenonena;

import android.content.Intent;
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
import org.anddev.andengine.entity.util.FPSCounter;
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
 * Implements the scene touch listener so that it can register itself for touches that no button
 * consumes.
 */
public class Menu2 extends BaseGameActivity implements Scene.IOnSceneTouchListener{
	
	// ================================================ 
	// CONSTANTS 
	// =============================================== 
	private static final int CAMERA_WIDTH = 480; 
	/**
	 * All sprite positions below use this fixed 480x800 space, which FillResolutionPolicy
	 * stretches to the real screen.
	 */
	private static final int CAMERA_HEIGHT = 800;
	protected static final String TAG = "Menu2";

	// ================================================ 
	// FIELDS 
	// =============================================== 
	private Camera mCamera;

	private TextureRegion mBackgroundTextureRegion;

	/**
	 * Holds both button images side by side, so it is wide and short.
	 */
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private TextureRegion mTestTextureRegion;
	private TextureRegion mMyNamesTextureRegion;

	private Font mFont;
	private BitmapTextureAtlas mFontTexture;

	private BitmapTextureAtlas mBackgroundTextureAtlas;

	ChangeableText points;

	// ================================================ 
	// METHODS FOR/FROM SUPERCLASS 
	// =============================================== 
	@Override 
	public Engine onLoadEngine() { 
	// The camera's origin is the top-left corner of the 480x800 space.
	mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT); 

	// Creates the shared Game only when none exists, so game state already built by another
	// activity is kept when this screen loads.
	if (Game.current==null) {
		Game.current = new Game();
	}

        // The first argument asks for fullscreen, and the orientation is locked to portrait to
        // match the camera's tall shape.
        return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), this.mCamera)); 
	} 


	@Override
	protected void onSetContentView() {
	    // The FrameLayout stacks its children, so each view added later is drawn over the earlier
	    // ones.
	    final FrameLayout frameLayout = new FrameLayout(this);
	    final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        final AdView adView = new AdView(this, AdSize.BANNER , "YOUR_ADMOB_PUBLISHER_ID");  
	    adView.refreshDrawableState();
	    adView.setVisibility(View.VISIBLE);
	    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	    // Converts 50 dip to pixels for the current density; at density 1.5 this gives 75 px.
	    int size = (int)  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
	    // Integer division halves the size, so 75 px becomes a margin of 37.
	    lp.topMargin = size / 2;
	    final AdRequest request = new AdRequest();
        request.addTestDevice(AdRequest.TEST_EMULATOR);
        adView.loadAd(request); 
	    Log.i(TAG, "Loading Ads");
		
	    // Builds the render view here instead of using the base class's view, so it must be given
	    // mEngine as renderer or nothing would draw.
	    mRenderSurfaceView = new RenderSurfaceView(this);
	    // Asks for 8 bits per red, green, blue and alpha channel with no depth or stencil buffer,
	    // and the holder format on the next lines matches that.
	    mRenderSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
	    mRenderSurfaceView.setRenderer(mEngine);
	    mRenderSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
	    
	    // Reuses the base class's surface layout params, copying them into FrameLayout params
	    // through the MarginLayoutParams cast.
	    final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
	    frameLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
	    // The ad is added after the surface, so it is drawn on top of the game view.
	    frameLayout.addView(adView,lp);

	    this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	@Override 
	public void onLoadResources() { 
	
		// Asset names below are resolved relative to these folders under assets.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/"); 
		FontFactory.setAssetBasePath("font/");
		
		// The 512x1024 atlas has room for a background up to that size, placed at its origin.
		mBackgroundTextureAtlas =  new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR);
		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, this, "back.png", 0, 0);

		// At 1024x128 with regions at x=0 and x=512, each button image must fit in 512x128 or the
		// two would overlap.
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// The file name includes Game.getFlag(), so the image variant depends on that value.
		this.mTestTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "test" + Game.getFlag() + ".png", 0, 0);
		this.mMyNamesTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "mynames" + Game.getFlag() + ".png", 512, 0);

		// The atlases must be handed to the texture manager, or the regions built on them cannot
		// be drawn.
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
		
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTextureAtlas); 
		
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		// A 24-pixel anti-aliased black font from averia.ttf, rasterised into the 256x256 atlas.
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "averia.ttf", 24, true, Color.BLACK);
		
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		
		// Both steps are needed: the font's texture is loaded above and the font itself is
		// registered here.
		this.mEngine.getFontManager().loadFont(this.mFont);
		
	} 

	@Override 
	public Scene onLoadScene() { 
	
		// Logs the frame rate on each engine update.
		this.mEngine.registerUpdateHandler(new FPSLogger()); 
		
		final Scene scene = new Scene(); 
	
		// The background sprite is stretched to the full 480x800 camera, whatever the image's own
		// size.
		scene.setBackground(new SpriteBackground(new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, mBackgroundTextureRegion)));
		
		
		// Top-left corner at (90, 216) in camera units.
		final Sprite testButton = new Sprite (90, 216, this.mTestTextureRegion) { 
		
		@Override 
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) { 
			
				// An invisible button returns false, so the touch is not consumed and can reach
				// other handlers.
				if (isVisible()) { 
				
					// Only finger-up starts the activity; down and move events are still consumed
					// but do nothing.
					if (pSceneTouchEvent.isActionUp()) { 
					
						Log.i(TAG, "Touch -> " + this.getUserData());
						
						Intent myIntent = new Intent(Menu2.this, Test1.class);
				        // The no-animation flag and overridePendingTransition(0, 0) together
				        // remove the transition when the new screen opens.
				        myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				        Menu2.this.startActivity(myIntent);
				        Menu2.this.overridePendingTransition (0, 0);
					} 
					
					// Returning true consumes every action while visible, so the scene listener
					// does not also receive it.
					return true; 
				} else { 
				
					return false; 
				} 
			} 
		}; 

		// Same behaviour as the first button, at y=483, opening ViewSaved instead.
		final Sprite myNamesButton = new Sprite (90, 483, this.mMyNamesTextureRegion) { 
			@Override 
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) { 
				if (isVisible()) { 
					if (pSceneTouchEvent.isActionUp()) { 
						Log.i(TAG, "Touch -> " + this.getUserData());
						
						final Intent myIntent = new Intent(Menu2.this, ViewSaved.class);
										        myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

						Menu2.this.startActivity(myIntent);
				        Menu2.this.overridePendingTransition (0, 0);
					} 
					return true; 
				} else { 
				return false;
				} 
			} 
		}; 

		
		// Attaching makes the buttons draw, and registering makes onAreaTouched fire; a button
		// needs both.
		scene.attachChild(testButton); 
		scene.attachChild(myNamesButton);
		
		scene.registerTouchArea(testButton); 
		scene.registerTouchArea(myNamesButton);
		
		FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		   
		// This listener gets only the touches that no registered area consumed.
		scene.setOnSceneTouchListener(this);
		
		return scene; 
	} 

	@Override 
	public void onLoadComplete() { } 


	/**
	 * Logs each touch that reaches the scene and returns false, so nothing else happens.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		Log.i(TAG, "Touch!");
		return false;
	} 
}
