/*
 * Tag-and-message logging helpers, plus two interceptor factories for Fuel's request and response
 * chains: each takes the next handler and returns a wrapper that logs and then delegates to it.
 */
package net.garvedex.radiotape.utils

import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response

fun logInfo(tag: String, message: String) {
}

fun logDebug(tag: String, message: String) {
}

fun logVerbose(tag: String, message: String) {
}

fun logWarn(tag: String, message: String) {
}

fun logError(tag: String, message: String?, ex: Throwable) {
}

fun logRequest(tag: String): ((Request) -> Request) -> ((Request) -> Request) = { next: (Request) -> Request ->
    { request ->
        logDebug(tag, request.cUrlString())
        // The wrapper returns what the next handler returns, so the request goes on to the rest of
        // the chain unchanged.
        next(request)
    }
}

/**
 * Response interceptor: logs the response, then passes it on unchanged.
 */
fun logResponse(tag: String): ((Request, Response) -> Response) -> ((Request, Response) -> Response) = { next: (Request, Response) -> Response ->
    { request, response ->
        logDebug(tag, response.toString())
        next(request, response)
    }
}
