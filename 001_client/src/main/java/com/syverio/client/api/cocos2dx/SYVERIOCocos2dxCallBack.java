/*
 * Forwards each SDK result to the Cocos2d-x natives without running them inside the SDK call.
 * Every method wraps its native call in a Runnable and hands it to
 * SYVERIOCocos2dxAdapter.runOnMainThread, which needs the activity that SYVERIO.onCreate gives it.
 * The tests show that nothing reaches the natives until the main looper runs its queue. Parameters
 * are final because the anonymous Runnables capture them.
 */
package com.syverio.client.api.cocos2dx;

import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.cocos2dx.JNIExitCallBack;

/**
 * Hands every SDK result to the Cocos2d-x natives, on the UI thread through
 * SYVERIOCocos2dxAdapter.runOnMainThread. The natives take the channel code before the message.
 */
public class SYVERIOCocos2dxCallBack implements UserCallBack, PayCallBack, ExitCallBack {

    @Override
    public void onInitSuccess(final int stateCode, final String message, final String channelCode) {
        SYVERIOCocos2dxAdapter.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Swaps the last two arguments: onInitSuccess(200, "init success", "standin")
                // reaches the natives as 200, "standin", "init success".
                Cocos2dxUserCallBack.onInitSuccess(stateCode, channelCode, message);
            }
        });
    }

    @Override
    public void onInitFail(final int stateCode, final String message, final String channelCode) {
        SYVERIOCocos2dxAdapter.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxUserCallBack.onInitFail(stateCode, channelCode, message);
            }
        });
    }

    @Override
    public void onLoginSuccess(final int stateCode, final String authInfo) {
        SYVERIOCocos2dxAdapter.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Login success carries no channel code; authInfo is passed unchanged, the same
                // string a Java game callback would get.
                Cocos2dxUserCallBack.onLoginSuccess(stateCode, authInfo);
            }
        });
    }

    @Override
    public void onLoginFail(final int stateCode, final String message, final String channelCode) {
        SYVERIOCocos2dxAdapter.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Same swap as init: channel code first, message last.
                Cocos2dxUserCallBack.onLoginFail(stateCode, channelCode, message);
            }
        });
    }

    @Override
    public void onLoginCancel(final int stateCode, final String message) {
        SYVERIOCocos2dxAdapter.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Cancel and logout have no channel code, so code and message keep their order.
                Cocos2dxUserCallBack.onLoginCancel(stateCode, message);
            }
        });
    }

    @Override
    public void onLogoutFinish(final int stateCode, final String message) {
        SYVERIOCocos2dxAdapter.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxUserCallBack.onLogoutFinish(stateCode, message);
            }
        });
    }

    @Override
    public void onPaySuccess(PayInfo payInfo, final PayResult payResult) {
        SYVERIOCocos2dxAdapter.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Only the four success values reach the natives; the state code, SDK name, order
                // code and payInfo are dropped. payResult is first read inside run, so a null
                // result fails on the main thread rather than in the reporting call.
                Cocos2dxPayCallBack.onPaySuccess(payResult.getExchangeRateType(), payResult.getThirdPartyOrderNo(),
                        payResult.getCurrency(), payResult.getBaseCoinAmount());
            }
        });
    }

    @Override
    public void onPayFail(PayInfo payInfo, final PayResult payResult) {
        SYVERIOCocos2dxAdapter.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Fail, cancel, others and progress all pass the five common values in constructor
                // order, for example 3000, standin, order-1, unpaid, gem-60 for an unpaid order.
                Cocos2dxPayCallBack.onPayFail(payResult.getStateCode(), payResult.getSdkName(),
                        payResult.getOrderCode(), payResult.getMessage(), payResult.getExtensionInfo());
            }
        });
    }

    @Override
    public void onPayCancel(PayInfo payInfo, final PayResult payResult) {
        SYVERIOCocos2dxAdapter.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Same shape as onPayFail; the natives tell these outcomes apart only by which
                // method is called.
                Cocos2dxPayCallBack.onPayCancel(payResult.getStateCode(), payResult.getSdkName(),
                        payResult.getOrderCode(), payResult.getMessage(), payResult.getExtensionInfo());
            }
        });
    }

    @Override
    public void onPayOthers(PayInfo payInfo, final PayResult payResult) {
        SYVERIOCocos2dxAdapter.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxPayCallBack.onPayOthers(payResult.getStateCode(), payResult.getSdkName(),
                        payResult.getOrderCode(), payResult.getMessage(), payResult.getExtensionInfo());
            }
        });
    }

    @Override
    public void onPayProgress(PayInfo payInfo, final PayResult payResult) {
        SYVERIOCocos2dxAdapter.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxPayCallBack.onPayProgress(payResult.getStateCode(), payResult.getSdkName(),
                        payResult.getOrderCode(), payResult.getMessage(), payResult.getExtensionInfo());
            }
        });
    }

    @Override
    public void doExit() {
        SYVERIOCocos2dxAdapter.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Exit results go to JNIExitCallBack, not to the user or pay natives.
                JNIExitCallBack.onExit();
            }
        });
    }

    @Override
    public void onNoChannelExiter() {
        SYVERIOCocos2dxAdapter.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                JNIExitCallBack.onNoChannelExiter();
            }
        });
    }
}
