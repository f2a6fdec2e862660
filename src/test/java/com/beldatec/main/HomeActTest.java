/*
 * Robolectric tests of HomeAct against a StandInServer started fresh for each test. While logged
 * out, the tenant and landlord buttons first ask for login and open the lists only afterwards. The
 * first-run overlay, once dismissed, stays hidden on later launches. A newer version offered by
 * the server at startup leads to a dialog and a download into the session's data directory. Back
 * pressed twice exits the process.
 */
package com.beldatec.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.app.core.UserSession;
import com.beldatec.user.LoginAct;
import com.zalravel.app.R;
import com.zalravel.app.StandIn;
import com.zalravel.standin.StandInServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Returns the class name of the next activity started by act; Robolectric removes that intent
	 * from its queue, so each call sees the following start.
	 */
	private static String started(android.app.Activity act) {
		return shadowOf(act).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void buttonsLogInFirstThenOpenTheLists() {
		HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
		home.findViewById(R.id.home_tenant).performClick();
		ShadowActivity.IntentForResult forLogin = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(LoginAct.class.getName(), forLogin.intent.getComponent().getClassName());
		// A logged-out tap on the tenant button asks for login with request code 14, the same code
		// the tenant screens return.
		assertEquals(14, forLogin.requestCode);

		StandIn.loggedIn(server, "13800000001", "张三", "");
		home.findViewById(R.id.home_landlord).performClick();
		assertEquals(EntLandlordAct.class.getName(), started(home));
		home.findViewById(R.id.home_tenant).performClick();
		assertEquals(EntTenantAct.class.getName(), started(home));
	}

	@Test
	public void firstRunOverlayClosesForGood() {
		HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
		View overlay = home.findViewById(R.id.relative_chooseact);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		overlay.performClick();
		assertEquals(View.GONE, overlay.getVisibility());

		home = Robolectric.buildActivity(HomeAct.class).setup().get();
		assertEquals(View.GONE, home.findViewById(R.id.relative_chooseact).getVisibility());
	}

	@Test
	public void newerVersionAtStartDownloadsTheServersPackage() throws Exception {
		// Deleting any old file first makes the byte comparison at the end show that this run
		// wrote the package.
		File apk = new File(UserSession.getDataDir() + "FangZuBao.apk");
		apk.delete();
		server.offerVersion("2.0", "修复了若干问题");
		Robolectric.buildActivity(HomeAct.class).setup();
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("修复了若干问题", shadowOf(offer).getMessage().toString());

		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The test waits until the latest dialog has this title; the dialog shown just before it
		// is the progress dialog, expected at 100.
		StandIn.waitFor(() -> "下载失败".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
		AlertDialog progress = (AlertDialog) shown.get(shown.size() - 2);
		assertEquals("正在下载新版本…", shadowOf(progress).getTitle());
		assertEquals(100, ((ProgressBar) shadowOf(progress).getView().findViewById(R.id.progress)).getProgress());
		// The saved file must match, byte for byte, what the server serves at the download URL.
		try (InputStream served = new URL("http://127.0.0.1:" + server.port() + "/fangzubao/download/app.apk").openStream()) {
			assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
		}
	}

	@Test
	public void backTwiceExits() {
		HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
		// The first back only shows the toast and returns true without exiting.
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		assertTrue(home.onKeyUp(KeyEvent.KEYCODE_BACK, up));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

		// This manager allows every permission, so it can be installed and removed, but turns
		// System.exit into a SecurityException whose message carries the status, so the test
		// survives the second back and checks that the status was 0.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			home.onKeyUp(KeyEvent.KEYCODE_BACK, up);
			fail("the second back did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removing the manager in finally keeps later tests from having exits blocked.
			System.setSecurityManager(null);
		}
		// The activity is already finishing by the time the exit call is made.
		assertTrue(home.isFinishing());
	}
}
