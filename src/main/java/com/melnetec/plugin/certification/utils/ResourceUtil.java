/*
 * Finds resources by name instead of R constants, through Resources.getIdentifier on the current
 * package. The plugin code therefore resolves ids in whichever app it is built into, and the typed
 * helpers only fix the resource type.
 */
package com.melnetec.plugin.certification.utils;

import android.content.Context;

public class ResourceUtil {

	public static int getStyleId(Context context, String name) {
		return getIdentifier(context, name, "style");
	}

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getStringId(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static String getString(Context context, String name) {
		return context.getString(getStringId(context, name));
	}

	/**
	 * getIdentifier returns 0 when no resource has that name and type, and getString then throws
	 * Resources.NotFoundException.
	 */
	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}
}
