/*
 * Holds the running application in a static field and, at start, applies the language saved in
 * preferences to the app's resources; other code reaches the preferences and a plain OK message
 * dialog through it.
 */
package com.galtetec;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.galtetec.data.SharedPrefs_;

import java.util.Locale;

public class GalteTecApplication extends Application {

	private static GalteTecApplication instance;

	/**
	 * Returns null until onCreate has run.
	 */
	public static GalteTecApplication get() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		refreshLocale();
	}

	/**
	 * Each call builds a new preferences wrapper over this application context.
	 */
	public SharedPrefs_ getPrefs() {
		return new SharedPrefs_(this);
	}

	// apply the saved language to the app's resources
	public void refreshLocale() {
		String lang = getPrefs().lang().get();
		// An empty saved language returns early and leaves the system locale in place.
		if (lang.length() == 0) {
			return;
		}
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration(getResources().getConfiguration());
		config.setLocale(locale);
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
	}

	public static void showDialog(Context context, String msg) {
		new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
	}
}
