package app.dorlelor

import androidx.datastore.preferences.core.MutablePreferences
import app.pgp.KeyRingUtils
import com.zaldavia.android.crypto.pqc.CompositeSigPacket

suspend fun SetStringContinuation(preferenceStore: MutablePreferences, key: String) {
    // Overwrites any earlier comment text. An empty string is stored as given rather than clearing
    // the key.
    preferenceStore.set(DorlelorPeerDaoImpl.armorCommentTextKey, key)
}

// Any failure while dearmoring or reading the statuses yields an empty list.
suspend fun SetStringContinuation(key: String): Any =
    runCatching { KeyRingUtils.getBindingStatuses(CompositeSigPacket.dearmor(key)) }.getOrElse { emptyList<Any>() }
