/*
 * Home screen that hosts the cash sign-in pendant. It asks the pendant for its details on create.
 * Each time the activity returns from stopped, it posts a RefreshEvent through EventCenter.
 */
package com.alralin.nounsdk.core.home

import android.app.Activity
import android.os.Bundle
import com.alralin.nounsdk.noun_lite.R
import com.alralin.nounsdk.proguard.event.EventCenter
import com.alralin.nounsdk.proguard.refresh.RefreshEvent
import com.bytedance.ug.sdk.luckycat.impl.new_pendant.cash_sign_in_pendant.view.CashSignInPendantView

class HomeActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.noun_activity_home)
        // The layout must contain noun_home_pendant; otherwise findViewById returns null and this
        // call throws.
        findViewById<CashSignInPendantView>(R.id.noun_home_pendant).fetchDetail()
    }

    // Back on screen: the pendant refreshes itself on this event
    override fun onRestart() {
        super.onRestart()
        EventCenter.getInstance().post(RefreshEvent())
    }
}
