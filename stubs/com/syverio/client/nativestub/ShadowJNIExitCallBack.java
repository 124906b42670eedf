package com.syverio.client.nativestub;

import com.syverio.client.cocos2dx.JNIExitCallBack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * STAND-IN for the Cocos2d-x game's native exit callbacks: records each call in
 * ShadowCocos2dxUserCallBack.CALLS.
 */
@Implements(JNIExitCallBack.class)
public class ShadowJNIExitCallBack {

	@Implementation
	protected static void onExit() {
		ShadowCocos2dxUserCallBack.record("onExit");
	}

	@Implementation
	protected static void onNoChannelExiter() {
		ShadowCocos2dxUserCallBack.record("onNoChannelExiter");
	}
}
