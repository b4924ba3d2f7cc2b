/*
 * Plays Test2 through: the first partner rates the drawn names, the second rates the same names,
 * and then the results open. It also checks the back dialog, Game.selectNames and the wrapping of
 * the instructions. Each screen reads the static Game fields that are set before open.
 */
package com.fendanex.nenonena;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Looper;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.Font;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PlayTest extends ScreenTest {
	@Test
	public void bothPartnersRateTheSameDrawnNamesThenTheResultsOpen() {
		Game.sex = Game.GIRL;
		// Position 0 means a test of ten names, which is the " 10 " that the intro must contain.
		Game.testLengthPos = 0;
		// Only the Catalan list stays on, so every drawn name must come from girlsCatList.
		Game.espNames = Game.basNames = false;
		Test2 test = open(Test2.class);
		String intro = texts(test).get(0);
		assertTrue(intro.contains(" 10 "));
		assertTrue(intro.endsWith(test.getString(Game.order == Game.EL ? R.string.comienzael : R.string.comienzaella)));

		Sprite next = sprites(test, "continue_w.png").get(0);
		tap(test, next);
		// A copy keeps the first partner's order, because the second round compares playList only
		// as a set.
		List<String> drawn = new ArrayList<String>(Game.playList);
		assertEquals(10, new HashSet<String>(drawn).size());
		assertTrue(Game.girlsCatList.containsAll(drawn));
		for (int i = 0; i < 10; i++) {
			assertEquals(asList(drawn.get(i)), texts(test));
			// The first partner's ratings cycle 1, 2, 3, 4, 1, ... through the button images.
			tap(test, sprites(test, (i % 4 + 1) + "_w.png").get(0));
		}
		String goesOn = test.getString(Game.order == Game.EL ? R.string.continuaella : R.string.continuael);
		assertEquals(asList(test.getString(R.string.instrucciones2) + goesOn), texts(test));

		tap(test, next);
		assertEquals(new HashSet<String>(drawn), new HashSet<String>(Game.playList));
		for (int i = 0; i < 10; i++) {
			assertEquals(asList(Game.playList.get(i)), texts(test));
			tap(test, sprites(test, "2_w.png").get(0));
		}
		for (int i = 0; i < 10; i++) {
			// Each name's points end equal to its first rating, i%4+1, even though every second
			// rating was 2: the sixth name, i = 5, stores 2.
			assertEquals(i % 4 + 1, (int) Game.points.get(drawn.get(i)));
		}
		assertEquals(asList(test.getString(R.string.resultados)), texts(test));
		assertFalse(test.isFinishing());
		tap(test, next);
		assertEquals(Results.class.getName(), started(test));
		assertTrue(test.isFinishing());
	}

	@Test
	public void backAsksBeforeQuittingTheTest() {
		Test2 test = open(Test2.class);
		test.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(test.isFinishing());

		test.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(test.isFinishing());
	}

	@Test
	public void drawTakesAtMostTheTestLengthOfDistinctNamesWhole() throws InterruptedException {
		Game.sex = Game.BOY;
		Game.testLengthPos = 0;
		Game.catNames = Game.basNames = false;
		List<String> ten = new ArrayList<String>(Game.boysCastList.subList(0, 10));
		Game.boysCastList.retainAll(ten);
		Game.selectNames();
		assertEquals(ten, Game.playList);

		// 18 entries but 9 names, as when a name stands in two language lists.
		List<String> nine = ten.subList(0, 9);
		Game.boysCastList.retainAll(nine);
		Game.boysCatList.clear();
		Game.boysCatList.addAll(nine);
		Game.catNames = true;
		// A daemon thread with a ten-second join turns a draw that hangs into a failed assertion
		// instead of a stuck run, and the daemon flag lets the JVM exit past it.
		Thread draw = new Thread(Game::selectNames);
		draw.setDaemon(true);
		draw.start();
		draw.join(10000);
		assertFalse("the draw hangs", draw.isAlive());
		// Nine distinct names fall short of the length ten, and the draw returns those nine in
		// list order.
		assertEquals(nine, Game.playList);
	}

	@Test
	public void instructionsWrapAtTheGivenWidth() {
		// Robolectric's Paint measures one unit a character.
		Font font = new Font(null, Typeface.DEFAULT, 25, true, 0);
		// "uno dos" measures 7 of the 8 allowed; adding " tres" makes 12, so the line breaks
		// there.
		assertEquals("uno dos\ntres", Test2.getNormalizedText(font, "uno dos tres", 8));
		// A word wider than the width, here 10 against 5, stays whole on a line of its own.
		assertEquals("a\nlarguísimo\nb", Test2.getNormalizedText(font, "a larguísimo b", 5));
		assertEquals("sinespacios", Test2.getNormalizedText(font, "sinespacios", 1));
	}
}
