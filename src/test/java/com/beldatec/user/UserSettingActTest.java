/*
 * Tests the settings screen under a logged-in user. Each row starts its own screen, and the info
 * rows open ShowInfoAct pages filled with the server's text. The update row either reports the
 * latest version or offers and downloads a newer one. open() clicks a row and returns the intent
 * it started, and infoPage() builds ShowInfoAct from that intent and exposes its WebView's shadow.
 * latestSays() matches the newest alert dialog by its message or its title.
 */
package com.beldatec.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.app.core.Navigator;
import com.app.core.UserSession;
import com.beldatec.main.GuideAct;
import com.zalravel.app.R;
import com.zalravel.app.StandIn;
import com.zalravel.standin.StandInServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class UserSettingActTest {
	private StandInServer server;
	private UserSettingAct settings;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
		StandIn.loggedIn(server, "13800000001", "张三", "");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSettingAct.class);
		intent.putExtra("title", "个人设置");
		settings = Robolectric.buildActivity(UserSettingAct.class, intent).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Intent open(int row) {
		settings.findViewById(row).performClick();
		return shadowOf(settings).getNextStartedActivity();
	}

	private ShadowWebView infoPage(int row) {
		ShowInfoAct info = Robolectric.buildActivity(ShowInfoAct.class, open(row)).setup().get();
		return shadowOf((WebView) info.findViewById(R.id.webview_content));
	}

	private static boolean latestSays(String text) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// String.valueOf turns a missing message or title into "null", so a dialog that lacks one
		// part still compares without throwing.
		return d != null && (text.equals(String.valueOf(shadowOf(d).getMessage())) || text.equals(String.valueOf(shadowOf(d).getTitle())));
	}

	@Test
	public void rowsOpenTheirScreensAndInfoPagesShowTheServersText() {
		assertEquals(ChangePwdAct.class.getName(), open(R.id.lay_change_pwd).getComponent().getClassName());
		assertEquals(ChangeEmailAct.class.getName(), open(R.id.lay_setting_email).getComponent().getClassName());
		Intent guide = open(R.id.lay_new_features);
		assertEquals(GuideAct.class.getName(), guide.getComponent().getClassName());
		// The guide intent also carries the settings screen's class name, read back through
		// Navigator.
		assertEquals(UserSettingAct.class.getName(), Navigator.getClassName(guide));

		// The three info rows share ShowInfoAct and differ only in the page content loaded; each
		// page's heading matches its row.
		int[] rows = { R.id.lay_about_us, R.id.lay_share_app, R.id.lay_disclaimer };
		String[] heads = { "关于我们", "分享应用", "免责声明" };
		for (int i = 0; i < rows.length; i++) {
			ShadowWebView page = infoPage(rows[i]);
			// Content comes from a worker thread and is loaded as data with a base URL, so the
			// wait is on that call rather than on a loaded URL.
			StandIn.waitFor(() -> page.getLastLoadDataWithBaseURL() != null);
			assertTrue(page.getLastLoadDataWithBaseURL().data.contains("<h3>" + heads[i] + "</h3>"));
		}

		// The registration-agreement title makes ShowInfoAct load a bundled asset file instead of
		// server text.
		Intent agreement = new Intent(settings, ShowInfoAct.class);
		agreement.putExtra("title", settings.getString(R.string.fzb_user_registration_protocol));
		ShowInfoAct info = Robolectric.buildActivity(ShowInfoAct.class, agreement).setup().get();
		assertEquals("file:///android_asset/info/fzb_user_agreement.html",
				shadowOf((WebView) info.findViewById(R.id.webview_content)).getLastLoadedUrl());
	}

	@Test
	public void checkUpdateSaysLatestOrDownloadsAgainOnEachTry() {
		settings.findViewById(R.id.lay_check_update).performClick();
		// With no newer version on the server, the check ends in a toast.
		StandIn.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		// From here the server offers version 2.0 with this note, which must appear in the offer
		// dialog.
		server.offerVersion("2.0", "新增房源分享");
		// The download target. Deleting it before each try shows that every try writes it anew.
		File apk = new File(UserSession.getDataDir() + "FangZuBao.apk");
		for (int attempt = 1; attempt <= 2; attempt++) {
			apk.delete();
			settings.findViewById(R.id.lay_check_update).performClick();
			StandIn.waitFor(() -> latestSays("新增房源分享"));
			AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
			offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The download writes some bytes yet still ends in the failure dialog; the test only
			// needs the file to be non-empty.
			StandIn.waitFor(() -> latestSays("下载失败"));
			assertTrue(apk.length() > 0);
			// Dismissing with the negative button lets the second pass start from the same screen
			// state.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		}
	}
}
