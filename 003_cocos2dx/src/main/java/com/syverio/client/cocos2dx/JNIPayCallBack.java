/*
 * Static native hooks that report a purchase outcome to native code, keyed by item name.
 */
package com.syverio.client.cocos2dx;

public class JNIPayCallBack {

	public static native void onSuccess(String itemName);
	public static native void onFail(String itemName);
	public static native void onCancel(String itemName);
}
