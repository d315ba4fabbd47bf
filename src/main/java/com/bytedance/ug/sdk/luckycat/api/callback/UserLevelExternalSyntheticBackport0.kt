/*
 * Empty class with no members, state or behavior.
 */
package com.bytedance.ug.sdk.luckycat.api.callback

public final /* synthetic */ class `UserLevel$$ExternalSyntheticBackport0` {
}
