/*
 * Converts a map to a JSONObject, copying non-string values as they are and skipping any string
 * value that is blank, so its key is left out.
 */
package com.calvetec.net

import org.json.JSONObject

fun Map<String, Any>.toJson(): JSONObject {
    return JSONObject().apply {
        forEach {
            if (it.value is String) {
                val value = (it.value as String)
                if (value.isNotBlank()) {
                    put(it.key, value)
                }
            } else {
                put(it.key, it.value)
            }
        }
    }
}
