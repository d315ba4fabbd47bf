/*
 * Carries no data; HomeActivity posts it on restart to signal a refresh.
 */
package com.alralin.nounsdk.proguard.refresh

import com.alralin.nounsdk.proguard.event.Event

class RefreshEvent : Event
