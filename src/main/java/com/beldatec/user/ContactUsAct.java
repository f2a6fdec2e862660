/*
 * Contact screen with two actions: a suggestion box whose text is posted to the server, and a call
 * row that opens a confirm dialog. init sets up the header with a bundled font, applies that font
 * to several labels, attaches a text watcher to the suggestion box, and registers this activity
 * for clicks on the call row and the submit button. onClick sends each tap to showCallDialog or
 * submitSuggestion. The reply to a posted suggestion comes back through onNetResult to
 * handleSubmitResponse, which closes the screen on success.
 */
package com.beldatec.user;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.core.Navigator;
import com.app.core.UserSession;
import com.base.activity.BaseNetL2RActivity;
import com.base.util.StringUtils;
import com.base.widget.DialogBuilder;
import com.base.widget.LineEditText1;
import com.zalravel.app.R;
import com.zalravel.model.BaseResult;
import com.zalravel.net.ApiRequests;
import com.zalravel.net.ResponseParser2;

/**
 * 联系我们类
 */
public class ContactUsAct extends BaseNetL2RActivity {
	// 文字描述提示
	TextView countView;
	// 关于我们输入框
	private LineEditText1 suggestEdit;

	/**
	 * 提交提示
	 */
	private void submitSuggestion() {
		// 获取当前的用户id和建议内容
		if (!UserSession.isLoggedOut()) {
			// When the session is logged out the method does nothing: there is no request and no
			// message.
			String id = UserSession.getUserId();
			String tips = suggestEdit.getText().toString().trim();

			// The text is trimmed, so a suggestion made only of spaces is rejected with a toast.
			if (StringUtils.isEmpty(tips)) {
				showToast(R.string.tips_is_null);
			} else {
				// 发送添加建议请求
				ApiRequests.sendAddCustomerTips(this, apiRequest, id, null,
						tips);
			}
		}

	}

	/**
	 * 调用服务电话对话框
	 */
	private void showCallDialog() {
		// The cancel and confirm actions are handed to ContactUsDismissListener and
		// ContactUsCallListener, each of which receives this activity.
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(getString(R.string.call_tel_msg));
		builder.setContentView(null);
		builder.setNegativeButton(getString(R.string.cancel),
				new ContactUsDismissListener(this));
		builder.setPositiveButton(getString(R.string.ensure),
				new ContactUsCallListener(this));
		builder.create().show();
	}

	private void handleSubmitResponse() {
		// 解析服务器返回数据
		BaseResult result = ResponseParser2.parseBaseResult(apiRequest
				.getResponse());

		// The server's message is shown for both outcomes. On success countView is cleared and
		// then the screen closes.
		showToast(result.getMsg());
		// 返回正确
		if (!result.isError()) {
			countView.setText(null);
			this.finish();
		}
	}

	@Override
	protected void init() {
		// The font file is loaded once per init and reused for the back button and three labels.
		Typeface face = Typeface.createFromAsset(getAssets(), "font/sszhjt.ttf");
		Button backButton = (Button) findViewById(R.id.btn_header_back);
		backButton.setOnClickListener(new ContactUsBackListener(this));
		// The back button gets the font and the title text only when the launching intent carries
		// a non-empty title; otherwise it keeps the layout's text.
		String backTxt = Navigator.getTitle(getIntent());
		if (StringUtils.isNotEmpty(backTxt)) {
			backButton.setTypeface(face);
			backButton.setText(backTxt);
		}
		View icon = findViewById(R.id.img_header_right);
		icon.setBackgroundResource(R.drawable.contact_us_right_icon);
		TextView submitTxt = (TextView) findViewById(R.id.btn_submit_text);
		submitTxt.setTypeface(face);
		TextView callText = (TextView) findViewById(R.id.call_text);
		callText.setTypeface(face);
		TextView phoneText = (TextView) findViewById(R.id.phone_num_text);
		phoneText.setTypeface(face);
		countView = (TextView) findViewById(R.id.txt_count);
		suggestEdit = (LineEditText1) findViewById(R.id.edit_sugggest);
		// countView is assigned on the line above, before the watcher is attached.
		suggestEdit.addTextChangedListener(new ContactUsTextWatcher(this));
		findViewById(R.id.lay_call_tel).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	/**
	 * 网络请求结果处理
	 */
	@Override
	protected void onNetResult() {
		super.onNetResult();
		// Only the reply to the customer-tips add request is handled here.
		if (apiRequest.matches("customer_tips/add.do")) {
			handleSubmitResponse();
			return;
		}

	}

	/**
	 * 按键监听
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.lay_call_tel:
			showCallDialog();
			break;
		case R.id.btn_submit:
			submitSuggestion();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_contact_us);
		init();
	}
}
