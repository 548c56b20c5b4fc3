/*
 * Tests the main screen's side menu and the diet content shown for each kind of plan, which is
 * chosen by the gender and diet radios at sign-up. Each test makes a new user through App.newUser
 * and reads what the screens show as text dumps from App.screen. These dumps are compared line by
 * line with the expected meal, food and BMI texts. Some tests change saved preferences, such as
 * the stored day or the diet week, and launch the main screen again to see the app move the plan
 * on or end it.
 */
package com.galtetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtetec.activities.DietActivity_;
import com.galtetec.activities.MainActivity_;
import com.galtetec.fragments.BMIFragment_;
import com.galtetec.fragments.FoodReplacementFragment_;
import com.galtetec.fragments.FruitsFragment_;
import com.galtetec.fragments.LanguageFragment_;
import com.galtetec.fragments.MyDietFragment_;
import com.galtetec.fragments.PauseDietFragment_;
import com.galtetec.fragments.ProfileHitoryFragment_;
import com.galtetec.fragments.RemarksFragment_;
import com.galtetec.fragments.UpdateInfoFragment_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The side menu, My diet for each kind of plan, diet detail, remarks, food, fruits, pause and BMI. */
@RunWith(RobolectricTestRunner.class)
public class DietTest {

	@Before
	public void setUp() throws Exception {
		App.start();
	}

	/**
	 * The fragment now in the tab container.
	 */
	private static Fragment shown(MainActivity_ main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
	}

	/**
	 * isShown is true only if the view and all its ancestors are visible, so a view inside the
	 * closed menu reads false.
	 */
	private static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).isShown();
	}

	/** Opens a meal group's detail from My diet and gives what it shows. */
	private static String detail(MainActivity_ main, int group) {
		// Tapping a meal group opens a diet detail screen, which is then started and dumped.
		App.click(main, group);
		return App.screen(App.next());
	}

	@Test
	public void sideMenuShowsEachScreenWithItsLabel() {
		MainActivity_ main = App.newUser("menu@example.com", false);
		// The welcome text sits in the side menu, so it shows only while the menu is open.
		assertFalse(shown(main, R.id.tv_welcome));
		App.click(main, R.id.bt_menu);
		assertTrue(shown(main, R.id.tv_welcome));

		// Rows, fragment classes and title labels are parallel arrays, so index i of each belongs
		// to the same menu choice.
		int[] rows = { R.id.vg_remarks, R.id.vg_food, R.id.vg_fruits, R.id.vg_pause_resume, R.id.vg_bmi, R.id.vg_update,
				R.id.vg_profile, R.id.vg_lang, R.id.vg_home };
		Class<?>[] screens = { RemarksFragment_.class, FoodReplacementFragment_.class, FruitsFragment_.class,
				PauseDietFragment_.class, BMIFragment_.class, UpdateInfoFragment_.class, ProfileHitoryFragment_.class,
				LanguageFragment_.class, MyDietFragment_.class };
		String[] labels = { "Remarks", "Food replacement", "Fruits", "Pause diet", "BMI", "Update info", "Profile history",
				"Language", "My diet" };
		for (int i = 0; i < rows.length; i++) {
			App.click(main, rows[i]);
			assertFalse(shown(main, R.id.tv_welcome));
			assertEquals(labels[i], App.text(main, R.id.tv_title));
			assertEquals(screens[i], shown(main).getClass());
			// A single child in the container shows that the previous screen's fragment was
			// detached rather than left beside the new one.
			assertEquals(1, ((ViewGroup) main.findViewById(R.id.realtabcontent)).getChildCount());
			// Each choice closes the menu, so it is opened again for the next row.
			App.click(main, R.id.bt_menu);
		}
	}

	@Test
	public void dailyPlanShowsItsMealsDetailAndRemarks() {
		// A female user with no diet radio clicked gets a daily plan with five meal groups.
		MainActivity_ main = App.newUser("daily@example.com", false, R.id.signup_radioFemale);
		for (int group : new int[] { R.id.vg_breakfast, R.id.vg_snack1, R.id.vg_lunch, R.id.vg_snack2, R.id.vg_dinner }) {
			assertTrue(shown(main, group));
		}
		assertFalse(shown(main, R.id.tv_all));
		assertFalse(shown(main, R.id.vg_allowed));
		assertFalse(shown(main, R.id.tv_paused_diet));

		// Each detail dump is the screen's class name, then the meal title, then one line per food
		// item.
		assertEquals("DietActivity_\n  Breakfast\n  Oat porridge with skimmed milk\n  1 boiled egg\n", detail(main, R.id.vg_breakfast));
		assertEquals("DietActivity_\n  Snack 1\n  1 apple\n", detail(main, R.id.vg_snack1));
		assertEquals("DietActivity_\n  Dinner\n  Grilled vegetables with 1 slice of brown bread\n", detail(main, R.id.vg_dinner));

		App.menu(main, R.id.vg_remarks);
		assertFalse(shown(main, R.id.tv_no_diet));
		assertTrue(App.screen(main).endsWith("  Drink 8 glasses of water a day\n  Walk 30 minutes a day\n"));
	}

	@Test
	public void weeklyPlanShowsThisWeeksMeals() {
		// With the protein diet and no gender radio clicked, the plan is weekly, and week 1 has no
		// first snack.
		MainActivity_ main = App.newUser("weekly@example.com", false, R.id.signup_radio_protein);
		assertTrue(shown(main, R.id.vg_breakfast));
		assertTrue(shown(main, R.id.vg_lunch));
		assertTrue(shown(main, R.id.vg_dinner));
		assertFalse(shown(main, R.id.vg_snack1));
		assertFalse(shown(main, R.id.tv_all));
		assertEquals("DietActivity_\n  Lunch\n  200 g of grilled chicken\n", detail(main, R.id.vg_lunch));

		// on a new day My diet moves the week on, and the start after it reads week 2
		assertEquals(1, (int) GalteTecApplication.get().getPrefs().getDietWeek().get());
		// A stored day in the past makes the next launch count a new day.
		GalteTecApplication.get().getPrefs().todayDate().put("01-Jan-2000");
		App.launch();
		assertEquals(2, (int) GalteTecApplication.get().getPrefs().getDietWeek().get());
		main = App.launch();
		assertTrue(shown(main, R.id.vg_snack1));
		// Week 2 has a first snack, which week 1 did not.
		assertEquals("DietActivity_\n  Snack 1\n  1 grapefruit\n", detail(main, R.id.vg_snack1));
		App.menu(main, R.id.vg_remarks);
		assertEquals("MainActivity_\n  Remarks\n  Eat the grapefruit between meals\n", App.screen(main));

		// after the last week there is no plan
		GalteTecApplication.get().getPrefs().getDietWeek().put(5);
		main = App.launch();
		assertTrue(shown(main, R.id.tv_no_diet));
		App.menu(main, R.id.vg_remarks);
		// Remarks show the same no-plan message as My diet.
		assertTrue(shown(main, R.id.tv_no_diet));
	}

	@Test
	public void oneTextPlanShowsItsText() {
		// Female together with protein gives a plan shown as one text in tv_all instead of meal
		// groups.
		MainActivity_ main = App.newUser("all@example.com", false, R.id.signup_radioFemale, R.id.signup_radio_protein);
		assertTrue(shown(main, R.id.tv_all));
		assertEquals("Week 1: eggs, grilled chicken and salad, as much as you like", App.text(main, R.id.tv_all));
		assertFalse(shown(main, R.id.vg_breakfast));
	}

	@Test
	public void allowedAndForbiddenPlanShowsBothLists() {
		// The mixed diet shows lists of allowed and forbidden food in place of meals.
		MainActivity_ main = App.newUser("mixed@example.com", false, R.id.signup_radio_mixed);
		assertTrue(shown(main, R.id.vg_allowed));
		assertTrue(shown(main, R.id.vg_notallowed));
		assertFalse(shown(main, R.id.vg_breakfast));
		assertEquals("DietActivity_\n  Allowed food\n  Vegetables\n  Grilled meat, chicken and fish\n  Eggs\n",
				detail(main, R.id.vg_allowed));
		assertEquals("DietActivity_\n  Forbidden food\n  Sugar and sweets\n  Fried food\n  Soft drinks\n",
				detail(main, R.id.vg_notallowed));
	}

	@Test
	public void keepWeightPlanForMen() {
		// Keep weight for a user with no gender radio clicked shows its own lunch.
		MainActivity_ main = App.newUser("keepmen@example.com", true);
		assertEquals("DietActivity_\n  Lunch\n  150 g of grilled fish\n  1 cup of rice\n", detail(main, R.id.vg_lunch));
	}

	@Test
	public void pauseTogglesTheDiet() {
		MainActivity_ main = App.newUser("pause@example.com", false);
		App.menu(main, R.id.vg_pause_resume);
		TextView pause = main.findViewById(R.id.tv_pause);
		assertEquals("Pause diet", pause.getText().toString());
		// Index 1 of the compound drawables is the top one (the order is left, top, right,
		// bottom), so the icon sits above the text.
		assertEquals(R.drawable.pause_icon, shadowOf(pause.getCompoundDrawables()[1]).getCreatedFromResId());

		App.click(main, R.id.tv_pause);
		assertEquals("Your diet is paused.", App.dialog());
		assertEquals("Resume diet", pause.getText().toString());
		assertEquals(R.drawable.play_icon, shadowOf(pause.getCompoundDrawables()[1]).getCreatedFromResId());
		// The menu row's label follows the pause state too.
		assertEquals("Resume diet", App.text(main, R.id.tv_pause_resume));
		App.menu(main, R.id.vg_home);
		// My diet shows a paused notice in place of the plan.
		assertTrue(shown(main, R.id.tv_paused_diet));
		// while paused, a new day leaves the diet where it was
		GalteTecApplication.get().getPrefs().todayDate().put("01-Jan-2000");
		App.launch();
		assertEquals(1, (int) GalteTecApplication.get().getPrefs().getDietWeek().get());

		// Resuming goes through the same toggle on the pause screen.
		App.menu(main, R.id.vg_pause_resume);
		App.click(main, R.id.tv_pause);
		assertEquals("Your diet is resumed.", App.dialog());
		assertEquals("Pause diet", App.text(main, R.id.tv_pause_resume));
	}

	@Test
	public void bmiFoodAndFruitsScreens() {
		MainActivity_ main = App.newUser("lists@example.com", false);
		// A height of 165 and a weight of 72 give 72 / (1.65 × 1.65) = 72 / 2.7225 ≈ 26.446, shown
		// to two places as 26.45, inside the 25 to 30 overweight band.
		App.menu(main, R.id.vg_bmi);
		assertEquals("MainActivity_\n  BMI\n  Your BMI\n  26.45\n  Overweight\n  Underweight: below 18.5\n"
				+ "  Normal weight: 18.5 to 25\n  Overweight: 25 to 30\n  Obese: 30 and above\n", App.screen(main));

		App.menu(main, R.id.vg_food);
		// The food replacement screen lists four groups, each title followed by its swaps.
		assertEquals("MainActivity_\n  Food replacement\n"
				+ "  Carbohydrates\n  1 slice of bread = 3 tablespoons of rice\n  1 small potato = 1/2 cup of pasta\n"
				+ "  Fats\n  1 teaspoon of oil = 1 teaspoon of butter\n  5 olives = 6 almonds\n"
				+ "  Proteins\n  30 g of chicken = 30 g of fish\n  1 egg = 30 g of white cheese\n"
				+ "  Fruits\n  1 apple = 1 orange\n  1 small banana = 15 grapes\n", App.screen(main));

		App.menu(main, R.id.vg_fruits);
		// The fruits list alternates lines for a fruit's name and its portion.
		assertEquals("MainActivity_\n  Fruits\n  Apple\n  1 medium\n  Banana\n  1 small\n  Orange\n  1 medium\n"
				+ "  Grapes\n  15 grapes\n  Watermelon\n  1 cup\n", App.screen(main));
	}
}
