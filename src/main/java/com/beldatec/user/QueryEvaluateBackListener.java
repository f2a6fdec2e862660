/*
 * Click listener that closes the owning QueryEvaluateInputAct by calling its finish method when
 * the bound view is tapped.
 */
package com.beldatec.user;

import android.view.View;

  class QueryEvaluateBackListener implements
		android.view.View.OnClickListener {
	final QueryEvaluateInputAct queryEvaluateInputAct;

	QueryEvaluateBackListener(QueryEvaluateInputAct queryEvaluateInputAct) {
		this.queryEvaluateInputAct = queryEvaluateInputAct;
	}

	@Override
	public void onClick(View v) {
		queryEvaluateInputAct.finish();
	}

}
