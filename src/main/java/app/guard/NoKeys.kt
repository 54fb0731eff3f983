/*
 * Success variant holding only a username; callers tell it apart by type.
 */
package app.guard

data class NoKeys(
    val username: String
) : Success()
