package com.syverio.client.nativestub;

import com.syverio.client.api.cocos2dx.Cocos2dxUserCallBack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * STAND-IN for the Cocos2d-x game's native side, which is not built here: a Robolectric shadow
 * that records each native call, as "name arg1 arg2 ...", in CALLS (shared by the other shadows
 * of this package) on the thread it runs on.
 */
@Implements(Cocos2dxUserCallBack.class)
public class ShadowCocos2dxUserCallBack {

	public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

	static void record(String name, Object... args) {
		StringBuilder call = new StringBuilder(name);
		for (Object arg : args) {
			call.append(' ').append(arg);
		}
		CALLS.add(call.toString());
	}

	@Implementation
	protected static void onInitSuccess(int iStateCode, String iChannelId, String iMessage) {
		record("onInitSuccess", iStateCode, iChannelId, iMessage);
	}

	@Implementation
	protected static void onLoginSuccess(int iStateCode, String iUserInfoJson) {
		record("onLoginSuccess", iStateCode, iUserInfoJson);
	}

	@Implementation
	protected static void onLoginFail(int iStateCode, String iChannelId, String iMessage) {
		record("onLoginFail", iStateCode, iChannelId, iMessage);
	}

	@Implementation
	protected static void onLoginCancel(int iStateCode, String iMessage) {
		record("onLoginCancel", iStateCode, iMessage);
	}

	@Implementation
	protected static void onInitFail(int iStateCode, String iChannelId, String iMessage) {
		record("onInitFail", iStateCode, iChannelId, iMessage);
	}

	@Implementation
	protected static void onLogoutFinish(int iStateCode, String iMessage) {
		record("onLogoutFinish", iStateCode, iMessage);
	}
}
