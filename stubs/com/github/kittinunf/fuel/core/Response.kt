// Replacement for Fuel 1.x's Response (its releases for Kotlin 1.2 are not served): only what
// utils/Logger.kt calls.
package com.github.kittinunf.fuel.core

import java.net.URL

class Response(val url: URL, val statusCode: Int = -1, val responseMessage: String = "") {

    override fun toString() = "<-- $statusCode ($url) $responseMessage"
}
