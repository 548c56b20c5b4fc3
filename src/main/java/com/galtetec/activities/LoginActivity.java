/*
 * Signs a user in with email and password, on a background thread, behind a progress dialog. A
 * local database check is tried first; if it fails, the server is asked. On success the email and
 * a password hash are saved as the stored login and the main activity replaces this one; otherwise
 * a dialog explains why.
 */
package com.galtetec.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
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

@EActivity(R.layout.activity_login)
public class LoginActivity extends Activity {

	@ViewById
	protected EditText login_et_email_address, login_et_password;
	@Pref
	protected SharedPrefs_ prefs;
	/**
	 * Created in onAfterViews, so setBusy must not run before the views are bound.
	 */
	private ProgressDialog progress;

	@AfterViews
	protected void onAfterViews() {
		progress = new ProgressDialog(LoginActivity.this);
		progress.setMessage(getString(R.string.loginloader));
	}

	@Click
	protected void login_bt_forget_password() {
	}

	@Click
	protected void login_bt_login() {
		if (valid())
			login();
	}

	@Click
	protected void login_bt_signup() {
		startActivity(new Intent(LoginActivity.this, SignUpActivity_.class));
	}

	/**
	 * The serial key queues login runs one after another on the background executor.
	 */
	@Background(serial = "1")
	protected void login() {
		setBusy(true);

		// The local check gets trimmed input and a hash made from the email and password, so no
		// network is needed for an account already stored on the device.
		boolean success = DatabaseAdapter.get().login(login_et_email_address.getText().toString().trim(),
				DatabaseAdapter.hashPassword(login_et_email_address.getText().toString().trim(),
						login_et_password.getText().toString().trim()), prefs);
		if (success)
			startMainAcitivy();
		else {

			// The server gets the untrimmed text. 0 means no connection, 1 success and 2 wrong
			// credentials.
			int res = ApiManager.login(login_et_email_address.getText().toString(), login_et_password
					.getText().toString(), prefs);
			switch (res) {
			case 0:
				showMsg(getString(R.string.alr_nointernet));
				break;
			case 1:
				startMainAcitivy();
				break;
			case 2:
				showMsg(getString(R.string.invalidcred));
				break;
			}
		}

	}

	/**
	 * Stores the same hash that the main activity passes back to the local login on start.
	 * FLAG_ACTIVITY_CLEAR_TOP removes any copy of the main screen already on the stack.
	 */
	private void startMainAcitivy() {
		setBusy(false);
		prefs.username().put(login_et_email_address.getText().toString());
		prefs.password().put(DatabaseAdapter.hashPassword(login_et_email_address.getText().toString(),
				login_et_password.getText().toString()));
		Intent intent = new Intent(getApplicationContext(), MainActivity_.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * Blank fields are checked before the email format, so only one toast shows per attempt.
	 */
	private boolean valid() {
		boolean valid = true;

		if (login_et_email_address.getText().toString().trim().length() == 0
				|| login_et_password.getText().toString().trim().length() == 0) {
			Toast.makeText(LoginActivity.this, R.string.alr_allfield, Toast.LENGTH_SHORT).show();
			valid = false;
		} else if (!Utils.isValidEmail(login_et_email_address.getText())) {
			Toast.makeText(LoginActivity.this, R.string.alr_login, Toast.LENGTH_SHORT).show();
			valid = false;
		}

		return valid;
	}

	/**
	 * Hides the progress dialog before the message dialog opens.
	 */
	@UiThread
	protected void showMsg(String msg) {
		setBusy(false);
		GalteTecApplication.showDialog(LoginActivity.this, msg);
	}

	/**
	 * Hops to the UI thread because login calls it from the background.
	 */
	@UiThread
	protected void setBusy(boolean busy) {
		if (busy)
			progress.show();
		else
			progress.dismiss();
	}
}
