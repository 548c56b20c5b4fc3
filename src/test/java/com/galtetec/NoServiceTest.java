/*
 * Runs the app under Robolectric with its server URL set to a local port where nothing listens. It
 * then checks that log-in, sign-up and the update of a user already stored on the phone each end
 * in the "No connection to the server" dialog. setUp sets the galtetec.server.url property before
 * App.start(). Each test puts "en" into the language pref before launching, so the English dialog
 * text can be compared.
 */
package com.galtetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.galtetec.activities.MainActivity_;
import com.galtetec.api.SharedPrefs_;
import com.galtetec.data.DatabaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

/** Without the web service: no sign-up, no log-in of a user that the phone doesn't know, no update. */
@RunWith(RobolectricTestRunner.class)
public class NoServiceTest {

	@Before
	public void setUp() throws Exception {
		// a port on this machine where nothing listens
		try (ServerSocket socket = new ServerSocket(0)) {
			// Port 0 makes the socket bind a free port. The socket is closed when the try block
			// ends, so the URL names a port with no listener.
			System.setProperty("galtetec.server.url", "http://127.0.0.1:" + socket.getLocalPort() + "/GetServices.php?Service=");
		}
		App.start();
	}

	@Test
	public void logInWithoutTheServiceSaysSo() {
		GalteTecApplication.get().getPrefs().lang().put("en");
		App.launch();
		Activity login = App.next();
		App.type(login, R.id.login_et_email_address, "nobody@example.com");
		App.type(login, R.id.login_et_password, "secret");
		App.click(login, R.id.login_bt_login);
		assertEquals("No connection to the server. Please try again later.", App.dialog());
	}

	@Test
	public void signUpWithoutTheServiceSaysSoAndKeepsNoAccount() {
		GalteTecApplication.get().getPrefs().lang().put("en");
		App.launch();
		App.signUp(App.next(), "Omar", "omar@example.com", "180", "81");
		assertEquals("No connection to the server. Please try again later.", App.dialog());
		// A failed sign-up must leave no local account. So a log-in to the local database with
		// this e-mail and the hash of "secret" made with that e-mail has to return false.
		assertFalse(DatabaseAdapter.get().login("omar@example.com", DatabaseAdapter.hashPassword("omar@example.com", "secret"),
				new SharedPrefs_(GalteTecApplication.get())));
	}

	@Test
	public void updateInfoWithoutTheServiceSaysSo() {
		// a user that the phone knows from an earlier log-in
		SharedPrefs_ prefs = new SharedPrefs_(GalteTecApplication.get());
		prefs.lang().put("en");
		// The user is stored in the local database, and the e-mail and password hash go into the
		// prefs. This is the saved log-in that lets App.launch() return MainActivity_ directly.
		DatabaseAdapter.get().registerUser("Sara", "sara@example.com", "secret", "555", "Oman", "1990-5-3", 0, 165, 72, 0, "Vegetarian", prefs);
		prefs.username().put("sara@example.com");
		prefs.password().put(DatabaseAdapter.hashPassword("sara@example.com", "secret"));
		MainActivity_ main = App.launch();
		// The update form is opened from the side menu and sent with the password typed in.
		App.menu(main, R.id.vg_update);
		App.type(main, R.id.update_info_et_password, "secret");
		App.click(main, R.id.update_info_bt_update);
		assertEquals("No connection to the server. Please try again later.", App.dialog());
	}
}
