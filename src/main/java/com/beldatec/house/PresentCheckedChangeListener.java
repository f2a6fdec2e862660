/*
 * Undoes ShowAddressClickListener when the activity's present checkbox is unchecked: it hides the
 * address form and the new submit button and shows the reveal button again.
 */
package com.beldatec.house;

import android.view.View;
import android.widget.CompoundButton;

import com.zalravel.app.R;

class PresentCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final TenantFindHouseAct activity;

    PresentCheckedChangeListener(TenantFindHouseAct act) {
        activity = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checking the box does nothing here; only ShowAddressClickListener opens the form, and it
        // also checks the box.
        if (compoundButton == activity.presentCheckBox && !isChecked) {
            activity.findViewById(R.id.add_address_lay).setVisibility(View.GONE);
            activity.findViewById(R.id.lay_house_btn).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.btn_next_step_new).setVisibility(View.GONE);//新的
        }
    }
}
