// Stand-in for the publisher SDK's billing listener.
package com.android.client;

public interface PaymentSystemListener {
    void onPaymentSuccess(int index);

    void onPaymentFail(int index);

    void onPaymentCanceled(int index);

    void onPaymentSystemValid();
}
