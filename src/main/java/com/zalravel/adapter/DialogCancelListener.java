/*
 * Dialog button handler that only dismisses the dialog it is attached to; onClick does not use the
 * PayClickListener it keeps.
 */
package com.zalravel.adapter;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final PayClickListener owner;

    DialogCancelListener(PayClickListener listener) {
        owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
