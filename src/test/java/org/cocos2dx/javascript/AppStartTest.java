/*
 * Checks the values Device reads at startup and what a full AppActivity setup leaves behind: the
 * published instance, the GL view as the first content child, one QuickSDK init and the purchase
 * app id. A second test shows that forwarding a permission result starts the SDK again.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app starts as Android starts it: the manifest's application, then AppActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Counts QuickSDK log entries carrying the message these tests treat as one SDK init, within
     * the logs recorded for the current test.
     */
    private static int sdkInits() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QuickSDK")) {
            if (item.msg.equals("初始化成功")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void appAndGameScreenStart() {
        assertEquals("xiyou_h5", Device.getPackageId());
        assertEquals("1", Device.getNeedDevide());
        assertEquals("zh_CN", Device.getLocale());
        assertEquals("1", Device.getReleaseAreaType());
        assertEquals("0", Device.getUrlIndex());
        // A 32-character lowercase hex id has the same shape as Md5Utils.md5 output.
        assertTrue(Device.getDeviceId(), Device.getDeviceId().matches("[0-9a-f]{32}"));

        // setup() drives create, start and resume, so onInit and the lifecycle forwarding have all
        // run before the checks.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertSame(activity, AppActivity.getInstance());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.getGLSurfaceView(), content.getChildAt(0));
        assertEquals(1, sdkInits());
        assertEquals("10001", PurchaseConfig.appId);
    }

    @Test
    public void permissionResultIsHandedOnToTheSdk() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        activity.onRequestPermissionsResult(998, new String[] {"android.permission.READ_PHONE_STATE"},
                new int[] {0});
        // The count goes from 1 after setup to 2 once the permission result reaches the SDK.
        assertEquals(2, sdkInits());
    }
}
