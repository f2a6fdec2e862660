/*
 * Copies the date picked in a DatePickerDialog into the activity's stop year, month and day, then
 * has it refresh its stop-date text; the month stays zero-based as the picker gives it.
 */
package com.beldatec.house;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final AddPuplishHouseAct act;

    EndDateSetListener(AddPuplishHouseAct ad) {
        act = ad;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        act.stopYear = year;
        act.stopMonth = monthOfYear;
        act.stopDay = dayOfMonth;
        act.updateStopDateText();
    }
}
