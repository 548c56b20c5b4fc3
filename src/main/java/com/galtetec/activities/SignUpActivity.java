/*
 * Registers a new user from a form: profile fields, birth date, sex, preferred diet and sport
 * level. The server is called first on a background thread; only if it returns no error text is
 * the same data saved to the local database with a first history row. Then the email and a
 * password hash are stored as the login, and the BMI start screen opens as a fresh task.
 */
package com.galtetec.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import java.util.Calendar;

@EActivity(R.layout.activity_signup)
public class SignUpActivity extends Activity {

	@ViewById
	protected EditText signup_et_username, signup_et_email_address, signup_et_password, signup_et_phonenumber, signup_et_height,
			signup_et_weight;
	@ViewById
	protected AutoCompleteTextView signup_et_country;
	@ViewById
	protected TextView signup_et_date;
	@ViewById
	protected RadioGroup signup_radioSex;
	@ViewById
	protected RadioGroup signup_radio_prefered_diet;
	@ViewById
	protected RadioGroup signup_radio_sports;
	@Pref
	protected SharedPrefs_ prefs;
	/**
	 * Date chosen in the picker; month is 0-based as Calendar gives it. These fields also seed the
	 * next picker.
	 */
	private int year;
	private int month;
	private int day;
	private RadioButton radioButtonSex;
	private RadioButton signup_radioButton_prefered_diet;
	private RadioButton signup_radioButton_sports;
	/**
	 * Created in onAfterViews; setBusy depends on it.
	 */
	private ProgressDialog progress;

	@AfterViews
	protected void onAfterViews() {
		progress = new ProgressDialog(SignUpActivity.this);
		progress.setMessage(getString(R.string.loginloader));
		// Fills the date field at once, so valid never needs to check it.
		setCurrentDateOnView();
		// The country field suggests names from the countries_array resource as the user types.
		signup_et_country.setAdapter(new ArrayAdapter<String>(SignUpActivity.this, android.R.layout.simple_dropdown_item_1line,
				getResources().getStringArray(R.array.countries_array)));
	}

	// display current date
	public void setCurrentDateOnView() {
		// Start from today's date so the field is never empty.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		// set current date into textview
		signup_et_date.setText(new StringBuilder()
		// Month is 0 based, add 1
				.append(year).append("-").append(month + 1).append("-").append(day).append(" "));

	}

	@Click
	protected void signup_et_date() {
		// The picker opens on the last date chosen, or today if none was chosen.
		new DatePickerDialog(SignUpActivity.this, new DatePickerDialog.OnDateSetListener() {

			// when dialog box is closed, below method will be called.
			@Override
			public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
				// Save the pick so reopening the dialog starts from it. The field gets the same
				// year-month-day text with a trailing space, unpadded.
				year = selectedYear;
				month = selectedMonth;
				day = selectedDay;
				// set selected date into textview
				signup_et_date.setText(new StringBuilder()
				// Month is 0 based, add 1
						.append(year).append("-").append(month + 1).append("-").append(day).append(" "));

			}
		}, year, month, day).show();
	}

	@Click
	protected void signup_bt_register() {
		// Codes are worked out on the UI thread, where the views can be read, then handed to the
		// background task.
		if (valid()) {
			// get selected radio button from radioGroup
			int selectedIdSex = signup_radioSex.getCheckedRadioButtonId();
			// Each group needs a checked button, since the lookups below use the checked id.
			int selectedIdDiet = signup_radio_prefered_diet.getCheckedRadioButtonId();
			int selectedIdSport = signup_radio_sports.getCheckedRadioButtonId();

			// find the radiobutton by returned id
			radioButtonSex = (RadioButton) findViewById(selectedIdSex);
			radioButtonSex.getText();

			signup_radioButton_prefered_diet = (RadioButton) findViewById(selectedIdDiet);
			signup_radioButton_prefered_diet.getText();

			signup_radioButton_sports = (RadioButton) findViewById(selectedIdSport);
			signup_radioButton_sports.getText();

			// 1 for the male button, 0 for any other.
			int sexInt = selectedIdSex == R.id.signup_radioMale ? 1 : 0;
			// The index follows the buttons' order in the layout and must line up with the three
			// names in dietType below.
			int dietInt = signup_radio_prefered_diet.indexOfChild(findViewById(signup_radio_prefered_diet.getCheckedRadioButtonId()));
			// 1 for the minimum button, 0 for any other.
			int sportInt = selectedIdSport == R.id.signup_radio_minimum ? 1 : 0;

			registerUser(sexInt, dietInt, sportInt);
		}
	}

	/**
	 * Shares serial key "1" with other background work, so registrations run one at a time.
	 */
	@Background(serial = "1")
	protected void registerUser(int sexInt, int dietInt, int sportInt) {
		// Every path below ends with setBusy(false), because showMsg does not close the progress
		// dialog.
		setBusy(true);
		boolean success = false;
		try {
			// Height is parsed as a float but weight as an int, so a weight of "72.5" throws
			// NumberFormatException and shows the number message.
			String res = ApiManager.registerUser(signup_et_username.getText().toString(), signup_et_email_address
					.getText().toString(), signup_et_password.getText().toString(), signup_et_phonenumber.getText().toString(),
					signup_et_country.getText().toString(), signup_et_date.getText().toString(), sexInt, Float.parseFloat(signup_et_height
							.getText().toString()), Integer.parseInt(signup_et_weight.getText().toString()), sportInt, dietInt);

			// A null reply means the server accepted the user; any text is an error message shown
			// as is.
			if (res != null)
				showMsg(res);
			else
				success = true;
		} catch (NumberFormatException e) {
			showMsg(getString(R.string.alr_number));
		} catch (Exception e) {
			// Any other failure, such as a network error, shows the server message and leaves
			// success false.
			showMsg(getString(R.string.alr_server));
		}
		if (success) {
			// Index 0, 1 or 2 from dietInt picks the name stored locally, while the server gets
			// the index itself.
			String[] dietType = { "Vegetarian", "Protein", "Mixed" };
			// The same parses succeeded for the server call, so they cannot throw here.
			boolean result = DatabaseAdapter.get().registerUser(signup_et_username.getText().toString(),
					signup_et_email_address.getText().toString(), signup_et_password.getText().toString(),
					signup_et_phonenumber.getText().toString(), signup_et_country.getText().toString(),
					signup_et_date.getText().toString(), sexInt, Float.parseFloat(signup_et_height.getText().toString()),
					Integer.parseInt(signup_et_weight.getText().toString()), sportInt, dietType[dietInt], prefs);
			if (result) {

				// The first history row records the signup height and weight under today's date.
				DatabaseAdapter.get().insertHisory(signup_et_height.getText().toString(), signup_et_weight.getText().toString(),
						Utils.getCurrentDate());
				setBusy(false);
				startBMIActivity();
			} else {
				setBusy(false);
				showMsg(getString(R.string.alr_save));
			}
		} else
			setBusy(false);

	}

	/**
	 * Saves the login as LoginActivity does, so MainActivity's local check accepts it later.
	 */
	private void startBMIActivity() {
		prefs.username().put(signup_et_email_address.getText().toString());
		prefs.password().put(DatabaseAdapter.hashPassword(signup_et_email_address.getText().toString(),
				signup_et_password.getText().toString()));
		// FLAG_ACTIVITY_CLEAR_TASK with FLAG_ACTIVITY_NEW_TASK leaves the BMI start screen alone
		// in a new task, so Back cannot return to signup or login.
		startActivity(new Intent(SignUpActivity.this, BMIStartActivity_.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK));
		finish();
	}

	/**
	 * Called from the background task, so it is moved to the UI thread.
	 */
	@UiThread
	protected void setBusy(boolean busy) {
		if (busy)
			progress.show();
		else
			progress.dismiss();
	}

	/**
	 * Does not hide the progress dialog; registerUser does that itself.
	 */
	@UiThread
	protected void showMsg(String msg) {
		GalteTecApplication.showDialog(SignUpActivity.this, msg);
	}

	/**
	 * Date is not checked because it always holds text. Height and weight are only checked for
	 * blanks, so bad numbers are caught in registerUser.
	 */
	private boolean valid() {
		boolean valid = true;

		if (signup_et_username.getText().toString().trim().length() == 0
				|| signup_et_email_address.getText().toString().trim().length() == 0
				|| signup_et_password.getText().toString().trim().length() == 0
				|| signup_et_country.getText().toString().trim().length() == 0
				|| signup_et_phonenumber.getText().toString().trim().length() == 0
				|| signup_et_height.getText().toString().trim().length() == 0
				|| signup_et_weight.getText().toString().trim().length() == 0) {
			Toast.makeText(SignUpActivity.this, R.string.alr_allfield, Toast.LENGTH_SHORT).show();
			valid = false;
		} else if (!Utils.isValidEmail(signup_et_email_address.getText())) {
			Toast.makeText(SignUpActivity.this, R.string.alr_login, Toast.LENGTH_SHORT).show();
			valid = false;
		}

		return valid;
	}
}
