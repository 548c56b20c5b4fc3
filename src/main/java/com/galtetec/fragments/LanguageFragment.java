/*
 * Lets the user switch between English and Arabic. Each click stores the language code in shared
 * preferences, asks the application to apply the stored locale, then recreates the activity so its
 * views reload in that language.
 */
package com.galtetec.fragments;

import android.support.v4.app.Fragment;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.sharedpreferences.Pref;
import com.galtetec.GalteTecApplication;
import com.galtetec.R;
import com.galtetec.data.SharedPrefs_;

@EFragment(R.layout.fragment_language)
public class LanguageFragment extends Fragment {

	@Pref
	protected SharedPrefs_ prefs;

	@Click
	protected void tv_en() {
		prefs.lang().put("en");
		GalteTecApplication.get().refreshLocale();
		// Recreation comes after refreshLocale so the rebuilt activity picks up the new locale.
		getActivity().recreate();
	}

	@Click
	protected void tv_ar() {
		prefs.lang().put("ar");
		GalteTecApplication.get().refreshLocale();
		getActivity().recreate();
	}
}
