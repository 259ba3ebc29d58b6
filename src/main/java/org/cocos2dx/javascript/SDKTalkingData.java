/*
 * Minimal SDKInterface implementation in which init only logs and login, pay, pause, resume and
 * level do nothing. initWithActivity keeps the activity and copies the appid manifest meta-data
 * into PurchaseConfig.appId. onPaySuccess tells the script purchase manager on the GL thread.
 */
package org.cocos2dx.javascript;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

class SDKTalkingData extends SDKBase implements SDKInterface {

    public AppActivity _activity = null;

    @Override
    public boolean init(GameApplication application) {
        Log.i("info", "## init");

        Log.i("info", "## ~init");

        return true;
    }

    @Override
    public boolean initWithActivity(AppActivity activity) {
        _activity = activity;

        try {
            PackageManager pm = activity.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(_activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            Object value = bundle.get("appid");
            // When the appid entry is absent, PurchaseConfig.appId keeps its previous value.
            if (value != null)
                PurchaseConfig.appId = value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public void onLogin(String loginInfo) {

    }

    @Override
    public void onPause(AppActivity activity) {
    }

    @Override
    public void onPay(String payInfo) {

    }

    @Override
    public void onPaySuccess(String billno) {
        // Uses _activity, so initWithActivity must have run first. The script call runs on the GL
        // thread, and billno is not passed along to it.
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.i("sdkinfo","java onPaySuccess========================1"  );
                Cocos2dxJavascriptJavaBridge.evalString("VegaPurchaseManager.purchaseResponse()");
            }
        });
    }

    @Override
    public void vegaLog(String tag, String log) {
        // A null tag or message falls back to a fixed default before logging at info level.
        if (tag == null)
            tag = "sdkinfo";

        if (log == null)
            log = "vega_game_log";
        Log.i(tag, log);
    }
    @Override
    public void onResume(AppActivity activity) {

    }

    @Override
    public void setLevel(int level) {
    }

}
