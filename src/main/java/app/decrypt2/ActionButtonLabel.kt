/*
 * Renders the label inside an action button for either the encrypt screen or the decrypt screen,
 * chosen by an integer mode. invoke reads the current UI state from the held provider. While work
 * is in progress it first emits a 20-sized element and an 8-unit spacer, then resolves a string
 * resource from the state and passes it to h9_2.b. Each U call is paired with a later p(false)
 * around a fixed key, so that pairing must survive any edit.
 */
package app.decrypt2

import com.zaldavia.android.R

import w1.h9_2
import w1.o6_2

/**
 * When mode is 0 the provider's value is cast to DecryptUiState, and any other mode casts it to
 * EncryptUiState, so a mismatched provider makes invoke throw ClassCastException.
 */
class ActionButtonLabel(
    private val holderProvider: a2.u2_2<*>,
    private val mode: Int
) : (f1.o1_2, a2.p_2, Int) -> Unit {
    override fun invoke(buttonScope: f1.o1_2, composer: a2.p_2, i: Int) {
        if (this.mode != 0) {
            // The body is skipped, with composer.O() called instead, only when i masked with 17
            // equals 16 and composer.B() returns true; i = 16 with B() true skips, while i = 17
            // always renders.
            if ((i and 17) != 16 || !composer.B()) {
                composer.U(-1267727852)
                val encryptState = this.holderProvider.value as EncryptUiState
                if (encryptState.isProcessing) {
                    o6_2.a(androidx.compose.foundation.layout.c_2.m(m2.n_2.a, 20), 0L, 2, 0L, 0, composer, 0x186, 26)
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(m2.n_2.a, 8))
                }
                composer.p(false)
                // The label follows the enum ordinal, not a named constant: 1 gives sign, 2 gives
                // encrypt-file, 5 defers to the bundle settings, and any other ordinal falls back
                // to plain encrypt.
                val text = when (encryptState.mode.ordinal) {
                    1 -> f4.a_2.i(composer, -1267718122, R.string.encrypt_action_sign, composer, false)
                    2 -> f4.a_2.i(composer, -1267715266, R.string.encrypt_action_encrypt_file, composer, false)
                    5 -> {
                        composer.U(-1267708472)
                        // Only EACH_FILE together with SIGN_ONLY yields the sign label; EACH_FILE
                        // with any other per-file operation, or any other output mode, shows
                        // encrypt.
                        val str = if (encryptState.bundleOutputMode == BundleOutputMode.EACH_FILE && encryptState.perFileOp == PerFileOperation.SIGN_ONLY) {
                            f4.a_2.i(composer, -1267703562, R.string.encrypt_action_sign, composer, false)
                        } else {
                            f4.a_2.i(composer, -1267701063, R.string.encrypt_action_encrypt, composer, false)
                        }
                        composer.p(false)
                        str
                    }
                    else -> f4.a_2.i(composer, -1267698503, R.string.encrypt_action_encrypt, composer, false)
                }
                h9_2.b(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.O()
            }
        } else {
            if ((i and 17) != 16 || !composer.B()) {
                composer.U(-230441412)
                val decryptState = this.holderProvider.value as DecryptUiState
                if (decryptState.isProcessing) {
                    o6_2.a(androidx.compose.foundation.layout.c_2.m(m2.n_2.a, 20), 0L, 2, 0L, 0, composer, 0x186, 26)
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(m2.n_2.a, 8))
                }
                composer.p(false)
                // Only the FILE input gets the decrypt-file label; every other input value shows
                // the plain decrypt label.
                val text = when (decryptState.input) {
                    DecryptInput.FILE -> f4.a_2.i(composer, -230431674, R.string.decrypt_action_decrypt_file, composer, false)
                    else -> f4.a_2.i(composer, -230428959, R.string.decrypt_action_decrypt, composer, false)
                }
                h9_2.b(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            } else {
                composer.O()
            }
        }
    }
}
