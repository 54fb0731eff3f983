/*
 * Casts target according to kind. Kind 0 forwards the flag to a MultiHolder, and kind 1 toggles a
 * CancellableState and notifies its listener. Any other kind treats target as a PIN and returns
 * SetupError when validation fails, or SetupReady with a freshly salted derived key.
 */
package app.pgp.ui

import app.lock.AppLockManager
import app.lock.KeyDetailsModel
import app.applock.PinCheck
import app.applock.PinResult
import app.lock.SetupError
import app.lock.SetupReady
import app.back.CancellableState
import app.ssh.MultiHolder

/**
 * Three coroutine steps in one class; [kind] picks the step and [target]
 * holds what that step works on.
 */
internal class PinCheckTask(
    private val kind: Int,
    private val arg: Boolean,
    private val target: Any?,
) {
    suspend operator fun invoke(): Any {
        if (kind == 0) {
            (target as MultiHolder).onChange(arg)
            return Unit
        }
        if (kind == 1) {
            val s = target as CancellableState
            // Turning an enabled callback off cancels the gesture in progress.
            if (!arg && s.isEnabled) s.backInstance?.cancel()
            // The flag is stored before the listener runs, so the listener sees the new value.
            s.isEnabled = arg
            s.onEnabledChanged?.invoke()
            return Unit
        }
        val key = target as String
        val entity = AppLockManager.pinHasher
        val random = entity.randomBytes
        val maxLength = 16
        val pinCheck = PinResult.validate(key)
        if (pinCheck != PinCheck.OK) {
            return SetupError(pinCheck)
        }
        // Two values of length 16 come from randomBytes: the first salts the derivation, and the
        // second is stored beside it.
        val salt = random(maxLength)
        val params = entity.kdfParams
        return SetupReady(
            KeyDetailsModel(
                params.algorithm, salt,
                entity.derive(key, salt, params), random(maxLength),
                null, arg, 0, 0, -1L, null,
            )
        )
    }
}
