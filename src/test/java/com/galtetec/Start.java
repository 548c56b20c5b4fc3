package com.galtetec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the web service stand-in, then the app from its launcher as Android does, follows the screens that
 * the launcher opens and prints what the screen shows. Not one of the tests: run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		App.start();
		Activity shown = App.launch();
		while (shown.isFinishing() && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
			shown = App.next();
		}
		System.out.println(App.screen(shown));
	}
}
