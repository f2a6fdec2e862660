/*
 * Boots the app through its package manager launch intent with StandInServer running. It then
 * prints the visible text of the first screen and of the screen that one starts. print() walks the
 * window's view tree through collect(), which skips hidden views together with their children and
 * appends each non-empty TextView text in brackets.
 */
package com.zalravel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalravel.standin.StandInServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does, with the stand-in server running, and prints the screen that
 * opens after the welcome page. Run by the README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	@Test
	public void start() throws Exception {
		StandInServer server = StandIn.start();
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			Activity welcome = Robolectric.buildActivity(
					Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
					.setup().get();
			print(welcome);
			// Advances the main looper's clock by two seconds, so work the welcome screen posted
			// runs before the next started intent is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			Intent next = shadowOf(welcome).getNextStartedActivity();
			print(Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get());
		} finally {
			// Stops the server even if building a screen throws, since this class has no setUp or
			// tearDown.
			server.stop();
		}
	}

	private static void print(Activity activity) {
		StringBuilder text = new StringBuilder();
		collect(activity.getWindow().getDecorView(), text);
		System.out.println("== " + activity.getClass().getSimpleName() + ":" + text);
	}

	private static void collect(View view, StringBuilder text) {
		// A view that is not VISIBLE hides its whole subtree, so it returns before its children
		// are read.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			text.append(" [").append(((TextView) view).getText()).append(']');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), text);
	}
}
