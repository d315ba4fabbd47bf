/*
 * Payout channels a withdrawal request can name; WX is the only value.
 */
package com.alralin.nounsdk.proguard.withdraw

enum class WithdrawChannel { WX }
