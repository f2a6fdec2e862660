/*
 * Signs a user in. loadData creates the LoginPrefs store and fills in the last user name. Tapping
 * login hides the keyboard and calls showLoading, which opens the progress dialog and then runs
 * attemptLogin. attemptLogin checks the input, hashes the password and sends the login request
 * with the device id; every failed check dismisses the dialog that was just opened. The reply
 * reaches handleLoginResponse through onNetResult, which saves the session and credentials, sets a
 * result code for the caller and closes.
 */
package com.beldatec.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.core.Navigator;
import com.app.core.UserSession;
import com.calveto.LoginPrefs;
import com.base.activity.BaseNetL2RActivity;
import com.base.util.ApkInstaller;
import com.base.util.InputUtil;
import com.base.util.Md5Util;
import com.base.util.StringUtils;
import com.base.widget.LoadingDialog;
import com.zalravel.app.R;
import com.zalravel.model.TenantResult;
import com.zalravel.net.ApiRequests;
import com.zalravel.net.ResponseParser2;

/**
 * 登录类
 */
public class LoginAct extends BaseNetL2RActivity {
	// 登录按钮
	private Button loginButton;
	// 用户名输入框
	private EditText userNameEdit;
	// 密码输入框
	private EditText pwdEdit;
	// 账户登录信息
	private LoginPrefs accountStore;

	// 登录类方法
	private void attemptLogin() {
		// Both values are trimmed, so the length rule below counts characters without surrounding
		// spaces.
		String userName = userNameEdit.getText().toString().trim();
		String pwd = pwdEdit.getText().toString().trim();
		// 判断用户名是否为空
		if (StringUtils.isEmpty(userName)) {
			// The progress dialog is already showing when this runs, so each early return
			// dismisses it first.
			LoadingDialog.dismissProgress();
			showToast(R.string.msg_user_name_empty);
			userNameEdit.requestFocus();
			return;
		}
		// 判断密码是否为空
		if (StringUtils.isEmpty(pwd)) {
			LoadingDialog.dismissProgress();
			showToast(R.string.msg_password_empty);
			pwdEdit.requestFocus();
			return;
		}
		// For example, "12345" fails here, while "123456" passes on to hashing.
		if (pwd.length() < 6) {
			LoadingDialog.dismissProgress();
			showToast(R.string.msg_password_validate);
			pwdEdit.requestFocus();
			return;
		}
		// 获取手机特征码
		String deviceId = ApkInstaller.getDeviceId(this);
		// 转化md5
		pwd = Md5Util.md5(pwd).toUpperCase();
		// 向服务器发送登录请求
		ApiRequests.sendLogin(this, apiRequest, userName, pwd, deviceId);
	}

	/**
	 * 解析服务器传来的登录请求结果
	 */
	private void handleLoginResponse() {
		// The server's message is shown for both outcomes. Only a non-error result saves anything
		// or closes the screen.
		TenantResult result = ResponseParser2.parseProfile(apiRequest
				.getResponse());
		showToast(result.getMsg());
		if (!result.isError()) {
			// 将信息保存到本地
			UserSession.saveSession(this, result);
			// 获取用户名和密码
			String userName = userNameEdit.getText().toString().trim();
			// The password is read again and hashed the same way as in attemptLogin, so the stored
			// hash equals the one sent unless the field changed meanwhile.
			String pwd = pwdEdit.getText().toString().trim();
			// 将密码转化为md5
			pwd = Md5Util.md5(pwd).toUpperCase();
			// 同时将用户名和密码保存到本地
			accountStore.setUserName(userName);
			accountStore.setPassword(pwd);
			// 发送登录成功的信号
			Navigator.setResultCode(this, Navigator.getId(getIntent()));
			// The result code set just above is the id from the launching intent; finish then
			// hands control back to the caller.
			finish();
		}

	}

	@Override
	/**
	 * 登录界面初始化
	 */
	protected void init() {
		super.init();
		// 用户名输入框
		userNameEdit = (EditText) findViewById(R.id.edit_user_name);
		// 密码输入框
		pwdEdit = (EditText) findViewById(R.id.edit_pwd);
		// 登陆按钮
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);

		findViewById(R.id.forget_pwd).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);

	}

	@Override
	/**
	 * 加载本地保存的用户名
	 */
	protected void loadData() {
		super.loadData();
		// accountStore is created only here, and handleLoginResponse writes to it, so loadData
		// must run before any login reply arrives.
		accountStore = new LoginPrefs(this);
		String userName = accountStore.getUserName();
		// 本地存储的用户名是否为空
		if (StringUtils.isNotEmpty(userName)) {
			userNameEdit.setText(userName);
			// When a user name is restored, focus moves straight to the password field.
			pwdEdit.requestFocus();
		}
	}

	/**
	 * 显示加载
	 */
	@Override
	protected void showLoading() {
		// This override also starts the login, so every call to showLoading, including one from
		// the base class, runs attemptLogin after opening the dialog.
		LoadingDialog.show(this, R.string.loging);
		attemptLogin();
	}

	@Override
	/**
	 * 登录请求结果处理
	 */
	protected void onNetResult() {
		super.onNetResult();
		if (apiRequest.matches("action/login.do")) {
			handleLoginResponse();
			return;
		}
	}

	/**
	 * 关闭登录界面
	 */
	@Override
	public void finish() {
		super.finish();
		InputUtil.hideKeyboard(this, loginButton);
	}

	@Override
	/**
	 * 点击登录界面按钮的消息处理
	 */
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.register:
			// Opening registration closes the login screen, while opening forgot-password keeps it
			// underneath.
			Navigator.openRegister(this);
			finish();
			break;
		case R.id.forget_pwd:
			Navigator.openForgetPwd(this);
			break;
		case R.id.btn_login:
			InputUtil.hideKeyboard(this, loginButton);
			showLoading();
			break;
		default:
			break;
		}
	}

	@Override
	/**
	 * 打开登录界面
	 */
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_login);
		super.onCreate(savedInstanceState);
		init();
		// loadData runs after init because it writes into userNameEdit and moves focus to pwdEdit.
		loadData();
	}
}
