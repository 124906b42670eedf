/*
 * Singleton bridge that a Cocos2d-x game calls into SYVERIO through. Account and UI operations
 * need the activity stored by setCurrentActivity and the callback stored by setCallback, so both
 * setters should run before login, pay, exit and similar calls. Each runnable reads the activity
 * and callback fields when it runs, not when it is posted, so replacing them in between changes
 * what SYVERIO receives. onEvent turns a JSON string from the engine into a JSONObject before
 * forwarding it.
 */
package com.syverio.client.api.cocos2dx;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.api.utils.XGLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton bridge for Cocos2d-x. Calls that need an activity are posted to the current activity's
 * UI thread. Role, mission, currency and event reports go straight to SYVERIO on the caller's
 * thread.
 */
public class SYVERIOCocos2dxWrapper {

    /**
     * Logged in place of running any activity-bound call while no activity has been set.
     */
    private static final String ACTIVITY_NULL_ERROR_MSG = "main activity is null, please check if your main activity is inheried from syverio activity or call syverio lifecyle interfaces(such as onCreate/onStart and etc.)";

    /**
     * Set by setCurrentActivity. Every UI-thread method checks it for null before posting.
     */
    private Activity currentActivity;
    /**
     * Null until setCallback runs. pay and exit pass it as it is when their runnable executes.
     */
    private SYVERIOCocos2dxCallBack callback;
    /**
     * Held only for callers through getGlSurfaceView and setGlSurfaceView.
     */
    private GLSurfaceView glSurfaceView;
    private static SYVERIOCocos2dxWrapper sInstance;

    /**
     * runOnUiThread runs the task at once when already on the UI thread and otherwise queues it.
     * The activity handed to SYVERIO is read again inside run.
     */
    public void login(final String customParams) {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SYVERIO.getInstance().login(SYVERIOCocos2dxWrapper.this.getCurrentActivity(), customParams);
                }
            });
        } else {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
        }
    }

    /**
     * Pay results go to the callback field, so setCallback must already have run for a non-null
     * callback to reach SYVERIO.
     */
    public void pay(final PayInfo payInfo) {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SYVERIO.getInstance().pay(SYVERIOCocos2dxWrapper.this.getCurrentActivity(), payInfo, SYVERIOCocos2dxWrapper.this.callback);
                }
            });
        } else {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
        }
    }

    public void logout(final String customParams) {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SYVERIO.getInstance().logout(SYVERIOCocos2dxWrapper.this.getCurrentActivity(), customParams);
                }
            });
        } else {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
        }
    }

    /**
     * SYVERIO.exit takes the callback before customParams, unlike pay.
     */
    public void exit(final String customParams) {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SYVERIO.getInstance().exit(SYVERIOCocos2dxWrapper.this.getCurrentActivity(), SYVERIOCocos2dxWrapper.this.callback, customParams);
                }
            });
        } else {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
        }
    }

    public void releaseResource(final String customParams) {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SYVERIO.getInstance().releaseResource(SYVERIOCocos2dxWrapper.this.getCurrentActivity(), customParams);
                }
            });
        } else {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
        }
    }

    /**
     * Runs on the caller's thread and needs no activity.
     */
    public String getChannelId() {
        return SYVERIO.getInstance().getChannelId();
    }

    public void openUserCenter(final String customParams) {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SYVERIO.getInstance().openUserCenter(SYVERIOCocos2dxWrapper.this.getCurrentActivity(), customParams);
                }
            });
        } else {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
        }
    }

    public void switchAccount(final String customParams) {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SYVERIO.getInstance().switchAccount(SYVERIOCocos2dxWrapper.this.getCurrentActivity(), customParams);
                }
            });
        } else {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
        }
    }

    /**
     * Role reports need no activity and run synchronously on the calling thread.
     */
    public void onCreateRole(RoleInfo roleInfo) {
        SYVERIO.getInstance().onCreateRole(roleInfo);
    }

    public void onEnterGame(RoleInfo roleInfo) {
        SYVERIO.getInstance().onEnterGame(roleInfo);
    }

    public void onRoleLevelup(RoleInfo roleInfo) {
        SYVERIO.getInstance().onRoleLevelup(roleInfo);
    }

    /**
     * Returns the answer SYVERIO gives for the method name as passed.
     */
    public boolean isMethodSupport(String methodName) {
        return SYVERIO.getInstance().isMethodSupport(methodName);
    }

    public void onMissionBegin(RoleInfo roleInfo, String missionId, String missionName, String customParams) {
        SYVERIO.getInstance().onMissionBegin(roleInfo, missionId, missionName, customParams);
    }

    public void onMissionSuccess(RoleInfo roleInfo, String missionId, String missionName, String customParams) {
        SYVERIO.getInstance().onMissionSuccess(roleInfo, missionId, missionName, customParams);
    }

    public void onMissionFail(RoleInfo roleInfo, String missionId, String missionName, String customParams) {
        SYVERIO.getInstance().onMissionFail(roleInfo, missionId, missionName, customParams);
    }

    /**
     * amount is forwarded unchanged, with no range check in this class.
     */
    public void onVirtualCurrencyPurchase(RoleInfo roleInfo, final int amount, String customParams) {
        SYVERIO.getInstance().onVirtualCurrencyPurchase(roleInfo, amount, customParams);
    }

    public void onVirtualCurrencyReward(RoleInfo roleInfo, String reason, final int amount, String customParams) {
        SYVERIO.getInstance().onVirtualCurrencyReward(roleInfo, reason, amount, customParams);
    }

    public void onVirtualCurrencyConsume(RoleInfo roleInfo, String itemName, final int amount, String customParams) {
        SYVERIO.getInstance().onVirtualCurrencyConsume(roleInfo, itemName, amount, customParams);
    }

    /**
     * A null or empty eventBodyStr, or text that fails to parse, is forwarded as a null object, so
     * the event is still reported. For example, "{\"k\":1}" becomes an object with the key k
     * mapped to 1.
     */
    public void onEvent(RoleInfo roleInfo, String eventId, String eventDesc, int eventValue, String eventBodyStr) {
        JSONObject object = null;
        if (!TextUtils.isEmpty(eventBodyStr)) {
            try {
                object = new JSONObject(eventBodyStr);
            } catch (JSONException e) {
                XGLog.e("parse json failed", e);
            }
        }
        SYVERIO.getInstance().onEvent(roleInfo, eventId, eventDesc, eventValue, object);
    }

    /**
     * Forwards the engine's pay-finish notice on the caller's thread after a debug log line.
     */
    public void onPayFinish(PayInfo payInfo) {
        XGLog.d("cocos call onPayFinish.....................");
        SYVERIO.getInstance().onPayFinish(payInfo);
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    /**
     * The first call creates the instance under the class lock, with a second null check so that
     * racing first calls build only one. Later calls return that same object.
     */
    public static SYVERIOCocos2dxWrapper getInstance() {
        if (sInstance == null) {
            synchronized (SYVERIOCocos2dxWrapper.class) {
                if (sInstance == null) {
                    sInstance = new SYVERIOCocos2dxWrapper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Runnables already queued read this field when they execute, so a new activity, or null, set
     * here is what they pass to SYVERIO.
     */
    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    /**
     * Each call creates a new callback and registers it as the SYVERIO user callback. pay and exit
     * pass this same instance.
     */
    public void setCallback() {
        this.callback = new SYVERIOCocos2dxCallBack();
        // Registration is skipped when SYVERIO has no instance, but the new callback is still
        // stored for pay and exit.
        if (SYVERIO.getInstance() != null) {
            SYVERIO.getInstance().setUserCallBack(this.callback);
        }

    }

    public GLSurfaceView getGlSurfaceView() {
        return glSurfaceView;
    }

    public void setGlSurfaceView(GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
    }
}
