// Stand-in for ByteDance's LuckyCat reward SDK (closed source): runs work on a background thread pool.
package com.bytedance.ug.sdk.luckycat.utils.thread

import java.util.concurrent.Executors

object ThreadPlus {
    private val executor = Executors.newCachedThreadPool()

    @JvmStatic
    fun submitRunnable(runnable: Runnable) {
        executor.execute(runnable)
    }
}
