package com.syverio.client.api.cocos2dx;

/** 支付回调接口
 * 注意，此回调接口会在UI线程中执行
 * 由用户自行保证同步与顺序性
 */
public class Cocos2dxPayCallBack
{
	/** <br/>
	 * 支付成功<br/>
	 */
	public static native void onPaySuccess(int exchangeRateType, String thirdPartyOrderNo, String cur, String baseCoinAmt);
	
	/** <br/>
	 * 支付失败<br/>
	 */
	public static native void onPayFail(int iStateCode, String iSdkName, String iOrderCode, String iMessage, String iExtentionInfo);
	
	/** <br/>
	 * 支付取消<br/>
	 */
	public static native void onPayCancel(int iStateCode, String iSdkName, String iOrderCode, String iMessage, String iExtentionInfo);
	
	/** <br/>
	 * 其他情形
	 */
	public static native void onPayOthers(int iStateCode, String iSdkName, String iOrderCode, String iMessage, String iExtentionInfo);
	
	/** <br/>
	 * 支付进行中
	 */
	public static native void onPayProgress(int iStateCode, String iSdkName, String iOrderCode, String iMessage, String iExtentionInfo);
	
}
