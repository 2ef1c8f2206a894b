/*
 * Drives MainActivity through the named interfaces the game's script would call on the stub
 * engine, and through the stub SDK's listeners, then checks what comes back. The stub engine logs
 * each message meant for the script under its tag, and the stub SDK logs analytics under its own,
 * so each test reads ShadowLog by tag. Before each test the SDK's static billing and account state
 * is reset and start-up logs are cleared. The Build fields one test overwrites are saved first and
 * restored afterwards.
 */
package com.galrarel.zwrxhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;

import com.android.client.AndroidSdk;
import com.ta.utdid2.device.UTDevice;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The jobs the game's script reaches by name, and the activity's own, each from the start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {
    /**
     * These are the thirteen Build fields, in the order the expected device id's digits follow.
     * Their real values are saved and restored so later tests see an untouched Build.
     */
    private static final String[] BUILD_FIELDS = {"BOARD", "BRAND", "CPU_ABI", "DEVICE", "DISPLAY", "HOST", "ID",
            "MANUFACTURER", "MODEL", "PRODUCT", "TAGS", "TYPE", "USER"};
    private final List<String> buildValues = new ArrayList<>();
    private MainActivity activity;
    private EgretNativeAndroid engine;

    @Before
    public void start() {
        for (String field : BUILD_FIELDS) {
            buildValues.add(ReflectionHelpers.getStaticField(Build.class, field));
        }
        // The stub SDK keeps billing and account state in static fields, so each test resets it to
        // unpaid and signed out rather than inherit another test's setting.
        AndroidSdk.setPaid(false);
        AndroidSdk.setAccount(null, null);
        activity = MainActivityStartTest.start();
        engine = MainActivityStartTest.engine(activity);
        // Clearing here drops whatever start-up logged, so a check such as an empty sent() list
        // sees only the test's own calls.
        ShadowLog.clear();
    }

    @After
    public void restoreBuild() {
        for (int i = 0; i < BUILD_FIELDS.length; i++) {
            ReflectionHelpers.setStaticField(Build.class, BUILD_FIELDS[i], buildValues.get(i));
        }
    }

    /**
     * Returns the messages logged under the given tag, in the order they were logged.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What the game's script received. */
    private static List<String> sent() {
        return logs("EgretNativeAndroid");
    }

    @Test
    public void deviceIdTakesTheLastDigitOfEachBuildFieldLength() {
        for (int i = 0; i < BUILD_FIELDS.length; i++) {
            // Field i gets a string of length i, so the lengths run from 0 to 12, and their last
            // digits give 0123456789 then 0, 1, 2.
            ReflectionHelpers.setStaticField(Build.class, BUILD_FIELDS[i], "x".repeat(i));
        }
        assertEquals("0123456789012", MainActivity.getDeviceID());
    }

    @Test
    public void guestSignInSendsThisInstallsKeptId() {
        engine.callFromGame("startLoginSdkForNative", "2");
        // Calling twice checks that the id is stable: the stub UTDevice stores its random id in
        // shared preferences on first use and returns that same id afterwards.
        engine.callFromGame("startLoginSdkForNative", "2");
        String expected = "backLoginInfoForJs: {\"id\":\"yk" + UTDevice.getUtdid(activity) + "\",\"msg\":\"\"}";
        assertEquals(List.of(expected, expected), sent());
    }

    @Test
    public void signInAskedBeforeSdkIsReadyRunsOnceItIs() {
        // This activity is built with create() only. The stub SDK posts its ready notice to the
        // main looper, so a sign-in asked for now must wait; idling the looper delivers the
        // notice, and the queued sign-in then sends once.
        engine = MainActivityStartTest.engine(Robolectric.buildActivity(MainActivity.class).create().get());
        engine.callFromGame("startLoginSdkForNative", "2");
        assertEquals(List.of(), sent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent().size());
    }

    @Test
    public void sdkSignInSendsAccountUntilSignedOut() {
        AndroidSdk.setAccount("u1", "Ann");
        engine.callFromGame("startLoginSdkForNative", "1");
        // The stub's logout clears the account, so the second sign-in reports failure and sends
        // nothing.
        engine.callFromGame("logoutSdkForNative", "");
        engine.callFromGame("startLoginSdkForNative", "1");
        assertEquals(List.of("backLoginInfoForJs: u1"), sent());
    }

    @Test
    public void googleSignInSendsAccountOnlyOnSuccess() {
        // With no account set, the stub's Google sign-in fails and nothing is expected to reach
        // the game.
        engine.callFromGame("startLoginSdkForNative", "0");
        AndroidSdk.setAccount("g1", "Ann");
        engine.callFromGame("startLoginSdkForNative", "0");
        assertEquals(List.of("backLoginInfoForJs: {\"id\":\"g1\",\"msg\":\"Ann\"}"), sent());
    }

    @Test
    public void purchaseReachesGameOnlyWhenPaid() {
        // The message is a point index and an item, comma-separated; only the index 3 appears in
        // the failure log and in the success notice.
        engine.callFromGame("doPayForNative", "3,gems");
        assertEquals(List.of(), sent());
        assertTrue(logs("MainActivity").contains("支付失败，计费点是： 3"));
        AndroidSdk.setPaid(true);
        engine.callFromGame("doPayForNative", "3,gems");
        assertEquals(List.of("paymentSuccessForJs: 3"), sent());
    }

    @Test
    public void reportsReachAnalytics() {
        engine.callFromGame("reportLvForNative", "12");
        engine.callFromGame("reportEnterGameForNative", "open");
        // A message with two comma-separated parts is expected to reach the two-argument event
        // call, and one part the one-argument call.
        engine.callFromGame("reportEnterGameForNative", "open,shop");
        engine.callFromGame("reportPayGameForNative", "6,gems,60,1");
        engine.callFromGame("reportGKStartGameForNative", "L1");
        engine.callFromGame("reportGKFailGameForNative", "L1");
        engine.callFromGame("reportGKOverGameForNative", "L1");
        assertEquals(List.of("UM_setPlayerLevel 12", "UM_onEvent open", "UM_onEvent open shop", "UM_pay 6 gems 60 1",
                "UM_startLevel L1", "UM_failLevel L1", "UM_finishLevel L1"), logs("AndroidSdk"));
        assertTrue(logs("MainActivity").contains("reportPayGame：6,gems,60,1"));
    }

    @Test
    public void openUrlStartsViewIntent() {
        engine.callFromGame("openUrlForNative", "https://example.com/page");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/page"), intent.getData());
    }

    @Test
    public void playerDataAndEngineNoticesAreLogged() {
        engine.callFromGame("sendUserInfoForNative", "u1,7");
        engine.callFromGame("@onState", "running");
        engine.callFromGame("@onError", "e1");
        engine.callFromGame("@onJSError", "e2");
        assertEquals(List.of("upLoadUserGameData：u1,7", "Native get onState message: running",
                "Native get onError message: e1", "Native get onJSError message: e2"), logs("MainActivity"));
    }

    @Test
    public void sdkNoticesAreLogged() {
        // These are the listeners MainActivity gave to the stub SDK's onCreate, which stores them
        // in public static fields.
        AndroidSdk.sdkResultListener.onReceiveServerExtra("x");
        AndroidSdk.sdkResultListener.onReceiveNotificationData("n");
        AndroidSdk.userCenterListener.onReceiveFriends("f");
        AndroidSdk.userCenterListener.onReceiveInviteResult(true);
        AndroidSdk.userCenterListener.onReceiveChallengeResult(3);
        AndroidSdk.userCenterListener.onReceiveLikeResult(false);
        AndroidSdk.paymentListener.onPaymentCanceled(2);
        AndroidSdk.paymentListener.onPaymentSystemValid();
        assertEquals(List.of("server data: x", "noti: n", "friends: f", "邀请成功", "成功挑战3位好友", "点赞失败",
                "取消支付，计费点是 2", "支付环境有效"), logs("MainActivity"));
    }

    private AlertDialog pressBack() {
        // onKeyDown must report the back key as handled, and the exit confirmation is then the
        // latest dialog shown.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void backKeyAsksBeforeLeaving() {
        pressBack().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs anything the button click posted to the main thread before the activity's
        // finishing state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        pressBack().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
