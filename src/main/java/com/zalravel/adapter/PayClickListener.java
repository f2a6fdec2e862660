/*
 * Click handler for a tenant row's pay button. It stops with a message when the user is logged
 * out, when the row's item has an empty rId, or when the captured monthId is empty. Otherwise it
 * shows a dialog built from dialog_pay_item. The dialog's two options each hand off to a pay
 * listener that shares this position, monthId and dialog.
 */
package com.zalravel.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.app.core.UserSession;
import com.base.util.StringUtils;
import com.base.widget.DialogBuilder;
import com.base.widget.DialogUtils;
import com.zalravel.app.R;
import com.zalravel.model.HouseItem;

class PayClickListener implements View.OnClickListener {
	private final int position;
	private final String monthId;
	final TenantHouseAdapter owner;

	PayClickListener(TenantHouseAdapter adapter, int position, String monthId) {
		owner = adapter;

		this.position = position;
		this.monthId = monthId;
	}

	@Override
	public void onClick(View v) {
		UserSession.getUserId();
		if (UserSession.isLoggedOut()) {
			DialogUtils.showMessage(owner.context, owner.context.getResources()
					.getString(R.string.not_login));
		} else {
			// The item is looked up at click time, using the position captured when the row was
			// built wrapped by the current list size.
			if (StringUtils.isEmpty(((HouseItem) owner.items
					.get(position % owner.items.size())).getRId())) {
				DialogUtils.showMessage(owner.context, "r_id == null");
				return;
			}

			if (StringUtils.isEmpty(monthId)) {
				DialogUtils
						.showMessage(owner.context, "cur_month_id == null");
				return;
			}

			DialogBuilder dialog = new DialogBuilder(owner.context);
			dialog.setTitle(owner.context.getString(R.string.pay_type_msg));

			LayoutInflater li = LayoutInflater.from(owner.context);
			View view = li.inflate(R.layout.dialog_pay_item, null);
			dialog.setContentView(view);

			dialog.setNegativeButton(owner.context.getString(R.string.cancel), new DialogCancelListener(this));
			dialog.create().show();
			// The option listeners are attached after show, on the inflated content view. They
			// receive the builder so they can dismiss the dialog.
			view.findViewById(R.id.dialog_pay_xf).setOnClickListener(new PayXfListener(this, position, monthId, dialog));
			view.findViewById(R.id.dialog_pay_jd).setOnClickListener(new PayJdListener(this, position, monthId, dialog));
		}
	}
}
