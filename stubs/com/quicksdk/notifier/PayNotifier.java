/*
 * Stand-in for one of QuickSDK's callbacks (a sign-in and billing service that is not
 * rebuilt here).
 */
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String msg, String extrasParams);
}
