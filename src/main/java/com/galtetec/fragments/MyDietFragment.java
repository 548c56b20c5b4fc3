/*
 * Shows the current diet plan as tappable meal and food-group panels and opens DietActivity_ for
 * the chosen panel. When the views are bound, it first advances the stored diet-day and diet-week
 * counters if the date changed and the diet is not paused. It then uses Profile to choose what is
 * visible: a no-diet notice, the allowed and forbidden pair, a single "all" text, or meal panels
 * shown only when Profile has entries for them. Click handlers pass the same meal keys as the
 * "diet" extra. An interstitial ad is created with the views and loaded on every resume.
 */
package com.galtetec.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import com.galtetec.R;
import com.galtetec.Utils;
import com.galtetec.activities.DietActivity_;
import com.galtetec.data.Profile;
import com.galtetec.data.SharedPrefs_;

import java.util.List;

@SuppressLint("DefaultLocale") @EFragment(R.layout.fragment_my_diet)
public class MyDietFragment extends Fragment {

	@ViewById
	protected ViewGroup vg_notallowed;
	@ViewById
	protected ViewGroup vg_allowed;
	@ViewById
	protected ViewGroup vg_breakfast;
	@ViewById
	protected ViewGroup vg_lunch;
	@ViewById
	protected ViewGroup vg_dinner;
	@ViewById
	protected TextView tv_no_diet;
	@ViewById
	protected TextView tv_all;
	@ViewById
	protected TextView tv_paused_diet;
	@Pref
	protected SharedPrefs_ prefs;
	@ViewById
	protected ViewGroup vg_snack1;
	@ViewById
	protected ViewGroup vg_snack2;
	@ViewById
	protected TextView tv_temp;
	/**
	 * Set in onAfterViews, which runs when the view is created and so before onResume, where
	 * requestNewInterstitial uses it.
	 */
	private InterstitialAd mInterstitialAd;

	@AfterViews
	public void onAfterViews() {
		// Create the interstitial.
		mInterstitialAd = new InterstitialAd(getActivity());
		mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

		// Without a diet only the notice is switched on; the other panels keep whatever visibility
		// the layout gives them.
		if (!Profile.hasDiet()) {
			tv_no_diet.setVisibility(View.VISIBLE);
		} else {
			// Advance the diet counters once per calendar day, unless the diet is paused
			if (!prefs.isPaused().get() && !Utils.getCurrentDate().equals(prefs.todayDate().get())) {
				// Each counter rises by exactly one per visit on a new date, not by the number of
				// days passed. For example, a stored date three days old still moves day 7 to day
				// 8 and week 2 to week 3.
				prefs.getDietDay().put(prefs.getDietDay().get() + 1);
				prefs.getDietWeek().put(prefs.getDietWeek().get() + 1);
				// Storing today's date makes later visits on the same day skip the increment.
				prefs.todayDate().put(Utils.getCurrentDate());
			}
			// Large diet types have two special layouts. All other types take the per-meal layout
			// in the else branch below.
			if (Profile.isLargeDietType()) {
				// Diet type 15 shows only the allowed and forbidden panels. It hides every meal
				// panel, the "all" text and the paused notice.
				if (Profile.dietType == 15) {
					vg_notallowed.setVisibility(View.VISIBLE);
					vg_allowed.setVisibility(View.VISIBLE);
					tv_all.setVisibility(View.GONE);
					vg_breakfast.setVisibility(View.GONE);
					vg_snack1.setVisibility(View.GONE);
					vg_lunch.setVisibility(View.GONE);
					vg_snack2.setVisibility(View.GONE);
					vg_dinner.setVisibility(View.GONE);
					tv_temp.setVisibility(View.GONE);
					tv_paused_diet.setVisibility(View.GONE);
				} else {
					// When Profile has an "all" entry, the first item of getDiet("all", false)
					// becomes the whole displayed plan, so that list must hold at least one item.
					// All other panels are hidden.
					if (Profile.getAllDiet("all") != null) {
						tv_all.setVisibility(View.VISIBLE);
						List<String> diet = Profile
								.getDiet("all", false);
						tv_all.setText(diet.get(0));

						vg_notallowed.setVisibility(View.GONE);
						vg_allowed.setVisibility(View.GONE);
						vg_breakfast.setVisibility(View.GONE);
						vg_snack1.setVisibility(View.GONE);
						vg_lunch.setVisibility(View.GONE);
						vg_snack2.setVisibility(View.GONE);
						vg_dinner.setVisibility(View.GONE);
						tv_temp.setVisibility(View.GONE);
						tv_paused_diet.setVisibility(View.GONE);
					} else {
						vg_notallowed.setVisibility(View.GONE);
						vg_allowed.setVisibility(View.GONE);
						tv_all.setVisibility(View.GONE);
						// Each meal panel is visible only when Profile returns a non-null entry
						// for its key. Snacks are looked up through getSnakDiet with their own
						// keys, the same keys the click handlers send.
						vg_breakfast
								.setVisibility(Profile.getDiet(
										getString(R.string.breakfast)) != null ? View.VISIBLE
										: View.GONE);
						vg_snack1
								.setVisibility(Profile.getSnakDiet(
										getString(R.string.snack1_db)) != null ? View.VISIBLE
										: View.GONE);
						vg_lunch.setVisibility(Profile.getDiet(
								getString(R.string.lunch)) != null ? View.VISIBLE
								: View.GONE);
						vg_snack2
								.setVisibility(Profile.getSnakDiet(
										getString(R.string.snack2_db)) != null ? View.VISIBLE
										: View.GONE);
						vg_dinner.setVisibility(Profile.getDiet(getString(R.string.dinner_db)) == null ? View.GONE
								: View.VISIBLE);
						// The paused notice follows the stored pause flag, which PauseDietFragment
						// toggles.
						tv_paused_diet
								.setVisibility(prefs.isPaused().get() ? View.VISIBLE
										: View.GONE);
					}
				}
			} else {
				// Other diet types use the same per-meal visibility rules as above, with the
				// allowed, forbidden and "all" panels hidden.
				vg_notallowed.setVisibility(View.GONE);
				vg_allowed.setVisibility(View.GONE);
				tv_all.setVisibility(View.GONE);
				vg_breakfast
						.setVisibility(Profile.getDiet(
								getString(R.string.breakfast)) != null ? View.VISIBLE
								: View.GONE);
				vg_snack1.setVisibility(Profile.getSnakDiet(
						getString(R.string.snack1_db)) != null ? View.VISIBLE
						: View.GONE);
				vg_lunch.setVisibility(Profile.getDiet(
						getString(R.string.lunch)) != null ? View.VISIBLE
						: View.GONE);
				vg_snack2.setVisibility(Profile.getSnakDiet(
						getString(R.string.snack2_db)) != null ? View.VISIBLE
						: View.GONE);
				vg_dinner.setVisibility(Profile.getDiet(getString(R.string.dinner_db)) == null ? View.GONE
						: View.VISIBLE);
				tv_paused_diet.setVisibility(prefs.isPaused().get() ? View.VISIBLE
						: View.GONE);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A fresh ad request is built and loaded each time the fragment resumes.
		requestNewInterstitial();
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	@Click
	public void vg_notallowed() {
		// Each click handler checks hasDiet, so a tap starts DietActivity_ only while a diet
		// exists. The "diet" extra carries the same key used to decide the panel's visibility.
		if (Profile.hasDiet()) {
			Intent i = new Intent(getActivity(), DietActivity_.class);
			i.putExtra("diet", getString(R.string.food_forbidden));
			startActivity(i);
		}
	}

	@Click
	public void vg_allowed() {
		if (Profile.hasDiet()) {
			Intent i = new Intent(getActivity(), DietActivity_.class);
			i.putExtra("diet", getString(R.string.food_allowed));
			startActivity(i);
		}
	}

	@Click
	public void vg_breakfast() {
		if (Profile.hasDiet()) {
			Intent i = new Intent(getActivity(), DietActivity_.class);
			i.putExtra("diet", getString(R.string.breakfast));
			startActivity(i);
		}
	}

	@Click
	public void vg_snack1() {
		if (Profile.hasDiet()) {
			Intent i = new Intent(getActivity(), DietActivity_.class);
			i.putExtra("diet", getString(R.string.snack1_db));
			// Snack panels also send isSnack=true, matching the getSnakDiet lookup used to show
			// them.
			i.putExtra("isSnack", true);
			startActivity(i);
		}
	}

	@Click
	public void vg_lunch() {
		if (Profile.hasDiet()) {
			Intent i = new Intent(getActivity(), DietActivity_.class);
			i.putExtra("diet", getString(R.string.lunch));
			startActivity(i);
		}
	}

	@Click
	public void vg_snack2() {
		if (Profile.hasDiet()) {
			Intent i = new Intent(getActivity(), DietActivity_.class);
			i.putExtra("diet", getString(R.string.snack2_db));
			i.putExtra("isSnack", true);
			startActivity(i);
		}
	}

	@Click
	public void vg_dinner() {
		if (Profile.hasDiet()) {
			Intent i = new Intent(getActivity(), DietActivity_.class);
			// Dinner uses the dinner_db key, as the visibility check does, while breakfast and
			// lunch use the breakfast and lunch strings.
			i.putExtra("diet", getString(R.string.dinner_db));
			startActivity(i);
		}
	}

}
