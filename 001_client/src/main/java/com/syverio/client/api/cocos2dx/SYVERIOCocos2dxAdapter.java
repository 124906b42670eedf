/*
 * Holds a shared Handler and Context; runOnMainThread drops each Runnable until init has run.
 */
package com.syverio.client.api.cocos2dx;

import android.content.Context;
import android.os.Handler;

public class SYVERIOCocos2dxAdapter 
{
	protected static Handler sMainThreadHandler = null;
	protected static Context sContext = null;
	
	public static void init(Context context)
	{
		sContext = context;
		if (sMainThreadHandler == null)
		{
			// The no-argument Handler binds to the calling thread's Looper, so call init on the
			// main thread.
			sMainThreadHandler = new Handler();
		}
	}
	
    public static void runOnMainThread(Runnable r)
    {
    	if (sMainThreadHandler == null)
        {
        	return;
        }
        sMainThreadHandler.post(r);
    };
}
