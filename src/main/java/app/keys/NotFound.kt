/*
 * A FetchResult variant shaped like NoKeys but of a distinct type, so the two never compare equal.
 */
package app.keys

internal data class NotFound(val username: String) : FetchResult()
