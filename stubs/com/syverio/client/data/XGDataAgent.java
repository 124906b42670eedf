/*
 * Each monitor method does only two things: it logs the call, then appends it to CALLS as an
 * Object array. The array holds the method name followed by the arguments in order, so onEvent
 * gives a six-element array. Nothing is ever removed from CALLS, so readers clear it themselves
 * between runs. CALLS is a synchronized list, so record may run on several threads.
 */
package com.syverio.client.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.inner.XGDataMonitor;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * STAND-IN, not a real statistics service: it keeps each call it receives, its method name first
 * and then its arguments, in CALLS for the tests and the example to read, and logs it.
 */
public class XGDataAgent implements XGDataMonitor {

	public static final List<Object[]> CALLS = Collections.synchronizedList(new ArrayList<Object[]>());

	private void record(Object... call) {
		XGLog.i("data stand-in: " + Arrays.toString(call));
		CALLS.add(call);
	}

	@Override public void onInitSuccess(int stateCode, String message, String channelCode) { record("onInitSuccess", stateCode, message, channelCode); }
	@Override public void onInitFail(int stateCode, String message, String channelCode) { record("onInitFail", stateCode, message, channelCode); }
	@Override public void onLoginSuccess(int stateCode, String authInfo) { record("onLoginSuccess", stateCode, authInfo); }
	@Override public void onLoginFail(int stateCode, String message, String channelCode) { record("onLoginFail", stateCode, message, channelCode); }
	@Override public void onLoginCancel(int stateCode, String message) { record("onLoginCancel", stateCode, message); }
	@Override public void onLogoutFinish(int stateCode, String message) { record("onLogoutFinish", stateCode, message); }

	@Override public void onPaySuccess(PayInfo payInfo, PayResult payResult) { record("onPaySuccess", payInfo, payResult); }
	@Override public void onPayFail(PayInfo payInfo, PayResult payResult) { record("onPayFail", payInfo, payResult); }
	@Override public void onPayCancel(PayInfo payInfo, PayResult payResult) { record("onPayCancel", payInfo, payResult); }
	@Override public void onPayOthers(PayInfo payInfo, PayResult payResult) { record("onPayOthers", payInfo, payResult); }
	@Override public void onPayProgress(PayInfo payInfo, PayResult payResult) { record("onPayProgress", payInfo, payResult); }

	@Override public void doExit() { record("doExit"); }
	@Override public void onNoChannelExiter() { record("onNoChannelExiter"); }

	@Override public void onApplicationCreate(Context app) { record("onApplicationCreate", app); }
	@Override public void onApplicationAttachBaseContext(Context base) { record("onApplicationAttachBaseContext", base); }
	@Override public void onCreate(Activity activity) { record("onCreate", activity); }
	@Override public void onDestroy(Activity activity) { record("onDestroy", activity); }
	@Override public void onResume(Activity activity) { record("onResume", activity); }
	@Override public void onPause(Activity activity) { record("onPause", activity); }
	@Override public void onStart(Activity activity) { record("onStart", activity); }
	@Override public void onRestart(Activity activity) { record("onRestart", activity); }
	@Override public void onStop(Activity activity) { record("onStop", activity); }
	@Override public void onNewIntent(Activity activity, Intent intent) { record("onNewIntent", activity, intent); }
	@Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { record("onActivityResult", activity, requestCode, resultCode, data); }

	@Override public void login(Activity activity, String extend) { record("login", activity, extend); }
	@Override public void onPay(Activity activity, PayInfo payInfo, String extend) { record("onPay", activity, payInfo, extend); }
	@Override public void logout(Activity activity, String extend) { record("logout", activity, extend); }

	@Override public void onEnterGame(RoleInfo roleInfo, String extend) { record("onEnterGame", roleInfo, extend); }
	@Override public void onCreateRole(RoleInfo roleInfo, String extend) { record("onCreateRole", roleInfo, extend); }
	@Override public void onRoleLevelUp(RoleInfo roleInfo, String extend) { record("onRoleLevelUp", roleInfo, extend); }
	@Override public void onMissionBegin(RoleInfo roleInfo, String missionID, String missionName, String extend) { record("onMissionBegin", roleInfo, missionID, missionName, extend); }
	@Override public void onMissionSuccess(RoleInfo roleInfo, String missionID, String missionName, String extend) { record("onMissionSuccess", roleInfo, missionID, missionName, extend); }
	@Override public void onMissionFail(RoleInfo roleInfo, String missionID, String missionName, String extend) { record("onMissionFail", roleInfo, missionID, missionName, extend); }
	@Override public void onVirtalCurrencyPurchase(RoleInfo roleInfo, int amount, String extend) { record("onVirtalCurrencyPurchase", roleInfo, amount, extend); }
	@Override public void onVirtualCurrencyReward(RoleInfo roleInfo, String reason, int amount, String extend) { record("onVirtualCurrencyReward", roleInfo, reason, amount, extend); }
	@Override public void onVirtalCurrencyConsume(RoleInfo roleInfo, String item, int amount, String extend) { record("onVirtalCurrencyConsume", roleInfo, item, amount, extend); }
	@Override public void onEvent(RoleInfo roleInfo, String eventID, String key, int value, JSONObject attributes) { record("onEvent", roleInfo, eventID, key, value, attributes); }

	@Override public void setPingServer(String server) { record("setPingServer", server); }
	@Override public void onPayFinish(PayInfo payInfo) { record("onPayFinish", payInfo); }
}
