/*
 * Shows the current length of the watched text in the owning activity's countView on every change;
 * the before and after callbacks do nothing.
 */
package com.beldatec.user;

import android.text.Editable;
import android.text.TextWatcher;

class EvaluateTextWatcher implements TextWatcher {
	final EvaluateAddAct evaluateAddAct;

	EvaluateTextWatcher(EvaluateAddAct evaluateAddAct) {
		this.evaluateAddAct = evaluateAddAct;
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
		evaluateAddAct.countView.setText(String.valueOf(s.length()));
	}
}
