/*
 * ActivityGroup base that plays the enter transition on creation and the exit transition right
 * after finish.
 */
package com.base.activity;

import android.os.Bundle;

public class BaseGroupL2RActivity extends BaseGroupActivity {
	@Override
	public void finish() {
		super.finish();
		exitAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		enterAnimation();
	}
}
