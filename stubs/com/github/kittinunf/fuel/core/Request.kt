// Replacement for Fuel 1.x's Request (its releases for Kotlin 1.2 are not served): only what
// utils/Logger.kt calls.
package com.github.kittinunf.fuel.core

import java.net.URL

class Request(val method: String, val url: URL, val headers: Map<String, String> = emptyMap()) {

    fun cUrlString(): String {
        val builder = StringBuilder("curl -i")
        if (method != "GET") builder.append(" -X ").append(method)
        headers.forEach { (key, value) -> builder.append(" -H \"").append(key).append(": ").append(value).append("\"") }
        return builder.append(" \"").append(url).append("\"").toString()
    }
}
