package app.dorlelor

import androidx.datastore.preferences.core.MutablePreferences

// 0 stores the value under the include flag, anything else under the public key include flag.
suspend fun SetFlagContinuation(preferenceStore: MutablePreferences, key: Int, value: Boolean) {
    // Any key other than 0 writes the public key flag, so an unknown code never fails.
    when (key) {
        0 -> preferenceStore.set(
            DorlelorPeerDaoImpl.armorCommentIncludeKey,
            value
        )

        else -> preferenceStore.set(
            DorlelorPeerDaoImpl.armorCommentPubkeyIncludeKey,
            value
        )
    }
}
