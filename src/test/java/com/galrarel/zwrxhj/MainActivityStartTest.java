/*
 * Holds the shared start-up the other test classes use, and checks start-up itself. The device's
 * OpenGL ES version is set on the shadow ActivityManager, MainActivity is built, and the stub
 * engine is read out of it. With version 2.0, the engine's root layout becomes the content view's
 * first child and loads the game URL; with a lower version only a toast is expected.
 */
package com.galrarel.zwrxhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.view.ViewGroup;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The app's start: its host, Robolectric, creates MainActivity on a device with OpenGL ES 2.0. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    /**
     * The stub engine compares reqGlEsVersion with 0x20000, so 0x20000 passes and 0x10000 fails.
     */
    static void setGlEsVersion(int version) {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = version;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    static MainActivity start() {
        ShadowLog.stream = System.out;
        setGlEsVersion(0x20000);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static EgretNativeAndroid engine(MainActivity activity) {
        // Reads the activity's private nativeAndroid field by reflection.
        return ReflectionHelpers.getField(activity, "nativeAndroid");
    }

    @Test
    public void startsTheGame() {
        MainActivity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(engine(activity).getRootFrameLayout(), content.getChildAt(0));
        assertEquals("https://login.example/game/xxdhaiwai.html", engine(activity).getUrl());
        assertEquals("zwrxhj", activity.getString(R.string.app_name));
    }

    @Test
    public void withoutOpenGlEs2ShowsToast() {
        setGlEsVersion(0x10000);
        // Only create() runs here, and the test expects that to be enough for the failed version
        // check to show the toast.
        Robolectric.buildActivity(MainActivity.class).create();
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
    }
}
