/*
 * Network base that wires the header on init, plays the enter transition on creation and plays the
 * exit transition right after finish.
 */
package com.base.activity;

import android.os.Bundle;

public class BaseNetL2RActivity extends BaseNetActivity {
	@Override
	protected void init() {
		super.init();

		this.initHeader();
	}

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
