/*
 * setup() takes the Activity through create, start and resume; isFinishing turns true only through
 * finish in doExit or onNoChannelExiter, so it shows the whole chain ran by then.
 */
package com.syverio.example;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the example game with Robolectric as its Android host: the manifest's Application starts
 * the SDK, then the Activity plays through init, login, role, pay and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameTest {

	@Test
	public void gameStartsTheSdkAndPlaysThroughToExit() {
		ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		assertTrue(activity.isFinishing());
	}
}
