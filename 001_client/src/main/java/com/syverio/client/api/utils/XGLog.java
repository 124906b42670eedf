/*
 * Static pass-throughs to android.util.Log under one fixed tag; only the Throwable overload of e
 * also logs a stack trace.
 */
package com.syverio.client.api.utils;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public class XGLog {

	private static final String TAG = "SYVERIO";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void e(String msg, Throwable throwable) {
		Log.e(TAG, msg, throwable);
	}
}
