package com.syverio.client.callback;

/**
 * 登陆、注销及初始化结果的回调接口
 */
public interface UserCallBack {
    /**
     * 登陆成功
     * @param msg 返回的消息
     */
    void onLoginSuccess(String msg);

    /**
     * 登陆失败
     * @param msg 返回的消息
     */
    void onLoginFail(String msg);

    /**
     * 取消登陆
     * @param msg 返回的消息
     */
    void onLoginCancel(String msg);


    /**
     * 注销成功
     * @param msg 返回的消息
     */
    void onLogoutSuccess(String msg);

    /**
     * 注销失败
     * @param msg 返回的消息
     */
    void onLogoutFail(String msg);

    /**
     * 初始化sdk失败
     * @param msg 返回的消息
     */
    void onInitFail(String msg);
}
