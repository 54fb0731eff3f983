/*
 * A key user ID: raw text, name, email and status flags.
 */
package app.keydetail

data class KeyUserIdInfo(
    val raw: String,
    val name: String,
    val email: String,
    val isPrimary: Boolean,
    val isRevoked: Boolean = false,
    val weakHash: Boolean = false,
)
