/*
 * Computes and checks Luhn check digits. computeCheckDigit returns the digit for a payload, or 'N'
 * for null, blank or non-digit input. isValid compares that digit with the number's last
 * character.
 */
package com.base.util;

public class LuhnUtil {

    public static boolean isValid(String number) {
        // isValid needs at least one character: an empty string makes substring throw, and null
        // throws NullPointerException.
        char check = computeCheckDigit(number.substring(0, number.length() - 1));
        return check != 'N' && number.charAt(number.length() - 1) == check;
    }

    public static char computeCheckDigit(String number) {
        if (number == null || number.trim().length() == 0 || !number.matches("\\d+")) return 'N';
        char[] numberChars = number.trim().toCharArray();
        int luhnSum = 0;
        // j counts from the rightmost payload digit, which is doubled because the check digit will
        // sit to its right. A doubled value above 9 becomes the sum of its digits, e.g. 8 gives 16
        // and then 7.
        for (int i = numberChars.length - 1, j = 0; i >= 0; i--, j++) {
            int digit = Character.digit(numberChars[i], 10);
            if (j % 2 == 0) {
                digit = digit * 2 / 10 + digit * 2 % 10;
            }
            luhnSum += digit;
        }
        // Example: payload 7992739871 sums to 67, so the check digit is 10 - 7 = 3, and
        // isValid("79927398713") is true.
        return luhnSum % 10 == 0 ? '0' : (char)((10 - luhnSum % 10) + '0');
    }

}
