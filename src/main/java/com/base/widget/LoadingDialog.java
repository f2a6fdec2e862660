/*
 * Shows one centred, undimmed progress dialog at a time through static calls. Each show() cancels
 * the dialog still held in the static field, builds a new one with the given message and shows it;
 * dismissProgress() cancels whichever dialog the field holds.
 */
package com.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalravel.app.R;

public class LoadingDialog extends Dialog
{
	/**
	 * Replaced on every show(); dismissProgress() cancels it without clearing the field.
	 */
	private static LoadingDialog current = null;

	private LoadingDialog(Context context, int theme)
	{
		super(context, theme);
	}

	public static void dismissProgress()
	{
		if (current != null)
		{
			current.cancel();
		}
	}

	/**
	 * Defaults to cancelable, so the back key can close the dialog.
	 */
	public static void show(Context context, int msgId)
	{
		show(context, msgId, true);
	}

	/**
	 * cancelable feeds setCancelable; false keeps the back key from closing the dialog.
	 */
	public static void show(Context context, int msgId, boolean cancelable)
	{
		show(context, context.getResources().getString(msgId), cancelable);
	}

	/**
	 * The content view must be set before the message view can be looked up; if the layout lacks
	 * that view the message is simply not set.
	 */
	private static void show(Context context, String msg, boolean cancelable)
	{
		current = create(context, R.style.ProgressDialog);
		current.setContentView(R.layout.dialog_progress);
		current.setCancelable(cancelable);
		// set msg
		TextView msgText = (TextView) current.findViewById(R.id.txt_progress_dialog_msg);
		if (msgText != null)
			msgText.setText(msg);
		WindowManager.LayoutParams lp = current.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		// A dim amount of 0 leaves the screen behind the dialog undarkened.
		lp.dimAmount = 0.0f; // 去背景遮盖
		current.show();
	}

	/**
	 * Cancelling and dropping the previous dialog first makes repeated show() calls replace
	 * dialogs instead of stacking them.
	 */
	private static LoadingDialog create(Context context, int theme)
	{
		if (current != null)
		{
			current.cancel();
			current = null;
		}
		current = new LoadingDialog(context, theme);
		return current;
	}
}
