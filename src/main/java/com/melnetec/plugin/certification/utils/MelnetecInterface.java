/*
 * Entry point for host code. It starts CertificationAgainPayActivity with the caller's bundle as
 * extras and the ResultReceiver stored under key_receiver.
 */
package com.melnetec.plugin.certification.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.melnetec.plugin.certification.activity.CertificationAgainPayActivity;

public class MelnetecInterface {

	/**
	 * The bundle carries merchantId, outOrderId, userId and sign; the receiver gets code 0 and
	 * "respMsg" once the payment is confirmed.
	 */
	public static void gotoPay(Context context, Bundle bundle,
			ResultReceiver receiver) {
		Intent intent = new Intent(context, CertificationAgainPayActivity.class);
		// putExtras copies every bundle entry, so any extra keys the caller adds also reach the
		// activity.
		intent.putExtras(bundle);
		intent.putExtra("key_receiver", receiver);
		// context should be an Activity, because Android throws when a plain Context starts an
		// activity without FLAG_ACTIVITY_NEW_TASK, and that flag is not set here.
		context.startActivity(intent);
	}
}
