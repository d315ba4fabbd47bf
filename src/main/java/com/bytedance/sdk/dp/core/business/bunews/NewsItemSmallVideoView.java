/*
 * Renders a news feed item as a small video thumbnail with a duration label. getLayoutRes chooses
 * an XL-font or default layout. bind runs the base bind, sets the duration text and loads a cover
 * image into the rounded thumbnail. The cover prefers the video's poster URL and falls back to the
 * first cover image. The requested image size follows DevInfo.sArticleDetailListFontStyle, which
 * is read again at bind time.
 */
package com.bytedance.sdk.dp.core.business.bunews;

import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.core.DevInfo;
import com.bytedance.sdk.dp.core.business.view.DPRoundImageView;
import com.bytedance.sdk.dp.core.business.view.rv2.base.CommonViewHolder;
import com.bytedance.sdk.dp.core.settings.SettingData;
import com.bytedance.sdk.dp.model.Feed;
import com.bytedance.sdk.dp.utils.InnerManager;
import com.bytedance.sdk.dp.utils.ToolUtils;
import com.alralin.nounsdk.noun_lite.R;

class NewsItemSmallVideoView extends NewsItemView {

    public NewsItemSmallVideoView(Feed data, boolean roundCornerStyle) {
        super(data, roundCornerStyle);
    }

    @Override
    public int getLayoutRes() {
        if (DevInfo.sArticleDetailListFontStyle == DPSdkConfig.ArticleDetailListTextStyle.FONT_XL) {
            return R.layout.ttdp_item_news_small_video_xl_font;
        }
        return R.layout.ttdp_item_news_small_video;
    }

    @Override
    public void bind(CommonViewHolder holder) {
        super.bind(holder);
        if (mData == null) {
            return;
        }
        Feed data = mData;

        // The duration comes from getVideoDuration, formatted by ToolUtils.second2MStr. It is set
        // even when the item has no video object.
        holder.setText(R.id.ttdp_news_tv_video_duration, ToolUtils.second2MStr(data.getVideoDuration()));
        String coverUrl = null;
        // The poster wins. A video with poster P and covers [A, B] loads P. With no video or a
        // null poster, it loads A. With neither, coverUrl stays null and null is passed on.
        if (data.getVideo() != null) {
            coverUrl = data.getVideo().getPosterUrl();
        }
        if (coverUrl == null && data.getCoverImages() != null && !data.getCoverImages().isEmpty()) {
            coverUrl = data.getCoverImages().get(0).getUrl();
        }
        DPRoundImageView roundView = holder.getView(R.id.ttdp_news_video_image);
        // The corner radius is read from SettingData on every bind, so a changed setting applies
        // to rebound items.
        roundView.setCornerRadius(SettingData.getInstance().getFeedSinglePt());

        if (DevInfo.sArticleDetailListFontStyle == DPSdkConfig.ArticleDetailListTextStyle.FONT_XL) {
            // Width and height are half of the _xl dimension resources, or of the default ones in
            // the else branch. Integer division drops an odd pixel.
            holder.setImageUrl(R.id.ttdp_news_video_image, coverUrl, InnerManager.getContext().getResources().getDimensionPixelSize(R.dimen.ttdp_news_small_image_width_xl) / 2,
                    InnerManager.getContext().getResources().getDimensionPixelSize(R.dimen.ttdp_news_three_image_height_xl) / 2);
        } else {
            holder.setImageUrl(R.id.ttdp_news_video_image, coverUrl, InnerManager.getContext().getResources().getDimensionPixelSize(R.dimen.ttdp_news_small_image_width) / 2,
                    InnerManager.getContext().getResources().getDimensionPixelSize(R.dimen.ttdp_news_three_image_height) / 2);
        }
    }
}
