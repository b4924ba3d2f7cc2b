/*
 * Builds a settings screen shown before a test, drawn with AndEngine, with a banner ad laid over
 * the game view. The player sets a number of options with up and down arrows and switches three
 * name groups on or off with yes/no checkbox pairs. A start button then opens Test2. All settings
 * live in static state on Game, which the scene reads when it is built and writes on each touch.
 * onLoadScene uses the regions and fonts that onLoadResources creates, so it must run after it.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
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

public class Test1 extends BaseGameActivity implements IOnSceneTouchListener {

	protected static final String TAG = "Test1";
	
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 480;
	/**
	 * Portrait camera size. Every sprite and text coordinate below is in this 480x800 space.
	 */
	private static final int CAMERA_HEIGHT = 800;

	// ===========================================================
	// Fields
	// ===========================================================

	private Camera mCamera;
	/**
	 * Holds the start, text box, arrow and yes/no images at fixed offsets. Each image must fit its
	 * own slot inside 512x512, or regions overlap.
	 */
	private BitmapTextureAtlas mBitmapTextureAtlas;
	/**
	 * Sized 512x1024 so that back.png, placed at the origin, fits before it is stretched to
	 * 480x800.
	 */
	private BitmapTextureAtlas mBackgroundTextureAtlas;
	/**
	 * Each font gets its own 256x256 atlas for its glyphs.
	 */
	private BitmapTextureAtlas mFontTexture;
	private BitmapTextureAtlas mFontTexture2;

	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion mDown;
	private TextureRegion mUp;
	private TextureRegion mYes;
	private TextureRegion mNo;
	private TextureRegion mTextBox;
	private TextureRegion mStart;

	private Font mFont;
	private Font mFont2;
	
	/**
	 * Shows the current test length. It stays null until onLoadScene creates it, so setText must
	 * not run before then.
	 */
	ChangeableText number;
	ChangeableText points;

	/**
	 * Yes/no pair sharing one position, with only one shown at a time to match Game.espNames.
	 * These are fields because each handler refers to its partner, which may be declared after it.
	 */
	Sprite espcheckY;
	Sprite espcheckN;

	/**
	 * Same toggle pair for Game.catNames.
	 */
	Sprite catcheckY;
	Sprite catcheckN;
	
	/**
	 * Same toggle pair for Game.basNames.
	 */
	Sprite bascheckY;
	Sprite bascheckN;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	
	@Override
	public Engine onLoadEngine() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// Creates the shared Game only when none exists, so an existing instance and its settings
		// are kept.
		if (Game.current==null)
			Game.current = new Game();
		
		// First argument requests fullscreen. FillResolutionPolicy stretches the 480x800 camera
		// over the whole surface, so the aspect ratio may change.
		return new Engine(new EngineOptions(true, ScreenOrientation.PORTRAIT,
				new FillResolutionPolicy(), this.mCamera));
	}

	@Override
	protected void onSetContentView() {
    // FrameLayout stacks its children, letting the ad sit on top of the render surface.
    final FrameLayout frameLayout = new FrameLayout(this);
    final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

    final AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
    adView.refreshDrawableState();
    adView.setVisibility(View.VISIBLE);
    // Bottom and centre gravity anchor the banner to the bottom middle of the screen.
    final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    // Converts 50dp to pixels. At a density of 1.5 this gives 75, so topMargin is 37.
    int padding = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 50.0f, getResources().getDisplayMetrics());
    adViewLayoutParams.topMargin = padding / 2;

    final AdRequest adRequest = new AdRequest();
    // Marks only the emulator as a test device.
    adRequest.addTestDevice( AdRequest.TEST_EMULATOR );

    adView.loadAd(adRequest);
    Log.i(TAG, "Loading Ads" );
    
    // Replaces the base class's surface setup. The renderer must be mEngine, or nothing would be
    // drawn.
    this.mRenderSurfaceView = new RenderSurfaceView(this);
    // Asks for 8 bits per RGBA channel with no depth or stencil buffer. The holder format below
    // matches this config.
    this.mRenderSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
    this.mRenderSurfaceView.setRenderer(this.mEngine);
    mRenderSurfaceView.getHolder().setFormat( PixelFormat.RGBA_8888 );
    
    // Reuses the base class's surface layout params, copied as FrameLayout params.
    final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
    
    // Children added later are drawn on top, so the surface goes in first and the ad second.
    frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
    frameLayout.addView(adView, adViewLayoutParams);

   setContentView(frameLayout, frameLayoutLayoutParams);
	}
	
	
	@Override
	public void onLoadResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		FontFactory.setAssetBasePath("font/");

		// Bilinear filtering smooths the background when it is stretched to the camera size.
		mBackgroundTextureAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, this, "back.png", 0, 0);

		// Slots in this atlas: start at y 0, text box at y 128, arrows at y 328, and yes/no at y
		// 456. The second image in each row sits at x 128.
		mBitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		mTextBox = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this, "textbox.png", 0,128);
		
		mUp = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this, "up.png", 0,328);
		mDown = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this, "down.png", 128,328);
		mYes = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this, "apply48.png", 0,456);
		mNo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this, "cancel48.png", 128,456);
		
		// The start image is picked by flag. For example, a flag of 1 gives "start1.png".
		mStart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this, "start"+Game.getFlag()+".png", 0,0);
		
		// Atlases must be loaded into the texture manager before any sprite using them can draw.
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);        
		mEngine.getTextureManager().loadTexture(mBackgroundTextureAtlas);        

		// mFont is 64px for the length number. mFont2 is 30px for the labels. Each font needs both
		// its texture and the font itself loaded.
		mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFontTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFont = FontFactory.createFromAsset(mFontTexture, this, "atari.ttf", 64, true, Color.BLACK);
		mFont2 = FontFactory.createFromAsset(mFontTexture2, this, "averia.ttf", 30, true, Color.BLACK);

		mEngine.getTextureManager().loadTexture(this.mFontTexture);
		mEngine.getTextureManager().loadTexture(this.mFontTexture2);
		mEngine.getFontManager().loadFont(this.mFont); 
		mEngine.getFontManager().loadFont(this.mFont2); 
	}

	@Override
	public Scene onLoadScene() {
		
		// Logs the frame rate through the update loop.
		mEngine.registerUpdateHandler(new FPSLogger());
		
		
		final Scene scene = new Scene();
		// The background sprite is stretched to the full camera size.
		SpriteBackground spriteBck=new SpriteBackground(new Sprite(0, 0, 
				CAMERA_WIDTH, CAMERA_HEIGHT,mBackgroundTextureRegion));
		scene.setBackground(spriteBck);

		final Sprite textBox = new Sprite(120, 100, mTextBox);		
		
		// Returns false while hidden, so the touch is not claimed. It acts only on action up, so
		// one tap raises the length once. Returning true also consumes the down and move events.
		final Sprite buttonup = new Sprite(360, 105, mUp) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!isVisible()) return false;
				if (pSceneTouchEvent.isActionUp()) {
					Log.i(TAG, "Touch -> "+getUserData());
					Game.increaseTestLength();
					setText(String.valueOf(Game.getTestLength()));
				}
				return true;
			}
		};	
		
		// Mirrors the up arrow but lowers the length.
		final Sprite buttondown = new Sprite(360, 170, mDown) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!isVisible()) return false;
				if (pSceneTouchEvent.isActionUp()) {
					Log.i(TAG, "Touch -> "+getUserData());
					Game.reduceTestLength();
					setText(String.valueOf(Game.getTestLength()));
				}
				return true;
			}
		};		
		
	
		
	// Centred horizontally. For example, an image 200 wide gets x = (480 - 200) / 2 = 140.
	final Sprite start = new Sprite((CAMERA_WIDTH-mStart.getWidth())/2, 600, mStart) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!isVisible()) return false;
				if (pSceneTouchEvent.isActionUp()) {
					Log.i(TAG, "Touch -> "+getUserData());
					// Resets the game status so Test2 begins fresh. finish removes this screen
					// from the back stack, and overridePendingTransition(0,0) suppresses the
					// switch animation.
					Game.status=Game.NOT_STARTED;
					Intent myIntent = new Intent(Test1.this, Test2.class);
					myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					Test1.this.startActivity(myIntent);
					Test1.this.finish();
					Test1.this.overridePendingTransition(0,0);
				}
				return true;
			}
		};	
		
		// The yes and no handlers do the same thing: flip the flag, then show the sprite that
		// matches it. The hidden partner returns false, so a tap flips the flag only once.
		espcheckY = new Sprite(50, 350, mYes) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!isVisible()) return false;
				if (pSceneTouchEvent.isActionUp()) {
					Game.espNames=!Game.espNames;
					espcheckY.setVisible(Game.espNames);
					espcheckN.setVisible(!Game.espNames);
				}
				return true;
			}
		};	
	
		// Partner of espcheckY, shown while Game.espNames is false.
		espcheckN = new Sprite(50, 350, mNo) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!isVisible()) return false;
				if (pSceneTouchEvent.isActionUp()) {
					Game.espNames=!Game.espNames;
					espcheckY.setVisible(Game.espNames);
					espcheckN.setVisible(!Game.espNames);
				}
				return true;
			}
		};	
		
		// Toggles Game.catNames just as the Spanish pair does.
		catcheckY = new Sprite(50, 420, mYes) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!isVisible()) return false;
				if (pSceneTouchEvent.isActionUp()) {
					Game.catNames=!Game.catNames;
					catcheckY.setVisible(Game.catNames);
					catcheckN.setVisible(!Game.catNames);
				}
				return true;
			}
		};	
	
		// Partner of catcheckY, shown while Game.catNames is false.
		catcheckN = new Sprite(50, 420, mNo) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!isVisible()) return false;
				if (pSceneTouchEvent.isActionUp()) {
					Game.catNames=!Game.catNames;
					catcheckY.setVisible(Game.catNames);
					catcheckN.setVisible(!Game.catNames);
				}
				return true;
			}
		};	
		
		// Toggles Game.basNames just as the other pairs do.
		bascheckY = new Sprite(50, 490, mYes) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!isVisible()) return false;
				if (pSceneTouchEvent.isActionUp()) {
					Game.basNames=!Game.basNames;
					bascheckY.setVisible(Game.basNames);
					bascheckN.setVisible(!Game.basNames);
				}
				return true;
			}
		};	
	
		// Partner of bascheckY, shown while Game.basNames is false.
		bascheckN = new Sprite(50, 490, mNo) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!isVisible()) return false;
				if (pSceneTouchEvent.isActionUp()) {
					Game.basNames=!Game.basNames;
					bascheckY.setVisible(Game.basNames);
					bascheckN.setVisible(!Game.basNames);
				}
				return true;
			}
		};	
		
		
		// unchanging part
		final Text lengthText = new Text(50, 50, mFont2, "Número de opciones:", HorizontalAlign.CENTER);
		// Each label sits to the right of its checkbox pair. For example, the pair at 50,350 goes
		// with the label at 100,360.
		final Text includeText = new Text(50, 300, mFont2, "Incluir:", HorizontalAlign.LEFT);
		final Text spanishText = new Text(100, 360, mFont2, "Nombres españoles", HorizontalAlign.LEFT);
		final Text catalanText = new Text(100, 430, mFont2, "Nombres catalanes", HorizontalAlign.LEFT);
		final Text basqueText = new Text(100, 500, mFont2, "Nombres vascos", HorizontalAlign.LEFT);
		
		scene.attachChild(lengthText);
		scene.attachChild(includeText);
		scene.attachChild(spanishText);
		scene.attachChild(catalanText);
		scene.attachChild(basqueText);
		scene.attachChild(espcheckY);
		scene.attachChild(espcheckN);		
		// Starting visibility comes from Game, so previous choices show again when the screen
		// reopens.
		espcheckY.setVisible(Game.espNames);
		espcheckN.setVisible(!Game.espNames);
		scene.attachChild(catcheckY);
		scene.attachChild(catcheckN);
		catcheckY.setVisible(Game.catNames);
		catcheckN.setVisible(!Game.catNames);
		scene.attachChild(bascheckY);
		scene.attachChild(bascheckN);		
		bascheckY.setVisible(Game.basNames);
		bascheckN.setVisible(!Game.basNames);
		scene.attachChild(start);
		// changing part
		scene.attachChild(textBox);
		// Attach order is draw order, so the arrows and number are drawn over the text box.
		scene.attachChild(buttonup);
		scene.attachChild(buttondown);
		// Only registered sprites receive onAreaTouched. The labels and text box are never
		// registered, so they ignore touches.
		scene.registerTouchArea(start);
		scene.registerTouchArea(buttonup);
		scene.registerTouchArea(buttondown);
		scene.registerTouchArea(espcheckY);
		scene.registerTouchArea(espcheckN);
		scene.registerTouchArea(catcheckY);
		scene.registerTouchArea(catcheckN);
		scene.registerTouchArea(bascheckY);
		scene.registerTouchArea(bascheckN);
		// Capacity is 3 characters, so lengths up to 999 fit.
		number = new ChangeableText(120, 60, mFont,"",3);
		
		// Fills in the number before attaching it, so the first frame already shows the length.
		setText(String.valueOf(Game.getTestLength()));
		scene.attachChild(number);
		
		final FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		
		// Receives touches that no registered area consumed.
		scene.setOnSceneTouchListener(this);
		
		return scene;
	}

	@Override
	public void onLoadComplete() {

	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Only logs the touch. Returning false leaves the event unhandled.
		Log.i(TAG, "Touch!");
		return false;
	}


	// Shows the current test length centred inside the text box
	private void setText(String s) {
		// The text is read from Game.getTestLength() directly rather than from the argument.
		number.setText(String.valueOf(Game.getTestLength()));
		// Centres the number in a 240x200 box whose corner is at 115,70. For example, width 60 and
		// height 64 give x = 115 + 90 = 205 and y = 70 + 68 = 138.
		number.setPosition( 	115 +
				(240 - number.getWidth()) / 2, 
				70 +
				(200 - number.getHeight()) / 2);
	}

}
