/*
 * Reveals the address form and the new submit button and hides the reveal button. It also checks
 * the present box, so submitTenantInfo then validates the form's name, phone and address.
 */
package com.beldatec.house;

import android.view.View;

import com.zalravel.app.R;

class ShowAddressClickListener implements View.OnClickListener {
    final TenantFindHouseAct activity;

    ShowAddressClickListener(TenantFindHouseAct act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.findViewById(R.id.lay_house_btn).setVisibility(View.GONE);
        activity.findViewById(R.id.add_address_lay).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.btn_next_step_new).setVisibility(View.VISIBLE);//新的
        activity.presentCheckBox.setChecked(true);
    }
}
