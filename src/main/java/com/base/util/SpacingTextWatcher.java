/*
 * Inserts a space after every fourth character while the user types, so the separators fall at
 * lengths 4, 9, 14 and so on. It works by replacing the whole text from inside onTextChanged.
 */
package com.base.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 每四个字符加空格的文本监听<BR>
 */
class SpacingTextWatcher implements TextWatcher{
	
	private final EditText editText;
	
	SpacingTextWatcher( EditText edt ){
		editText = edt;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		final int length = s.length();
		// count is 1 for a single typed character; pasting several characters gives a larger count
		// and adds no spacing. The setText calls here fire onTextChanged again with count equal to
		// the whole new length, which matches neither branch.
		if (count == 1) { // adding
			switch (length ) {
			case 4:
			case 9:
			case 14:
			case 19:
			case 24:
			case 29:
				// Example: typing the fourth digit of "1234" sets the text to "1234 " and puts the
				// cursor at 5.
				editText.setText( s + " ");
				editText.setSelection( length + 1);
				break;
			}
		} else if (count == 0) { // deleting
			switch (length ) {
			case 4:
			case 9:
			case 14:
			case 19:
			case 24:
			case 29:
				// When a deletion leaves length 4, 9 and so on, the last character is removed too.
				// Deleting the space of "1234 " leaves "1234", which then becomes "123" with the
				// cursor at 3.
				editText.setText(s.subSequence(0, length - 1));
				editText.setSelection( length - 1);
				break;
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
