/*
 * Checks saved names: DataHelper keeps each name once per sex, and ViewSaved shows them ten to a
 * page with next, previous and a delete beside each. Also checks how Game.getSavedListPages counts
 * pages.
 */
package com.fendanex.nenonena;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SavedTest extends ScreenTest {
	/** Saves twelve names for boys, Nombre00 to Nombre11, and opens the saved names. */
	private static List<String> twelveSaved() {
		Game.sex = Game.BOY;
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < 12; i++) {
			names.add(String.format("Nombre%02d", i));
			// Each save goes through a new DataHelper on the application, which is the store that
			// ViewSaved then reads.
			new DataHelper(RuntimeEnvironment.getApplication()).addNen(names.get(i), Game.BOY);
		}
		return names;
	}

	@Test
	public void savedNamesShowTenAPageWithNextAndPrevious() {
		List<String> names = twelveSaved();
		ViewSaved saved = open(ViewSaved.class);
		Sprite next = sprites(saved, "next.png").get(0);
		Sprite previous = sprites(saved, "prev.png").get(0);
		assertEquals(names.subList(0, 10), texts(saved));
		assertTrue(next.isVisible());
		// On the first of two pages, only the next button shows.
		assertFalse(previous.isVisible());

		tap(saved, next);
		assertEquals(names.subList(10, 12), texts(saved));
		assertFalse(next.isVisible());
		assertTrue(previous.isVisible());

		tap(saved, previous);
		assertEquals(names.subList(0, 10), texts(saved));
	}

	@Test
	public void deleteRemovesTheNameBesideItAndTheListClosesUp() {
		List<String> names = twelveSaved();
		ViewSaved saved = open(ViewSaved.class);
		// Deleting Nombre00 moves Nombre10 up onto the first page, which then shows Nombre01 to
		// Nombre10.
		tap(saved, sprites(saved, "cancel48.png").get(0));
		assertEquals(names.subList(1, 11), texts(saved));

		tap(saved, sprites(saved, "next.png").get(0));
		tap(saved, sprites(saved, "cancel48.png").get(0));
		// The second page then held only Nombre11, so deleting it leaves that page empty.
		assertEquals(Collections.emptyList(), texts(saved));
		assertEquals(names.subList(1, 11), new DataHelper(saved).getList(Game.BOY));
	}

	@Test
	public void pagesRoundUpWithOneForNoNames() {
		Game.playList = new ArrayList<String>();
		// Pages are the size of Game.playList over ten, rounded up, with a minimum of 1: 0 gives
		// 1, 10 gives 1 and 11 gives 2.
		assertEquals(1, Game.getSavedListPages());
		Game.playList.addAll(Collections.nCopies(10, "Ana"));
		assertEquals(1, Game.getSavedListPages());
		Game.playList.add("Eva");
		assertEquals(2, Game.getSavedListPages());
	}

	@Test
	public void eachSexKeepsANameOnceUntilItIsDeleted() {
		DataHelper data = new DataHelper(RuntimeEnvironment.getApplication());
		data.addNen("Ane", Game.GIRL);
		// A second save of the same name for girls adds nothing, while the boys' copy is kept
		// apart.
		data.addNen("Ane", Game.GIRL);
		data.addNen("Ane", Game.BOY);
		assertTrue(data.isSaved("Ane", Game.GIRL));
		assertEquals(asList("Ane"), data.getList(Game.GIRL));
		data.removeNen("Ane", Game.GIRL);
		assertFalse(data.isSaved("Ane", Game.GIRL));
		assertEquals(asList("Ane"), data.getList(Game.BOY));
	}
}
