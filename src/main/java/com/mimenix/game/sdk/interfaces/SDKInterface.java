/*
 * Defines the contract a platform SDK adapter fulfils: logging, setup from the Application or from
 * the game activity, one callback for each activity lifecycle event it forwards, and player
 * details passed as a JSON string. Two nested interfaces extend it. One covers third-party channel
 * SDKs: login, payment, sharing, exit, hot update, announcements and channel queries. The other
 * covers the game's own SDK: login, pay and level reporting.
 */
package com.mimenix.game.sdk.interfaces;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.javascript.AppActivity;

public interface SDKInterface {
    public void vegaLog(String tag, String message);

    public boolean init(Application application);

    /**
     * Setup that receives the game activity directly, as the alternative to init(Application).
     */
    public boolean initWithActivity(AppActivity activity);

    public void onActStart();

    public void onActResume();

    public void onActPause();

    public void onActStop();

    public void onActDestroy();

    public void onActRestart();

    public void onActBackPressed();

    public void onActNewIntent(Intent intent);

    public void onActSaveInstanceState(Bundle outState);

    public void onActConfigurationChanged(Configuration newConfig);

    public void onActResult(int requestCode, int resultCode, Intent data);

    public void onActRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Takes role data as JSON; the QuickSDK adapter decodes this string into a PlayerInfo.
     */
    public void setUserInfo(String json);
    /**
     * Operations a channel SDK adapter exposes to the game; the reget methods return channel and
     * product identifiers as strings.
     */
    public interface ThirdPartySDKInterface extends SDKInterface {

        public void sdkInit();
        public void initListener();
        public void sdkLoginCheck(String openid,String openkey,String pf);
        public void sdkLogin(String loginType);
        public void sdkLogout();
        public void sdkSwitchAccount();
        public void sdkUserCenter(String cpportUrl);
        public void sdkPay(String info);
        public void sdkLineShare(String message);
        public void sdkFBShare(String params);
        public void sdkExitGame();
        public String regetChannelId();
        public String regetChannel();
        public String regetProductId();
        public void sdkBeginHotUpdate(String params);
        public void sdkEndHotUpdate(String params);
        public void sdkCheckVersion();
        public void sdkLaunchGame();
        public void sdkGameLogo();
        public void sdkOpenAnnouncement();
        public void sdkCloseAnnouncement();
        public String regetBiChannel();
    }
    /**
     * Operations for the game's own SDK, which report login, payment and level to it.
     */
    public interface OwnSDKInterface extends SDKInterface {
        public void onLogin(String info);
        public void onPay(String info);
        public void onPaySuccess(String info);
        public void setLevel(int level);
    }
}
