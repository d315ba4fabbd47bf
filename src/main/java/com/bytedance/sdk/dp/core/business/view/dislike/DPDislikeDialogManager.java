package com.bytedance.sdk.dp.core.business.view.dislike;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.dp.utils.InnerManager;
import com.bytedance.sdk.dp.utils.UIUtil;
import com.alralin.nounsdk.noun_lite.R;

import java.lang.ref.WeakReference;

public class DPDislikeDialogManager {
    public static DPDislikeDialogManager sDPDislikeDialogManager;
    WeakReference<DPDislikeDialog> lastNewDialogRef;

    private DPDislikeDialogManager() {
    }

    public static DPDislikeDialogManager getInstance() {
        if (sDPDislikeDialogManager == null) {
            sDPDislikeDialogManager = new DPDislikeDialogManager();
        }
        return sDPDislikeDialogManager;
    }

    public void showDislikeDialog(
            Activity activity,
            final View view,
            final DPDislikeRelativeLayout.DislikeCallback callback) {
        getInstance()
                .showDislikeDialogNew(
                        activity,
                        view,
                        new IDPDislikeDialog.WindowFocusChangeListener() {
                            @Override
                            public void onFocusChange(Object obj) {
                                getInstance()
                                        .adjustDialogPosition(
                                                view.getContext(), (IDPDislikeDialog) obj, view);
                            }
                        },
                        new DPDislikeDialog.NewDislikeDialogClient() {
                            @Override
                            public void onDislikeClick() {
                                if (callback == null) {
                                    return;
                                }
                                callback.call();
                            }

                            @Override
                            public ReturnValue onDialogChangePosition() {
                                return dialogChangePosition();
                            }
                        });
    }

    private DPDislikeDialog.NewDislikeDialogClient.ReturnValue dialogChangePosition() {
        DPDislikeDialog.NewDislikeDialogClient.ReturnValue returnValue = new DPDislikeDialog.NewDislikeDialogClient.ReturnValue();
        int dimensionPixelSize =
                InnerManager.getContext()
                        .getResources()
                        .getDimensionPixelSize(R.dimen.ttdp_dislike_detail_default_bar_height);
        int screenHeight = UIUtil.getScreenHeight(InnerManager.getContext());
        returnValue.upBound = UIUtil.getStatusBarHeight(InnerManager.getContext()) + dimensionPixelSize;
        returnValue.bottomBound = screenHeight - dimensionPixelSize;
        return returnValue;
    }

    public void showDislikeDialogNew(
            Activity activity,
            View view,
            IDPDislikeDialog.WindowFocusChangeListener windowFocusChangeListener,
            DPDislikeDialog.NewDislikeDialogClient newDislikeDialogClient) {
        if (lastNewDialogRef != null) {
            DPDislikeDialog dPDislikeDialog = lastNewDialogRef.get();
            if (dPDislikeDialog != null && dPDislikeDialog.isShowing()) {
                dPDislikeDialog.dismiss();
            }
        }
        DPDislikeDialog dPDislikeDialog2 = new DPDislikeDialog(activity, newDislikeDialogClient, view);
        lastNewDialogRef = new WeakReference<>(dPDislikeDialog2);
        dPDislikeDialog2.setCallback(windowFocusChangeListener);
        dPDislikeDialog2.show();
    }

    public void measureDialogPosition(
            Context context,
            IDPDislikeDialog iDPDislikeDialog,
            View view,
            boolean isLudaoChange,
            int dialogHeight) {
        if (!(iDPDislikeDialog instanceof DPDislikeDialog)) {
            return;
        }
        if (isLudaoChange) {
            measureDialogPositionSecond(context, iDPDislikeDialog, view, isLudaoChange, dialogHeight);
        } else {
            measureDialogPositionSecond(context, iDPDislikeDialog, view, isLudaoChange, dialogHeight);
        }
    }

    public void measureDialogPositionSecond(
            Context context,
            IDPDislikeDialog iDPDislikeDialog,
            View view,
            boolean isLudaoChange,
            int dialogHeight) {
        int topSpace;
        int bottomSpace;
        if (iDPDislikeDialog == null || view == null || context == null
                || !(iDPDislikeDialog instanceof DPDislikeDialog)) {
            return;
        }
        DPDislikeDialog ttDislikeDialog = (DPDislikeDialog) iDPDislikeDialog;
        DPDislikeDialog.NewDislikeDialogClient newDislikeDialogClient = ttDislikeDialog.getNewDislikeDialogClient();
        if (newDislikeDialogClient == null) {
            return;
        }
        DPDislikeDialog.NewDislikeDialogClient.ReturnValue returnValue = newDislikeDialogClient.onDialogChangePosition();
        if (returnValue == null) {
            return;
        }
        State dislikeDialogState = ttDislikeDialog.getState();
        if (dislikeDialogState == null) {
            return;
        }
        iDPDislikeDialog.setCallback(null);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        UIUtil.getScreenWidth(context);
        int screenHeight = UIUtil.getScreenHeight(context);
        UIUtil.getStatusBarHeight(context);
        int paddingLeft = (view.getWidth() + view.getPaddingLeft()) - view.getPaddingRight();
        int halfWidth = paddingLeft / 2;
        int viewX = location[0];
        context.getResources()
                .getDimension(R.dimen.ttdp_dislike_dialog_arrow_shift);
        int viewY = location[1];
        int height = view.getHeight();
        // space available below and above the anchor view
        if (returnValue.listLocalY > 0 && returnValue.listHeight > 0) {
            bottomSpace = (returnValue.listLocalY + returnValue.listHeight) - viewY - height;
            topSpace = viewY - returnValue.listLocalY;
        } else {
            int iMax = Math.max(returnValue.upBound, 0);
            int iMin = Math.min(screenHeight, returnValue.bottomBound);
            if (iMax >= iMin) {
                iMin = screenHeight;
                iMax = 0;
            }
            topSpace = viewY - iMax;
            bottomSpace = iMin - viewY - height;
        }
        int dimensionPixelSize =
                context.getResources()
                        .getDimensionPixelSize(R.dimen.ttdp_dislike_dialog_tobar_space);
        int yOffset;
        if (bottomSpace > topSpace || !(dislikeDialogState.firstShow || dislikeDialogState.top)) {
            yOffset = viewY + height;
            int topArrowHeight =
                    ttDislikeDialog.getTopArrowHeight() > 0
                            ? ttDislikeDialog.getTopArrowHeight()
                            : ttDislikeDialog.getBottomHeight();
            int requiredSpace = dialogHeight + dimensionPixelSize;
            if (bottomSpace <= requiredSpace) {
                yOffset -= (requiredSpace - bottomSpace) + topArrowHeight;
                dislikeDialogState.fit = false;
            }
            ttDislikeDialog.setBottom(true);
            dislikeDialogState.top = false;
        } else {
            ttDislikeDialog.setBottom(false);
            int topArrowHeight2 =
                    ttDislikeDialog.getTopArrowHeight() > 0
                            ? ttDislikeDialog.getTopArrowHeight()
                            : ttDislikeDialog.getBottomHeight();
            yOffset = viewY - dialogHeight;
            int requiredSpace = dialogHeight + dimensionPixelSize;
            if (topSpace <= requiredSpace) {
                dislikeDialogState.fit = false;
                yOffset += (requiredSpace - topSpace) + topArrowHeight2;
            }
            dislikeDialogState.top = true;
        }
        dislikeDialogState.yOffset = yOffset;
    }

    public void adjustDialogPositionFirst(Context context, DPDislikeDialog ttDislikeDialog, View view) {
        int topSpace;
        int bottomSpace;
        int yOffset;
        if (ttDislikeDialog == null || view == null || context == null) {
            return;
        }
        DPDislikeDialog.NewDislikeDialogClient newDislikeDialogClient = ttDislikeDialog.getNewDislikeDialogClient();
        if (newDislikeDialogClient == null) {
            return;
        }
        DPDislikeDialog.NewDislikeDialogClient.ReturnValue returnValue = newDislikeDialogClient.onDialogChangePosition();
        if (returnValue == null) {
            return;
        }
        State dislikeDialogState = ttDislikeDialog.getState();
        if (dislikeDialogState == null) {
            return;
        }
        ttDislikeDialog.setCallback(null);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int screenWidth = UIUtil.getScreenWidth(context);
        int screenHeight = UIUtil.getScreenHeight(context);
        UIUtil.getStatusBarHeight(context);
        int indicatorRightMargin = screenWidth - (((view.getWidth() + view.getPaddingLeft()) - view.getPaddingRight()) / 2)
                - location[0]
                + (int) context.getResources().getDimension(R.dimen.ttdp_dislike_dialog_arrow_shift);
        int viewY = location[1];
        int height = view.getHeight();
        // space available below and above the anchor view
        if (returnValue.listLocalY <= 0 || returnValue.listHeight <= 0) {
            int iMax = Math.max(returnValue.upBound, 0);
            int iMin = Math.min(screenHeight, returnValue.bottomBound);
            if (iMax >= iMin) {
                iMin = screenHeight;
                iMax = 0;
            }
            bottomSpace = iMin - viewY - height;
            topSpace = viewY - iMax;
        } else {
            bottomSpace = (returnValue.listLocalY + returnValue.listHeight) - viewY - height;
            topSpace = viewY - returnValue.listLocalY;
        }
        int dimensionPixelSize =
                context.getResources()
                        .getDimensionPixelSize(R.dimen.ttdp_dislike_dialog_tobar_space);
        if (bottomSpace > topSpace) {
            ttDislikeDialog.toggle(true);
            yOffset = (viewY - 0) + height;
            ttDislikeDialog.setIndicatorRightMarginForUp(indicatorRightMargin);
            int topArrowHeight =
                    ttDislikeDialog.getTopArrowHeight() > 0
                            ? ttDislikeDialog.getTopArrowHeight()
                            : ttDislikeDialog.getBottomHeight();
            if (bottomSpace > ttDislikeDialog.getHeight() + dimensionPixelSize) {
                dislikeDialogState.fit = true;
            } else {
                ttDislikeDialog.setArrowGone();
                yOffset -= ((ttDislikeDialog.getHeight() + dimensionPixelSize) - bottomSpace) + topArrowHeight;
                dislikeDialogState.fit = false;
            }
            ttDislikeDialog.setBottom(true);
            dislikeDialogState.top = false;
        } else {
            ttDislikeDialog.setIndicatorRightMarginForDown(indicatorRightMargin);
            ttDislikeDialog.toggle(false);
            ttDislikeDialog.setBottom(false);
            int height2 = ttDislikeDialog.getHeight();
            int topArrowHeight2 =
                    ttDislikeDialog.getTopArrowHeight() > 0
                            ? ttDislikeDialog.getTopArrowHeight()
                            : ttDislikeDialog.getBottomHeight();
            int offset = (viewY - 0) - height2;
            int requiredSpace = height2 + dimensionPixelSize;
            if (topSpace <= requiredSpace) {
                dislikeDialogState.fit = false;
                ttDislikeDialog.setArrowGone();
                offset += (requiredSpace - topSpace) + topArrowHeight2;
            } else {
                dislikeDialogState.fit = true;
            }
            dislikeDialogState.top = true;
            yOffset = offset;
        }
        ttDislikeDialog.initDislikeDialog();
        if (dislikeDialogState.firstShow) {
            ttDislikeDialog.showAt(0, yOffset);
        } else if (dislikeDialogState.top) {
            ttDislikeDialog.showAt(0, yOffset, dislikeDialogState.yOffset);
        }
        dislikeDialogState.yOffset = yOffset;
        dislikeDialogState.firstShow = false;
    }

    public void adjustDialogPosition(Context context, IDPDislikeDialog iDPDislikeDialog, View view) {
        if (!(iDPDislikeDialog instanceof DPDislikeDialog)) {
            return;
        }
        adjustDialogPositionFirst(context, (DPDislikeDialog) iDPDislikeDialog, view);
    }

    public static class State {
        public boolean fit;
        public boolean firstShow = true;
        public boolean top;
        public int yOffset;
    }
}
