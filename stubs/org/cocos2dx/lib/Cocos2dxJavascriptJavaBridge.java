/*
 * Stand-in for the Cocos2d-x engine's bridge into the game's script. There is no JS engine here:
 * each script call is written to Logcat under this class's name, so a run shows what the script
 * receives.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String value) {
        // Only logs the string, while Cocos2d-x evaluates it as script.
        Log.i(TAG, value);
    }
}
