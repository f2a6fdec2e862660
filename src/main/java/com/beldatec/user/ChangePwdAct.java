/*
 * Changes the signed-in user's password. submit checks the three fields, turns the old and new
 * passwords into uppercase MD5 hex, and sends a change-password request. onNetResult passes the
 * reply to handleUpdateResponse. On success the same hash of the new password is stored in
 * LoginPrefs, so the stored credential matches the one just sent, and the screen closes. Nothing
 * is prefilled, so onCreate calls only init.
 */
package com.beldatec.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.core.UserSession;
import com.calveto.LoginPrefs;
import com.base.activity.BaseNetL2RActivity;
import com.base.util.InputUtil;
import com.base.util.Md5Util;
import com.base.util.StringUtils;
import com.zalravel.app.R;
import com.zalravel.model.BaseResult;
import com.zalravel.net.ApiRequests;
import com.zalravel.net.ResponseParser2;

/**
 * 修改密码类
 */
public class ChangePwdAct extends BaseNetL2RActivity {
	// 旧密码输入框
	private EditText oldPwdEdit;
	// 输入新密码
	private EditText newPwdEdit;
	// 再次输入密码
	private EditText surePwdEdit;

	/**
	 * 显示错误信息
	 */
	private void showFieldError(int fieldId, int msgId) {
		View edittext = findViewById(fieldId);
		InputUtil.hideKeyboard(this, edittext);
		findViewById(fieldId).requestFocus();
		showToast(msgId);
	}

	/**
	 * 密码输入的提交处理
	 */
	private void submit() {
		// 验证密码
		String oldPwd = oldPwdEdit.getText().toString().trim();
		String newPwd = newPwdEdit.getText().toString().trim();
		String surePwd = surePwdEdit.getText().toString().trim();
		// Checks run in this order: old not empty, new not empty, new at least 6 characters,
		// confirm not empty, confirm equal to new. The first failure returns.
		if (StringUtils.isEmpty(oldPwd)) {
			showFieldError(R.id.edit_pwd_old, R.string.msg_pwd_old_empty);
			return;
		}

		if (StringUtils.isEmpty(newPwd)) {
			showFieldError(R.id.edit_pwd_new, R.string.msg_pwd_new_empty);
			return;
		}
		// Length is counted after trimming, so "  abc12 " is 5 characters and fails even when the
		// confirm field matches.
		if (newPwd.length() < 6) {
			showFieldError(R.id.edit_pwd_new, R.string.msg_pwd_new_min_6);
			return;
		}
		if (StringUtils.isEmpty(surePwd)) {
			showFieldError(R.id.edit_pwd_sure, R.string.msg_pwd_sure_empty);
			return;
		}
		// The comparison is exact and case-sensitive on the trimmed strings.
		if (!newPwd.equals(surePwd)) {
			showFieldError(R.id.edit_pwd_sure,
					R.string.msg_pwd_new_not_equals_sure);
			return;
		}
		// 密码无误，发送密码修改的请求
		String id = UserSession.getUserId();
		// Hashing happens only after all checks pass, so the length rule applies to the plain
		// text. The form md5 plus toUpperCase is the same one LoginAct uses.
		oldPwd = Md5Util.md5(oldPwd).toUpperCase();
		newPwd = Md5Util.md5(newPwd).toUpperCase();
		ApiRequests.sendChangePassword(this, apiRequest, id, oldPwd, newPwd);
	}

	/**
	 * 处理密码修改的请求
	 */
	private void handleUpdateResponse() {
		BaseResult result = ResponseParser2.parseBaseResult(apiRequest
				.getResponse());
		// The server's message is shown for both success and failure.
		showToast(result.getMsg());
		if (!result.isError()) {
			// The hash is rebuilt from the field and equals the one sent in submit only if the
			// field was not changed during the request.
			String newPwd = newPwdEdit.getText().toString().trim();
			newPwd = Md5Util.md5(newPwd).toUpperCase();
			LoginPrefs lp = new LoginPrefs(this);
			lp.setPassword(newPwd);
			this.finish();
		}
	}

	/**
	 * 初始化函数
	 */
	@Override
	protected void init() {
		super.init();
		oldPwdEdit = (EditText) findViewById(R.id.edit_pwd_old);
		newPwdEdit = (EditText) findViewById(R.id.edit_pwd_new);
		surePwdEdit = (EditText) findViewById(R.id.edit_pwd_sure);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
	}

	/**
	 * 网络请求处理
	 */
	@Override
	protected void onNetResult() {
		super.onNetResult();
		// Only the change-password reply is handled here.
		if (apiRequest.matches("action/changePassword.do")) {
			handleUpdateResponse();
			return;
		}
	}

	/**
	 * 关闭修改密码界面
	 */
	@Override
	public void finish() {
		super.finish();
		InputUtil.hideKeyboard(this, findViewById(R.id.btn_confirm));
	}

	/**
	 * 用户点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_confirm:
			InputUtil.hideKeyboard(this, findViewById(R.id.btn_confirm));
			submit();
			break;
		default:
			break;
		}
	}

	/**
	 * 修改密码界面打开
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_change_pwd);
		// There is no loadData call, so all three fields start empty.
		init();
	}
}
