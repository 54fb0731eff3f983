/*
 * Tests PinUpdateContinuation, which takes a lock config, a PIN and a mode and returns either Done
 * with an updated config or a refusal result. Mode 0 sets the main PIN and mode 1 the duress PIN.
 * The tests cover the stored hash, the digit and length rules, a duress PIN equal to the main PIN,
 * and an unknown format version.
 */
package app.lock

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

class PinUpdateTest {
    /**
     * The starting config has format version 2, and the other tests derive their configs from it
     * or from update results.
     */
    private val empty = AppLockConfig(2, ByteArray(16), ByteArray(32), ByteArray(16) { 1 }, null, false, 0, 3, 1234L, "boot")

    /**
     * The continuation is invoked with the runBlocking scope as its argument.
     */
    private fun update(config: AppLockConfig, pin: String, mode: Int) = runBlocking { PinUpdateContinuation(config, pin, mode).invoke(this) }

    @Test
    fun settingThePinStoresItsArgon2HashAndClearsTheFailures() {
        val done = update(empty, "123456", 0) as Done
        val hasher = AppLockState.pinHasher
        // Rehashing the PIN with the stored salt and HashParams.STANDARD must reproduce the stored
        // hash byte for byte.
        assertArrayEquals(hasher.hashPin("123456", done.config.salt, HashParams.STANDARD), done.config.hash)
        assertEquals(0, done.config.failedAttempts)
        assertEquals(null, done.config.lastFailureBootId)
    }

    @Test
    fun aPinMustBeSixToSixteenDigits() {
        // The digit check comes before the length check: "12a4" is also too short but gives
        // NOT_DIGITS. "12345" has 5 digits and is too short, while 17 digits is too long.
        assertEquals(InvalidPin(DecryptState.NOT_DIGITS), update(empty, "12a4", 0))
        assertEquals(InvalidPin(DecryptState.TOO_SHORT), update(empty, "12345", 0))
        assertEquals(InvalidPin(DecryptState.TOO_LONG), update(empty, "12345678901234567", 0))
    }

    @Test
    fun theDuressPinMayNotBeTheMainPin() {
        val withPin = (update(empty, "123456", 0) as Done).config
        // A duress PIN equal to the main PIN gives PinConflict, while a different one is stored as
        // duressHash.
        assertEquals(PinConflict, update(withPin, "123456", 1))
        assertNotNull((update(withPin, "654321", 1) as Done).config.duressHash)
    }

    @Test
    fun anUnknownFormatVersionChangesNothing() {
        // Only the version field differs from empty, and version 9 gives UnsupportedVersion.
        assertEquals(UnsupportedVersion, update(empty.copy(version = 9), "123456", 0))
    }
}
