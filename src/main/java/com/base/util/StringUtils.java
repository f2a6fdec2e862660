/*
 * Null-tolerant string checks built on precompiled patterns, plus card-number masking; every check
 * treats null as empty or invalid instead of throwing.
 */
package com.base.util;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public final class StringUtils {

	private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
	/** 大陆手机号：1开头的11位数字 */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
	/**
	 * 4 to 20 ASCII letters or digits, so "ab12" passes and "ab1" or "ab_12" fail.
	 */
	private static final Pattern INVITE_CODE = Pattern.compile("^[A-Za-z0-9]{4,20}$");

	public static boolean isEmpty(String s) {
		// Only null and "" count as empty; a string of spaces does not.
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static boolean isInvalidEmail(String email) {
		return email == null || !EMAIL.matcher(email).matches();
	}

	public static boolean isInvalidPhone(String phone) {
		return phone == null || !MOBILE.matcher(phone).matches();
	}

	public static boolean isPhoneNumber(String phone) {
		return !isInvalidPhone(phone);
	}

	public static boolean isMobile(String phone) {
		return !isInvalidPhone(phone);
	}

	public static boolean isValidInviteCode(String code) {
		return code != null && INVITE_CODE.matcher(code).matches();
	}

	/** 调用方传入的是卡号 */
	public static String maskName(String cardNo) {
		return maskCardNo(cardNo);
	}

	/** 保留卡号前4位和后4位，中间用*代替；8位及以下只保留后4位 */
	public static String maskCardNo(String cardNo) {
		if (cardNo == null) return "";
		int length = cardNo.length();
		// Worked cases: 16 characters give head 4 and tail 12, so "1234567812345678" becomes
		// "1234********5678"; 6 characters give head 0 and tail 2, so two stars and then the last
		// 4; under 4 characters tail is clamped to 0 and the text comes back unchanged.
		int head = length > 8 ? 4 : 0;
		int tail = Math.max(head, length - 4);
		StringBuilder sb = new StringBuilder(cardNo.substring(0, head));
		for (int i = head; i < tail; i++) {
			sb.append('*');
		}
		return sb.append(cardNo.substring(tail)).toString();
	}
}
