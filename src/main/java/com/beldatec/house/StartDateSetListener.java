/*
 * Copies the date picked in a DatePickerDialog into the activity's start year, month and day, then
 * has it refresh its start-date text; the month stays zero-based as the picker gives it.
 */
package com.beldatec.house;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final AddPuplishHouseAct act;

    StartDateSetListener(AddPuplishHouseAct ad) {
        act = ad;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        act.startYear = year;
        act.startMonth = monthOfYear;
        act.startDay = dayOfMonth;
        act.updateStartDateText();
    }
}
