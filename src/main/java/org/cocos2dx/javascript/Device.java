/*
 * Static provider of device, network and app details for the game, reading Build fields, system
 * services and manifest data through the AppActivity singleton. Most lookups run once and are kept
 * in static fields, which use null to mean not yet fetched, or in settingCacheMap for manifest
 * meta-data. Notch detection on Android P and later depends on the flag passed to setIsCutout;
 * older versions use vendor-specific probes. Nearly every method needs AppActivity.getInstance()
 * to be non-null when it is called.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class Device {

    /**
     * Feature code passed to the vivo FtFeature isFeatureSupport probe in hasNotchInScreen.
     */
    public static final int NOTCH_IN_SCREEN_VIVO = 32;
    public static final int ROUNDED_IN_SCREEN_VIVO = 8;
    private static final String TAG = "[Device]";
    private static final String UNKNOWN = "Unknown";

    /**
     * These package-private fields are only read in this class, so their getters return the
     * empty-string defaults unless other code in the package assigns them.
     */
    static String needDevide = "";
    /**
     * Null until getLocale first reads the package_locale meta-data entry.
     */
    static String locale; // language-area
    static String deviceId = "";
    /**
     * Null means not fetched yet; once a value is stored, even an empty string, it is kept for the
     * life of the process.
     */
    static String carrierName;
    static String resolution;
    static String mac;
    static String imsi;
    static String imei;
    static String packageId = "";
    static String releaseAreaType = "";
    static String envUrlIndex = "";

    private static Context mContext;
    private static boolean isCutout = false;

    /**
     * Thread-safe cache of manifest meta-data lookups; ConcurrentHashMap rejects null values, so
     * getBundleSettingString always stores a non-null string.
     */
    static ConcurrentHashMap<String, String> settingCacheMap = new ConcurrentHashMap<>();

    public static void setContext(Context context) {
        mContext = context;
    }

    /**
     * Uppercases the first letter of each whitespace-separated word and leaves every other
     * character as it is: "acme mobile" becomes "Acme Mobile".
     */
    private static String capitalize(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;

        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            // The flag stays set across leading non-letters, so "1abc" becomes "1Abc"; an
            // uppercased letter skips the append below because it was already appended.
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getPackageId() {
        return packageId;
    }

    public static String getNeedDevide() {
        return needDevide;
    }

    /**
     * The manufacturer string with its words capitalized, for example "acme" becomes "Acme".
     */
    public static String getDeviceName() {
        return capitalize(Build.MANUFACTURER);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemName() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Always returns "Unknown".
     */
    public static String getLocalModel() {
        return UNKNOWN;
    }

    /**
     * Computed on the first call from the default display's metrics and cached afterwards.
     */
    public static String getResolution() {
        if (resolution == null) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm =
                    (WindowManager) AppActivity
                            .getInstance()
                            .getApplicationContext()
                            .getSystemService(Context.WINDOW_SERVICE);

            wm.getDefaultDisplay().getMetrics(dm);

            // A fixed locale keeps the digits ASCII whatever the device language, giving text such
            // as "1080 x 2340".
            resolution = String.format(Locale.CHINA, "%d x %d", dm.widthPixels, dm.heightPixels);
        }
        return resolution;
    }

    public static String getCarrierName() {
        if (carrierName == null) {
            TelephonyManager telManager =
                    (TelephonyManager)
                            AppActivity.getInstance()
                                    .getApplicationContext()
                                    .getSystemService(Context.TELEPHONY_SERVICE);

            // An empty operator name, for example with no SIM, is cached too, because only null
            // triggers a new lookup.
            carrierName = telManager.getNetworkOperatorName();
        }
        return carrierName;
    }

    public static String getMac() {
        if (mac == null) {
            WifiManager wifi =
                    (WifiManager)
                            AppActivity.getInstance()
                                    .getApplicationContext()
                                    .getSystemService(Context.WIFI_SERVICE);

            WifiInfo info = wifi.getConnectionInfo();

            mac = info.getMacAddress();
        }
        return mac;
    }

    public static String getImei() {
        if (imei == null) {
            // The permission is checked against the activity on each call until a value is cached.
            if (ActivityCompat.checkSelfPermission(
                    AppActivity.getInstance(),
                    Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                // The empty string is cached, so granting the permission later in the same process
                // does not cause a new query.
                imei = "";
            } else {
                TelephonyManager tManager =
                        (TelephonyManager)
                                AppActivity.getInstance()
                                        .getApplicationContext()
                                        .getSystemService(Context.TELEPHONY_SERVICE);

                imei = tManager.getDeviceId();
            }
        }
        return imei;
    }

    public static String getImsi() {
        if (imsi == null) {
            if (ActivityCompat.checkSelfPermission(
                    AppActivity.getInstance(),
                    Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                imsi = "";
            } else {
                // The IMSI is read from the gsm.sim.imsi system property through
                // SystemPropertiesProxy.
                imsi =
                        SystemPropertiesProxy.get(AppActivity.getInstance().getApplicationContext(),
                                "gsm.sim.imsi");
            }
        }

        return imsi;
    }

    public static String getLocale() {
        if (locale == null) {
            // A key missing from the manifest gives the text "null" here, not an empty string,
            // because of how getBundleSettingString formats the value.
            locale = getBundleSettingString("package_locale");
        }
        return locale;
    }

    /**
     * 获取发布地区
     */
    public static String getReleaseAreaType() {
        return releaseAreaType;
    }

    /**
     * 获取服务器环境
     */
    public static String getUrlIndex() {
        return envUrlIndex;
    }

    /**
     * Queries the active network on every call, with no caching.
     */
    public static int getNetworkType() {
        ConnectivityManager manager =
                (ConnectivityManager)
                        AppActivity.getInstance()
                                .getApplicationContext()
                                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = manager.getActiveNetworkInfo();

        // Returns 0 only for a connected Wi-Fi network; mobile data, another network type or no
        // network at all returns 1.
        return info != null
                && info.isConnected()
                && info.getType() == ConnectivityManager.TYPE_WIFI ? 0 : 1;
    }

    /**
     * Answers from the cache when it can; on a miss it reads the named entry from the
     * application's manifest meta-data.
     */
    public static String getBundleSettingString(String name) {
        String value = settingCacheMap.get(name);
        if (value == null) {
            try {
                String packageName = AppActivity.getInstance().getPackageName();
                Object keyValue =
                        AppActivity
                                .getInstance()
                                .getPackageManager()
                                .getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
                                .get(name);

                // Formatting with %s turns any meta-data type into text: an integer 3 becomes "3",
                // and an absent key (a null value) becomes "null".
                value = String.format("%s", keyValue);

            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, String.format(Locale.CHINA, "Can not find name %s from manifest!", name));
                // If the package itself cannot be found, the empty string is cached under the
                // name.
                value = "";
            }

        }

        // Runs on every call, so cache hits store the same value again.
        settingCacheMap.put(name, value);

        return value;
    }

    /***
     * 返回内部版本
     * @return 内部版本
     */
    public static String getVersionCode() {
        // Not cached: each call queries PackageManager and returns the version code as decimal
        // text, or "" if the package cannot be found.
        String value;
        try {
            String packageName = AppActivity.getInstance().getPackageName();

            PackageManager packageManager = AppActivity.getInstance().getPackageManager();
            value = String.valueOf(packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, String.format(Locale.CHINA, "Can not find name getVersionCode from manifest!"));
            value = "";

        }
        return value;
    }

    /**
     * 返回版本号
     * @return 版本号
     */
    public static String getVersionName() {
        String value;
        try {
            String packageName = AppActivity.getInstance().getPackageName();

            PackageManager packageManager = AppActivity.getInstance().getPackageManager();
            // String.valueOf turns a null versionName into the text "null".
            value = String.valueOf(packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, String.format(Locale.CHINA, "Can not find name getVersionName from manifest!"));
            value = "";

        }
        return value;
    }

    //华为
    private static boolean isHUAWEI() {
        // Manufacturer checks ignore case, so "HUAWEI" and "huawei" both match.
        return Build.MANUFACTURER.equalsIgnoreCase("Huawei");
    }

    //OPPO
    private static boolean isOPPO() {
        return Build.MANUFACTURER.equalsIgnoreCase("OPPO");
    }


    //vivo
    private static boolean isVIVO() {
        return Build.MANUFACTURER.equalsIgnoreCase("vivo");
    }

    //小米
    private static boolean isXIAOMI() {
        return Build.MANUFACTURER.equalsIgnoreCase("xiaomi");
    }

    public static boolean isFullScreen() {

        // True only when the FLAG_FULLSCREEN bit is set in the current window's attributes; other
        // flags are masked off.
        if ((AppActivity.getInstance().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            //全屏
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the integer system property ro.miui.notch through reflection on the hidden
     * SystemProperties.getInt, with 0 as the default; any reflection failure also returns 0.
     */
    private static int reflectionGetXiaomiProperty() {
        int ret = 0;
        try {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method getMethod =
                    classType.getMethod("getInt", new Class<?>[]{String.class, int.class});
            // getInt is static, so the receiver passed to invoke is ignored.
            Object obj =
                    getMethod.invoke(classType, new Object[]{"ro.miui.notch", ret});
            ret = ((Integer) obj).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the strings "true" or "false" rather than a boolean, so the result can be handed
     * straight to the script layer.
     */
    public static String hasNotchInScreen() {
        // On Android P and later the answer is only the isCutout flag, which stays false unless
        // setIsCutout(true) was called first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            boolean hasNotch = getIsCutout();
            if (hasNotch) {
                Log.d("androidP", "hasNotchInScreen true ");
                return "true";
            } else {
                Log.d("androidP", "hasNotchInScreen false ");
                return "false";
            }
        } else {

            // Below P the vendor checks run in order: Xiaomi, OPPO, vivo, Huawei. The first
            // matching manufacturer decides, and any other manufacturer gets "false".
            if (isXIAOMI()) {
                if (reflectionGetXiaomiProperty() == 1) {
                    Log.d("VEGA", "isXIAOMI hasNotchInScreen true ");
                    return "true";
                } else {
                    Log.d("VEGA", "isXIAOMI hasNotchInScreen true ");
                    return "false";
                }
            }
            if (isOPPO()) {
                if (AppActivity.getInstance().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
                    Log.d("VEGA", "isOPPO hasNotchInScreen true ");
                    return "true";
                } else {
                    Log.d("VEGA", "isOPPO hasNotchInScreen false ");
                    return "false";
                }
            }
            // The vendor class is loaded through the activity's class loader; where it is absent,
            // ClassNotFoundException leads to "false".
            if (isVIVO()) {
                boolean ret = false;
                try {
                    ClassLoader cl = AppActivity.getInstance().getClassLoader();
                    @SuppressLint("PrivateApi")
                    Class ftFeature = cl.loadClass("android.util.FtFeature");
                    Method get = ftFeature.getMethod("isFeatureSupport", int.class);
                    ret =
                            (boolean)
                                    (get.invoke(ftFeature, NOTCH_IN_SCREEN_VIVO));
                    return ret ? "true" : "false";
                } catch (ClassNotFoundException e) {
                    Log.e("VEGA", "vivo hasNotchInScreen ClassNotFoundException");
                    return ret ? "true" : "false";

                } catch (NoSuchMethodException e) {
                    Log.e("VEGA", "vivo hasNotchInScreen NoSuchMethodException");
                    return ret ? "true" : "false";

                } catch (Exception e) {
                    Log.e("VEGA", "vivo hasNotchInScreen Exception");
                    return ret ? "true" : "false";

                } finally {
                    // A return in finally overrides the returns in the try and catch blocks, so
                    // the result is always ret; if an exception happens before ret is assigned, it
                    // stays false.
                    return ret ? "true" : "false";
                }
            }
            if (isHUAWEI()) {
                boolean ret = false;
                try {
                    ClassLoader cl = AppActivity.getInstance().getClassLoader();
                    // Huawei probe: calls the vendor's hasNotchInScreen through reflection with no
                    // arguments, and the same finally rule makes every failure return "false".
                    Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                    Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                    ret =
                            (boolean)
                                    (get.invoke(HwNotchSizeUtil));
                    return ret ? "true" : "false";

                } catch (ClassNotFoundException e) {
                    Log.e("VEGA", "huawei hasNotchInScreen ClassNotFoundException");
                    return ret ? "true" : "false";
                } catch (NoSuchMethodException e) {
                    Log.e("VEGA", "huawei hasNotchInScreen NoSuchMethodException");
                    return ret ? "true" : "false";
                } catch (Exception e) {
                    Log.e("VEGA", "huawei hasNotchInScreen Exception");
                    return ret ? "true" : "false";
                } finally {
                    return ret ? "true" : "false";

                }
            }
        }
        // Reached only below P for manufacturers that match none of the four vendor checks.
        return "false";
    }

    /**
     * hasNotchInScreen reads this flag on Android P and later.
     */
    public static void setIsCutout(boolean isCutout) {
        Device.isCutout = isCutout;
    }

    public static boolean getIsCutout() {
        return isCutout;
    }

    /***
     * 是否是TV
     * @param context 上下文
     * @return 是否运行在TV上
     */
    public static boolean isRunTV(Context context) {
        // Uses the context passed in instead of the AppActivity singleton, so it works before that
        // activity exists.
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            Log.d(TAG, "Running on a TV Device");
            return true;
        }
        return false;
    }
}
