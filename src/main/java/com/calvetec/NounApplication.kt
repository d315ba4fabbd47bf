/*
 * Sets up the process: stores this instance globally, always calls SzkSdk.setUpApp, and runs the
 * remaining initialization only when the policy check passes.
 */
package com.calvetec

import android.app.Application
import com.bytedance.applog.AppLog
import com.calvetec.utils.SzkSpExt

class NounApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        application = this
        SzkSdk.setUpApp(this)

        if (SzkSpExt.checkPolicyAllowed(this)) {
            NounHolder.init(this)

            AppLog.setHeaderInfo("csj_attribution", 1)

            SzkSdk.init(this)
        }
    }

    companion object {
        /**
         * Null until onCreate assigns it.
         */
        var application: NounApplication? = null
    }
}
