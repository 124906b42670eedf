/*
 * Answers each channel request at once on the caller's thread, after recording the method name in
 * CALLS. The UserCallBack comes from setUserCallBack, which must run before onCreate, login,
 * switchAccount or logout, or they throw NullPointerException. onCreate reports init success with
 * code 200. login and switchAccount read nextLoginAnswer, and pay reads nextPayAnswer; each resets
 * it before answering, so a test's choice applies to one call only. A successful login carries the
 * Base64 of a JSON object holding a random authToken. A paid order reports the string of price
 * times count as its amount. exit always reports that the channel has no exit dialog.
 * isMethodSupport is true only for the five names in SUPPORTED, and the remaining methods only
 * record.
 */
package com.syverio.client.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Base64;

import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.inner.XGChannel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * STAND-IN, not a real channel: a plain replacement for a store's sign-in and billing SDK, which
 * is not rebuilt here. It answers at once: init success when the game's activity is created, a
 * login with a new auth token, logout, an unpaid payment, and no exit dialog of its own.
 * Only a test's own call, through nextLoginAnswer or nextPayAnswer, makes it answer otherwise.
 */
public class XGChannelImpl implements XGChannel {

	public static final String CHANNEL_ID = "standin";

	/** Each call the SDK forwarded here, by method name. */
	public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

	/** The UserCallBack method the next login or switchAccount answers with; set by tests only. */
	public static String nextLoginAnswer = "onLoginSuccess";

	/** The PayCallBack method the next pay answers with; unpaid unless a test sets another. */
	public static String nextPayAnswer = "onPayFail";

	private static final List<String> SUPPORTED = Arrays.asList("login", "logout", "pay", "exit", "switchAccount");

	private UserCallBack userCallBack;

	private void record(String call) {
		XGLog.i("channel stand-in: " + call);
		CALLS.add(call);
	}

	@Override
	public void setUserCallBack(UserCallBack callBack) {
		record("setUserCallBack");
		this.userCallBack = callBack;
	}

	@Override
	public void onCreate(Activity activity) {
		record("onCreate");
		userCallBack.onInitSuccess(200, "init success", CHANNEL_ID);
	}

	@Override
	public void login(Activity activity, String channelId) {
		record("login");
		answerLogin();
	}

	@Override
	public void switchAccount(Activity activity, String channelId) {
		record("switchAccount");
		answerLogin();
	}

	private void answerLogin() {
		String answer = nextLoginAnswer;
		nextLoginAnswer = "onLoginSuccess";
		if ("onLoginFail".equals(answer)) {
			userCallBack.onLoginFail(3000, "login failed", CHANNEL_ID);
		} else if ("onLoginCancel".equals(answer)) {
			userCallBack.onLoginCancel(3001, "login canceled");
		} else {
			try {
				String token = new JSONObject().put("authToken", UUID.randomUUID().toString()).toString();
				userCallBack.onLoginSuccess(200, Base64.encodeToString(token.getBytes(), Base64.NO_WRAP));
			} catch (JSONException e) {
				XGLog.e("channel stand-in: can not make auth info", e);
			}
		}
	}

	@Override
	public void logout(Activity activity, String channelId) {
		record("logout");
		userCallBack.onLogoutFinish(200, "logout finish");
	}

	@Override
	public void pay(Activity activity, PayInfo payInfo, PayCallBack payCallBack) {
		record("pay");
		String answer = nextPayAnswer;
		nextPayAnswer = "onPayFail";
		if ("onPaySuccess".equals(answer)) {
			PayResult result = result(payInfo, 200, "paid");
			result.setSuccessInfo(1, CHANNEL_ID + "-" + UUID.randomUUID(), "CNY",
					String.valueOf(payInfo.getPrice() * payInfo.getCount()));
			payCallBack.onPaySuccess(payInfo, result);
		} else if ("onPayCancel".equals(answer)) {
			payCallBack.onPayCancel(payInfo, result(payInfo, 3001, "canceled"));
		} else if ("onPayOthers".equals(answer)) {
			payCallBack.onPayOthers(payInfo, result(payInfo, 3002, "unknown"));
		} else if ("onPayProgress".equals(answer)) {
			payCallBack.onPayProgress(payInfo, result(payInfo, 3003, "progressing"));
		} else {
			payCallBack.onPayFail(payInfo, result(payInfo, 3000, "unpaid"));
		}
	}

	private static PayResult result(PayInfo payInfo, int stateCode, String message) {
		return new PayResult(stateCode, CHANNEL_ID, payInfo.getGameOrderId(), message, payInfo.getProductId());
	}

	@Override
	public void exit(Activity activity, ExitCallBack exitCallBack, String channelId) {
		record("exit");
		exitCallBack.onNoChannelExiter();
	}

	@Override
	public boolean isMethodSupport(String methodName) {
		record("isMethodSupport");
		return SUPPORTED.contains(methodName);
	}

	@Override
	public String getChannelId() {
		return CHANNEL_ID;
	}

	@Override
	public void releaseResource(Activity activity, String channelId) {
		record("releaseResource");
	}

	@Override
	public void openUserCenter(Activity activity, String channelId) {
		record("openUserCenter");
	}

	@Override
	public void setPingServer(String iAddress) {
		record("setPingServer");
	}

	@Override
	public void onCreateRole(RoleInfo roleInfo) {
		record("onCreateRole");
	}

	@Override
	public void onEnterGame(RoleInfo roleInfo) {
		record("onEnterGame");
	}

	@Override
	public void onRoleLevelup(RoleInfo roleInfo) {
		record("onRoleLevelup");
	}

	@Override
	public void onMissionBegin(RoleInfo roleInfo, String missionId, String missionName, String extra) {
		record("onMissionBegin");
	}

	@Override
	public void onMissionSuccess(RoleInfo roleInfo, String missionId, String missionName, String extra) {
		record("onMissionSuccess");
	}

	@Override
	public void onMissionFail(RoleInfo roleInfo, String missionId, String missionName, String extra) {
		record("onMissionFail");
	}

	@Override
	public void onVirtualCurrencyPurchase(RoleInfo roleInfo, int CurrencyAmount, String extra) {
		record("onVirtualCurrencyPurchase");
	}

	@Override
	public void onVirtualCurrencyConsume(RoleInfo roleInfo, String ItemName, int ItemCount, String extra) {
		record("onVirtualCurrencyConsume");
	}

	@Override
	public void onVirtualCurrencyReward(RoleInfo roleInfo, String virtualCurrency, int CurrencyAmount, String extra) {
		record("onVirtualCurrencyReward");
	}

	@Override
	public void onEvent(RoleInfo roleInfo, String eventId, String eventLabel, int counterValue, JSONObject extra) {
		record("onEvent");
	}

	@Override
	public void onDestroy(Activity activity) {
		record("onDestroy");
	}

	@Override
	public void onResume(Activity activity) {
		record("onResume");
	}

	@Override
	public void onPause(Activity activity) {
		record("onPause");
	}

	@Override
	public void onStart(Activity activity) {
		record("onStart");
	}

	@Override
	public void onRestart(Activity activity) {
		record("onRestart");
	}

	@Override
	public void onStop(Activity activity) {
		record("onStop");
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		record("onNewIntent");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		record("onActivityResult");
	}

	@Override
	public void onBackPressed(Activity activity) {
		record("onBackPressed");
	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
		record("onConfigurationChanged");
	}

	@Override
	public void onSaveInstanceState(Activity activity, Bundle outState) {
		record("onSaveInstanceState");
	}

	@Override
	public void onApplicationCreate(Context context) {
		record("onApplicationCreate");
	}

	@Override
	public void onApplicationAttachBaseContext(Context context) {
		record("onApplicationAttachBaseContext");
	}

	@Override
	public void onPayFinish(PayInfo payInfo) {
		record("onPayFinish");
	}
}
