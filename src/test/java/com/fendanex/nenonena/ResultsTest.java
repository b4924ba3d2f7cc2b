/*
 * Fills the static Game state as a finished test leaves it, then opens Results. Checks the
 * ranking, saving through DataHelper, and the ignore list that later draws skip.
 */
package com.fendanex.nenonena;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ResultsTest extends ScreenTest {
	/** The names of a finished test, with their joint points. */
	private static void finished(int sex, String names, int... points) {
		Game.sex = sex;
		Game.playList = new ArrayList<String>(asList(names.split(" ")));
		// Points pair with names by position; any name beyond the given points gets no entry.
		for (int i = 0; i < points.length; i++) {
			Game.points.put(Game.playList.get(i), points[i]);
		}
	}

	@Test
	public void resultsShowTheTenBestNamesWithTheirPercentage() {
		// Percentages are of the best score, 6, rounded: Eva's 5/6 gives 83, Alba's 2/6 gives 33
		// and 1/6 gives 17. Carla, last with 0, is not among the ten shown.
		finished(Game.GIRL, "Carla Ana Eva Sara Rosa Alba Julia Elena Irene Marta Laura", 0, 6, 5, 4, 3, 2, 1, 1, 1, 1, 1);
		List<String> shown = texts(open(Results.class));
		assertEquals(asList("Ana 100%", "Eva 83%", "Sara 67%", "Rosa 50%", "Alba 33%"), shown.subList(0, 5));
		// Five names tie at 1, so their order among themselves is left unchecked.
		assertEquals(new HashSet<String>(asList("Julia 17%", "Elena 17%", "Irene 17%", "Marta 17%", "Laura 17%")),
				new HashSet<String>(shown.subList(5, 10)));
	}

	@Test
	public void saveStoresTheNameOnceAndHidesItsButton() {
		finished(Game.GIRL, "Ana Eva Sara Rosa Alba Julia Elena Irene Marta Laura", 6, 5, 4, 4, 4, 4, 4, 4, 4, 4);
		Results results = open(Results.class);
		Sprite save = sprites(results, "save_w.png").get(0);
		tap(results, save);
		assertEquals("Guardado", ShadowToast.getTextOfLatestToast());
		assertFalse(save.isVisible());
		DataHelper data = new DataHelper(results);
		assertEquals(asList("Ana"), data.getList(Game.GIRL));
		assertTrue(data.getList(Game.BOY).isEmpty());

		// With Ana saved, her row has no save button: nine remain, and the first sits at y 105.
		Results again = open(Results.class);
		assertEquals(9, sprites(again, "save_w.png").size());
		assertEquals(105, sprites(again, "save_w.png").get(0).getY(), 0);
		// A tap at (435, 65), above the first remaining button, leaves Ana stored only once.
		tap(again, 435, 65);
		assertEquals(asList("Ana"), data.getList(Game.GIRL));
	}

	@Test
	public void namesThatEndWithNoPointsAreNeverDrawnAgain() {
		List<String> disliked = Game.boysCastList.subList(0, 2);
		// Only the first two names end with 0 points.
		finished(Game.BOY, String.join(" ", Game.boysCastList.subList(0, 10)), 0, 0, 1, 2, 3, 4, 5, 6, 1, 2);
		Results results = open(Results.class);
		assertEquals(new HashSet<String>(disliked), new HashSet<String>(new DataHelper(results).getIgnoreList(Game.BOY)));
		assertTrue(new DataHelper(results).getIgnoreList(Game.GIRL).isEmpty());

		// Position 3 asks for 100 names. That is more than the 40 Castilian names less the 2
		// ignored, so all 38 are drawn.
		Game.testLengthPos = 3;
		Game.catNames = Game.basNames = false;
		Test2 test = open(Test2.class);
		tap(test, sprites(test, "continue_m.png").get(0));
		assertEquals(38, Game.playList.size());
		assertFalse(Game.playList.contains(disliked.get(0)) || Game.playList.contains(disliked.get(1)));
	}
}
