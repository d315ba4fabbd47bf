// Stand-in for ByteDance's DP content SDK (closed source): ids of the items the user has read.
package com.bytedance.sdk.dp.core.util;

import java.util.HashSet;
import java.util.Set;

public class LikeCache {
    private static final LikeCache INSTANCE = new LikeCache();
    private final Set<Long> mRead = new HashSet<>();

    public static LikeCache inst() {
        return INSTANCE;
    }

    public boolean isRead(long groupId) {
        return mRead.contains(groupId);
    }

    public void addRead(long groupId) {
        mRead.add(groupId);
    }
}
