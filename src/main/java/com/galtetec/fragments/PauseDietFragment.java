/*
 * Toggles the diet's paused flag in shared preferences from a single button. setPauseState keeps
 * the button's label and top icon in line with the stored flag: resume text with the play icon
 * while paused, pause text with the pause icon otherwise. A click flips the flag, refreshes the
 * button, asks MainActivity to update its own pause display, then shows a confirmation dialog.
 */
package com.galtetec.fragments;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import com.galtetec.GalteTecApplication;
import com.galtetec.R;
import com.galtetec.activities.MainActivity;
import com.galtetec.data.SharedPrefs_;

@EFragment(R.layout.fragment_pause_diet)
public class PauseDietFragment extends Fragment {

	@ViewById
	protected TextView tv_pause;
	@Pref
	protected SharedPrefs_ prefs;

	@AfterViews
	protected void onAfterViews() {
		setPauseState();
	}

	protected void setPauseState() {
		if (prefs.isPaused().get()) {
			tv_pause.setText(getString(R.string.resumediet));
			tv_pause
					.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.play_icon, 0, 0);
		}else{
			tv_pause.setText(getString(R.string.pausediet));
			tv_pause
					.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.pause_icon, 0, 0);
		}

	}

	@Click
	protected void tv_pause() {
		// The flag is flipped first, so setPauseState, MainActivity and the message all read the
		// new value.
		prefs.isPaused().put(!prefs.isPaused().get());
		setPauseState();
		((MainActivity) getActivity()).updatePauseState();
		showMsg(getString(prefs.isPaused().get() ? R.string.alr_pause
				: R.string.alr_resume));
	}

	protected void showMsg(String msg) {
		GalteTecApplication.showDialog(getActivity(), msg);
	}
}
