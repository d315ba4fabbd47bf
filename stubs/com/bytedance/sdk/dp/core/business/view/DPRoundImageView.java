// Stand-in for ByteDance's DP content SDK (closed source): an ImageView clipped to rounded corners.
package com.bytedance.sdk.dp.core.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DPRoundImageView extends ImageView {
    // top-left, top-right, bottom-right, bottom-left (x, y each)
    private final float[] mRadii = new float[8];
    private final Path mPath = new Path();

    public DPRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(float radius) {
        for (int i = 0; i < 4; i++) {
            setCorner(i, radius);
        }
    }

    public void setCornerTopLeftRadius(float radius) {
        setCorner(0, radius);
    }

    public void setCornerTopRightRadius(float radius) {
        setCorner(1, radius);
    }

    public void setCornerBottomRightRadius(float radius) {
        setCorner(2, radius);
    }

    public void setCornerBottomLeftRadius(float radius) {
        setCorner(3, radius);
    }

    private void setCorner(int corner, float radius) {
        mRadii[corner * 2] = radius;
        mRadii[corner * 2 + 1] = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadii, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
