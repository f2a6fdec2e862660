/*
 * ProgressDialog that takes a theme resource id when it is built and adds no behaviour of its own.
 */
package com.melnetec.plugin.certification.views;

import android.app.ProgressDialog;
import android.content.Context;

public class CircleProgressDialog extends ProgressDialog {

	public CircleProgressDialog(Context context, int theme) {
		super(context, theme);
	}
}
