/*
 * A plain Dialog subclass whose look comes only from the theme resource passed to its constructor.
 */
package com.base.widget;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}
