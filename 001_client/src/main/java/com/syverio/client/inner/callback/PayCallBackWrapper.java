/*
 * Relays each payment outcome first to the game's callback and then to the data monitor. Each call
 * sits in its own try block, so a throw from the game does not keep the monitor from hearing the
 * result. No exception leaves these methods; failures are only logged. All five methods share this
 * shape.
 */
package com.syverio.client.inner.callback;

import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.inner.XGDataMonitor;

public class PayCallBackWrapper implements PayCallBack{
	
	private PayCallBack gameCallback;
	private XGDataMonitor dataMonitor;
	private static final String UNKOWN_EXCEPTION_MSG = "catch unexpected exception";
	
	
	/**
	 * dataMonitor may be null, in which case only the game is told; a null gameCallback makes each
	 * game call throw, which is caught and logged.
	 */
	public PayCallBackWrapper(PayCallBack gameCallback, XGDataMonitor dataMonitor){

		this.gameCallback = gameCallback;
		this.dataMonitor = dataMonitor;
	}

	@Override
	public void onPaySuccess(PayInfo payInfo, PayResult payResult) {
		try{
			XGLog.i("pay success, begin to call game callback");
			// The game is called first, so the monitor's reporting cannot hold up the game's
			// handling of the result.
			this.gameCallback.onPaySuccess(payInfo, payResult);
			
		}catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG, e);
		}
		
		try{
			// The monitor reference is fixed at construction and null-checked on every call.
			if(dataMonitor!=null)
				dataMonitor.onPaySuccess(payInfo, payResult);
		}catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG, e);
		}
	}

	@Override
	public void onPayFail(PayInfo payInfo, PayResult payResult) {
		try{
			XGLog.i("pay failed, begin to call game callback");
			this.gameCallback.onPayFail(payInfo, payResult);
			
		}catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG, e);
		}
		try{
			if(dataMonitor!=null)
				dataMonitor.onPayFail(payInfo, payResult);
		}catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG, e);
		}
	}

	@Override
	public void onPayCancel(PayInfo payInfo, PayResult payResult) {
		try{
			XGLog.i("pay canceled, begin to call game callback");
			this.gameCallback.onPayCancel(payInfo, payResult);
			
		}catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG, e);
		}
		try{
			if(dataMonitor!=null)
				dataMonitor.onPayCancel(payInfo, payResult);
		}catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG, e);
		}
	}

	@Override
	public void onPayOthers(PayInfo payInfo, PayResult payResult) {
		try{
			XGLog.i("pay result is unkown, begin to call game callback");
			this.gameCallback.onPayOthers(payInfo, payResult);
			
		}catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG, e);
		}
		try{
			if(dataMonitor!=null)
				dataMonitor.onPayOthers(payInfo, payResult);
		}catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG, e);
		}
	}

	@Override
	public void onPayProgress(PayInfo payInfo, PayResult payResult) {
		try{
			XGLog.i("pay is progressing, begin to call game callback");
			this.gameCallback.onPayProgress(payInfo, payResult);
			
		}catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG, e);
		}
		try{
			if(dataMonitor!=null)
				dataMonitor.onPayProgress(payInfo, payResult);
		}catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG, e);
		}
	}
	
	

}
