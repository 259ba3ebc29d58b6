/*
 * Ties the game screen to the SDK layer. onInit publishes the activity through getInstance, gives
 * it to SDKFacade, initialises the facade with a new QuickSDK bridge and then sets up a
 * SDKTalkingData bridge. Every later callback except the back key runs the framework's handling
 * first and then calls the matching SDKFacade hook with the same arguments. On Android P and later
 * the window's cutout state is pushed into Device when the view attaches.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowInsets;

import com.mimenix.game.sdk.activity.BaseActivity;
import com.mimenix.game.sdk.thirdpartysdk.QuickSDK;

/**
 * The game's activity: it starts the SDKs and hands every lifecycle event on to SDKFacade.
 */
public class AppActivity extends BaseActivity {

    /**
     * Null until onInit runs, so getInstance answers null to any caller that runs before the
     * activity has been created.
     */
    private static AppActivity sInstance;

    /**
     * Whether the game's debug log service runs; read by SDKFacade and Js2Native.
     */
    public static boolean isHaveGameDebugService = false;

    public static AppActivity getInstance() {
        return sInstance;
    }

    @Override
    public void onInit() {
        super.onInit();
        // QuickSDK.init reads the instance, so it is set before the SDK starts.
        sInstance = this;
        // The facade gets the activity first, then the application with a fresh QuickSDK bridge,
        // then its activity-bound setup; AppStartTest expects exactly one QuickSDK init log after
        // this sequence.
        SDKFacade.setActivityMain(this);
        SDKFacade.init(getApplication(), new QuickSDK());
        SDKFacade.initWithActivity();
        SDKTalkingData talkingData = new SDKTalkingData();
        // The cast requires the manifest's application to be a GameApplication; any other
        // application class makes onInit throw ClassCastException.
        talkingData.init((GameApplication) getApplication());
        talkingData.initWithActivity(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // From Android P on, Device.hasNotchInScreen reads only this flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
            Device.setIsCutout(insets != null && insets.getDisplayCutout() != null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKFacade.onActStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKFacade.onActResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKFacade.onActPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKFacade.onActStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKFacade.onActRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKFacade.onActDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKFacade.onActNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SDKFacade.onActSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKFacade.onActConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKFacade.onActResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // AppStartTest shows this hand-off: one forwarded permission result leads to a second
        // QuickSDK init log.
        SDKFacade.onActRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The script decides what the back key does (it calls sdkExitGame to leave), so the activity
     * is not finished here.
     */
    @Override
    public void onBackPressed() {
        // The SDK hears the key before the script; ChannelTest expects
        // vega.sdks.instance.onBackPressed() as the last script call, with the activity still
        // running.
        SDKFacade.onActBackPressed();
        Coscos2dxBrigeUtils.notifyGameBackPressed();
    }

    /**
     * 设置多指触摸状态
     */
    public void setMuitiTouchEnabled(boolean status) {
        // ChannelTest flips this setting through Js2Native.setMuitiTouchEnabled and reads it back
        // from the same GL view.
        getGLSurfaceView().setMultipleTouchEnabled(status);
    }
}
