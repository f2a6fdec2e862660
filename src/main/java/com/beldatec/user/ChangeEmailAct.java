/*
 * Edits the signed-in user's email. init binds the field and the confirm button, loadData fills
 * the field from UserSession, and a confirm tap runs submit, which checks the address and sends an
 * update-profile request. The reply comes back through onNetResult. On success the trimmed email
 * is saved to UserInfoPrefs and UserSession and the screen closes; on error the server's message
 * is shown and the screen stays open.
 */
package com.beldatec.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.core.UserSession;
import com.calveto.UserInfoPrefs;
import com.base.activity.BaseNetL2RActivity;
import com.base.util.InputUtil;
import com.base.util.StringUtils;
import com.zalravel.app.R;
import com.zalravel.model.BaseResult;
import com.zalravel.net.ApiRequests;
import com.zalravel.net.ResponseParser2;

/**
 * 更改邮箱的activity
 * 
 */
public class ChangeEmailAct extends BaseNetL2RActivity {
	// 邮箱输入框
	private EditText emailEdit;

	/**
	 * 显示错误信息
	 */
	private void showFieldError(int fieldId, int msgId) {
		// The view is looked up by id on each call, so any field on this layout can be passed;
		// here only edit_email is.
		View edittext = findViewById(fieldId);
		InputUtil.hideKeyboard(this, edittext);
		findViewById(fieldId).requestFocus();
		showToast(msgId);
	}

	/**
	 * 提交邮箱信息，并检测邮箱是否为空，或者邮箱是否符合要求
	 */
	private void submit() {
		String email = emailEdit.getText().toString().trim();
		// 检测为空
		if (StringUtils.isEmpty(email)) {
			// The emptiness check runs first, so a blank value gets the empty message and never
			// the invalid-format one.
			showFieldError(R.id.edit_email, R.string.msg_email_empty);
			return;
		}
		// 检测邮箱是否符合格式
		if (StringUtils.isInvalidEmail(email)) {
			showFieldError(R.id.edit_email, R.string.msg_email_invalid);
			return;
		}
		// 信息无误发送请求
		String id = UserSession.getUserId();
		// The user id and the email are the only non-null values passed in this request.
		ApiRequests
				.sendUpdateProfile(this, apiRequest, id, null, email, null, null);
	}

	/**
	 * 邮箱信息修改请求结果处理
	 */
	private void handleUpdateResponse() {
		BaseResult result = ResponseParser2.parseBaseResult(apiRequest
				.getResponse());
		// 如果修改失败，提示失败原因
		if (result.isError()) {
			showToast(result.getMsg());
			// 修改成功
		} else {
			showToast(R.string.msg_change_success);
			// 通过用户信息管理工具类保存邮箱信息
			String email = emailEdit.getText().toString().trim();
			UserInfoPrefs up = new UserInfoPrefs(this);
			up.setEmail(email);
			// 邮箱同时保存到用户session管理工具类中
			UserSession.setEmail(email);
			this.finish();
		}

	}

	@Override
	/**
	 * 为界面初始化一些子 控件，包括输入框和提交按钮
	 */
	protected void init() {
		super.init();
		emailEdit = (EditText) findViewById(R.id.edit_email);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
	}

	/**
	 * 加载用户原来的邮箱信息
	 */
	@Override
	protected void loadData() {
		super.loadData();
		String email = UserSession.getEmail();
		emailEdit.setText(email);
	}

	/**
	 * 网络请求结果处理
	 */
	@Override
	protected void onNetResult() {
		super.onNetResult();
		// Only the update-profile reply is handled; other requests finishing here are ignored.
		if (apiRequest.matches("action/updateProfile.do")) {
			handleUpdateResponse();
			return;
		}
	}

	/**
	 * 关闭按钮时候的监听事件
	 */
	@Override
	public void finish() {
		super.finish();
		InputUtil.hideKeyboard(this, findViewById(R.id.btn_confirm));
	}

	/**
	 * 界面按钮事件触发函数
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// 界面按钮点击事件
		switch (v.getId()) {
		// 提交按钮监听事件
		case R.id.btn_confirm:
			InputUtil.hideKeyboard(this, findViewById(R.id.btn_confirm));
			submit();
			break;
		default:
			break;
		}
	}

	/**
	 * 界面的初始化函数，首先设置窗口布局的属性
	 * 初始化窗口的组件，并为窗口加载本地信息
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_change_email);
		// init binds emailEdit, which loadData then writes into, so this order is required.
		init();
		loadData();
	}
}
