/*
 * Handles one option of the pay dialog. When clicked it reads the current user id and the row
 * item's rId, with the index wrapped by the current list size. It then passes both, with monthId,
 * to Navigator.openPayUrl and dismisses the dialog.
 */
package com.zalravel.adapter;

import android.view.View;

import com.app.core.Navigator;
import com.app.core.UserSession;
import com.base.widget.DialogBuilder;
import com.zalravel.model.HouseItem;

class PayJdListener implements View.OnClickListener {
    final PayClickListener owner;
    private final DialogBuilder dialog;
    private final int position;
    private final String monthId;

    PayJdListener(PayClickListener listener, int position, String monthId, DialogBuilder dialog) {
        owner = listener;

        this.position = position;
        this.monthId = monthId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String userId = UserSession.getUserId();
        String rId = ((HouseItem) owner.owner.items
                .get(position % owner.owner.items.size())).getRId();
        Navigator.openPayUrl(owner.owner.context, userId, rId, monthId);
        dialog.dismiss();
    }
}
