/*
 * Returns the MD5 digest of a string's bytes, taken in the platform default charset, as 32
 * lowercase hex characters. Returns null if MD5 is unavailable.
 */
package com.base.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5
 */
public class Md5Util {

	/**
	 * MD5加密,32位小写
	 */
	public static final String md5(String s) {
		char hexDigits[] = {
				'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
				'b', 'c', 'd', 'e', 'f' };

		// A null s throws NullPointerException here.
		byte[] strTemp = s.getBytes();
		try {
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// Each byte yields two hex characters, and & 0xf masks off the sign extension from
				// the shift. For example, byte 0xAB gives 'a' and then 'b'.
				str[k++] = hexDigits[byte0 >> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}
}
