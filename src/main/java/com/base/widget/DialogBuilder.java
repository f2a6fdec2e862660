/*
 * Collects a title, a message or custom view, and up to two button labels with listeners, then
 * create() inflates a dialog layout and fills it from them. The setters only store values and
 * return the builder so calls can chain, so they take effect only when create() runs afterwards.
 * The dialog last made by create() is kept in a package-visible field, where dismiss() and the
 * button click listeners in this package reach it.
 */
package com.base.widget;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.app.R;

public class DialogBuilder {
	private String title;
	private String message;
	private View contentView;

	private String positiveText;
	private String negativeText;

	private Context context;
	
	OnClickListener positiveListener;
	OnClickListener negativeListener;
	
	/**
	 * Set by each create() and cleared by a successful dismiss(); the click listeners read it at
	 * click time, so callbacks always receive the most recent dialog made by this builder.
	 */
	CustomDialog dialog;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * In create() a message takes precedence, so any content view set as well is not shown.
	 */
	public DialogBuilder setMessage(int resId) {
		this.message = (String) context.getText(resId);
		return this;
	}

	public DialogBuilder setContentView(View v) {
		this.contentView = v;
		return this;
	}

	public DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public DialogBuilder setPositiveButton(String text, OnClickListener listener) {
		this.positiveText = text;
		this.positiveListener = listener;
		return this;
	}

	/**
	 * Does nothing unless a dialog exists and is showing; the field is cleared only after
	 * dismiss() returns, and an exception is printed rather than thrown to the caller.
	 */
	public void dismiss(){
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
				dialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Every call builds a new dialog and overwrites the dialog field, so an earlier dialog from
	 * this builder can no longer be closed through dismiss().
	 */
	public CustomDialog create() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		dialog = new CustomDialog(context, R.style.Dialog);
		View layout = inflater.inflate(R.layout.dialog_custom, null);
		dialog.setContentView(layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		((TextView) layout.findViewById(R.id.title)).setText(title);
		// A null label hides the button; a label with no listener shows the button but attaches no
		// click handler to it.
		if (positiveText != null) {
			((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
			if (positiveListener != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setOnClickListener(new PositiveClickListener(this));
			}
		} else {
			layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
		}

		if (negativeText != null) {
			((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
			if (negativeListener != null) {
				((Button) layout.findViewById(R.id.negativeButton))
						.setOnClickListener(new NegativeClickListener(this));
			}
		} else {
			layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
		}

		// Only one branch runs: a message fills the message view, otherwise a content view
		// replaces the content area's children, and with neither the content area is hidden.
		if (message != null) {
			((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
		} else if (contentView != null) {
			((LinearLayout) layout.findViewById(R.id.dialog_content)).removeAllViews();
			// A view shown by an earlier create() is still in that dialog's layout.
			if (contentView.getParent() != null)
				((ViewGroup) contentView.getParent()).removeView(contentView);
			((LinearLayout) layout.findViewById(R.id.dialog_content)).addView(contentView,
					new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		} else if (contentView == null) {
			((LinearLayout) layout.findViewById(R.id.dialog_content)).setVisibility(View.GONE);
		}

		dialog.setContentView(layout);
		return dialog;
	}

	public DialogBuilder setNegativeButton(String text, OnClickListener listener) {
		this.negativeText = text;
		this.negativeListener = listener;
		return this;
	}

}
