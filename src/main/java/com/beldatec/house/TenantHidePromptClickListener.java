/*
 * Hides the house-id prompt overlay on tap and stores false through setInputHouseId;
 * initPromptLayer shows the overlay only while isInputHouseId returns true.
 */
package com.beldatec.house;

import android.view.View;
import android.widget.RelativeLayout;

import com.calveto.UserConfigPrefs;

class TenantHidePromptClickListener implements View.OnClickListener {
    final TenantFindHouseAct activity;
    private final RelativeLayout layout;
    private final UserConfigPrefs prefs;

    TenantHidePromptClickListener(TenantFindHouseAct act, RelativeLayout lay, UserConfigPrefs pref) {
        activity = act;
        layout = lay;
        prefs = pref;
    }

    @Override
    public void onClick(View view) {
        layout.setVisibility(View.GONE);
        prefs.setInputHouseId(false);
    }
}
