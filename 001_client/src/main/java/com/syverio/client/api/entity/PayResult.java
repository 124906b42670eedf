/*
 * Built by a channel with the values every outcome has; setSuccessInfo adds the success-only
 * values afterwards, and nothing checks that it is called only for a success. toJson gives the
 * same text that the Unity bridge sends in the tests.
 */
package com.syverio.client.api.entity;

import com.syverio.client.api.utils.XGLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果<br/>
 * what a channel reports of a payment. Every outcome has the state code, sdk name, order code,
 * message and extension info; a success also has the exchange rate type, the third-party order
 * number, the currency and the base coin amount.
 */
public class PayResult {

	private int stateCode;
	private String sdkName;
	private String orderCode;
	private String message;
	private String extensionInfo;

	/**
	 * Until setSuccessInfo runs, these stay 0 and null, so a result that is not a success still
	 * has an exchangeRateType of 0.
	 */
	private int exchangeRateType;
	private String thirdPartyOrderNo;
	private String currency;
	private String baseCoinAmount;

	public PayResult(int stateCode, String sdkName, String orderCode, String message,
			String extensionInfo) {
		this.stateCode = stateCode;
		this.sdkName = sdkName;
		this.orderCode = orderCode;
		this.message = message;
		this.extensionInfo = extensionInfo;
	}

	/**
	 * Sets what a successful payment reports besides the common values.
	 */
	public void setSuccessInfo(int exchangeRateType, String thirdPartyOrderNo, String currency,
			String baseCoinAmount) {
		this.exchangeRateType = exchangeRateType;
		this.thirdPartyOrderNo = thirdPartyOrderNo;
		this.currency = currency;
		this.baseCoinAmount = baseCoinAmount;
	}

	public int getStateCode() {
		return stateCode;
	}

	public String getSdkName() {
		return sdkName;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getMessage() {
		return message;
	}

	public String getExtensionInfo() {
		return extensionInfo;
	}

	public int getExchangeRateType() {
		return exchangeRateType;
	}

	public String getThirdPartyOrderNo() {
		return thirdPartyOrderNo;
	}

	public String getCurrency() {
		return currency;
	}

	public String getBaseCoinAmount() {
		return baseCoinAmount;
	}

	/**
	 * Null values are left out, as org.json's put drops them.
	 */
	public String toJson() {
		// Keys come out in put order, so an unpaid failure gives {"stateCode":3000, ...
		// "extensionInfo":"gem-60","exchangeRateType":0}: the int is always present and the unset
		// strings are absent.
		JSONObject jo = new JSONObject();
		try {
			jo.put("stateCode", stateCode);
			jo.put("sdkName", sdkName);
			jo.put("orderCode", orderCode);
			jo.put("message", message);
			jo.put("extensionInfo", extensionInfo);
			jo.put("exchangeRateType", exchangeRateType);
			jo.put("thirdPartyOrderNo", thirdPartyOrderNo);
			jo.put("currency", currency);
			jo.put("baseCoinAmount", baseCoinAmount);
		} catch (JSONException e) {
			// Logged rather than thrown, so the caller always gets a string, holding whatever was
			// put before the failure.
			XGLog.e("PayResult toJson error.", e);
		}
		return jo.toString();
	}
}
