/*
 * Runs a process-wide event bus through one shared instance: listeners sit in a copy-on-write
 * list, and each posted event reaches them in a later main-looper task, so registering or
 * unregistering during delivery does not disturb the loop.
 */
package com.alralin.nounsdk.proguard.event

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

class EventCenter private constructor() {
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArrayList<EventListener>()

    fun register(listener: EventListener) {
        listeners.add(listener)
    }

    fun unregister(listener: EventListener) {
        listeners.remove(listener)
    }

    /** Delivers the event to every registered listener on the main thread. */
    fun post(event: Event) {
        handler.post { listeners.forEach { it.onEvent(event) } }
    }

    companion object {
        private val instance = EventCenter()

        @JvmStatic
        fun getInstance(): EventCenter = instance
    }
}
