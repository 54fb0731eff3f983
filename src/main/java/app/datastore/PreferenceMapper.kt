/*
 * Maps each upstream value for the wrapped collector, with kind choosing the mapping. Kind 0
 * unwraps a DataStore SyncScope, kinds 1 to 3 read one armor comment preference with a default,
 * and kind 4 parses the stored key server list. The secondary constructor fixes kind 4 and does
 * not keep the repository.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import app.dorlelor.DorlelorPeerDaoImpl
import app.keyserver.KeyServer
import app.keyserver.KeyServerRepository
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONArray

class PreferenceMapper(private val delegate: FlowCollector<Any?>, private val kind: Int) : FlowCollector<Any?> {
    constructor(delegate: FlowCollector<Any?>, repository: KeyServerRepository) : this(delegate, 4)

    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            val s = value as SyncScope
            // A View forwards its value and a FailureResult rethrows its stored exception, while
            // final or uninitialized states are treated as impossible here.
            return when (s) {
                is FailureResult -> throw s.exception
                is View -> delegate.emit(s.value)
                is FinalState, is UninitializedState -> throw IllegalStateException(
                    "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                )
            }
        } else if (kind == 1) {
            val r = value as Preferences
            // A missing key emits true, so comments are included by default.
            val b1 = r[DorlelorPeerDaoImpl.armorCommentIncludeKey] as Boolean?
            delegate.emit(b1 ?: true)
        } else if (kind == 2) {
            val r = value as Preferences
            val b2 = r[DorlelorPeerDaoImpl.armorCommentPubkeyIncludeKey] as Boolean?
            delegate.emit(b2 ?: true)
        } else if (kind == 3) {
            val r = value as Preferences
            val s = r[DorlelorPeerDaoImpl.armorCommentTextKey] as String?
            delegate.emit(s ?: "Keyring - keyring.example")
        } else {
            val r = value as Preferences
            val s = r[KeyServerRepository.serversKey] as String?
            var res: List<KeyServer> = KeyServerRepository.defaultServers
            // The defaults are emitted when the key is absent, the JSON fails to parse, or the
            // array is empty; one bad entry discards the whole list.
            if (s != null) {
                try {
                    val arr = JSONArray(s)
                    val list = mutableListOf<KeyServer>()
                    for (i in 0 until arr.length()) {
                        val obj = arr.getJSONObject(i)
                        // Only id, label and baseUrl are required; isFirstParty defaults to false
                        // and the other flags default to true.
                        list += KeyServer(
                            id = obj.getString("id"),
                            label = obj.getString("label"),
                            baseUrl = obj.getString("baseUrl"),
                            isFirstParty = obj.optBoolean("isFirstParty", false),
                            lookupEnabled = obj.optBoolean("lookupEnabled", true),
                            publishEnabled = obj.optBoolean("publishEnabled", true),
                            acceptsAllKeyTypes = obj.optBoolean("acceptsAllKeyTypes", true),
                        )
                    }
                    if (list.isNotEmpty()) res = list
                } catch (e: Exception) {
                    // fallthrough to default
                }
            }
            delegate.emit(res)
        }
    }
}
