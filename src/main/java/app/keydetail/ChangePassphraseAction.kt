/*
 * Runs a key's passphrase change on the IO dispatcher through the owner's key manager and writes
 * the outcome into the owner's state. A false result, a PGPException (reported as a wrong
 * passphrase) or any other exception clears isChangingPassphrase and sets errorMessage. On success
 * the cached passphrase is evicted and a status message is chosen.
 */
package app.keydetail

import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.bouncycastle.openpgp.PGPException
import passphrase.PassphraseCache
import crypto.errors.ErrorMessages
import app.shared.PgpHelpers

/**
 * Changes, sets or removes the passphrase of [key] in the background, then reports the outcome
 * in the owner's state.
 */
class ChangePassphraseAction(
    private val owner: KeyDetailViewModel,
    private val key: PGPKeyEntity,
    private val newPassphrase: String,
    private val oldPassphrase: String,
) {

    suspend fun run() {
        val state = owner.state
        try {
            val changed = withContext(Dispatchers.IO) {
                owner.keyManager.changePassphrase(key.fingerprint, oldPassphrase, newPassphrase)
            }
            if (!changed) {
                state.value = state.value.copy(
                    isChangingPassphrase = false,
                    errorMessage = PgpHelpers.getInstance().getString(R.string.change_passphrase_failed),
                )
                return
            }
            // Any cached passphrase for this key is stale now
            PassphraseCache.evict(key.fingerprint)
            val msg = when {
                newPassphrase.isEmpty() -> R.string.change_passphrase_removed
                // Checked before the copy below overwrites privateKeyIsProtected, so the old
                // protection state decides the wording; an empty new passphrase wins first.
                // Example: a protected key given "abc" reports changed, an unprotected key given
                // "abc" reports set.
                state.value.privateKeyIsProtected -> R.string.change_passphrase_changed
                else -> R.string.change_passphrase_set
            }
            state.value = state.value.copy(
                privateKeyIsProtected = newPassphrase.isNotEmpty(),
                showChangePassphraseDialog = false,
                isChangingPassphrase = false,
                statusMessage = PgpHelpers.getInstance().getString(msg),
            )
        } catch (e: PGPException) {
            state.value = state.value.copy(
                isChangingPassphrase = false,
                errorMessage = PgpHelpers.getInstance().getString(R.string.encdec_error_incorrect_passphrase_retry),
            )
        } catch (e: CancellationException) {
            // Clears only the busy flag and leaves errors untouched, then rethrows so cancellation
            // still reaches the calling coroutine.
            state.value = state.value.copy(isChangingPassphrase = false)
            throw e
        } catch (e: Exception) {
            // Uses the generic failure text when ErrorMessages.toUserMessage returns null.
            state.value = state.value.copy(
                isChangingPassphrase = false,
                errorMessage = ErrorMessages.toUserMessage(e.message)
                    ?: PgpHelpers.getInstance().getString(R.string.change_passphrase_failed),
            )
        }
    }

}
