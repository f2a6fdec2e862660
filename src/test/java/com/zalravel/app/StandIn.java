/*
 * Shared helpers for tests that talk to a local StandInServer. start() must run first: it binds
 * the server to a free port, points the app at it through the api.host system property and resets
 * UserSession to an empty landlord session. loggedIn() then creates a server user and writes the
 * session and LoginPrefs as a login would. post() sends a form straight to an API path, and
 * waitFor() and settle() pump the main looper so replies from worker threads reach the screens.
 */
package com.zalravel.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.core.UserSession;
import com.base.util.Md5Util;
import com.calveto.LoginPrefs;
import com.zalravel.model.TenantResult;
import com.zalravel.standin.StandInServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Starts the stand-in server for one test and points the app at it. */
public final class StandIn {
	private StandIn() {
	}

	public static StandInServer start() throws Exception {
		// Port 0 lets the system pick a free port, which port() then reports.
		StandInServer server = new StandInServer().start(0);
		System.setProperty("api.host", "127.0.0.1:" + server.port());
		UserSession.clearSession();
		UserSession.setLandlordMode(true);
		return server;
	}

	/** A user of the stand-in, logged in on the app as a login leaves it; returns the user id. */
	public static String loggedIn(StandInServer server, String phone, String name, String idCard) {
		String id = server.addUser(phone, "123456", name, idCard);
		TenantResult profile = new TenantResult();
		profile.setDetails(id, name, phone, "", "", "", "", "0", idCard);
		UserSession.saveSession(RuntimeEnvironment.getApplication(), profile);
		LoginPrefs prefs = new LoginPrefs(RuntimeEnvironment.getApplication());
		prefs.setUserName(phone);
		// Every user made here has password 123456, and LoginPrefs holds it as an upper-case MD5
		// hex string.
		prefs.setPassword(Md5Util.md5("123456").toUpperCase());
		return id;
	}

	/** Posts a form to an API path of the stand-in, as the app would; returns the reply. */
	public static String post(StandInServer server, String path, String... pairs) throws Exception {
		StringBuilder form = new StringBuilder();
		// pairs alternate key and value, and only values are URL-encoded; for example,
		// "a","1","b","é" gives a=1&b=%C3%A9. An odd count throws ArrayIndexOutOfBoundsException
		// on the last key.
		for (int i = 0; i < pairs.length; i += 2)
			form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
				+ "/fangzubao/api/core/" + path).openConnection();
		// With output enabled, HttpURLConnection sends a POST once the body is written.
		conn.setDoOutput(true);
		conn.getOutputStream().write(form.toString().getBytes("UTF-8"));
		return new String(conn.getInputStream().readAllBytes(), "UTF-8");
	}

	/** Runs the main looper a little while, for a reply that changes nothing visible. */
	public static void settle() {
		long end = System.currentTimeMillis() + 300;
		// Reuses waitFor with a condition that turns true after 300 ms, so the looper keeps
		// running until then.
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** Runs the main looper until the condition holds, as the app's worker threads reply. */
	public static void waitFor(BooleanSupplier condition) {
		// Each round runs all due main-looper work, tests the condition, then sleeps 10 ms to give
		// worker threads time. After ten seconds the test fails.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and keeps polling until the deadline.
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for the screen");
	}
}
