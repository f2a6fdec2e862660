/*
 * Hides a LandlordFindRoomAct prompt overlay on tap and stores false through setRememberId; the
 * held activity reference is not used in onClick.
 */
package com.beldatec.house;

import android.view.View;
import android.widget.RelativeLayout;

import com.calveto.UserConfigPrefs;

class LandlordHidePromptClickListener implements View.OnClickListener {
    final LandlordFindRoomAct activity;
    private final RelativeLayout layout;
    private final UserConfigPrefs prefs;

    LandlordHidePromptClickListener(LandlordFindRoomAct act, RelativeLayout lay, UserConfigPrefs pref) {
        activity = act;
        layout = lay;
        prefs = pref;
    }

    @Override
    public void onClick(View view) {
        layout.setVisibility(View.GONE);
        prefs.setRememberId(false);
    }
}
