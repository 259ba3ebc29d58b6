/*
 * Static bridge between the game's script layer and a third-party SDK. The static fields hold the
 * application, the main activity and the ThirdPartySDKInterface, and most methods pass their call
 * straight to that interface. init must run before any forwarding method, because each one
 * dereferences _sdkInterface. setActivityMain must run before initWithActivity and before every
 * method that uses _activityMain, such as the UI-thread posts, the preferences storage and the
 * device and emulator checks. Besides forwarding, the class caches channel strings, keeps a
 * comma-joined list of encoded order numbers in SharedPreferences, copies an account image into
 * the media store and reports device readings as JSON.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.mimenix.game.sdk.interfaces.SDKInterface.ThirdPartySDKInterface;
import com.mimenix.game.sdk.utils.ToastUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK Facade
 * 所有接入SDK的提供给JS的调用接口都放到这个类中，比如登录，退出等操作。
 */

public class SDKFacade {
    /**
     * Stored by init and shared by every caller in the process, since all state in this class is
     * static.
     */
    static private Application _application;
    private static AppActivity _activityMain;
    /**
     * Public, so other classes can reach the SDK directly; it stays null until init runs.
     */
    public static ThirdPartySDKInterface _sdkInterface;
    /**
     * These are cached channel values with their starting defaults: "no" for the BI channel and an
     * empty string for the rest, until a setter replaces them.
     */
    private static String _sdkBIChannel = "no";
    private static String _sdkChannelId = "";
    private static String _sdkProductId = "";
    private static String _sdkChannel = "";
    /**
     * Serves both as the SharedPreferences file name and as the key inside that file that holds
     * the order list.
     */
    private static String orderInfo = "orderInfo";

    /**
     * Must be called first, because every forwarding method below dereferences _sdkInterface.
     */
    public static void init(Application application, ThirdPartySDKInterface sdkInterface) {
        _application = application;
        _sdkInterface = sdkInterface;
        _sdkInterface.init(application);
    }

    public static void initWithActivity() {
        // Passes whatever _activityMain holds, so setActivityMain must have run already; otherwise
        // the SDK receives null.
        _sdkInterface.initWithActivity(_activityMain);
    }

    static void setActivityMain(AppActivity activity) {
        _activityMain = activity;
    }

    static void sdkInit() {

    }

    /**
     * Login, pay, user data and exit strings are passed through unchanged, and this class does not
     * parse them.
     */
    static void sdkLogin(final String loginInfo) {
        _sdkInterface.sdkLogin(loginInfo);
    }

    static void sdkPay(final String payInfo) {
        _sdkInterface.sdkPay(payInfo);
    }

    static void sdkSetData(final String userInfo) {
        _sdkInterface.setUserInfo(userInfo);
    }

    static void sdkExitGame() {
        _sdkInterface.sdkExitGame();
    }

    /**
     * The onAct* methods forward each activity lifecycle callback one to one, with the same
     * arguments, to the SDK.
     */
    static void onActStart() {
        _sdkInterface.onActStart();

    }

    static void onActResume() {
        _sdkInterface.onActResume();
    }

    static void onActPause() {
        _sdkInterface.onActPause();
    }

    static void onActStop() {
        _sdkInterface.onActStop();
    }

    static void onActRestart() {
        _sdkInterface.onActRestart();
    }

    static void onActDestroy() {
        _sdkInterface.onActDestroy();
    }

    static void onActBackPressed() {
        _sdkInterface.onActBackPressed();
    }

    static void onActRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        _sdkInterface.onActRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    static void onActSaveInstanceState(Bundle outState) {
        _sdkInterface.onActSaveInstanceState(outState);
    }

    static void onActResult(int requestCode, int resultCode, Intent data) {
        _sdkInterface.onActResult(requestCode, resultCode, data);
    }

    static void onActNewIntent(Intent intent) {
        _sdkInterface.onActNewIntent(intent);
    }

    static void onActConfigurationChanged(Configuration newConfig) {
        _sdkInterface.onActConfigurationChanged(newConfig);
    }

    /**
     * 保存用户信息到本地的相册
     */
    public static void onSaveUserInfoToAlbums(String global_account) {
        // package_id is read from the manifest meta-data. If the package lookup throws, packageId
        // stays empty and the path becomes the files directory followed by a bare separator.
        String packageId = "";
        try {
            PackageManager pm = _activityMain.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(_activityMain.getPackageName(), PackageManager.GET_META_DATA);
            packageId = ai.metaData.getString("package_id");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The image is looked up at filesDir/package_id/global_account; for example, account a1
        // with package_id p resolves to files/p/a1.
        String path = _activityMain.getFilesDir() + File.separator + packageId;
        Log.d("onSaveUserInfoToAlbums", path + File.separator + global_account);
        File f = new File(path + File.separator + global_account);
        // When that file is missing, nothing is copied or shown and only a debug log records it.
        if (f.exists()) {
            Log.d("onSaveUserInfoToAlbums", "Account img is exists!");
            Bitmap bmp = BitmapFactory.decodeFile(path + File.separator + global_account);
            // Adds a copy titled with the account name to the shared gallery; the broadcast then
            // asks the media scanner to index the private file too. The toast shows only when the
            // copy was stored.
            if (MediaStore.Images.Media.insertImage(_activityMain.getContentResolver(), bmp, global_account, null) != null) {
                ToastUtils.showTips("成功保存图片信息", Toast.LENGTH_LONG);
            }
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(Uri.fromFile(f));
            _activityMain.sendBroadcast(mediaScanIntent);
        } else {
            Log.d("onSaveUserInfoToAlbums", "Account img is  not exists!");
        }
    }

    //  服务是不是开启，日志系统调试使用
    public static boolean isHaveGameDebugService() {
        Log.d("AlveLixDebugService", "AlveLixDebugService isHaveGameDebugService  =" + AppActivity.isHaveGameDebugService);
        return AppActivity.isHaveGameDebugService;
    }

    // 获取设备信息
    public static String getDeviceInfo() {
        // Numeric readings go through String.valueOf, so they arrive as JSON strings, for example
        // "CpuCores":"8". If put throws a JSONException, the keys added so far remain and the
        // partial object is still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CpuName", DeviceInfoUtils.getCpuName());
            jsonObject.put("CpuCores", String.valueOf(DeviceInfoUtils.getNumberOfCPUCores()));
            jsonObject.put("CpuKHz",String.valueOf(DeviceInfoUtils.getCPUMaxFreqKHz()));
            jsonObject.put("TotalRam", String.valueOf(DeviceInfoUtils.getTotalMemory(_activityMain)));
            jsonObject.put("AvailableRam", String.valueOf(DeviceInfoUtils.getAvailableRam(_activityMain)));
            jsonObject.put("TotalRom", DeviceInfoUtils.showRomAllSize());
            jsonObject.put("AvailableRom", DeviceInfoUtils.showRomAvailableSize());
            jsonObject.put("DeviceLevel", String.valueOf(DeviceInfoUtils.showDeviceLevel(_activityMain)));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    // 获取手机的语言信息
    public static String getLocale() {
        return Device.getLocale();
    }

    public static void addAndSaveOrderInfo(String billnos) {
        // Null or empty order numbers return early, so no empty entry enters the list.
        if (TextUtils.isEmpty(billnos)) {
            return;
        }
        SharedPreferences orderInfos = _activityMain.getSharedPreferences(orderInfo, Context.MODE_PRIVATE);
        String savedOrderInfo = orderInfos.getString(orderInfo, "");
        // Entries are joined with commas, each as billno: followed by the Base64 code.
        // Base64.DEFAULT ends each code with a newline, so saving "A1" and then "B2" stores
        // billno:QTE= plus a newline, a comma, then billno:QjI= plus a newline.
        if (TextUtils.isEmpty(savedOrderInfo)) {
            savedOrderInfo = savedOrderInfo + "billno:" + SDKFacade.encodingBase64String(billnos);
        } else {
            savedOrderInfo = savedOrderInfo + "," + "billno:" + SDKFacade.encodingBase64String(billnos);
        }
        Log.d("addAndSaveOrderInfo", "orderInfos = " + savedOrderInfo);
        // commit blocks until the write finishes and reports whether it succeeded, and that result
        // is ignored here.
        orderInfos.edit().putString(orderInfo, savedOrderInfo).commit();
    }

    /**
     * Decodes using the platform default charset, which matches the getBytes() call in
     * encodingBase64String, so a round trip on one device returns the input. Malformed Base64
     * makes Base64.decode throw IllegalArgumentException.
     */
    public static String unencodingBase64String(String base64Str){
        return new String(Base64.decode(base64Str, Base64.DEFAULT));
    }

    public static String encodingBase64String(String str) {
        return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
    }

    /**
     * Returns the stored list as it is, still encoded and comma-joined, or an empty string when
     * nothing has been saved.
     */
    public static String readOrderInfo() {
        SharedPreferences orderInfos = _activityMain.getSharedPreferences(orderInfo, Context.MODE_PRIVATE);
        String savedOrderInfo = orderInfos.getString(orderInfo, "");
        Log.d("readOrderInfo", "orderInfos = " + savedOrderInfo);
        return savedOrderInfo;
    }

    public static void saveOrderInfo(String billno) {
        // This is kept apart from the order list: each order number gets its own preferences file,
        // named and keyed by itself, with itself as the value.
        SharedPreferences orderInfos = _activityMain.getSharedPreferences(billno, Context.MODE_PRIVATE);
        orderInfos.edit().putString(billno, billno).commit();
    }

    private static boolean isAcitivityVailidate() {
        // Only reports whether setActivityMain has run, and logs a warning when it has not.
        if (_activityMain == null) {
            Log.i("warning", "## activity had not initalized!");
            return false;
        }
        return true;
    }

    public static void vegaLog(String tag, String msg) {
        _sdkInterface.vegaLog(tag, msg);
    }

    public static String getReleaseAreaType() {
        return Device.getReleaseAreaType();
    }

    public static String getUrlIndex() {
        return Device.getUrlIndex();
    }

    public static void memberCenter(final String params) {
        // Posts the work to the activity's UI thread so the SDK call runs there, not on the
        // calling thread; params is final so the Runnable can capture it.
        _activityMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _sdkInterface.sdkUserCenter(params);
            }
        });
    }

    public static void facebookShare(final String params) {
        // The two share calls below use the same UI-thread posting as memberCenter.
        _activityMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _sdkInterface.sdkFBShare(params);
            }
        });
    }

    public static void lineShare(final String params) {
        _activityMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _sdkInterface.sdkLineShare(params);
            }
        });
    }

    public static void openSDKServiceCenter() {
        _activityMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void openSDKUserCenter() {
        _activityMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    static void openXiaoQiMall(String uza) {

    }

    static void sdkLogout() {
        _sdkInterface.sdkLogout();
    }

    public static void sdkOpenAnnouncement() {
        _sdkInterface.sdkOpenAnnouncement();
    }

    public static void sdkCloseAnnouncement() {
        _sdkInterface.sdkCloseAnnouncement();
    }

    public static void sdkGameLogo() {
        _sdkInterface.sdkGameLogo();
    }

    public static void sdkCheckVersion() {
        _sdkInterface.sdkCheckVersion();
    }

    public static void sdkLaunchGame() {
        _sdkInterface.sdkLaunchGame();
    }

    public static void sdkEndHotUpdate(String version) {
        _sdkInterface.sdkEndHotUpdate(version);
    }

    public static void sdkBeginHotUpdate(String tips) {
        _sdkInterface.sdkBeginHotUpdate(tips);
    }



    public static void initListener() {
        _sdkInterface.initListener();
    }

    static void sdkSwitchAccount() {
        _sdkInterface.sdkSwitchAccount();
    }

    public static String isAndroidEmulator() {
        // Builds a dial intent for a tel: URI. hasDialer is false when no installed activity can
        // handle it, and that alone counts as an emulator sign.
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:" + "123456"));
        intent.setAction(Intent.ACTION_DIAL);
        boolean hasDialer = intent.resolveActivity(_activityMain.getPackageManager()) != null;
        // Returns "true" when any single check matches, drawing on fingerprint, model, serial,
        // manufacturer, brand with device, product or network operator name. The || chain stops at
        // the first match, so the telephony lookup runs only when every earlier check fails. The
        // "unknown" serial test applies only below Android O.
        return String
                .valueOf(Build.FINGERPRINT.startsWith("generic")
                        || Build.FINGERPRINT.toLowerCase().contains("vbox")
                        || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                        || Build.MODEL.contains("google_sdk")
                        || Build.MODEL.contains("Emulator")
                        || (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.SERIAL.equalsIgnoreCase("unknown"))
                        || Build.SERIAL.equalsIgnoreCase("android")
                        || Build.MODEL.contains("Android SDK built for x86")
                        || Build.MANUFACTURER.contains("Genymotion")
                        || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                        || "google_sdk".equals(Build.PRODUCT)
                        || ((TelephonyManager) _activityMain.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName().toLowerCase()
                        .equals("android") || !hasDialer);
    }

    /**
     * The getters and setters below only read or replace the cached channel fields and log the
     * value; they never call the SDK.
     */
    public static String getBIChannel() {
        Log.d("HoolaiSDK", "getBIChannel = " + _sdkBIChannel);
        return _sdkBIChannel;
    }

    public static void setBIChannel(String channel) {
        _sdkBIChannel = channel;
        Log.d("HoolaiSDK", "setBIChannel = " + _sdkBIChannel);
    }

    public static String getChannelId() {
        Log.d("HoolaiSDK", "getChannelId = " + _sdkChannelId);
        return _sdkChannelId;
    }

    public static void setChannelId(String channel) {
        _sdkChannelId = channel;
        Log.d("HoolaiSDK", "setChannelId = " + _sdkChannelId);
    }

    public static String getProductId() {
        Log.d("HoolaiSDK", "getProductId = " + _sdkProductId);
        return _sdkProductId;
    }

    public static void setProductId(String channel) {
        _sdkProductId = channel;
        Log.d("HoolaiSDK", "setProductId = " + _sdkProductId);
    }

    public static  String getChannel() {
        Log.d("HoolaiSDK", "getChannel = " + _sdkChannel);
        return _sdkChannel;
    }

    public static void setChannel(String channel) {
        _sdkChannel = channel;
        Log.d("HoolaiSDK", "setChannel = " + _sdkChannel);
    }

    /**
     * The reget methods ask the SDK afresh and leave the cached fields above untouched.
     */
    public static String regetProductId() {
        return _sdkInterface.regetProductId();
    }

    public static String regetChannel() {
        return _sdkInterface.regetChannel();
    }

    public static String regetChannelId() {
        return _sdkInterface.regetChannelId();
    }

    public static String regetBiChannel() {
        return _sdkInterface.regetBiChannel();
    }

    public static String getDeviceCpuABI() {
        // Build.CPU_ABI gives the primary ABI name, for example arm64-v8a.
        return Build.CPU_ABI;
    }

    public static void requestAudioFocus() {
        // Only logs; no audio focus is requested or released here.
        Log.d("AudioFocus", "requestAudioFocus");
    }

    public static void abandonAudioFocus() {
        Log.d("AudioFocus", "abandonAudioFocus");
    }

    public static String getPackagelatform() {
        return "";
    }

    public static String isVivoGameCenterStart() {
        // Returns the four-letter text "null", not a null reference.
        return "null";
    }

    public static void jumpToVivoGameCenter() {

    }
}
