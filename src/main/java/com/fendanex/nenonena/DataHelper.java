/*
 * Stores names in a local SQLite database with four one-column tables: two lists of kept names and
 * two ignore lists, one of each per sex value from Game. Each method opens the database, runs one
 * query, insert or delete, and closes it again, so no connection is held between calls. The type
 * argument picks the table: Game.GIRL selects the girl table, and in addNen, isSaved, removeNen
 * and ignore any other value selects the boy table.
 */
package com.fendanex.nenonena;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DataHelper extends SQLiteOpenHelper {
	

	static private final String TAG = "DataHelper";
	
	/**
	 * Each table has only the nombre column, so rows are read back with column index 0.
	 */
	String []sqlCreate = {" CREATE TABLE Nenas (nombre TEXT);"
			,			" CREATE TABLE Nenes (nombre TEXT);"
			,			" CREATE TABLE IgnoreM (nombre TEXT);"
			,			" CREATE TABLE IgnoreW (nombre TEXT);"
			};
	
	public DataHelper(Context contexto) {
		// Version 5: an installed database with an older version is passed to onUpgrade when it is
		// next opened.
		super (contexto, "Nenonena", null, 5);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String s : sqlCreate) {
			db.execSQL (s);
		}
		Log.i(TAG, "Created DB");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionNueva) {
		// Upgrading drops all four tables before recreating them, so every kept and ignored name
		// is lost on a version change.
		db.execSQL ( "DROP TABLE IF EXISTS Nenas;");
		db.execSQL ( "DROP TABLE IF EXISTS Nenes;");
		db.execSQL ( "DROP TABLE IF EXISTS IgnoreM;");
		db.execSQL ( "DROP TABLE IF EXISTS IgnoreW;");

		for (String s : sqlCreate) {
			db.execSQL (s);
		}
	}
	
	void addNen (String nombre,int type) {
		SQLiteDatabase db = getWritableDatabase();
		
		String table = "Nenes";
		if (type == Game.GIRL) {
			table = "Nenas";
		}
		
		// This lookup keeps the table free of duplicates: a name already present is only logged,
		// not inserted again.
		Cursor cu = db.query(table, null, "nombre = ?", new String[] {nombre}, null, null, null);
		int result = cu.getCount();
		cu.close();
		
		if (result > 0) {
			Log.i(TAG, "El nombre " + nombre + " ya está guardado");
		}
		else {
		
			ContentValues values = new ContentValues ();
			values.put ("nombre", nombre);
			db.insert (table, null, values);
			
			Log.i(TAG, nombre + " saved");
		}
		
		db.close();
		
		
	}
	
	boolean isSaved (String nombre, int type) {
		SQLiteDatabase db = getWritableDatabase();
		
		String table = "Nenes";
		if (type == Game.GIRL) {
			table = "Nenas";
		}
				
		
		// The result is true when at least one row matches the exact name.
		Cursor cu = db.query(table, null, "nombre = ?", new String[] {nombre}, null, null, null);
		int result = cu.getCount();
		cu.close();
		
		if (result > 0) {
			db.close();
			return true;
		}
		else
		{
			db.close();
			return false;
		}

		
	}
	
	void removeNen (String nombre,int type) {
		SQLiteDatabase db = getWritableDatabase();
		
		String table = "Nenes";
		if (type == Game.GIRL) {
			table = "Nenas";
		}
		
		// Deletes every row with this exact name; an absent name deletes nothing.
		db.delete(table, "nombre=?", new String[] {nombre});
				
		Log.i(TAG, nombre + " delete");
		
		db.close();
		
		
	}

	void ignore (String nombre, int type) {
		SQLiteDatabase db = getWritableDatabase();
		
		String table = "IgnoreM";
		if (type == Game.GIRL) {
			table = "IgnoreW";
		}
		
		ContentValues values = new ContentValues ();
		values.put ("nombre", nombre);
		// No lookup precedes this insert, so each call adds a row even if the name is already
		// ignored.
		db.insert (table, null, values);
		
		Log.i(TAG, nombre + " saved");
		
		db.close();
		
	}

	
	public ArrayList<String> getList (int type) {
		ArrayList<String> l = new ArrayList<String>();
		
		SQLiteDatabase db = getReadableDatabase();
		
		String table = "";
		if (type == Game.BOY) {
			table = "Nenes";
		}
		else if (type == Game.GIRL) {
			table = "Nenas";
		}
		
		Cursor c = db.query(table,  null, null, null, null, null, null);
		
		// Walks every row in table order, adding its single column to the list; an empty table
		// returns an empty list.
		c.moveToFirst();
	    while (!c.isAfterLast()) {
			l.add(c.getString(0));
			c.moveToNext();
	    }
	    c.close();
		db.close();
		
		
		
		return l;
	}
	
	public ArrayList<String> getIgnoreList (int type) {
		ArrayList<String> l = new ArrayList<String>();
		
		SQLiteDatabase db = getWritableDatabase();
		
		String table = "";
		if (type == Game.BOY) {
			table = "IgnoreM";
		}
		else if (type == Game.GIRL) {
			table = "IgnoreW";
		}
		
		Cursor c = db.query(table,  null, null, null, null, null, null);
		
		c.moveToFirst();
	    while (!c.isAfterLast()) {
			l.add(c.getString(0));
			c.moveToNext();
	    }
	    c.close();
		db.close();
		
		
		
		return l;
	}

}
