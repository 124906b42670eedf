/*
 * Times SDK entry points by stamping wall-clock milliseconds into a JSON record per event id.
 * onStart stamps the start; onEnd stamps the end and, when a data monitor exists, reports every
 * record holding an end as a "time" event, then drops it. All records share one random session id
 * and live in a static concurrent map, so starts and ends may come from different threads.
 */
package com.syverio.client.inner;

import android.text.TextUtils;

import com.syverio.client.api.SDKFactory;
import com.syverio.client.api.utils.XGLog;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录XGAPI执行时间，并以事件的形式发到后台进行统计
 */
public class XGWatchDog {
	/**
	 * Event id to timing record; ids ended while no monitor exists stay here until a later onEnd
	 * finds one.
	 */
	private static final Map<String,JSONObject> EVENT_MAP = new ConcurrentHashMap<String,JSONObject>();
	private static final String SESSION_ID = UUID.randomUUID().toString();
	
	static{
		// Pre-seeds one record per XGAPI value, each already carrying the session id.
		try {
			for(XGAPI api : XGAPI.values()) {
				EVENT_MAP.put(api.eventId, new JSONObject().put("sessionId", SESSION_ID));
			}
		} catch (JSONException e) {
			XGLog.e("error in init xg watch dog", e);
		}
	}
	
	public enum XGAPI{
		XG_Splash("xg_api/splash"),
		XG_LOAD("xg_api/load"),
		XG_ApplicationAttachBaseContext("xg_api/appattach"),
		XG_ApplicationCreate("xg_api/appcreate"),
		XG_OnCreate("xg_api/oncreate"),
		XG_OnStart("xg_api/onstart"),
		XG_OnResume("xg_api/onresume"),
		XG_LOGIN("xg_api/login"),
		XG_PAY("xg_api/pay");
		
		private String eventId;
		
		private XGAPI(String eventId) {
			this.eventId = eventId;
		}
	}
	
	private XGWatchDog(){}
	
	/**
	 * A repeated start on the same id overwrites the earlier start; ids outside XGAPI, or ones
	 * already sent and removed, get a fresh record.
	 */
	public static void onStart(final String apiId){
		try {
			JSONObject body = EVENT_MAP.get(apiId);
			if(body == null) {
				EVENT_MAP.put(apiId, body = new JSONObject().put("sessionId", SESSION_ID));
			}
			body.put("start", System.currentTimeMillis());
		} catch (Exception e) {
			XGLog.e("error in xg api watch start", e);
		}
	}
	
	/**
	 * Empty or unparsable text yields 0, so a bad timestamp turns into a duration measured from
	 * zero.
	 */
	private static long convertTs(final String ts) {
		long temp = 0;
		if(TextUtils.isEmpty(ts)){
			return temp;
		}
		try {
			temp = Long.parseLong(ts);
		} catch (Exception e) {
			XGLog.e("xg api watch parse ts", e);
		}
		return temp;
	}
	
	public static void onEnd(final String apiId){
		try {
			JSONObject body = EVENT_MAP.get(apiId);
			if(body == null) {
				EVENT_MAP.put(apiId, body = new JSONObject().put("sessionId", SESSION_ID));
			}
			body.put("end", System.currentTimeMillis());
			XGDataMonitor xgDataMonitor = SDKFactory.getDataMonitor();
			if(xgDataMonitor != null) {
				List<String> removeApiId = new LinkedList<String>();
				for (Map.Entry<String,JSONObject> entry : EVENT_MAP.entrySet()) {
					try {
						String endTs = null;
						// A record lacking an end or a start throws from getString, is skipped by
						// the empty catch and stays cached.
						if((body = entry.getValue()) != null && (endTs = body.getString("end")) != null) {
							XGLog.i("xg api watch send:" + apiId);
							// Duration is end minus start, cast to int: start 1000 and end 1250
							// give 250.
							xgDataMonitor.onEvent(null, entry.getKey(), "time", (int)(convertTs(endTs)
									-convertTs(body.getString("start"))), body);
							removeApiId.add(entry.getKey());
						}
					} catch (Exception e) {}
				}
				// Only the records that were sent in the sweep are removed, after the sweep
				// completes.
				for (String id : removeApiId) {
					EVENT_MAP.remove(id);
				}
			}
		} catch (Exception e) {
			XGLog.e("error in xg api watch over", e);
		}
		XGLog.i("xg api watch cache map size:" + EVENT_MAP.size());
	}
	
	public static void onStart(final XGAPI api) {
		XGLog.i("xg api watch start:" + api.toString());
		onStart(api.eventId);
	}
	
	public static void onEnd(final XGAPI api) {
		XGLog.i("xg api watch end:" + api.toString());
		onEnd(api.eventId);
	}

}
