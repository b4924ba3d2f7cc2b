/*
 * Saves the application context in a static field at process start, then calls Game.initNames()
 * before any activity runs.
 */
package com.fendanex.nenonena;

import android.app.Application;
import android.content.Context;

public class Nenonena extends Application {
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		Nenonena.context = getApplicationContext();
		Game.initNames();
	}
	public static Context getAppContext() {
		return Nenonena.context;
	}
}
