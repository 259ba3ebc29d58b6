/*
 * Contract for an SDK integration, covering application and activity setup, login, payment and
 * payment success, pause and resume, player level, and logging.
 */
package org.cocos2dx.javascript;

/**
 * SDK接口
 */

public interface SDKInterface {
    boolean init(GameApplication application);
    boolean initWithActivity(AppActivity activity);

    void onLogin(String loginInfo);

    void onPause(AppActivity activity);

    void onPay(String payInfo);

    void onResume(AppActivity activity);

    void onPaySuccess(String params);

    void setLevel(int level);

    void vegaLog(String tag, String log);
}
