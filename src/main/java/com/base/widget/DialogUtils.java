/*
 * Keeps one static Toast: showToast cancels the previous one through dismiss before showing the
 * new text, and the other show methods only forward to showToast.
 */
package com.base.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息: 只保留一个Toast, 每次显示前取消上一个
 */
public final class DialogUtils {
	private static Toast toast;

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	/** 空文本不显示 */
	public static void showToast(Context context, String text) {
		if (text == null || text.length() == 0)
			return;
		dismiss();
		// Using the application context keeps the static toast from holding on to an Activity.
		toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void showMessage(Context context, int resId) {
		showToast(context, resId);
	}

	public static void showMessage(Context context, String text) {
		showToast(context, text);
	}

	public static void show(Context context, int resId) {
		showToast(context, resId);
	}

	public static void dismiss() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}
