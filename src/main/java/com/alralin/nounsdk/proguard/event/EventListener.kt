/*
 * Callback for a posted Event; the event may be null.
 */
package com.alralin.nounsdk.proguard.event

interface EventListener {
    fun onEvent(event: Event?)
}
