/*
 * Small helpers shared by the plugin screens: an emptiness test that treats null as empty, the
 * fixed parameter string added to encrypted requests, and a message dialog with a single button.
 */
package com.melnetec.plugin.certification.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CommonUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Appended inside the encrypted payload of every encrypted request.
	 */
	public static String getCommonParams(Context context) {
		return "os=android";
	}

	/**
	 * Message dialog with one OK button; the title is set only when not null.
	 */
	public static void showDialog(Context context, String msg,
			DialogInterface.OnClickListener okListener, boolean cancelable,
			String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (title != null)
			builder.setTitle(title);
		builder.setMessage(msg);
		builder.setCancelable(cancelable);
		// The OK label is looked up by resource name, so the app must define the string vp_ok or
		// getString throws. A null okListener simply dismisses the dialog.
		builder.setPositiveButton(ResourceUtil.getString(context, "vp_ok"),
				okListener);
		builder.show();
	}
}
