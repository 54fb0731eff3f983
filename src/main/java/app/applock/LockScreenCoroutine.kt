/*
 * One helper resolves a key and hands it, the pin-same-as-duress message and a new ActionTask to a
 * caller-supplied callback; the other fills Compose state with stored API clients and a
 * fingerprint-to-label map.
 */
package app.applock

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.keydetail.ActionTask
import app.lock.AppLockManager
import app.lock.ReminderEvent
import app.shared.PgpHelpers
import com.zaldavia.android.R
import com.zaldavia.android.data.ApiClientDao
import com.zaldavia.android.data.PGPKeyEntity

suspend fun showSameAsDuressPin(
    context: Context,
    clearAuthFlow: String,
    startActionScope: (ReminderEvent, String, ActionTask) -> Unit,
    onForegroundResume: () -> Unit,
    requireDictionaryData: MutableIntState
) {
    val dictionaryData = AppLockManager.resolveKey(context, clearAuthFlow)
    val string = context.getString(R.string.applock_pin_same_as_duress)
    // The task bundles the resume callback, the value 18 and the int state.
    startActionScope(dictionaryData, string, ActionTask(onForegroundResume, 18, requireDictionaryData))
}

suspend fun loadKeyLabels(
    dao: ApiClientDao,
    keys: MutableState<List<PGPKeyEntity>>,
    labels: MutableState<Map<String, String?>>,
    ready: MutableState<Boolean>
) {
    keys.value = dao.getAll()
    val pgpKeyEntities = PgpHelpers.getInstance().getKeyRepository().keyDao.getAllKeys()
    // Keyed by upper-case fingerprint; a blank user ID falls back to the short fingerprint
    val destination = pgpKeyEntities.associate { element ->
        element.fingerprint.uppercase() to if (element.userID.isBlank()) element.shortFingerprint else element.userID
    }
    labels.value = destination
    // Ready flips only after both keys and labels hold their new values.
    ready.value = true
}
