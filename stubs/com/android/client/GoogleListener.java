// Stand-in for the publisher SDK's Google sign-in listener.
package com.android.client;

public interface GoogleListener {
    void onSuccess(String id, String msg);

    void onFails();
}
