/*
 * Drives the QuickSDK channel from both sides and checks what the script would be sent.
 * Script-facing calls go through SDKFacade and Js2Native, while SDK-side events are raised through
 * QuickSDK's notifiers. Each result is read from the log entries under the JavaScript bridge's
 * tag. Every test starts a fresh AppActivity, and static state that outlives it is reset after
 * each test.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The QuickSDK channel and what the game activity does, from the script's calls to what the script
 * is handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    /**
     * One template for every sdkSetData call: %s fills dataType, and all other values are strings
     * so that each can be matched one-for-one against GameRoleInfo.
     */
    private static final String ROLE = "{\"dataType\":\"%s\",\"user_id\":\"r1\",\"user_name\":\"hero\","
            + "\"level\":\"12\",\"server_id\":\"s1\",\"server_name\":\"S One\",\"balance\":\"300\","
            + "\"vip\":\"2\",\"partyName\":\"Guild\",\"power\":\"5000\"}";
    /**
     * %d is the integer amount and %s the price, which is passed as a string such as "6.00".
     */
    private static final String PAY = "{\"item_id\":\"gem\",\"amount\":%d,\"billno\":\"B1\","
            + "\"price\":\"%s\",\"re_url\":\"http://localhost/cb\",\"billno_title\":\"Gems\"}";

    private AppActivity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * The paid flag on the Payment singleton and the static debug flag would otherwise carry over
     * into the next test in the same JVM.
     */
    @After
    public void unpaid() {
        Payment.getInstance().setPaid(false);
        AppActivity.isHaveGameDebugService = false;
    }

    /**
     * The bridge's log entries are in the order the calls were made, so the list's last element is
     * the most recent call.
     */
    private static List<String> scriptCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            calls.add(item.msg);
        }
        return calls;
    }

    private static String lastScriptCall() {
        List<String> calls = scriptCalls();
        // With no calls at all this throws an index error, which fails the test.
        return calls.get(calls.size() - 1);
    }

    @Test
    public void loginHandsTheAccountToTheScript() {
        SDKFacade.sdkLogin("default");
        String call = lastScriptCall();
        // The token is only required to be non-empty and free of quotes, because [^"]+ accepts any
        // such value.
        assertTrue(call, call.matches("vega\\.sdks\\.PlatformInterface\\.getInstance\\(\\)\\.onLogin\\('"
                + "\\{\"result\":0,\"params\":\\{\"platform\":\"Quick3\",\"pf_user_id\":\"guest\",\"token\":\"[^\"]+\"}}'\\)"));
    }

    @Test
    public void loginCancelAndFailureGiveResultOne() {
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        QuickSDK.getInstance().getLoginNotifier().onFailed("-1", "network");
        List<String> calls = scriptCalls();
        // Cancel and failure each produce exactly one call, both with result 1 and no params.
        assertEquals(2, calls.size());
        for (String call : calls) {
            assertEquals("vega.sdks.PlatformInterface.getInstance().onLogin('{\"result\":1}')", call);
        }
    }

    @Test
    public void quoteAndLineBreakAreEscapedForTheScript() {
        QuickSDK.getInstance().getLoginNotifier().onSuccess(new UserInfo("o'neil\nx", "n", "t"));
        // Trace: the name o'neil, a newline and x ends up as o\'neil\\nx in the call. The JSON
        // turns the newline into \n, then the quote and that backslash are each escaped again so
        // the text survives inside the single-quoted script argument.
        assertTrue(lastScriptCall(), lastScriptCall().contains("\"pf_user_id\":\"o\\'neil\\\\nx\""));
    }

    @Test
    public void createRoleReachesTheSdkAsANewRole() {
        SDKFacade.sdkSetData(String.format(ROLE, "createrole"));
        GameRoleInfo role = User.getInstance().getGameRoleInfo();
        // createrole sets the new-role flag, and the fields map user_id to role ID, user_name to
        // role name, level to user level, and balance, vip, partyName and power to their own
        // fields.
        assertTrue(User.getInstance().isCreateRole());
        assertEquals("s1", role.getServerID());
        assertEquals("S One", role.getServerName());
        assertEquals("hero", role.getGameRoleName());
        assertEquals("r1", role.getGameRoleID());
        assertEquals("300", role.getGameBalance());
        assertEquals("2", role.getVipLevel());
        assertEquals("12", role.getGameUserLevel());
        assertEquals("Guild", role.getPartyName());
        assertEquals("5000", role.getGameRolePower());
    }

    @Test
    public void levelUpAndEnterServerAreNotNewRolesAndOtherTypesSendNothing() {
        SDKFacade.sdkSetData(String.format(ROLE, "createrole"));
        // A levelup after createrole clears the new-role flag, and so does loginGameRole below.
        SDKFacade.sdkSetData(String.format(ROLE, "levelup"));
        assertFalse(User.getInstance().isCreateRole());
        SDKFacade.sdkSetData(String.format(ROLE, "createrole"));
        SDKFacade.sdkSetData(String.format(ROLE, "loginGameRole"));
        assertFalse(User.getInstance().isCreateRole());

        GameRoleInfo sent = User.getInstance().getGameRoleInfo();
        // logout is not sent to the SDK, so the very same GameRoleInfo object stays in place.
        SDKFacade.sdkSetData(String.format(ROLE, "logout"));
        assertSame(sent, User.getInstance().getGameRoleInfo());
    }

    @Test
    public void unpaidPaymentGivesOnPayOneWithTheOrderBuilt() {
        SDKFacade.sdkSetData(String.format(ROLE, "loginGameRole"));
        // "6.00" becomes both price and amount 6.0, the count is the amount 60, the description is
        // the amount followed by billno_title, and billno fills both the CP order id and the
        // extras.
        SDKFacade.sdkPay(String.format(PAY, 60, "6.00"));
        OrderInfo order = Payment.getInstance().getOrderInfo();
        assertEquals(60, order.getCount());
        assertEquals("60Gems", order.getGoodsDesc());
        assertEquals(6.0, order.getPrice(), 0);
        assertEquals(6.0, order.getAmount(), 0);
        assertEquals("B1", order.getCpOrderID());
        assertEquals("B1", order.getExtrasParams());
        // An unpaid payment answers onPay with '1', and a paid one answers '0' in the next test.
        assertEquals("vega.sdks.PlatformInterface.getInstance().onPay('1')", lastScriptCall());
    }

    @Test
    public void paidPaymentGivesOnPayZero() {
        Payment.getInstance().setPaid(true);
        SDKFacade.sdkSetData(String.format(ROLE, "loginGameRole"));
        SDKFacade.sdkPay(String.format(PAY, 60, "6"));
        assertEquals("vega.sdks.PlatformInterface.getInstance().onPay('0')", lastScriptCall());
    }

    @Test
    public void withoutAnAmountTheCountIsTenTimesThePriceTruncated() {
        SDKFacade.sdkSetData(String.format(ROLE, "loginGameRole"));
        // With amount 0 the count falls back to the price: 0.99 × 10 = 9.9, truncated to 9, while
        // the description still uses the raw amount and reads "0Gems".
        SDKFacade.sdkPay(String.format(PAY, 0, "0.99"));
        OrderInfo order = Payment.getInstance().getOrderInfo();
        assertEquals(9, order.getCount());
        assertEquals("0Gems", order.getGoodsDesc());
    }

    @Test
    public void logoutGivesOnLogoutZero() {
        SDKFacade.sdkLogout();
        assertEquals("vega.sdks.PlatformInterface.getInstance().onLogout('0')", lastScriptCall());
    }

    @Test
    public void switchAccountRaisedByTheSdkReachesTheScript() {
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "second", "tk2"));
        // Switch-account results go to vega.sdks.instance rather than PlatformInterface, but the
        // JSON has the same shape as a login result.
        assertEquals("vega.sdks.instance.onSwitchAccount('{\"result\":0,\"params\":"
                + "{\"platform\":\"Quick3\",\"pf_user_id\":\"u2\",\"token\":\"tk2\"}}')", lastScriptCall());
    }

    @Test
    public void exitAsksAndConfirmingFinishesTheGame() {
        SDKFacade.sdkExitGame();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's handler is posted to the main looper, so the test idles the looper before
        // checking whether the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancellingTheExitDialogKeepsTheGame() {
        SDKFacade.sdkExitGame();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button only dismisses the dialog and leaves the activity running.
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backKeyIsLeftToTheScript() {
        activity.onBackPressed();
        assertEquals("vega.sdks.instance.onBackPressed()", lastScriptCall());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void multiTouchSwitchReachesTheEngineView() {
        Js2Native.setMuitiTouchEnabled(false);
        // The static Js2Native call reaches the running activity's GL view, so the state read back
        // here is the engine's own.
        assertFalse(activity.getGLSurfaceView().isMultipleTouchEnabled());
        Js2Native.setMuitiTouchEnabled(true);
        assertTrue(activity.getGLSurfaceView().isMultipleTouchEnabled());
    }

    @Test
    public void debugServiceFlagIsAnsweredByBothClasses() {
        // Flipping the static flag changes both answers without restarting the activity, so both
        // read it on every call.
        assertFalse(SDKFacade.isHaveGameDebugService());
        AppActivity.isHaveGameDebugService = true;
        assertTrue(SDKFacade.isHaveGameDebugService());
        assertTrue(Js2Native.isHaveGameDebugService());
    }

    @Test
    public void scriptLogReachesLogcat() {
        // The tag and the message reach Logcat unchanged, as a single entry.
        SDKFacade.vegaLog("GameScript", "stage 3 loaded");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GameScript");
        assertEquals(1, logs.size());
        assertEquals("stage 3 loaded", logs.get(0).msg);
    }
}
