/*
 * Drives the launcher flow under Robolectric. With no language saved, the launcher opens the
 * language screen and then the log-in. With a language but no log-in, it goes straight to the
 * log-in. With a saved log-in, it opens MainActivity on "My diet". Logging out clears the log-in
 * and the history but keeps the language. Each test may launch several times and follows every
 * started screen with App.next().
 */
package com.galtetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galtetec.activities.LanguageActivity_;
import com.galtetec.activities.LoginActivity_;
import com.galtetec.activities.MainActivity_;
import com.galtetec.data.DatabaseAdapter;
import com.galtetec.data.SharedPrefs_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** First start, choosing the language, a saved log-in and logging out. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		App.start();
	}

	@Test
	public void firstStartAsksForTheLanguageThenForTheLogIn() {
		App.launch();
		Activity language = App.next();
		assertTrue(language instanceof LanguageActivity_);

		App.click(language, R.id.tv_en);
		// The choice is stored in the prefs at the click, before the next screen is taken.
		assertEquals("en", GalteTecApplication.get().getPrefs().lang().get());
		Activity login = App.next();
		assertTrue(login instanceof LoginActivity_);
		assertEquals("Log in", App.text(login, R.id.login_bt_login));

		// the next start, with the language saved but no log-in
		App.launch();
		assertTrue(App.next() instanceof LoginActivity_);
	}

	@Test
	public void savedLogInOpensMyDietAndLogOutKeepsOnlyTheLanguage() {
		// The launch below relies on App.newUser leaving a user named Sara with a saved log-in.
		App.newUser("sara@example.com", false, R.id.signup_radioFemale);

		assertEquals(0, (int) GalteTecApplication.get().getPrefs().choosenDiet().get());
		MainActivity_ main = App.launch();
		// Not finishing means MainActivity stayed on screen rather than handing over to another
		// activity.
		assertFalse(main.isFinishing());
		assertEquals("Welcome Sara", App.text(main, R.id.tv_welcome));
		assertEquals("My diet", App.text(main, R.id.tv_title));
		assertTrue(main.findViewById(R.id.vg_breakfast).isShown());

		App.menu(main, R.id.vg_logout);
		assertTrue(App.next() instanceof LoginActivity_);
		// Logging out also empties the history in the local database. Username and password are
		// removed from the prefs, while the language stays.
		assertTrue(DatabaseAdapter.get().getHistoryList().isEmpty());
		SharedPrefs_ prefs = GalteTecApplication.get().getPrefs();
		assertEquals("en", prefs.lang().get());
		assertFalse(prefs.username().exists());
		assertFalse(prefs.password().exists());

		// logged out: the launcher asks for the log-in again
		App.launch();
		assertTrue(App.next() instanceof LoginActivity_);
	}
}
