package com.zalravel.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalravel.standin.StandInServer;

import java.util.function.BooleanSupplier;

/** Starts the stand-in server for one test and points the app at it. */
public final class StandIn {
	private StandIn() {
	}

	public static StandInServer start() throws Exception {
		StandInServer server = new StandInServer().start(0);
		System.setProperty("api.host", "127.0.0.1:" + server.port());
		return server;
	}

	/** Runs the main looper until the condition holds, as the app's worker threads reply. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for the screen");
	}
}
