/*
 * Shows one drama's detail player from DPSdk, using the drama id and starting episode from the
 * intent's string extras. SplashActivity fills these from a deep link. The fragment is created
 * through the SDK factory and added to the layout's container.
 */
package com.calvetec

import android.app.Activity
import android.os.Bundle
import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.qubo.yyh.R

class SzkDramaDetailActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_szk_detail)
        // Drama id
        val id =
            intent.getStringExtra("id")?.toLongOrNull() ?: 6L
        // Episode to start from
        val index =
            intent.getStringExtra("index")?.toIntOrNull() ?: 1
        // Missing or non-numeric extras fall back to drama 6 and episode 1.
        val  fragment2 = DPSdk.factory().createDramaDetail(
            DPWidgetDramaDetailParams.obtain()
                .detailConfig(
                    DPDramaDetailConfig.obtain("common")
                        .bottomOffset(0)
                        .infiniteScrollEnabled(false)
                        .scriptTipsTopMargin(0)
                        .hideLeftTopTips(false, null)
                        .hideMore(true)
                        .freeSet(1)
                        .lockSet(2)
                )
                .id(id)
                .index(index)
        ).fragment2
        // commitAllowingStateLoss keeps the commit from throwing if the activity state has already
        // been saved.
        fragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment2, "11")
            .commitAllowingStateLoss() ;
    }
}
