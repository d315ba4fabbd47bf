/*
 * Renders a news feed item as a large video cover with a duration label. getLayoutRes chooses the
 * layout by DevInfo.sArticleDetailListFontStyle. bind runs the base bind, then sets the duration
 * and loads the poster or first cover image into the rounded view. Unlike the small variants, the
 * requested image size does not depend on the font style.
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
import com.bytedance.sdk.dp.utils.UIUtil;
import com.alralin.nounsdk.noun_lite.R;

class NewsItemVideoView extends NewsItemView {

    public NewsItemVideoView(Feed data, boolean roundCornerStyle) {
        super(data, roundCornerStyle);
    }

    @Override
    public int getLayoutRes() {
        if (DevInfo.sArticleDetailListFontStyle == DPSdkConfig.ArticleDetailListTextStyle.FONT_XL) {
            return R.layout.ttdp_item_news_video_xl_font;
        }
        return R.layout.ttdp_item_news_video;
    }

    @Override
    public void bind(CommonViewHolder holder) {
        super.bind(holder);
        if (mData == null) {
            return;
        }
        Feed data = mData;
        // The duration is set from getVideoDuration even when getVideo() is null.
        holder.setText(R.id.ttdp_news_tv_video_duration, ToolUtils.second2MStr(data.getVideoDuration()));
        String coverUrl = null;
        // The poster URL is preferred. If there is no video or the poster is null, the first cover
        // image is used. If the list is also null or empty, null is passed to setImageUrl.
        if (data.getVideo() != null) {
            coverUrl = data.getVideo().getPosterUrl();
        }
        if (coverUrl == null && data.getCoverImages() != null && !data.getCoverImages().isEmpty()) {
            coverUrl = data.getCoverImages().get(0).getUrl();
        }
        DPRoundImageView roundView = holder.getView(R.id.ttdp_news_video_image);
        roundView.setCornerRadius(SettingData.getInstance().getFeedSinglePt());
        // The width is half the screen width from UIUtil, and the height is half the big-image
        // height resource. For example, a 1080 px wide screen gives w = 540.
        int w = UIUtil.getScreenWidth(InnerManager.getContext()) / 2;
        int h = InnerManager.getContext().getResources().getDimensionPixelSize(R.dimen.ttdp_news_big_image_height) / 2;
        holder.setImageUrl(R.id.ttdp_news_video_image, coverUrl, w, h);
    }
}
