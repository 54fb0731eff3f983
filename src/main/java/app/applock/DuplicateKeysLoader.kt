package app.applock

import androidx.compose.runtime.MutableState
import app.time.nowMillis
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Own keys (key pairs or card-backed, not revoked) grouped by e-mail; only e-mails with more than one key are kept.
internal fun loadDuplicateKeys(
    duplicates: MutableState<List<Pair<String, List<PGPKeyEntity>>>>,
): suspend CoroutineScope.() -> Unit = {
    val groups = ZaldaViaApp.instance.keyRepository.keyDao.getAllKeys()
        .filter { (it.isKeyPair || it.isCardBacked) && !it.isRevoked }
        .groupBy { it.userEmail.lowercase() }
        .filter { it.value.size > 1 }
    duplicates.value = groups.map { (_, allKeys) ->
        allKeys.first().userEmail to allKeys.sortedBy { it.fingerprint.lowercase() }
    }.sortedBy { it.first.lowercase() }
}

// Refreshes the current time once per second until cancelled.
internal fun tickClock(now: MutableState<Long>): suspend CoroutineScope.() -> Unit = {
    while (true) {
        // Set before the first delay so the current time shows at once rather than one second
        // late.
        now.value = nowMillis()
        // Delay is the only suspension point, so cancelling the launching scope ends the loop
        // here.
        delay(1000L)
    }
}
