/*
 * Runs the first screen, an AndEngine activity on which the player chooses between a girl image
 * and a boy image. onLoadEngine, onLoadResources and onLoadScene run in that order, creating the
 * camera, loading textures and font, then building the scene from them. onSetContentView puts the
 * render surface and a banner ad into one frame layout. Touching either image stores the choice in
 * Game.sex, which Game.selectNames later reads, and starts Menu2 with no transition animation.
 */
package com.fendanex.nenonena;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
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
import org.anddev.andengine.entity.text.Text;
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
import org.anddev.andengine.util.HorizontalAlign;

public class Menu extends BaseGameActivity implements
		Scene.IOnSceneTouchListener {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final int	CAMERA_WIDTH	= 480;
	/**
	 * The scene is a fixed 480 by 800 portrait area that FillResolutionPolicy stretches to the
	 * screen, so every position below is in these units.
	 */
	private static final int	CAMERA_HEIGHT	= 800;
	
	protected static final String	TAG	= "Menu";

	// ===========================================================
	// Fields
	// ===========================================================

	private Camera					mCamera;

	private BitmapTextureAtlas		mBackgroundTextureAtlas;
	private TextureRegion			mBackgroundTextureRegion;
	private BitmapTextureAtlas		mBitmapTextureAtlas;
	private TextureRegion			mGirlTextureRegion;
	private TextureRegion			mBoyTextureRegion;
	private Font					mFont;
	private BitmapTextureAtlas		mFontTexture;
	ChangeableText points;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public Engine onLoadEngine() {
		// Game.current is created only when still null, so returning to this screen keeps the
		// existing instance.
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		if (Game.current == null) {
			Game.current = new Game ();
		}

		// The first argument requests fullscreen; the camera given here defines the visible scene
		// area.
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
				new FillResolutionPolicy(),this.mCamera));
	}
	
	
	
 @Override
protected void onSetContentView() {
 
		// The frame layout stacks its children, so the ad, added after the render surface, is
		// drawn over it at the bottom.
		FrameLayout mainLayout = new FrameLayout(this);
		FrameLayout.LayoutParams mainLayoutParams =
		new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
		FrameLayout.LayoutParams.FILL_PARENT);
		
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		adView.refreshDrawableState();
		adView.setVisibility(AdView.VISIBLE);
		
		
		FrameLayout.LayoutParams adLayoutParams = 
		new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
		android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER|Gravity.BOTTOM);
		
		// Converts 50 density-independent pixels to device pixels, half of which becomes the ad's
		// top margin; at density 2.0 that is 100 pixels and a margin of 50.
		int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
		   getResources().getDisplayMetrics());
		adLayoutParams.topMargin = pixels/2;
		
		AdRequest request = new AdRequest();
		// Marks the emulator as a test device for this ad request.
		request.addTestDevice(AdRequest.TEST_EMULATOR);
		adView.loadAd(request);
		
		Log.i(TAG, "Loading Ads");

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// Asks for 8 bits for each color and alpha channel with no depth or stencil buffer,
		// matching the RGBA_8888 surface format set below.
		this.mRenderSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
		this.mRenderSurfaceView.setRenderer(mEngine);

		this.mRenderSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
		
		// The base activity's surface layout params are copied into FrameLayout params so the view
		// can be added to this layout.
		FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams()); 
		
		mainLayout.addView(this.mRenderSurfaceView,surfaceViewLayoutParams);
		mainLayout.addView(adView,adLayoutParams);
		
		
		setContentView(mainLayout,mainLayoutParams);	 
	}
	

	@Override
	public void onLoadResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		FontFactory.setAssetBasePath("font/");

		// The background image sits at the origin of its own 512 by 1024 atlas.
		this.mBackgroundTextureAtlas = new BitmapTextureAtlas (512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBackgroundTextureAtlas, this, "back.png", 0, 0);

		this.mBitmapTextureAtlas = new BitmapTextureAtlas (1024,512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mGirlTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlas, this, "girl.png", 0,
						0);
		// The boy image starts at x 512 so both images share the 1024 by 512 atlas without
		// overlapping, provided each is at most 512 pixels wide.
		this.mBoyTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlas, this, "boy.png",
						512, 0);
		
		
		
		// Atlases are loaded into the texture manager before any sprite using their regions is
		// drawn.
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTextureAtlas);

		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// A 48-pixel antialiased gray font is rendered into its own 256 by 256 atlas, which is
		// registered with both the texture and the font manager.
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "averia.ttf", 48, true, Color.GRAY); 
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		
		

	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		final Scene scene = new Scene();
		
		// The background sprite covers the whole camera area.
		scene.setBackground(new SpriteBackground(new Sprite (0,0,CAMERA_WIDTH,CAMERA_HEIGHT,mBackgroundTextureRegion)));

		final Sprite girlButton = new Sprite(140, 166, this.mGirlTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// An invisible button returns false and does not consume the touch.
				if(this.isVisible()) {
					// Only the lift acts, so one tap starts one activity rather than one per down
					// and move event.
					if(pSceneTouchEvent.isActionUp()) {
						Log.i (TAG, "Touch -> " + getUserData());
						Game.sex = Game.GIRL;
						
						Intent myIntent = new Intent (Menu.this, Menu2.class);
						myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); 
						Menu.this.startActivity(myIntent);
						// Together with FLAG_ACTIVITY_NO_ANIMATION this turns off the switch
						// animation in both directions.
						overridePendingTransition(0, 0);

					}
					// Returning true for every action consumes the touch for this sprite.
					return true;
				} else {
					return false;
				}

			}
		};
		// The same handler as the girl button, but it sets Game.BOY; the sprite sits 267 units
		// lower.
		final Sprite boyButton = new Sprite(140, 433, this.mBoyTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if(this.isVisible()) {
					if(pSceneTouchEvent.isActionUp()) {
						Log.i (TAG, "Touch -> " + getUserData());
						
						Game.sex = Game.BOY;

						Intent myIntent = new Intent (Menu.this, Menu2.class);
						myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						Menu.this.startActivity(myIntent);
						overridePendingTransition(0, 0);

					}
					return true;
				} else {
					return false;
				}

			}
		};

		scene.attachChild(girlButton);
		scene.attachChild(boyButton);
		// Registering touch areas is what routes touches to onAreaTouched; attaching them only
		// draws them.
		scene.registerTouchArea(girlButton);
		scene.registerTouchArea(boyButton);
		
		//Create text
		
		final Text girlText = new Text (160,246, this.mFont, "NIÑA", HorizontalAlign.CENTER);
		
		scene.attachChild(girlText);

		
		final Text boyText = new Text (160,513, this.mFont, "NIÑO", HorizontalAlign.CENTER);
		// Each text is centred once it exists and its width is known: x = (480 - width) / 2.
		girlText.setPosition((CAMERA_WIDTH - girlText.getWidth()) / 2, 246);
		boyText.setPosition((CAMERA_WIDTH - boyText.getWidth()) / 2, 513);
		scene.attachChild(boyText);
		
		FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);

		scene.setOnSceneTouchListener(this);

		return scene;
	}

	@Override
	public void onLoadComplete() {

	}

	/**
	 * Touches outside the buttons are only logged; returning false leaves the event unhandled.
	 */
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		Log.i(TAG,"Touch!");

		return false;
	}

	

}
