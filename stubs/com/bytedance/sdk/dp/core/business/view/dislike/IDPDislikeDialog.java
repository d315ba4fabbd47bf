// Stand-in for ByteDance's DP content SDK (closed source): the dislike dialog as its manager sees it.
package com.bytedance.sdk.dp.core.business.view.dislike;

public interface IDPDislikeDialog {
    void setCallback(WindowFocusChangeListener listener);

    interface WindowFocusChangeListener {
        /** The dialog's window got focus; {@code dialog} is the dialog. */
        void onFocusChange(Object dialog);
    }
}
