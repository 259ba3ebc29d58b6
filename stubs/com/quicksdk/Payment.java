/*
 * Stand-in for QuickSDK's billing service, which is not rebuilt here. Every payment is answered
 * unpaid through the pay notifier; only a test's own call to setPaid switches it to paid. The
 * last order asked for is kept.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

public class Payment {

    private static final Payment INSTANCE = new Payment();

    private boolean mPaid;
    private OrderInfo mOrderInfo;

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void setPaid(boolean paid) {
        mPaid = paid;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        mOrderInfo = order;
        if (mPaid) {
            QuickSDK.getInstance().getPayNotifier().onSuccess(UUID.randomUUID().toString(),
                    order.getCpOrderID(), order.getExtrasParams());
        } else {
            QuickSDK.getInstance().getPayNotifier().onFailed(order.getCpOrderID(),
                    "unpaid: no billing service here", order.getExtrasParams());
        }
    }

    public OrderInfo getOrderInfo() {
        return mOrderInfo;
    }
}
