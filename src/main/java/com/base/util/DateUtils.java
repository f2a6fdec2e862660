/*
 * Formats the current date in the default time zone, building a new SimpleDateFormat per call so
 * no formatter is shared between threads.
 */
package com.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public final class DateUtils {

	/** 今天的日期，格式yyyy-MM-dd */
	public static String today() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
	}
}
