@file:JvmName("DeeplinkKt")

package com.calvetec.utils

fun Deeplink.isDetail() = scheme == "szk" && host == "com.qkj.yyh" && path == "/detail"
