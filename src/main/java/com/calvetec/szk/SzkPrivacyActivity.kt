/*
 * Shows a markdown document from the app's assets, chosen by the intent's "name" extra, and
 * renders it with Markwon. A rounded "iKnow" button closes the screen. The layout must be set
 * before the views are looked up.
 */
package com.calvetec.szk

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView
import com.calvetec.utils.setRoundCorner
import com.qubo.yyh.R
import io.noties.markwon.Markwon
import java.io.BufferedReader
import java.io.InputStreamReader

class SzkPrivacyActivity: Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_szk_privacy)
        val name = intent.getStringExtra("name")
        // Without a name there is no asset to open, so the screen closes at once.
        if (name.isNullOrBlank()) {
            finish()
            return
        }
        val tv = findViewById<TextView>(R.id.tv)
        // The whole asset is read into one string, and use closes the reader even if reading
        // throws; a missing asset makes open throw.
        val content = assets.open(name)
            .bufferedReader()
            .use { it.readText() }

        val iKnow = findViewById<TextView>(R.id.iKnow)
        // The corner radius is 6dp in pixels from the system display metrics, e.g. 12px at density
        // 2.
        iKnow.setRoundCorner(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6f,
                Resources.getSystem().displayMetrics
            )
        )
        iKnow.setOnClickListener {
            finish()
        }
        val markwon = Markwon.create(this)
        markwon.setMarkdown(tv, content)
    }
}
