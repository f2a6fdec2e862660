/*
 * Click listener that finishes the PayAct it was built with, whichever view was clicked.
 */
package com.beldatec.main;

import android.view.View;

class PayFinishListener implements View.OnClickListener {
    final PayAct activity;

    PayFinishListener(PayAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
