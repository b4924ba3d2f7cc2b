/*
 * Checks the two opening menus through ScreenTest's helpers: the texts and sprites each screen
 * attaches, the static Game state that a tap sets, and the activity that the tap starts next.
 */
package com.fendanex.nenonena;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest extends ScreenTest {
	@Test
	public void startShowsGirlAndBoyWithTheListsLoaded() {
		Menu menu = open(Menu.class);
		assertEquals(asList("NIÑA", "NIÑO"), texts(menu));
		assertEquals(1, sprites(menu, "girl.png").size());
		assertEquals(1, sprites(menu, "boy.png").size());
		// A count of 40 shows that the list was loaded once for this test's application, because
		// ScreenTest empties the static lists after each test.
		assertEquals(40, Game.boysCastList.size());
		assertTrue(Game.boysCastList.contains("José"));
		assertTrue(Game.girlsCatList.contains("Núria"));
		assertTrue(Game.boysBasqueList.contains("Iñaki"));
	}

	@Test
	public void tappingAnImageChoosesTheSexAndOpensItsMenu() {
		Menu menu = open(Menu.class);
		tap(menu, sprites(menu, "boy.png").get(0));
		assertEquals(Game.BOY, Game.sex);
		assertEquals(Menu2.class.getName(), started(menu));
		// A fresh Menu2 reads Game.sex when it opens: the boy's screen gets the "_m" images and
		// the girl's gets the "_w" images.
		assertEquals(1, sprites(open(Menu2.class), "mynames_m.png").size());

		tap(menu, sprites(menu, "girl.png").get(0));
		assertEquals(Game.GIRL, Game.sex);
		assertEquals(Menu2.class.getName(), started(menu));
		assertEquals(1, sprites(open(Menu2.class), "test_w.png").size());
	}

	@Test
	public void secondMenuOpensTheTestSettingsAndTheSavedNames() {
		Game.sex = Game.GIRL;
		Menu2 menu = open(Menu2.class);
		tap(menu, sprites(menu, "test_w.png").get(0));
		assertEquals(Test1.class.getName(), started(menu));
		tap(menu, sprites(menu, "mynames_w.png").get(0));
		assertEquals(ViewSaved.class.getName(), started(menu));
	}
}
