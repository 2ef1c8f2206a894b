/*
 * Rescales a view tree from a design width to the real screen width. setSize stores one ratio in
 * static fields that every later call reads, so it must run first; until then both ratios are 0
 * and every scaled value becomes 0. auto walks the tree depth first, scaling each view's text
 * size, layout size, padding and margin before visiting its children, and each run multiplies the
 * current values again.
 */
package com.android.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

public class AutoUtils {
    private static float ratioH;
    private static float ratioW;

    public static void setSize(Activity activity, int standardWidth, int standardHeight) {
        if (activity == null) {
            return;
        }
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        // Float division keeps the fraction, e.g. standardWidth 720 on a 1080-pixel-wide screen
        // gives 1.5.
        ratioW = (float) screenWidth / standardWidth;
        // The height ratio copies the width ratio, so vertical values also follow screen width.
        ratioH = ratioW;
    }

    public static void auto(Activity activity) {
        auto(activity.getWindow().getDecorView());
    }

    public static void auto(Activity activity, Map<View, Boolean> exceptViews) {
        auto(activity.getWindow().getDecorView(), exceptViews);
    }

    public static void auto(View view) {
        if (view == null) {
            return;
        }
        autoTextSize(view);
        autoSize(view);
        autoPadding(view);
        autoMargin(view);
        if (view instanceof ViewGroup) {
            auto((ViewGroup) view);
        }
    }

    /**
     * Views listed in exceptView are still scaled themselves but their children are not visited;
     * only the keys are checked, the Boolean values are never read.
     */
    public static void auto(View view, Map<View, Boolean> exceptView) {
        if (view == null) {
            return;
        }
        autoTextSize(view);
        autoSize(view);
        autoPadding(view);
        autoMargin(view);
        if (!exceptView.containsKey(view) && (view instanceof ViewGroup)) {
            auto((ViewGroup) view, exceptView);
        }
    }

    private static void auto(ViewGroup group, Map<View, Boolean> exceptViews) {
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = group.getChildAt(i);
            if (view != null) {
                auto(view, exceptViews);
            }
        }
    }

    private static void auto(ViewGroup group) {
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = group.getChildAt(i);
            if (view != null) {
                auto(view);
            }
        }
    }

    public static void autoMargin(View view) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (param == null) {
                return;
            }
            // Rounding up turns a 7-pixel margin at ratio 1.5 into ceil(10.5) = 11.
            param.leftMargin = (int) Math.ceil(param.leftMargin * ratioW);
            param.topMargin = (int) Math.ceil(param.topMargin * ratioH);
            param.rightMargin = (int) Math.ceil(param.rightMargin * ratioW);
            param.bottomMargin = (int) Math.ceil(param.bottomMargin * ratioH);
        }
    }

    public static void autoPadding(View view) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setPadding((int) Math.ceil(left * ratioW), (int) Math.ceil(top * ratioH), (int) Math.ceil(right * ratioW), (int) Math.ceil(bottom * ratioH));
    }

    public static void autoSize(View view) {
        ViewGroup.LayoutParams param = view.getLayoutParams();
        if (param == null) {
            return;
        }
        boolean isForceSquare = false;
        // Equal width and height mark a square, and the height then copies the scaled width, e.g.
        // 100 by 100 at 1.5 gives 150 by 150; MATCH_PARENT and WRAP_CONTENT are negative and skip
        // both scaling branches.
        if (param.width == param.height) {
            isForceSquare = true;
        }
        if (param.width > 0) {
            param.width = (int) Math.ceil(param.width * ratioW);
        }
        if (param.height > 0) {
            if (isForceSquare) {
                param.height = param.width;
            } else {
                param.height = (int) Math.ceil(param.height * ratioH);
            }
        }
        view.setMinimumWidth((int) Math.ceil(view.getMinimumWidth() * ratioW));
        view.setMinimumHeight((int) Math.ceil(view.getMinimumHeight() * ratioW));
    }

    public static void autoTextSize(View view) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // getTextSize returns pixels, so the scaled value is set with COMPLEX_UNIT_PX to avoid
            // applying display density a second time.
            float size = getDisplayTextSize(tv.getTextSize());
            tv.setIncludeFontPadding(false);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * Helpers for sizes set in code: design value times ratio, rounded up, e.g. 40 at 1.5 gives
     * 60.
     */
    public static int getDisplayWidthValue(int value) {
        return (int) Math.ceil(value * ratioW);
    }

    public static int getDisplayHeightValue(int value) {
        return (int) Math.ceil(value * ratioH);
    }

    /**
     * Unlike the width and height helpers, the text size is not rounded.
     */
    public static float getDisplayTextSize(float size) {
        return ratioH * size;
    }
}
