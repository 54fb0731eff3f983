/*
 * Bundles three suspend bodies behind one function type, so one class can be passed as the block
 * to launch. `kind` picks the body, and firstArg, secondArg and flag are cast to whatever that
 * body needs. Kind 0 loads the key list from the settings view model's repository and hands it to
 * the expiration scheduler. Kind 1 drives a float animation. Every other kind restores a backup
 * and writes the outcome into the backup UI state. The casts are unchecked, so each construction
 * site must pair `kind` with arguments of the matching types.
 */
package app.settings

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import app.expiration.KeyExpirationScheduler
import app.backup.BackupKind
import app.backup.BackupUiState
import app.backup.engine.BackupException
import app.errors.ErrorMessages
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import kotlinx.coroutines.CoroutineScope

// Several coroutine bodies in one class; `kind` selects the body.
class SuspendActionTask(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val flag: Boolean,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Constructor for the restore path. It fixes kind at 2, which falls into the else branch, and
     * stores uiState and bytes as firstArg and secondArg.
     */
    constructor(flag: Boolean, uiState: BackupUiState, bytes: ByteArray) : this(2, uiState, bytes, flag)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // ─── Refresh keys → reschedule or cancel expiration alarms ─
            0 -> {
                val vm = firstArg as SettingsViewModel
                val context = secondArg as Context
                // The list is loaded the same way in both cases, so scheduling and cancelling act
                // on the same keys.
                val keys = vm.repository.listKeys()
                if (flag) {
                    KeyExpirationScheduler.scheduleExpirationAlarms(context, keys)
                } else {
                    KeyExpirationScheduler.cancelExpirationAlarms(context, keys)
                }
            }

            // ─── Animate to full or reduced scale ───
            1 -> {
                val showImage = firstArg as Animatable<Float, AnimationVector1D>
                // flag true targets full size 1 and false targets 0.8. animateTo suspends this
                // coroutine until the animation ends.
                val target = if (flag) 1f else 0.8f
                val imageVectorOrPainter = secondArg as AnimationSpec<Float>
                showImage.animateTo(target, imageVectorOrPainter)
            }

            // ─── Restore from the given bytes and publish the result ──
            else -> {
                val uiState = firstArg as BackupUiState
                val bytes = secondArg as ByteArray
                try {
                    // flag picks readKeyBlock over readBackup. Both receive the hash currently
                    // held in the state plus the raw bytes, and the result becomes the report.
                    val report = if (flag) {
                        uiState.manager.readKeyBlock(
                            uiState.state.value.hash,
                            bytes,
                        )
                    } else {
                        uiState.manager.readBackup(
                            uiState.state.value.hash,
                            bytes,
                        )
                    }
                    // On success the state moves to RestoreDone with loading cleared. copy keeps
                    // every other field as it was.
                    uiState.state.value = uiState.state.value.copy(
                        kind = BackupKind.RestoreDone,
                        isLoading = false,
                        report = report,
                    )
                } catch (e: BackupException) {
                    // A failure leaves kind unchanged and only clears loading and sets the error.
                    // When ErrorMessages.fromMessage gives null, the generic restore-failed string
                    // from the app resources is shown.
                    uiState.state.value = uiState.state.value.copy(
                        isLoading = false,
                        errorMessage = ErrorMessages.fromMessage(e.message)
                            ?: ZaldaViaApp.instance.getString(R.string.backup_error_restore_failed),
                    )
                } catch (e: Exception) {
                    uiState.state.value = uiState.state.value.copy(
                        isLoading = false,
                        errorMessage = ErrorMessages.fromMessage(e.message)
                            ?: ZaldaViaApp.instance.getString(R.string.backup_error_restore_failed),
                    )
                }
            }
        }
    }
}
