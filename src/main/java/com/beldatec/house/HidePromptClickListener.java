/*
 * Dismisses a prompt overlay on tap by setting the layout to GONE, which also frees its space, and
 * storing false through setSaveHouse; onClick never uses the activity reference.
 */
package com.beldatec.house;

import android.view.View;
import android.widget.RelativeLayout;

import com.calveto.UserConfigPrefs;

class HidePromptClickListener implements View.OnClickListener {
    final AddCreateHouseAct activity;
    private final RelativeLayout layout;
    private final UserConfigPrefs prefs;

    HidePromptClickListener(AddCreateHouseAct act, RelativeLayout lay, UserConfigPrefs pref) {
        activity = act;
        layout = lay;
        prefs = pref;
    }

    @Override
    public void onClick(View view) {
        layout.setVisibility(View.GONE);
        prefs.setSaveHouse(false);
    }
}
