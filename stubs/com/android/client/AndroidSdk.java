// Stand-in for the publisher's SDK (sign-in, billing, analytics): no service is reached.
// Billing answers unpaid and no account is signed in, unless a test's own call says otherwise.
// The listeners stay public, where the SDK's side (a test) can send its notices.
// As the service does, it reports that it is ready later, on the main thread, after onCreate returns.
package com.android.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AndroidSdk {
    private static final String TAG = "AndroidSdk";
    public static SdkResultListener sdkResultListener;
    public static PaymentSystemListener paymentListener;
    public static UserCenterListener userCenterListener;
    private static boolean paid;
    private static String accountId;
    private static String accountMsg;

    public static class Builder {
        private SdkResultListener sdkResultListener;
        private PaymentSystemListener paymentListener;
        private UserCenterListener userCenterListener;

        public Builder setSdkResultListener(SdkResultListener listener) {
            sdkResultListener = listener;
            return this;
        }

        public Builder setPaymentListener(PaymentSystemListener listener) {
            paymentListener = listener;
            return this;
        }

        public Builder setUserCenterListener(UserCenterListener listener) {
            userCenterListener = listener;
            return this;
        }
    }

    public static void onCreate(Activity activity, Builder builder) {
        sdkResultListener = builder.sdkResultListener;
        paymentListener = builder.paymentListener;
        userCenterListener = builder.userCenterListener;
        final SdkResultListener listener = sdkResultListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onInitialized();
            }
        });
    }

    /** For tests only: makes billing answer paid (true) or unpaid (false). */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** For tests only: an account that sign-in finds, or none with a null id. */
    public static void setAccount(String id, String msg) {
        accountId = id;
        accountMsg = msg;
    }

    public static void pay(int index, String payload) {
        if (paid) {
            paymentListener.onPaymentSuccess(index);
        } else {
            paymentListener.onPaymentFail(index);
        }
    }

    public static void login() {
        userCenterListener.onReceiveLoginResult(accountId != null);
    }

    public static void loginGoogle(GoogleListener listener) {
        if (accountId != null) {
            listener.onSuccess(accountId, accountMsg);
        } else {
            listener.onFails();
        }
    }

    public static String me() {
        return accountId;
    }

    public static void logout() {
        accountId = null;
        accountMsg = null;
    }

    public static void UM_setPlayerLevel(int level) {
        Log.i(TAG, "UM_setPlayerLevel " + level);
    }

    public static void UM_onEvent(String event) {
        Log.i(TAG, "UM_onEvent " + event);
    }

    public static void UM_onEvent(String event, String value) {
        Log.i(TAG, "UM_onEvent " + event + " " + value);
    }

    public static void UM_pay(int money, String item, int number, int price) {
        Log.i(TAG, "UM_pay " + money + " " + item + " " + number + " " + price);
    }

    public static void UM_startLevel(String level) {
        Log.i(TAG, "UM_startLevel " + level);
    }

    public static void UM_failLevel(String level) {
        Log.i(TAG, "UM_failLevel " + level);
    }

    public static void UM_finishLevel(String level) {
        Log.i(TAG, "UM_finishLevel " + level);
    }

    public static void onStart() {
    }

    public static void onStop() {
    }

    public static void onPause() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroy() {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
