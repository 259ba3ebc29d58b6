/*
 * Holds a snapshot of the player's role that Gson decodes from JSON in QuickSDK.setUserInfo. That
 * method keeps the decoded object in a static field, and sdkPay later reads the same object to
 * describe the paying role. Gson matches JSON keys to the field names, such as user_id, user_name,
 * level, server_id and server_name, rather than to the accessor names RoleId, RoleName, RoleLevel,
 * ZoneId and ZoneName. All role values except type are strings, so numbers such as the level
 * arrive as text.
 */
package com.mimenix.game.sdk.model;

public class PlayerInfo {
    private int type;// 游戏数据类型
    /**
     * setUserInfo calls equals on this value, so the JSON must include dataType; any value other
     * than the three PlayerData constants is stored but not reported.
     */
    private String dataType; //角色数据类型（createrole、levelup、loginGameRole）
    /**
     * Read through getRoleId and setRoleId, and sent to QuickSDK as the game role ID.
     */
    private String user_id; //角色ID
    private String balance; // 游戏货币
    private String user_name; // 角色名称
    private String vip; // 玩家vip
    private String level; // 角色等级
    /**
     * Read through getZoneId and sent to QuickSDK as the server ID.
     */
    private String server_id; // 服务器id
    private String server_name; //服务器名称

    /**
     * Gson builds the object with the no-argument constructor, so this initial value survives when
     * the JSON has no partyName key.
     */
    private String partyName = "无"; // 工会名称
    /**
     * QuickSDK.setUserInfo and sdkPay send a fixed "0" as the role creation time instead of this
     * value.
     */
    private String roleCTime; // 角色创建时间
    private String roleLevelMTime; // 角色升级时间
    private String coin; //积分（绑定币）
    /**
     * Passed to QuickSDK as the role's combat power in both setUserInfo and sdkPay.
     */
    private String power; //角色战力

    public void setType(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
    public String getDataType() {
        return dataType;
    }

    public void setRoleId(String user_id) {
        this.user_id = user_id;
    }
    public String getRoleId() {
        return user_id;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
    public String getBalance() {
        return balance;
    }

    public void setRoleName(String user_name) {
        this.user_name = user_name;
    }
    public String getRoleName() {
        return user_name;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
    public String getVip() {
        return vip;
    }

    public void setRoleLevel(String level) {
        this.level = level;
    }
    public String getRoleLevel() {
        return level;
    }

    public void setZoneId(String server_id) {
        this.server_id = server_id;
    }
    public String getZoneId() {
        return server_id;
    }

    public void setZoneName(String server_name) {
        this.server_name = server_name;
    }
    public String getZoneName() {
        return server_name;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }
    public String getPartyName() {
        return partyName;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public String getRoleLevelMTime() {
        return roleLevelMTime;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    /**
     * Lists every field for logging; the coin value appears under the label cion.
     */
    @Override
    public String toString() {
        return "PlayerInfo{" +
                "type=" + type +
                ", dataType='" + dataType + '\'' +
                ", user_id='" + user_id + '\'' +
                ", balance='" + balance + '\'' +
                ", user_name='" + user_name + '\'' +
                ", vip='" + vip + '\'' +
                ", level='" + level + '\'' +
                ", server_id='" + server_id + '\'' +
                ", server_name='" + server_name + '\'' +
                ", partyName='" + partyName + '\'' +
                ", roleCTime='" + roleCTime + '\'' +
                ", roleLevelMTime='" + roleLevelMTime + '\'' +
                ", cion='" + coin + '\'' +
                ", power='" + power + '\'' +
                '}';
    }
}
