/*
 * Turns a reward response's data object into the result that TaskRewardManager hands to the
 * callback.
 */
package com.alralin.nounsdk.proguard.taskreward

import org.json.JSONObject

interface ResponseParser {
    fun parse(data: JSONObject): Any?
}
