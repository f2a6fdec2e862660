/*
 * Thin logging wrappers. Lifecycle and line messages go to standard output, and tagged messages go
 * to android.util.Log at verbose, info or error level.
 */
package com.base.util;

import android.util.Log;

/**
 * Log封装类
 */
public class Logger {
	
	public static void logOnCreate(Class clazz){
		logLifecycle( clazz , "onCreate");
	}
	
	public static void logOnDestroy(Class clazz){
		logLifecycle( clazz , "onDestroy");
	}	
	
	public static void logOnResume(Class clazz){
		logLifecycle( clazz , "onResume");
	}

	public static void logOnPause(Class clazz){
		logLifecycle( clazz , "onPause");
	}	
	
	private static void logLifecycle( Class clazz , String method ){
		// Output looks like "MainActivity==========>>>>>onResume", using the class's simple name.
		System.out.println( clazz.getSimpleName() + "==========>>>>>" + method );
	}
	
	/**打印消息*/
	public static void printLine(String msg){
		System.out.println( msg + "" );
	}
	
	public static void logVerbose( String tag , String msg ){
		// Appending "" turns a null tag or message into the text "null" before it reaches Log.
		Log.v( tag + "" , msg + "");
	}
	
	/** 基本信息 */
	public static void logInfo( String tag , String msg ){
		Log.i( tag + "" , msg + "");
	}
	
	/** 异常信息 */
	public static void logError( String tag , String msg ){
		Log.e( tag + "" , msg + "");
	}
	
	
}
