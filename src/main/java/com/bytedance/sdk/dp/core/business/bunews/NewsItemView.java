/*
 * Holds the binding shared by feed news rows in a RecyclerView. bind fills the title, pinned
 * label, source, comment count and dislike button from the Feed and SettingData, tags the holder
 * with that Feed and remembers the holder. onItemClick opens the video or article detail, reports
 * the click to the widget listener and marks the title as read. updateComment later reuses the
 * remembered holder and its tag to refresh the count only while that holder still shows this item.
 * Subclasses supply the layout and any extra views, such as the three-image row.
 */
package com.bytedance.sdk.dp.core.business.bunews;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.core.DevInfo;
import com.bytedance.sdk.dp.core.business.view.rv2.base.CommonViewHolder;
import com.bytedance.sdk.dp.core.settings.SettingData;
import com.bytedance.sdk.dp.core.util.LikeCache;
import com.bytedance.sdk.dp.model.Feed;
import com.bytedance.sdk.dp.utils.InnerManager;
import com.bytedance.sdk.dp.utils.ToolUtils;
import com.bytedance.sdk.dp.utils.UIUtil;
import com.alralin.nounsdk.noun_lite.R;

import java.util.HashMap;
import java.util.Map;

abstract class NewsItemView extends NewsItemBase<Feed> {

    public static final String TAG = "NewsItemView";
    /**
     * Last holder passed to bind, even a null one; updateComment and isViewHolderValid dereference
     * it, so bind must have run with a real holder first.
     */
    private CommonViewHolder mHolder;
    /**
     * Set only through the two-argument constructor; it drives both the side margins in resizeView
     * and the background in bind.
     */
    protected boolean mRoundCornerStyle = false;

    public NewsItemView(Feed data) {
        super(data);
    }

    public NewsItemView(Feed data, boolean roundCornerStyle) {
        super(data);
        mRoundCornerStyle = roundCornerStyle;
    }

    @Override
    public void resizeView(View view) {
        if (mRoundCornerStyle) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) lp;
                layoutParams.leftMargin = UIUtil.dp2px(12);
                layoutParams.rightMargin = UIUtil.dp2px(12);
                view.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void bind(CommonViewHolder holder) {
        // Stored before the null check, so a null holder still replaces the previously remembered
        // one.
        mHolder = holder;
        if (holder == null || mData == null) {
            return;
        }
        if (mRoundCornerStyle) {
            holder.itemView.setBackgroundResource(R.drawable.ttdp_shape_meiyou_bg);
        }
        // Read once per bind from a static global so every text field below follows the same
        // style.
        boolean isXlFont = DevInfo.sArticleDetailListFontStyle == DPSdkConfig.ArticleDetailListTextStyle.FONT_XL;
        Feed data = mData;
        // 为了解决holder被复用引起的一些问题
        holder.setTag(R.id.ttdp_news_item_view_layout, data);
        //标题
        holder.setText(R.id.ttdp_news_title, data.getTitle());

        //判断是否是大号字体，大号字体的时候字体是统一的不需要重设大小
        if (!isXlFont) {
            holder.setTextSize(R.id.ttdp_news_title, SettingData.getInstance().getFeedSingleTitleSize());
        }


        if (data.isStick()) {
            // Color.parseColor throws IllegalArgumentException if the configured color string
            // cannot be parsed; the same holds for every settings color below.
            holder.setVisible(R.id.ttdp_news_stick, true).setTextColor(R.id.ttdp_news_stick, Color.parseColor(SettingData.getInstance().getFeedStickTextColor()));
        } else {
            holder.setVisible(R.id.ttdp_news_stick, false);
        }
        //来源
        holder.setText(R.id.ttdp_news_source, ToolUtils.omittedString(data.getSource(), 12));
        //判断是否是大号字体，大号字体的时候字体是统一的不需要重设大小
        if (!isXlFont) {
            holder.setTextSize(R.id.ttdp_news_source, SettingData.getInstance().getFeedSingleSourceSize());
        }
        holder.setTextColor(R.id.ttdp_news_source, Color.parseColor(SettingData.getInstance().getFeedSingleSourceColor()));


        //评论数量
        holder.setText(R.id.ttdp_news_comment_count, "" + (ToolUtils.likeCountConvert(data.getCommentCount(), 2)));
        //判断是否是大号字体，大号字体的时候字体是统一的不需要重设大小
        if (!isXlFont) {
            holder.setTextSize(R.id.ttdp_news_comment_count, SettingData.getInstance().getFeedSingleCommentSize());
        }
        holder.setTextColor(R.id.ttdp_news_comment_count, Color.parseColor(SettingData.getInstance().getFeedSingleCommentColor()));
        // The "comment" label next to the count uses the same size and color as the count itself.
        if (!isXlFont) {
            holder.setTextSize(R.id.ttdp_news_comment_text, SettingData.getInstance().getFeedSingleCommentSize());
        }
        holder.setTextColor(R.id.ttdp_news_comment_text, Color.parseColor(SettingData.getInstance().getFeedSingleCommentColor()));

        //是否已读
        if (data.isHasRead() || LikeCache.inst().isRead(data.getGroupId())) {
            // A row counts as read if either the Feed flag or the LikeCache entry for its group id
            // says so; read titles take the source text color.
            holder.setTextColor(R.id.ttdp_news_title, InnerManager.getContext().getResources().getColor(R.color.ttdp_news_source_text_color));
        } else {
            holder.setTextColor(R.id.ttdp_news_title, Color.parseColor(SettingData.getInstance().getFeedSingleTitleColor()));
        }

        //统计
        if (mWidgetParams != null && mWidgetParams.mListener != null) {
            // This exposure event fires on every bind, so a row that is scrolled away and rebound
            // reports again.
            Map<String, Object> event = new HashMap<>();
            event.put("group_id", data.getGroupId());
            event.put("category_name", mCategory);
            event.put("enter_from", NewsLog.getEnterFrom(mCategory));
            mWidgetParams.mListener.onDPNewsOtherC(event);
        }

        //点击 dislike
        View disLikeView = holder.getView(R.id.ttdp_news_item_dislike);
        // Layouts without a dislike view end the binding here.
        if (disLikeView == null) {
            return;
        }
        // The touch area is widened by 20 dp on top of the visible icon.
        UIUtil.expandViewTouchDelegate(disLikeView, UIUtil.dp2px(20));
        // Pinned or pin-protected items, and a personal recommendation setting of 0, hide the
        // dislike button.
        if (data.isStick() || data.isStickProtect() || SettingData.getInstance().getPersonalRec() == 0) {
            // 置顶内容或关闭个性化推荐时隐藏
            holder.setVisible(R.id.ttdp_news_item_dislike, false);
        } else {
            holder.setVisible(R.id.ttdp_news_item_dislike, true);
            holder.setOnClickListener(R.id.ttdp_news_item_dislike, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNewsItemListener != null) {
                        // mData is read when the click happens, not when the listener is created.
                        mNewsItemListener.onItemClose(disLikeView, mData);
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(CommonViewHolder holder, int position) {
        if (mData == null) {
            return;
        }
        Feed data = mData;
        // Navigation depends on isType4Video, while the content_type reported below depends on
        // isHasVideo.
        if (data.isType4Video()) {
            goDrawDetail(mWidgetParams, data);
        } else {
            goNewsDetail(mCategory, mWidgetParams, data);
        }

        //点击统计
        if (mWidgetParams != null && mWidgetParams.mListener != null) {
            Map<String, Object> event = new HashMap<>();
            event.put("group_id", data.getGroupId());
            event.put("category_name", mCategory);
            event.put("enter_from", NewsLog.getEnterFrom(mCategory));
            event.put("content_type", data.isHasVideo() ? "video" : "text");
            event.put("title", data.getTitle());
            event.put("video_duration", data.getVideoDuration());
            event.put("video_size", data.getVideoSize());
            event.put("category", data.getCategory());
            // author_name is added only when user info exists, so listeners must handle a missing
            // key.
            if (data.getUserInfo() != null) {
                event.put("author_name", data.getUserInfo().getName());
            }
            event.put("is_stick", data.isStick());
            event.put("cover_list", data.getCoverImages());

            mWidgetParams.mListener.onDPNewsItemClick(event);
        }

        //标题已读
        data.setHasRead(true);
        // The title is recoloured at once, and the group id is stored in LikeCache so the bind
        // check keeps it read after the holder is reused.
        holder.setTextColor(R.id.ttdp_news_title, InnerManager.getContext().getResources().getColor(R.color.ttdp_news_source_text_color));
        LikeCache.inst().addRead(data.getGroupId());
    }

    @Override
    public void updateComment(int count) {
        super.updateComment(count);
        // The refresh runs only when isViewHolderValid returns false.
        if (!isViewHolderValid()) {
            // Unlike bind, the count is written as the plain number, and the settings text size is
            // applied whatever the font style.
            mHolder.setText(R.id.ttdp_news_comment_count, "" + mData.getCommentCount());
            mHolder.setTextSize(R.id.ttdp_news_comment_count, SettingData.getInstance().getFeedSingleCommentSize());
            mHolder.setTextColor(R.id.ttdp_news_comment_count, Color.parseColor(SettingData.getInstance().getFeedSingleCommentColor()));
        }
    }

    /**
     * Returns false only when the holder's tag is a Feed with this item's group id and isRecycled
     * is false; a tag that is not a Feed or has another group id returns true.
     */
    public boolean isViewHolderValid() {
        Object tag = mHolder.getTag(R.id.ttdp_news_item_view_layout);
        if (tag instanceof Feed) {
            if (((Feed) tag).getGroupId() == mData.getGroupId()) {
                return isRecycled;
            }
        }
        return true;
    }
}
