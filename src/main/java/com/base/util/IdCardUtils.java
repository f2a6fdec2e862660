/*
 * Validates mainland resident ID numbers and answers true when a number is invalid. An
 * 18-character number needs 17 digits, a real past birth date in characters 6 to 13 and a matching
 * check character; a 15-character number needs 15 digits and a birth date read as 19yyMMdd.
 */
package com.base.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 大陆居民身份证号校验
 */
public final class IdCardUtils {

	/** ISO 7064 MOD 11-2 前17位的权重 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/**
	 * Indexed by the weighted sum mod 11, which is always 0 to 10; a sum of 167 gives 2, so the
	 * 18th character must be 'X', and 'x' also passes through toUpperCase.
	 */
	private static final String CHECK_CHARS = "10X98765432";

	public static boolean isInvalid(String idCard) {
		return isInvalidIdCard(idCard);
	}

	/** 18位：17位数字+校验位，出生日期yyyyMMdd；15位：全数字，出生日期19yyMMdd */
	public static boolean isInvalidIdCard(String idCard) {
		if (idCard == null) return true;
		if (idCard.length() == 18) {
			if (!idCard.substring(0, 17).matches("\\d{17}")) return true;
			if (!isPastDate(idCard.substring(6, 14))) return true;
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
			}
			return Character.toUpperCase(idCard.charAt(17)) != CHECK_CHARS.charAt(sum % 11);
		}
		if (idCard.length() == 15) {
			return !idCard.matches("\\d{15}") || !isPastDate("19" + idCard.substring(6, 12));
		}
		return true;
	}

	/** yyyyMMdd是真实日期且不晚于现在 */
	private static boolean isPastDate(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
		// Non-lenient parsing rejects a date such as 19990230 instead of rolling it into March,
		// and the index check below rejects trailing characters.
		format.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		Date date = format.parse(yyyyMMdd, pos);
		return date != null && pos.getIndex() == yyyyMMdd.length() && !date.after(new Date());
	}
}
