/*
 * A FetchResult variant that carries one message string, and instances are equal when their
 * messages match.
 */
package app.keys

internal data class Failed(val message: String) : FetchResult()
