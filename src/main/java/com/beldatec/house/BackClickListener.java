/*
 * Finishes the held TenantFindHouseAct on any click; that activity's finish override also hides
 * the soft keyboard.
 */
package com.beldatec.house;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final TenantFindHouseAct activity;

    BackClickListener(TenantFindHouseAct act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
