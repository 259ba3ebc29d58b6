/*
 * Stand-in for QuickSDK's application class (a sign-in and billing service that is not rebuilt
 * here). It adds nothing to Application.
 */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
