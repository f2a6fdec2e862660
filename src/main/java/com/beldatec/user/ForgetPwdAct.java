/*
 * Asks the server to reset a password by email. submitEmail checks the address and sends a reset
 * request; onNetResult passes the reply to handleResetResponse, which shows the server's message
 * and clears the field on success. The screen stays open afterwards.
 */
package com.beldatec.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.base.activity.BaseNetL2RActivity;
import com.base.util.InputUtil;
import com.base.util.StringUtils;
import com.zalravel.app.R;
import com.zalravel.model.BaseResult;
import com.zalravel.net.ApiRequests;
import com.zalravel.net.ResponseParser2;

/**
 * 忘记密码界面
 */
public class ForgetPwdAct extends BaseNetL2RActivity implements
		View.OnClickListener {
	// 邮箱输入框
	private EditText emailEdit;

	/**
	 * 提交邮箱，
	 */
	private void submitEmail() {
		// 检测邮箱是否为空， 邮箱地址格式是否满足
		String email = emailEdit.getText().toString().trim();
		// The empty check comes before the format check. Each failure puts focus back on the
		// field, and the click handler hides the keyboard afterwards.
		if (StringUtils.isEmpty(email)) {
			showToast(R.string.msg_email_empty);
			emailEdit.requestFocus();
			return;
		}
		if (StringUtils.isInvalidEmail(email)) {
			showToast(R.string.msg_email_invalid);
			emailEdit.requestFocus();
			return;
		}
		// 向服务器发送邮箱提交请求
		ApiRequests.sendResetPassword(this, apiRequest, email);
	}

	/**
	 * 恢复密码方法,提示请求结果
	 */
	private void handleResetResponse() {
		// 解析服务器数据
		BaseResult result = ResponseParser2.parseBaseResult(apiRequest
				.getResponse());
		showToast(result.getMsg());
		// 提交成功
		if (result.isSuccess()) {
			// With the field cleared, a second tap fails the empty check instead of sending the
			// request again.
			emailEdit.setText(null);
		}
	}

	/**
	 * 密码恢复界面初始化
	 */
	@Override
	protected void init() {
		super.init();
		emailEdit = (EditText) findViewById(R.id.edit_email);
		// 邮箱编辑框设置焦点
		emailEdit.requestFocus();
		// 找回密码设置监听事件
		findViewById(R.id.btn_find_pwd).setOnClickListener(this);
	}

	/**
	 * 接收网络请求
	 */
	@Override
	protected void onNetResult() {
		super.onNetResult();
		if (apiRequest.matches("action/resetPassword.do")) {
			handleResetResponse();
			return;
		}
	}

	/**
	 * 界面关闭方法
	 */
	@Override
	public void finish() {
		super.finish();
		InputUtil.hideKeyboard(this, emailEdit);
	}

	/**
	 * 界面按钮点击处理
	 */
	@Override
	public void onClick(View v) {
		// The keyboard is hidden after submitEmail returns, whether the request was sent or
		// validation stopped it.
		switch (v.getId()) {
		// 找回密码按钮
		case R.id.btn_find_pwd:
			submitEmail();
			InputUtil.hideKeyboard(this, findViewById(R.id.btn_find_pwd));
			break;
		default:
			break;
		}
	}

	/**
	 * 打开界面方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_forget_pwd);
		super.onCreate(savedInstanceState);
		// init runs after the layout is set, since it finds the email field and the button by id.
		init();
	}
}
