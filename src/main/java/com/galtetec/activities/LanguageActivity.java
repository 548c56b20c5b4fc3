/*
 * Lets the user pick English or Arabic, stores the code in the shared preferences and reapplies
 * the locale before the login screen opens.
 */
package com.galtetec.activities;

import android.app.Activity;
import android.content.Intent;

import com.galtetec.GalteTecApplication;
import com.galtetec.R;
import com.galtetec.data.SharedPrefs_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_language)
public class LanguageActivity extends Activity {

	@Pref
	protected SharedPrefs_ prefs;

	@Click
	protected void tv_en() {
		prefs.lang().put("en");
		// Runs before the login screen starts, so that screen is built in the chosen language.
		GalteTecApplication.get().refreshLocale();
		startActivity(new Intent(getApplicationContext(), LoginActivity_.class));
	}

	@Click
	protected void tv_ar() {
		prefs.lang().put("ar");
		GalteTecApplication.get().refreshLocale();
		startActivity(new Intent(getApplicationContext(), LoginActivity_.class));
	}
}
