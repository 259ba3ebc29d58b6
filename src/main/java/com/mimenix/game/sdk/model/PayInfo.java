/*
 * Holds one payment request that Gson decodes from JSON in QuickSDK.sdkPay, which then copies its
 * fields into a QuickSDK order. Gson matches JSON keys to the field names, not the accessor names.
 * So the request must use keys such as zone, roleid and re_url, even though the accessors are
 * called ZoneId, RoleId and CallbackUrl.
 */
package com.mimenix.game.sdk.model;

public class PayInfo {
    private String item_id;
    /**
     * Stays 0 when the JSON has no amount key; sdkPay then works out the order count from the
     * price.
     */
    private int amount;
    private String zone;
    private String billno;
    private String roleid;
    /**
     * Kept as text; sdkPay parses it with Double.valueOf, so it must hold a decimal number such as
     * "6" or "6.99".
     */
    private String price;
    private String re_url;
    /**
     * sdkPay uses this as the goods name, and prefixes it with the count to build the goods
     * description.
     */
    private String billno_title;

    /**
     * Every value is wrapped in single quotes, including the int amount, which gives amount='3'
     * for an amount of 3.
     */
    @Override
    public String toString() {
        return "PayInfo{" +
                "item_id='" + item_id + '\'' +
                ", amount='" + amount + '\'' +
                ", zone='" + zone + '\'' +
                ", billno='" + billno + '\'' +
                ", roleid='" + roleid + '\'' +
                ", price='" + price + '\'' +
                ", re_url='" + re_url + '\'' +
                ", billno_title='" + billno_title + '\'' +
                '}';
    }

    public String getBillno_title() {
        return billno_title;
    }

    public void setBillno_title(String billno_title) {
        this.billno_title = billno_title;
    }
    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }
    public String getItem_id() {
        return item_id;
    }

    public void setZoneId(String zone) {
        this.zone = zone;
    }
    public String getZoneId() {
        return zone;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }
    public String getBillno() {
        return billno;
    }

    public void setRoleId(String roleid) {
        this.roleid = roleid;
    }
    public String getRoleId() {
        return roleid;
    }

    public int getAmount() {
        return amount;
    }
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getPrice() {
        return price;
    }
    public void setPrice(String price) {
        this.price = price;
    }

    public void setCallbackUrl(String re_url) {
        this.re_url = re_url;
    }
    public String getCallbackUrl() {
        return re_url;
    }
}
