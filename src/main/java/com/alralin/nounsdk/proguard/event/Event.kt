/*
 * Marker interface with no members; RefreshEvent implements it.
 */
package com.alralin.nounsdk.proguard.event

interface Event
