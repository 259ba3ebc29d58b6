package org.cocos2dx.javascript;

/**
 * Common base of the SDK bridges (QuickSDK, SDKTalkingData); it holds nothing of its own.
 */
public class SDKBase {
}
