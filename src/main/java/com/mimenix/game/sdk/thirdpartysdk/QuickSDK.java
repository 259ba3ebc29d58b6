/*
 * Connects the QuickSDK channel SDK to the game's third-party SDK contract. init registers one
 * notifier for each SDK event (init, login, logout, account switch, payment, exit) and then starts
 * the SDK with the game activity. The notifiers turn SDK results into JSON objects or integer
 * codes, which they send to the script side through Coscos2dxBrigeUtils. setUserInfo decodes the
 * role JSON into the static mPlayerInfo and reports it to the SDK; sdkPay reads the same field, so
 * role data must be set before any payment. Exit either calls the SDK directly or first asks the
 * player through a local dialog.
 */
package com.mimenix.game.sdk.thirdpartysdk;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.quicksdk.Payment;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.mimenix.game.sdk.interfaces.SDKInterface;
import com.mimenix.game.sdk.model.PayInfo;
import com.mimenix.game.sdk.model.PlayerData;
import com.mimenix.game.sdk.model.PlayerInfo;
import com.mimenix.game.sdk.utils.Coscos2dxBrigeUtils;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKBase;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickSDK extends SDKBase implements SDKInterface.ThirdPartySDKInterface{
    private static String LOG_TAG = "QuickSDK";

    private static final int REQUESTCODE = 998;
    /**
     * Static, so every instance shares it; it stays null until setUserInfo runs, and sdkPay reads
     * it without a check.
     */
    private static PlayerInfo mPlayerInfo;

    /**
     * Registers the notifiers before Sdk.init so that results from initialisation itself are
     * caught. Uses the current AppActivity rather than the Application argument, so the activity
     * must already exist. Always returns false; success or failure is reported only through the
     * InitNotifier.
     */
    public boolean init(Application application) {initQkNotifiers();
        Sdk.getInstance().init(AppActivity.getInstance(), "YOUR_QUICKSDK_PRODUCT_CODE",
                "YOUR_QUICKSDK_PRODUCT_KEY");
        return false;
    }

    /**
     * The QuickSDK singleton is written with its full package name because its simple name is the
     * same as this class. Each setter returns the singleton, which lets the registrations be
     * chained.
     */
    private void initQkNotifiers() {
        // 初始化
        com.quicksdk.QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                // A successful init is only logged; nothing is sent to the game.
                vegaLog("初始化成功");

            }

            @Override
            public void onFailed(String code, String msg) {
                vegaLog("初始化失败:"+ code);
            }
        })
                // 登陆
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // A null userInfo sends nothing to the game, so the script receives no
                        // login result at all.
                        if (null != userInfo) {
                            vegaLog( "登陆成功\n\r" + "UserID:  "
                                    + userInfo.getUID() + "\n\r" + "UserName:  "
                                    + userInfo.getUserName());
                            // Builds
                            // {"result":0,"params":{"platform":"Quick3","pf_user_id":<uid>,"token":<token>}}
                            // for the script-side login handler.
                            JSONObject loginInfo = new JSONObject();
                            JSONObject params = new JSONObject();
                            try {
                                loginInfo.put("result", 0);
                                params.put("platform","Quick3");
                                params.put("pf_user_id",userInfo.getUID());
                                params.put("token",userInfo.getToken());
                                loginInfo.put("params", params);
                            } catch (JSONException e) {
                                // A JSONException is only printed, so the object built up to that
                                // point is still sent.
                                e.printStackTrace();
                            }
                            Coscos2dxBrigeUtils.notifyGameLogin(loginInfo);
                        }
                    }

                    @Override
                    public void onCancel() {
                        vegaLog("取消登陆");
                        JSONObject loginInfo = new JSONObject();
                        try {
                            loginInfo.put("result", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Coscos2dxBrigeUtils.notifyGameLogin(loginInfo);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        vegaLog("登陆失败:" + code);
                        JSONObject loginInfo = new JSONObject();
                        try {
                            loginInfo.put("result", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Coscos2dxBrigeUtils.notifyGameLogin(loginInfo);
                    }
                })

                        // 注销
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        vegaLog("注销成功");
                        // Only a successful logout reaches the game, as code 0; a failed logout is
                        // just logged.
                        Coscos2dxBrigeUtils.notifyGameLogout(0);
                    }
                    @Override
                    public void onFailed(String code, String msg) {
                        vegaLog("注销失败:" + code);
                    }
                })

                        // 切换账号
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        if (null != userInfo) {
                            vegaLog("切换账号成功\n\r" + "UserID:  "
                                    + userInfo.getUID() + "\n\r" + "UserName:  "
                                    + userInfo.getUserName());
                            // Sends the same payload as a successful login, but through the
                            // switch-account bridge call.
                            JSONObject loginInfo = new JSONObject();
                            JSONObject params = new JSONObject();
                            try {
                                loginInfo.put("result", 0);
                                params.put("platform","Quick3");
                                params.put("pf_user_id",userInfo.getUID());
                                params.put("token",userInfo.getToken());
                                loginInfo.put("params", params);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Coscos2dxBrigeUtils.notifyGameSwitchAccount(loginInfo);
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // Failed or cancelled account switches are only logged, and the game is
                        // not told.
                        vegaLog("切换账号失败:" + code);
                    }

                    @Override
                    public void onCancel() {
                        vegaLog("取消切换账号");
                    }
                })

                        // 支付
                .setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID,
                                          String extrasParams) {
                        vegaLog("支付成功" + "，sdkOrderID:"
                                + sdkOrderID + ",cpOrderID:" + cpOrderID);
                        // The game receives 0 for a successful payment and 1 for both a cancelled
                        // and a failed one.
                        Coscos2dxBrigeUtils.notifyGamePay(0);
                    }

                    @Override
                    public void onCancel(String cpOrderID) {
                        vegaLog("支付取消" + "，cpOrderID:" + cpOrderID);
                            Coscos2dxBrigeUtils.notifyGamePay(1);
                    }

                    @Override
                    public void onFailed(String cpOrderID, String msg,
                                         String extrasParams) {
                        vegaLog("支付失败:" + "pay failed,cpOrderID:"
                                + cpOrderID + ",message:" + msg);
                        Coscos2dxBrigeUtils.notifyGamePay(1);
                    }

                })

                        // 退出
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        // Closing the activity is the only effect of a successful exit, whether it
                        // began with the SDK's dialog or the local one.
                        AppActivity.getInstance().finish();
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        vegaLog("退出失败：" + code);
                    }
                });
    }


    /**
     * Decodes the role JSON, fills a GameRoleInfo from it, and picks the report mode from
     * dataType. For example, {"dataType":"createrole",...} reports with the creation flag true,
     * while "levelup" and "loginGameRole" report with false. Any other value reports nothing. The
     * fields not taken from PlayerInfo are fixed values, and sdkPay repeats this same mapping, so
     * a change here has to be made there too.
     */
    public void setUserInfo(String jsonStr){
        // The shared role is replaced before dataType is checked, so even an unreported type
        // changes the role that later payments use.
        mPlayerInfo = new Gson().fromJson(jsonStr, PlayerInfo.class);
        String dataType = mPlayerInfo.getDataType();
        GameRoleInfo gamerole = new GameRoleInfo();
        gamerole.setServerID(mPlayerInfo.getZoneId());
        gamerole.setServerName(mPlayerInfo.getZoneName());
        gamerole.setGameRoleName(mPlayerInfo.getRoleName());
        gamerole.setGameRoleID(mPlayerInfo.getRoleId());
        gamerole.setGameBalance(mPlayerInfo.getBalance());
        gamerole.setVipLevel(mPlayerInfo.getVip());
        gamerole.setGameUserLevel(mPlayerInfo.getRoleLevel());
        gamerole.setPartyName(mPlayerInfo.getPartyName());
        gamerole.setRoleCreateTime("0"); // 角色创建时间
        gamerole.setPartyId("0"); // 工会ID
        gamerole.setGameRoleGender("男"); // 角色性别
        gamerole.setGameRolePower(mPlayerInfo.getPower()); // 角色战力
        gamerole.setPartyRoleId("0"); // 角色在帮会的ID
        gamerole.setPartyRoleName("无"); // 角色在帮会的名称
        gamerole.setProfessionId("0"); // 角色职业ID
        gamerole.setProfession("无"); // 角色职业名称
        gamerole.setFriendlist("无");
        if (dataType.equals(PlayerData.DATA_TYPE_CREATE_ROLE)) {
            vegaLog(LOG_TAG, "SDK -------->> parsePlayerInfo DATA_TYPE_CREATE_ROLE:");
            // The third argument is true only for role creation.
            User.getInstance().setGameRoleInfo(AppActivity.getInstance(), gamerole, true);
        }
        else if (dataType.equals(PlayerData.DATA_TYPE_LEVEL_UP)) {
            vegaLog(LOG_TAG, "SDK -------->> parsePlayerInfo DATA_TYPE_LEVEL_UP:");
            User.getInstance().setGameRoleInfo(AppActivity.getInstance(), gamerole, false);
        }
        else if (dataType.equals(PlayerData.DATA_TYPE_ENTER_SERVER)) {
            vegaLog(LOG_TAG, "SDK -------->> parsePlayerInfo DATA_TYPE_ENTER_SERVER:");
            User.getInstance().setGameRoleInfo(AppActivity.getInstance(), gamerole, false);
        }
    }

    /**
     * Calls Sdk.init again after any permission result, whatever the request code or whether
     * permission was granted.
     */
    public void onActRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int phonestatePermission = grantResults[0];
        Sdk.getInstance().init(AppActivity.getInstance(), "YOUR_QUICKSDK_PRODUCT_CODE",
                "YOUR_QUICKSDK_PRODUCT_KEY");
    }

    /**
     * loginType is only logged. The SDK login call is posted to the activity's UI thread, and its
     * result comes back through the LoginNotifier registered in init.
     */
    public void sdkLogin(String loginType) {
        vegaLog(LOG_TAG,"SDK -------->> sdkLogin " +loginType);
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                User.getInstance().login(AppActivity.getInstance());
            }
        });
    }
    /**
     * Unlike login, this runs on the caller's thread; the outcome arrives through the
     * LogoutNotifier.
     */
    public void sdkLogout() {
        User.getInstance().logout(AppActivity.getInstance());
    }

    /**
     * Decodes the payment JSON and sends an order, together with the current role, to the QuickSDK
     * payment call. It needs setUserInfo to have run first and needs a numeric price. For example,
     * price "6" with amount 3 gives a count of 3, while price "6" with no amount gives 6.0 * 10 =
     * 60.
     */
    public void sdkPay(String jsonStr) {
        vegaLog(LOG_TAG, "SDK -------->> sdkPay: "+ jsonStr);
        PayInfo payInfo  = new Gson().fromJson(jsonStr, PayInfo.class);

        GameRoleInfo gamerole = new GameRoleInfo();
        gamerole.setServerID(mPlayerInfo.getZoneId());
        gamerole.setServerName(mPlayerInfo.getZoneName());
        gamerole.setGameRoleName(mPlayerInfo.getRoleName());
        gamerole.setGameRoleID(mPlayerInfo.getRoleId());
        gamerole.setGameBalance(mPlayerInfo.getBalance());
        gamerole.setVipLevel(mPlayerInfo.getVip());
        gamerole.setGameUserLevel(mPlayerInfo.getRoleLevel());
        gamerole.setPartyName(mPlayerInfo.getPartyName());
        gamerole.setRoleCreateTime("0"); // 角色创建时间
        gamerole.setPartyId("0"); // 工会ID
        gamerole.setGameRoleGender("男"); // 角色性别
        gamerole.setGameRolePower(mPlayerInfo.getPower()); // 角色战力
        gamerole.setPartyRoleId("0"); // 角色在帮会的ID
        gamerole.setPartyRoleName("无"); // 角色在帮会的名称
        gamerole.setProfessionId("0"); // 角色职业ID
        gamerole.setProfession("无"); // 角色职业名称
        gamerole.setFriendlist("无");
        int count = payInfo.getAmount();
        OrderInfo order = new OrderInfo();
        order.setGoodsID(payInfo.getItem_id());
        order.setGoodsName(payInfo.getBillno_title());
        // Joins the count and the title as text: a count of 3 and the title "Gold" give "3Gold".
        order.setGoodsDesc(count+payInfo.getBillno_title());
        order.setCpOrderID(payInfo.getBillno()); // 订单号
        // The same parsed price is set as the unit price here and as the order total below,
        // whatever the count is.
        order.setPrice(Double.valueOf(payInfo.getPrice()));
        Double money = Double.valueOf(payInfo.getPrice()) ;
        if(count>0){
            order.setCount(count );
        }else {
            // 未给数量时按价格的十倍计算
            order.setCount((int) (money * 10.0));
        }
        order.setAmount(money);  // 订单总金额
        order.setCallbackUrl(payInfo.getCallbackUrl()); // 支付回调地址
        // The bill number is sent both as the CP order ID and as the extras parameter.
        order.setExtrasParams(payInfo.getBillno()); // 用户自定义参数
        // The outcome comes back through the PayNotifier, which sends 0 or 1 to the game.
        Payment.getInstance().pay(AppActivity.getInstance(), order, gamerole);
    }

    /**
     * When the SDK provides its own exit dialog, exit is called at once. Otherwise a local confirm
     * dialog asks the player first: "确定" calls exit, and "取消" has no listener, so it just closes
     * the dialog. A successful exit then closes the activity through the ExitNotifier.
     */
    public void sdkExitGame() {
        if (com.quicksdk.QuickSDK.getInstance().isShowExitDialog())
            Sdk.getInstance().exit(AppActivity.getInstance());
        else
            new AlertDialog.Builder(AppActivity.getInstance()).setTitle("退出").setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit(AppActivity.getInstance());
                        }
                    }).setNegativeButton("取消", null).show();
    }

    /**
     * Writes to Logcat at debug level under this class's tag.
     */
    private void vegaLog(String content) {
        Log.d(LOG_TAG, content);
    }

    /**
     * Empty; all SDK listeners are registered in init instead.
     */
    @Override
    public void initListener() {

    }

    /**
     * Does no setup and returns false; the SDK is started only from init.
     */
    @Override
    public boolean initWithActivity(AppActivity act) {
        return false;
    }

    /**
     * The lifecycle callbacks from here through onActResult have empty bodies, so this adapter
     * forwards none of these events to QuickSDK.
     */
    @Override
    public void onActStart() {

    }

    @Override
    public void onActResume() {

    }

    @Override
    public void onActPause() {

    }

    @Override
    public void onActStop() {

    }

    @Override
    public void onActDestroy() {

    }

    @Override
    public void onActRestart() {

    }

    @Override
    public void onActBackPressed() {

    }

    @Override
    public void onActNewIntent(Intent intent) {

    }

    @Override
    public void onActSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onActConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onActResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Writes to Logcat at debug level under the given tag, for the script's log calls and the
     * setUserInfo, sdkLogin and sdkPay messages.
     */
    @Override
    public void vegaLog(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Empty; the SDK is started from init.
     */
    @Override
    public void sdkInit() {

    }

    @Override
    public void sdkLoginCheck(String openId, String openKey, String pf) {

    }

    /**
     * Empty, although account switches started by the SDK are still reported through the
     * SwitchAccountNotifier.
     */
    @Override
    public void sdkSwitchAccount() {

    }

    @Override
    public void sdkUserCenter(String couponUrl) {

    }

    @Override
    public void sdkLineShare(String shareString) {

    }

    @Override
    public void sdkFBShare(String shareData) {

    }

    /**
     * The channel and product getters here, and regetBiChannel below, all return null, so their
     * callers must handle a null value.
     */
    @Override
    public String regetChannelId() {
        return null;
    }

    @Override
    public String regetChannel() {
        return null;
    }

    @Override
    public String regetProductId() {
        return null;
    }

    /**
     * The hot-update, version, launch, logo and announcement methods from here down have empty
     * bodies.
     */
    @Override
    public void sdkBeginHotUpdate(String initStr) {

    }

    @Override
    public void sdkEndHotUpdate(String serverInfoStr) {

    }

    @Override
    public void sdkCheckVersion() {

    }

    @Override
    public void sdkLaunchGame() {

    }

    @Override
    public void sdkGameLogo() {

    }

    @Override
    public void sdkOpenAnnouncement() {

    }

    @Override
    public void sdkCloseAnnouncement() {

    }

    @Override
    public String regetBiChannel() {
        return null;
    }

}
