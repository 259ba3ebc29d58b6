/*
 * Application subclass that, when the app process starts, gathers device and build settings into
 * the static fields of Device. onCreate calls the parent first and then initDeviceInfo, which
 * gives Device its context and assigns each field from a private helper. Most helpers read a key
 * from the application's manifest meta-data. A failed package lookup logs the key and yields an
 * empty string.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.quicksdk.QuickSdkApplication;

import java.util.Locale;

/**
 * 用户自定义的Application
 */
public class GameApplication extends QuickSdkApplication {
  private static final String TAG = "[AppApplication]";

  @Override
  public void onCreate() {
    // The parent's setup runs before any Device field is filled in.
    super.onCreate();
    initDeviceInfo();
  }


  /**
   * 初始化设备信息
   */
  private void initDeviceInfo() {
    // The context is handed to Device before the fields are assigned, and each later line stores
    // one helper result.
    Device.setContext(this);
    Device.deviceId = getGameDeviceId();  // 设备id
    Device.packageId = getPackageId(); // manifest中的package_id
    Device.mac = getMac();  // mac
    Device.resolution = getResolution(); // 分辨率
    Device.carrierName = getCarrierName(); // 运营商
    Device.imei = getImei();
    Device.imsi = getImsi(); // imsi
    Device.needDevide = getNeedDevide();
    Device.locale = getLocale(); // 本地化
    Device.releaseAreaType = getReleaseAreaType();  //  发布的授权地区
    Device.envUrlIndex = getUrlIndex(); // 环境索引
  }

  private String getGameDeviceId() {
    return  DeviceIdUtils.getDeviceId(getApplicationContext());
  }


  /**
   * getString returns the meta-data value only when it is stored as text, so a missing key gives
   * null rather than the empty fallback.
   */
  private String getPackageId() {
    String key = "package_id";
    try {
      ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
          PackageManager.GET_META_DATA);
      return appInfo.metaData.getString(key);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, String.format(Locale.CHINA, "can not find name %s from manifest!", key));
      return "";
    }
  }

  private String getResolution() {
    DisplayMetrics dm = new DisplayMetrics();
    ((WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
    // Width comes first, so a 1080 by 1920 display gives "1080 x 1920".
    return String.format(Locale.CHINA, "%d x %d", dm.widthPixels, dm.heightPixels);
  }

  private String getMac() {
    WifiManager wm = (WifiManager)getSystemService(Context.WIFI_SERVICE);
    return wm.getConnectionInfo().getMacAddress();
  }

  /**
   * Both the carrier name and the IMEI are reported as the fixed text "unKnown".
   */
  private String getCarrierName() {
    return "unKnown";
  }

  private String getImei() {
    return "unKnown";
  }

  private String getImsi() {
    // Without READ_PHONE_STATE granted, the IMSI is reported as an empty string and the system
    // property is not read.
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
      return "";
    }
    return SystemPropertiesProxy.get(getApplicationContext(), "gsm.sim.imsi");
  }

  private String getNeedDevide() {
    String key = "package_need_devide";
    try {
      ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
          PackageManager.GET_META_DATA);
      // Using get with %s turns any stored type into text, so a numeric or boolean value such as 1
      // becomes "1", and a missing key becomes "null".
      return String.format("%s", appInfo.metaData.get(key));
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, String.format(Locale.CHINA, "can not find name %s from manifest!", key));
      return "";
    }
  }

  private String getLocale() {
    String key = "package_locale";
    try {
      ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
          PackageManager.GET_META_DATA);
      // This is the same lookup as the other package_ keys, and only the meta-data name differs.
      return String.format("%s", appInfo.metaData.get(key));
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, String.format(Locale.CHINA, "can not find name %s from manifest!", key));
      return "";
    }
  }

  private String getReleaseAreaType() {
    String key = "package_release_area_type";
    try {
      ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
          PackageManager.GET_META_DATA);
      return String.format("%s", appInfo.metaData.get(key));
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, String.format(Locale.CHINA, "can not find name %s from manifest!", key));
      return "";
    }
  }

  /**
   * As with the other keys, the value comes back as text, so a manifest value of 2 gives "2".
   */
  private String getUrlIndex() {
    String key = "package_env_url_index";
    try {
      ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
          PackageManager.GET_META_DATA);
      return String.format("%s", appInfo.metaData.get(key));
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, String.format(Locale.CHINA, "can not find name %s from manifest!", key));
      return "";
    }
  }

}
