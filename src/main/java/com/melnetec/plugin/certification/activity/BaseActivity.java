/*
 * Base screen for the plugin's activities, holding one shared loading dialog, a next-button gate
 * flag and helpers that send requests through the HttpUtil singleton. Each post helper shows the
 * dialog first and then starts the request. HttpUtil.post returns false only when there is no
 * network, and in that case the helper reopens the gate and closes the dialog. Otherwise the
 * response callback must close the dialog, either directly or by sending MSG_CLOSE_LOADING_DIALOG
 * to mHandler. A local broadcast receiver is registered in onCreate and removed in onDestroy, so
 * another component can close the screen while it is alive.
 */
package com.melnetec.plugin.certification.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.melnetec.plugin.certification.network.HttpUtil;
import com.melnetec.plugin.certification.network.ResponseCallback;
import com.melnetec.plugin.certification.utils.ResourceUtil;
import com.melnetec.plugin.certification.views.CircleProgressDialog;

/**
 * Base for the plugin screens. It forces portrait and finishes itself on any
 * "com.melnetec.plugin.EXIT" local broadcast.
 */
@SuppressLint("HandlerLeak")
public class BaseActivity extends Activity {
	/**
	 * mHandler closes the loading dialog when it receives this code, so queued work can close the
	 * dialog on the main thread.
	 */
	protected final int MSG_CLOSE_LOADING_DIALOG = 100;
	/**
	 * The only loading dialog; every show and close method works on this one reference, which is
	 * null until a show method builds it.
	 */
	public CircleProgressDialog mReadingProgress;
	protected BroadcastReceiver myBroadcastReceiver;
	/**
	 * Intent extra keys for the subclasses; these are instance constants, unlike KEY_FROM.
	 */
	protected final String KEY_USERID = "userId";
	protected final String KEY_MERCHANTID = "merchantId";

	protected final String KEY_MOBILENO = "key_mobile_no";
	protected final String KEY_BANK_CARDNUM = "bankCardNo";
	protected final String KEY_MERCHANT_BANK_CARDNUM = "merchantBankCardNo";
	protected final String KEY_OUT_ORDERID = "outOrderId";
	protected final String KEY_AMOUNT = "amount";
	/**
	 * Static and public, so other classes can read it without an activity instance.
	 */
	public static final String KEY_FROM = "enter_from";
	protected final String KEY_SIGN = "sign";
	protected final String KEY_RECEIVER = "key_receiver";
	protected final String KEY_IS_CARDNUM = "key_is_cardnum";

	protected LocalBroadcastManager mLocalBroadcastManager;

	protected void cancel() {
		// Acts on the one static HttpClient that every HttpUtil post uses, so the cancel also
		// covers requests started by other screens.
		HttpUtil.getInstance().cancel();
	}

	/**
	 * 关闭加载进度条
	 */
	public void closeProgressDialog() {
		if (mReadingProgress != null) {
			mReadingProgress.dismiss();
			// Clearing the field makes the next show method build a fresh dialog instead of
			// reusing a dismissed one.
			mReadingProgress = null;
		}
	}

	/**
	 * Gate that subclasses read through getNextBtnClickable; the post helpers set it back to true
	 * when a request could not be started.
	 */
	protected boolean isNextBtnCanClick = true;

	protected boolean getNextBtnClickable() {
		return isNextBtnCanClick;
	}

	/**
	 * Created during field initialisation, so the handler is bound to the thread that builds the
	 * activity, which is the main thread; that lets handleMessage touch the dialog.
	 */
	protected Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CLOSE_LOADING_DIALOG:
				closeProgressDialog();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setProgressBarIndeterminateVisibility(false);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The filter below matches only the exit action, so every delivered non-null intent
		// finishes this activity.
		myBroadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent != null) {
					BaseActivity.this.finish();
				}
			}
		};
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		if (mLocalBroadcastManager != null) {
			mLocalBroadcastManager.registerReceiver(myBroadcastReceiver,
					new IntentFilter("com.melnetec.plugin.EXIT"));
		}
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This removes the receiver registered in onCreate; the dialog is then dismissed so that
		// it does not outlive the window.
		mLocalBroadcastManager.unregisterReceiver(myBroadcastReceiver);
		if (mReadingProgress != null) {
			mReadingProgress.dismiss();
			mReadingProgress = null;
		}
	}

	protected void post(String url, boolean blencrypt,
			ResponseCallback callback, Class<?> modelClass) {

		// Example: with no active network, HttpUtil shows its toast and returns false, so the
		// dialog shown here is closed again at once and the button gate reopens.
		showProgressDialog();
		if (!HttpUtil.getInstance().post(this, url, blencrypt, callback,
				modelClass, false, false)) {
			setNextBtnClickable(true);
			closeProgressDialog();
		}
	}

	/**
	 * Same flow as the first post, except that isCancelable sets whether the user can dismiss the
	 * dialog.
	 */
	protected void post(boolean isCancelable, String url, boolean blencrypt,
			ResponseCallback callback, Class<?> modelClass) {

		showProgressDialog(isCancelable);
		if (!HttpUtil.getInstance().post(this, url, blencrypt, callback,
				modelClass, false, false)) {
			setNextBtnClickable(true);
			closeProgressDialog();
		}
	}

	/**
	 * Same flow as post, but the request goes through postOnline, which uses
	 * OnlinePostResponseHandler.
	 */
	protected void postForOnline(String url, boolean blencrypt,
			ResponseCallback callback, Class<?> modelClass) {

		showProgressDialog();

		if (!HttpUtil.getInstance().postOnline(this, url, blencrypt, callback,
				modelClass, false, false)) {
			setNextBtnClickable(true);
			closeProgressDialog();
		}
	}

	/**
	 * ignorStatus is passed unchanged as HttpUtil's isIgnoreStatus, which HttpUtil hands to the
	 * response handler.
	 */
	protected void postIgnorStatus(String url, boolean blencrypt,
			ResponseCallback callback, Class<?> modelClass, boolean ignorStatus) {

		showProgressDialog();
		if (!HttpUtil.getInstance().post(this, url, blencrypt, callback,
				modelClass, false, ignorStatus)) {
			setNextBtnClickable(true);
			closeProgressDialog();
		}
	}

	protected void postWithoutLoading(String url, boolean blencrypt,
			ResponseCallback callback, Class<?> modelClass) {
		// No dialog is shown and the boolean result is ignored. With no network, only HttpUtil's
		// toast appears and the callback is never called.
		HttpUtil.getInstance().post(this, url, blencrypt, callback, modelClass,
				false, false);

	}

	protected void postWithoutLoadingJson(String url, boolean blencrypt,
			ResponseCallback callback, Class<?> modelClass) {
		// Same as postWithoutLoading, but isReturnJson is true, and that flag reaches the response
		// handler.
		HttpUtil.getInstance().post(this, url, blencrypt, callback, modelClass,
				true, false);
	}

	protected void setNextBtnClickable(boolean able) {
		this.isNextBtnCanClick = able;
	}

	public void showProgressDialog() {
		// If the dialog is already showing, nothing changes, so a new message or cancelability is
		// ignored until the dialog is closed.
		if (mReadingProgress == null || !mReadingProgress.isShowing()) {

			if (mReadingProgress == null) {
				// The style id is resolved from its name at run time through ResourceUtil.
				mReadingProgress = new CircleProgressDialog(this,
						ResourceUtil.getStyleId(this, "vp_loading_dialog"));
			}
			mReadingProgress.setCancelable(false);
			mReadingProgress.show();
		}
	}

	public void showProgressDialog(String msg) {
		if (mReadingProgress == null || !mReadingProgress.isShowing()) {

			if (mReadingProgress == null) {
				mReadingProgress = new CircleProgressDialog(this,
						ResourceUtil.getStyleId(this, "vp_loading_dialog"));
			}
			mReadingProgress.setMessage(msg);
			mReadingProgress.setCancelable(false);
			mReadingProgress.show();
		}
	}

	public void showProgressDialog(String msg, boolean isCancel) {
		if (mReadingProgress == null || !mReadingProgress.isShowing()) {

			if (mReadingProgress == null) {
				mReadingProgress = new CircleProgressDialog(this,
						ResourceUtil.getStyleId(this, "vp_loading_dialog"));
			}
			mReadingProgress.setCancelable(isCancel);
			mReadingProgress.setMessage(msg);
			mReadingProgress.show();
		}
	}

	public void showProgressDialog(boolean isCancel) {
		if (mReadingProgress == null || !mReadingProgress.isShowing()) {

			if (mReadingProgress == null) {
				mReadingProgress = new CircleProgressDialog(this,
						ResourceUtil.getStyleId(this, "vp_loading_dialog"));
			}
			// Cancelability must be set before show so that it applies to the visible dialog.
			mReadingProgress.setCancelable(isCancel);
			mReadingProgress.show();
			if (isCancel)
				mReadingProgress
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
							}
						});
		}
	}

}
