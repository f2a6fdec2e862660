/*
 * Lets the user view and edit a name, an ID card number and an address. loadData fills the fields
 * from UserSession and turns editing on. The save button validates the input and sends an
 * updateProfile request. On success the fields are locked, the values are stored in both
 * UserInfoPrefs and UserSession, and the activity finishes. In landlord mode the address row is
 * hidden.
 */
package com.beldatec.user;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.core.Navigator;
import com.app.core.UserSession;
import com.calveto.UserInfoPrefs;
import com.base.activity.BaseNetL2RActivity;
import com.base.util.EditTextUtil;
import com.base.util.IdCardUtils;
import com.base.util.InputUtil;
import com.base.util.StringUtils;
import com.zalravel.app.R;
import com.zalravel.model.BaseResult;
import com.zalravel.net.ApiRequests;
import com.zalravel.net.ResponseParser2;

/**
 * 用户信息
 */
public class UserInfoAct extends BaseNetL2RActivity {

	private Button saveButton;

	/**
	 * 输入格式错误
	 * 
	 * @param viewId
	 * @param msgId
	 */
	private void showFieldError(int viewId, int msgId) {
		// Used by validateAndSave to point the user at the first invalid field, with the keyboard
		// open on it.
		InputUtil.showKeyboard(this, new View[] { findViewById(viewId) });
		findViewById(viewId).requestFocus();
		showToast(msgId);
	}

	/**
	 * 设置可编辑
	 * 
	 * @param viewId
	 * @param editable
	 */
	private void setFieldEnabled(int viewId, boolean editable) {
		EditText edit = (EditText) findViewById(viewId);
		// A view id that is absent from the layout is ignored rather than failing.
		if (edit != null) {
			edit.setEnabled(editable);// 设置是否可编辑
		}
	}

	/**
	 * 设置可编辑
	 * 
	 * @param editable
	 */
	private void setFieldsEditable(boolean editable) {
		setFieldEnabled(R.id.edit_name, editable);
		setFieldEnabled(R.id.edit_id_card_no, editable);
		setFieldEnabled(R.id.edit_address, editable);		
	}

	/**
	 * 设置编辑框的值
	 * 
	 * @param editId
	 * @param value
	 */
	private void fillField(int editId, String value) {
		EditText edit = (EditText) findViewById(editId);
		// An empty value leaves the field's current text untouched, so a missing session value
		// never clears what the layout shows.
		if (StringUtils.isEmpty(value) || edit == null) {
			return;
		}
		edit.setText(value);
	}

	/**
	 * 获取用户输入的值
	 * 
	 * @param editId
	 * @return
	 */
	private String getFieldText(int editId) {
		EditText view = (EditText) findViewById(editId);
		// Returns null when the view is absent, otherwise the trimmed text.
		return view == null ? null : view.getText().toString().trim();
	}

	/**
	 * 进入编辑模式
	 */
	private void enterEditMode() {
		setFieldsEditable(true);// 设置可编辑
		// The cursor moves to the end of the prefilled name, so typing adds to the existing value.
		EditTextUtil.moveCursorToEnd(findViewById(R.id.edit_name));
		InputUtil.showKeyboard(this, new View[] { findViewById(R.id.edit_name) });
	}

	/**
	 * 效验是否填写完整
	 */
	private void validateAndSave() {

		// 姓名
		String name = getFieldText(R.id.edit_name);

		// 身份证号
		String idCard = getFieldText(R.id.edit_id_card_no);

		// 地址
		String address = getFieldText(R.id.edit_address);

		// 判断
		if (StringUtils.isEmpty(name) || name.length() < 2) {
			// A name needs at least 2 characters after trimming; a single character such as A is
			// rejected.
			showFieldError(R.id.edit_name, R.string.msg_name_empty);
		} else if (StringUtils.isEmpty(idCard) || idCard.length() != 18 && idCard.length() != 15) {
			// && binds tighter than ||, so only lengths 15 and 18 pass: a length of 17 fails here,
			// and 15 or 18 go on to IdCardUtils.
			showFieldError(R.id.edit_id_card_no, R.string.msg_id_card_no_error);
		} else if (IdCardUtils.isInvalid(idCard)) {
			// Unlike the length checks, this failure only shows the toast and does not focus the
			// field or show the keyboard.
			showToast(R.string.msg_id_card_no_error);
		} else {
			// The profile is sent with the session user id; the argument after the name is passed
			// as null.
			String userId = UserSession.getUserId();
			ApiRequests.sendUpdateProfile(this, apiRequest, userId, name, null, address,
					idCard);
		}
	}

	/**
	 * 处理更新返回结果
	 */
	private void handleUpdateResult() {
		BaseResult result = ResponseParser2.parseBaseResult(apiRequest.getResponse());
		if (result.isError()) {
			showToast(result.getMsg());
		} else {
			showToast(R.string.msg_change_success);

			InputUtil.hideKeyboard(this, findViewById(R.id.edit_name));

			// The fields are locked before the values are read below, so no further edits can
			// happen between saving and storing.
			setFieldsEditable(false); // 不可编辑

			// The values are read again from the fields rather than reused from validateAndSave.
			String name = getFieldText(R.id.edit_name);
			String idCard = getFieldText(R.id.edit_id_card_no);
			String address = getFieldText(R.id.edit_address);

			UserInfoPrefs info = new UserInfoPrefs(this);

			info.setName(name);// 姓名

			info.setIdCardNo(idCard);

			info.setAddress(address);// 地址

			// UserInfoPrefs and UserSession are both updated; loadData takes its initial values
			// from UserSession.
			UserSession.setRealName(name);
			UserSession.setIdCardNo(idCard);
			UserSession.setAddress(address);

			finish();

		}

	}

	@Override
	protected void init() {

		Typeface typeface = Typeface.createFromAsset(getAssets(), "font/sszhjt.ttf");

		// 返回
		Button backBtn = (Button) findViewById(R.id.btn_header_back);
		backBtn.setOnClickListener(new UserInfoBackListener(this));
		String title = Navigator.getTitle(getIntent());
		if (StringUtils.isNotEmpty(title)) {
			backBtn.setTypeface(typeface);
			backBtn.setText(title);
		}
		// 右上角图标
		findViewById(R.id.img_header_right).setBackgroundResource(R.drawable.user_info_right_icon);

		// 输入按钮
		TextView textView = (TextView) findViewById(R.id.user_info_save_text);
		textView.setTypeface(typeface);
		saveButton = (Button) findViewById(R.id.user_info_save);
		saveButton.setOnClickListener(this);

		// The address is still read and sent by validateAndSave even when this row is hidden.
		if (UserSession.isLandlordMode()) {
			// 隐藏地址
			findViewById(R.id.lay_address).setVisibility(View.GONE);
		}
	}

	@Override
	protected void loadData() {
		super.loadData();
		// 设置初值
		String name = UserSession.getRealName();
		String idCard = UserSession.getIdCardNo();
		String address = UserSession.getAddress();

		fillField(R.id.edit_name, name);
		fillField(R.id.edit_id_card_no, idCard);
		fillField(R.id.edit_address, address);

		// Editing is turned on every time the screen opens, with the keyboard shown on the name
		// field.
		enterEditMode();

	}

	@Override
	protected void onNetResult() {
		super.onNetResult();
		if (apiRequest.matches("action/updateProfile.do")) {
			handleUpdateResult();
		}
	}

	@Override
	public void finish() {
		super.finish();
		InputUtil.hideKeyboard(this, findViewById(R.id.edit_name));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.user_info_save:// 保存

			validateAndSave();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_info);
		init();
		loadData();
	}

}
