/*
 * Forwards both Application hooks to the SDK, attachBaseContext before onCreate as the framework
 * calls them, each after its super call.
 */
package com.syverio.example;

import android.app.Application;
import android.content.Context;

import com.syverio.client.api.SYVERIO;

/**
 * The game's Application: starts the SDK, which loads its plugins here.
 */
public class ExampleApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		SYVERIO.getInstance().onApplicationAttachBaseContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SYVERIO.getInstance().onApplicationCreate(this);
	}
}
