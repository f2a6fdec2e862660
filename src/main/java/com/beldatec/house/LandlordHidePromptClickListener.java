package com.beldatec.house;

import android.view.View;
import android.widget.RelativeLayout;

import com.calveto.UserConfigPrefs;

/**
 * Hides the landlord prompt and stores false so it is not shown again.
 */
class LandlordHidePromptClickListener implements View.OnClickListener {
    final LandlordFindRoomAct activity;
    private final RelativeLayout layout;
    private final UserConfigPrefs helper;

    LandlordHidePromptClickListener(LandlordFindRoomAct act, RelativeLayout lay, UserConfigPrefs hel) {
        activity = act;
        layout = lay;
        helper = hel;
    }

    @Override
    public void onClick(View view) {
        layout.setVisibility(View.GONE);
        helper.setRememberId(false);
    }
}
