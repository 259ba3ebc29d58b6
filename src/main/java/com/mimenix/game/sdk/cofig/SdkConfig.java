/*
 * Holds two public static strings that are not final, a Base64-encoded key and an application key,
 * so any caller can read or reassign them.
 */
package com.mimenix.game.sdk.cofig;

public class SdkConfig {

    public static String RSA_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCX0OKC/l7qEzfk/cpKHP4iP3GTisx8LMUGmGR4ociDjnDO0q5s7ndvBYcy7NXoPzt1CCVE3mQZDHDOKsEH3PmNGEsx2qX3pJ2BfV7LXdTDVENmWyIRVOuHZvzsb+q/5F7OXCTmGdAvpPZPk2MrHHn6MAxlURi9xQKI+e46XV2GDwIDAQAB";
    public static String appKey = "YOUR_APP_KEY";
}
