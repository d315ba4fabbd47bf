/*
 * Binds a news row that shows three cover pictures side by side. getLayoutRes picks a layout from
 * the global list font style. bind reuses the base class binding, then fills the three image slots
 * from the feed's first three cover images, rounding only the outer corners of the strip.
 */
package com.bytedance.sdk.dp.core.business.bunews;

import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.core.DevInfo;
import com.bytedance.sdk.dp.core.business.view.DPRoundImageView;
import com.bytedance.sdk.dp.core.business.view.rv2.base.CommonViewHolder;
import com.bytedance.sdk.dp.core.settings.SettingData;
import com.bytedance.sdk.dp.model.Feed;
import com.bytedance.sdk.dp.utils.InnerManager;
import com.bytedance.sdk.dp.utils.UIUtil;
import com.alralin.nounsdk.noun_lite.R;

class NewsItemThreeImageView extends NewsItemView {

    public NewsItemThreeImageView(Feed data, boolean roundCornerStyle) {
        super(data, roundCornerStyle);
    }

    @Override
    public int getLayoutRes() {
        // The XL font style has its own layout; every other style shares the default one.
        if (DevInfo.sArticleDetailListFontStyle == DPSdkConfig.ArticleDetailListTextStyle.FONT_XL) {
            return R.layout.ttdp_item_news_three_image_xl_font;
        }
        return R.layout.ttdp_item_news_three_image;
    }

    @Override
    public void bind(CommonViewHolder holder) {
        super.bind(holder);
        // The base bind already stops on null data, but that only returns from the base call, so
        // this method needs its own check before reading the feed.
        if (mData == null) {
            return;
        }
        Feed data = mData;

        String image1 = null;
        String image2 = null;
        String image3 = null;
        // With fewer than three covers, all three URLs stay null rather than showing a partial
        // set; covers past the third are ignored.
        if (data.getCoverImages() != null && data.getCoverImages().size() >= 3) {
            image1 = data.getCoverImages().get(0).getUrl();
            image2 = data.getCoverImages().get(1).getUrl();
            image3 = data.getCoverImages().get(2).getUrl();
        }

        // Only the left corners of the first image and the right corners of the third are rounded,
        // so the three images read as one rounded strip while the middle keeps square corners.
        DPRoundImageView image1View = holder.getView(R.id.ttdp_news_three_image1);
        image1View.setCornerTopLeftRadius(SettingData.getInstance().getFeedSinglePt());
        image1View.setCornerBottomLeftRadius(SettingData.getInstance().getFeedSinglePt());
        DPRoundImageView image3View = holder.getView(R.id.ttdp_news_three_image3);
        image3View.setCornerTopRightRadius(SettingData.getInstance().getFeedSinglePt());
        image3View.setCornerBottomRightRadius(SettingData.getInstance().getFeedSinglePt());

        // Both sizes are halved before being passed to setImageUrl; for example a 1080 px wide
        // screen gives 1080 / 3 / 2 = 180, and integer division truncates any remainder.
        int w = UIUtil.getScreenWidth(InnerManager.getContext()) / 3 / 2;
        int h = InnerManager.getContext().getResources().getDimensionPixelSize(R.dimen.ttdp_news_three_image_height) / 2;
        holder.setImageUrl(R.id.ttdp_news_three_image1, image1, w, h);
        holder.setImageUrl(R.id.ttdp_news_three_image2, image2, w, h);
        holder.setImageUrl(R.id.ttdp_news_three_image3, image3, w, h);
    }
}
