package com.fendanex.nenonena;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Opens the game's screens as the app does and drives them by touches on their render view. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
	/**
	 * Game's state is static and outlives each test, while every test's application loads the name
	 * lists again: empty them after each test, so that the next application loads them once.
	 */
	@After
	public void resetGame() {
		Game.sex = Game.NOT_DECIDED;
		Game.status = Game.NOT_STARTED;
		Game.testLengthPos = 1;
		Game.espNames = Game.catNames = Game.basNames = true;
		Game.playList = new ArrayList<String>();
		Game.points.clear();
		for (List<String> list : Arrays.asList(Game.boysCastList, Game.boysCatList, Game.boysBasqueList,
				Game.girlsCastList, Game.girlsCatList, Game.girlsBasqueList)) {
			list.clear();
		}
	}

	static <T extends BaseGameActivity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** The class name of the activity that the screen has started since last asked, or null. */
	static String started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** A finger down and up at (x, y) of the 480x800 camera frame. */
	static void tap(Activity activity, float x, float y) {
		View view = renderView(activity.getWindow().getDecorView());
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent event = MotionEvent.obtain(0, 0, action, x * view.getWidth() / 480f, y * view.getHeight() / 800f, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tap(Activity activity, Sprite sprite) {
		tap(activity, sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
	}

	static View renderView(View view) {
		if (view instanceof RenderSurfaceView) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = renderView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** What the scene holds, in the order it was attached. */
	static List<Entity> children(BaseGameActivity activity) {
		Scene scene = activity.getEngine().getScene();
		List<Entity> children = new ArrayList<Entity>();
		for (int i = 0; i < scene.getChildCount(); i++) {
			children.add(scene.getChild(i));
		}
		return children;
	}

	/** The visible texts that show something, in the order they were attached. */
	static List<String> texts(BaseGameActivity activity) {
		List<String> texts = new ArrayList<String>();
		for (Entity child : children(activity)) {
			if (child instanceof Text && child.isVisible() && !((Text) child).getText().isEmpty()) {
				texts.add(((Text) child).getText());
			}
		}
		return texts;
	}

	/** The attached sprites made from that image, shown or hidden. */
	static List<Sprite> sprites(BaseGameActivity activity, String image) {
		List<Sprite> sprites = new ArrayList<Sprite>();
		for (Entity child : children(activity)) {
			if (child instanceof Sprite && image.equals(((Sprite) child).getTextureRegion().toString())) {
				sprites.add((Sprite) child);
			}
		}
		return sprites;
	}
}
