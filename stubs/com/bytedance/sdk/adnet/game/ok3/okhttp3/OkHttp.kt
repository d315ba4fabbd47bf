// Stand-in for ByteDance's repackaged okhttp 3 (com.bytedance.sdk.adnet.game.ok3.okhttp3): the names map onto okhttp 3.
// Nested Builders don't resolve through a typealias, so OkHttpClient and Request are small classes handing on to okhttp 3.
package com.bytedance.sdk.adnet.game.ok3.okhttp3

typealias Call = okhttp3.Call
typealias Callback = okhttp3.Callback
typealias MediaType = okhttp3.MediaType
typealias RequestBody = okhttp3.RequestBody
typealias Response = okhttp3.Response

class OkHttpClient private constructor(private val client: okhttp3.OkHttpClient) {
    fun newCall(request: Request): Call = client.newCall(request.request)

    class Builder {
        private val builder = okhttp3.OkHttpClient.Builder()

        fun retryOnConnectionFailure(retry: Boolean) = apply { builder.retryOnConnectionFailure(retry) }

        fun build() = OkHttpClient(builder.build())
    }
}

class Request private constructor(internal val request: okhttp3.Request) {
    class Builder {
        private val builder = okhttp3.Request.Builder()

        fun url(url: String) = apply { builder.url(url) }

        fun addHeader(name: String, value: String) = apply { builder.addHeader(name, value) }

        fun post(body: RequestBody) = apply { builder.post(body) }

        fun build() = Request(builder.build())
    }
}
