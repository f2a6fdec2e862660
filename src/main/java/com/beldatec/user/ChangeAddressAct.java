/*
 * Lets a signed-in user edit their name, phone and address. onCreate inflates the layout, init
 * binds the three fields and the confirm button, and loadData fills them from UserSession. Tapping
 * confirm runs submit, which checks the fields and sends an update-profile request through the
 * shared apiRequest. The base class later calls onNetResult, which passes the matching reply to
 * handleUpdateResponse. On success the name and address are written to both UserInfoPrefs and
 * UserSession, so the stored copy and the in-memory session agree, and the screen closes.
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
 * 更改地址的activity
 * 
 */
public class ChangeAddressAct extends BaseNetL2RActivity {
	// 用户名输入框
	private EditText nameEdit;
	// 手机号输入框
	private EditText phoneEdit;
	// 地址输入框
	private EditText addressEdit;

	/**
	 * 显示错误信息
	 */
	private void showFieldError(View viewField, int msgId) {
		InputUtil.hideKeyboard(this, viewField);
		viewField.requestFocus();
		showToast(msgId);
	}

	/**
	 * 提交修改地址信息，进行错误检测
	 */
	private void submit() {
		// Values are trimmed, so a field holding only spaces counts as empty in the checks below.
		String name = nameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		String addr = addressEdit.getText().toString().trim();
		// 检测用户名是否为空
		if (StringUtils.isEmpty(name)) {
			// Checks run in field order and return at the first failure, so only one field is
			// flagged per tap; a blank name is reported even when phone and address are also
			// blank.
			showFieldError(nameEdit, R.string.msg_name_empty);
			return;
		}
		// 检测手机号码是否为空
		if (StringUtils.isEmpty(phone)) {
			showFieldError(phoneEdit, R.string.msg_phone_number_empty);
			return;
		}
		// 检测地址是否为空
		if (StringUtils.isEmpty(addr)) {
			showFieldError(addressEdit, R.string.msg_address_empty);
			return;
		}
		// 信息无误发送信息修改请求
		String id = UserSession.getUserId();
		// Name and address are passed; the phone value is checked above but not passed, and the
		// other profile arguments are null.
		ApiRequests.sendUpdateProfile(this, apiRequest, id, name, null, addr,
				null);
	}

	/**
	 * 处理修改地址信息结果，并将信息保存到本地中
	 */
	private void handleUpdateResponse() {
		BaseResult result = ResponseParser2.parseBaseResult(apiRequest
				.getResponse());
		// 更改失败提示失败
		if (result.isError()) {
			showToast(result.getMsg());
			// 操作成功提示成功
		} else {
			showToast(R.string.msg_change_success);
			// 保存信息到本地
			String name = nameEdit.getText().toString().trim();
			String addr = addressEdit.getText().toString().trim();
			UserInfoPrefs up = new UserInfoPrefs(this);
			up.setName(name);
			up.setAddress(addr);
			// 地址保存到用户session管理工具类中
			UserSession.setRealName(name);
			UserSession.setAddress(addr);
			// The screen closes only on success; on an error it stays open so the user can try
			// again.
			this.finish();
		}
	}

	@Override
	/**
	 * 初始化地址信息
	 */
	protected void init() {
		super.init();
		// 初始化用户名、电话号码和地址的输入框
		nameEdit = (EditText) findViewById(R.id.edit_name);
		phoneEdit = (EditText) findViewById(R.id.edit_phone);
		addressEdit = (EditText) findViewById(R.id.edit_addr);
		// 设置提交按钮的监听事件
		findViewById(R.id.btn_confirm).setOnClickListener(this);
	}

	/**
	 * 加载本地的地址信息
	 */
	@Override
	protected void loadData() {
		super.loadData();
		// 获取用户名，手机号，地址
		String name = UserSession.getRealName();
		String phone = UserSession.getTelephone();
		String address = UserSession.getAddress();
		// 为各个输入框设置对应的值
		nameEdit.setText(name);
		phoneEdit.setText(phone);
		addressEdit.setText(address);
	}

	/**
	 * 网络请求结果处理
	 */
	@Override
	protected void onNetResult() {
		super.onNetResult();
		// Only the update-profile reply is handled; any other finished request is ignored here.
		if (apiRequest.matches("action/updateProfile.do")) {
			handleUpdateResponse();
			return;
		}
	}

	/**
	 * 关闭窗口监听函数
	 */
	@Override
	public void finish() {
		super.finish();
		InputUtil.hideKeyboard(this, findViewById(R.id.btn_confirm));
	}

	/**
	 * 提交按钮监听函数
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_confirm:
			// The keyboard is hidden before validation, so both the failing and the sending paths
			// leave it closed.
			InputUtil.hideKeyboard(this, findViewById(R.id.btn_confirm));
			submit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_change_address);
		// init must follow setContentView because it looks up views by id, and loadData must
		// follow init because it writes into the fields init bound.
		init();
		loadData();
	}
}
