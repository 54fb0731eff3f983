/*
 * Success result holding armored key text, plus a username and URL.
 */
package app.guard

data class FetchedKeys(
    val armored: String,
    val username: String,
    val url: String
) : Success()
