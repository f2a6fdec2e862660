/*
 * Dialog button handler that only cancels the dialog it is attached to; onClick never uses the
 * HouseInfoAct it holds.
 */
package com.beldatec.house;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final HouseInfoAct activity;

    CancelDialogListener(HouseInfoAct act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
