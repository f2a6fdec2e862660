/*
 * Receives incoming SMS broadcasts for RegistAct and takes a verification code from each message.
 * The code is the text after the first full-width colon, up to the next full-width comma or colon;
 * it is written into the verify code field and focus moves to the password field.
 */
package com.beldatec.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.base.util.StringUtils;
import com.zalravel.app.R;

/**
 * 获取验证码
 */
class SmsReceiver extends BroadcastReceiver {

	final RegistAct registAct;

	SmsReceiver(RegistAct registAct) {
		this.registAct = registAct;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {

			SmsMessage[] msgs = registAct.parseSmsMessages(intent);
			for (SmsMessage m : msgs) {

				String content = m.getDisplayMessageBody();
				if (StringUtils.isNotEmpty(content)) {

					// 跳过不含冒号的短信
					String[] parts = content.split("：");
					if (parts.length > 1) {
						String afterColon = parts[1];
						if (StringUtils.isNotEmpty(afterColon)) {

							// For example, the body code：123456，rest gives parts[1] = 123456，rest,
							// and this split yields 123456.
							String code = afterColon.split("，")[0];
							if (StringUtils.isNotEmpty(code)) {
								registAct.setEditText(R.id.edit_verify_code, code);
								registAct.passwordEdit.requestFocus();
							}
						}
					}
				}
			}
		}
	}

}
