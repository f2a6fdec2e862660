/*
 * Verifies a tenant's house code and identity, then confirms the house with the server. onCreate
 * wires the views, prefills fields from UserSession and may show a prompt overlay. Both submit
 * buttons run submitTenantInfo, which validates the fields and sends room/agent_find.do, and
 * onNetResult routes each response by its path. A find response keeps agentId and then either
 * opens the add-bank-card screen or shows the returned HTML. submitHouseCheck sends
 * room/agent_confirm.do with that agentId; on success the address is stored, result code 14 is set
 * and the screen finishes.
 */
package com.beldatec.house;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.core.Navigator;
import com.app.core.UserSession;
import com.calveto.UserConfigPrefs;
import com.calveto.UserInfoPrefs;
import com.base.activity.BaseNetL2RActivity;
import com.base.util.IdCardUtils;
import com.base.util.InputUtil;
import com.base.util.StringUtils;
import com.base.util.WebViewUtil;
import com.zalravel.app.R;
import com.zalravel.model.BaseResult;
import com.zalravel.model.ContractResult;
import com.zalravel.net.ApiRequests;
import com.zalravel.net.ResponseParser2;

/**
 * 租客找房验证。
 */
public class TenantFindHouseAct extends BaseNetL2RActivity {
	private static final String TAG = TenantFindHouseAct.class.getSimpleName();

	/**
	 * Loaded in init from an asset font and applied to both submit buttons, the reveal text, and
	 * the back button only when that button gets a title.
	 */
	private Typeface typeface; // 字体
	/**
	 * Id from a successful find response; it is null until one arrives, and submitHouseCheck sends
	 * whatever it holds.
	 */
	private String agentId; // 中介ID
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_tenant_house);
		init();
		loadData();
		initPromptLayer();
	}

	@Override
	protected void init() {
		typeface = Typeface.createFromAsset(getAssets(), "font/sszhjt.ttf");
		// 返回按钮
		Button backButton = (Button) findViewById(R.id.btn_header_back);
		backButton.setOnClickListener(new BackClickListener(this));
		// The back button takes the caller's title only when it is non-empty; otherwise it keeps
		// the text from the layout.
		String backText = Navigator.getTitle(getIntent());
		if (StringUtils.isNotEmpty(backText)) {
			backButton.setTypeface(typeface);
			backButton.setText(backText);
		}
		findViewById(R.id.img_header_right).setBackgroundResource(R.drawable.add_house_info_icon);

		// 查看地址
		presentCheckBox = (CheckBox) findViewById(R.id.cbx_present);
		presentCheckBox.setOnCheckedChangeListener(new PresentCheckedChangeListener(this));

		findViewById(R.id.present_door_look_img).setOnClickListener(new ShowAddressClickListener(this));

		// 房源码提交
		Button nextButton = (Button) findViewById(R.id.btn_next_step);
		nextButton.setOnClickListener(this);
		nextButton.setTypeface(typeface);
		// 房源信息确认
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		// 新的提交按钮
		Button btnNext = (Button) findViewById(R.id.btn_next_step_new);
		btnNext.setOnClickListener(this);
		btnNext.setTypeface(typeface);
		((TextView) findViewById(R.id.present_door_look_text)).setTypeface(typeface);
		initWebView();
	}

	/**
	 * 按配置显示提示层
	 */
	private void initPromptLayer() {
		UserConfigPrefs prefs = new UserConfigPrefs(this);
		// The overlay is shown only while this flag is true; tapping it hides it and stores false
		// through TenantHidePromptClickListener.
		boolean isPrompt = prefs.isInputHouseId();
		Log.i(TAG, "aa" + isPrompt);
		if (isPrompt) {
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.relative_shuruidhezengsongmensuo);
			layout.setVisibility(View.VISIBLE);
			layout.setOnClickListener(new TenantHidePromptClickListener(this, layout, prefs));
		}
	}

	@Override
	protected void loadData() {
		super.loadData();
		// 初始化默认数据
		fillDefaultFields();
	}

	@Override
	protected void onNetResult() {
		super.onNetResult();
		if (apiRequest.matches("room/agent_find.do")) {
			onFindHouseResponse();
		}
		if (apiRequest.matches("room/agent_confirm.do")) {
			onConfirmResponse();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish, so every close, including BackClickListener, also hides the
		// soft keyboard.
		InputUtil.hideSoftInput(this, findViewById(R.id.btn_next_step));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked; 100 goes straight to submitHouseCheck, which confirms
		// with the agentId kept from the find response.
		if (resultCode == 100) {
			submitHouseCheck();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// btn_next_step and btn_next_step_new both run submitTenantInfo, each first hiding the
		// keyboard from its own view; btn_confirm confirms directly, without validation.
		switch (v.getId()) {
		case R.id.btn_next_step: // 提交房源码
		{
			InputUtil.hideSoftInput(this, findViewById(R.id.btn_next_step));
			submitTenantInfo();
		}
			break;
		case R.id.btn_confirm: // 房源信息确认
		{
			submitHouseCheck();
		}
			break;
		case R.id.btn_next_step_new: // 新的提交
		{
			InputUtil.hideSoftInput(this, findViewById(R.id.btn_next_step_new));
			submitTenantInfo();
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Assigned in init. Its checked state decides whether submitTenantInfo validates the present
	 * fields and which isShow flag submitHouseCheck sends.
	 */
	CheckBox presentCheckBox;

	/**
	 * 填入默认数据
	 */
	private void fillDefaultFields() {
		// The present-address fields get plain setEditText, while the three identity fields go
		// through fillField, which locks any field it fills.
		String realName = UserSession.getRealName();
		String phoneNum = UserSession.getTelephone();
		String idCardNo = UserSession.getIdCardNo();
		String presentAddress = UserSession.getAddress();
		setEditText(R.id.edit_name, realName);
		setEditText(R.id.edit_address, presentAddress);
		setEditText(R.id.edit_phone, phoneNum);
		fillField(R.id.edit_real_name, realName);
		fillField(R.id.edit_phone_num, phoneNum);
		fillField(R.id.edit_id_card_no, idCardNo);
	}

	/**
	 * 显示错误
	 */
	private void showErrorAndFocus(int editId, int msgId) {
		// A missing view makes this a no-op, with no toast.
		View view = findViewById(editId);
		if (view != null) {
			InputUtil.hideSoftInput(TenantFindHouseAct.this, view);
			view.requestFocus();
			showToast(msgId);
		}
	}

	private void fillField(int editId, String value) {
		EditText editText = (EditText) findViewById(editId);
		// An empty session value leaves the field editable; submitTenantInfo relies on this to
		// choose between focusing the field and telling the user to edit their profile.
		if (!StringUtils.isEmpty(value) && editText != null) {
			editText.setText(value);
			editText.setEnabled(false);
			editText.setBackgroundDrawable(null); //设置背景
		}
	}

	/**
	 * 租客提交个人信息。
	 */
	private void submitTenantInfo() {
		String userId = UserSession.getUserId();
		// userId is read before the logout check. When logged out, the login page opens and
		// nothing is validated or sent.
		if (UserSession.isLoggedOut()) {
			Navigator.openLoginPage(this);
			return;
		}
		String houseId = getEditText(R.id.edit_house_id);
		String realName;
		String phoneNum;
		String idCardNo;
		// Checks run in the order house code, name, phone, ID card, then the present fields; the
		// first failure shows its message and returns, so only one error appears per tap.
		if (StringUtils.isEmpty(houseId)) {
			showErrorAndFocus(R.id.edit_house_id, R.string.msg_house_code_empty);
			return;
		}
		realName = getEditText(R.id.edit_real_name);
		// A one-character name fails here. If the field is still editable it gets focus and an
		// error; if fillField locked it, only a toast pointing to the profile appears.
		if (StringUtils.isEmpty(realName) || realName.length() < 2) { // 姓名为空或过短
			if (((EditText) findViewById(R.id.edit_real_name)).isEnabled()) { //如果是可以编辑的状态
				showErrorAndFocus(R.id.edit_real_name, R.string.msg_name_empty);
				return;
			} else {
				showToast(R.string.msg_name_is_error_goto_userinfo);//请前往个人信息修改姓名
				return;
			}			
		}
		phoneNum = getEditText(R.id.edit_phone_num);
		if (StringUtils.isEmpty(phoneNum)) { // 手机号码为空
			showErrorAndFocus(R.id.edit_phone_num, R.string.msg_phone_number_empty);
			return;
		}
		if (!StringUtils.isPhoneNumber(phoneNum)) { // 手机号码不正确
			showErrorAndFocus(R.id.edit_phone_num, R.string.msg_phone_number_invalid);
			return;
		}
		idCardNo = getEditText(R.id.edit_id_card_no);
		// 身份证号只允许15位或18位
		if (StringUtils.isEmpty(idCardNo) || (idCardNo.length() != 18 && idCardNo.length() != 15) ) {
			showErrorAndFocus(R.id.edit_id_card_no, R.string.msg_id_card_no_error);
			return;
		}
		/**身份证名字提示*/
		if (IdCardUtils.isInvalid(idCardNo)) {
			showToast(R.string.msg_id_card_error_goto_userinfo);
			return;
		}

		// 是否展示
		if (presentCheckBox.isChecked()) { // 选中时校验个人信息
			String pRealName = getEditText(R.id.edit_name);
			String pPhoneNum = getEditText(R.id.edit_phone);
			String pAddress = getEditText(R.id.edit_address);
			if (StringUtils.isEmpty(pRealName) || pRealName.length() < 2) { // 姓名为空或过短
				showErrorAndFocus(R.id.edit_name, R.string.msg_name_empty);
				return;
			}
			if (StringUtils.isEmpty(pPhoneNum)) { // 手机号码为空
				showErrorAndFocus(R.id.edit_phone, R.string.msg_phone_number_empty);
				return;
			}
			if (StringUtils.isEmpty(pAddress)) { // 地址为空
				showErrorAndFocus(R.id.edit_address, R.string.msg_present_address_empty);
				return;
			}
		}
		ApiRequests.sendAgentFind(this, apiRequest, userId, houseId, realName, phoneNum, idCardNo);

	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview_content);
		WebViewUtil.configure(webView, getResources());
	}

	private void submitHouseCheck() {
		// The box maps to "1" or "0". Name, phone and address are sent whatever the box state and
		// are not validated here, so the btn_confirm and result-100 paths send them as typed.
		String isShow = presentCheckBox.isChecked() ? "1" : "0";

		String name = getEditText(R.id.edit_name);
		String mobile = getEditText(R.id.edit_phone);
		String address = getEditText(R.id.edit_address);
		String userId = UserSession.getUserId();
		ApiRequests.sendAgentConfirm(this, apiRequest, userId, agentId, isShow, name, mobile, address);
	}

	private void onFindHouseResponse() {
		ContractResult res = ResponseParser2.parseBindCardHtml(apiRequest.getResponse());
		if (res.isError()) {
			showToast(res.getMsg());
		} else {
			// Flag "1" opens the add-bank-card screen with request code 100, whose result confirms
			// with this agentId. Any other flag shows the returned HTML.
			agentId = res.getId();
			if ("1".equals(res.getShouldBindCard())) {
				Navigator.openAddBankCard(this, 100);
			} else {
				String content = res.getHtml();
				// Hides the house-code section, the reveal button and the new submit button, and
				// shows the web view holding the returned HTML.
				findViewById(R.id.lay_houseId).setVisibility(View.GONE);
				findViewById(R.id.lay_house_btn).setVisibility(View.GONE);
				findViewById(R.id.btn_next_step_new).setVisibility(View.GONE); 
				findViewById(R.id.lay_webview).setVisibility(View.VISIBLE);
				WebViewUtil.loadHtml(webView, content);
			}
		}
	}

	private void onConfirmResponse() {
		BaseResult res = ResponseParser2.parseBaseResult(apiRequest.getResponse());
		if (res.isError()) {
			showToast(res.getMsg());
		} else {
			showToast(R.string.msg_success);
		
			// The saved address is the field's current text, even when the box is unchecked, and
			// it is written to both UserInfoPrefs and UserSession.
			String present_address=getEditText(R.id.edit_address);
			// 保存当前地址
			new UserInfoPrefs(this).setAddress(present_address);
			
			UserSession.setAddress(present_address); //赋值
			// Result code 14 is set before finish so the caller receives it.
			Navigator.setResultCode(this, 14);
			finish();
		}
	}

}
