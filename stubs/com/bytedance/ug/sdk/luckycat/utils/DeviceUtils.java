// Stand-in for ByteDance's LuckyCat SDK (closed source): device checks (MIUI status bar).
package com.bytedance.ug.sdk.luckycat.utils;

import android.text.TextUtils;
import android.view.Window;

public class DeviceUtils {
    public static boolean isMiui() {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            return !TextUtils.isEmpty((String) props.getMethod("get", String.class)
                    .invoke(null, "ro.miui.ui.version.name"));
        } catch (Exception e) {
            return false;
        }
    }

    /** MIUI's own switch for dark status bar text; false when the ROM has none. */
    public static boolean setMiuiStatusBarDarkMode(boolean darkMode, Window window) {
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(null);
            window.getClass().getMethod("setExtraFlags", int.class, int.class)
                    .invoke(window, darkMode ? flag : 0, flag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
