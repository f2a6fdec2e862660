/*
 * Keeps the user's profile fields in the private "user_info" preferences. One constructor opens
 * the file, and the other also writes all eight fields in a single commit. The setters each update
 * one field and commit right away.
 */
package com.calveto;

import android.content.Context;

public final class UserInfoPrefs extends PrefsBase {

	public UserInfoPrefs(Context context) {
		prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	/**
	 * Overwrites every stored profile field with the given values in one commit, whether or not
	 * they were set before.
	 */
	public UserInfoPrefs(Context context, String id, String name,
			String telephone, String email, String bankCardNo,
			String creditCardNo, String address, String idCardNo) {
		prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putString("id", id);
		editor.putString("name", name);
		editor.putString("telephone", telephone);
		editor.putString("email", email);
		editor.putString("bank_card_no", bankCardNo);
		editor.putString("credit_card_no", creditCardNo);
		editor.putString("address", address);
		editor.putString("id_card_no", idCardNo);
		editor.commit();
	}

	/**
	 * Resets id to "-1" and every other field to an empty string, all in one commit.
	 */
	public void clearUserInfo() {
		editor.putString("id", "-1");
		editor.putString("name", "");
		editor.putString("telephone", "");
		editor.putString("email", "");
		editor.putString("bank_card_no", "");
		editor.putString("credit_card_no", "");
		editor.putString("address", "");
		editor.putString("id_card_no", "");
		editor.commit();
	}

	/**
	 * Each setter commits on its own, so a group of setter calls makes one write per field.
	 */
	public void setName(String val) {
		editor.putString("name", val);
		editor.commit();
	}

	public void setEmail(String val) {
		editor.putString("email", val);
		editor.commit();
	}

	public void setBankCardNo(String val) {
		editor.putString("bank_card_no", val);
		editor.commit();
	}

	public void setCreditCardNo(String val) {
		editor.putString("credit_card_no", val);
		editor.commit();
	}

	public void setAddress(String val) {
		editor.putString("address", val);
		editor.commit();
	}

	public void setIdCardNo(String val) {
		editor.putString("id_card_no", val);
		editor.commit();
	}
}
