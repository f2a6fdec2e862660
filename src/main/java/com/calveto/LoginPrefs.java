/*
 * Saves and reads the login user name and password in the private "login_info" preferences. Each
 * setter commits at once, and each getter returns "" when nothing is stored.
 */
package com.calveto;

import android.content.Context;

public final class LoginPrefs extends PrefsBase {

	private final String prefsName = "login_info";

	private static String userNameKey = "user_name";
	private static String passwordKey = "pwd";

	public LoginPrefs(Context context) {
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		editor = prefs.edit();

	}

	/**
	 * Writes empty values rather than removing the keys, so the getters return "" in either case.
	 */
	public void clearLogin() {
		editor.putString(userNameKey, "");
		editor.putString(passwordKey, "");
		editor.commit();
	}

	public void setUserName(String s) {
		editor.putString(userNameKey, s);
		editor.commit();
	}

	public String getUserName() {
		return prefs.getString(userNameKey, "");
	}

	public void setPassword(String s) {
		editor.putString(passwordKey, s);
		editor.commit();
	}

	public String getPassword() {
		return prefs.getString(passwordKey, "");
	}

}
