/*
 * Declares the statistics receiver that the SDK feeds. Through its parent interfaces it accepts
 * every user, pay and exit result that the callback wrappers forward. It adds hooks for
 * application and activity lifecycle, account and payment actions, role progress, missions,
 * virtual currency and free-form events. The wrappers skip it when it is null and catch and log
 * what it throws, so an implementation's failure does not stop the game's own callbacks.
 */
package com.syverio.client.inner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.RoleInfo;

import org.json.JSONObject;

/**
 * SDK接入第三方数据统计接口
 */
public interface XGDataMonitor extends UserCallBack,PayCallBack,ExitCallBack{
    void onApplicationCreate(Context app);
    void onApplicationAttachBaseContext(Context base);
    /*Activity生命周期*/
    void onCreate(Activity activity);
    void onDestroy(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onStart(Activity activity);
    void onRestart(Activity activity);
    void onStop(Activity activity);
    void onNewIntent(Activity activity, Intent intent);
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void login(Activity activity, String extend);
    void onPay(Activity activity, PayInfo payInfo, String extend);
    void logout(Activity activity, String extend);

    void onEnterGame(RoleInfo roleInfo, String extend);
    void onCreateRole(RoleInfo roleInfo, String extend);
    void onRoleLevelUp(RoleInfo roleInfo, String extend);
    void onMissionBegin(RoleInfo roleInfo, String missionID, String missionName, String extend);
    void onMissionSuccess(RoleInfo roleInfo, String missionID, String missionName, String extend);
    void onMissionFail(RoleInfo roleInfo, String missionID, String missionName, String extend);
    void onVirtalCurrencyPurchase(RoleInfo roleInfo, int amount, String extend);
    void onVirtualCurrencyReward(RoleInfo roleInfo, String reason, int amount, String extend);
    void onVirtalCurrencyConsume(RoleInfo roleInfo, String item, int amount, String extend);
    /**
     * XGWatchDog calls this with a null roleInfo, the API event id as eventID, "time" as key, the
     * elapsed milliseconds as value and the timing JSON (sessionId, start, end) as attributes, so
     * implementations must accept a null role.
     */
    void onEvent(RoleInfo roleInfo, String eventID, String key, int value, JSONObject attributes);

    void setPingServer(String server);

    void onPayFinish(final PayInfo payInfo);
}
