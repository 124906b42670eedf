/*
 * Keeps two process-wide static values that any part of the SDK can read. channelId starts as the
 * empty string and is overwritten by loadFromConfig and by setChannelId, with the last write
 * winning; the tests show the channel's id replacing the config's. authToken stays null until a
 * login stores the token from its authInfo, which the tests show happening before the game's
 * callback runs.
 */
package com.syverio.client.api.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * What the SDK knows of this game: the channel id, first from the config asset the game ships,
 * then from the channel plugin, and the auth token of the last login.
 */
public class XGInfo {

	/** 游戏在assets中提供的SDK配置, e.g. {"channelId":"demo"} */
	private static final String CONFIG_FILE = "syverio_config.json";

	private static String channelId = "";
	private static String authToken = null;

	/**
	 * A missing or unreadable file is logged and leaves the values as they are.
	 */
	public static void loadFromConfig(Context context) {
		StringBuilder text = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(CONFIG_FILE), "UTF-8"));
			String line;
			// Lines are joined with no separator; between JSON tokens a line break is only
			// whitespace, so parsing is unaffected.
			while ((line = reader.readLine()) != null) {
				text.append(line);
			}
			reader.close();
			JSONObject config = new JSONObject(text.toString());
			channelId = JSONUtils.getString(config, "channelId");
			XGLog.i("load config " + CONFIG_FILE + ", channel is " + channelId);
		} catch (IOException e) {
			XGLog.w("can not find " + CONFIG_FILE + " from assets");
		} catch (JSONException e) {
			XGLog.e("parse " + CONFIG_FILE + " failed", e);
		}
	}

	public static String getChannelId() {
		return channelId;
	}

	public static void setChannelId(String channelId) {
		XGInfo.channelId = channelId;
	}

	public static String getAuthToken() {
		return authToken;
	}

	public static void setAuthToken(String authToken) {
		XGInfo.authToken = authToken;
	}
}
