/*
 * Holds the parts of a URI as plain strings, with each missing part stored as an empty string, and
 * can split the query into a key-value map.
 */
package com.calvetec.utils

import android.net.Uri

data class Deeplink(
    var scheme: String,
    var host: String,
    var path: String,
    var query: String
) {
    companion object {
        fun parse(uri: Uri): Deeplink {
            return Deeplink(
                scheme = uri.scheme ?: "",
                host = uri.host ?: "",
                path = uri.path ?: "",
                query = uri.query ?: ""
            )
        }
    }

    fun toMap(): Map<String, String> {
        // Splits on & and then on =, and drops pairs with a blank key or value; later duplicates
        // overwrite earlier ones. Example: "a=1&b=&c=3" gives {a=1, c=3}.
        return query.split("&")
            .map { queryItem ->
                val keyValue = queryItem.split("=")
                val key = keyValue.getOrNull(0) ?: ""
                val value = keyValue.getOrNull(1) ?: ""
                Pair(key, value)
            }.filter {
                it.first.isNotBlank() && it.second.isNotBlank()
            }.toMap()
            .toMutableMap()
    }
}
