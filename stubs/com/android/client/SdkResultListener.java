// Stand-in for the publisher SDK's set-up listener.
package com.android.client;

public interface SdkResultListener {
    void onInitialized();

    void onReceiveServerExtra(String data);

    void onReceiveNotificationData(String data);
}
