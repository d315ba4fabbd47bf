// Stand-in for ByteDance's LuckyCat reward SDK (closed source): body of a network answer.
package com.bytedance.ug.sdk.luckycat.api.model

class NetResponse(private val content: String) {
    fun getContent(): String = content
}
