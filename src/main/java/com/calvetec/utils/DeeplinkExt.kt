/*
 * Treats a deeplink as a detail link only when scheme, host and path match exactly.
 */
@file:JvmName("DeeplinkKt")

package com.calvetec.utils

val Deeplink.isDetail get() = scheme == "szk" && host == "com.qkj.yyh" && path == "/detail"
