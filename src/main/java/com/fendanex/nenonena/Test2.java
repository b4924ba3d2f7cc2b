/*
 * Runs a two-round rating test in an AndEngine scene, with an ad banner laid over the render
 * surface. A continue button advances the shared Game.status. During each round, four score
 * buttons rate the names in Game.playList one at a time, adding 0 to 3 points per name into
 * Game.points and moving cursor forward. When cursor reaches the end of the list, cambioDeTurno
 * hides the buttons and brings back the continue button with new instructions, so the screen
 * alternates between instruction mode and rating mode. When status reaches FINISHED, the next
 * press opens the Results activity and closes this one.
 */
package com.fendanex.nenonena;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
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
 * Serves as both the game activity and the scene's background touch listener; the controls handle
 * their own touches in the anonymous sprites built in onLoadScene.
 */
public class Test2 extends BaseGameActivity implements IOnSceneTouchListener {
	protected static final String TAG = "Test2";

	private Camera mCamera;
	/**
	 * Fixed 480x800 portrait coordinate space; every sprite position and the text wrap width below
	 * use these units, and FillResolutionPolicy stretches them to the screen.
	 */
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;

	// Resources
	private BitmapTextureAtlas mBitmapTextureAtlas;
	/**
	 * Regions cut from mBitmapTextureAtlas in 110-pixel vertical slots: continue at y 0, then
	 * buttons 4 down to 1 at 110, 220, 330 and 440.
	 */
	private TextureRegion mContinue, mButton1, mButton2, mButton3, mButton4;

	// Texture and regions for the background
	private BitmapTextureAtlas mBackgroundTextureAtlas;
	private TextureRegion mBackgroundTextureRegion;

	/**
	 * buttonN adds N-1 points to the current name; all four are hidden and unregistered outside a
	 * round.
	 */
	private Sprite button1, button2, button3, button4;

	// Sprite for the "continue" button
	private Sprite continuar;

	// Text objects and font
	private ChangeableText instructions;
	private BitmapTextureAtlas mFontTexture; // Font del sistema en negrita
	private BitmapTextureAtlas mFontTexture2; // Font de "averia"
	private Font mFont, mFont2;
	private ChangeableText nameText;
	/**
	 * Index into Game.playList of the name being rated; it is reset to 0 when a round starts and
	 * advanced by every score press.
	 */
	private int cursor = 0;

	@Override

	public Engine onLoadEngine() {
		// The Game holder below is created only when Game.current is null, so an existing one is
		// kept across activity instances.
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		/* Inicio juego */
		if(Game.current == null)Game.current = new Game();

		// true requests fullscreen; portrait orientation matches the taller-than-wide camera.
		return new Engine(new EngineOptions(true,
				ScreenOrientation.PORTRAIT, new FillResolutionPolicy(),
				this.mCamera));
	}

	@Override
	protected void onSetContentView() {
		FrameLayout content = new FrameLayout(this); // Es el contenido real --de los childs-- que se muestran
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

		// Create an ad.
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");

		adView.refreshDrawableState();
		adView.setVisibility(View.VISIBLE);

		// Anchors the banner at bottom centre, over the game surface.
		FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		// Calculate ad height in pixels
		int heightPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, this.getResources().getDisplayMetrics());

		// 50 dip is the banner height; at density 1.5 it is 75 px, and integer division gives a
		// top margin of 37.
		adViewLayoutParams.topMargin = heightPixels / 2;

		// Initiate a generic request to load it with an ad.
		AdRequest adRequest = new AdRequest();
		// Serves test ads when running on the emulator.
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		adView.loadAd(adRequest);

		Log.i(TAG, "Loading Ads");

		// The render view is built here so it can share a FrameLayout with the banner; setRenderer
		// needs mEngine, which onLoadEngine has already produced.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// 8 bits per RGBA channel with no depth or stencil buffer, matching the RGBA_8888 surface
		// format set below.
		this.mRenderSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
		this.mRenderSurfaceView.setRenderer(this.mEngine);
		this.mRenderSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
		// Reuses the base class's surface layout, so the render view keeps the sizing chosen by
		// the engine options.
		FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

		content.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		// Added after the surface, so the banner draws on top of the game.
		content.addView(adView, adViewLayoutParams);

		this.setContentView(content, frameLayoutParams);
	}

	@Override
	public void onLoadResources() {
		/* Setting asset base paths for textures, fonts, sounds, etc */
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		FontFactory.setAssetBasePath("font/");

		/* Create new bitmap texture atlas for background, menu items etc. */
		this.mBackgroundTextureAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA); // Atlas en potencias de 2

		/* Load the background */
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "back.png", 0, 0);

		// Holds the continue image and the four button images; each image must fit its 110-pixel
		// slot, or the regions overlap.
		mBitmapTextureAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.DEFAULT);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Each file name gets the Game.getFlag() suffix, so which asset set is used depends on
		// that value at load time.
		mContinue = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlas, this, "continue"+Game.getFlag()+".png", 0, 0);
		
		mButton4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlas, this, "4"+Game.getFlag()+".png", 0, 110);
		
		mButton3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlas, this, "3"+Game.getFlag()+".png", 0, 220);
		
		mButton2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlas, this, "2"+Game.getFlag()+".png", 0, 330);
		
		mButton1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlas, this, "1"+Game.getFlag()+".png", 0, 440);
		
		// Atlases must be handed to the texture manager before any sprite using their regions
		// renders.
		mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
		mEngine.getTextureManager().loadTexture(this.mBackgroundTextureAtlas);

		// Load fonts
		mFontTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// A smaller atlas is enough for the 25 px asset font.
		mFontTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// 64 px bold system font, used for the name being rated.
		mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD), 64, true, Color.BLACK);

		mFont2 = FontFactory.createFromAsset(this.mFontTexture2, this, "averia.ttf", 25, true, Color.BLACK);

		// Font atlases go to the texture manager and the fonts to the font manager; glyphs need
		// both steps to draw.
		mEngine.getTextureManager().loadTexture(this.mFontTexture);
		mEngine.getTextureManager().loadTexture(this.mFontTexture2);

		mEngine.getFontManager().loadFont(this.mFont);
		mEngine.getFontManager().loadFont(this.mFont2);

	}

	@Override
	public Scene onLoadScene() {
		// Logs the frame rate periodically while the scene runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());

		final Scene scene = new Scene();

		/* Create the sprite and add it to the scene. */

		final SpriteBackground spriteBck = new SpriteBackground(new Sprite(0,
				0, CAMERA_WIDTH, CAMERA_HEIGHT, this.mBackgroundTextureRegion));

		scene.setBackground(spriteBck);

		// The last argument is character capacity: 500 for the wrapped instructions, 50 for a
		// single name.
		instructions = new ChangeableText(40, 40, this.mFont2, "",500);
		nameText = new ChangeableText(50, 50, this.mFont, "",50);

		// The _N_ marker in the instructions string becomes the value of Game.getTestLength().
		String texto = getString(R.string.instrucciones).replace("_N_", ""+Game.getTestLength());
		
		// nextInt(2) gives 0 or 1, so order is always EL or ELLA.
		Game.order = Game.rnd.nextInt(2)+Game.EL;
		// EL pairs comienzael here with continuaella in cambioDeTurno; ELLA uses the other
		// two strings.
		if(Game.order==Game.EL)texto+="\n\n"+getString(R.string.comienzael);
		else texto+="\n\n"+getString(R.string.comienzaella);
		
		// Wraps the text to 380 px before it is displayed.
		setText(texto);
		
		// Children attached later draw on top, so the buttons attached below sit above both texts.
		scene.attachChild(instructions);
		scene.attachChild(nameText);
		
		// Continue button centred horizontally at y 600; every status change goes through its
		// handler.
		this.continuar = new Sprite((CAMERA_WIDTH - mContinue.getWidth()) / 2, 600,
				mContinue) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// A hidden sprite ignores the touch and returns false, so the event can go on to
				// other handlers.
				if (!this.isVisible())
					return false;
				// Acting only on release makes a tap fire once, while the true returned below
				// still consumes down and move events.
				if (pSceneTouchEvent.isActionUp()) {
					// Unregistering stops further presses until cambioDeTurno registers the area
					// again.
					scene.unregisterTouchArea(continuar);
					continuar.setVisible(false);
					instructions.setVisible(false);
					
					// Status advances by one only from NOT_STARTED, TURN_1 or TURN_2: TURN_1 is the first
					// round, TURN_2 the second round, FINISHED shows the results screen.
					if(Game.status == Game.NOT_STARTED)Game.status++;
					else if(Game.status == Game.TURN_1)Game.status++;
					else if(Game.status == Game.TURN_2)Game.status++;
					
					// selectNames runs only on entering TURN_1; randomNames below runs at the
					// start of both rounds.
					if(Game.status == Game.TURN_1)Game.selectNames();
					
					if(Game.status == Game.TURN_1 || Game.status == Game.TURN_2){
						Game.randomNames();
						// Each round restarts at index 0 of the list left in Game.playList after
						// randomNames.
						cursor = 0;
						button1.setVisible(true);						
						scene.registerTouchArea(button1);
						button2.setVisible(true);
						scene.registerTouchArea(button2);
						button3.setVisible(true);
						scene.registerTouchArea(button3);
						button4.setVisible(true);
						scene.registerTouchArea(button4);
						// This guard only skips showing a name when the list is empty.
						if(Game.playList.size()>cursor)setNombre(Game.playList.get(cursor));
					}
					
					if(Game.status == Game.FINISHED){
						Intent myIntent = new Intent(Test2.this, Results.class);
						// FLAG_ACTIVITY_NO_ANIMATION and overridePendingTransition(0, 0) together
						// suppress the opening and closing transitions.
						myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						Test2.this.startActivity(myIntent);
						
						Test2.this.finish();
						Test2.this.overridePendingTransition(0, 0);
					}
				}
				return true;
			}
		};
		
		// All four buttons take their x from the continue image's width; button1 sits lowest at y
		// 550 and button4 highest at 190.
		this.button1 = new Sprite((CAMERA_WIDTH - mContinue.getWidth()) / 2, 550,
				mButton1) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!this.isVisible())
					return false;
				if (pSceneTouchEvent.isActionUp()) {
					Log.i(TAG,"Touch -> "+getUserData()); // Prueba de Touch !!
					// Buttons score 0 to 3 points (button1 to button4) for the name at cursor;
					// button1 still writes the entry so every rated name appears in points.
					String nombre = Game.playList.get(cursor);
					// Reads the running total (0 when absent) and stores it unchanged; a name with
					// 2 points from round one stays at 2.
					int val=0;
					if(Game.points.keySet().contains(nombre))val=Game.points.get(nombre);
					Game.points.put(nombre, val);
					// After the last name is scored, cursor equals the list size, and control goes
					// to cambioDeTurno instead of reading past the end.
					cursor++;
					if(cursor==Game.playList.size())cambioDeTurno(scene);
					else setNombre(Game.playList.get(cursor));
				}
				return true;
			}
		};
		
		this.button2 = new Sprite((CAMERA_WIDTH - mContinue.getWidth()) / 2, 430,
				mButton2) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!this.isVisible())
					return false;
				if (pSceneTouchEvent.isActionUp()) {
					Log.i(TAG,"Touch -> "+getUserData()); // Prueba de Touch !!
					String nombre = Game.playList.get(cursor);
					int val=0;
					if(Game.points.keySet().contains(nombre))val=Game.points.get(nombre);
					// Adds 1 point; a name scored 3 in round one ends at 4.
					Game.points.put(nombre, val+1);
					cursor++;
					if(cursor==Game.playList.size())cambioDeTurno(scene);
					else setNombre(Game.playList.get(cursor));
				}
				return true;
			}
		};
		
		this.button3 = new Sprite((CAMERA_WIDTH - mContinue.getWidth()) / 2, 310,
				mButton3) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!this.isVisible())
					return false;
				if (pSceneTouchEvent.isActionUp()) {
					Log.i(TAG,"Touch -> "+getUserData()); // Prueba de Touch !!
					String nombre = Game.playList.get(cursor);
					int val=0;
					if(Game.points.keySet().contains(nombre))val=Game.points.get(nombre);
					// Adds 2 points to the running total for this name.
					Game.points.put(nombre, val+2);
					cursor++;
					if(cursor==Game.playList.size())cambioDeTurno(scene);
					else setNombre(Game.playList.get(cursor));
				}
				return true;
			}
		};
		
		this.button4 = new Sprite((CAMERA_WIDTH - mContinue.getWidth()) / 2, 190,
				mButton4) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!this.isVisible())
					return false;
				if (pSceneTouchEvent.isActionUp()){
					Log.i(TAG,"Touch -> "+getUserData()); // Prueba de Touch !!
					String nombre = Game.playList.get(cursor);					
					int val=0;
					if(Game.points.keySet().contains(nombre))val=Game.points.get(nombre);
					// Adds 3 points, the highest score, for the topmost button.
					Game.points.put(nombre, val+3);
					cursor++;
					if(cursor==Game.playList.size())cambioDeTurno(scene);
					else setNombre(Game.playList.get(cursor));
				}
				return true;
			}
		};
		
		// All rating controls start hidden; only continuar is registered until the first press.
		button1.setVisible(false);
		button2.setVisible(false);
		button3.setVisible(false);
		button4.setVisible(false);
		nameText.setVisible(false);
		
		scene.attachChild(continuar);
		scene.attachChild(button1);
		scene.attachChild(button2);
		scene.attachChild(button3);
		scene.attachChild(button4);

		scene.registerTouchArea(continuar);
		// Background touches reach onSceneTouchEvent; touches on registered sprites go to their
		// own handlers.
		scene.setOnSceneTouchListener(this); // fondo

		return scene;
	}

	/**
	 * Switches the screen from rating mode back to instruction mode and leaves continuar as the
	 * only active control, whose next press moves status on.
	 */
	private void cambioDeTurno(Scene scene){
		// TURN_1 means the first round just ended; any other status here is the second round,
		// whose next press opens the results.
		if(Game.status == Game.TURN_1){
			// When EL starts, the second round belongs to ELLA, so continuaella follows; the other
			// order uses continuael.
			if(Game.order == Game.EL)setText(getString(R.string.instrucciones2)+getString(R.string.continuaella));
			else setText(getString(R.string.instrucciones2)+getString(R.string.continuael));
		}else{
			setText(getString(R.string.resultados));
		}
		button1.setVisible(false);
		scene.unregisterTouchArea(button1);					
		button2.setVisible(false);
		scene.unregisterTouchArea(button2);
		button3.setVisible(false);
		scene.unregisterTouchArea(button3);
		button4.setVisible(false);
		scene.unregisterTouchArea(button4);
		nameText.setVisible(false);
		instructions.setVisible(true);
		// Re-registers continuar, which its own handler unregistered when pressed.
		scene.registerTouchArea(continuar);
		continuar.setVisible(true);
	}
	
	@Override
	public void onLoadComplete() {
	}

	/**
	 * Only logs; returning false leaves the event unconsumed.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		Log.i(TAG, "Touch!"); // Prueba de Touch !!
		return false;
	}

	private void setText(String pText){	
		// 380 px fits inside the 480-wide camera, since the text starts at x 40.
		instructions.setText(this.getNormalizedText(mFont2, pText, 380));
	}

	private void setNombre(String nombre){
			// nameText stays hidden until the first name of the first round is shown.
			if(!nameText.isVisible())nameText.setVisible(true);
			nameText.setText(nombre);
			// Re-centres the text by its new width and keeps y at 50; a name 200 px wide lands at
			// x 140.
			nameText.setPosition((CAMERA_WIDTH-nameText.getWidth())/2, nameText.getY());
	}	

	
	/**
	 * Greedy word wrap that splits on single spaces and starts a new line whenever the next word
	 * would pass textWidth; text with no space is returned unchanged, whatever its width.
	 */
	public static String getNormalizedText(Font myFont, String ptext,float textWidth) {
			// This algorithm will separate each word by a space and add all the
			// words to contain no more width than the text width so that you
			// don't have to wrap your text manually. But it is done dynamically
			// hence it will word wrap according to font used automatically.
			if(!ptext.contains(" "))return ptext;
			else
			{
				// Build new string by spaces.
				String[] word = ptext.split(" ");
				StringBuilder mtext = new StringBuilder();
				StringBuilder line = new StringBuilder();
				for (int i = 0; i < word.length; i++) {
					// The test measures the current line joined to the next word without the
					// separating space. With a 100 px limit and words of 40, 50 and 30 px, the
					// first two share a line (measured at 90), and the third starts a new one.
					if (myFont.getStringWidth(line + word[i]) > textWidth) {
						// FIXME: Check if width of a single word itself is more
						// than that of the linewidth
						mtext.append(line).append('\n');
						line = new StringBuilder();
					}
					// Spaces are added only between words, so a line never begins with one.
					if (line.length() == 0)
						line.append(word[i]);
					else
						line.append(' ').append(word[i]);

					// The last line is appended without a trailing newline.
					if (i == word.length - 1){
						mtext.append(line);
					}
				}
				return mtext.toString();
		}
	}
	
	
	/**
	 * Asks for confirmation before leaving; super is not called, so the back key alone never
	 * closes the activity.
	 */
	@Override
    public void onBackPressed() {

            new AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle("Salir")
            .setMessage("¿Realmente quieres salir?\nSe perderán los datos del Test")
            .setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                // Sí finishes the activity; No has no listener and only dismisses the dialog.
                public void onClick(DialogInterface dialog, int which) {
                	Log.i("Bogui", "Stop");
                	finish();
                }
            }).setNegativeButton("No", null).show();
    }
}
