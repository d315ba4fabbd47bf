// Stand-in for ByteDance's DP content SDK (closed source): event fields of the news feed.
package com.bytedance.sdk.dp.core.business.bunews;

public class NewsLog {
    public static String getEnterFrom(String category) {
        return "__all__".equals(category) ? "click_headline" : "click_category";
    }
}
