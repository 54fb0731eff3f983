package app.settings

import android.content.Context
import app.expiration.KeyExpirationScheduler
import com.zaldavia.android.ZaldaViaApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Follows the armor Comment settings (include flag, public-key include flag, text; the store's
 * three flows) into the settings state, until the view model's scope ends.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun clearDataCoroutine(viewModel: SettingsViewModel) {
    val store = viewModel.armorStore
    combine(
        store.peerFlows as Flow<Boolean>,
        store.keyFallbacks as Flow<Boolean>,
        store.keyUpdates as Flow<String>,
    ) { include, pubkeyInclude, text -> Triple(include, pubkeyInclude, text) }
        .collect { (include, pubkeyInclude, text) ->
            viewModel.updateState {
                it.copy(armorCommentInclude = include, armorCommentPubkeyInclude = pubkeyInclude, armorCommentText = text)
            }
        }
}

/** Schedules (enabled) or cancels the expiry reminders of every key in the keyring. */
internal suspend fun suspendActionTask(viewModel: SettingsViewModel, context: Context, enabled: Boolean) {
    val keys = ZaldaViaApp.instance.keyRepository.getAllKeys()
    if (enabled) {
        KeyExpirationScheduler.scheduleExpirationAlarms(context, keys)
    } else {
        KeyExpirationScheduler.cancelExpirationAlarms(context, keys)
    }
}
