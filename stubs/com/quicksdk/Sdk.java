/*
 * Stand-in for QuickSDK's entry point (a sign-in and billing service that is not rebuilt here).
 * Init and exit succeed at once through the registered notifiers.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

public class Sdk {

    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.i("QuickSDK.stub", "init " + productCode);
        QuickSDK.getInstance().getInitNotifier().onSuccess();
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }
}
