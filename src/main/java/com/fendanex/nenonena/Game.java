/*
 * Holds the state of a name-choosing round in static fields that every screen shares: the chosen
 * sex, the language filters, the name pools read from assets, the current playList and a points
 * table keyed by name. initNames must fill the pools before selectNames draws up to the test
 * length of names from the enabled pools, leaving out the database ignore list for the current
 * sex. After scoring, sortNames orders playList by points and ignoreBad sends zero-point names to
 * the ignore list. The same playList is reused for kept names, which load replaces from the
 * database and the paging helpers read.
 */
package com.fendanex.nenonena;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Random;

public class Game {
	public static final String TAG = "Game";

	public static Game current = null;
	static public Random rnd = new Random ();
	
	/**
	 * Score per name; sortNames, ignoreBad and getPerc look names up here, and selectNames clears
	 * it.
	 */
	static public Hashtable<String, Integer> points = new Hashtable<String, Integer> ();
	static public ArrayList<String> playList = new ArrayList<String> ();
	static public ArrayList<String> selectableList = new ArrayList<String> ();
	static public ArrayList<String> boysCastList = new ArrayList<String> ();
	static public ArrayList<String> girlsCastList = new ArrayList<String> ();
	static public ArrayList<String> boysCatList = new ArrayList<String> ();
	static public ArrayList<String> girlsCatList = new ArrayList<String> ();
	static public ArrayList<String> boysBasqueList = new ArrayList<String> ();
	static public ArrayList<String> girlsBasqueList = new ArrayList<String> ();
	
	/**
	 * delete removes names from these lists as well as from the database.
	 */
	static public ArrayList<String> savedBoysList = new ArrayList<String> ();
	static public ArrayList<String> savedGirlsList = new ArrayList<String> ();
	
	static public boolean espNames = true;
	static public boolean catNames = true;
	static public boolean basNames = true;
	
	static public int sex = Game.NOT_DECIDED;
	static public  int order = Game.NOT_DECIDED;
	static public int status = Game.NOT_STARTED;
	
	static public ArrayList<String> gameList = new ArrayList<String> ();
	
	/**
	 * Index into testLengthValues; starting at 1 gives a default length of 25.
	 */
	static public int testLengthPos=1;
	static public int testLengthValues[]={10,25,50,100};
	
	static public int getTestLength () {
		return testLengthValues[testLengthPos];
	}
	
	static public int reduceTestLength () {
		// Steps down and clamps at index 0, so repeated calls stop at 10.
		testLengthPos--;
		if (testLengthPos<0)
			testLengthPos=0;
		return testLengthValues[testLengthPos];
		
	}
	
	static public int increaseTestLength () {
		// Clamps at the last index, so repeated calls stop at 100.
		testLengthPos++;
		if (testLengthPos>=testLengthValues.length)
			testLengthPos=testLengthValues.length-1;
		return testLengthValues[testLengthPos];
	}

	public static final int NOT_STARTED = 0;
	public static final int TURN_1 = 1;
	public static final int TURN_2 = 2;
	public static final int FINISHED = 3;
	
	public static final int NOT_DECIDED = 0;
	public static final int BOY = 1;
	public static final int GIRL = 2;
	public static final int EL = 3;
	public static final int ELLA = 4;
	

	
	static public String getFlag () {
		if (Game.sex == BOY) {
			return "_m";
		}
		else if (Game.sex == GIRL) {
			return "_w";
		}
		
		return "";
	}

	static public void initNames () {
		initNames(boysCastList,"cast_m.txt");
		initNames(boysCatList,"cat_m.txt");
		initNames(boysBasqueList,"basque_m.txt");
		
		initNames(girlsCastList,"cast_w.txt");
		initNames(girlsCatList,"cat_w.txt");
		initNames(girlsBasqueList,"basque_w.txt");
		
		
	}
	
	/**
	 * Appends each line of the asset, decoded as ISO-8859-1, to wordList without trimming or
	 * deduplicating, so calling it twice for the same list adds every name again. On an
	 * IOException the list keeps the lines read before it.
	 */
	static public void initNames (ArrayList<String> wordList, String filename) {
		BufferedReader in = null;
		try {
			in = new BufferedReader	(new InputStreamReader(
					Nenonena.getAppContext().getAssets().open(filename), "ISO-8859-1"));
			String str = null;
			while ((str = in.readLine()) != null) {
				wordList.add(str);
			}
			
			
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in!=null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		
		for (String word : wordList) {
			Log.i (Game.TAG, word);
		}

	}

	static public void selectNames () {
		// The pool is rebuilt from scratch on each call; a sex other than BOY or GIRL leaves it
		// empty.
		selectableList.clear();
		
		if (sex == Game.BOY) {
			if (espNames)
				selectableList.addAll(boysCastList);
			if (catNames)	
				selectableList.addAll(boysCatList);
			if (basNames)	
				selectableList.addAll(boysBasqueList);
		}
		if (sex == Game.GIRL) {
			if (espNames)	
				selectableList.addAll(girlsCastList);
			if (catNames)	
				selectableList.addAll(girlsCatList);
			if (basNames)	
				selectableList.addAll(girlsBasqueList);
		}

		DataHelper dbh = new DataHelper(Nenonena.getAppContext());
		ArrayList<String> ignoreList = dbh.getIgnoreList(sex);
		
		Log.i (Game.TAG, "Nombres seleccionables: " + selectableList.size());
		Log.i (Game.TAG, "Eliminando nombres ignorados");
		// removeAll drops every copy of an ignored name, including copies that came from several
		// language lists.
		selectableList.removeAll(ignoreList);
		Log.i (Game.TAG, "Nombres seleccionables: " + selectableList.size());
		
		
		// Both are cleared so the new round starts with no names or scores from the last one.
		playList.clear();		
		points.clear();
		
		// Names repeated across lists count once, so the draw always finds a new name, and a list of
		// at most the test length distinct names is copied whole. The i-- redraws a name that was
		// already picked, which keeps playList free of repeats.
		LinkedHashSet<String> distinctNames = new LinkedHashSet<String>(selectableList);
		if (distinctNames.size()>Game.getTestLength()) {

			for (int i=0;i<Game.getTestLength();i++) {
				// The draw is from selectableList with its repeats, so a name found in two
				// language lists is twice as likely to be picked.
				int index = rnd.nextInt(selectableList.size());
				String name = selectableList.get(index);
				if (!playList.contains(name)) {
					playList.add(name);
				}
				else {
					i--;
				}
			}

		}
		else {
			playList.addAll(distinctNames);
		}
		
		
	}

	static public void randomNames () {
		Collections.shuffle(playList);
	}
	
	static public void sortNames () {
		// The shuffle gives names with equal points a random order, since the swaps below never
		// move equal scores past each other.
		Collections.shuffle(playList);
		
		// Orders playList by descending points: element i is swapped with each earlier element
		// that scores less. Example with scores 1,3,2: i=1 swaps to 3,1,2, then i=2 swaps with
		// position 1 to give 3,2,1.
		for (int i=0;i<playList.size();i++) {
			for (int j=0;j<i;j++) {
				if (points.get(playList.get(j)) < points.get(playList.get(i))) {
					String t = playList.get(j);
					playList.set(j, playList.get(i));
					playList.set(i, t);
				}
			}
		}
	}
	static public void ignoreBad () {
		Log.i (Game.TAG, "Ignorando");
		DataHelper dbh = new DataHelper(Nenonena.getAppContext());
		for (int i=0;i<playList.size();i++) {
			// Names with zero points go to the ignore table for Game.sex, so later calls to
			// selectNames leave them out.
			if (points.get(playList.get(i)) == 0) {
				dbh.ignore(playList.get(i), Game.sex);
				Log.i (Game.TAG, "Ignorando " + playList.get(i));
			}
		}
	}
	
	static public String getElectedName (int i) {
		return playList.get(i);
	}
	
	private static DecimalFormat df = new DecimalFormat("##%");
	
	static public String getPerc (String nombre) {
		int i = points.get(nombre);
		// Points divided by 6, formatted as a whole percentage: 3 points gives 0.5, shown as 50%.
		float f = i / 6.0F;
		
		return df.format(f);
	}

	static public void save (int index, int type) {
		// index refers to playList, so this and isSaved work only once a list has been built.
		String nombre = getElectedName(index);
		
		DataHelper dbh = new DataHelper(Nenonena.getAppContext()); 
		dbh.addNen(nombre, type);
	}
	
	static public boolean isSaved (int index, int type) {
		String nombre = getElectedName(index);
		
		DataHelper dbh = new DataHelper(Nenonena.getAppContext());
		return dbh.isSaved(nombre,type);
	}
	
	static public void load (int type) {
		playList.clear();
		DataHelper dbh = new DataHelper(Nenonena.getAppContext());
		// playList now holds the kept names from the database, so getSavedName and
		// getSavedListPages read those instead of a game list.
		playList = dbh.getList(type);
	}

	public static String getSavedName(int i) {
		// Indexes at or past the end return an empty string instead of throwing.
		if (i<playList.size()) {
			return playList.get(i); 
		}
		else
		{
			return "";
		}
	}
	
	static public void delete(String savedName,int sex) {
		if (sex == Game.BOY) {
			// playList is not touched here, so a name deleted after load stays in playList until
			// load runs again.
			savedBoysList.remove(savedName);
		}
		if (sex == Game.GIRL) {
			savedGirlsList.remove(savedName);
		}
		
		Log.i (Game.TAG, "Removed " + savedName + " from list");

		DataHelper dbh = new DataHelper(Nenonena.getAppContext());
		dbh.removeNen(savedName,sex);
		
		Log.i (Game.TAG, "Removed " + savedName + " from database");
	}

	public static int getSavedListPages() {
		int items= Game.playList.size(); 
		Log.i (Game.TAG, "items: " + items);
		// Ten names per page, rounded up with at least one page: 0 items gives (-1)/10+1 = 1 since
		// Java division truncates toward zero, 10 gives 1 and 11 gives 2.
		return (items -1) / 10 + 1;
	}
	
	
}
