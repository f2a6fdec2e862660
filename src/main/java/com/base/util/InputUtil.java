/*
 * Hides or shows the soft keyboard for each non-null view passed in; a missing InputMethodManager
 * or a null array makes both methods do nothing.
 */
package com.base.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 */
public final class InputUtil {

	/** 隐藏软键盘，跳过为null的View */
	public static void hideKeyboard(Context context, View... views) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null || views == null) return;
		for (View v : views) {
			if (v != null) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Alias of hideKeyboard with the same arguments.
	 */
	public static void hideSoftInput(Context context, View... views) {
		hideKeyboard(context, views);
	}

	/** 弹出软键盘；焦点由调用方设置 */
	public static void showKeyboard(Context context, View... views) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null || views == null) return;
		for (View v : views) {
			if (v != null) {
				// SHOW_IMPLICIT asks for the keyboard without forcing it open.
				imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
			}
		}
	}
}
