/*
 * Sits between the SDK and the game's user callback. It forwards init, login and logout results to
 * the game and then to the data monitor fetched from SDKFactory, each step in its own try so one
 * failure does not stop the next. An init result that arrives before the game registers its
 * callback is parked in the static initResult and replayed once by setUserCallBack. On login
 * success it first decodes the auth token into XGInfo.
 */
package com.syverio.client.inner.callback;

import android.util.Base64;

import com.syverio.client.api.SDKFactory;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.inner.XGDataMonitor;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCallBackWrapper implements UserCallBack {
	/**
	 * Static, so it is shared by every instance and survives until replay; null means nothing is
	 * pending.
	 */
	public static XGInitResult initResult=null;
	
	private UserCallBack gameCallback;

	private static final String UNKOWN_EXCEPTION_MSG = "catch unexpected exception";
	
	/**
	 * authInfo is Base64 (NO_WRAP) text of a JSON object with "authToken". The token is cleared
	 * first so a failed parse leaves none. Only JSONException is caught here; other errors reach
	 * onLoginSuccess's own catch around this call.
	 */
	private void parseAuthInfo(String authInfo){
		try {
			XGInfo.setAuthToken(null);
			String authInfoStr = new String(Base64.decode(authInfo, Base64.NO_WRAP));
			JSONObject jsob = new JSONObject(authInfoStr);
			String authToken = jsob.getString("authToken");
			
			XGInfo.setAuthToken(authToken);
		} catch (JSONException e) {
			XGLog.e("parse authInfo failed."+e.getMessage());
		}
		
		
	}
	
	public void setUserCallBack(UserCallBack userCallback){
		this.gameCallback=userCallback;
		// With nothing pending the callback is just stored, and the game hears init directly when
		// it happens.
		if(initResult==null){
			XGLog.i("syverio has not been inited");
			return;
		}else{
			try{
				// Replay picks the method by code, not by which method stored it: a stored 200
				// becomes onInitSuccess, any other code onInitFail.
				if(initResult.getCode()==200){
					XGLog.i("syverio init success(at setUserCallBack)");
					
					gameCallback.onInitSuccess(initResult.getCode(), initResult.getMsg(), initResult.getChannelCode());
				}else{
					XGLog.e("syverio init failed(at setUserCallBack)");
					gameCallback.onInitFail(initResult.getCode(), initResult.getMsg(), initResult.getChannelCode());
					
				}
				
				// Cleared only after the game call returns; if the game throws, the result stays
				// pending and a later setUserCallBack replays it again.
				initResult=null;
				
			}catch(Exception e){
				XGLog.e(UNKOWN_EXCEPTION_MSG,e);
			}
		}

	}
	

	@Override
	public void onInitFail(int code, String msg, String channelCode) {
		try{
			// Without a game callback the result is saved for replay; the monitor below is told in
			// both cases.
			if(gameCallback!=null){
				XGLog.e("syverio init failed, begin to call game callback");
				this.gameCallback.onInitFail(code, msg, channelCode);
			}else{
				XGLog.e("syverio init failed, save init result");
				initResult=new XGInitResult(code, msg, channelCode);
			}
			
		}catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG,e);
		}
		try {
			if(getDataMonitor() != null)
				getDataMonitor().onInitFail(code, msg, channelCode);
		} catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG, e);
		}
	}

	@Override
	public void onInitSuccess(int code, String msg, String channelCode) {
		try{
			// Same save-or-deliver rule as onInitFail; a later result overwrites any result still
			// pending.
			if(gameCallback!=null){
				XGLog.i("syverio init success,begin to call game callback");
				this.gameCallback.onInitSuccess(code, msg, channelCode);
			}else{
				XGLog.i("syverio init success, save init result");
				initResult=new XGInitResult(code, msg, channelCode);
			}
			
		}catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG,e);
		}
		try {
			if(getDataMonitor() != null)
				getDataMonitor().onInitSuccess(code, msg, channelCode);
		} catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG, e);
		}
	}

	@Override
	public void onLoginSuccess(int code, String authInfo) {
		try {
			// Parsed before the game callback, so the game's login handler sees the new token.
			parseAuthInfo(authInfo);
		} catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG, e);
		}
		try{
			XGLog.i("login success, begin to call game callback");
			// gameCallback is not checked here: before setUserCallBack this throws, the exception
			// is logged, and the monitor is still notified.
			this.gameCallback.onLoginSuccess(code, authInfo);
			
		}catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG,e);
		}
		try {
			if(getDataMonitor() != null)
				getDataMonitor().onLoginSuccess(code, authInfo);
		} catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG, e);
		}
	}

	@Override
	public void onLoginFail(int code, String msg, String channelCode) {
		try{
			XGLog.i("login failed, begin to call game callback, code = "+code+",msg = "+msg+",channelCode = "+channelCode);
			this.gameCallback.onLoginFail(code, msg, channelCode);
			
		}catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG,e);
		}
		try {
			if(getDataMonitor() != null)
				getDataMonitor().onLoginFail(code, msg, channelCode);
		} catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG, e);
		}
	}

	@Override
	public void onLoginCancel(int code, String msg) {
		try{
			XGLog.i("login canceled, begin to call game callback, code = "+code+",msg = "+msg);

			this.gameCallback.onLoginCancel(code, msg);
			
		}catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG,e);
		}
		try {
			if(getDataMonitor() != null)
				getDataMonitor().onLoginCancel(code, msg);
		} catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG, e);
		}

	}

	@Override
	public void onLogoutFinish(int code, String msg) {
		try{
			XGLog.i("logout finish, begin to call game callback, code = "+code+",msg = "+msg);
			this.gameCallback.onLogoutFinish(code, msg);
			
		}catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG,e);
		}
		try {
			if(getDataMonitor() != null)
				getDataMonitor().onLogoutFinish(code, msg);
		} catch (Exception e) {
			XGLog.e(UNKOWN_EXCEPTION_MSG, e);
		}

	}
	/**
	 * Looked up on each use rather than stored, so a monitor that SDKFactory provides later is
	 * still reached.
	 */
	private XGDataMonitor getDataMonitor() {
		return SDKFactory.getDataMonitor();
	}

}
