/*
 * Empty Activity subclass that adds nothing to Activity's behavior.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

public class VegaSplashActivity extends Activity {

}
