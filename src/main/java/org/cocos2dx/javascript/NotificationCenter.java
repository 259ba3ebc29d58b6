/*
 * Broadcast receiver that turns the alarms scheduled by Js2Native into visible notifications.
 * onReceive ignores intents whose action differs from the scheduling action, reads the title and
 * message extras, and passes them to showNotification. That method posts a notification that opens
 * AppActivity when tapped.
 */
package org.cocos2dx.javascript;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

public class NotificationCenter extends BroadcastReceiver {

  public static int notificationId = 1;

  @Override
  public void onReceive(Context context, Intent intent) {

    Log.i("NOTIFICATION ", "## vega1 onReceive");

    Bundle bundle = intent.getExtras();
    if (!intent.getAction().equals("vega_huluwa_notification")) {
      return;
    }
    String title = "";
    String message = "";

    // Without extras the notification is still shown, with an empty title and text.
    if (bundle != null)
    {
      title = bundle.getString("title");
      message = bundle.getString("message");
      Log.i("NOTIFICATION", "local message: " + message);
    }

    showNotification(context, title, message);
  }

  public void showNotification(Context context, String title, String content)
  {
    NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

    //需要跳转到的页面
    Intent intent = new Intent(context, AppActivity.class);

    //点击通知跳转到的页面关键代码
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    Notification.Builder builder = new Notification.Builder(context);
    builder.setSmallIcon(context.getApplicationInfo().icon)
        .setContentTitle(title)//设置通知栏标题
        .setContentText(content) //设置通知栏显示内容
        .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示
        .setContentIntent(pendingIntent); //关键代码。

    // From Android O a notification must name a channel, so the channel is created here on every
    // post. Creating a channel with an existing id does not add a second one.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String channelId="channel_id";
      builder.setChannelId(channelId);
      String name="channel_name";
      int importance= NotificationManager.IMPORTANCE_DEFAULT;
      NotificationChannel YingKeMeiChannel = new NotificationChannel(channelId, name,importance);

      // 配置通知渠道的属性：绕过请勿打扰模式
      YingKeMeiChannel.setBypassDnd(true);
      // 锁屏界面上不显示通知
      YingKeMeiChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
      // 开启通知指示灯
      YingKeMeiChannel.enableLights(true);
      // 设置在此渠道上发生通知时振动。
      YingKeMeiChannel.enableVibration(true);

      // 在系统中创建此频道
      notificationManager.createNotificationChannel(YingKeMeiChannel);
    }
    Notification notification = builder.build();
    // defaults is set on the already built Notification, so only the default sound is applied.
    notification.defaults = Notification.DEFAULT_SOUND;//设置为默认的声音
    // Every post uses id 0, so a new notification replaces whichever one from this app is still
    // shown.
    notificationManager.notify(0,notification);
  }
}
