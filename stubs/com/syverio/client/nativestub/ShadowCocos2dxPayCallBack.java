/*
 * Under Robolectric, replaces each Cocos2dxPayCallBack pay callback with a line in
 * ShadowCocos2dxUserCallBack.CALLS: the name, then the arguments, separated by spaces.
 */
package com.syverio.client.nativestub;

import com.syverio.client.api.cocos2dx.Cocos2dxPayCallBack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * STAND-IN for the Cocos2d-x game's native pay callbacks: records each call in
 * ShadowCocos2dxUserCallBack.CALLS.
 */
@Implements(Cocos2dxPayCallBack.class)
public class ShadowCocos2dxPayCallBack {

	@Implementation
	protected static void onPaySuccess(int exchangeRateType, String thirdPartyOrderNo, String cur, String baseCoinAmt) {
		ShadowCocos2dxUserCallBack.record("onPaySuccess", exchangeRateType, thirdPartyOrderNo, cur, baseCoinAmt);
	}

	@Implementation
	protected static void onPayFail(int iStateCode, String iSdkName, String iOrderCode, String iMessage, String iExtentionInfo) {
		ShadowCocos2dxUserCallBack.record("onPayFail", iStateCode, iSdkName, iOrderCode, iMessage, iExtentionInfo);
	}

	@Implementation
	protected static void onPayCancel(int iStateCode, String iSdkName, String iOrderCode, String iMessage, String iExtentionInfo) {
		ShadowCocos2dxUserCallBack.record("onPayCancel", iStateCode, iSdkName, iOrderCode, iMessage, iExtentionInfo);
	}

	@Implementation
	protected static void onPayOthers(int iStateCode, String iSdkName, String iOrderCode, String iMessage, String iExtentionInfo) {
		ShadowCocos2dxUserCallBack.record("onPayOthers", iStateCode, iSdkName, iOrderCode, iMessage, iExtentionInfo);
	}

	@Implementation
	protected static void onPayProgress(int iStateCode, String iSdkName, String iOrderCode, String iMessage, String iExtentionInfo) {
		ShadowCocos2dxUserCallBack.record("onPayProgress", iStateCode, iSdkName, iOrderCode, iMessage, iExtentionInfo);
	}
}
