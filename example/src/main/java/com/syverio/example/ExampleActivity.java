/*
 * The Activity serves as its own user, pay and exit callback, so each SDK answer triggers the next
 * step. onInitSuccess calls login, and onLoginSuccess reports the role as created and entering the
 * game, then starts a payment. A pay outcome asks for exit, and the exit answers finish the
 * Activity. Every lifecycle, new-intent and activity-result call is passed on to the same SDK
 * object.
 */
package com.syverio.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.entity.RoleInfo;

/**
 * The game's Activity: forwards its lifecycle to the SDK, then, one result after the other, logs
 * in, reports a role, pays and exits, printing each result that comes back.
 */
public class ExampleActivity extends Activity implements UserCallBack, PayCallBack, ExitCallBack {

	private static final String TAG = "ExampleGame";

	/**
	 * Fetched once when the Activity object is built, before onCreate, and used for every
	 * forwarded call below.
	 */
	private final SYVERIO sdk = SYVERIO.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sdk.onCreate(this);
		// Registered after sdk.onCreate, yet the chain still starts from here, as the finishing
		// Activity in ExampleGameTest shows; nothing else in this class calls login.
		sdk.setUserCallBack(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		sdk.onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdk.onResume(this);
	}

	@Override
	protected void onPause() {
		// Going down (pause, stop, destroy), the SDK is told first and super runs after; going up,
		// super runs first; new code should keep this order.
		sdk.onPause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		sdk.onStop(this);
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		sdk.onRestart(this);
	}

	@Override
	protected void onDestroy() {
		sdk.onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		sdk.onNewIntent(this, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sdk.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onInitSuccess(int stateCode, String message, String channelCode) {
		Log.i(TAG, "init success: " + stateCode + " " + message + ", channel " + channelCode);
		// Login is asked for only from here, after a successful init, with the second argument
		// left null.
		sdk.login(this, null);
	}

	@Override
	public void onInitFail(int stateCode, String message, String channelCode) {
		Log.i(TAG, "init failed: " + stateCode + " " + message + ", channel " + channelCode);
	}

	@Override
	public void onLoginSuccess(int stateCode, String authInfo) {
		Log.i(TAG, "login success: " + stateCode + ", authInfo " + authInfo);
		RoleInfo role = new RoleInfo();
		role.setRoleId("1001");
		role.setRoleName("hero");
		role.setRoleLevel(1);
		role.setServerId("s1");
		role.setServerName("first server");
		sdk.onCreateRole(role);
		sdk.onEnterGame(role);

		PayInfo payInfo = new PayInfo();
		payInfo.setProductId("gem-60");
		payInfo.setProductName("60 gems");
		payInfo.setPrice(600);
		payInfo.setCount(1);
		// The millisecond suffix gives each run started in a different millisecond its own order
		// id.
		payInfo.setGameOrderId("order-" + System.currentTimeMillis());
		sdk.pay(this, payInfo, this);
	}

	@Override
	public void onLoginFail(int stateCode, String message, String channelCode) {
		// Like a failed init, a failed or canceled login ends the chain: no role, payment or exit
		// follows, so the Activity stays open.
		Log.i(TAG, "login failed: " + stateCode + " " + message + ", channel " + channelCode);
	}

	@Override
	public void onLoginCancel(int stateCode, String message) {
		Log.i(TAG, "login canceled: " + stateCode + " " + message);
	}

	@Override
	public void onLogoutFinish(int stateCode, String message) {
		Log.i(TAG, "logout finish: " + stateCode + " " + message);
	}

	private void onPayResult(String outcome, PayResult payResult) {
		Log.i(TAG, "pay " + outcome + ": " + payResult.toJson());
		// Exit is asked for whatever the outcome, progress included, with this Activity as the
		// ExitCallBack and a null third argument.
		sdk.exit(this, this, null);
	}

	@Override
	public void onPaySuccess(PayInfo payInfo, PayResult payResult) {
		onPayResult("success", payResult);
	}

	@Override
	public void onPayFail(PayInfo payInfo, PayResult payResult) {
		onPayResult("failed", payResult);
	}

	@Override
	public void onPayCancel(PayInfo payInfo, PayResult payResult) {
		onPayResult("canceled", payResult);
	}

	@Override
	public void onPayOthers(PayInfo payInfo, PayResult payResult) {
		onPayResult("unknown", payResult);
	}

	@Override
	public void onPayProgress(PayInfo payInfo, PayResult payResult) {
		onPayResult("progressing", payResult);
	}

	@Override
	public void doExit() {
		Log.i(TAG, "exit: the channel closed the game");
		// finish is called only here and in onNoChannelExiter, which is what the isFinishing check
		// in ExampleGameTest depends on.
		finish();
	}

	@Override
	public void onNoChannelExiter() {
		Log.i(TAG, "exit: the channel has no exit dialog, the game closes itself");
		finish();
	}
}
