/*
 * Holds an HTTP response object together with its ExpectedType.
 */
package app.http

import app.reflect.ExpectedType

data class HttpResponseContainer(
    val expectedType: ExpectedType,
    val response: Any,
)
