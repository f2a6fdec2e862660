/*
 * Handles a pick from the province list dialog by storing the index and showing the province name.
 * It then cascades down: it filters cities to that province and selects the first city, then
 * filters zones to that city and selects the first zone.
 */
package com.beldatec.house;

import android.content.DialogInterface;

class HouseSelectListener implements DialogInterface.OnClickListener {
    final AddCreateHouseAct activity;

    HouseSelectListener(AddCreateHouseAct act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.provinceIndex = i;
        String provinceName = activity.provinces.get(activity.provinceIndex).getName();
        activity.provinceButton.setText(provinceName);
        String provinceCode = activity.provinces.get(activity.provinceIndex).getCode();
        activity.filterCitiesByProvince(provinceCode);
        activity.selectFirstCity();

        // cityIndex is read only after selectFirstCity, so the zone filter uses whatever index
        // that call leaves.
        String cityCode = activity.cities.get(activity.cityIndex).getCode();
        activity.filterZonesByCity(cityCode);
        activity.selectFirstZone();
    }
}
