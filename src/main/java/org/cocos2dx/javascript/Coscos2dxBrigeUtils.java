/*
 * Sends game events (init, login, pay, logout, real-name auth and the back key) to the Cocos2d-x
 * JavaScript layer as calls on vega.sdks.instance. Each method checks that the AppActivity
 * singleton and its GL surface view exist and then queues the script evaluation on the GL thread.
 * String payloads are escaped for a single-quoted JS literal; int status codes are inserted as
 * quoted digits.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class Coscos2dxBrigeUtils {

    /**
     * 初始化成功回调
     *
     * @param biChannel 渠道code
     */
    public static void notifyGameInit(final String biChannel) {
        // Without an activity or surface view the event is discarded silently, with no queueing or
        // retry.
        if (AppActivity.getInstance() != null) {
            if (AppActivity.getInstance().getGLSurfaceView() != null) {
                // The JS engine may only be touched on the GL thread, so the callback runs there
                // asynchronously after this method returns.
                AppActivity.getInstance().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("vega.sdks.instance.onInit('" + escapeForJs(biChannel) + "')");
                    }
                });
            }
        }

    }

    /**
     * 登录成功回调
     *
     * @param loginInfo 登录数据实体
     */
    public static void notifyGameLogin(final JSONObject loginInfo) {
        if (AppActivity.getInstance() != null) {
            if (AppActivity.getInstance().getGLSurfaceView() != null) {
                AppActivity.getInstance().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // loginInfo is serialized when the runnable executes, not when this method
                        // is called; a null object throws on the GL thread.
                        Cocos2dxJavascriptJavaBridge.evalString("vega.sdks.instance.onLogin('" + escapeForJs(loginInfo.toString()) + "')");
                    }
                });
            }
        }
    }

    /**
     * 支付回调
     *
     * @param status 状态码
     */
    public static void notifyGamePay(final int status) {
        if (AppActivity.getInstance() != null) {
            if (AppActivity.getInstance().getGLSurfaceView() != null) {
                AppActivity.getInstance().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // status 2, for example, arrives in JS as onPay('2'), a string rather than
                        // a number.
                        Cocos2dxJavascriptJavaBridge.evalString("vega.sdks.instance.onPay('" + status + "')");
                    }
                });
            }
        }
    }


    /**
     * 登出回调
     *
     * @param status 状态码
     */
    public static void notifyGameLogout(final int status) {
        if (AppActivity.getInstance() != null) {
            if (AppActivity.getInstance().getGLSurfaceView() != null) {
                AppActivity.getInstance().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("vega.sdks.instance.onLogout('" + status + "')");
                    }
                });
            }
        }
    }

    /**
     * 实名认证回调
     *
     * @param realNameInfo 实名实体
     */
    public static void notifyGameRealNameAuth(final String realNameInfo) {
        if (AppActivity.getInstance() != null) {
            if (AppActivity.getInstance().getGLSurfaceView() != null) {
                AppActivity.getInstance().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("vega.sdks.instance.onRealNameAuth('" + escapeForJs(realNameInfo) + "')");
                    }
                });
            }
        }
    }

    /**
     * 返回键回调
     */
    public static void notifyGameBackPressed() {
        if (AppActivity.getInstance() != null) {
            if (AppActivity.getInstance().getGLSurfaceView() != null) {
                AppActivity.getInstance().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Takes no arguments, so no escaping is involved.
                        Cocos2dxJavascriptJavaBridge.evalString("vega.sdks.instance.onBackPressed()");
                    }
                });
            }
        }
    }

    /**
     * 转义字符串，使其可以安全地放入JS单引号字符串中
     *
     * @param value 原始字符串
     * @return 转义后的字符串
     */
    private static String escapeForJs(String value) {
        // Null becomes the literal text null inside the quotes, so the JS side gets the string
        // 'null'.
        if (value == null) {
            return "null";
        }
        // Doubling backslashes first keeps the backslashes added before quotes from being doubled
        // again: it's becomes it\'s, and C:\x becomes C:\\x. Line breaks are escaped because they
        // cannot appear raw inside a JS string literal.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }
}
