/*
 * Static native hooks that report the outcome of an exit request to native code.
 */
package com.syverio.client.cocos2dx;

public class JNIExitCallBack {

	public static native void onExit();
	public static native void onCancel();
	public static native void onNoChannelExiter();
}
