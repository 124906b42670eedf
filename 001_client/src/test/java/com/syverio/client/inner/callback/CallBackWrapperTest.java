/*
 * Plays the game through a dynamic proxy that records method names, and checks four things. A
 * failed init waits in the static initResult until a callback takes it without throwing.
 * Unreadable auth info still reaches the game but clears the saved token. Exit and pay results
 * reach XGDataAgent, pay even with a null game callback.
 */
package com.syverio.client.inner.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.data.XGDataAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules the callback wrappers keep between the channel, the game and the statistics plugin.
 */
@RunWith(RobolectricTestRunner.class)
public class CallBackWrapperTest {

	private final List<String> game = new ArrayList<>();

	/** A game callback that records each method it gets, or throws when failing is set. */
	private Object gameCallBack(boolean failing) {
		return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {UserCallBack.class, ExitCallBack.class},
				(proxy, method, args) -> {
					if (failing) {
						throw new IllegalStateException("game failed");
					}
					// The callbacks' methods are void, so the Boolean from add is dropped; a
					// failing proxy throws before adding, so a call that throws leaves no name.
					return game.add(method.getName());
				});
	}

	/**
	 * Runs both before and after each test because initResult and CALLS are static and would
	 * otherwise leak into other tests.
	 */
	@Before
	@After
	public void noKeptInitResult() {
		UserCallBackWrapper.initResult = null;
		XGDataAgent.CALLS.clear();
	}

	@Test
	public void initFailIsKeptUntilTheGameTakesIt() {
		new UserCallBackWrapper().onInitFail(500, "down", "ch");

		UserCallBackWrapper wrapper = new UserCallBackWrapper();
		wrapper.setUserCallBack((UserCallBack) gameCallBack(true));
		// The exception is not passed out of setUserCallBack, and the kept result survives for the
		// next callback.
		assertTrue(game.isEmpty());
		wrapper.setUserCallBack((UserCallBack) gameCallBack(false));
		// The second set finds nothing kept, so onInitFail is delivered only once.
		wrapper.setUserCallBack((UserCallBack) gameCallBack(false));
		assertEquals(List.of("onInitFail"), game);
		assertNull(UserCallBackWrapper.initResult);
	}

	@Test
	public void unreadableAuthInfoLeavesNoToken() {
		XGInfo.setAuthToken("old");
		UserCallBackWrapper wrapper = new UserCallBackWrapper();
		wrapper.setUserCallBack((UserCallBack) gameCallBack(false));
		// Valid Base64 around text that is not JSON, so no auth token can be read out of it.
		wrapper.onLoginSuccess(200, Base64.encodeToString("not json".getBytes(), Base64.NO_WRAP));
		assertEquals(List.of("onLoginSuccess"), game);
		assertNull(XGInfo.getAuthToken());
	}

	@Test
	public void doExitReachesTheStatisticsAndTheGame() {
		new ExitCallBackWrapper((ExitCallBack) gameCallBack(false), new XGDataAgent()).doExit();
		assertEquals(List.of("doExit"), game);
		assertEquals("doExit", XGDataAgent.CALLS.get(0)[0]);
	}

	@Test
	public void payResultReachesTheStatisticsWithoutAGameCallBack() {
		PayResult result = new PayResult(200, "standin", "order-1", "paid", null);
		new PayCallBackWrapper(null, new XGDataAgent()).onPaySuccess(new PayInfo(), result);
		assertEquals(result, XGDataAgent.CALLS.get(0)[2]);
	}
}
