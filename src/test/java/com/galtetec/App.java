package com.galtetec;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galtetec.activities.MainActivity_;
import com.galtetec.data.DatabaseAdapter;
import com.galtetec.stubs.WebServiceStub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Drives the app as a user does: from the launcher, through its screens, against the web service stand-in. */
public final class App {

	private App() {
	}

	/** Starts the web service stand-in once for this JVM and points the app at it; then opens a fresh database. */
	public static void start() throws IOException {
		if (System.getProperty("galtetec.server.url") == null) {
			System.setProperty("galtetec.server.url", WebServiceStub.start(0));
		}
		openDatabase();
	}

	/** The app keeps its database in a static field: each test's fresh install gets its own. */
	public static void openDatabase() {
		new DatabaseAdapter();
	}

	public static <T extends Activity> T launch() {
		return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class));
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The screen that the app opened last (waiting for a background task to open it), started as Android does. */
	public static <T extends Activity> T next() {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the side menu and chooses a row. */
	public static void menu(Activity main, int row) {
		click(main, R.id.bt_menu);
		click(main, row);
	}

	/** Waits for a message dialog (the app shows them from background tasks), closes it and gives its text. */
	public static String dialog() {
		waitFor(() -> {
			AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
			return shown != null && !(shown instanceof ProgressDialog) && shown.isShowing();
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowAlertDialog.reset();
		return message;
	}

	/** Picks a date in the date picker that the click on the date field opened. */
	public static void pickDate(Activity activity, int id, int year, int month, int day) {
		click(activity, id);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertNotNull(picker);
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the screen shows: each text in sight, list rows included, one line each. */
	public static String screen(Activity activity) {
		StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
		screen(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void screen(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		} else if (view instanceof ListView) {
			Adapter adapter = ((ListView) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				screen(adapter.getView(i, null, (ListView) view), out);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				screen(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** Fills in and sends the sign-up form, from the log-in screen; the radio buttons are R.id values or 0 to keep. */
	public static void signUp(Activity login, String name, String email, String height, String weight, int... radios) {
		click(login, R.id.login_bt_signup);
		Activity signUp = next();
		type(signUp, R.id.signup_et_username, name);
		type(signUp, R.id.signup_et_email_address, email);
		type(signUp, R.id.signup_et_password, "secret");
		type(signUp, R.id.signup_et_phonenumber, "555 0100");
		type(signUp, R.id.signup_et_country, "Oman");
		type(signUp, R.id.signup_et_height, height);
		type(signUp, R.id.signup_et_weight, weight);
		pickDate(signUp, R.id.signup_et_date, 1990, 4, 3);
		for (int radio : radios) {
			click(signUp, radio);
		}
		click(signUp, R.id.signup_bt_register);
	}

	/** A new user from a fresh install: English, sign-up, BMI start and the diet it chooses, then the main screen. */
	public static MainActivity_ newUser(String email, boolean keepWeight, int... radios) {
		launch();
		Activity language = next();
		click(language, R.id.tv_en);
		signUp(next(), "Sara", email, "165", "72", radios);
		Activity bmiStart = next();
		click(bmiStart, keepWeight ? R.id.bt_keep_weight : R.id.bt_loose_weight);
		return next();
	}
}
