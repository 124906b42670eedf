package com.syverio.client.api.callback;

/** 登录、登出回调接口
 * 注意，游戏商需要自己实现此接口<br/>
 * 回调作用是保证，用户调用SDK方法后，SDK确定执行的情况
 *<br/><br/>
 * 有可能在UI线程中调用此接口，如果用户应用中的操作有某些阻塞，请进行异步处理<br/>
 * 由用户自行保证同步与顺序性
 */
public interface UserCallBack {
	
	/**<br/>
	 * 初始化成功<br/>
	 *<br/>
	 *
	 */
	public void onInitSuccess(int stateCode, String message, String channelCode);
	
	/**<br/>
	 * 登录成功<br/>
	 * 登录成功包括了玩家身份信息，包括自己的Token和渠道的Token
	 *<br/>
	 *
	 * @param stateCode
	 * @param authInfo 登录成功，返回的身份信息
	 *
	 */
	public void onLoginSuccess(int stateCode, String authInfo);
	
	/**<br/>
	 * 登录失败<br/>
	 *<br/>
	 *
	 */
	public void onLoginFail(int stateCode, String message, String channelCode);
	
	/**<br/>
	 * 登录被取消<br/>
	 *<br/>
	 *
	 */
	public void onLoginCancel(int stateCode, String message);
	
	/**<br/>
	 * 初始化失败<br/>
	 *<br/>
	 *
	 */
	public void onInitFail(int stateCode, String message, String channelCode);
	
	/**<br/>
	 * 登出完成<br/>
	 */
	void onLogoutFinish(int iStateCode, String iMessage);
}
