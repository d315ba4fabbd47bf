// Stand-in for ByteDance's DP content SDK (closed source): the app's listener of news feed events.
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPNewsListener {
    /** An item was shown. */
    public void onDPNewsOtherC(Map<String, Object> event) {
    }

    public void onDPNewsItemClick(Map<String, Object> event) {
    }
}
