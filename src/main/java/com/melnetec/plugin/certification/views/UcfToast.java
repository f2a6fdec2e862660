/*
 * Toast subclass with only the base constructor. UcfToast.makeText calls resolve to the static
 * Toast.makeText and return a plain Toast.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.widget.Toast;

public class UcfToast extends Toast {

	public UcfToast(Context context) {
		super(context);
	}
}
