package com.beldatec.house;

import android.view.View;
import android.widget.RelativeLayout;

import com.calveto.UserConfigPrefs;

/**
 * Hides the create-house prompt and stores false so it is not shown again.
 */
class HidePromptClickListener implements View.OnClickListener {
    final AddCreateHouseAct activity;
    private final RelativeLayout layout;
    private final UserConfigPrefs helper;

    HidePromptClickListener(AddCreateHouseAct act, RelativeLayout lay, UserConfigPrefs hel) {
        activity = act;
        layout = lay;
        helper = hel;
    }

    @Override
    public void onClick(View view) {
        layout.setVisibility(View.GONE);
        helper.setSaveHouse(false);
    }
}
