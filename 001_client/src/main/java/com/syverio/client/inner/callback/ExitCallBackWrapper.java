/*
 * Wraps the game's exit callback so the data monitor hears each exit event first. A monitor
 * exception is logged and the game callback still runs, but exceptions from the game callback
 * propagate to the caller.
 */
package com.syverio.client.inner.callback;

import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.inner.XGDataMonitor;

public class ExitCallBackWrapper implements ExitCallBack{
	
	private ExitCallBack gameCallback;
	private XGDataMonitor dataMonitor;
	private static final String UNKOWN_EXCEPTION_MSG = "catch unexpected exception";
	
	/**
	 * exitCallBack must not be null, since both methods call it unchecked; dataMonitor may be
	 * null.
	 */
	public ExitCallBackWrapper(ExitCallBack exitCallBack, XGDataMonitor dataMonitor){
		this.gameCallback = exitCallBack;
		this.dataMonitor = dataMonitor;
	}

	@Override
	public void doExit() {
		try{
			if(dataMonitor!=null)
				dataMonitor.doExit();
		}catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG, e);
		}
		XGLog.i("begin to call game doExit");
		this.gameCallback.doExit();
	}

	@Override
	public void onNoChannelExiter() {
		try{
			if(dataMonitor!=null)
				dataMonitor.onNoChannelExiter();
		}catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG, e);
		}
		XGLog.i("begin to call game noChannelExter");
		this.gameCallback.onNoChannelExiter();
		
	}

}
