/*
 * Settings screen whose rows either open other screens through Navigator or send a version check
 * request. The version response is compared with the installed version name. When they differ, the
 * download URL is stored for the base download activity and an update dialog is shown. Logout goes
 * through a confirmation dialog whose positive button is handled by HomeRedirectListener.
 * clearUserData wipes stored user info, saved login data and the session.
 */
package com.beldatec.user;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.core.Navigator;
import com.app.core.UserSession;
import com.calveto.LoginPrefs;
import com.calveto.UserInfoPrefs;
import com.base.activity.BaseDownloadActivity;
import com.base.util.ApkInstaller;
import com.base.util.StringUtils;
import com.base.widget.DialogBuilder;
import com.zalravel.app.R;
import com.zalravel.model.ReceiptResult;
import com.zalravel.net.ApiRequests;
import com.zalravel.net.ResponseParser2;

/**
 * 个人设置
 */
public class UserSettingAct extends BaseDownloadActivity {

	/**
	 * Removes the UserInfoPrefs data, the saved login and the current session together, so neither
	 * storage keeps the old user.
	 */
	final void clearUserData() {
		// 清除本地信息
		UserInfoPrefs pref = new UserInfoPrefs(this);
		pref.clearUserInfo();
		LoginPrefs pre = new LoginPrefs(this);
		pre.clearLogin();
		UserSession.clearSession();
	}

	/**
	 * 处理版本检查结果
	 */
	private void handleVersionResponse() {
		// The version result reuses ReceiptResult fields: title holds the latest version name, id
		// the download URL, and content the update notes shown in the dialog.
		ReceiptResult result = ResponseParser2.parseVersionInfo(apiRequest.getResponse());

		if (result.isError()) {
			showToast(result.getMsg());
		} else {
			// 服务端最新版本号
			String lastVersion = result.getTitle();
			// 当前版本号
			String currentVersion = ApkInstaller.getVersionName(this);
			// 判断是否有新版本
			if (StringUtils.isNotEmpty(lastVersion) && !lastVersion.equals(currentVersion)) {
				// 显示更新窗口
				downloadUrl = result.getId();
				// Any difference in version name counts as an update, not only a newer one: a
				// server version of 2.0 against an installed 2.1 still offers the download. An
				// empty server version shows the no-new-version message. downloadUrl is set before
				// the dialog so that it is available when the dialog opens.
				showUpdateDialog(result.getContent());
			} else {
				showToast(R.string.msg_not_found_new_version);
			}
		}
	}

	@Override
	protected void init() {
		super.init();
		// 更改密码
		findViewById(R.id.lay_change_pwd).setOnClickListener(this);

		// 设置邮箱
		findViewById(R.id.lay_setting_email).setOnClickListener(this);

		// 检查更新
		findViewById(R.id.lay_check_update).setOnClickListener(this);

		// 分享APP
		findViewById(R.id.lay_share_app).setOnClickListener(this);

		// 关于我们
		findViewById(R.id.lay_about_us).setOnClickListener(this);

		// 免责声明
		findViewById(R.id.lay_disclaimer).setOnClickListener(this);

		// 新功能
		findViewById(R.id.lay_new_features).setOnClickListener(this);

		// 退出登录
		findViewById(R.id.btn_exit).setOnClickListener(this);

		// 返回
		Button backBtn = (Button) findViewById(R.id.btn_header_back);
		backBtn.setOnClickListener(new UserSettingBackListener(this));

		// The font is loaded once and shared by the back button and the logout text.
		Typeface typeface = Typeface.createFromAsset(getAssets(), "font/sszhjt.ttf");
		String title = Navigator.getTitle(getIntent());
		if (StringUtils.isNotEmpty(title)) {
			backBtn.setTypeface(typeface);
			backBtn.setText(title);
		}
		findViewById(R.id.img_header_right).setBackgroundResource(R.drawable.btn_setting);

		((TextView) findViewById(R.id.btn_exit_text)).setTypeface(typeface);
	}

	@Override
	protected void onNetResult() {
		super.onNetResult();
		if (apiRequest.matches("version/lastest.do")) {
			handleVersionResponse();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// exitAnimation runs after finish, as the counterpart to enterAnimation in onCreate.
		exitAnimation();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.lay_change_pwd:

			// 修改密码
			Navigator.openChangePwd(this);

			break;
		case R.id.lay_setting_email:

			// 修改邮箱
			Navigator.openChangeEmail(this);

			break;
		case R.id.lay_check_update:
			// 检查更新
			ApiRequests.sendLatestVersion(this, apiRequest);
			break;
		case R.id.lay_new_features:
			// 新功能
			Navigator.openGuide(this);
			break;
		case R.id.lay_share_app:
			// 分享APP
			Navigator.openShowInfo(this, R.string.share_app);
			break;
		case R.id.lay_about_us:
			// 关于我们
			Navigator.openShowInfo(this, R.string.about_us);
			break;
		case R.id.lay_disclaimer:
			// 免责声明
			Navigator.openShowInfo(this, R.string.disclaimer);
			break;
		case R.id.btn_exit:
			// 退出登录
			DialogBuilder builder = new DialogBuilder(this);
			builder.setTitle(getString(R.string.exit_system_msg));
			builder.setContentView(null);

			builder.setNegativeButton(getString(R.string.cancel),
					new UserSettingCancelListener(this));
			// Cancel only dismisses the dialog; confirming is handled by HomeRedirectListener.
			builder.setPositiveButton(getString(R.string.ensure), new HomeRedirectListener(this));

			builder.create().show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_setting);
		// There is no loadData call here; the version request is sent only when the update row is
		// tapped.
		enterAnimation();
		init();
	}
}
