/*
 * Checks that AutoUtils scales a view's layout size, padding, margins and pixel text size, and
 * that a group listed in an exception map is scaled while its children keep their sizes.
 */
package com.galrarel.zwrxhj;

import static org.junit.Assert.assertEquals;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.view.AutoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AutoUtilsTest {
    private MainActivity activity;

    @Before
    public void scaleByTwo() {
        activity = MainActivityStartTest.start();
        // Giving half the display width as the design width makes every scaled value twice its
        // input: width 30 becomes 60, and text size 10 becomes 20.
        AutoUtils.setSize(activity, activity.getWindowManager().getDefaultDisplay().getWidth() / 2, 0);
    }

    @Test
    public void autoScalesSizePaddingMarginAndText() {
        TextView view = new TextView(activity);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
        view.setPadding(1, 2, 3, 4);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(30, 20);
        params.setMargins(5, 6, 7, 8);
        view.setLayoutParams(params);
        AutoUtils.auto(view);
        assertEquals(60, params.width);
        assertEquals(40, params.height);
        assertEquals(20f, view.getTextSize(), 0f);
        assertEquals(2, view.getPaddingLeft());
        assertEquals(8, view.getPaddingBottom());
        assertEquals(10, params.leftMargin);
        assertEquals(16, params.bottomMargin);
        // The display-height conversion is expected to double too, so 100 becomes 200.
        assertEquals(200, AutoUtils.getDisplayHeightValue(100));
    }

    @Test
    public void exceptedGroupKeepsItsChildren() {
        LinearLayout group = new LinearLayout(activity);
        group.setLayoutParams(new ViewGroup.LayoutParams(50, 40));
        TextView child = new TextView(activity);
        group.addView(child, new LinearLayout.LayoutParams(30, 20));
        // With the group keyed to true, its own width of 50 is expected to double to 100, while
        // its child's 30 stays unscaled.
        AutoUtils.auto(group, Map.of(group, true));
        assertEquals(100, group.getLayoutParams().width);
        assertEquals(30, child.getLayoutParams().width);
    }
}
