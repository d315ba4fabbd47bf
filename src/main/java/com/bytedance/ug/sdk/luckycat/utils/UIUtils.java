/*
 * Static Android view helpers: they change visibility, read the status bar height, update margins,
 * convert between dip, sp and pixels, widen a view's touch area, report screen size and put a
 * window into immersive full screen. The class holds no state, so each public method stands alone
 * apart from its private helpers. Some conversions use the given context's density and others use
 * the system Resources' display metrics.
 */
package com.bytedance.ug.sdk.luckycat.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class UIUtils {
    /**
     * A margin side passed this value keeps its current margin, so a margin of exactly -3 can
     * never be set through updateLayoutMargin.
     */
    public static final int LAYOUT_PARAMS_KEEP_OLD = -3;

    /**
     * @param visibility 几个可用值： {@link View#VISIBLE} {@link View#INVISIBLE} {@link View#GONE}
     */
    public static final void setViewVisibility(final View v, final int visibility) {
        // Null views and unchanged visibility are skipped, and any value other than the three View
        // constants is silently ignored.
        if (v != null && v.getVisibility() != visibility) {
            final boolean valid = visibilityValid(visibility);
            if (valid) {
                v.setVisibility(visibility);
            }
        }
    }

    private static boolean visibilityValid(final int visibility) {
        return visibility == View.VISIBLE || visibility == View.GONE || visibility == View.INVISIBLE;
    }

    public static final int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int result = 0;
        // getIdentifier returns 0 when the platform dimen is not found, so the height then stays
        // 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 更新view的margin
     */
    public static void updateLayoutMargin(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            updateMargin(view, (ViewGroup.MarginLayoutParams) layoutParams, left, top, right, bottom);
        }
    }

    private static void updateMargin(View view, ViewGroup.MarginLayoutParams marginParams, int left, int top, int right, int bottom) {
        if (view == null || marginParams == null) {
            return;
        }
        // The early return happens only when all four values match exactly. For example, margins
        // (8,8,8,8) with a call of (8,-3,8,8) do not match, so every margin stays 8 and
        // setLayoutParams still runs.
        if (marginParams.leftMargin == left && marginParams.topMargin == top && marginParams.rightMargin == right && marginParams.bottomMargin == bottom) {
            return;
        }
        if (left != LAYOUT_PARAMS_KEEP_OLD) {
            marginParams.leftMargin = left;
        }
        if (top != LAYOUT_PARAMS_KEEP_OLD) {
            marginParams.topMargin = top;
        }
        if (right != LAYOUT_PARAMS_KEEP_OLD) {
            marginParams.rightMargin = right;
        }
        if (bottom != LAYOUT_PARAMS_KEEP_OLD) {
            marginParams.bottomMargin = bottom;
        }
        // Reassigning the params is what makes the view pick up the edited margins and request a
        // new layout.
        view.setLayoutParams(marginParams);
    }

    //convert the dip value to pixel value
    public static float dip2Px(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 without truncating leaves the offset in the result: 10 dip at density 2 gives
        // 20.5.
        return dip * scale + 0.5f;
    }

    public static int sp2px(float spValue) {
        // Adding 0.5 and casting rounds positive values to the nearest int: 14 sp at scaledDensity
        // 3 gives 42.5, which becomes 42.
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static void expandViewTouchDelegate(final View view, final int bounds) {
        expandViewTouchDelegate(view, bounds, bounds, bounds, bounds);
    }

    public static void expandViewTouchDelegate(final View view, final int top, final int bottom,
                                               final int left, final int right) {
        // The hit rect is in the parent's coordinates and is grown outward by the given pixels.
        // The view must already have a parent View, or the cast below fails. A parent holds one
        // TouchDelegate, so a later call on a sibling replaces this one.
        Rect bounds = new Rect();
        view.getHitRect(bounds);
        bounds.top -= top;
        bounds.bottom += bottom;
        bounds.left -= left;
        bounds.right += right;

        TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
        ((View) view.getParent()).setTouchDelegate(touchDelegate);
    }

    public static float px2dip(float pxValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // A zero density is replaced by 1 to avoid dividing by zero. The int cast rounds, then the
        // value returns as a float: 46 px at density 3 gives about 15.83, which becomes 15.
        density = (density == 0) ? 1 : density;
        return (int) (pxValue / density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static void enterFullScreen(final Window window) {
        if (window == null) {
            return;
        }
        final View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }

        // The window-level fullscreen flag is cleared, so hiding is left to the decor view's
        // system UI flags set below.
        if (hasWindowFullscreenFlag(window)) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        int flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        flag |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        flag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        flag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        flag |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

        final int systemUIFlag = decorView.getSystemUiVisibility();
        // Setting is skipped when the decor view already has exactly this combination.
        if (systemUIFlag != flag) {
            decorView.setSystemUiVisibility(flag);
        }

        // Whenever the system UI visibility changes, the same flags are reapplied so the bars hide
        // again. This replaces any listener already set on the decor view.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        });
    }

    /**
     * check whether the window has the FULL SCREEN flag.
     */
    private static boolean hasWindowFullscreenFlag(final Window window) {
        // The window counts as fullscreen only when its attributes exist and the FLAG_FULLSCREEN
        // bit is set in them.
        return window != null && window.getAttributes() != null
                && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

}
