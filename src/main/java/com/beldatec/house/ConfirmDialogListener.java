package com.beldatec.house;

import android.content.DialogInterface;

import com.base.util.DateUtils;
import com.zalravel.net.ApiRequests;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final HouseInfoAct activity;

    ConfirmDialogListener(HouseInfoAct act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The stop request carries today's date. The dialog closes at once without waiting for
        // the response.
        String today = DateUtils.today();
        ApiRequests.sendStopRoom(activity,activity.apiRequest, activity.houseId,today);
        dialogInterface.cancel();
    }
}
