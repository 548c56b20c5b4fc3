package com.galtetec;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

/** Job 5 without the web service: a user that the phone doesn't know can't log in. */
@RunWith(RobolectricTestRunner.class)
public class NoServiceTest {

	@Before
	public void setUp() throws Exception {
		// a port on this machine where nothing listens
		try (ServerSocket socket = new ServerSocket(0)) {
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
}
