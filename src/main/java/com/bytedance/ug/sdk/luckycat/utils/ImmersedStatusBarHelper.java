/*
 * Applies the status bar color, the text style and an optional fullscreen layout to one Activity's
 * window, using settings copied from an ImmersedStatusBarConfig built with chained setters. A
 * caller creates the helper and calls setup to set the color, the light or dark text flag and the
 * layout flag. In fullscreen mode it also calls onContentChanged once the content view exists, so
 * the top padding can be set from the status bar height. The static mIsEnable flag gates the
 * color, text-style and padding changes, and it is shared by all instances.
 */
package com.bytedance.ug.sdk.luckycat.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alralin.nounsdk.noun_lite.R;
import com.alralin.nounsdk.proguard.config.ConfigManager;

public class ImmersedStatusBarHelper {

    /**
     * Copies the config values into this helper, so later changes to the config object do not
     * affect it. initConfig runs only when mNeedInitConfig is set, which it is by default.
     */
    public ImmersedStatusBarHelper(Activity activity, ImmersedStatusBarConfig config) {
        mActivity = activity;

        mStatusBarColor = config.mStatusBarColor;
        mIsFullscreen = config.mIsFullscreen;
        mIsSetContentViewInset = config.mIsSetContentViewInset;
        mIsUseLightStatusBar = config.mIsUseLightStatusBar;
        mIsAutoSwitchStatusBarStyle = config.mIsAutoSwitchStatusBarStyle;

        if (config.mNeedInitConfig) {
            initConfig();
        }
    }

    /**
     * Shared by all instances. When it is false, setup clears the system bar background flag
     * instead of styling the bar.
     */
    private static boolean mIsEnable = true;

    private Activity mActivity;

    private int mStatusBarColor;

    private View mContentView;

    private boolean mIsFullscreen;

    private boolean mIsSetContentViewInset;

    private boolean mIsUseLightStatusBar;

    /**
     * Cached height in pixels. A value of 0 means it has not been computed yet.
     */
    private int mStatusBarHeight;

    /**
     * When true, the text style follows the color through setUseLightStatusBarByColor, and setup
     * skips the explicit mIsUseLightStatusBar setting.
     */
    private boolean mIsAutoSwitchStatusBarStyle;

    //透明状态栏的配置类
    public static class ImmersedStatusBarConfig {

        //状态栏颜色
        private int mStatusBarColor = ConfigManager.getInstance().getContext().getResources().getColor(R.color.polaris_status_bar_color_white);

        //是否使用全屏模式
        private boolean mIsFullscreen = false;

        //内容区域是否设置状态栏 inset
        private boolean mIsSetContentViewInset = false;

        //是否使用状态栏字体亮色（黑色），true 黑色；false 白色
        private boolean mIsUseLightStatusBar = false;

        //当 mStatusBarColor 为白色时，mIsUseLightStatusBar 会自动修改为 true （黑色字体）
        private boolean mIsAutoSwitchStatusBarStyle = false;

        //是否需要初始化
        private boolean mNeedInitConfig = true;

        /**
         * Resolves the resource to a color int right away through the ConfigManager context, so
         * the helper receives a color value rather than an id. Returns this for chaining.
         */
        public ImmersedStatusBarConfig setStatusBarColorRes(int statusBarColorRes) {
            mStatusBarColor = ConfigManager.getInstance().getContext().getResources().getColor(statusBarColorRes);
            return this;
        }

        public ImmersedStatusBarConfig setIsFullscreen(boolean isFullscreen) {
            mIsFullscreen = isFullscreen;
            return this;
        }

        public ImmersedStatusBarConfig setIsUseLightStatusBar(boolean isUseLightStatusBar) {
            mIsUseLightStatusBar = isUseLightStatusBar;
            return this;
        }
    }

    private static void initConfig() {
        mIsEnable = true;
    }

    public boolean isIsUseLightStatusBar() {
        return mIsUseLightStatusBar;
    }

    /**
     * @param pxValue:  true 返回 px ；false 返回dp
     */
    public static int getStatusBarHeight(Context context, boolean pxValue) {
        int result = 0;
        // A null context or null resources yields 0, not the 25dp default below.
        if (context == null || context.getResources() == null) {
            return result;
        }
        // getIdentifier returns 0 when the platform dimension is absent, and then the size lookups
        // are skipped. In pixels, a 24dp dimen at density 3 gives 72. In dp, 72 / 3 gives 24,
        // truncated to an int.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            if (pxValue) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            } else {
                result = (int) (context.getResources().getDimension(resourceId) / context.getResources().getDisplayMetrics().density);
            }
        }
        // Falls back to 25dp, converted to px when px is asked for, whenever no height was found
        // or the lookup returned 0.
        int defaultHeight = (pxValue ? (int) UIUtils.dip2Px(context, 25) : 25);
        if (result == 0) {
            result = defaultHeight;
        }
        return result;
    }

    /**
     * 设置状态栏字体为亮色（黑色） 或者 暗色（白色）， M 以上才有效
     *
     * @param useLightStatusBar true 亮色；false 暗色
     */
    public static void setUseLightStatusBar(Window window, boolean useLightStatusBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mIsEnable) {
            // Only runs on M and above with the helper enabled. It reads the current decor flags
            // and sets or clears only the light-status-bar bit, keeping other flags such as the
            // fullscreen layout flag.
            int originSystemUiFlag = window.getDecorView().getSystemUiVisibility();
            if (useLightStatusBar) {
                originSystemUiFlag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                originSystemUiFlag &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(originSystemUiFlag);
            //MIUI 上额外修改状态栏字体颜色
            if (DeviceUtils.isMiui()) {
                // On MIUI the same choice is also passed to the vendor-specific call.
                DeviceUtils.setMiuiStatusBarDarkMode(useLightStatusBar, window);
            }
        }
    }


    public void setup() {
        if (mIsEnable) {
            // The color is applied first because, with auto-switch on, it may choose the text
            // style itself. That is why the explicit flag below is applied only when auto-switch
            // is off.
            setStatusBarColorInt(mStatusBarColor);
            if (!mIsAutoSwitchStatusBarStyle) {
                setUseLightStatusBarInternal(mIsUseLightStatusBar);
            }
            if (mIsFullscreen) {
                View decorView = mActivity.getWindow().getDecorView();
                // ORs in the layout flag so existing flags survive. Content then draws under the
                // status bar, and onContentChanged offsets it with padding.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            // With the helper disabled, the window stops drawing the system bar backgrounds.
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    public void onContentChanged() {
        if (mIsFullscreen) {
            ViewGroup contentParent = (ViewGroup) mActivity.findViewById(android.R.id.content);
            if (contentParent != null) {
                // Takes the last child of the content frame, so this must run after the content
                // view has been added. With no children, getChildAt(-1) returns null and no
                // padding is set.
                mContentView = contentParent.getChildAt(contentParent.getChildCount() - 1);
                setContentViewInsetInternal(mIsSetContentViewInset);
            }
        }
    }

    public int getStatusBarHeight() {
        // Computed once from the activity and then cached. A result of 0, as with a null activity,
        // is recomputed on each call.
        if (mStatusBarHeight != 0) {
            return mStatusBarHeight;
        }
        mStatusBarHeight = getStatusBarHeight(mActivity, true);
        return mStatusBarHeight;
    }

    private void setContentViewInsetInternal(boolean toSetInset) {
        if (mIsEnable && mContentView != null) {
            int paddingTop = toSetInset ? getStatusBarHeight() : 0;
            // Replaces all four paddings: top becomes the status bar height or 0, and left, right
            // and bottom are set to 0.
            mContentView.setPadding(0, paddingTop, 0, 0);
        }
    }

    /**
     * 接受颜色值
     */
    public void setStatusBarColorInt(int colorInt) {
        if (mIsEnable) {
            // Stored before the auto-switch check, because that check reads mStatusBarColor.
            mStatusBarColor = colorInt;
            setUseLightStatusBarByColor();
            mActivity.getWindow().setStatusBarColor(colorInt);
        }
    }

    public static void setStatusBarColor(Activity activity, int colorInt) {
        if (mIsEnable) {
            // Changes only the window color. It touches no helper instance and does not adjust the
            // text style.
            activity.getWindow().setStatusBarColor(colorInt);
        }
    }

    /**
     * 当状态栏的颜色大面积为白色时，需要修改状态栏的字体颜色
     */
    private void setUseLightStatusBarByColor() {
        // Matches the stored color against the listed R.color values. Black, gallery, red and
        // transparent pick dark text (false), white picks light text (true), and any other value
        // leaves the text style as it is.
        if (!mIsAutoSwitchStatusBarStyle) {
            return;
        }
        if (mStatusBarColor == R.color.polaris_status_bar_color_black
                || mStatusBarColor == R.color.polaris_status_bar_color_gallery
                || mStatusBarColor == R.color.polaris_status_bar_color_red
                || mStatusBarColor == R.color.polaris_status_bar_color_transparent) {
            setUseLightStatusBarInternal(false);
        } else if (mStatusBarColor == R.color.polaris_status_bar_color_white) {
            setUseLightStatusBarInternal(true);
        }
    }

    public void setUseLightStatusBarInternal(boolean useLightStatusBar) {
        // Applies to this helper's activity window, subject to the same API level and mIsEnable
        // checks.
        setUseLightStatusBar(mActivity.getWindow(), useLightStatusBar);
    }
}
