/*
 * Turns a PlayerInfo into a JSON string of role data and normalizes the object's fields along the
 * way. Creation and level-change times given as yyyy-MM-dd HH:mm:ss text become epoch seconds, and
 * missing times default to the current second. Empty balance, vip and party name receive defaults.
 * The passed object is modified in place, so afterwards the caller sees the converted values.
 */
package com.mimenix.game.sdk.utils;

import android.text.TextUtils;

import com.mimenix.game.sdk.model.PlayerInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerInfoParseForEasySDK {
    public static String parsePlayerData ( PlayerInfo param ) throws ParseException {

        // Captured once so both missing timestamps get the same second.
        long nowSeconds = System.currentTimeMillis() / 1000;
        if ( param.getRoleCTime() != null && !TextUtils.isEmpty(param.getRoleCTime()) ) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The text is parsed in the device's default time zone and written back as epoch
            // seconds, so the object must not be passed in again; the new value no longer matches
            // the pattern and would throw ParseException.
            param.setRoleCTime ( sdf.parse ( param.getRoleCTime() ).getTime()/1000 + "" );
        } else {
            param.setRoleCTime ( nowSeconds + "" );
        }
        if ( param.getRoleLevelMTime() != null && !TextUtils.isEmpty(param.getRoleLevelMTime()) ) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            param.setRoleLevelMTime ( sdf1.parse ( param.getRoleLevelMTime() ).getTime()/1000 + "" );
        } else {
            param.setRoleLevelMTime ( nowSeconds + "" );
        }

        JSONObject dataJsonObj = new JSONObject ();
        try {
            dataJsonObj.put ( "roleId", param.getRoleId());
            dataJsonObj.put ( "roleName", param.getRoleName() );
            // roleLevel must be a numeric string; empty or non-numeric text throws
            // NumberFormatException, which the JSONException handler does not catch.
            dataJsonObj.put ( "roleLevel", Long.parseLong( param.getRoleLevel() ) );
            dataJsonObj.put ( "zoneId", param.getZoneId() );
            dataJsonObj.put ( "zoneName", param.getZoneName() );
            if ( param.getBalance ().equals ( "" ) ) {
                param.setBalance ( "0" );
            }
            dataJsonObj.put("balance", param.getBalance() );
            // Balance and vip stay strings in the JSON, while level and both times are stored as
            // numbers.
            if ( param.getVip ().equals ( "" ) ) {
                param.setVip ( "1" );
            }
            dataJsonObj.put( "vip", param.getVip () );
            // Only an empty, non-null party name gets the fixed default text; a null one stays
            // null, and org.json's put with a null value leaves the key out.
            if ( param.getPartyName() != null && param.getPartyName().equals ( "" ) ) {
                param.setPartyName ( "\u65E0\u5E2E\u4F1A" );
            }
            dataJsonObj.put( "partyName", param.getPartyName() );
            dataJsonObj.put ( "roleCTime", Long.parseLong ( param.getRoleCTime() ) );
            dataJsonObj.put ( "roleLevelMTime", Long.parseLong ( param.getRoleLevelMTime() ) );

        } catch (JSONException e) {
            // A JSONException stops adding fields, and the partly filled object is still returned.
            e.printStackTrace();
        }
        return dataJsonObj.toString();
    }

}
