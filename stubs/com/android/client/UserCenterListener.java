// Stand-in for the publisher SDK's account listener.
package com.android.client;

public interface UserCenterListener {
    void onReceiveLoginResult(boolean isSuccess);

    void onReceiveFriends(String friendList);

    void onReceiveInviteResult(boolean isSuccess);

    void onReceiveChallengeResult(int plays);

    void onReceiveLikeResult(boolean isSuccess);
}
