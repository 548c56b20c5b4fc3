/*
 * Tests that choosing Arabic on the first screen saves "ar" and carries Arabic texts through
 * log-in, sign-up and the diet screens, and that choosing English from the side menu switches the
 * open main screen back.
 */
package com.galtetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.galtetec.activities.MainActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app, its menu and its diet plans in Arabic, and back in English from the menu. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

	@Before
	public void setUp() throws Exception {
		App.start();
	}

	@Test
	public void arabicThroughoutThenEnglishFromTheMenu() {
		App.launch();
		Activity language = App.next();
		App.click(language, R.id.tv_ar);
		assertEquals("ar", GalteTecApplication.get().getPrefs().lang().get());
		Activity login = App.next();
		assertEquals("تسجيل الدخول", App.text(login, R.id.login_bt_login));

		App.signUp(login, "Sara", "arabic@example.com", "165", "72", R.id.signup_radioFemale);
		App.click(App.next(), R.id.bt_loose_weight);
		App.next();

		// The main screen is built here with its own controller, so the test can read that
		// activity again after the language changes.
		ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class)).setup();
		MainActivity_ main = controller.get();
		// The name typed at sign-up appears as typed inside the Arabic welcome text.
		assertEquals("مرحبًا Sara", App.text(main, R.id.tv_welcome));
		assertEquals("حميتي", App.text(main, R.id.tv_title));
		assertTrue(main.findViewById(R.id.vg_snack2).isShown());
		App.click(main, R.id.vg_breakfast);
		assertEquals("DietActivity_\n  فطور\n  شوفان بالحليب خالي الدسم\n  بيضة مسلوقة\n", App.screen(App.next()));

		App.menu(main, R.id.vg_lang);
		App.click(main, R.id.tv_en);
		main = controller.get();
		assertEquals("en", GalteTecApplication.get().getPrefs().lang().get());
		assertEquals("Welcome Sara", App.text(main, R.id.tv_welcome));
		assertEquals("My diet", App.text(main, R.id.tv_title));
		// After the switch the container still holds one fragment, so My diet is not shown twice.
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.realtabcontent)).getChildCount());
		assertTrue(main.findViewById(R.id.vg_snack2).isShown());
		App.click(main, R.id.vg_breakfast);
		// The same breakfast detail now reads in English and matches the daily plan checked in
		// DietTest.
		assertEquals("DietActivity_\n  Breakfast\n  Oat porridge with skimmed milk\n  1 boiled egg\n", App.screen(App.next()));
	}
}
