/*
 * Static entry points called from the game's script layer for native work. They copy a saved
 * account image into the gallery, report a debug flag, and schedule or cancel local notifications
 * through AlarmManager. Every method that does native work reaches the app through
 * AppActivity.getInstance(), so that activity must exist. Scheduling stores the AlarmManager in a
 * static field that cancelLocalNotifications reuses, and both build the same broadcast intent to
 * NotificationCenter so a pending alarm can be matched to its cancel call.
 */
package org.cocos2dx.javascript;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.mimenix.game.sdk.utils.ToastUtils;

import java.io.File;

public class Js2Native {

  /**
   * Shared by the schedule and cancel methods, and null until one of them fetches the service.
   */
  private static AlarmManager oAlarmManager;
  private static int notificationCount = 0;
  /* 保存照片到图库 */
  public static void onSaveUserInfoToAlbums(String fileName) {
    String packageId = "";
    try {
      PackageManager pm = AppActivity.getInstance().getPackageManager();
      ApplicationInfo appInfo = pm.getApplicationInfo(AppActivity.getInstance().getPackageName(),
          PackageManager.GET_META_DATA);
      packageId = appInfo.metaData.getString("package_id");
    } catch (PackageManager.NameNotFoundException e) {
      packageId = "";
      e.printStackTrace();
    }
    // The image is looked up as files dir / package_id / fileName, and the package segment is
    // empty when the meta-data lookup threw.
    String path = AppActivity.getInstance().getFilesDir() + File.separator + packageId;
    Log.d("onSaveUserInfoToAlbums", path + File.separator + fileName);

    File file = new File(path + File.separator + fileName);
    if (file.exists()) {
      Log.d("onSaveUserInfoToAlbums", "Account img is exists!");
      Bitmap bitmap = BitmapFactory.decodeFile(path + File.separator + fileName);
      // insertImage copies the decoded bitmap into the media store and returns the new entry's URI
      // string, or null on failure. That result decides whether the success toast is shown.
      String saved = MediaStore.Images.Media.insertImage(AppActivity.getInstance().getContentResolver(), bitmap, fileName, null);
      Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
      AppActivity.getInstance().sendBroadcast(intent);
      if (saved != null) {
        ToastUtils.showTips("保存账户信息成功", Toast.LENGTH_LONG);
      }
    } else {
      Log.d("onSaveUserInfoToAlbums", "Account img is  not exists!");
    }
  }

  //是否拥有游戏调试服务
  public static  boolean isHaveGameDebugService(){

    return  AppActivity.isHaveGameDebugService;
  }

  public static void scheduleLocalNotifications(String identifier, String interval, String alertBody, String notificationBody){
    try{

      Log.i("NOTIFICATION ", "## vega1 scheduleLocalNotifications");

      // interval is in seconds. A non-numeric interval or identifier throws NumberFormatException,
      // which the outer catch prints, and no alarm is set.
      long intervalSeconds = Integer.parseInt(interval);
      System.out.println("NOTIFICATION in scheduleLocalNotifications "
              + " title =" + alertBody + " duration =" + intervalSeconds+"and message is"+notificationBody);
      AppActivity context = AppActivity.getInstance();
      oAlarmManager = (AlarmManager) context
              .getSystemService(Context.ALARM_SERVICE);

      Intent intent = new Intent(context, NotificationCenter.class);
      intent.setAction("vega_huluwa_notification");
      intent.putExtra("title", alertBody);
      intent.putExtra("message", notificationBody);
      // The identifier, parsed as an int, is the request code. Scheduling again with the same
      // identifier updates that PendingIntent's extras and replaces its alarm instead of adding a
      // second one.
      PendingIntent sender = PendingIntent
              .getBroadcast(context, Integer.parseInt(identifier), intent, PendingIntent.FLAG_UPDATE_CURRENT);
      // RTC_WAKEUP uses wall-clock time and wakes the device, so an interval of "60" fires 60,000
      // ms after now.
      oAlarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + intervalSeconds * 1000, sender);
    }catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void cancelLocalNotifications(String notificationId){
    // After a restart no schedule call has set oAlarmManager yet, so it is fetched here; alarms
    // outlive the process.
    if (oAlarmManager == null) {
      oAlarmManager = (AlarmManager) AppActivity.getInstance().getSystemService(Context.ALARM_SERVICE);
    }
    if (oAlarmManager != null) {
      Intent intent = new Intent(AppActivity.getInstance(), NotificationCenter.class);
      // 与定时时使用的 action 一致，才能匹配到已设置的 PendingIntent
      intent.setAction("vega_huluwa_notification");
      // The request code must equal the identifier passed when scheduling. Flags 0 looks up or
      // creates a matching PendingIntent, and cancel removes any alarm registered with it.
      PendingIntent sender = PendingIntent.getBroadcast(AppActivity.getInstance(), Integer.parseInt(notificationId), intent, 0);
      oAlarmManager.cancel(sender);
      Log.i("NOTIFICATION ", "## cancelLocalNotifications success");
    } else {
      Log.i("NOTIFICATION ", "## cancelLocalNotifications failed");
    }
  }


  /**
   * 设置多指触摸状态
   * @param status 当前状态值
   */
  public static void setMuitiTouchEnabled(boolean status) {
    Log.i("setMuitiTouchEnabled ", "Js2Native setMuitiTouchEnabled " + status);
    AppActivity.getInstance().setMuitiTouchEnabled(status);

  }

}
