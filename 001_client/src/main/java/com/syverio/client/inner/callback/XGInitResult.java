/*
 * Holds one init callback's code, message and channel code, set in the constructor; with no
 * setters, a kept result never changes before its replay.
 */
package com.syverio.client.inner.callback;

/**
 * An init result kept by UserCallBackWrapper until the game sets its UserCallBack.
 */
public class XGInitResult {

	private int code;
	private String msg;
	private String channelCode;

	public XGInitResult(int code, String msg, String channelCode) {
		this.code = code;
		this.msg = msg;
		this.channelCode = channelCode;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getChannelCode() {
		return channelCode;
	}
}
