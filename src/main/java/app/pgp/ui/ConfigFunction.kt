/*
 * Builds per-opcode callbacks: opcodes 0 and 1 turn a FileBatchState into a copy that stops
 * processing and asks for a passphrase, with an error string only when passphraseRetry is true.
 * Any other opcode makes several a(...) calls on p1, where passphraseRetry decides whether
 * onionGuard is added, and then wraps p1.d with a DispatchFunction of opcode 7.
 */
package app.pgp.ui

import app.guard.ClientManager
import app.guard.HttpConfig
import app.lock.ConsentFlagFactory
import app.passentry.DispatchLambda
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R

class ConfigFunction(
    val passphraseRetry: Boolean,
    val target: Any?,
    val opcode: Int
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (opcode) {
            0 -> {
                val application = target as ZaldaViaApp
                val snapshot = p1 as FileBatchState
                // Setting passphraseError to null replaces any earlier message, so a first prompt
                // shows no error.
                return snapshot.copy(processing = false, needsPassphrase = true, passphraseError = if (passphraseRetry) {
                    application.getString(R.string.encdec_error_incorrect_passphrase_retry)
                } else {
                    null
                })
            }
            1 -> {
                val application = target as ZaldaViaApp
                val snapshot = p1 as FileBatchState
                return snapshot.copy(processing = false, needsPassphrase = true, passphraseError = if (passphraseRetry) {
                    application.getString(R.string.encdec_error_incorrect_passphrase)
                } else {
                    null
                })
            }
            else -> {
                // The config may be null; DispatchFunction opcode 7 then uses 15000 instead of
                // 30000 for b and c and leaves the proxy unset.
                val config = target as HttpConfig?
                val log = p1 as s9.f_2
                val file = ClientManager.offlineGuard
                val emptyConfig = s9.b_2.d
                log.a(file, emptyConfig)
                // onionGuard is added only when passphraseRetry is false; the other entries are
                // added in both cases.
                if (!passphraseRetry) {
                    log.a(ClientManager.onionGuard, emptyConfig)
                }
                log.a(ClientManager.identityGuard, emptyConfig)
                log.a(y9.f0_2.d, ConsentFlagFactory(passphraseRetry, 1))
                // Chains the engine setup after the previously configured one.
                val logger = DispatchFunction(7, config)
                val outcome = log.d
                log.d = DispatchLambda(outcome, 24, logger)
                return kotlin.Unit
            }
        }
    }
}
