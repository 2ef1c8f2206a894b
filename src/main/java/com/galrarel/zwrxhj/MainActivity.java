/*
 * Hosts an Egret HTML5 game in a native player and bridges it to AndroidSdk for login, payment and
 * analytics. onCreate registers SDK listeners, configures the player and registers named
 * interfaces that the game script calls with string messages; each handler moves to the UI thread
 * and calls one private method that parses the message and calls the SDK. Results go back to the
 * script through callExternalInterface under names such as backLoginInfoForJs and
 * paymentSuccessForJs. Login needs both SDK initialization and the game's request, so isSdkReady,
 * isGameReady and loginData let whichever arrives second start it.
 */
package com.galrarel.zwrxhj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.android.client.AndroidSdk;
import com.android.client.GoogleListener;
import com.android.client.PaymentSystemListener;
import com.android.client.SdkResultListener;
import com.android.client.UserCenterListener;
import com.ta.utdid2.device.UTDevice;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    private EgretNativeAndroid nativeAndroid;
    /**
     * Readiness flags are the strings "0" and "1", compared with equals; each only changes from
     * "0" to "1".
     */
    private String isSdkReady = "0";
    private String isGameReady = "0";
    /**
     * Last login mode sent by the game, kept so onInitialized can replay the request.
     */
    private String loginData;
    /**
     * Becomes true only in onInitialized; startLoginSdk does nothing until then.
     */
    private Boolean isPermission = false;
    private final String TAG = MainActivity.class.getSimpleName();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All listeners are attached to the builder before AndroidSdk.onCreate receives it.
        AndroidSdk.Builder builder = new AndroidSdk.Builder();
        builder.setSdkResultListener(new SdkResultListener() {
            public void onInitialized() {
                Log.d(MainActivity.this.TAG, "sdk初始化成功");
                MainActivity.this.isSdkReady = "1";
                MainActivity.this.isPermission = true;
                // If the game asked to log in before the SDK was ready, its stored request is
                // replayed now on the UI thread.
                if (MainActivity.this.isGameReady.equals("1")) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            MainActivity.this.startLoginSdk(MainActivity.this.loginData);
                        }
                    });
                }
            }

            public void onReceiveServerExtra(String noti) {
                Log.e(MainActivity.this.TAG, "server data: " + noti);
            }

            public void onReceiveNotificationData(String noti) {
                Log.e(MainActivity.this.TAG, "noti: " + noti);
            }
        });
        builder.setPaymentListener(new PaymentSystemListener() {
            public void onPaymentSuccess(int index) {
                Log.e(MainActivity.this.TAG, "支付成功，计费点： " + index);
                // The billing index goes to the game as a decimal string, e.g. 3 becomes "3"; fail
                // and cancel are only logged, so the game receives no call for them.
                MainActivity.this.nativeAndroid.callExternalInterface("paymentSuccessForJs", "" + index);
            }

            public void onPaymentFail(int index) {
                Log.e(MainActivity.this.TAG, "支付失败，计费点是： " + index);
            }

            public void onPaymentCanceled(int index) {
                Log.e(MainActivity.this.TAG, "取消支付，计费点是 " + index);
            }

            public void onPaymentSystemValid() {
                Log.e(MainActivity.this.TAG, "支付环境有效");
            }
        });
        builder.setUserCenterListener(new UserCenterListener() {
            public void onReceiveLoginResult(boolean isSuccess) {
                Log.d(MainActivity.this.TAG, isSuccess ? "登陆成功" : "登陆失败");
                // This answers login mode "1"; on success the SDK's user string is sent to the
                // game.
                if (isSuccess) {
                    MainActivity.this.doBackLoginInfo();
                }
            }

            public void onReceiveFriends(String friendList) {
                Log.d(MainActivity.this.TAG, "friends: " + friendList);
            }

            public void onReceiveInviteResult(boolean isSuccess) {
                Log.d(MainActivity.this.TAG, isSuccess ? "邀请成功" : "邀请失败");
            }

            public void onReceiveChallengeResult(int plays) {
                Log.d(MainActivity.this.TAG, "成功挑战" + plays + "位好友");
            }

            public void onReceiveLikeResult(boolean isSuccess) {
                Log.d(MainActivity.this.TAG, isSuccess ? "点赞成功" : "点赞失败");
            }
        });
        AndroidSdk.onCreate(this, builder);
        this.nativeAndroid = new EgretNativeAndroid(this);
        // Without the required GL ES support, or if initialize fails, only a toast is shown and no
        // content view is set; nativeAndroid still exists, so lifecycle calls keep reaching it.
        if (this.nativeAndroid.checkGlEsVersion()) {
            this.nativeAndroid.config.showFPS = false;
            this.nativeAndroid.config.fpsLogTime = 30;
            this.nativeAndroid.config.disableNativeRender = true;
            this.nativeAndroid.config.clearCache = false;
            this.nativeAndroid.config.loadingTimeout = 0;
            this.nativeAndroid.config.immersiveMode = true;
            this.nativeAndroid.config.useCutout = true;
            // Interfaces are registered before initialize loads the game page.
            setExternalInterfaces();
            if (this.nativeAndroid.initialize("https://login.example/game/xxdhaiwai.html")) {
                setContentView(this.nativeAndroid.getRootFrameLayout());
            } else {
                Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the activity stays open unless the user confirms; confirming stops
        // the game before finishing, and cancel just closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    MainActivity.this.nativeAndroid.exitGame();
                    MainActivity.this.finish();
                }
            }).setNegativeButton("取消", null).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setExternalInterfaces() {
        // The three interfaces starting with @ carry engine state and error reports and are only
        // logged; the rest are calls from the game script.
        this.nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            public void callback(String message) {
                Log.d(MainActivity.this.TAG, "Native get onState message: " + message);
            }
        });
        this.nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            public void callback(String message) {
                Log.e(MainActivity.this.TAG, "Native get onError message: " + message);
            }
        });
        this.nativeAndroid.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            public void callback(String message) {
                Log.e(MainActivity.this.TAG, "Native get onJSError message: " + message);
            }
        });
        // Each game call is posted with runOnUiThread so the SDK and activity methods run on the
        // main thread, whatever thread the engine delivers the callback on.
        this.nativeAndroid.setExternalInterface("startLoginSdkForNative", new INativePlayer.INativeInterface() {
            public void callback(final String message) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        MainActivity.this.startLoginSdk(message);
                    }
                });
            }
        });
        this.nativeAndroid.setExternalInterface("sendUserInfoForNative", new INativePlayer.INativeInterface() {
            public void callback(final String message) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        MainActivity.this.sendUserInfo(message);
                    }
                });
            }
        });
        this.nativeAndroid.setExternalInterface("doPayForNative", new INativePlayer.INativeInterface() {
            public void callback(final String message) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        MainActivity.this.dopay(message);
                    }
                });
            }
        });
        // The logout message content is ignored.
        this.nativeAndroid.setExternalInterface("logoutSdkForNative", new INativePlayer.INativeInterface() {
            public void callback(String message) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        MainActivity.this.logoutSdk();
                    }
                });
            }
        });
        this.nativeAndroid.setExternalInterface("reportLvForNative", new INativePlayer.INativeInterface() {
            public void callback(final String message) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        MainActivity.this.reportLv(message);
                    }
                });
            }
        });
        this.nativeAndroid.setExternalInterface("reportEnterGameForNative", new INativePlayer.INativeInterface() {
            public void callback(final String message) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        MainActivity.this.reportEnterGame(message);
                    }
                });
            }
        });
        this.nativeAndroid.setExternalInterface("reportPayGameForNative", new INativePlayer.INativeInterface() {
            public void callback(final String message) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        MainActivity.this.reportPayGame(message);
                    }
                });
            }
        });
        this.nativeAndroid.setExternalInterface("reportGKStartGameForNative", new INativePlayer.INativeInterface() {
            public void callback(final String message) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        MainActivity.this.reportGKStartGame(message);
                    }
                });
            }
        });
        this.nativeAndroid.setExternalInterface("reportGKFailGameForNative", new INativePlayer.INativeInterface() {
            public void callback(final String message) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        MainActivity.this.reportGKFailGame(message);
                    }
                });
            }
        });
        this.nativeAndroid.setExternalInterface("reportGKOverGameForNative", new INativePlayer.INativeInterface() {
            public void callback(final String message) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        MainActivity.this.reportGKOverGame(message);
                    }
                });
            }
        });
        this.nativeAndroid.setExternalInterface("openUrlForNative", new INativePlayer.INativeInterface() {
            public void callback(final String message) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        MainActivity.this.openUrl(message);
                    }
                });
            }
        });
    }

    // Builds a pseudo device id from the last digit of the lengths of several Build fields.
    public static String getDeviceID() {
        int len = 10;
        try {
            // Each field length modulo 10 gives one digit, so the id has 13 digits; e.g. a BRAND
            // of length 12 contributes 2.
            return ("" + (Build.BOARD.length() % len) + (Build.BRAND.length() % len) + (Build.CPU_ABI.length() % len) + (Build.DEVICE.length() % len) + (Build.DISPLAY.length() % len) + (Build.HOST.length() % len) + (Build.ID.length() % len) + (Build.MANUFACTURER.length() % len) + (Build.MODEL.length() % len) + (Build.PRODUCT.length() % len) + (Build.TAGS.length() % len) + (Build.TYPE.length() % len)) + (Build.USER.length() % len);
        } catch (Exception e) {
            // Any exception, such as a null field, yields an empty string.
            return "";
        }
    }

    private void startLoginSdk(final String data) {
        Log.d(this.TAG, "startLoginSdk--->" + this.isSdkReady);
        // The request is recorded before the readiness check, so an early call is not lost and
        // onInitialized can replay it.
        this.isGameReady = "1";
        this.loginData = data;
        if (!this.isSdkReady.equals("0") && this.isPermission) {
            // "2" is a guest login handled locally, "1" uses the SDK's own login with its result
            // arriving in onReceiveLoginResult, and any other value starts Google login.
            if (data.equals("2")) {
                String myDeviceID = UTDevice.getUtdid(this);
                // An empty UTDID falls back to the Build-derived id; the game gets a JSON object
                // whose id is that value prefixed with yk and whose msg is empty.
                if (myDeviceID.equals("")) {
                    myDeviceID = getDeviceID();
                }
                Log.d(this.TAG, "youke onSuccess:" + myDeviceID);
                JSONObject item = new JSONObject();
                try {
                    item.put("id", "yk" + myDeviceID);
                    item.put("msg", "");
                    this.nativeAndroid.callExternalInterface("backLoginInfoForJs", item.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (data.equals("1")) {
                AndroidSdk.login();
            } else {
                // Google login answers with the same JSON shape, filled from the callback's id and
                // msg; a failure is only logged, so the game gets no reply.
                AndroidSdk.loginGoogle(new GoogleListener() {
                    public void onSuccess(String id, String msg) {
                        Log.d(MainActivity.this.TAG, "loginGoogle onSuccess:" + id + "___" + msg);
                        JSONObject item = new JSONObject();
                        try {
                            item.put("id", id);
                            item.put("msg", msg);
                            MainActivity.this.nativeAndroid.callExternalInterface("backLoginInfoForJs", item.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    public void onFails() {
                        Log.d(MainActivity.this.TAG, "loginGoogle onFails");
                    }
                });
            }
        }
    }

    private void doBackLoginInfo() {
        // Unlike the guest and Google paths, this sends the SDK's raw me() string rather than a
        // JSON object.
        String uuid = AndroidSdk.me();
        this.nativeAndroid.callExternalInterface("backLoginInfoForJs", uuid);
    }

    private void logoutSdk() {
        AndroidSdk.logout();
    }

    private void sendUserInfo(final String message) {
        Log.d(this.TAG, "upLoadUserGameData：" + message);
        message.split(",");
    }

    private void dopay(final String message) {
        Log.d(this.TAG, "dopay：" + message);
        // The message format is "index,payload", e.g. "3,abc" calls pay(3, "abc"); a non-numeric
        // index throws NumberFormatException and a message without a comma throws
        // ArrayIndexOutOfBoundsException.
        final String[] paramsStr = message.split(",");
        AndroidSdk.pay(Integer.parseInt(paramsStr[0]), paramsStr[1]);
    }

    private void reportLv(final String message) {
        Log.d(this.TAG, "reportLv：" + message);
        // The whole message must parse as an integer level, e.g. "12".
        AndroidSdk.UM_setPlayerLevel(Integer.parseInt(message));
    }

    private void reportEnterGame(String message) {
        Log.d(this.TAG, "reportEnterGame：" + message);
        String[] params = message.split(",");
        // Java's split drops trailing empty fields, so "login" and even "login," give one field
        // and the whole message, comma included, is sent; "login,vip" sends the first two fields,
        // and any fields after the second are ignored.
        if (params.length == 1) {
            AndroidSdk.UM_onEvent(message);
        } else {
            AndroidSdk.UM_onEvent(params[0], params[1]);
        }
    }

    private void openUrl(String message) {
        // The message is used as a URI for ACTION_VIEW; if no app can handle it, startActivity
        // throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message)));
    }

    private void reportPayGame(String message) {
        Log.d(this.TAG, "reportPayGame：" + message);
        String[] params = message.split(",");
        // Expects four fields, integers at positions 0, 2 and 3 and text at 1, e.g.
        // "6,gold,100,1"; fewer fields or non-numeric values throw.
        AndroidSdk.UM_pay(Integer.parseInt(params[0]), params[1], Integer.parseInt(params[2]), Integer.parseInt(params[3]));
    }

    private void reportGKStartGame(String message) {
        // The level messages are passed through unchanged to the SDK's level start, fail and
        // finish reports.
        AndroidSdk.UM_startLevel(message);
    }

    private void reportGKFailGame(String message) {
        AndroidSdk.UM_failLevel(message);
    }

    private void reportGKOverGame(String message) {
        AndroidSdk.UM_finishLevel(message);
    }

    protected void onStart() {
        super.onStart();
        AndroidSdk.onStart();
    }

    protected void onStop() {
        // The SDK stops before the activity's own onStop and is destroyed before onDestroy, the
        // reverse of onStart where super runs first.
        AndroidSdk.onStop();
        super.onStop();
    }

    protected void onPause() {
        super.onPause();
        // The game player pauses here and resumes in onResume, while the SDK resumes later in
        // onPostResume.
        this.nativeAndroid.pause();
        AndroidSdk.onPause();
    }

    protected void onPostResume() {
        super.onPostResume();
        AndroidSdk.onResume(this);
    }

    protected void onResume() {
        super.onResume();
        this.nativeAndroid.resume();
    }

    protected void onDestroy() {
        AndroidSdk.onDestroy();
        super.onDestroy();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the SDK before the default handling.
        AndroidSdk.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
