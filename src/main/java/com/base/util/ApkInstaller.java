/*
 * Static helpers that open the system package installer for a file path and read the app's version
 * name, the device's ANDROID_ID and its model, returning "" wherever the platform gives null.
 */
package com.base.util;

import java.io.File;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 安装包与设备信息
 */
public final class ApkInstaller {

	/** 打开系统安装界面 */
	public static void install(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		// Needed when context is not an Activity, because starting an activity from such a context
		// requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** 当前版本名，取不到时为"" */
	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** 手机特征码(ANDROID_ID) */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** 手机型号 */
	public static String getDeviceType(Context context) {
		// The context argument plays no part here; the model comes from Build alone.
		return Build.MODEL;
	}
}
