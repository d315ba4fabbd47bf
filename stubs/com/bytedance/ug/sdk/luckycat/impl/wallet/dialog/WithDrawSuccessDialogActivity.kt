// Stand-in for ByteDance's LuckyCat reward SDK (closed source): page telling a cash-out went through.
package com.bytedance.ug.sdk.luckycat.impl.wallet.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

class WithDrawSuccessDialogActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val amount = intent.getIntExtra(EXTRA_AMOUNT, 0)
        setContentView(TextView(this).apply {
            text = "${String.format("%.1f", amount * 0.01f)}元 ${intent.getStringExtra(EXTRA_TYPE) ?: ""}"
        })
    }

    companion object {
        private const val EXTRA_AMOUNT = "amount"
        private const val EXTRA_TYPE = "type"

        @JvmStatic
        fun startActivity(context: Context, amount: Int, type: String) {
            val intent = Intent(context, WithDrawSuccessDialogActivity::class.java)
                .putExtra(EXTRA_AMOUNT, amount).putExtra(EXTRA_TYPE, type)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
