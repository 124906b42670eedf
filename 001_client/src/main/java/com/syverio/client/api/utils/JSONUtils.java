/*
 * Null-tolerant readers for JSONObject: a missing key or JSON null gives the default (null or 0),
 * and a value that cannot be converted is logged and also gives the default.
 */
package com.syverio.client.api.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

	public static String getString(JSONObject jsonObj, String key){
		try {
			if(jsonObj.has(key) && !jsonObj.isNull(key)){
				return jsonObj.getString(key);
			}
		} catch (JSONException e) {
			XGLog.e("parse json failed", e);
		}
		return null;
	}
	
	public static int getInt(JSONObject jsonObj, String key){
		try {
			if(jsonObj.has(key) && !jsonObj.isNull(key)){
				return jsonObj.getInt(key);
			}
		} catch (JSONException e) {
			XGLog.e("parse json failed", e);
		}
		return 0;
	}
}
