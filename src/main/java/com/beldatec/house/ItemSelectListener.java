/*
 * Handles a pick from the city list dialog: stores the index, shows the city name, refilters zones
 * to that city's code and selects the first zone, leaving the province as it is.
 */
package com.beldatec.house;

import android.content.DialogInterface;

class ItemSelectListener implements DialogInterface.OnClickListener {
    final AddCreateHouseAct activity;

    ItemSelectListener(AddCreateHouseAct act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.cityIndex = i;
        String cityName = activity.cities.get(activity.cityIndex).getName();
        activity.cityButton.setText(cityName);
        String cityCode = activity.cities.get(activity.cityIndex).getCode();
        activity.filterZonesByCity(cityCode);
        activity.selectFirstZone();
    }
}
