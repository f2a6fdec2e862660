/*
 * Forwards a positive-button tap to the builder's positive listener with the builder's current
 * dialog and BUTTON_POSITIVE.
 */
package com.base.widget;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener
{

	final DialogBuilder builder;

	PositiveClickListener(DialogBuilder builder)
	{
		this.builder = builder;
	}

	public void onClick(View v)
	{
		builder.positiveListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
