/*
 * Routes every game call through one process-wide SYVERIO object. Each method looks up the channel
 * plugin from SDKFactory and returns silently, after a logged error, when none is loaded.
 * Otherwise it reports the call to the data plugin if one exists, and only then forwards it to the
 * channel, so the data plugin always sees a request before the channel acts on it.
 * onApplicationAttachBaseContext must run first: it loads both plugins and gives the channel the
 * shared UserCallBackWrapper, through which results flow back, as pay and exit results do through
 * their own wrappers. Startup, lifecycle, login and pay calls are bracketed by XGWatchDog onStart
 * and onEnd, which the tests show reported as timing events.
 */
package com.syverio.client.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.cocos2dx.SYVERIOCocos2dxAdapter;
import com.syverio.client.api.cocos2dx.SYVERIOCocos2dxWrapper;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.inner.XGChannel;
import com.syverio.client.inner.XGDataMonitor;
import com.syverio.client.inner.XGWatchDog;
import com.syverio.client.inner.XGWatchDog.XGAPI;
import com.syverio.client.inner.callback.ExitCallBackWrapper;
import com.syverio.client.inner.callback.PayCallBackWrapper;
import com.syverio.client.inner.callback.UserCallBackWrapper;

import org.json.JSONObject;

/**
 * The SDK's entry point for the game. Plugins are loaded in onApplicationAttachBaseContext; each
 * call then goes to the data plugin, where it has a method for it, and to the channel plugin.
 * Without a channel plugin a call is only logged.
 */
public class SYVERIO implements IXGSDK {

	/**
	 * Created lazily by getInstance and never replaced, so the wrapper below and the callback it
	 * holds live for the whole process.
	 */
	private static SYVERIO sInstance = null;

	/** The channel reports to this one wrapper, which keeps an init result until the game's UserCallBack is set. */
	private final UserCallBackWrapper userCallBackWrapper = new UserCallBackWrapper();

	private SYVERIO() {
	}

	/**
	 * Synchronized so that two threads racing on the first call cannot each build an instance with
	 * its own UserCallBackWrapper.
	 */
	public static synchronized SYVERIO getInstance() {
		if (sInstance == null) {
			sInstance = new SYVERIO();
		}
		return sInstance;
	}

	/** The channel plugin, or null after logging that none was loaded. */
	private XGChannel channel() {
		// Nothing is cached in this class: each call asks SDKFactory again, so a call made before
		// loading only logs the error and gets null.
		XGChannel sdk = SDKFactory.getSDK();
		if (sdk == null) {
			XGLog.e("no channel is loaded, please check syverio plugins in assets and call onApplicationAttachBaseContext first");
		}
		return sdk;
	}

	/**
	 * Null when no data plugin was loaded; the report calls below check for null first, while the
	 * callback wrappers receive the value as it is.
	 */
	private XGDataMonitor monitor() {
		return SDKFactory.getDataMonitor();
	}

	@Override
	public void setUserCallBack(UserCallBack callBack) {
		// Goes to the wrapper, not to the channel, so the game may set or replace its callback at
		// any time; the tests show a kept init result replayed once, even when the same callback
		// is set twice.
		userCallBackWrapper.setUserCallBack(callBack);
	}

	@Override
	public void login(Activity activity, String channelId) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		// The timing brackets both the report and the channel call; in the tests the channel
		// answers inside login, so the game's result arrives before the timing event is reported.
		XGWatchDog.onStart(XGAPI.XG_LOGIN);
		if (monitor() != null)
			monitor().login(activity, channelId);
		sdk.login(activity, channelId);
		XGWatchDog.onEnd(XGAPI.XG_LOGIN);
	}

	@Override
	public void logout(Activity activity, String channelId) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		// Logout is not timed; the data plugin logs the request, and the channel's onLogoutFinish
		// comes back through the wrapper.
		if (monitor() != null)
			monitor().logout(activity, channelId);
		sdk.logout(activity, channelId);
	}

	@Override
	public void pay(Activity activity, PayInfo payInfo, PayCallBack payCallBack) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		XGWatchDog.onStart(XGAPI.XG_PAY);
		// The data plugin gets the request with a null callback; outcomes reach it instead through
		// the PayCallBackWrapper below, which is built with the same monitor, possibly null, and
		// the game's callback.
		if (monitor() != null)
			monitor().onPay(activity, payInfo, null);
		sdk.pay(activity, payInfo, new PayCallBackWrapper(payCallBack, monitor()));
		XGWatchDog.onEnd(XGAPI.XG_PAY);
	}

	@Override
	public void exit(Activity activity, ExitCallBack exitCallBack, String channelId) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		// Exit sends no request report; only the outcome, through ExitCallBackWrapper, reaches the
		// data plugin, for example onNoChannelExiter when the channel has no exit dialog.
		sdk.exit(activity, new ExitCallBackWrapper(exitCallBack, monitor()), channelId);
	}

	@Override
	public void releaseResource(Activity activity, String channelId) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		sdk.releaseResource(activity, channelId);
	}

	@Override
	public String getChannelId() {
		// Reads XGInfo rather than the channel, so it answers even with no channel loaded: the
		// empty string before any load, otherwise whatever value XGInfo was last given.
		return XGInfo.getChannelId();
	}

	@Override
	public void onCreateRole(RoleInfo roleInfo) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		if (monitor() != null)
			monitor().onCreateRole(roleInfo, null);
		sdk.onCreateRole(roleInfo);
	}

	@Override
	public void onEnterGame(RoleInfo roleInfo) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		if (monitor() != null)
			monitor().onEnterGame(roleInfo, null);
		sdk.onEnterGame(roleInfo);
	}

	@Override
	public void onRoleLevelup(RoleInfo roleInfo) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		if (monitor() != null)
			monitor().onRoleLevelUp(roleInfo, null);
		sdk.onRoleLevelup(roleInfo);
	}

	@Override
	public void openUserCenter(Activity activity, String channelId) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		sdk.openUserCenter(activity, channelId);
	}

	@Override
	public void switchAccount(Activity activity, String channelId) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		sdk.switchAccount(activity, channelId);
	}

	@Override
	public boolean isMethodSupport(String methodName) {
		XGChannel sdk = channel();
		// False with no channel, so a game can guard optional features without checking for a
		// plugin itself.
		return sdk != null && sdk.isMethodSupport(methodName);
	}

	@Override
	public void onMissionBegin(RoleInfo roleInfo, String missionId, String missionName, String extra) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		if (monitor() != null)
			monitor().onMissionBegin(roleInfo, missionId, missionName, extra);
		sdk.onMissionBegin(roleInfo, missionId, missionName, extra);
	}

	@Override
	public void onMissionSuccess(RoleInfo roleInfo, String missionId, String missionName, String extra) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		if (monitor() != null)
			monitor().onMissionSuccess(roleInfo, missionId, missionName, extra);
		sdk.onMissionSuccess(roleInfo, missionId, missionName, extra);
	}

	@Override
	public void onMissionFail(RoleInfo roleInfo, String missionId, String missionName, String extra) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		if (monitor() != null)
			monitor().onMissionFail(roleInfo, missionId, missionName, extra);
		sdk.onMissionFail(roleInfo, missionId, missionName, extra);
	}

	@Override
	public void onVirtualCurrencyPurchase(RoleInfo roleInfo, int CurrencyAmount, String extra) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		if (monitor() != null)
			monitor().onVirtalCurrencyPurchase(roleInfo, CurrencyAmount, extra);
		sdk.onVirtualCurrencyPurchase(roleInfo, CurrencyAmount, extra);
	}

	@Override
	public void onVirtualCurrencyConsume(RoleInfo roleInfo, String ItemName, int ItemCount, String extra) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		if (monitor() != null)
			monitor().onVirtalCurrencyConsume(roleInfo, ItemName, ItemCount, extra);
		sdk.onVirtualCurrencyConsume(roleInfo, ItemName, ItemCount, extra);
	}

	@Override
	public void onVirtualCurrencyReward(RoleInfo roleInfo, String virtualCurrency, int CurrencyAmount, String extra) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		if (monitor() != null)
			monitor().onVirtualCurrencyReward(roleInfo, virtualCurrency, CurrencyAmount, extra);
		sdk.onVirtualCurrencyReward(roleInfo, virtualCurrency, CurrencyAmount, extra);
	}

	@Override
	public void onEvent(RoleInfo roleInfo, String eventId, String eventLabel, int counterValue, JSONObject extra) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		if (monitor() != null)
			monitor().onEvent(roleInfo, eventId, eventLabel, counterValue, extra);
		sdk.onEvent(roleInfo, eventId, eventLabel, counterValue, extra);
	}

	@Override
	public void setPingServer(String iAddress) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		if (monitor() != null)
			monitor().setPingServer(iAddress);
		sdk.setPingServer(iAddress);
	}

	/**
	 * Also makes this activity the one SYVERIOCocos2dxWrapper runs its calls on, and lets
	 * SYVERIOCocos2dxAdapter post results to this (the main) thread.
	 */
	@Override
	public void onCreate(Activity activity) {
		// These two run before the channel check, so the Cocos2d-x bridge gets its activity and
		// main-thread setup even when no channel is loaded.
		SYVERIOCocos2dxWrapper.getInstance().setCurrentActivity(activity);
		SYVERIOCocos2dxAdapter.init(activity);
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		// In the tests the channel reports init from its onCreate, so onInitSuccess reaches the
		// wrapper between the data plugin's onCreate and the timing event.
		XGWatchDog.onStart(XGAPI.XG_OnCreate);
		if (monitor() != null)
			monitor().onCreate(activity);
		sdk.onCreate(activity);
		XGWatchDog.onEnd(XGAPI.XG_OnCreate);
	}

	@Override
	public void onDestroy(Activity activity) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		if (monitor() != null)
			monitor().onDestroy(activity);
		sdk.onDestroy(activity);
	}

	@Override
	public void onResume(Activity activity) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		XGWatchDog.onStart(XGAPI.XG_OnResume);
		if (monitor() != null)
			monitor().onResume(activity);
		sdk.onResume(activity);
		XGWatchDog.onEnd(XGAPI.XG_OnResume);
	}

	@Override
	public void onPause(Activity activity) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		if (monitor() != null)
			monitor().onPause(activity);
		sdk.onPause(activity);
	}

	@Override
	public void onStart(Activity activity) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		XGWatchDog.onStart(XGAPI.XG_OnStart);
		if (monitor() != null)
			monitor().onStart(activity);
		sdk.onStart(activity);
		XGWatchDog.onEnd(XGAPI.XG_OnStart);
	}

	@Override
	public void onRestart(Activity activity) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		if (monitor() != null)
			monitor().onRestart(activity);
		sdk.onRestart(activity);
	}

	@Override
	public void onStop(Activity activity) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		if (monitor() != null)
			monitor().onStop(activity);
		sdk.onStop(activity);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		if (monitor() != null)
			monitor().onNewIntent(activity, intent);
		sdk.onNewIntent(activity, intent);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		if (monitor() != null)
			monitor().onActivityResult(activity, requestCode, resultCode, data);
		sdk.onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed(Activity activity) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		// Back, configuration and saved-state calls skip the data plugin and are not timed; only
		// the channel sees them.
		sdk.onBackPressed(activity);
	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		sdk.onConfigurationChanged(activity, newConfig);
	}

	@Override
	public void onSaveInstanceState(Activity activity, Bundle outState) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		sdk.onSaveInstanceState(activity, outState);
	}

	@Override
	public void onApplicationCreate(Context context) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		// Needs the plugins loaded by onApplicationAttachBaseContext; if it is called earlier,
		// channel() only logs and this returns without timing anything.
		XGWatchDog.onStart(XGAPI.XG_ApplicationCreate);
		if (monitor() != null)
			monitor().onApplicationCreate(context);
		sdk.onApplicationCreate(context);
		XGWatchDog.onEnd(XGAPI.XG_ApplicationCreate);
	}

	/**
	 * Loads the plugins, then hands the channel the SDK's UserCallBack before anything else.
	 */
	@Override
	public void onApplicationAttachBaseContext(Context context) {
		// Two nested timings: the outer one covers the whole attach, the inner one only the plugin
		// load, whose end is reported before the data plugin's own attach call.
		XGWatchDog.onStart(XGAPI.XG_ApplicationAttachBaseContext);
		XGWatchDog.onStart(XGAPI.XG_LOAD);
		// Must come before channel() and monitor(), since both plugins exist only after this load.
		SDKFactory.load(context);
		XGWatchDog.onEnd(XGAPI.XG_LOAD);
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		// The channel holds no callback until this line, so it is set before the channel's own
		// attach, and any init result the channel reports from then on is kept for the game.
		sdk.setUserCallBack(userCallBackWrapper);
		if (monitor() != null)
			monitor().onApplicationAttachBaseContext(context);
		sdk.onApplicationAttachBaseContext(context);
		XGWatchDog.onEnd(XGAPI.XG_ApplicationAttachBaseContext);
	}

	@Override
	public void onPayFinish(PayInfo payInfo) {
		XGChannel sdk = channel();
		if (sdk == null)
			return;
		// Reported to the data plugin and the channel only; no callback is involved, so nothing
		// reaches the game.
		if (monitor() != null)
			monitor().onPayFinish(payInfo);
		sdk.onPayFinish(payInfo);
	}
}
