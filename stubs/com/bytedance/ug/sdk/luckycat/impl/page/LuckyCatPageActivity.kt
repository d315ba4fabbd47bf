// Stand-in for ByteDance's LuckyCat reward SDK (closed source): the LuckyCat page (wallet etc.) a schema names;
// plain stand-in showing which page was asked for.
package com.bytedance.ug.sdk.luckycat.impl.page

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

class LuckyCatPageActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "LuckyCat page ${intent.getIntExtra(EXTRA_PAGE_TYPE, 0)}" })
    }

    companion object {
        const val EXTRA_PAGE_TYPE = "page_type"
    }
}
