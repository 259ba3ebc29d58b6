/*
 * Stand-in for QuickSDK's order (a billing service that is not rebuilt here): it keeps what the
 * game sets.
 */
package com.quicksdk.entity;

/**
 * Holds an order's fields exactly as set, with nothing checked; amount is stored on its own and is
 * not derived from price times count.
 */
public class OrderInfo {

    private String goodsID;
    private String goodsName;
    private String goodsDesc;
    private String cpOrderID;
    private double price;
    private int count;
    private double amount;
    private String callbackUrl;
    private String extrasParams;

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public String getExtrasParams() {
        return extrasParams;
    }
}
