package app.keyring

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.pgp.CompositeSigVerifier
import com.zaldavia.android.crypto.pqc.CompositeSigPacket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Stores [value] under the sync settings' string key. */
suspend fun saveStringValue(dataStore: DataStore<Preferences>, value: String) {
    // The edit is applied as one transaction and replaces any earlier value.
    dataStore.edit { prefs ->
        prefs[SyncSettings.stringValueKey] = value
    }
}

/** Dearmors [armored] and parses its composite signatures; any failure yields an empty list. */
suspend fun parseCompositeSignatures(armored: String) = withContext(Dispatchers.Default) {
    // Dearmor and parse errors both yield an empty list, the same result as input with no
    // signatures.
    runCatching {
        CompositeSigVerifier.parseSignatures(CompositeSigPacket.dearmor(armored))
    }.getOrDefault(emptyList())
}
