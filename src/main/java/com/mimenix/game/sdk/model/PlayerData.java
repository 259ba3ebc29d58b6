/*
 * Defines the three dataType strings that QuickSDK.setUserInfo compares against to decide how role
 * data is reported.
 */
package com.mimenix.game.sdk.model;

public class PlayerData {

    //角色创建
    public static final String DATA_TYPE_CREATE_ROLE = "createrole";

    //角色升级
    public static final String DATA_TYPE_LEVEL_UP = "levelup";

    //进入游戏
    public static final String DATA_TYPE_ENTER_SERVER = "loginGameRole";
}
