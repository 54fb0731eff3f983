/*
 * Success variant holding only a username, distinguished from NoKeys by type.
 */
package app.guard

data class NotFound(
    val username: String
) : Success()
