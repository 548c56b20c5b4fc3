/*
 * Tests account flows end to end through the screens: sign-up and its checks, BMI start, log-in
 * for users known locally or only to the web service, and updating one's info. Each test starts
 * from a fresh database. It reads results from the saved preferences, from the local tables
 * through DatabaseAdapter, from the static Profile fields and from the service's own log-in
 * answer.
 */
package com.galtetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.galtetec.activities.BMIStartActivity_;
import com.galtetec.activities.LoginActivity_;
import com.galtetec.activities.MainActivity_;
import com.galtetec.api.SharedPrefs_;
import com.galtetec.beams.History;
import com.galtetec.data.ApiManager;
import com.galtetec.data.DatabaseAdapter;
import com.galtetec.data.Profile;
import com.galtetec.fragments.UpdateInfoFragment_;
import com.galtetec.ui.HistoryListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Sign up, BMI start, log in, update info and profile history, against the service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * The running app's preferences, read to check the saved log-in.
	 */
	private SharedPrefs_ prefs;

	@Before
	public void setUp() throws Exception {
		// Runs before each test, so every test signs up into an empty local database.
		App.start();
		prefs = new SharedPrefs_(GalteTecApplication.get());
	}

	private Activity loginScreen() {
		// Saving English first means the launch opens the log-in screen rather than the language
		// choice.
		prefs.lang().put("en");
		App.launch();
		return App.next();
	}

	@Test
	public void signUpStoresTheUserAndOpensBmiStart() throws Exception {
		// A height of 180 and a weight of 81 give a BMI of 81 / (1.8 × 1.8) = 81 / 3.24 = 25.0,
		// the bottom of the overweight band.
		App.signUp(loginScreen(), "Omar", "omar@example.com", "180", "81", R.id.signup_radio_protein, R.id.signup_radio_minimum);
		Activity bmiStart = App.next();

		assertTrue(bmiStart instanceof BMIStartActivity_);
		assertEquals("25.0", App.text(bmiStart, R.id.bmi_weight_value));
		assertEquals("Overweight", App.text(bmiStart, R.id.bmi_weight_info));
		assertEquals("omar@example.com", prefs.username().get());
		// the saved log-in and the local table keep the password's hash, not the password
		String hash = DatabaseAdapter.hashPassword("omar@example.com", "secret");
		assertEquals(hash, prefs.password().get());
		// The raw password does not match what the local table holds.
		assertFalse(DatabaseAdapter.get().login("omar@example.com", "secret", prefs));
		// in the local table with what the form held, with a first history row
		assertTrue(DatabaseAdapter.get().login("omar@example.com", hash, prefs));
		assertEquals("Omar", Profile.username);
		// The date was picked with month index 4 and reads back as month 5, because the picker
		// counts months from zero.
		assertEquals("1990-5-3", Profile.dob);
		assertEquals(1, Profile.gender);
		assertEquals("Protein", Profile.preferableDiet);
		assertEquals(1, Profile.sports);
		assertEquals(1, DatabaseAdapter.get().getHistoryList().size());
		// and on the service
		assertEquals(1, ApiManager.login("omar@example.com", "secret", prefs));
		assertEquals(2, ApiManager.login("omar@example.com", "wrong", prefs));
	}

	@Test
	public void signUpChecksItsFieldsAndShowsTheServicesAnswer() {
		Activity login = loginScreen();
		App.click(login, R.id.login_bt_signup);
		Activity signUp = App.next();
		// The country field suggests from 16 entries.
		assertEquals(16, ((AutoCompleteTextView) signUp.findViewById(R.id.signup_et_country)).getAdapter().getCount());
		App.click(signUp, R.id.signup_bt_register);
		// Field checks show toasts, which can be read at once; answers from background work show
		// dialogs, which App.dialog waits for.
		assertEquals("Please fill in all the fields.", ShadowToast.getTextOfLatestToast());

		App.signUp(login, "Omar", "not-an-e-mail", "180", "81");
		assertEquals("Please enter a valid e-mail address.", ShadowToast.getTextOfLatestToast());

		App.signUp(login, "Lina", "lina@example.com", "160", "55.5");
		// A weight of 55.5 is refused because the weight must be a whole number.
		assertEquals("Please enter the height as a number and the weight as a whole number.", App.dialog());
		App.signUp(login, "Lina", "lina@example.com", "160", "55");
		assertTrue(App.next() instanceof BMIStartActivity_);
		// Signing up the same e-mail a second time is refused with the service's message.
		App.signUp(login, "Lina", "lina@example.com", "160", "55");
		assertEquals("The e-mail lina@example.com is already registered.", App.dialog());
	}

	@Test
	public void keepWeightStoresItsDiet() {
		MainActivity_ main = App.newUser("keep@example.com", true, R.id.signup_radioFemale);
		assertEquals(1, (int) GalteTecApplication.get().getPrefs().choosenDiet().get());
		assertEquals(2, Profile.dietType);
		// The main screen stays open after the keep-weight choice.
		assertFalse(main.isFinishing());
	}

	@Test
	public void logInFindsLocalAndServiceUsers() throws Exception {
		// a user known only to the service
		ApiManager.registerUser("Huda", "huda@example.com", "pass1", "555", "Qatar", "1985-2-1 00:00:00", 0, 158, 66, 0, 2);

		Activity login = loginScreen();
		App.type(login, R.id.login_et_email_address, "huda@example.com");
		App.type(login, R.id.login_et_password, "nope");
		App.click(login, R.id.login_bt_login);
		// A wrong password is answered with a dialog, not a toast.
		assertEquals("Wrong e-mail or password.", App.dialog());

		App.type(login, R.id.login_et_password, "pass1");
		App.click(login, R.id.login_bt_login);
		assertTrue(App.next() instanceof MainActivity_);
		// After a log-in through the service, the saved password is still the hash, the same as
		// for a local user.
		assertEquals(DatabaseAdapter.hashPassword("huda@example.com", "pass1"), prefs.password().get());
		assertEquals(15, Profile.dietType);
		// fetched and stored: the next log-in is local
		assertTrue(DatabaseAdapter.get().login("huda@example.com", prefs.password().get(), prefs));
		// The service's date with a time, "1985-2-1 00:00:00", is stored as the date alone.
		assertEquals("1985-2-1", Profile.dob);
		assertEquals(158f, Profile.height, 0f);
		assertEquals("Mixed", Profile.preferableDiet);

		// The same log-in screen object is reused for the field checks.
		App.type(login, R.id.login_et_email_address, "");
		App.click(login, R.id.login_bt_login);
		assertEquals("Please fill in all the fields.", ShadowToast.getTextOfLatestToast());
		App.type(login, R.id.login_et_email_address, "huda");
		App.click(login, R.id.login_bt_login);
		assertEquals("Please enter a valid e-mail address.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateInfoSavesLocallyAndOnTheServiceAndKeepsTheLogIn() throws Exception {
		MainActivity_ main = App.newUser("rana@example.com", false, R.id.signup_radioFemale);
		App.menu(main, R.id.vg_update);
		assertEquals("Update info", App.text(main, R.id.tv_title));
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof UpdateInfoFragment_);
		// The form opens filled from the sign-up: the name, the e-mail, the height as a float
		// ("165.0"), the weight as a whole number and the picked date, with the password left
		// empty.
		assertEquals("Sara", App.text(main, R.id.update_info_et_username));
		assertEquals("rana@example.com", App.text(main, R.id.update_info_et_email_address));
		assertEquals("", App.text(main, R.id.update_info_et_password));
		assertEquals("165.0", App.text(main, R.id.update_info_et_height));
		assertEquals("72", App.text(main, R.id.update_info_et_weight));
		assertEquals("1990-5-3", App.text(main, R.id.update_info_et_date));
		assertTrue(((RadioButton) main.findViewById(R.id.update_info_radioFemale)).isChecked());
		assertTrue(((RadioButton) main.findViewById(R.id.update_info_radio_vegetarian)).isChecked());

		// The checks run in order: empty fields first, then the e-mail, then the number formats,
		// so each step fixes the earlier error before it sets up the next one.
		App.type(main, R.id.update_info_et_weight, "");
		App.click(main, R.id.update_info_bt_update);
		assertEquals("Please fill in all the fields.", ShadowToast.getTextOfLatestToast());
		App.type(main, R.id.update_info_et_password, "newpass");
		App.type(main, R.id.update_info_et_email_address, "rana");
		App.type(main, R.id.update_info_et_weight, "68");
		App.click(main, R.id.update_info_bt_update);
		assertEquals("Please enter a valid e-mail address.", ShadowToast.getTextOfLatestToast());

		App.type(main, R.id.update_info_et_email_address, "rana@example.com");
		App.type(main, R.id.update_info_et_weight, "68.5");
		App.click(main, R.id.update_info_bt_update);
		assertEquals("Please enter the height as a number and the weight as a whole number.", App.dialog());
		App.type(main, R.id.update_info_et_weight, "68");
		App.pickDate(main, R.id.update_info_et_date, 1970, 0, 9);
		// A date picked here gets a trailing space, unlike the date stored at sign-up.
		assertEquals("1970-1-9 ", App.text(main, R.id.update_info_et_date));
		App.click(main, R.id.update_info_radio_protein);
		App.click(main, R.id.update_info_bt_update);
		assertEquals("Your information has been updated.", App.dialog());

		assertEquals(DatabaseAdapter.hashPassword("rana@example.com", "newpass"), prefs.password().get());
		assertTrue(DatabaseAdapter.get().login("rana@example.com", prefs.password().get(), prefs));
		assertEquals(68, Profile.weight);
		assertEquals("Protein", Profile.preferableDiet);
		assertEquals(1988, Profile.ageGroup);

		// the saved log-in still opens the main screen
		assertFalse(((MainActivity_) App.launch()).isFinishing());

		// profile history: the sign-up's row and the update's
		App.menu(main, R.id.vg_profile);
		ListView list = main.findViewById(R.id.list);
		List<History> history = DatabaseAdapter.get().getHistoryList();
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(list.getAdapter() instanceof HistoryListAdapter);
		assertEquals("72", history.get(0).Weight);
		String second = App.screen(main);
		// The screen dump indents each text by two spaces, so the second row reads as today's date
		// followed by "  68" on its own line.
		assertTrue(second, second.contains(Utils.getCurrentDate() + "\n  68\n"));
		// and on the service
		assertEquals(1, ApiManager.login("rana@example.com", "newpass", prefs));
	}
}
