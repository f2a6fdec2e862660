/*
 * Checks where WelcomeAct goes once its two-second delay has passed: to GuideAct on a first run,
 * and to HomeAct after UserConfigPrefs turns the guide off.
 */
package com.beldatec.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;


import com.calveto.UserConfigPrefs;
import com.zalravel.app.StandIn;
import com.zalravel.standin.StandInServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Intent startedAfterTwoSeconds() {
		WelcomeAct act = Robolectric.buildActivity(WelcomeAct.class).setup().get();
		// Advancing the main looper's clock by two seconds runs the delayed start at once, so the
		// next started intent is the one WelcomeAct chose.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return shadowOf(act).getNextStartedActivity();
	}

	@Test
	public void firstRunOpensGuideThenHomeOnceGuideIsOff() {
		assertEquals(GuideAct.class.getName(), startedAfterTwoSeconds().getComponent().getClassName());

		// The flag is written to the same application context the second WelcomeAct reads, so that
		// launch takes the home branch.
		new UserConfigPrefs(RuntimeEnvironment.getApplication()).setGuide(false);
		assertEquals(HomeAct.class.getName(), startedAfterTwoSeconds().getComponent().getClassName());
	}
}
