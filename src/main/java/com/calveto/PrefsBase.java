/*
 * Holds the preferences file and editor that each subclass opens in its constructor; both are null
 * until a subclass assigns them.
 */
package com.calveto;

import android.content.SharedPreferences;

public class PrefsBase {

	protected SharedPreferences prefs;
	protected SharedPreferences.Editor editor;

}
