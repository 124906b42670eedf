/*
 * Turns every init, login, logout, pay and exit callback into a call on an IUnity3DAdapter,
 * passing the callback's own name and a string payload. Init, login-fail, login-cancel and logout
 * results go through toResultJson, login success through authInfoToJson, pay results through
 * PayResult.toJson, and the exit events send an empty string. All sends go through
 * sendUnityMessage, which only logs when no adapter was given.
 */
package com.syverio.client.api.unity3d;

import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.utils.XGLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SYVERIOUnity3DCallBack  implements ExitCallBack,PayCallBack,UserCallBack {

	/**
	 * May be null; then every callback is logged and dropped instead of sent.
	 */
	private IUnity3DAdapter adapter;
	
	public SYVERIOUnity3DCallBack(IUnity3DAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onInitSuccess(int stateCode, String message, String channelCode) {
		sendUnityMessage("onInitSuccess", toResultJson(stateCode, message, channelCode));
	}

	@Override
	public void onInitFail(int stateCode, String message, String channelCode) {
		sendUnityMessage("onInitFail", toResultJson(stateCode, message, channelCode));
	}
	
	@Override
	public void onLoginSuccess(int stateCode, String userInfo) {
		sendUnityMessage("onLoginSuccess", 
				authInfoToJson(stateCode, userInfo));
	}
	
	@Override
	public void onLoginFail(int stateCode, String message, String channelCode) {
		sendUnityMessage("onLoginFail", 
				toResultJson(stateCode, message, channelCode));
	}
	
	@Override
	public void onLoginCancel(int stateCode, String message) {
		sendUnityMessage("onLoginCancel", 
				toResultJson(stateCode, message, null));
	}
	
	@Override
	public void onLogoutFinish(int stateCode, String message) {
		sendUnityMessage("onLogoutFinish",
				toResultJson(stateCode, message, null));
		
	}
	
	@Override
	public void onPaySuccess(PayInfo payInfo, PayResult payResult) {
		// payInfo is ignored by all five pay callbacks; payResult must be non-null or this throws
		// NullPointerException.
		sendUnityMessage("onPaySuccess", payResult.toJson());
	}

	@Override
	public void onPayFail(PayInfo payInfo, PayResult payResult) {
		sendUnityMessage("onPayFail", payResult.toJson());
	}

	@Override
	public void onPayCancel(PayInfo payInfo, PayResult payResult) {
		sendUnityMessage("onPayCancel", payResult.toJson());
	}

	@Override
	public void onPayOthers(PayInfo payInfo, PayResult payResult) {
		sendUnityMessage("onPayOthers", payResult.toJson());
	}

	@Override
	public void onPayProgress(PayInfo payInfo, PayResult payResult) {
		sendUnityMessage("onPayProgress", payResult.toJson());
	}

	@Override
	public void onNoChannelExiter() {
		sendUnityMessage("onNoChannelExiter", "");
	}

	@Override
	public void doExit() {
		sendUnityMessage("doExit", "");
	}

	/**
	 * Example: (0, "ok", "") gives {"code":0,"msg":"ok"}; channelCode is added only when it is
	 * non-null and non-empty, and a null msg leaves the msg key out because org.json's put removes
	 * a key on null.
	 */
	private String toResultJson(int code, String msg, String channelCode){
		JSONObject jo = new JSONObject();
		
		try {
			jo.put("code", code);
			jo.put("msg", msg);
			if(channelCode != null && channelCode.length() != 0){
				jo.put("channelCode", channelCode);
			}
		} catch (JSONException e) {
			XGLog.e("toResultJson error.", e);
		}
		
		return jo.toString();
	}
	
	/**
	 * Produces {"code":stateCode,"authInfo":userInfo}, with userInfo kept as a plain string value
	 * rather than parsed as JSON.
	 */
	private String authInfoToJson(int stateCode, String userInfo) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", stateCode);
			jo.put("authInfo", userInfo);
		} catch (JSONException e) {
			XGLog.e("toResultJson error.", e);
		}
		return jo.toString();
	}
	
	private void sendUnityMessage(String methodName, String params) {
		if(adapter != null){
			XGLog.i("begin to send message to unity, function name is " + methodName 
					+ ",params is " + params);
			adapter.sendMessage(methodName, params);
		}else{
			XGLog.e("unity adapter is null, please check if com.syverio.client.api.unity3d.SYVERIOUnity3DAdapter exist in your classpath");
		}
	}
	
}
