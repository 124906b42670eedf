/*
 * Static native hooks that pass login, logout and init-failure results to native code, each
 * carrying a string payload.
 */
package com.syverio.client.cocos2dx;

public class JNIUserCallBack {
	public static native void onLogoutSuccess(String data);
	public static native void onLogoutFail(String data);
	public static native void onLoginSuccess(String data);
	public static native void onLoginFail(String data);
	public static native void onLoginCancel(String data);
	public static native void onInitFail(String data);
}
