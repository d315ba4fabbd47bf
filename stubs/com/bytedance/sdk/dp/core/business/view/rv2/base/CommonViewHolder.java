// Stand-in for ByteDance's DP content SDK (closed source): RecyclerView holder that binds the
// views of an item by id.
package com.bytedance.sdk.dp.core.business.view.rv2.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alralin.nounsdk.noun_lite.R;

import java.io.InputStream;
import java.net.URL;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

    public CommonViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    /** Size in sp. */
    public CommonViewHolder setTextSize(int id, float size) {
        ((TextView) getView(id)).setTextSize(size);
        return this;
    }

    public CommonViewHolder setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
        return this;
    }

    public CommonViewHolder setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonViewHolder setTag(int id, Object tag) {
        getView(id).setTag(tag);
        return this;
    }

    public Object getTag(int id) {
        return getView(id).getTag();
    }

    public CommonViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    /** Shows the placeholder, then the image at {@code url} (width and height: the size it is shown at). */
    public CommonViewHolder setImageUrl(int id, final String url, int width, int height) {
        final ImageView view = getView(id);
        view.setImageResource(R.drawable.ttdp_shape_image_placeholder);
        view.setTag(url);
        if (url != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try (InputStream in = new URL(url).openStream()) {
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                if (url.equals(view.getTag())) {
                                    view.setImageBitmap(bitmap);
                                }
                            }
                        });
                    } catch (Exception ignored) {
                        // the placeholder stays
                    }
                }
            }).start();
        }
        return this;
    }
}
