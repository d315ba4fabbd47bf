// Stand-in for ByteDance's DP content SDK (closed source): text helpers of the feed.
package com.bytedance.sdk.dp.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class ToolUtils {
    /** At most {@code max} chars; a longer text ends with an ellipsis. */
    public static String omittedString(String text, int max) {
        if (text == null) {
            return "";
        }
        return text.length() <= max ? text : text.substring(0, max - 1) + "…";
    }

    /** 9999 -> "9999", 12345 -> "1.23万" (at most {@code decimals} decimals). */
    public static String likeCountConvert(int count, int decimals) {
        if (count < 10000) {
            return String.valueOf(Math.max(count, 0));
        }
        return new BigDecimal(count).divide(new BigDecimal(10000), decimals, RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString() + "万";
    }

    /** Seconds as mm:ss. */
    public static String second2MStr(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
