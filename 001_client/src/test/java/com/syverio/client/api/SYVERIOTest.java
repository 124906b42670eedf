/*
 * Drives the real SYVERIO singleton as a game would, with the plugins from the test assets, and
 * checks what reaches three places. The game's callbacks are recorded by a Proxy into game. The
 * channel plugin's XGChannelImpl.CALLS holds method names only, and the data plugin's
 * XGDataAgent.CALLS holds each call as an Object[] of method name and arguments. Because SYVERIO
 * keeps its wrapper and XGInfo keeps static values across tests, startGame resets the callback and
 * both logs, then reruns the application start-up. Indexes into the data plugin's log rely on the
 * fixed order of request, result and timing event.
 */
package com.syverio.client.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.cocos2dx.SYVERIOCocos2dxWrapper;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.api.unity3d.IUnity3DAdapter;
import com.syverio.client.api.unity3d.SYVERIOUnity3DCallBack;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.data.XGDataAgent;
import com.syverio.client.impl.XGChannelImpl;
import com.syverio.client.nativestub.ShadowCocos2dxUserCallBack;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * What the SDK does for a game, tested through SYVERIO as a game calls it, with the stand-in
 * plugins of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class SYVERIOTest {

	/**
	 * The same instance in every test, so its callback wrapper keeps state from the previous test
	 * unless startGame resets it.
	 */
	private final SYVERIO sdk = SYVERIO.getInstance();
	/** What reached the game: each result as its method name followed by its arguments. */
	private final List<List<Object>> game = new ArrayList<>();
	/**
	 * One object implements all three callback interfaces; each call is recorded as [name,
	 * args...], and the boolean from game.add is returned and ignored for these void methods.
	 */
	private final Object gameCallBack = Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] {UserCallBack.class, PayCallBack.class, ExitCallBack.class},
			(proxy, method, args) -> game.add(call(method.getName(), args)));
	private Application app;
	private Activity activity;
	/** What the plugins received while the game started. */
	private List<String> channelAtStart;
	private List<Object> monitorAtStart;

	private static List<Object> call(String name, Object[] args) {
		List<Object> call = new ArrayList<>();
		call.add(name);
		// Proxy passes null for a method with no parameters, so onNoChannelExiter, for example, is
		// recorded as just its name.
		if (args != null) {
			call.addAll(Arrays.asList(args));
		}
		return call;
	}

	/** A new process: no game callback yet, then the game's Application starts the SDK. */
	@Before
	public void startGame() {
		XGChannelImpl.CALLS.clear();
		XGDataAgent.CALLS.clear();
		// Clears the callback the previous test set, so the wrapper starts each test with no game
		// callback.
		sdk.setUserCallBack(null);
		app = RuntimeEnvironment.getApplication();
		sdk.onApplicationAttachBaseContext(app);
		sdk.onApplicationCreate(app);
		// A plain Activity does not call the SDK, so the channel's onCreate, and with it the init
		// result, happens only when a test calls sdk.onCreate.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		channelAtStart = new ArrayList<>(XGChannelImpl.CALLS);
		monitorAtStart = events();
		// Index 0 holds the data plugin's method names during start-up, and the rest are the
		// labels of its timing events.
		monitorAtStart.add(0, monitorNames());
		// Cleared again so that each test's logs hold only its own calls.
		XGChannelImpl.CALLS.clear();
		XGDataAgent.CALLS.clear();
	}

	private static List<List<Object>> monitorCalls() {
		return XGDataAgent.CALLS.stream().map(Arrays::asList).collect(Collectors.toList());
	}

	private static List<Object> monitorNames() {
		return XGDataAgent.CALLS.stream().map(call -> call[0]).collect(Collectors.toList());
	}

	/**
	 * Timing events are onEvent(role, eventId, label, counter, extra), so call[2] is the eventId,
	 * for example xg_api/oncreate.
	 */
	private static List<Object> events() {
		return XGDataAgent.CALLS.stream().filter(call -> call[0].equals("onEvent")).map(call -> call[2])
				.collect(Collectors.toList());
	}

	private static PayInfo payInfo() {
		PayInfo payInfo = new PayInfo();
		payInfo.setProductId("gem-60");
		payInfo.setProductName("60 gems");
		payInfo.setPrice(600);
		payInfo.setCount(2);
		payInfo.setGameOrderId("order-1");
		return payInfo;
	}

	@Test
	public void loadsPluginsFromAssetsAndTakesTheChannelIdFromTheChannel() {
		// The id comes from the channel rather than from the config asset, which gives demo.
		assertEquals(XGChannelImpl.CHANNEL_ID, XGInfo.getChannelId());
		assertTrue(new File(app.getDir("syverio", Context.MODE_PRIVATE), "syverio-store.apk").exists());
		assertEquals(Arrays.asList("setUserCallBack", "onApplicationAttachBaseContext", "onApplicationCreate"),
				channelAtStart);
		assertEquals(Arrays.asList(
				Arrays.asList("onEvent", "onApplicationAttachBaseContext", "onEvent", "onApplicationCreate", "onEvent"),
				"xg_api/load", "xg_api/appattach", "xg_api/appcreate"), monitorAtStart);
	}

	@Test
	public void initResultBeforeTheGameCallBackIsReplayedOnce() {
		// With no game callback yet, the data plugin still gets onInitSuccess at index 1, after
		// onCreate at 0, while the game gets nothing.
		sdk.onCreate(activity);
		assertTrue(game.isEmpty());
		assertEquals(Arrays.asList("onInitSuccess", 200, "init success", "standin"), monitorCalls().get(1));

		sdk.setUserCallBack((UserCallBack) gameCallBack);
		// Setting the same callback twice replays the kept result only once, so game has a single
		// entry.
		sdk.setUserCallBack((UserCallBack) gameCallBack);
		assertEquals(Arrays.asList(Arrays.asList("onInitSuccess", 200, "init success", "standin")), game);

		// The kept result is gone, so a second init goes straight to the game, making two entries.
		sdk.onCreate(activity);
		assertEquals(2, game.size());
	}

	@Test
	public void loginAndSwitchAccountParseTheAuthToken() throws Exception {
		List<String> tokensSeenByTheGame = new ArrayList<>();
		// ArrayList.add always returns true, so both adds run; the first records the token that
		// XGInfo holds at the moment the game's callback runs.
		sdk.setUserCallBack((UserCallBack) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {UserCallBack.class},
				(proxy, method, args) -> tokensSeenByTheGame.add(XGInfo.getAuthToken()) && game.add(call(method.getName(), args))));
		sdk.login(activity, "custom");
		assertEquals("onLoginSuccess", game.get(0).get(0));
		assertEquals(200, game.get(0).get(1));
		String authInfo = (String) game.get(0).get(2);
		// authInfo is Base64 (NO_WRAP) of a JSON object whose authToken field is what XGInfo must
		// hold.
		String token = new JSONObject(new String(Base64.decode(authInfo, Base64.NO_WRAP))).getString("authToken");
		assertEquals(token, XGInfo.getAuthToken());

		sdk.switchAccount(activity, "custom");
		assertEquals("onLoginSuccess", game.get(1).get(0));
		assertNotEquals(token, XGInfo.getAuthToken());
		assertEquals(Arrays.asList(token, XGInfo.getAuthToken()), tokensSeenByTheGame);
		assertEquals(Arrays.asList("login", activity, "custom"), monitorCalls().get(0));
		// switchAccount has no data report or timing of its own, so only login adds the onEvent
		// between the two results.
		assertEquals(Arrays.asList("login", "onLoginSuccess", "onEvent", "onLoginSuccess"), monitorNames());
	}

	@Test
	public void loginFailAndCancelReachTheGameAndStatistics() {
		sdk.setUserCallBack((UserCallBack) gameCallBack);
		XGChannelImpl.nextLoginAnswer = "onLoginFail";
		sdk.login(activity, null);
		XGChannelImpl.nextLoginAnswer = "onLoginCancel";
		sdk.login(activity, null);
		List<List<Object>> expected = Arrays.asList(Arrays.asList("onLoginFail", 3000, "login failed", "standin"),
				Arrays.asList("onLoginCancel", 3001, "login canceled"));
		assertEquals(expected, game);
		assertEquals(expected.get(0), monitorCalls().get(1));
		// Each login logs three data calls (request, result and timing event), so the cancel is at
		// index 4: login 0, fail 1, event 2, login 3, cancel 4.
		assertEquals(expected.get(1), monitorCalls().get(4));
	}

	@Test
	public void logoutFinishReachesTheGameAndStatistics() {
		sdk.setUserCallBack((UserCallBack) gameCallBack);
		sdk.logout(activity, "custom");
		assertEquals(Arrays.asList(Arrays.asList("onLogoutFinish", 200, "logout finish")), game);
		// Logout is not timed, so only the request and its result are logged.
		assertEquals(Arrays.asList(Arrays.asList("logout", activity, "custom"), Arrays.asList("onLogoutFinish", 200, "logout finish")),
				monitorCalls());
	}

	@Test
	public void everyPayOutcomeReachesTheGameAndStatistics() {
		PayInfo payInfo = payInfo();
		List<String> outcomes = Arrays.asList("onPaySuccess", "onPayCancel", "onPayOthers", "onPayProgress");
		for (String outcome : outcomes) {
			XGChannelImpl.nextPayAnswer = outcome;
			sdk.pay(activity, payInfo, (PayCallBack) gameCallBack);
		}
		// unpaid, as the stand-in answers without a test's call
		sdk.pay(activity, payInfo, (PayCallBack) gameCallBack);

		List<Object> reported = new ArrayList<>();
		for (String outcome : Arrays.asList("onPaySuccess", "onPayCancel", "onPayOthers", "onPayProgress", "onPayFail")) {
			reported.addAll(Arrays.asList("onPay", outcome, "onEvent"));
		}
		assertEquals(reported, monitorNames());
		assertEquals(Arrays.asList("onPaySuccess", "onPayCancel", "onPayOthers", "onPayProgress", "onPayFail"),
				game.stream().map(call -> call.get(0)).collect(Collectors.toList()));
		for (int i = 0; i < game.size(); i++) {
			// Each pay logs onPay, its outcome and a timing event, so outcome i sits at i * 3 + 1;
			// the failure of the fifth pay, for example, is at 13.
			assertEquals(game.get(i), monitorCalls().get(i * 3 + 1));
			// The PayInfo is handed back as the same object, since PayInfo has no equals of its
			// own.
			assertEquals(payInfo, game.get(i).get(1));
		}

		// Cleared so that onPayFinish's single report is the whole log; it reaches no game
		// callback.
		XGDataAgent.CALLS.clear();
		sdk.onPayFinish(payInfo);
		assertEquals(Arrays.asList(Arrays.asList("onPayFinish", payInfo)), monitorCalls());
		assertTrue(XGChannelImpl.CALLS.contains("onPayFinish"));
	}

	@Test
	public void exitWithoutChannelExiterReachesTheGameAndStatistics() {
		sdk.exit(activity, (ExitCallBack) gameCallBack, null);
		assertEquals(Arrays.asList(Arrays.asList("onNoChannelExiter")), game);
		// Exit sends no request report, so the wrapper's outcome is the data plugin's only entry.
		assertEquals(Arrays.asList(Arrays.asList("onNoChannelExiter")), monitorCalls());
	}

	@Test
	public void channelCallsReachTheChannel() {
		// getChannelId reads XGInfo and never reaches the channel, which is why the channel's list
		// starts with isMethodSupport.
		assertEquals("standin", sdk.getChannelId());
		assertTrue(sdk.isMethodSupport("pay"));
		assertFalse(sdk.isMethodSupport("openUserCenter"));
		sdk.openUserCenter(activity, null);
		sdk.releaseResource(activity, null);
		sdk.setPingServer("localhost:8080");
		assertEquals(Arrays.asList("isMethodSupport", "isMethodSupport", "openUserCenter", "releaseResource", "setPingServer"),
				XGChannelImpl.CALLS);
		// Of these calls, only setPingServer is reported to the data plugin.
		assertEquals(Arrays.asList(Arrays.asList("setPingServer", "localhost:8080")), monitorCalls());
	}

	@Test
	public void gameDataReportsReachTheStatistics() throws Exception {
		RoleInfo role = new RoleInfo();
		JSONObject extra = new JSONObject().put("weapon", "sword");
		sdk.onCreateRole(role);
		sdk.onEnterGame(role);
		sdk.onRoleLevelup(role);
		sdk.onMissionBegin(role, "m1", "mine", "{}");
		sdk.onMissionSuccess(role, "m1", "mine", "{}");
		sdk.onMissionFail(role, "m2", "cave", "{}");
		sdk.onVirtualCurrencyPurchase(role, 100, "shop");
		sdk.onVirtualCurrencyConsume(role, "sword", 2, "shop");
		sdk.onVirtualCurrencyReward(role, "gold", 50, "daily");
		sdk.onEvent(role, "buy", "weapon", 1, extra);
		// The data plugin's role reports get null as their last argument, and its level-up and
		// currency methods have names of their own, while the channel gets SYVERIO's names.
		assertEquals(Arrays.asList(
				Arrays.asList("onCreateRole", role, null),
				Arrays.asList("onEnterGame", role, null),
				Arrays.asList("onRoleLevelUp", role, null),
				Arrays.asList("onMissionBegin", role, "m1", "mine", "{}"),
				Arrays.asList("onMissionSuccess", role, "m1", "mine", "{}"),
				Arrays.asList("onMissionFail", role, "m2", "cave", "{}"),
				Arrays.asList("onVirtalCurrencyPurchase", role, 100, "shop"),
				Arrays.asList("onVirtalCurrencyConsume", role, "sword", 2, "shop"),
				Arrays.asList("onVirtualCurrencyReward", role, "gold", 50, "daily"),
				Arrays.asList("onEvent", role, "buy", "weapon", 1, extra)), monitorCalls());
		assertEquals(Arrays.asList("onCreateRole", "onEnterGame", "onRoleLevelup", "onMissionBegin", "onMissionSuccess",
				"onMissionFail", "onVirtualCurrencyPurchase", "onVirtualCurrencyConsume", "onVirtualCurrencyReward", "onEvent"),
				XGChannelImpl.CALLS);
	}

	@Test
	public void lifecycleIsForwardedAndTimedCallsAreReported() throws Exception {
		sdk.setUserCallBack((UserCallBack) gameCallBack);
		Intent intent = new Intent();
		sdk.onCreate(activity);
		sdk.onStart(activity);
		sdk.onResume(activity);
		sdk.onPause(activity);
		sdk.onStop(activity);
		sdk.onRestart(activity);
		sdk.onDestroy(activity);
		sdk.onNewIntent(activity, intent);
		sdk.onActivityResult(activity, 1, 2, intent);
		sdk.onBackPressed(activity);
		sdk.onConfigurationChanged(activity, new Configuration());
		sdk.onSaveInstanceState(activity, new Bundle());

		// onInitSuccess follows onCreate because the channel reports init from its onCreate; each
		// timed call adds an onEvent right after its own entry, and the last three calls never
		// reach the data plugin.
		assertEquals(Arrays.asList("onCreate", "onInitSuccess", "onEvent", "onStart", "onEvent", "onResume", "onEvent",
				"onPause", "onStop", "onRestart", "onDestroy", "onNewIntent", "onActivityResult"), monitorNames());
		assertEquals(Arrays.asList("onActivityResult", activity, 1, 2, intent), monitorCalls().get(12));
		assertEquals(Arrays.asList("onBackPressed", "onConfigurationChanged", "onSaveInstanceState"),
				XGChannelImpl.CALLS.subList(XGChannelImpl.CALLS.size() - 3, XGChannelImpl.CALLS.size()));
		assertEquals(Arrays.asList("xg_api/oncreate", "xg_api/onstart", "xg_api/onresume"), events());

		// Index 2 is onCreate's timing event: no role, the label time, and a counter equal to end
		// minus start from its JSON body, which also has a sessionId.
		Object[] event = XGDataAgent.CALLS.get(2);
		JSONObject body = (JSONObject) event[5];
		assertNull(event[1]);
		assertEquals("time", event[3]);
		assertEquals(body.getLong("end") - body.getLong("start"), ((Integer) event[4]).longValue());
		assertTrue(body.has("sessionId"));
	}

	@Test
	public void cocos2dxBridgeRunsOnTheUiThreadAndReachesTheNatives() {
		ShadowCocos2dxUserCallBack.CALLS.clear();
		SYVERIOCocos2dxWrapper cocos = SYVERIOCocos2dxWrapper.getInstance();
		cocos.setCallback();
		sdk.onCreate(activity);
		cocos.login("custom");
		cocos.pay(payInfo());
		cocos.exit("custom");
		// Every result was only posted, so nothing has reached the natives before the main looper
		// runs.
		assertTrue(ShadowCocos2dxUserCallBack.CALLS.isEmpty());

		shadowOf(Looper.getMainLooper()).idle();
		List<String> natives = ShadowCocos2dxUserCallBack.CALLS;
		// The natives get the channel code before the message. The unpaid pay reports 3000,
		// standin, order-1, unpaid and gem-60, its order code being the game's order id and its
		// extension info the product id.
		assertEquals("onInitSuccess 200 standin init success", natives.get(0));
		assertTrue(natives.get(1).startsWith("onLoginSuccess 200 "));
		assertEquals("onPayFail 3000 standin order-1 unpaid gem-60", natives.get(2));
		assertEquals("onNoChannelExiter", natives.get(3));
		assertEquals("standin", cocos.getChannelId());
	}

	/** The Unity game's part: an adapter that keeps each message. */
	private SYVERIOUnity3DCallBack unityCallBack(List<String> unity) {
		return new SYVERIOUnity3DCallBack(new IUnity3DAdapter() {
			@Override
			public void sendMessage(String methodName, String parameter) {
				unity.add(methodName + " " + parameter);
			}

			@Override
			public Activity getCurrentActivity() {
				return activity;
			}
		});
	}

	@Test
	public void unityBridgeSendsEachResultAsJson() {
		List<String> unity = new ArrayList<>();
		SYVERIOUnity3DCallBack callBack = unityCallBack(unity);
		sdk.setUserCallBack(callBack);
		sdk.logout(activity, null);
		sdk.pay(activity, payInfo(), callBack);
		sdk.exit(activity, callBack, null);
		// Each Unity message is a method name and a JSON parameter; exit has no values, so its
		// parameter is empty and the message ends in a space.
		assertEquals(Arrays.asList("onLogoutFinish {\"code\":200,\"msg\":\"logout finish\"}",
				"onPayFail {\"stateCode\":3000,\"sdkName\":\"standin\",\"orderCode\":\"order-1\",\"message\":\"unpaid\","
						+ "\"extensionInfo\":\"gem-60\",\"exchangeRateType\":0}",
				"onNoChannelExiter "), unity);
	}

	@Test
	public void unityMessagesLeaveOutEmptyValues() {
		List<String> unity = new ArrayList<>();
		SYVERIOUnity3DCallBack callBack = unityCallBack(unity);
		// An empty channel code and a null authInfo are both left out of the JSON, while a pay
		// success with no PayInfo is accepted.
		callBack.onInitSuccess(200, "ok", "");
		callBack.onLoginFail(500, "bad", "ch");
		callBack.onLoginSuccess(200, null);
		PayResult result = new PayResult(200, "standin", "order-1", "paid", null);
		result.setSuccessInfo(1, "tp-1", "CNY", "600");
		callBack.onPaySuccess(null, result);
		assertEquals(Arrays.asList("onInitSuccess {\"code\":200,\"msg\":\"ok\"}",
				"onLoginFail {\"code\":500,\"msg\":\"bad\",\"channelCode\":\"ch\"}",
				"onLoginSuccess {\"code\":200}",
				"onPaySuccess {\"stateCode\":200,\"sdkName\":\"standin\",\"orderCode\":\"order-1\",\"message\":\"paid\","
						+ "\"exchangeRateType\":1,\"thirdPartyOrderNo\":\"tp-1\",\"currency\":\"CNY\",\"baseCoinAmount\":\"600\"}"),
				unity);
	}
}
