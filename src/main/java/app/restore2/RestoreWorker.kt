/*
 * Runs one of three suspending jobs picked by kind, casting target and extra to the types that job
 * needs, while flag switches each job between two behaviours. Kind 0 restores backup bytes into a
 * RestoreViewModel's state, kind 1 animates a float Animatable, and every other kind schedules or
 * cancels key expiration alarms. The casts happen only when execute runs, so a target or extra of
 * the wrong class fails there with a ClassCastException rather than at construction.
 */
package app.restore2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import app.expiration.KeyExpirationScheduler
import app.settings.SettingsViewModel
import app.restore.BackupException
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import crypto.errors.ErrorMessages

internal class RestoreWorker(
    private val kind: Int,
    private val flag: Boolean,
    private val target: Any,
    private val extra: Any,
) {
    suspend fun execute() {
        when (kind) {
            0 -> restore(target as RestoreViewModel, extra as ByteArray)

            1 -> animate(target as Animatable<Float, AnimationVector1D>, extra as AnimationSpec<Float>)

            else -> clearKeys(target as SettingsViewModel, extra as android.content.Context)
        }
    }

    /**
     * The restore code is read from the state when this runs, not when the worker was built.
     */
    private suspend fun restore(q: RestoreViewModel, bytes: ByteArray) {
        val uiState = q._uiState
        try {
            val code = uiState.value.restoreCode
            // The view model passes its okcBackup state as flag, so true routes to importCode and
            // false to importBackup.
            val report = if (flag) q.repo.importCode(code, bytes)
                else q.repo.importBackup(code, bytes)
            // Copying the current value keeps any state changed during the import and clears
            // working, which the caller set before launching.
            uiState.value = uiState.value.copy(
                phase = RestoreStatus.RestoreDone,
                working = false,
                report = report,
            )
        } catch (e: BackupException) {
            uiState.value = uiState.value.copy(
                working = false,
                error = ErrorMessages.resolve(e.message),
            )
        } catch (e: Exception) {
            // When the message resolves to null, the generic restore-failed string is shown
            // instead.
            uiState.value = uiState.value.copy(
                working = false,
                error = ErrorMessages.resolve(e.message)
                    ?: ZaldaViaApp.instance.getString(R.string.backup_error_restore_failed),
            )
        }
    }

    private suspend fun animate(d: Animatable<Float, AnimationVector1D>, p: AnimationSpec<Float>) {
        // For example, flag true drives the value to 1f and false to 0.8f; the call suspends until
        // the animation ends or is interrupted.
        d.animateTo(if (flag) 1f else 0.8f, p)
    }

    // Schedules or cancels the expiration alarms of all stored keys, depending on the flag.
    private suspend fun clearKeys(vm: SettingsViewModel, context: android.content.Context) {
        val keys = ZaldaViaApp.instance.keyRepository.getAllKeys()
        if (flag) KeyExpirationScheduler.scheduleExpirationAlarms(context, keys)
        else KeyExpirationScheduler.cancelExpirationAlarms(context, keys)
    }
}
