/*
 * Keeps its own stack of open activities: it pushes each one that a step starts and drops those
 * that finish, so taps and back go to the screen in front. Each step acts on the dialog shown
 * before it, and then the main looper runs idle. Then print dumps the front screen's visible texts
 * and sprites, any new toast and the open dialog.
 */
package com.fendanex.nenonena;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.Toast;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app from its launcher activity under Robolectric, its host here, and walks the steps
 * given in -Dsteps: "x,y" taps the 480x800 camera frame, "back" presses the back key, any other word
 * presses that button of the open dialog. After the start and each step it prints the screen.
 * Run alone: mvn -q test -Dtest=Start -Dsteps="240,266 90,500".
 */
public class Start extends ScreenTest {
	/**
	 * The front activity is at the head, since push and peek work on the same end.
	 */
	private final Deque<Activity> activities = new ArrayDeque<Activity>();
	/**
	 * The last toast printed, compared by identity, so each toast prints only once.
	 */
	private Toast shownToast;

	@Test
	public void run() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		activities.push(launch(launch));
		print("start");
		// An unset or blank property splits into one empty step, which is skipped.
		for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
			if (step.isEmpty()) {
				continue;
			}
			Activity top = activities.peek();
			// The dialog is read before the step acts, so a word names a button of the dialog that
			// is already showing.
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			Button button = dialog != null && dialog.isShowing() ? button(dialog, step) : null;
			// Only unsigned numbers match, such as "240,266" or "90.5,500", and this check comes
			// before "back" and the button words.
			if (step.matches("\\d+(\\.\\d+)?,\\d+(\\.\\d+)?")) {
				String[] xy = step.split(",");
				tap(top, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			} else if (step.equals("back")) {
				top.onBackPressed();
			} else if (button != null) {
				button.performClick();
			} else {
				System.out.println("?? no such step here: " + step);
			}
			// Idling runs the posted work first, so follow sees the finishes and starts that the
			// step caused.
			shadowOf(Looper.getMainLooper()).idle();
			follow(top);
			print(step);
		}
	}

	private static Activity launch(Intent intent) {
		try {
			// The component's class name is loaded and must be an Activity, or asSubclass throws.
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** As Android would: finished activities give way, a started one comes to the front. */
	private void follow(Activity top) {
		Intent started = shadowOf(top).getNextStartedActivity();
		// Finished activities leave from any depth of the stack before the started one is pushed
		// to the front.
		activities.removeIf(Activity::isFinishing);
		if (started != null) {
			activities.push(launch(started));
		}
	}

	private static Button button(AlertDialog dialog, String text) {
		// Returns the first visible button, tried as positive, then negative, then neutral, whose
		// text is exactly the step.
		for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
			Button button = dialog.getButton(which);
			if (button != null && button.getVisibility() == Button.VISIBLE && text.contentEquals(button.getText())) {
				return button;
			}
		}
		return null;
	}

	private void print(String step) {
		Activity top = activities.peek();
		System.out.println("== after " + step + ": " + (top == null ? "the app has closed" : top.getClass().getSimpleName()));
		if (top instanceof BaseGameActivity) {
			for (Entity child : children((BaseGameActivity) top)) {
				String at = " at (" + Math.round(child.getX()) + "," + Math.round(child.getY()) + ")";
				if (child.isVisible() && child instanceof Text && !((Text) child).getText().isEmpty()) {
					// Newlines are escaped so that each entity stays on one output line.
					System.out.println("text \"" + ((Text) child).getText().replace("\n", "\\n") + "\"" + at);
				} else if (child.isVisible() && child instanceof Sprite) {
					// The texture region's toString is the image name that sprites() also matches
					// on.
					System.out.println("sprite " + ((Sprite) child).getTextureRegion() + at);
				}
			}
		}
		if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != shownToast) {
			shownToast = ShadowToast.getLatestToast();
			System.out.println("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			ShadowAlertDialog shadow = shadowOf(dialog);
			System.out.print("dialog \"" + shadow.getTitle() + "\": \"" + shadow.getMessage() + "\"");
			// Only buttons labelled Sí or No are listed.
			for (String text : new String[] {"Sí", "No"}) {
				if (button(dialog, text) != null) {
					System.out.print(" [" + text + "]");
				}
			}
			System.out.println();
		}
	}
}
