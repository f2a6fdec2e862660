/*
 * User center screen whose layout depends on whether the session is in landlord or tenant mode. It
 * switches between the logged-in and logged-out panels based on UserSession and masks the phone
 * number. Its rows open other screens through Navigator. Login actions are started for a result,
 * and onActivityResult uses the result code to refresh the panels or continue to the screen that
 * was requested.
 */
package com.beldatec.user;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.core.Navigator;
import com.app.core.UserSession;
import com.base.activity.BaseNetL2RActivity;
import com.base.util.StringUtils;
import com.zalravel.app.R;

public class UserCenterAct extends BaseNetL2RActivity {

	/**
	 * 设置登录状态
	 */
	private void refreshLoginState() {

		// Runs from loadData and again on every onResume, so returning from any screen shows a
		// login or logout that happened there.
		if (UserSession.isLoggedIn()) {
			findViewById(R.id.lay_is_login).setVisibility(View.VISIBLE);// 默认隐藏
			findViewById(R.id.lay_not_login).setVisibility(View.GONE);// 默认显示

			String phone = UserSession.getTelephone();
			int phoneLength = phone.length();// 获取电话号码的长度

			// Numbers longer than 8 characters keep the first 3 characters and everything from
			// index 7 on, with **** in between. Example: 13812345678 becomes 138****5678;
			// 123456789 becomes 123****89. Numbers of 8 or fewer characters are shown unmasked.
			if (phoneLength > 8) {
				phone = new StringBuilder(phone.substring(0, 3))
						.append("****")
						.append(phone.substring(7, phoneLength)).toString();
			}
			((TextView) findViewById(R.id.txt_telephone)).setText(phone);

		} else {
			findViewById(R.id.lay_is_login).setVisibility(View.GONE);
			findViewById(R.id.lay_not_login).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void init() {

		// 返回
		Button backBtn = ((Button) findViewById(R.id.btn_header_back));
		backBtn.setOnClickListener(new UserCenterBackListener(this));
		String title = Navigator.getTitle(getIntent());
		if (StringUtils.isNotEmpty(title)) {
			// The custom font is applied only when a title was passed in, together with that title
			// as the back button text.
			backBtn.setTypeface(Typeface.createFromAsset(getAssets(),
					"font/sszhjt.ttf"));
			backBtn.setText(title);
		}
		// 设置按钮
		Button settingBtn = (Button) findViewById(R.id.btn_header_right);
		settingBtn.setVisibility(View.VISIBLE);
		settingBtn.setBackgroundResource(R.drawable.user_center_icon);
		settingBtn.setOnClickListener(this);

		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.lay_bank_card).setOnClickListener(this);// 银行卡
		findViewById(R.id.lay_user_info).setOnClickListener(this);
		findViewById(R.id.lay_record_list).setOnClickListener(this);

		// 我要查了
		findViewById(R.id.lay_query).setOnClickListener(this);

	}

	@Override
	protected void loadData() {
		super.loadData();
		refreshLoginState();
	}

	// 返回数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode. Code 11 only refreshes the panels; code 12
		// continues to settings after the login started from the header button; codes 16, 17 and
		// 18 open the matching screens.
		switch (resultCode) {

		case 11:
			// 登录返回
			refreshLoginState();
			break;
		case 12:
			// 设置
			Navigator.openUserSetting(this);
			break;
		case 16:
			// 房东
			Navigator.openLandlordRecordList(this);
			break;
		case 17:
			// 房客
			Navigator.openTenantRecordList(this);
			break;
		case 18:
			Navigator.openChangeAddress(this);
			break;
		}
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_login:
			// 登录返回11
			Navigator.openLoginForResult(this, 11);
			break;
		case R.id.lay_bank_card:
			// 银行卡
			Navigator.openChangeBankCard(this);
			break;
		case R.id.lay_user_info:
			// 账户
			Navigator.openUserInfo(this);
			break;
		case R.id.lay_record_list:

			// The record list opened matches the session mode, just as the layout chosen in
			// onCreate does.
			if (UserSession.isLandlordMode()) {
				Navigator.openLandlordRecordList(this);
			} else {
				Navigator.openTenantRecordList(this);
			}

			break;
		case R.id.lay_query:

			// 查询
			Navigator.openQueryInput(this);

			break;
		case R.id.btn_header_right:

			// A logged-out user is sent to login with code 12, and onActivityResult opens settings
			// once that code comes back.
			if (UserSession.isLoggedOut()) {
				Navigator.openLoginForResult(this, 12);
			} else {
				// 设置
				Navigator.openUserSetting(this);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is chosen once at creation, so a change of mode shows only after the activity
		// is created again.
		if (UserSession.isLandlordMode()) {
			// 房主个人中心
			setContentView(R.layout.act_user_center_landlord);
		} else {
			setContentView(R.layout.act_user_center_tenant);
		}

		// 初始化
		init();

		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 更新登录状态
		refreshLoginState();
	}

}
