/*
 * Shows a toast with the given text and duration by posting to the AppActivity singleton's UI
 * thread, so it can be called from any thread once that activity exists.
 */
package com.mimenix.game.sdk.utils;

import android.widget.Toast;

import org.cocos2dx.javascript.AppActivity;

public class ToastUtils {
    public static void showTips(final String msg, final int length) {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppActivity.getInstance(), msg, length).show();
            }
        });
    }
}
