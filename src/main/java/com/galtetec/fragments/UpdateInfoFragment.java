/*
 * Edit form for the user's profile. onAfterViews fills the fields from Profile and splits the
 * stored birth date into year, month and day for the date picker. update_info_bt_update validates
 * the form, turns the radio choices into ints and passes them to updateUser. updateUser writes to
 * the local database and, only if that succeeds, sends the same values through
 * ApiManager.updateInfo; on full success it replaces the stored login name and password hash. The
 * view fields, prefs and click wiring come from UpdateInfoFragment_, which also runs updateUser in
 * the background.
 */
package com.galtetec.fragments;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galtetec.GalteTecApplication;
import com.galtetec.R;
import com.galtetec.Utils;
import com.galtetec.api.SharedPrefs_;
import com.galtetec.data.ApiManager;
import com.galtetec.data.DatabaseAdapter;
import com.galtetec.data.Profile;

import org.json.JSONException;

public class UpdateInfoFragment extends Fragment {
	/**
	 * Month is 0-based, as DatePickerDialog expects; the date text shows it plus one.
	 */
	private int month;
	private int year;
	private int day;

	protected RadioGroup update_info_radio_sports;
	protected RadioButton update_info_radioFemale;
	protected TextView update_info_et_date;
	protected RadioButton update_info_radioMale;
	protected RadioButton update_info_radio_maximum;
	protected RadioButton update_info_radio_minimum;
	protected EditText update_info_et_email_address;
	protected RadioGroup update_info_radio_prefered_diet;
	protected RadioGroup update_info_radioSex;

	protected EditText update_info_et_password;
	protected EditText update_info_et_weight;
	protected EditText update_info_et_username;
	protected EditText update_info_et_country;
	protected EditText update_info_et_height;
	protected EditText update_info_et_phonenumber;
	protected RadioButton update_info_radio_vegetarian;
	protected RadioButton update_info_radio_protein;
	protected RadioButton update_info_radio_mixed;
	protected SharedPrefs_ prefs;

	/**
	 * Created in onAfterViews, so setBusy needs that method to have run first.
	 */
	private ProgressDialog progress;

	protected void onAfterViews() {
		progress = new ProgressDialog(getActivity());
		progress.setMessage(getString(R.string.updating_profile));
		update_info_et_username.setText(Profile.username);
		update_info_et_email_address.setText(Profile.email);
		update_info_et_country.setText(Profile.country);
		update_info_et_phonenumber.setText(Profile.phone);
		update_info_et_height.setText(Profile.height + "");
		update_info_et_weight.setText(Profile.weight + "");
		update_info_et_date.setText(Profile.dob);

		// Gender 1 checks the male button, and any other value checks female.
		if (Profile.gender == 1) {
			update_info_radioMale.setChecked(true);
		} else {
			update_info_radioFemale.setChecked(true);
		}
		// The stored diet is compared with the radio labels' text, so any value matching neither
		// the vegetarian nor the protein label selects Mixed. preferableDiet must be non-null
		// here.
		if (Profile.preferableDiet
				.equals(update_info_radio_vegetarian.getText())) {
			update_info_radio_vegetarian.setChecked(true);
		} else if (Profile.preferableDiet.equals(update_info_radio_protein
				.getText())) {
			update_info_radio_protein.setChecked(true);
		} else {
			update_info_radio_mixed.setChecked(true);
		}
		// Sports 1 checks the minimum button, and any other value checks maximum;
		// update_info_bt_update uses the same encoding.
		if (Profile.sports == 1) {
			update_info_radio_minimum.setChecked(true);
		} else {
			update_info_radio_maximum.setChecked(true);
		}

		// The date text holds a 1-based month; the picker expects a 0-based one
		String[] date = update_info_et_date.getText().toString().split("-");
		// The text must have at least three dash-separated numeric parts, or parsing throws. For
		// example, parts "05" and "17" give month 4 and day 17, and trim() removes the trailing
		// space the picker appends.
		year = Integer.parseInt(date[0].trim());
		month = Integer.parseInt(date[1].trim()) - 1;
		day = Integer.parseInt(date[2].trim());
	}

	protected void update_info_bt_update() {

		if (!valid()) {
			return;
		}

		int SexSelectId = update_info_radioSex.getCheckedRadioButtonId();
		int SportSelectId = update_info_radio_sports.getCheckedRadioButtonId();

		// Sex is encoded as 1 for the male button and 0 otherwise, matching how onAfterViews reads
		// Profile.gender.
		int SexSelected = SexSelectId == R.id.update_info_radioMale ? 1 : 0;
		// The diet value is the checked button's position among the group's children. For example,
		// the third child gives 2, which updateUser maps to "Mixed", so this relies on the
		// buttons' layout order.
		View selectedDiet = getActivity().findViewById(
				update_info_radio_prefered_diet
						.getCheckedRadioButtonId());
		int DietSelected = update_info_radio_prefered_diet
				.indexOfChild(selectedDiet);
		int SportSelected = SportSelectId == R.id.update_info_radio_minimum ? 1
				: 0;

		updateUser(SexSelected, DietSelected, SportSelected);
	}

	protected void update_info_et_date() {

		// The picker opens at the date parsed in onAfterViews or last chosen.
		DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
				new OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						UpdateInfoFragment.this.year = year;
						UpdateInfoFragment.this.month = monthOfYear;
						UpdateInfoFragment.this.day = dayOfMonth;
						// The month is written back 1-based in the same year-month-day dash format
						// onAfterViews parses; for example, monthOfYear 5 is written as 6.
						update_info_et_date.setText(new StringBuilder()
								.append(UpdateInfoFragment.this.year)
								.append("-").append(month + 1).append("-")
								.append(day).append(" "));
					}
				}, year, month, day);
		datePickerDialog.show();

	}

	protected void updateUser(int sex, int diet, int sports) {
		// updateUser runs on a background thread in UpdateInfoFragment_, so setBusy and showMsg
		// are posted to the fragment's handler there.
		setBusy(true);

		// The diet index from update_info_bt_update selects the name saved to the local database.
		String[] dietType = { "Vegetarian", "Protein", "Mixed" };
		boolean success = false;
		// A height or weight that is not numeric throws before the write, which leaves success
		// false. Only the number alert is shown, and nothing is sent to the server.
		try {
			success = DatabaseAdapter.get()
				.updateUserInfo(
						update_info_et_username.getText().toString(),
						update_info_et_email_address.getText().toString(),
						update_info_et_password.getText().toString(),
						update_info_et_phonenumber.getText().toString(),
						update_info_et_country.getText().toString(),
						update_info_et_date.getText().toString(), sex,
						Float.parseFloat(update_info_et_height.getText().toString()),
						Integer.parseInt(update_info_et_weight.getText().toString()), sports,
						dietType[diet],
						prefs);
		} catch (NumberFormatException e) {
			showMsg(getString(R.string.alr_number));
		}

		String msg = null;
		if (success) {
			try {
				// A null result counts as success, and any returned text is shown in place of the
				// success message. The diet index is recomputed here from the radio group instead
				// of using the diet argument.
				msg = ApiManager.updateInfo(
							update_info_et_username.getText().toString(),
							update_info_et_email_address.getText().toString(),
							update_info_et_password.getText().toString(),
							update_info_et_phonenumber.getText().toString(),
							update_info_et_country.getText().toString(),
							update_info_et_date.getText().toString(), sex,
							Float.parseFloat(update_info_et_height.getText().toString()),
							Integer.parseInt(update_info_et_weight.getText().toString()), sports,
							update_info_radio_prefered_diet
									.indexOfChild(getActivity()
											.findViewById(
											update_info_radio_prefered_diet
													.getCheckedRadioButtonId())));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
				// A JSON error shows the server alert, and the stored credentials are not
				// replaced.
				msg = getString(R.string.alr_server);
			}
		}
		// The busy dialog is cleared before any message is shown.
		setBusy(false);

		if (success && msg == null) {
			// The email address becomes the stored username, and the stored password is
			// DatabaseAdapter.hashPassword of the email and the entered password.
			prefs.username().put(update_info_et_email_address.getText().toString());
			prefs.password().put(DatabaseAdapter.hashPassword(update_info_et_email_address.getText().toString(),
					update_info_et_password.getText().toString()));
		}

		// When the local update reports failure, no dialog appears apart from the number alert
		// above.
		if (success) {
			showMsg(msg == null ? getString(R.string.al_informationupdated) : msg);
		}
	}

	protected void showMsg(String msg) {
		GalteTecApplication.showDialog(getActivity(), msg);
	}

	protected void setBusy(boolean show) {
		if (show)
			progress.show();
		else
			progress.dismiss();
	}

	/**
	 * Every text field except the date is required. Values are trimmed, so whitespace-only input
	 * counts as empty. Only the first failing check shows a toast: the empty-field alert wins over
	 * the email alert.
	 */
	private boolean valid() {
		boolean valid = true;

		if (update_info_et_username.getText().toString().trim().length() == 0
				|| update_info_et_email_address.getText().toString().trim()
						.length() == 0
				|| update_info_et_password.getText().toString().trim()
						.length() == 0
				
				|| update_info_et_country.getText().toString().trim()
						.length() == 0
				|| update_info_et_phonenumber.getText().toString().trim()
						.length() == 0
				|| update_info_et_height.getText().toString().trim().length() == 0
				|| update_info_et_weight.getText().toString().trim().length() == 0) {
			Toast.makeText(getActivity(), R.string.alr_allfield,
					Toast.LENGTH_SHORT).show();
			valid = false;
		} else if (!Utils
				.isValidEmail(update_info_et_email_address.getText())) {
			Toast.makeText(getActivity(), R.string.alr_login,
					Toast.LENGTH_SHORT).show();
			valid = false;
		}
		return valid;
	}

}
