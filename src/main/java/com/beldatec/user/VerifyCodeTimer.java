/*
 * Countdown for RegistAct's get-code button. Each tick disables the button and shows the remaining
 * whole seconds followed by the second_again text, and onFinish enables it again with its original
 * label.
 */
package com.beldatec.user;

import android.os.CountDownTimer;

import com.zalravel.app.R;

/**
 * 验证码倒计时
 */
class VerifyCodeTimer extends CountDownTimer {

	final RegistAct registAct;

	public VerifyCodeTimer(RegistAct registAct, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.registAct = registAct;
	}

	@Override
	public void onFinish() {
		registAct.getCodeButton.setClickable(true);
		registAct.getCodeButton.setText(R.string.get_sms_code);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		registAct.getCodeButton.setClickable(false);

		// Integer division drops the fraction, so 59 500 ms shows as 59.
		registAct.getCodeButton.setText(millisUntilFinished / 1000 + registAct.getString(R.string.second_again));

	}

}
