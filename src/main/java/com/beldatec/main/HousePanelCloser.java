/*
 * Click listener that hides the given RelativeLayout by setting it to GONE, then calls
 * setChooseAct(false) on the UserConfigPrefs it was built with, so each click changes both the
 * view and that setting.
 */
package com.beldatec.main;

import android.view.View;
import android.widget.RelativeLayout;

import com.calveto.UserConfigPrefs;

class HousePanelCloser implements View.OnClickListener {
    final HomeAct activity;

    private final RelativeLayout panel;
    private final UserConfigPrefs controller;

    HousePanelCloser(HomeAct activity,
                     RelativeLayout panel, UserConfigPrefs controller) {
        this.activity = activity;
        this.panel = panel;
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        panel.setVisibility(View.GONE);
        controller.setChooseAct(false);
    }
}
