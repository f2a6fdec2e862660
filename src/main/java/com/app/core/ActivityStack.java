/*
 * Keeps a process-wide list of open activities so they can be finished together or down to a given
 * screen, and turns two quick back presses into an app exit. pushActivity creates the list lazily,
 * so it must run before any finish call; exitApp finishes everything, dismisses the shared dialog
 * and ends the process.
 */
package com.app.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.KeyEvent;

import com.base.util.Logger;
import com.base.widget.DialogUtils;
import com.zalravel.app.R;

import java.util.Stack;

public class ActivityStack {

	/**
	 * Raw Stack in push order, so index 0 holds the oldest activity.
	 */
	private static Stack activityStack;

	private static ActivityStack instance;

    /**
     * Time in milliseconds of the last prompting back press; starting at 0 makes the first press
     * always prompt.
     */
    private static long lastBackTime = 0;
	private ActivityStack() {
	}

	/**
	 * 获取Activity管理对象
	 * 
	 * @return Activity管理对象
	 */
	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * 添加activity
	 * 
	 * @param activity
	 *            activity对象
	 */
	public static void pushActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack();
		}
		activityStack.add(activity);
	}

	/**
	 * 关闭应用
	 */
	public static void exitApp(Context context) {
		try {
			finishAll();
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(context.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DialogUtils.dismiss();
			System.exit(0);
		}
	}

	// 关闭栈中位于指定类之上的activity（不含栈底）
	public static void finishActivitiesAbove(Class<? extends Activity> activityClass){
		int len = activityStack.size();
		for (int i = 0; i < len; i++) {
			Logger.printLine("activityStack----Activity:"+((Activity) activityStack.get(i)).getClass().getName());
		}
		// Scans from the newest entry down and stops at the first match, and index 0 is never
		// finished. With A, B, C and target A, C and B are finished.
		int i = len-1;
		for (; i > 0; i--) {
			if (activityClass.getName().equals(((Activity) activityStack.get(i)).getClass().getName())) {
				break;
			}
			((Activity) activityStack.get(i)).finish();
		}
	}

	// 两次按返回键间隔不超过2秒时退出应用
	public static boolean onBackKey(Context context,int keyCode){
		if(KeyEvent.KEYCODE_BACK==keyCode){
			long current = System.currentTimeMillis();
			// A first press at 10000 ms prompts; a second at 11500 exits, while one at 12500
			// prompts again.
			if (current - lastBackTime > 2000) {
				DialogUtils.show(context, R.string.app_exit);
				lastBackTime = current;
			} else {
				exitApp(context);
			}
			return true;
		}
		return false;
	}

	/**
	 * 关闭所有activity
	 */
	public static void finishAll() {
		int len = activityStack.size();
		for (int i = 0; i < len; i++) {
			if (activityStack.get(i) != null)
				((Activity) activityStack.get(i)).finish();
		}
		activityStack.clear();
	}

	/**
	 * 关闭指定的activity
	 * 
	 * @param act
	 *            activity
	 */
	public static void removeActivity(Activity act) {
		if (act != null) {
			activityStack.remove(act);
			act.finish();
		}
	}
}
