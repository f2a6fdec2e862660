/*
 * Finishes the held AddCreateHouseAct when the view it is set on is clicked.
 */
package com.beldatec.house;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AddCreateHouseAct activity;

    CloseClickListener(AddCreateHouseAct act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
