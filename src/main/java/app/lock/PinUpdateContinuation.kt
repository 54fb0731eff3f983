/*
 * A suspendable function that checks a new PIN and returns either an updated config or the reason
 * it was refused. It validates the PIN's format, looks up hash parameters for the stored version,
 * then hashes the PIN with the other PIN's salt to reject a collision. Only then does it hash the
 * PIN with a fresh 16-byte salt. Nothing is saved here; the caller receives the result.
 */
package app.lock

import kotlinx.coroutines.CoroutineScope

// Mode 0 replaces the main PIN, any other mode replaces the duress PIN.
public class PinUpdateContinuation(
    private val config: AppLockConfig,
    private val pin: String,
    private val mode: Int
) : suspend (CoroutineScope) -> AppLockUpdateResult {

    override suspend fun invoke(scope: CoroutineScope): AppLockUpdateResult {
        val pinHasher = AppLockState.pinHasher
        val pinState: DecryptState = PinValidator.validatePin(pin)
        if (pinState != DecryptState.OK) {
            return InvalidPin(pinState)
        }
        // Both the collision check and the new hash use the parameters for config.version, so the
        // version field stays unchanged.
        val hashParams = pinHasher.paramsForVersion(config.version) ?: return UnsupportedVersion
        when (mode) {
            0 -> {
                // The new main PIN must not match the duress PIN.
                val duressHash: ByteArray? = config.duressHash
                if (duressHash == null ||
                    !CryptoUtil.constantTimeEquals(pinHasher.hashPin(pin, config.duressSalt, hashParams), duressHash)
                ) {
                    // Replacing the main PIN also resets the failure count and clears the
                    // last-failure time and boot id.
                    val salt: ByteArray = pinHasher.randomBytes(16)
                    return Done(
                        config.copy(
                            salt = salt,
                            hash = pinHasher.hashPin(pin, salt, hashParams),
                            failedAttempts = 0,
                            lastFailureElapsedMs = -1L,
                            lastFailureBootId = null
                        )
                    )
                }
            }
            else -> {
                // The duress PIN must not match the main PIN.
                if (!CryptoUtil.constantTimeEquals(pinHasher.hashPin(pin, config.salt, hashParams), config.hash)) {
                    // Only the duress salt and hash change, so the failure counters are kept.
                    val salt: ByteArray = pinHasher.randomBytes(16)
                    return Done(
                        config.copy(
                            duressSalt = salt,
                            duressHash = pinHasher.hashPin(pin, salt, hashParams)
                        )
                    )
                }
            }
        }
        // Reached only when the new PIN hashes to the other PIN's stored hash.
        return PinConflict
    }
}
