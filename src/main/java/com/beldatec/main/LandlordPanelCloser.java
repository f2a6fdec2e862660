/*
 * Click listener that sets the given RelativeLayout to GONE and then calls
 * setInputHouseInfo(false) on its UserConfigPrefs, so each click hides the panel and clears that
 * setting together.
 */
package com.beldatec.main;

import android.view.View;
import android.widget.RelativeLayout;

import com.calveto.UserConfigPrefs;

class LandlordPanelCloser implements View.OnClickListener {
    final EntLandlordAct activity;

    private final RelativeLayout panel;
    private final UserConfigPrefs controller;

    LandlordPanelCloser(EntLandlordAct activity,
                        RelativeLayout panel, UserConfigPrefs controller) {
        this.activity = activity;
        this.panel = panel;
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        panel.setVisibility(View.GONE);
        controller.setInputHouseInfo(false);
    }
}
