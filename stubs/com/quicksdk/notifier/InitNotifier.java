/*
 * Stand-in for one of QuickSDK's callbacks (a sign-in and billing service that is not
 * rebuilt here).
 */
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
