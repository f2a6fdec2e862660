/*
 * Handles the download thread's messages on the handler's own thread. what 2 copies
 * activity.progress into the progress bar. what 3 installs the finished file through ApkInstaller
 * only after hasAppSignature accepts it, and otherwise shows the error dialog. what 4 shows the
 * error dialog, and other codes are ignored.
 */
package com.base.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Message;

import java.util.Arrays;
import java.util.HashSet;

import com.base.util.ApkInstaller;

class DownloadHandler extends Handler {
	final BaseDownloadActivity activity;

	DownloadHandler(BaseDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 2: {
			activity.progressBar.setProgress(activity.progress);
			break;
		}

		case 3: {
			if (hasAppSignature(activity.apkPath))
				ApkInstaller.install(activity, activity.apkPath);
			else
				activity.showDownloadError();
			break;
		}

		case 4: {
			activity.showDownloadError();
			break;
		}
		}
	}

	/**
	 * Accepts the archive only when it parses, carries at least one signature, has this app's
	 * package name, and has a signature set equal to the installed one. Sets are compared, so
	 * order does not matter. A missing installed package yields false.
	 */
	private boolean hasAppSignature(String path) {
		PackageManager pm = activity.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(path,
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !activity.getPackageName().equals(archive.packageName))
			return false;
		try {
			PackageInfo installed = pm.getPackageInfo(
					activity.getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null
					&& new HashSet<Signature>(Arrays.asList(installed.signatures))
							.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
