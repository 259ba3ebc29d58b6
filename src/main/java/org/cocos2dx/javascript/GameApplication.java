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
    // Device info is gathered after the superclass setup, once per process start.
    super.onCreate();
    initDeviceInfo();
  }


  /**
   * 初始化设备信息
   */
  private void initDeviceInfo() {
    // The context is handed to Device before any of its fields are filled.
    Device.setContext(this);
    String deviceId = getDeviceId_2();
    Device.deviceId = deviceId;  // 设备id
    String packageId = getPackageId();
    Device.packageId = packageId; // manifest中的package_id
    String mac = getMac();
    Device.mac = mac;  // mac
    String resolution = getResolution();
    Device.resolution = resolution; // 分辨率
    String carrierName = getCarrierName();
    Device.carrierName = carrierName; // 运营商
    String imei = getImei();
    Device.imei = imei;
    String imsi = getImsi();
    Device.imsi = imsi; // imsi
    String isNeedDevide = getNeedDevide();
    Device.needDevide = isNeedDevide;
    String locale = getLocale();
    Device.locale = locale; // 本地化
    String releaseAreaType = getReleaseAreaType();
    Device.releaseAreaType = releaseAreaType;  //  发布的授权地区
    String url = getUrlIndex();
    Device.envUrlIndex = url; // 环境索引
  }

  private String getDeviceId_2() {
    return  DeviceIdUtils.getDeviceId(getApplicationContext());
  }


  private String getPackageId() {
    String message = "package_id";
    try {
      ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
          PackageManager.GET_META_DATA);
      // getString returns null when the value is not a string. A missing package gives "".
      return appInfo.metaData.getString(message);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, String.format(Locale.CHINA, "can not find name %s from manifest!", message));
      return "";
    }
  }

  private String getResolution() {
    DisplayMetrics dm = new DisplayMetrics();
    ((WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
    // For example "1080 x 1920". Locale.CHINA keeps ASCII digits.
    return String.format(Locale.CHINA, "%d x %d", dm.widthPixels, dm.heightPixels);
  }

  private String getMac() {
    WifiManager wm = (WifiManager)getSystemService(Context.WIFI_SERVICE);
    String mac = wm.getConnectionInfo().getMacAddress();
    return mac;
  }

  private String getCarrierName() {
    // This and getImei always return "unKnown".
    return "unKnown";
  }

  private String getImei() {
    return "unKnown";
  }

  private String getImsi() {
    // Returns "" when READ_PHONE_STATE has not been granted.
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
      return "";
    }
    // Reads the system property gsm.sim.imsi.
    String imsi = SystemPropertiesProxy.get(getApplicationContext(), "gsm.sim.imsi");
    return imsi;
  }

  private String getNeedDevide() {
    String message = "package_need_devide";
    try {
      ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
          PackageManager.GET_META_DATA);
      // String.format turns any value type into text. An absent key yields "null", not "". The
      // same holds for the getters below.
      return String.format("%s", appInfo.metaData.get(message));
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, String.format(Locale.CHINA, "can not find name %s from manifest!", message));
      return "";
    }
  }

  private String getLocale() {
    String message = "package_locale";
    try {
      ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
          PackageManager.GET_META_DATA);
      return String.format("%s", appInfo.metaData.get(message));
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, String.format(Locale.CHINA, "can not find name %s from manifest!", message));
      return "";
    }
  }

  private String getReleaseAreaType() {
    String message = "package_release_area_type";
    try {
      ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
          PackageManager.GET_META_DATA);
      return String.format("%s", appInfo.metaData.get(message));
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, String.format(Locale.CHINA, "can not find name %s from manifest!", message));
      return "";
    }
  }

  private String getUrlIndex() {
    String message = "package_env_url_index";
    try {
      ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
          PackageManager.GET_META_DATA);
      return String.format("%s", appInfo.metaData.get(message));
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, String.format(Locale.CHINA, "can not find name %s from manifest!", message));
      return "";
    }
  }

}
