// Stand-in for ByteDance's DP content SDK (closed source): base of the news feed items; the feed
// hands in the widget params, category and item listener.
package com.bytedance.sdk.dp.core.business.bunews;

import android.view.View;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.core.business.view.rv2.base.CommonViewHolder;
import com.bytedance.sdk.dp.model.Feed;

public abstract class NewsItemBase<T> {
    protected T mData;
    protected DPWidgetNewsParams mWidgetParams;
    protected String mCategory;
    protected NewsItemListener mNewsItemListener;
    protected boolean isRecycled;

    public NewsItemBase(T data) {
        mData = data;
    }

    public abstract int getLayoutRes();

    public abstract void bind(CommonViewHolder holder);

    public void resizeView(View view) {
    }

    public void onItemClick(CommonViewHolder holder, int position) {
    }

    public void updateComment(int count) {
        if (mData instanceof Feed) {
            ((Feed) mData).setCommentCount(count);
        }
    }

    protected void goDrawDetail(DPWidgetNewsParams params, Feed feed) {
        DPNewsDetailActivity.start(feed, mCategory, true);
    }

    protected void goNewsDetail(String category, DPWidgetNewsParams params, Feed feed) {
        DPNewsDetailActivity.start(feed, category, false);
    }

    public interface NewsItemListener {
        /** The user asked to remove the item (dislike). */
        void onItemClose(View view, Object data);
    }
}
