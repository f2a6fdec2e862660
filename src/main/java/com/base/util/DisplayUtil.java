/*
 * Caches the screen's width, height, density and densityDpi in static fields. loadDisplayMetrics
 * fills them from an Activity's default display.
 */
package com.base.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * 机身尺寸探测
 */
public class DisplayUtil {
	
	/**
	 * These defaults stay in place until loadDisplayMetrics runs: a 480x800 screen at density 1
	 * and 160 dpi.
	 */
	private static int screenWidth = 480;
	private static int screenHeight = 800;
	private static float density = 1;
	private static int densityDpi = 160;
	
	/**载入手机屏幕信息*/
	public static void loadDisplayMetrics(final Activity activity){
		final Display d = activity.getWindowManager().getDefaultDisplay();				//获取屏幕尺寸
		// Width and height are pixel sizes as the display reports them.
		screenWidth = d.getWidth();
		screenHeight = d.getHeight();
		
		DisplayMetrics dm = new DisplayMetrics();	
		d.getMetrics(dm);		
		density = dm.density;
		densityDpi = dm.densityDpi;		
		Logger.logVerbose("屏幕密度", "mDensity：" + density);
		Logger.logVerbose("屏幕密度", "mDensityDpi：" + densityDpi);	
	}
}
