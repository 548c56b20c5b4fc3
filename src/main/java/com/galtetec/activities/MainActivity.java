/*
 * Main screen of a signed-in user: a tab container of nine fragments, a left sliding menu to
 * switch them, and a banner ad. On creation it checks the stored login against the local database
 * and logs out on failure. Logout clears the history and the preferences but keeps the chosen
 * language, then opens the language or login screen.
 */
package com.galtetec.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.galtetec.R;
import com.galtetec.TabManager;
import com.galtetec.data.DatabaseAdapter;
import com.galtetec.data.Profile;
import com.galtetec.data.SharedPrefs_;
import com.galtetec.fragments.BMIFragment_;
import com.galtetec.fragments.FoodReplacementFragment_;
import com.galtetec.fragments.FruitsFragment_;
import com.galtetec.fragments.LanguageFragment_;
import com.galtetec.fragments.MyDietFragment_;
import com.galtetec.fragments.PauseDietFragment_;
import com.galtetec.fragments.ProfileHitoryFragment_;
import com.galtetec.fragments.RemarksFragment_;
import com.galtetec.fragments.UpdateInfoFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_main)
public class MainActivity extends FragmentActivity implements OnClickListener {

	/**
	 * Tags that tie menu entries to fragments in the tab manager; each must be unique.
	 */
	public static final String TAB_HOME = "tab1";
	public static final String TAB_REMARKS = "tab2";
	public static final String TAB_FOOD_REPLACEMENT = "tab3";
	public static final String TAB_FRUITS = "tab4";
	public static final String TAB_PAUSE = "tab5";
	public static final String TAB_BMI = "tab6";
	public static final String TAB_UPDATE = "tab7";
	public static final String TAB_PROFILE_HISTORY = "tab8";
	public static final String TAB_LANG = "tab9";

	private TabManager tabManager;
	private SlidingMenu menu;
	@Pref
	protected SharedPrefs_ prefs;
	/**
	 * A second preference store, filled by the login and signup screens and passed to the local
	 * login.
	 */
	@Pref
	protected com.galtetec.api.SharedPrefs_ apiPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The stored password is already a hash, so it is sent to the local login as is. A missing
		// username skips the database call.
		if (!prefs.username().exists() || !DatabaseAdapter.get().login(prefs.username().get(), prefs.password().get(), apiPrefs))
			logout();
	}

	@AfterViews
	protected void onAfterViews() {
		// Tabs come first so the tab container exists before the menu can switch it.
		createTabs();
		setupMenu();
		// Look up the AdView as a resource and load a request.
		AdView mAdView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	// create fragment tabs
	private void createTabs() {

		// Fragments are placed in the view with id realtabcontent.
		tabManager = new TabManager(this, R.id.realtabcontent);
		tabManager.addTab(TAB_HOME, MyDietFragment_.class, null);
		tabManager.addTab(TAB_REMARKS, RemarksFragment_.class, null);
		tabManager.addTab(TAB_FOOD_REPLACEMENT, FoodReplacementFragment_.class, null);
		tabManager.addTab(TAB_FRUITS, FruitsFragment_.class, null);
		tabManager.addTab(TAB_PAUSE, PauseDietFragment_.class, null);
		tabManager.addTab(TAB_BMI, BMIFragment_.class, null);
		tabManager.addTab(TAB_UPDATE, UpdateInfoFragment_.class, null);
		tabManager.addTab(TAB_PROFILE_HISTORY, ProfileHitoryFragment_.class, null);
		tabManager.addTab(TAB_LANG, LanguageFragment_.class, null);

		// Opens on the home tab, matching the menu's first entry.
		ChangeTab(TAB_HOME);

	}

	protected void ChangeTab(String tab) {
		tabManager.setCurrentTabByTag(tab);
	}

	// create side menu
	private void setupMenu() {
		// The menu slides in from the left over the whole window and leaves an offset strip of the
		// content in view.
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		menu.setMenu(R.layout.main_menu);

		// The top-bar button opens and closes the same menu the swipe does.
		findViewById(R.id.bt_menu).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.toggle();
			}
		});

		// This activity handles every menu entry; onClick maps each view id to a tab or to logout.
		menu.getMenu().findViewById(R.id.vg_home).setOnClickListener(this);
		menu.getMenu().findViewById(R.id.vg_remarks).setOnClickListener(this);
		menu.getMenu().findViewById(R.id.vg_food).setOnClickListener(this);
		menu.getMenu().findViewById(R.id.vg_fruits).setOnClickListener(this);
		menu.getMenu().findViewById(R.id.vg_pause_resume).setOnClickListener(this);
		menu.getMenu().findViewById(R.id.vg_bmi).setOnClickListener(this);
		menu.getMenu().findViewById(R.id.vg_update).setOnClickListener(this);
		menu.getMenu().findViewById(R.id.vg_profile).setOnClickListener(this);
		menu.getMenu().findViewById(R.id.vg_lang).setOnClickListener(this);
		menu.getMenu().findViewById(R.id.vg_logout).setOnClickListener(this);

		((TextView) menu.getMenu().findViewById(R.id.tv_welcome)).setText(getString(R.string.welcome, Profile.username));
		// The pause entry's label is set here once; it changes later only when updatePauseState is
		// called again.
		updatePauseState();
	}

	// show pause/resume option
	public void updatePauseState() {
		((TextView) menu.getMenu().findViewById(R.id.tv_pause_resume)).setText(getString((prefs.isPaused().get() ? R.string.resumediet
				: R.string.pausediet)));

	}

	@Override
	public void onClick(View v) {
		// Closes the menu first, then copies the clicked entry's label into the title bar. This
		// expects each entry to be a ViewGroup whose first child is a TextView.
		menu.toggle();
		((TextView) findViewById(R.id.tv_title)).setText(((TextView) ((ViewGroup) v).getChildAt(0)).getText());
		// The logout entry also changes the title before the activity finishes.
		switch (v.getId()) {
		case R.id.vg_home:
			ChangeTab(TAB_HOME);
			break;
		case R.id.vg_remarks:
			ChangeTab(TAB_REMARKS);
			break;
		case R.id.vg_food:
			ChangeTab(TAB_FOOD_REPLACEMENT);
			break;
		case R.id.vg_fruits:
			ChangeTab(TAB_FRUITS);
			break;
		case R.id.vg_pause_resume:
			ChangeTab(TAB_PAUSE);
			break;
		case R.id.vg_bmi:
			ChangeTab(TAB_BMI);
			break;
		case R.id.vg_update:
			ChangeTab(TAB_UPDATE);
			break;
		case R.id.vg_profile:
			ChangeTab(TAB_PROFILE_HISTORY);
			break;
		case R.id.vg_lang:
			ChangeTab(TAB_LANG);
			break;
		case R.id.vg_logout:
			logout();
			break;
		}

	}

	/**
	 * History is deleted even when the language screen comes next.
	 */
	private void logout() {
		DatabaseAdapter.get().deleteAllHistory();
		// With no language saved the user goes back to the language screen; otherwise the language
		// is read, all preferences cleared, and the language written back before the login screen
		// opens.
		if (!prefs.lang().exists()) {
			prefs.clear();
			startActivity(new Intent(getApplicationContext(), LanguageActivity_.class));
			finish();
		} else {
			String lang = prefs.lang().get();
			prefs.clear();
			prefs.lang().put(lang);
			startActivity(new Intent(getApplicationContext(), LoginActivity_.class));
			finish();
		}
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP with FLAG_ACTIVITY_NEW_TASK starts the main screen again on top of
	 * the task and removes what lies above an existing copy.
	 */
	public void restart() {
		startActivity(new Intent(this, MainActivity_.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
	}

}
