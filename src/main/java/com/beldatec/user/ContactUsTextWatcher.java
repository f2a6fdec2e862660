/*
 * Keeps a character counter and a hint image on ContactUsAct in step with an input field as the
 * user types. Only onTextChanged does any work: it writes the full current length into the
 * activity's countView and shows the edit_top_sugggest_img hint only while the text is empty.
 */
package com.beldatec.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalravel.app.R;

class ContactUsTextWatcher implements TextWatcher {
	// 提供联系服务
	final ContactUsAct contactUsAct;

	ContactUsTextWatcher(ContactUsAct contactUsAct) {
		this.contactUsAct = contactUsAct;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// 计算输入的字数
		int inputLength = s.length();
		contactUsAct.countView.setText(String.valueOf(inputLength));

		// 分段显示
		if (inputLength == 0) {
			// 未输入显示提示
			contactUsAct.findViewById(R.id.edit_top_sugggest_img)
					.setVisibility(View.VISIBLE);
		} else {
			// 输入后隐藏提示
			contactUsAct.findViewById(R.id.edit_top_sugggest_img)
					.setVisibility(View.GONE);
		}

	}
}
