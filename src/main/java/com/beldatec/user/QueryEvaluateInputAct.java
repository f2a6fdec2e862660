/*
 * Search form for evaluations of a person, by name and ID card number. init wires the header back
 * button and shows the right header button as the search trigger. loadData sets the back button's
 * font and label according to the current mode. submitSearch checks both fields and, if they pass,
 * opens the result screen with them. No request is sent from this screen.
 */
package com.beldatec.user;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.core.Navigator;
import com.app.core.UserSession;
import com.base.activity.BaseNetL2RActivity;
import com.base.util.IdCardUtils;
import com.base.util.InputUtil;
import com.base.util.StringUtils;
import com.zalravel.app.R;

/**
 * 房东点评界面评价信息输入方法
 */
public class QueryEvaluateInputAct extends BaseNetL2RActivity {
	// 返回按钮
	private Button backButton;

	/**
	 * 显示错误信息
	 */
	private void showFieldError(int viewId, int msgId) {
		View edittext = findViewById(viewId);
		InputUtil.hideKeyboard(this, edittext);
		edittext.requestFocus();
		showToast(msgId);
	}

	/**
	 * 获取界面输入的信息
	 */
	private String getFieldText(int id) {
		// 获取输入框
		EditText et = (EditText) findViewById(id);
		// 判断输入框是否输入了内容
		return et == null ? null : et.getText().toString().trim();
	}

	/**
	 * 提交查询
	 */
	private void submitSearch() {
		// 获取评论人名字、id
		String name = getFieldText(R.id.edit_name);
		String idCardNo = getFieldText(R.id.edit_id_card_no);
		// 名字输入为空
		if (StringUtils.isEmpty(name) || name.length() < 2) {
			// After trimming, a name shorter than two characters gets the same message as an empty
			// one; for example "A" fails.
			showFieldError(R.id.edit_name, R.string.msg_name_empty);
			return;
		}
		// 验证ID
		if (StringUtils.isEmpty(idCardNo) || !(idCardNo.length() == 18 || idCardNo
				.length() == 15)) {
			// Only lengths 15 and 18 pass here. A 17-character number stops at this check, and an
			// 18-character one goes on to IdCardUtils.
			showFieldError(R.id.edit_id_card_no, R.string.msg_id_card_no_error);
			return;
		}
		// 判断id是否合法
		if (IdCardUtils.isInvalidIdCard(idCardNo)) {
			// Unlike the checks above, this failure shows the toast without moving focus or hiding
			// the keyboard.
			showToast(R.string.msg_id_card_no_error);
			return;
		}
		// 打开评论信息查询结果界面
		Navigator.openQueryResult(this, name, idCardNo);
	}

	@Override
	protected void init() {
		// 上方返回按钮的描述信息和点击监听事件
		backButton = (Button) findViewById(R.id.btn_header_back);
		// backButton is assigned here and read in loadData, so init must run before loadData.
		backButton.setOnClickListener(new QueryEvaluateBackListener(this));
		// 右边搜索按钮对应的描述信息和点击监听事件
		Button searchButton = (Button) findViewById(R.id.btn_header_right);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setBackgroundResource(R.drawable.query_search_icon);
		searchButton.setOnClickListener(this);
	}

	@Override
	/**
	 * 加载界面信息
	 */
	protected void loadData() {
		super.loadData();
		// 获取字体
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"font/sszhjt.ttf");
		// 根据用户角色设置界面标题
		if (UserSession.isLandlordMode()) {
			// Landlord mode labels the back button for querying tenant evaluations; any other mode
			// labels it for landlord evaluations.
			backButton.setTypeface(typeface);
			backButton.setText(R.string.query_tenant_evaluate);
		} else {
			backButton.setTypeface(typeface);
			backButton.setText(R.string.query_landlord_evaluate);
		}
	}

	/**
	 * 界面关闭方法，主要是关掉键盘
	 */
	@Override
	public void finish() {
		super.finish();
		InputUtil.hideKeyboard(this, findViewById(R.id.edit_name));
	}

	@Override
	/**
	 * 界面监听事件
	 */
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_header_right:
			submitSearch();
			break;
		default:
			break;
		}
	}

	/**
	 * 界面打开事件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_query_evaluate_input);
		init();
		loadData();
	}

}
