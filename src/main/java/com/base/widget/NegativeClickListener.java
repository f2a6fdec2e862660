/*
 * Forwards a negative-button tap to the builder's negative listener with the builder's current
 * dialog and BUTTON_NEGATIVE.
 */
package com.base.widget;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener
{

	final DialogBuilder builder;

	NegativeClickListener(DialogBuilder builder)
	{
		this.builder = builder;
	}

	public void onClick(View v)
	{
		builder.negativeListener.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
