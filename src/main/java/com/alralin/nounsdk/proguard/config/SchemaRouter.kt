/*
 * Singleton that turns a LuckyCat SchemaModel into an Intent for LuckyCatPageActivity, carrying
 * the model's page type.
 */
package com.alralin.nounsdk.proguard.config

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel
import com.bytedance.ug.sdk.luckycat.impl.page.LuckyCatPageActivity

class SchemaRouter private constructor() {

    /** Opens the LuckyCat page the model names. */
    fun open(context: Context, model: SchemaModel) {
        val intent = Intent(context, LuckyCatPageActivity::class.java)
            .putExtra(LuckyCatPageActivity.EXTRA_PAGE_TYPE, model.pageType)
        // Starting an activity from a non-activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        private val instance = SchemaRouter()

        @JvmStatic
        fun getInstance(): SchemaRouter = instance
    }
}
