/*
 * Registers a new user with a phone number, an SMS verification code and a password. onCreate sets
 * the layout, init binds views and click handlers, loadData creates the 60-second VerifyCodeTimer,
 * and then an SmsReceiver is registered so an incoming code can be filled in automatically. Button
 * taps validate the input and send the SMS or register request through the shared apiRequest.
 * onNetResult routes each response by endpoint to its handler. After a successful registration the
 * session and login preferences are saved and the activity finishes with a result code.
 */
package com.beldatec.user;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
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
import com.zalravel.app.R;
import com.zalravel.model.BaseResult;
import com.zalravel.model.TenantResult;
import com.zalravel.net.ApiRequests;
import com.zalravel.net.ResponseParser2;

/**
 * 用户注册
 */
public class RegistAct extends BaseNetL2RActivity implements View.OnClickListener {

	/**
	 * Set during validation. handleRegisterResult saves this value as the login user name, so it
	 * holds the number that was actually submitted.
	 */
	private String phone;
	/**
	 * Package-visible so VerifyCodeTimer can change its text and whether it can be clicked.
	 */
	Button getCodeButton;// 获取验证码按钮
	/**
	 * Package-visible so SmsReceiver can move focus here after it fills in the code.
	 */
	EditText passwordEdit;
	private Button registerButton;
	private EditText phoneEdit, verifyCodeEdit;// 账户
	private SmsReceiver smsReceiver;// 短信接收器
	/**
	 * Created in loadData; requestVerifyCode and handleSendCodeResult both rely on it already
	 * existing.
	 */
	private VerifyCodeTimer codeTimer;// 验证计时

	/**
	 * 解析短信息
	 */
	final SmsMessage[] parseSmsMessages(Intent intent) {
		// Each PDU in the broadcast's pdus extra becomes one SmsMessage, in the same order.
		Object[] objpdu = (Object[]) intent.getSerializableExtra("pdus");
		byte[][] pdu = new byte[objpdu.length][];
		for (int i = 0; i < objpdu.length; i++) {
			pdu[i] = (byte[]) objpdu[i];
		}
		SmsMessage[] msg = new SmsMessage[pdu.length];
		for (int l = 0; l < pdu.length; l++) {
			msg[l] = SmsMessage.createFromPdu(pdu[l]);
		}
		return msg;
	}

	/**
	 * 注册短信广播接收器
	 */
	private void registerSmsReceiver() {
		smsReceiver = new SmsReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		// Listens for the system SMS-received broadcast; onDestroy unregisters this receiver.
		intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(smsReceiver, intentFilter);
	}

	/**
	 * 提交注册信息
	 */
	private void submitRegistration() {
		// The checks run in order and stop at the first failure, which shows its message and
		// focuses the field at fault: empty phone, invalid phone, empty code, empty password,
		// short password, then a mismatched confirmation.
		phone = phoneEdit.getText().toString().trim();
		String code = verifyCodeEdit.getText().toString().trim();
		String pwd = passwordEdit.getText().toString().trim();

		if (StringUtils.isEmpty(phone)) {// 判断手机号码是否为空
			showToast(R.string.msg_phone_number_empty);
			phoneEdit.requestFocus();
		} else if (StringUtils.isInvalidPhone(phone)) {// 判断手机号码的合法性
			showToast(R.string.msg_phone_number_invalid);
			phoneEdit.requestFocus();
		} else if (StringUtils.isEmpty(code)) {
			showToast(R.string.validation_message_verifycode_empty);
			verifyCodeEdit.requestFocus();
		} else if (StringUtils.isEmpty(pwd)) {// 判断密码是否为空
			showToast(R.string.msg_password_empty);
			passwordEdit.requestFocus();
		} else if (pwd.length() < 6) {// 限制密码长度在6位以上
			showToast(R.string.msg_password_validate);
			passwordEdit.requestFocus();
		} else if (!pwd.equals(((EditText) findViewById(R.id.edit_pwd_sure))
				.getText().toString().trim())) {// 确认密码
			showToast(R.string.msg_pwd_not_equals_sure);
			findViewById(R.id.edit_pwd_sure).requestFocus();
		} else {
			String versionName = ApkInstaller.getVersionName(this);
			String deviceType = ApkInstaller.getDeviceType(this);
			// 密码MD5加密后提交
			String passwordMD5 = Md5Util.md5(pwd).toUpperCase();
			ApiRequests.sendRegister(this, apiRequest, phone, passwordMD5,
					code, versionName, deviceType);
		}
	}

	/**
	 * 请求验证码
	 */
	private void requestVerifyCode() {
		// The countdown starts as soon as the request is sent, not when it succeeds;
		// handleSendCodeResult resets the button if the server reports an error.
		phone = phoneEdit.getText().toString().trim();
		if (StringUtils.isEmpty(phone)) {
			showToast(R.string.msg_phone_number_empty);
			phoneEdit.requestFocus();// 获取焦点
		} else if (StringUtils.isInvalidPhone(phone)) {
			showToast(R.string.msg_phone_number_invalid);
			phoneEdit.requestFocus();
		} else {
			ApiRequests.sendSmsCode(this, apiRequest, phone);
			codeTimer.start();
			verifyCodeEdit.requestFocus();
		}
	}

	/**
	 * 处理获取验证码结果
	 */
	private void handleSendCodeResult() {
		BaseResult result = ResponseParser2.parseBaseResult(apiRequest.getResponse());
		if (result.isError()) {
			// onFinish is called directly to restore the button at once, and cancel then stops
			// further onTick calls that would disable it again.
			codeTimer.onFinish();
			codeTimer.cancel();
			getCodeButton.setClickable(true);
			getCodeButton.setText(R.string.get_sms_code);
			showToast(result.getMsg());
		} else {
			showToast(R.string.send_code_success);
		}
	}

	private void handleRegisterResult() {
		TenantResult result = ResponseParser2
				.parseUserSummary(apiRequest.getResponse());
		// The server message is shown whether the registration succeeded or failed.
		showToast(result.getMsg());

		if (!result.isError()) {
			// 保存用户信息
			UserSession.saveSession(this, result);

			// 保存登录信息
			String pwd = Md5Util.md5(passwordEdit.getText().toString().trim())
					.toUpperCase();
			LoginPrefs prefs = new LoginPrefs(this);
			prefs.setUserName(phone);
			prefs.setPassword(pwd);
			Navigator.setResultCode(this, Navigator.getId(getIntent()));
			finish();

		}
	}

	@Override
	protected void init() {
		super.init();

		phoneEdit = (EditText) findViewById(R.id.edit_phone_num);// 手机号码
		verifyCodeEdit = (EditText) findViewById(R.id.edit_verify_code);// 验证码
		passwordEdit = (EditText) findViewById(R.id.edit_pwd);// 密码

		getCodeButton = (Button) findViewById(R.id.btn_get_verify_code);// 获取验证码
		getCodeButton.setOnClickListener(this);

		registerButton = (Button) findViewById(R.id.btn_register);// 注册按钮
		registerButton.setOnClickListener(this);

		phoneEdit.requestFocus();// 获取焦点
		InputUtil.showKeyboard(this, new View[] { phoneEdit });// 弹出键盘

		// 注册用户协议
		findViewById(R.id.txt_user_agreement).setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		// 60 000 ms in total with 1 000 ms ticks, so the button counts down through about 60, 59 …
		// seconds before it is enabled again.
		codeTimer = new VerifyCodeTimer(this, 60 * 1000, 1000);
	}

	@Override
	protected void onNetResult() {
		super.onNetResult();
		// 请求验证码
		if (apiRequest.matches("sms/send.do")) {
			handleSendCodeResult();
		}

		// 请求注册
		if (apiRequest.matches("action/register.do")) {
			handleRegisterResult();
		}
	}

	@Override
	public void finish() {
		super.finish();
		InputUtil.hideKeyboard(this, registerButton);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_verify_code:// 请求验证码
			requestVerifyCode();
			break;
		case R.id.btn_register:
			InputUtil.hideKeyboard(this, registerButton);// 键盘隐藏
			submitRegistration();
			break;
		case R.id.txt_user_agreement:// 用户注册协议
			Navigator.openShowInfo(this, R.string.fzb_user_registration_protocol);
			break;
		}// 完成switch

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView runs before super.onCreate here, so the layout already exists while the
		// base class's onCreate runs.
		setContentView(R.layout.act_register);
		super.onCreate(savedInstanceState);
		// loadData creates codeTimer, which the get-code click set up in init depends on; both
		// finish before any click can be delivered.
		init();
		loadData();

		// 注册短信接收者
		registerSmsReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onFinish followed by cancel restores the button and stops pending ticks. The null checks
		// cover teardown before the timer or the receiver was created.
		if (null != codeTimer) {
			codeTimer.onFinish();
			codeTimer.cancel();
		}
		if (null != smsReceiver) {
			unregisterReceiver(smsReceiver);
		}
	}

}
