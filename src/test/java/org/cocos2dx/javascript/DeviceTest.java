/*
 * Tests where the device id is kept and the device facts the script can ask for, with a started
 * AppActivity in each test. The id lives in private preferences and is mirrored to a text file
 * under external storage, which FileUtil reads and writes. The cutout flag is static, so it is
 * cleared after every test.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

/**
 * The device id store and the script's device queries, in the started app.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    private AppActivity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void noCutout() {
        Device.setIsCutout(false);
    }

    /**
     * The same folder and file name that the tests pass to FileUtil.
     */
    private static File idFile() {
        return new File(Environment.getExternalStorageDirectory(), "VEGA_CONFIG/VEGA_DEVICE_ID.txt");
    }

    private static String preferencesId(Context context) {
        return context.getSharedPreferences("VEGA_DEVICE_ID", Context.MODE_PRIVATE).getString("DEVICE_ID", "");
    }

    @Test
    public void deviceIdIsKeptInPreferencesThenCopiedToTheFile() {
        Application app = RuntimeEnvironment.getApplication();
        String id = Device.getDeviceId();
        assertEquals(id, preferencesId(app));
        assertFalse(idFile().exists());

        assertEquals(id, DeviceIdUtils.getDeviceId(app));
        assertEquals(id, FileUtil.ReadFromSDCardFile("VEGA_CONFIG", "VEGA_DEVICE_ID.txt"));
        assertEquals(id, DeviceIdUtils.getDeviceId(app));
        assertEquals(id, FileUtil.ReadFromSDCardFile("VEGA_CONFIG", "VEGA_DEVICE_ID.txt"));
    }

    @Test
    public void theFileIdWinsOverThePreferencesId() {
        // The file is written before DeviceIdUtils is called in this test, and append mode on a
        // missing file simply creates it; the file's value is returned in place of the id that
        // startup put in preferences.
        FileUtil.writeToSDCardFile("VEGA_CONFIG", "VEGA_DEVICE_ID.txt", "id-from-file", "UTF-8", true);
        assertEquals("id-from-file", DeviceIdUtils.getDeviceId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void deviceQueriesAnswerFromTheStartedApp() throws Exception {
        JSONObject info = new JSONObject(SDKFacade.getDeviceInfo());
        // Exactly eight keys are expected, so any extra key fails the test.
        assertEquals(8, info.length());
        for (String key : new String[] {"CpuName", "CpuCores", "CpuKHz", "TotalRam", "AvailableRam",
                "TotalRom", "AvailableRom", "DeviceLevel"}) {
            assertTrue(key, info.has(key));
        }
        assertEquals("zh_CN", SDKFacade.getLocale());
        assertEquals("1", SDKFacade.getReleaseAreaType());
        assertEquals("0", SDKFacade.getUrlIndex());
        assertEquals(Build.CPU_ABI, SDKFacade.getDeviceCpuABI());
        // Robolectric's default build values read as an emulator; adding a dialer for tel: intents
        // and setting a device-like fingerprint and model turns the answer to "false". The test
        // does not show which change alone would be enough.
        assertEquals("true", SDKFacade.isAndroidEmulator());
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "com.android.dialer.Dial";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123456")), dialer);
        ShadowBuild.setFingerprint("brand/phone/phone:15/AP1A/1:user/release-keys");
        ShadowBuild.setModel("Phone 9");
        // This asserts a precondition: the serial keeps its default value throughout.
        assertEquals("unknown", Build.SERIAL);
        assertEquals("false", SDKFacade.isAndroidEmulator());

        assertEquals("2", Device.getVersionCode());
        assertEquals("1.0.4", Device.getVersionName());
        assertTrue(Device.getResolution(), Device.getResolution().matches("\\d+ x \\d+"));
        assertTrue(Device.isFullScreen());
        // The answer is a string, "false" until setIsCutout(true) is called.
        assertEquals("false", Device.hasNotchInScreen());
        Device.setIsCutout(true);
        assertEquals("true", Device.hasNotchInScreen());
        assertFalse(Device.isRunTV(activity));
    }

    @Test
    public void networkTypeIsZeroOnlyOnConnectedWifi() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only an active network that is connected Wi-Fi gives 0; the default network and having
        // no active network both give 1.
        assertEquals(1, Device.getNetworkType());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(0, Device.getNetworkType());
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(1, Device.getNetworkType());
    }

    @Test
    public void tvIsToldByTheUiMode() {
        UiModeManager uiModeManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
        // TV detection follows the UiModeManager's mode type alone.
        shadowOf(uiModeManager).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        assertTrue(Device.isRunTV(activity));
    }

    @Test
    public void deviceNameCapitalisesEachWordOfTheManufacturer() {
        ShadowBuild.setManufacturer("xiaomi inc");
        // The first letter of each space-separated word is uppercased even when it follows a
        // digit, so "3d max" becomes "3D Max".
        assertEquals("Xiaomi Inc", Device.getDeviceName());
        ShadowBuild.setManufacturer("3d max");
        assertEquals("3D Max", Device.getDeviceName());
    }
}
