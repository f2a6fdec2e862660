/*
 * Keeps the application context of whatever context init receives, so holding it does not keep an
 * Activity alive.
 */
package com.base.util;

import android.content.Context;

/**
 * 保存Application Context
 */
public final class ContextHolder {

	private static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}
}
