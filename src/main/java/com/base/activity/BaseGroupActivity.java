/*
 * ActivityGroup counterpart of BaseAppActivity: it registers itself with ActivityStack from
 * onCreate to onDestroy and offers the same right-to-left enter and left-to-right exit
 * transitions, without the logging, statistics or view helpers.
 */
package com.base.activity;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.View;

import com.app.core.ActivityStack;
import com.zalravel.app.R;

public class BaseGroupActivity extends ActivityGroup implements View.OnClickListener {

	protected void enterAnimation() {
		overridePendingTransition(R.anim.enter_right_to_left,
				R.anim.exit_right_to_left);
	}

	protected void exitAnimation() {
		overridePendingTransition(R.anim.exit_left_to_right,
				R.anim.enter_left_to_right);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityStack.getInstance().pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		ActivityStack.getInstance().removeActivity(this);
	}
}
