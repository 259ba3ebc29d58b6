/*
 * Forwards SDK events (init, login, pay, logout, real-name auth and account switch) into the
 * Cocos2d-x JavaScript runtime by building a script string and evaluating it. Every public method
 * first checks that the AppActivity singleton and its GL surface view exist, then posts the
 * evaluation to the GL thread. String payloads pass through escapeForJs so they fit inside a
 * single-quoted JS literal, while int status codes are concatenated directly. Login, pay and
 * logout call vega.sdks.PlatformInterface.getInstance(); init, real-name auth and account switch
 * call vega.sdks.instance.
 */
package com.mimenix.game.sdk.utils;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class Coscos2dxBrigeUtils {
    /**
     * 初始化成功回调
     *
     * @param biChannel 渠道code
     */
    public static void notifyGameInit(final String biChannel) {
        // If either the activity or its surface view is missing, the event is dropped: nothing is
        // queued or retried.
        if (AppActivity.getInstance() != null) {
            if (AppActivity.getInstance().getGLSurfaceView() != null) {
                // evalString has to run on the GL thread that owns the JS engine, so the call is
                // queued there and the JS callback fires after this method has returned.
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
     * 登录回调
     *
     * @param loginInfo 登录数据实体
     */
    public static void notifyGameLogin(final JSONObject loginInfo) {
        if (AppActivity.getInstance() != null) {
            if (AppActivity.getInstance().getGLSurfaceView() != null) {
                AppActivity.getInstance().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The JSONObject is serialized only when the runnable runs, so changes
                        // made to it before then show up in the payload; a null loginInfo throws
                        // on the GL thread, not here.
                        Cocos2dxJavascriptJavaBridge.evalString("vega.sdks.PlatformInterface.getInstance().onLogin('" + escapeForJs(loginInfo.toString()) + "')");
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
                        // An int needs no escaping, but it is still quoted, so JS receives a
                        // string: status 0 becomes onPay('0').
                        Cocos2dxJavascriptJavaBridge.evalString("vega.sdks.PlatformInterface.getInstance().onPay('" + status + "')");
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
                        Cocos2dxJavascriptJavaBridge.evalString("vega.sdks.PlatformInterface.getInstance().onLogout('" + status + "')");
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
     * 切换账号回调
     *
     * @param loginInfo 切换账号数据实体
     */
    public static void notifyGameSwitchAccount(final JSONObject loginInfo) {
        if (AppActivity.getInstance() != null) {
            if (AppActivity.getInstance().getGLSurfaceView() != null) {
                AppActivity.getInstance().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("vega.sdks.instance.onSwitchAccount('" + escapeForJs(loginInfo.toString()) + "')");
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
        // A null input becomes the text null inside the quotes, so JS receives the string 'null',
        // not a null value.
        if (value == null) {
            return "null";
        }
        // Backslashes must be doubled before quotes are escaped, or the backslash added before
        // each quote would be doubled too; a'b\c becomes a\'b\\c. Raw line breaks are replaced
        // because they would end the JS literal with a syntax error.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }
}
