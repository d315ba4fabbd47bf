// Stand-in for ByteDance's DP content SDK (closed source): the news detail and draw video player
// screens, showing the item they were opened for.
package com.bytedance.sdk.dp.core.business.bunews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bytedance.sdk.dp.model.Feed;
import com.bytedance.sdk.dp.utils.InnerManager;

public class DPNewsDetailActivity extends Activity {
    public static final String GROUP_ID = "group_id";
    public static final String CATEGORY = "category";
    public static final String IS_DRAW = "is_draw";

    static void start(Feed feed, String category, boolean draw) {
        Context context = InnerManager.getContext();
        context.startActivity(new Intent(context, DPNewsDetailActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(GROUP_ID, feed.getGroupId())
                .putExtra(CATEGORY, category)
                .putExtra(IS_DRAW, draw)
                .putExtra(Intent.EXTRA_TITLE, feed.getTitle()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(getIntent().getStringExtra(Intent.EXTRA_TITLE));
        setContentView(view);
    }
}
