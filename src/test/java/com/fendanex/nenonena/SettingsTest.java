/*
 * Drives the Test1 settings screen: the arrows step the test length through 10, 25, 50 and 100,
 * each language list has a tick and a cross that toggle it, and start opens Test2.
 */
package com.fendanex.nenonena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class SettingsTest extends ScreenTest {
	@Test
	public void settingsChangeTheLengthAndTheListsThenStartTheTest() {
		Game.sex = Game.BOY;
		// ScreenTest leaves testLengthPos at 1, which shows as 25.
		Test1 settings = open(Test1.class);
		assertTrue(texts(settings).contains("25"));
		tap(settings, sprites(settings, "up.png").get(0));
		assertEquals(50, Game.getTestLength());
		assertTrue(texts(settings).contains("50"));
		tap(settings, sprites(settings, "down.png").get(0));
		tap(settings, sprites(settings, "down.png").get(0));
		assertEquals(10, Game.getTestLength());
		assertTrue(texts(settings).contains("10"));

		// The second tick and the second cross belong to the Catalan list.
		Sprite catalanTick = sprites(settings, "apply48.png").get(1);
		Sprite catalanCross = sprites(settings, "cancel48.png").get(1);
		tap(settings, catalanTick);
		assertFalse(Game.catNames);
		assertFalse(catalanTick.isVisible());
		assertTrue(catalanCross.isVisible());
		assertTrue(Game.espNames && Game.basNames);
		tap(settings, catalanCross);
		assertTrue(Game.catNames);
		assertTrue(catalanTick.isVisible());

		// A boy's screen uses the "_m" start image, and starting the test also finishes the
		// settings screen.
		tap(settings, sprites(settings, "start_m.png").get(0));
		assertEquals(Test2.class.getName(), started(settings));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void lengthStaysBetween10And100() {
		Game.testLengthPos = 3;
		// Both ends hold: up at 100 and down at 10 return the length unchanged.
		assertEquals(100, Game.increaseTestLength());
		assertEquals(100, Game.getTestLength());
		Game.testLengthPos = 0;
		assertEquals(10, Game.reduceTestLength());
		assertEquals(10, Game.getTestLength());
	}
}
