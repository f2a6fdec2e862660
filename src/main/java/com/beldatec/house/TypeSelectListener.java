/*
 * Handles a pick from the zone list dialog by storing the zone index and showing that zone's name;
 * nothing else cascades from a zone pick.
 */
package com.beldatec.house;

import android.content.DialogInterface;

class TypeSelectListener implements DialogInterface.OnClickListener {
    final AddCreateHouseAct activity;

    TypeSelectListener(AddCreateHouseAct act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.zoneIndex = i;
        String zoneName = activity.zones.get(activity.zoneIndex).getName();
        activity.zoneButton.setText(zoneName);
    }
}
