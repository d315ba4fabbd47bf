// Stand-in for ByteDance's DP content SDK (closed source): feed style settings (sizes in sp,
// colours), here at the SDK's defaults.
package com.bytedance.sdk.dp.core.settings;

import com.bytedance.sdk.dp.utils.UIUtil;

public class SettingData {
    private static final SettingData INSTANCE = new SettingData();
    /** 1: personal recommendation on, 0: off. */
    private int mPersonalRec = 1;

    public static SettingData getInstance() {
        return INSTANCE;
    }

    public float getFeedSingleTitleSize() {
        return 17;
    }

    public String getFeedSingleTitleColor() {
        return "#222222";
    }

    public float getFeedSingleSourceSize() {
        return 12;
    }

    public String getFeedSingleSourceColor() {
        return "#999999";
    }

    public float getFeedSingleCommentSize() {
        return 12;
    }

    public String getFeedSingleCommentColor() {
        return "#999999";
    }

    public String getFeedStickTextColor() {
        return "#F04142";
    }

    /** Corner radius of the feed images, px. */
    public float getFeedSinglePt() {
        return UIUtil.dp2px(4);
    }

    public int getPersonalRec() {
        return mPersonalRec;
    }
}
