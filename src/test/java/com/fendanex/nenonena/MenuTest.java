package com.fendanex.nenonena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest extends ScreenTest {
	@Test
	public void startShowsGirlAndBoyWithTheListsLoaded() {
		Menu menu = open(Menu.class);
		assertEquals(java.util.Arrays.asList("NIÑA", "NIÑO"), texts(menu));
		assertEquals(1, sprites(menu, "girl.png").size());
		assertEquals(1, sprites(menu, "boy.png").size());
		assertTrue(Game.girlsCatList.contains("Núria"));
		assertTrue(Game.boysBasqueList.contains("Iñaki"));
	}
}
