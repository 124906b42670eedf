/*
 * Checks that XGWatchDog times each name on its own: ending test/b sends exactly one report, for
 * test/b alone, while test/a, started earlier, stays open until its own onEnd.
 */
package com.syverio.client.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syverio.client.api.SDKFactory;
import com.syverio.client.data.XGDataAgent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XGWatchDogTest {

	@Test
	public void endedTimesAreSentToTheDataMonitorAndOthersKept() throws Exception {
		SDKFactory.load(RuntimeEnvironment.getApplication());
		XGDataAgent.CALLS.clear();

		XGWatchDog.onStart("test/a");
		XGWatchDog.onStart("test/b");
		Thread.sleep(5);
		XGWatchDog.onEnd("test/b");
		assertEquals(1, XGDataAgent.CALLS.size());
		XGWatchDog.onEnd("test/a");
		assertEquals(2, XGDataAgent.CALLS.size());

		Object[] b = XGDataAgent.CALLS.get(0);
		JSONObject body = (JSONObject) b[5];
		assertEquals("test/b", b[2]);
		assertEquals("time", b[3]);
		// The duration lands in slot 4 and equals end minus start from the attributes in slot 5;
		// the 5 ms sleep between start and end lets it reach at least 5.
		assertTrue((Integer) b[4] >= 5);
		assertEquals(body.getLong("end") - body.getLong("start"), ((Integer) b[4]).longValue());
		assertEquals("test/a", XGDataAgent.CALLS.get(1)[2]);
	}
}
