/*
 * A FetchResult variant holding armored, username and url, and all three must match for equality.
 */
package app.keys

internal data class Keys(val armored: String, val username: String, val url: String) :
  FetchResult()
