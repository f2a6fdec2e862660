/*
 * Downloads and installs an app update behind a confirm dialog. showUpdateDialog offers the
 * update; UpdateNowListener calls showProgressDialog, which shows a cancellable progress dialog
 * and starts DownloadRunnable on a new thread. That thread writes to apkPath and posts progress,
 * completion or failure to downloadHandler. The handler then updates progressBar, installs the
 * file or calls showDownloadError. The fields progress, stopped, progressBar and progressDialog
 * are shared between the UI thread and the download thread.
 */
package com.base.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.app.core.UserSession;
import com.zalravel.app.R;

public class BaseDownloadActivity extends BaseNetActivity {
	protected String downloadUrl;

	final String downloadDir = UserSession.getDataDir();
	/**
	 * Plain concatenation, so the file lands inside the data directory only if getDataDir returns
	 * a path ending in a separator.
	 */
	final String apkPath = downloadDir + "FangZuBao.apk";

	AlertDialog progressDialog;
	ProgressBar progressBar;
	int progress;
	boolean stopped = false;

	protected void showUpdateDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.update_title);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.update_now, new UpdateNowListener(
				this));
		builder.setNegativeButton(R.string.update_late,
				new UpdateLaterListener(this));

		builder.create().show();
	}

	void showProgressDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.update_downloading);
		View view = LayoutInflater.from(this).inflate(R.layout.progress, null);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		builder.setView(view);

		builder.setNegativeButton(R.string.cancel,
				new ConfirmClickListener(this));

		progressDialog = builder.show();

		startDownload();
	}

	void showDownloadError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.down_error);
		builder.setNegativeButton(R.string.cancel,
				new DismissClickListener(this));
		builder.create().show();
	}

	/**
	 * Created with the activity, so it is bound to the looper of the thread that constructs the
	 * activity, and its messages are handled there.
	 */
	Handler downloadHandler = new DownloadHandler(this);

	/**
	 * 更新下载线程
	 */
	private Runnable downloadTask = new DownloadRunnable(this);

	/**
	 * 启动更新任务
	 */
	private void startDownload() {
		// Cleared before each start because the download loop runs only while stopped is false,
		// and the previous run sets it back to true when it ends.
		stopped = false;
		Thread thread = new Thread(downloadTask);
		thread.start();
	}
}
