/*
 * Reads and writes boolean flags in the private "szk_sp" preferences: whether the privacy policy
 * was accepted, under SplashActivity's key, and whether activation was tracked. The mark helpers
 * only ever set flags to true, and apply writes them asynchronously.
 */
package com.calvetec.utils

import android.content.Context
import android.content.SharedPreferences
import com.calvetec.SplashActivity

object SzkSpExt {
    private const val SP_NAME = "szk_sp"
    private const val KEY_ACTIVE_TRACKED = "szk_active_tracked_key"

    /**
     * Every helper opens this same file, and SzkSdkTracker's retention keys live in it too.
     */
    fun sp(context: Context): SharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    fun checkPolicyAllowed(context: Context) = sp(context).getBoolean(SplashActivity.privacyKey, false)

    fun markPolicyAllowed(context: Context) = sp(context).edit().putBoolean(SplashActivity.privacyKey, true).apply()

    fun checkActiveTracked(context: Context) = sp(context).getBoolean(KEY_ACTIVE_TRACKED, false)

    fun markActiveTracked(context: Context) = sp(context).edit().putBoolean(KEY_ACTIVE_TRACKED, true).apply()
}
