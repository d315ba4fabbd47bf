/*
 * Keeps one dislike dialog open at a time and works out where it sits vertically next to the view
 * that opened it. showDislikeDialog builds the dialog through showDislikeDialogNew with a focus
 * listener and a client. When the dialog reports a focus change, adjustDialogPosition and
 * adjustDialogPositionFirst measure the free space above and below the anchor, pick a side, set
 * the arrow and show the dialog at the computed y offset. The client supplies vertical bounds from
 * dialogChangePosition, and each dialog's State carries the chosen side, the fit flag and the last
 * offset between placements. measureDialogPosition repeats the space calculation and updates the
 * State without showing anything.
 */
package com.bytedance.sdk.dp.core.business.view.dislike;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.dp.utils.InnerManager;
import com.bytedance.sdk.dp.utils.UIUtil;
import com.alralin.nounsdk.noun_lite.R;

import java.lang.ref.WeakReference;

public class DPDislikeDialogManager {
    /**
     * Created by getInstance on its first call; the private constructor leaves that as the only
     * way to get an instance.
     */
    public static DPDislikeDialogManager sDPDislikeDialogManager;
    /**
     * Weak, so the manager does not keep a closed dialog reachable; it is used only to dismiss the
     * previous dialog when a new one opens.
     */
    WeakReference<DPDislikeDialog> lastNewDialogRef;

    private DPDislikeDialogManager() {
    }

    public static DPDislikeDialogManager getInstance() {
        if (sDPDislikeDialogManager == null) {
            sDPDislikeDialogManager = new DPDislikeDialogManager();
        }
        return sDPDislikeDialogManager;
    }

    /**
     * The anchor view both builds the dialog and, on each focus change, serves as the reference
     * point for positioning; with a null callback a dislike click does nothing.
     */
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
                            public void onFocusChange(Object dialog) {
                                // Positioning uses the anchor's context, not the activity passed
                                // in.
                                getInstance()
                                        .adjustDialogPosition(
                                                view.getContext(), (IDPDislikeDialog) dialog, view);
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
                                // Each call builds fresh bounds from the current screen and status
                                // bar sizes.
                                return dialogChangePosition();
                            }
                        });
    }

    /**
     * Sets the top limit one bar height below the status bar and the bottom limit one bar height
     * above the screen bottom. Example: a 2000 px screen, a 60 px status bar and a 100 px bar give
     * upBound 160 and bottomBound 1900. listLocalY and listHeight are not set here.
     */
    private DPDislikeDialog.NewDislikeDialogClient.ReturnValue dialogChangePosition() {
        DPDislikeDialog.NewDislikeDialogClient.ReturnValue returnValue = new DPDislikeDialog.NewDislikeDialogClient.ReturnValue();
        int barHeight =
                InnerManager.getContext()
                        .getResources()
                        .getDimensionPixelSize(R.dimen.ttdp_dislike_detail_default_bar_height);
        int screenHeight = UIUtil.getScreenHeight(InnerManager.getContext());
        returnValue.upBound = UIUtil.getStatusBarHeight(InnerManager.getContext()) + barHeight;
        returnValue.bottomBound = screenHeight - barHeight;
        return returnValue;
    }

    public void showDislikeDialogNew(
            Activity activity,
            View view,
            IDPDislikeDialog.WindowFocusChangeListener windowFocusChangeListener,
            DPDislikeDialog.NewDislikeDialogClient newDislikeDialogClient) {
        // A previous dialog that is still reachable and showing is dismissed first; one already
        // collected or closed is ignored.
        if (lastNewDialogRef != null) {
            DPDislikeDialog lastDialog = lastNewDialogRef.get();
            if (lastDialog != null && lastDialog.isShowing()) {
                lastDialog.dismiss();
            }
        }
        DPDislikeDialog dialog = new DPDislikeDialog(activity, newDislikeDialogClient, view);
        // The reference is replaced before show, so the next call can dismiss this dialog.
        lastNewDialogRef = new WeakReference<>(dialog);
        // The focus listener is what triggers the first placement; the adjust methods later clear
        // it with setCallback(null).
        dialog.setCallback(windowFocusChangeListener);
        dialog.show();
    }

    /**
     * Only DPDislikeDialog instances are measured; both values of isLudaoChange lead to the same
     * call.
     */
    public void measureDialogPosition(
            Context context,
            IDPDislikeDialog dialog,
            View view,
            boolean isLudaoChange,
            int dialogHeight) {
        if (!(dialog instanceof DPDislikeDialog)) {
            return;
        }
        if (isLudaoChange) {
            measureDialogPositionSecond(context, dialog, view, isLudaoChange, dialogHeight);
        } else {
            measureDialogPositionSecond(context, dialog, view, isLudaoChange, dialogHeight);
        }
    }

    /**
     * Computes a y offset and stores it in the dialog's State without showing the dialog or
     * touching its arrow. It returns early if any input is null or if the client, the bounds or
     * the state is missing.
     */
    public void measureDialogPositionSecond(
            Context context,
            IDPDislikeDialog dialog,
            View view,
            boolean isLudaoChange,
            int dialogHeight) {
        int topSpace;
        int bottomSpace;
        if (dialog == null || view == null || context == null
                || !(dialog instanceof DPDislikeDialog)) {
            return;
        }
        DPDislikeDialog ttDislikeDialog = (DPDislikeDialog) dialog;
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
        // Clears the callback that showDislikeDialogNew set.
        dialog.setCallback(null);
        int[] location = new int[2];
        // Uses screen coordinates here, whereas adjustDialogPositionFirst uses window coordinates.
        view.getLocationOnScreen(location);
        int screenHeight = UIUtil.getScreenHeight(context);
        int viewY = location[1];
        int height = view.getHeight();
        // space available below and above the anchor view
        if (returnValue.listLocalY > 0 && returnValue.listHeight > 0) {
            // When both list values are positive, space is measured inside the list area, from
            // listLocalY to listLocalY plus listHeight.
            bottomSpace = (returnValue.listLocalY + returnValue.listHeight) - viewY - height;
            topSpace = viewY - returnValue.listLocalY;
        } else {
            // Otherwise the bounds are clamped to the screen, and the whole screen is used if they
            // cross. Example: with bounds 160 and 1900, an anchor at y 1500 with height 200 has
            // 1340 px above and 200 px below.
            int topLimit = Math.max(returnValue.upBound, 0);
            int bottomLimit = Math.min(screenHeight, returnValue.bottomBound);
            if (topLimit >= bottomLimit) {
                bottomLimit = screenHeight;
                topLimit = 0;
            }
            topSpace = viewY - topLimit;
            bottomSpace = bottomLimit - viewY - height;
        }
        int barSpace =
                context.getResources()
                        .getDimensionPixelSize(R.dimen.ttdp_dislike_dialog_tobar_space);
        int yOffset;
        // A dialog that has already been shown and last sat below stays below. In any other case
        // it goes below only when there is strictly more room there, and a tie puts it above.
        if (bottomSpace > topSpace || !(dislikeDialogState.firstShow || dislikeDialogState.top)) {
            yOffset = viewY + height;
            // If the top arrow height is not positive, the bottom height is used as the arrow
            // allowance.
            int topArrowHeight =
                    ttDislikeDialog.getTopArrowHeight() > 0
                            ? ttDislikeDialog.getTopArrowHeight()
                            : ttDislikeDialog.getBottomHeight();
            int requiredSpace = dialogHeight + barSpace;
            // Example: dialogHeight 400, barSpace 20, bottomSpace 200 and arrow 30 give required
            // 420, so yOffset 1700 moves up by 220 + 30 to 1450. fit is never set true here, so
            // the value from an earlier placement stays when the dialog fits.
            if (bottomSpace <= requiredSpace) {
                yOffset -= (requiredSpace - bottomSpace) + topArrowHeight;
                dislikeDialogState.fit = false;
            }
            ttDislikeDialog.setBottom(true);
            dislikeDialogState.top = false;
        } else {
            ttDislikeDialog.setBottom(false);
            int topArrowHeight =
                    ttDislikeDialog.getTopArrowHeight() > 0
                            ? ttDislikeDialog.getTopArrowHeight()
                            : ttDislikeDialog.getBottomHeight();
            yOffset = viewY - dialogHeight;
            int requiredSpace = dialogHeight + barSpace;
            // Mirror case: the dialog starts dialogHeight above the anchor and is pushed down by
            // the shortfall plus the arrow allowance.
            if (topSpace <= requiredSpace) {
                dislikeDialogState.fit = false;
                yOffset += (requiredSpace - topSpace) + topArrowHeight;
            }
            dislikeDialogState.top = true;
        }
        // The next placement passes this stored value when it shows the dialog above the anchor.
        dislikeDialogState.yOffset = yOffset;
    }

    /**
     * Picks a side on room alone, aims the arrow at the anchor's centre, records fit and top in
     * State, then shows the dialog. It has the same early returns as measureDialogPositionSecond.
     */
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
        // Gives the distance from the screen's right edge to the centre of the anchor's padded
        // content, plus a fixed shift. Example: screen 1080, anchor x 900, width 100 with equal
        // padding gives 1080 - 50 - 900 = 130 before the shift.
        int indicatorRightMargin = screenWidth - (((view.getWidth() + view.getPaddingLeft()) - view.getPaddingRight()) / 2)
                - location[0]
                + (int) context.getResources().getDimension(R.dimen.ttdp_dislike_dialog_arrow_shift);
        int viewY = location[1];
        int height = view.getHeight();
        // space available below and above the anchor view
        if (returnValue.listLocalY <= 0 || returnValue.listHeight <= 0) {
            int topLimit = Math.max(returnValue.upBound, 0);
            int bottomLimit = Math.min(screenHeight, returnValue.bottomBound);
            if (topLimit >= bottomLimit) {
                bottomLimit = screenHeight;
                topLimit = 0;
            }
            bottomSpace = bottomLimit - viewY - height;
            topSpace = viewY - topLimit;
        } else {
            bottomSpace = (returnValue.listLocalY + returnValue.listHeight) - viewY - height;
            topSpace = viewY - returnValue.listLocalY;
        }
        int barSpace =
                context.getResources()
                        .getDimensionPixelSize(R.dimen.ttdp_dislike_dialog_tobar_space);
        // The earlier State is ignored when choosing the side; a tie goes above.
        if (bottomSpace > topSpace) {
            ttDislikeDialog.toggle(true);
            yOffset = viewY + height;
            ttDislikeDialog.setIndicatorRightMarginForUp(indicatorRightMargin);
            int topArrowHeight =
                    ttDislikeDialog.getTopArrowHeight() > 0
                            ? ttDislikeDialog.getTopArrowHeight()
                            : ttDislikeDialog.getBottomHeight();
            // The dialog fits only with strictly more room than its height plus barSpace.
            // Otherwise the arrow is hidden and the dialog is pulled up by the shortfall plus the
            // arrow allowance.
            if (bottomSpace > ttDislikeDialog.getHeight() + barSpace) {
                dislikeDialogState.fit = true;
            } else {
                ttDislikeDialog.setArrowGone();
                yOffset -= ((ttDislikeDialog.getHeight() + barSpace) - bottomSpace) + topArrowHeight;
                dislikeDialogState.fit = false;
            }
            ttDislikeDialog.setBottom(true);
            dislikeDialogState.top = false;
        } else {
            // The margin for the downward indicator is set before the dialog is toggled to the
            // above-anchor layout.
            ttDislikeDialog.setIndicatorRightMarginForDown(indicatorRightMargin);
            ttDislikeDialog.toggle(false);
            ttDislikeDialog.setBottom(false);
            int dialogHeight = ttDislikeDialog.getHeight();
            int topArrowHeight =
                    ttDislikeDialog.getTopArrowHeight() > 0
                            ? ttDislikeDialog.getTopArrowHeight()
                            : ttDislikeDialog.getBottomHeight();
            yOffset = viewY - dialogHeight;
            int requiredSpace = dialogHeight + barSpace;
            if (topSpace <= requiredSpace) {
                dislikeDialogState.fit = false;
                ttDislikeDialog.setArrowGone();
                yOffset += (requiredSpace - topSpace) + topArrowHeight;
            } else {
                dislikeDialogState.fit = true;
            }
            dislikeDialogState.top = true;
        }
        // Runs after the side, arrow and margins are set and before any show call.
        ttDislikeDialog.initDislikeDialog();
        // The first placement shows the dialog at the new offset. Later placements show it only
        // when it sits above, passing the previous offset, which is why State is updated only
        // afterwards. A later placement below shows nothing.
        if (dislikeDialogState.firstShow) {
            ttDislikeDialog.showAt(0, yOffset);
        } else if (dislikeDialogState.top) {
            ttDislikeDialog.showAt(0, yOffset, dislikeDialogState.yOffset);
        }
        dislikeDialogState.yOffset = yOffset;
        dislikeDialogState.firstShow = false;
    }

    /**
     * Entry point for the focus listener; any dialog that is not a DPDislikeDialog is ignored.
     */
    public void adjustDialogPosition(Context context, IDPDislikeDialog dialog, View view) {
        if (!(dialog instanceof DPDislikeDialog)) {
            return;
        }
        adjustDialogPositionFirst(context, (DPDislikeDialog) dialog, view);
    }

    /**
     * Per-dialog placement memory that both positioning methods read and write. fit says the
     * dialog had room without shifting, top says it sits above the anchor, and yOffset holds the
     * last offset. firstShow stays true until adjustDialogPositionFirst has shown the dialog once.
     */
    public static class State {
        public boolean fit;
        public boolean firstShow = true;
        public boolean top;
        public int yOffset;
    }
}
