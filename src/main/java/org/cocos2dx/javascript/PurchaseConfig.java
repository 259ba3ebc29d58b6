/*
 * Mutable static fields and constants holding payment settings, shared by whatever code reads
 * them. They cover the current product, price, bill and role details, channel identifiers and key
 * strings.
 */
package org.cocos2dx.javascript;

public class PurchaseConfig {
    public final static boolean DEBUG_LOG = true;

    /**
     * Payment channels a purchase can be routed through.
     */
    public enum ChannelType {
        CHANNEL_ANDROID_ALIPAY,
        CHANNEL_ANDROID_WECHAT,
        CHANNEL_ANDROID_IAPPPAY
    };

    //商品Id
    public static String productId = "";
    //商品id
    public static int waresid = 20;
    //商品价格
    public static float price = 0;
    // 支付结果通知地址
    public static String notifyurl = "";
    public static String appId = "";
    public static String CHANNELID = "vega_hlw";
    public static String billno = "";

    public static String billnoTitle = "";

    //充值角色id
    public static String roleId = "";
    //充值角色所在游戏区服
    public static String zoneId = "1";

    /**
     * appid is a final constant and is distinct from the mutable appId field above, since the two
     * names differ only in case.
     */
    public final static String appid = "YOUR_APP_ID";
    public static String WECHATAPPID = "YOUR_WECHAT_APP_ID";
    public final static String version = "";
    //订单信息
    public static String orderInfo = "";
    //商户私钥
    public final static String privateKey = "YOUR_PRIVATE_KEY";
    //商户公钥
    public final static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCOZDZuZYN8ZpwGP2uE9dpODzfaKSTOtKDQaHFxf4xyExnTe0+D/8vyZuac4oFAg9iHW84nki/kyk/GbLEnW/sbfJxblRLmH0Ji+rItyYm/4VU6vlqqyL97fVJS/iRM9vBq94ysJpZQHABFkQycdK5GfUc2Wesj+758Ud5bOFwxFwIDAQAB";

}
