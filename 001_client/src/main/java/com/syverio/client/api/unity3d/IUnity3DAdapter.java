/*
 * Bridge the Unity callback uses to deliver named messages and find the current Activity.
 */
package com.syverio.client.api.unity3d;

import android.app.Activity;

public interface IUnity3DAdapter {

	public void sendMessage(String methodName, String parameter);

	public Activity getCurrentActivity();
}
