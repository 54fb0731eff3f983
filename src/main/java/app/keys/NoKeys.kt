/*
 * A FetchResult variant holding only a username, and instances are equal when their usernames
 * match.
 */
package app.keys

internal data class NoKeys(val username: String) : FetchResult()
