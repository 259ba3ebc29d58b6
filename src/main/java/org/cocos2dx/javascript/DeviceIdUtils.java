/*
 * Returns a device ID that stays the same across calls, checking an external-storage file first,
 * then SharedPreferences, and generating a new ID only when neither holds one. getDeviceId has to
 * run first because it sets the static mContext that every other method uses. A new ID is built
 * from ANDROID_ID plus one digit per Build field and passed through Md5Utils.md5. It is first
 * saved to preferences, and the next getDeviceId call copies it to the file.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 设备Id工具类
 */
public class DeviceIdUtils {
    private static final String FILE_NAME = "VEGA_DEVICE_ID";
    private static final String KEY = "DEVICE_ID";
    private static final String FILE_DIR = "VEGA_CONFIG";
    /**
     * Starts as "DEVICE_ID_UNKNOWN" and changes only when a stored ID is found; generating a new
     * ID leaves it as it was.
     */
    private static String mLocalDeviceId = "DEVICE_ID_UNKNOWN";
    public static Context mContext;

    /**
     * 获取设备ID
     *
     * @return 设备ID
     */
    public static String getDeviceId(Context context) {
        mContext = context;
        // A stored ID in the file wins even if preferences hold a different one.
        if (checkLocalStorageStatus()) {
            return mLocalDeviceId;
        }

        return produceDeviceId();
    }

    /**
     * 检查本地存储状态
     *
     * @return true/false
     */
    private static boolean checkLocalStorageStatus() {
        if (checkLocalSDInfo()) {
            // The file is read twice, once here and once in the check above.
            mLocalDeviceId = readLocalSDInfo();

            return true;
        } else if (checkLocalSpInfo()) {
            mLocalDeviceId = readLocalSpInfo();

            // An ID found only in preferences is written to the file here, because
            // saveDeviceIdToLocal takes its file branch when preferences are already filled.
            saveDeviceIdToLocal(mLocalDeviceId);

            return true;
        }

        return false;
    }

    /**
     * 保存设备ID到本地存储
     *
     * @param deviceId 设备ID
     */
    public static void saveDeviceIdToLocal(String deviceId) {
        // Writes to only one store per call: preferences if they are empty, otherwise the file if
        // it is empty, otherwise nothing. A generated ID therefore goes to preferences first, and
        // the next getDeviceId call copies it to the file.
        if (!checkLocalSpInfo()) {
            SharedPreferences prefs =
                    mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY, deviceId);
            editor.commit();
        } else {
            if (!checkLocalSDInfo()) {
                // The file is VEGA_DEVICE_ID.txt inside the VEGA_CONFIG directory, written as
                // UTF-8.
                FileUtil.writeToSDCardFile(FILE_DIR, FILE_NAME + ".txt", deviceId,
                        "UTF-8", true);
            }
        }
    }

    /**
     * 检查本地SharedPreferences
     *
     * @return true/false
     */
    public static boolean checkLocalSpInfo() {
        SharedPreferences prefs =
                mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        // The empty default means a stored empty string counts as absent.
        String tmp = prefs.getString(KEY, "");

        if (TextUtils.isEmpty(tmp)) {
            return false;
        }

        return true;
    }

    /**
     * 检查SD卡存储
     *
     * @return true/false
     */
    public static boolean checkLocalSDInfo() {
        String fileDeviceId = FileUtil.ReadFromSDCardFile(FILE_DIR,
                FILE_NAME + ".txt");

        if (TextUtils.isEmpty(fileDeviceId)) {
            return false;
        }

        return true;
    }

    /**
     * 读取SharedPreferences存储的设备ID
     *
     * @return 设备ID
     */
    public static String readLocalSpInfo() {
        SharedPreferences prefs =
                mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        return prefs.getString(KEY, "");
    }

    /**
     * 读取SD卡存储的设备ID
     *
     * @return 设备ID
     */
    public static String readLocalSDInfo() {
        return FileUtil
                .ReadFromSDCardFile(FILE_DIR, FILE_NAME + ".txt");
    }

    /**
     * 生成设备ID
     *
     * @return 设备ID
     */
    public static String produceDeviceId() {
        // ANDROID_ID
        String androidId = Settings.Secure.getString(
                mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // 设备ID
        String deviceInfo = "";

        try {
            // When ANDROID_ID is null or empty, the Build serial is used on its own.
            if (TextUtils.isEmpty(androidId)) {
                deviceInfo = Build.SERIAL;
            } else {
                // Since androidId is a String, each length % 10 is appended as one more digit,
                // giving 13 digits: with a 12-character board and a 6-character brand the text
                // starts androidId + "26".
                deviceInfo = androidId + Build.BOARD.length() % 10
                        + Build.BRAND.length() % 10 + Build.CPU_ABI.length()
                        % 10 + Build.DEVICE.length() % 10
                        + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
                        + Build.ID.length() % 10 + Build.MANUFACTURER.length()
                        % 10 + Build.MODEL.length() % 10
                        + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10
                        + Build.TYPE.length() % 10 + Build.USER.length() % 10;
            }
        } catch (Exception e) {
            e.printStackTrace();

            // A null Build field throws inside the concatenation, and the fixed text is used
            // instead, so every such device gets the same ID.
            deviceInfo = "DEVICE_ID_UNKNOWN";
        }

        // The same value is computed twice: once to save it and once to return it.
        saveDeviceIdToLocal(Md5Utils.md5(deviceInfo));

        return Md5Utils.md5(deviceInfo);
    }

}
