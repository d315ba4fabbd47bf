// Stand-in for ByteDance's DP content SDK (closed source): the dislike dialog. It shows a
// "不感兴趣" option with an arrow pointing at the anchor; its manager places it under or above the
// anchor once the window has focus.
package com.bytedance.sdk.dp.core.business.view.dislike;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alralin.nounsdk.noun_lite.R;

public class DPDislikeDialog extends Dialog implements IDPDislikeDialog {
    private final NewDislikeDialogClient mClient;
    private final DPDislikeDialogManager.State mState = new DPDislikeDialogManager.State();
    private final View mRoot;
    private final View mTopArrow;
    private final View mBottomArrow;
    private WindowFocusChangeListener mCallback;
    private boolean mBottom;

    public DPDislikeDialog(Activity activity, NewDislikeDialogClient client, View anchor) {
        super(activity);
        mClient = client;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRoot = getLayoutInflater().inflate(R.layout.ttdp_dialog_dislike, null);
        setContentView(mRoot);
        mTopArrow = mRoot.findViewById(R.id.ttdp_dislike_arrow_top);
        mBottomArrow = mRoot.findViewById(R.id.ttdp_dislike_arrow_bottom);
        mRoot.findViewById(R.id.ttdp_dislike_option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mClient != null) {
                    mClient.onDislikeClick();
                }
            }
        });
        setCanceledOnTouchOutside(true);
    }

    public NewDislikeDialogClient getNewDislikeDialogClient() {
        return mClient;
    }

    public DPDislikeDialogManager.State getState() {
        return mState;
    }

    @Override
    public void setCallback(WindowFocusChangeListener listener) {
        mCallback = listener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && mCallback != null) {
            mCallback.onFocusChange(this);
        }
    }

    /** {@code up}: the dialog sits under the anchor, the top arrow points up at it. */
    public void toggle(boolean up) {
        mTopArrow.setVisibility(up ? View.VISIBLE : View.GONE);
        mBottomArrow.setVisibility(up ? View.GONE : View.VISIBLE);
    }

    public void setIndicatorRightMarginForUp(int margin) {
        setRightMargin(mTopArrow, margin);
    }

    public void setIndicatorRightMarginForDown(int margin) {
        setRightMargin(mBottomArrow, margin);
    }

    private static void setRightMargin(View arrow, int margin) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) arrow.getLayoutParams();
        lp.rightMargin = Math.max(margin, 0);
        arrow.setLayoutParams(lp);
    }

    /** The arrow can't point at the anchor when the dialog is pushed off it. */
    public void setArrowGone() {
        mTopArrow.setVisibility(View.GONE);
        mBottomArrow.setVisibility(View.GONE);
    }

    public int getTopArrowHeight() {
        return mTopArrow.getVisibility() == View.VISIBLE ? mTopArrow.getLayoutParams().height : 0;
    }

    public int getBottomHeight() {
        return mBottomArrow.getVisibility() == View.VISIBLE ? mBottomArrow.getLayoutParams().height : 0;
    }

    /** The dialog's height with its arrows, px. */
    public int getHeight() {
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        mRoot.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return mRoot.getMeasuredHeight();
    }

    /** {@code bottom}: the dialog sits under the anchor. */
    public void setBottom(boolean bottom) {
        mBottom = bottom;
    }

    public void initDislikeDialog() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    }

    /** Places the dialog at (x, y) px on the screen. */
    public void showAt(int x, int y) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = x;
        lp.y = y;
        window.setAttributes(lp);
    }

    /** Moves the dialog from {@code lastY} to (x, y). */
    public void showAt(int x, int y, int lastY) {
        showAt(x, y);
    }

    public interface NewDislikeDialogClient {
        void onDislikeClick();

        /** Where the dialog may go: bounds on the screen, or the list's top and height. */
        ReturnValue onDialogChangePosition();

        class ReturnValue {
            public int upBound;
            public int bottomBound;
            public int listLocalY;
            public int listHeight;
        }
    }
}
