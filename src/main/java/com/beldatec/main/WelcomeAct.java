/*
 * Splash screen that tries to log in with saved credentials and then, after a fixed delay, moves
 * on to the guide or the home screen. The login reply saves the session only when it is not an
 * error. Navigation never waits for the login, and the delayed WelcomeStarter is what runs
 * navigateNext.
 */
package com.beldatec.main;

import android.os.Bundle;

import com.app.core.Navigator;
import com.app.core.UserSession;
import com.calveto.LoginPrefs;
import com.calveto.UserConfigPrefs;
import com.base.activity.BaseNetActivity;
import com.base.util.ApkInstaller;
import com.zalravel.app.R;
import com.zalravel.model.TenantResult;
import com.zalravel.net.ApiRequests;
import com.zalravel.net.ResponseParser2;

// 欢迎页
public class WelcomeAct extends BaseNetActivity {
	/**
	 * Kept in a field so the same Runnable can be posted in onCreate and removed in onDestroy.
	 */
	private final Runnable starter = new WelcomeStarter(this);

	/**
	 * Opens the guide when the preference flag is set, otherwise HomeAct through closeActivities;
	 * finish runs either way so back does not return here.
	 */
	final void navigateNext() {
		UserConfigPrefs prefs = new UserConfigPrefs(WelcomeAct.this);
		if (prefs.isGuide()) {
			Navigator.openGuide(WelcomeAct.this);
			finish();
		} else {
			Navigator.closeActivities(WelcomeAct.this, HomeAct.class);
			finish();
		}
	}

	private void autoLogin() {
		// 用保存的用户名、密码和版本信息登录
		LoginPrefs prefs = new LoginPrefs(this);
		String versionInfo = ApkInstaller.getVersionName(this);
		String userName = prefs.getUserName();
		String userPwd = prefs.getPassword();

		// Sends the stored user name, password and installed version name; the reply is handled in
		// handleLoginResult.
		ApiRequests.sendLogin(WelcomeAct.this, apiRequest, userName, userPwd,
				versionInfo);
	}

	private void handleLoginResult() {
		TenantResult result = ResponseParser2.parseProfile(apiRequest.getResponse());
		// A failed login is ignored, and the app continues without saving a session.
		if (!result.isError()) {
			UserSession.saveSession(this, result);
		}
	}

	@Override
	protected void onNetResult() {
		super.onNetResult();
		if (apiRequest.matches("action/login.do")) {
			handleLoginResult();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_welcome);
		autoLogin();

		// 2秒后判断进入引导页还是主页
		handler.postDelayed(starter, 2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 2秒内离开欢迎页时不再打开引导页或主页
		handler.removeCallbacks(starter);
	}
}
