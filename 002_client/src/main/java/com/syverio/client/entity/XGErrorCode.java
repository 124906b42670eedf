package com.syverio.client.entity;

/**
 * 错误码
 * 
 */
public interface XGErrorCode {
	/**
	 * SDK初始化失败
	 */
	public final int SDK_CLIENT_INIT_FAILED = 1000;

	/**
	 * 后台参数错误
	 */
	public final int SDK_SERVER_PARAM_INVALID = 2000;
	/**
	 * 服务连接失败
	 */
	public final int SDK_SERVER_CONN_FAILED = 2001;
	/**
	 * 后台响应错误
	 */
	public final int SDK_SERVER_RESPONSE_ERROR = 2002;

	/**
	 * 业务错误
	 */
	public final int BUSINESS_ERROR = 3000;

	/**
	 * 渠道错误
	 */
	public final int CHANNEL_ERROR = 3000;
	/**
	 * 其他错误
	 */
	public final int OTHER_ERROR = 9999;
}
