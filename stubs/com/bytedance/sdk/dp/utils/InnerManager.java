// Stand-in for ByteDance's DP content SDK (closed source): holds the application context.
package com.bytedance.sdk.dp.utils;

import android.content.Context;

public class InnerManager {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }
}
