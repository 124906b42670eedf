package com.syverio.client.api.cocos2dx;

/** 登录、登出回调接口
 * 注意，此回调接口会在UI线程中执行
 * 由用户自行保证同步与顺序性
 */
public class Cocos2dxUserCallBack
{
	
	/** <br/>
	 * 初始化成功<br/>
	 * 
	 */
	public static native void onInitSuccess(int iStateCode, String iChannelId, String iMessage);
	
	/** <br/>
	 * 登录成功<br/>
	 * 登录成功包括了玩家身份信息，包括自己的Token和渠道的Token
	 * 
	 * @param iStateCode
	 * @param iUserInfoJson 登录成功，返回的身份信息
	 */
	public static native void onLoginSuccess(int iStateCode, String iUserInfoJson);
	
	/** <br/>
	 * 登录失败<br/>
	 * 
	 */
	public static native void onLoginFail(int iStateCode, String iChannelId, String iMessage);
	
	/** <br/>
	 * 登录被取消<br/>
	 * 
	 */
	public static native void onLoginCancel(int iStateCode, String iMessage);
	
	/** <br/>
	 * 初始化失败<br/>
	 * 
	 */
	public static native void onInitFail(int iStateCode, String iChannelId, String iMessage);
	
	/**<br/>
	 * 登出完成<br/>
	 * 【实现细则】开发者需要做如下处理：
	 * 1. 登出完成
	 * 2.设置游戏为未登录状态
	 * 3.提示登出成功
	 * 4.如果游戏没有专门的处理方法，请返回到游戏的登录界面
	 * @param iStateCode
	 * @param iMessage
	 */
	public static native void onLogoutFinish(int iStateCode, String iMessage);
}
