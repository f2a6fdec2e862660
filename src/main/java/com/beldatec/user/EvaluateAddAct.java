/*
 * Screen for writing an evaluation of another user, linked to a house. loadData reads the house
 * id, target user id, name and phone from the launching intent and chooses the evaluated role from
 * the current mode. The right header text acts as the submit button. submitEvaluation sends the
 * trimmed text with those values, and handleSubmitResponse shows the server's message and closes
 * the screen on success.
 */
package com.beldatec.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.core.Navigator;
import com.app.core.UserSession;
import com.base.activity.BaseNetL2RActivity;
import com.base.util.InputUtil;
import com.base.util.StringUtils;
import com.zalravel.app.R;
import com.zalravel.model.BaseResult;
import com.zalravel.net.ApiRequests;
import com.zalravel.net.ResponseParser2;

/**
 * 评价内容输入界面类
 */
public class EvaluateAddAct extends BaseNetL2RActivity {
	// 承租人
	private final String roleTenant = "1";
	// 房东
	private final String roleLandlord = "2";
	// 被评价用户角色
	private String evaluatedRole = roleTenant;
	// 被评价用户id
	private String toId;
	// 房子id
	private String houseId;
	// 评价人输入对应的文本
	TextView countView;
	// 输入内容的文本框
	private EditText contentEdit;

	private void submitEvaluation() {
		// 判断是不是登录了
		if (!UserSession.isLoggedOut()) {
			// 获取id和评论的内容
			String id = UserSession.getUserId();
			// If the session is logged out, nothing is sent and no message is shown.
			String content = contentEdit.getText().toString().trim();
			// 判断输入内容是否为空
			if (StringUtils.isEmpty(content)) {
				// Content is trimmed, so text made only of whitespace counts as empty and blocks
				// the request.
				showToast(R.string.content_is_null);
				return;
			}
			// 向服务器发送评价信息
			ApiRequests.sendAddEvaluation(this, apiRequest, id, toId,
					evaluatedRole, houseId, content);
		}
	}

	/**
	 * 网络请求的结果处理
	 */
	private void handleSubmitResponse() {
		BaseResult result = ResponseParser2.parseBaseResult(apiRequest
				.getResponse());
		showToast(result.getMsg());
		if (!result.isError()) {
			// The count label is cleared before the screen closes. On an error both stay as they
			// are so the text can be sent again.
			countView.setText(null);
			this.finish();
		}

	}

	@Override
	/**
	 * 初始化
	 */
	protected void init() {
		super.init();
		// 初始化提交按钮
		TextView tv = (TextView) findViewById(R.id.txt_header_right);
		tv.setText(R.string.submit);
		tv.setOnClickListener(this);
		// 初始化文字标识
		countView = (TextView) findViewById(R.id.txt_count);
		// 获取输入框
		contentEdit = (EditText) findViewById(R.id.edit_content);
		// 文本输入框设置监听时间
		contentEdit.addTextChangedListener(new EvaluateTextWatcher(this));
	}

	@Override
	/**
	 * 加载本地数据
	 */
	protected void loadData() {
		super.loadData();
		// 获取评价的证件id
		houseId = Navigator.getHouseId(getIntent());
		toId = Navigator.getToId(getIntent());
		// 获取用户的角色,房客还是房东
		if (UserSession.isLandlordMode()) {
			// In landlord mode the other party is a tenant. Otherwise it is a landlord, and the
			// "who" label and the title change to match; the tenant case keeps the layout's own
			// texts.
			evaluatedRole = roleTenant;
		} else {
			evaluatedRole = roleLandlord;
			// 可以点评的用户是房东
			setViewTextRes(R.id.txt_who, R.string.landlord_m);
			setViewTextRes(R.id.txt_header_title, R.string.evaluate_landlord);
		}
		// 获取用户名
		String name = Navigator.getUserName(getIntent());
		String phone = Navigator.getTelephone(getIntent());
		setViewText(R.id.txt_name, name);
		setViewText(R.id.txt_telephone, phone);
	}

	@Override
	/**
	 * 网络请求结果处理
	 */
	protected void onNetResult() {
		super.onNetResult();
		if (apiRequest.matches("evaluation/add.do")) {
			handleSubmitResponse();
			return;
		}

	}

	@Override
	/**
	 * 关闭窗口
	 */
	public void finish() {
		super.finish();
		// The keyboard is hidden through the content field's window after the close.
		InputUtil.hideKeyboard(this, findViewById(R.id.edit_content));
	}

	@Override
	/**
	 * 添加按钮监听事件
	 */
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 提交
		case R.id.txt_header_right:
			submitEvaluation();
			break;
		default:
			break;
		}
	}

	@Override
	/**
	 * 窗口打开的处理
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_evaluate_add);
		init();
		// loadData fills toId, houseId and the role before the user can tap submit;
		// submitEvaluation depends on those values.
		loadData();
	}
}
