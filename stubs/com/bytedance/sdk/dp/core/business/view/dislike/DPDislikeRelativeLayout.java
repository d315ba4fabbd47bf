// Stand-in for ByteDance's DP content SDK (closed source): the dislike panel's root view.
package com.bytedance.sdk.dp.core.business.view.dislike;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DPDislikeRelativeLayout extends RelativeLayout {
    public DPDislikeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface DislikeCallback {
        /** The user chose to dislike the item. */
        void call();
    }
}
