package app.keydetail

import w1.a8_2

class KeyRefreshAction(
    val repository: a8_2,
    val keyId: String,
    val kind: Int,
) {
    /**
     * Both kinds call the same repository method with keyId.
     */
    suspend fun run() {
        when (kind) {
            0 -> repository.b(keyId)
            else -> repository.b(keyId)
        }
    }
}
