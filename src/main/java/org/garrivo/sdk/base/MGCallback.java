package org.garrivo.sdk.base;

/**
 * 这里是SDK的回调，用来回调接口的结果。
 *
 */
public abstract class MGCallback {
    /**
     * 登录回调(登录会走到该函数中，注意判断状态值)
     * @param code			状态值
     * @param message		具体说明
     */
    public abstract void onLogin(int code, String message);
    /**
     * Callback for a cancelled login, separate from onLogin. code is the status value and message
     * the detail text.
     */
    public abstract void onLoginCanceled(int code, String message);
    /**
     * 切换账号的回调
     * @param code			状态值
     * @param message		具体说明
     */
    public abstract void onSwitchLogin(int code, String message);

    /**
     * 支付回调(支付会走到该函数中，注意判断状态值)
     * @param code			状态值
     * @param message		具体说明
     */
    public abstract void onPay(int code, String message);


    /**
     * 退出游戏时的回调
     */
    public abstract void onQuiting();

    /**
     * 当用户信息发生更改时
     */
    public abstract void onUserInfoChanged();

    /**
     * 用户确认隐私后
     */
    public abstract void onConfirmPrivacy();
}
