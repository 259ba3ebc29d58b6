/*
 * Runs a single walk-through with no assertions: it prints the application class and device facts,
 * starts AppActivity, then performs a login, sends role data and makes one payment, in the order
 * the game script uses. It fails only if one of these calls throws.
 */
package org.cocos2dx.javascript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, under Robolectric: the manifest's application, then AppActivity, with Logcat shown;
 * then, as the game's script does after start, a login, role data and one payment.
 * Run it with: mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() {
        // Streams every Logcat line to stdout, so the SDK and bridge output appears in the run's
        // console.
        ShadowLog.stream = System.out;
        System.out.println("application " + RuntimeEnvironment.getApplication().getClass().getName()
                + ": device id " + Device.getDeviceId() + ", package_id " + Device.getPackageId()
                + ", locale " + Device.getLocale() + ", resolution " + Device.getResolution());
        Robolectric.buildActivity(AppActivity.class).setup();

        SDKFacade.sdkLogin("default");
        // This role carries no partyName, unlike the ChannelTest role.
        SDKFacade.sdkSetData("{\"dataType\":\"loginGameRole\",\"user_id\":\"10001\",\"user_name\":\"hero\","
                + "\"level\":\"12\",\"server_id\":\"1\",\"server_name\":\"S1\",\"balance\":\"300\","
                + "\"vip\":\"2\",\"power\":\"5000\"}");
        // re_url is empty here, and the payment still goes through sdkPay.
        SDKFacade.sdkPay("{\"item_id\":\"gem60\",\"amount\":60,\"zone\":\"1\",\"billno\":\"B0001\","
                + "\"roleid\":\"10001\",\"price\":\"6\",\"re_url\":\"\",\"billno_title\":\"Gems\"}");
    }
}
