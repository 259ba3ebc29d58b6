/*
 * Tests local features that need a started AppActivity: order records in preferences, channel
 * values, alarm-driven local notifications shown through NotificationCenter, and saving account
 * images to the album. The album path is checked by three effects: a MediaStore insert, a media
 * scanner broadcast and a toast. Posted work is run by idling the main looper before any check.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Order records, channel values, local notifications and the album, in the started app.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalServicesTest {

    private AppActivity activity;
    private Application app;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Shadows of the real system services, so the tests can inspect scheduled alarms and posted
     * notifications.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void ordersAreAddedAndReadBackAsBase64() {
        // Trace: "abc" is stored as YWJj and "xyz" as eHl6, the empty string adds nothing, each
        // entry is "billno:" plus the Base64 text and a newline, and entries are joined by commas.
        SDKFacade.addAndSaveOrderInfo("abc");
        SDKFacade.addAndSaveOrderInfo("");
        SDKFacade.addAndSaveOrderInfo("xyz");
        SDKFacade.saveOrderInfo("B7");
        String saved = SDKFacade.readOrderInfo();
        assertEquals("billno:YWJj\n,billno:eHl6\n", saved);
        // Splitting on commas gives the two entries back, and the trailing newline left after
        // "billno:" does not stop them decoding.
        String[] entries = saved.split(",");
        assertEquals("abc", SDKFacade.unencodingBase64String(entries[0].substring("billno:".length())));
        assertEquals("xyz", SDKFacade.unencodingBase64String(entries[1].substring("billno:".length())));
        // saveOrderInfo writes the value into a preferences file named after the value, under a
        // key that is also the value.
        assertEquals("B7", app.getSharedPreferences("B7", Context.MODE_PRIVATE).getString("B7", null));
    }

    @Test
    public void channelValuesAreKeptAsSet() {
        // The BI channel reads "no" until it is set.
        assertEquals("no", SDKFacade.getBIChannel());
        SDKFacade.setBIChannel("bi1");
        SDKFacade.setChannelId("c2");
        SDKFacade.setProductId("p3");
        SDKFacade.setChannel("quick");
        assertEquals("bi1", SDKFacade.getBIChannel());
        assertEquals("c2", SDKFacade.getChannelId());
        assertEquals("p3", SDKFacade.getProductId());
        assertEquals("quick", SDKFacade.getChannel());
    }

    @Test
    public void scheduledNotificationIsShownWhenItsAlarmFiresAndCancelRemovesIt() throws Exception {
        long before = System.currentTimeMillis();
        // The interval "60" is in seconds, so the RTC_WAKEUP alarm is due about 60000 ms from now;
        // the check brackets it between the start time plus 60000 and the current time plus 60000.
        Js2Native.scheduleLocalNotifications("7", "60", "Energy full", "Come back and play");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() >= before + 60000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 60000);

        // Sending the alarm's PendingIntent delivers the broadcast to NotificationCenter, which
        // posts the notification once the looper is idled.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = notifications().get(0);
        assertEquals("Energy full", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back and play", shown.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(shown.getSmallIcon());

        // Cancelling with the same id removes the scheduled alarm.
        Js2Native.cancelLocalNotifications("7");
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void reschedulingAnIdShowsTheNewTextAndCancelWorksAfterARestart() throws Exception {
        Js2Native.scheduleLocalNotifications("9", "60", "Old title", "Old text");
        // Only one alarm fires for the repeated id, and it carries the second title and text.
        Js2Native.scheduleLocalNotifications("9", "60", "New title", "New text");
        alarms().peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("New title", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New text", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));

        // Clearing the private static oAlarmManager field simulates a restart in which that field
        // is empty; cancel still removes the alarm while the field is null.
        Field manager = Js2Native.class.getDeclaredField("oAlarmManager");
        manager.setAccessible(true);
        manager.set(null, null);
        Js2Native.cancelLocalNotifications("9");
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void nonNumericIntervalSetsNoAlarmAndOtherActionsShowNothing() {
        // A non-numeric interval sets no alarm and throws nothing back to the script.
        Js2Native.scheduleLocalNotifications("8", "soon", "t", "m");
        assertNull(alarms().peekNextScheduledAlarm());

        // Even with a title and message, an intent with another action posts no notification.
        Intent other = new Intent(app, NotificationCenter.class).setAction("another_action")
                .putExtra("title", "t").putExtra("message", "m");
        new NotificationCenter().onReceive(app, other);
        assertTrue(notifications().isEmpty());
    }

    /**
     * Writes a real 4×4 PNG into the folder under filesDir that the save methods read from.
     */
    private File accountImage(String name) throws Exception {
        File folder = new File(activity.getFilesDir(), "xiyou_h5");
        folder.mkdirs();
        File image = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }

    /**
     * Idles the looper first because the toast is posted there, then checks the toast, the
     * MediaStore display name and the scanner broadcast for the file's URI.
     */
    private void assertSavedToAlbum(File image, String toast) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(image.getName(), shadowOf(app.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(image), scan.getData());
    }

    @Test
    public void accountImageIsSavedToTheAlbumFromSdkFacade() throws Exception {
        File image = accountImage("acc1.png");
        SDKFacade.onSaveUserInfoToAlbums("acc1.png");
        // The SDKFacade path and the Js2Native path show different toast texts.
        assertSavedToAlbum(image, "成功保存图片信息");
    }

    @Test
    public void accountImageIsSavedToTheAlbumFromJs2Native() throws Exception {
        File image = accountImage("acc2.png");
        Js2Native.onSaveUserInfoToAlbums("acc2.png");
        assertSavedToAlbum(image, "保存账户信息成功");
    }

    @Test
    public void unreadableAccountImageIsNotReportedAsSaved() throws Exception {
        File folder = new File(activity.getFilesDir(), "xiyou_h5");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "broken.png"))) {
            out.write("not an image".getBytes());
        }
        // When invalid image data is not allowed, the broken file fails to decode, so neither
        // entry point shows a toast.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        SDKFacade.onSaveUserInfoToAlbums("broken.png");
        Js2Native.onSaveUserInfoToAlbums("broken.png");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void missingAccountImageSavesNothing() {
        // A missing file produces no toast, no MediaStore insert and no broadcast.
        SDKFacade.onSaveUserInfoToAlbums("none.png");
        Js2Native.onSaveUserInfoToAlbums("none.png");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
