package com.syverio.client.callback;

/**
 * 支付结果的回调接口
 */
public interface PayCallBack {
    /**
     * 充值成功
     * @param msg 返回的消息
     */
    void onSuccess(String msg);

    /**
     * 充值失败
     * @param msg 返回的消息
     */
    void onFail(String msg);

    /**
     * 充值取消
     * @param msg 返回的消息
     */
    void onCancel(String msg);
}
