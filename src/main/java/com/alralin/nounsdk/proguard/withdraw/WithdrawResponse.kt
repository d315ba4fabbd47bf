/*
 * Result of a withdrawal: an integer amount and a type string.
 */
package com.alralin.nounsdk.proguard.withdraw

data class WithdrawResponse(val amount: Int, val type: String)
