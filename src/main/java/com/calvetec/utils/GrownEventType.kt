/*
 * String constants naming attribution events: ad purchase, custom activation, key behavior,
 * registration and second-day retention.
 */
package com.calvetec.utils

object GrownEventType {
    const val AD_PURCHASE = "grown_attribution_event_ad_purchase"
    const val CUSTOM_ACTIVE = "grown_attribution_event_custom_activition"

    const val KEY_BEHAVIOR = "grown_attribution_event_key_behavior"
    const val REGISTER = "grown_attribution_event_register"
    const val RETENTION_2D = "grown_attribution_event_retention_2d"

}
