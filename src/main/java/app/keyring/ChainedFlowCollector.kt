@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.keyring

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.core.ReadException
import androidx.datastore.core.Data
import androidx.datastore.core.UnInitialized
import androidx.datastore.core.Final

import app.keyserver.KeyServer
import app.keyserver.KeyServerRegistry
import org.json.JSONArray

/**
 * Maps each upstream value before passing it downstream; [mode] selects the mapping.
 */
class ChainedFlowCollector(
    val downstream: FlowCollector<Any?>,
    val mode: Int
) : FlowCollector<Any?> {

    /**
     * Mode 4 falls to the else branch, which decodes the stored key server list.
     */
    constructor(downstream: FlowCollector<Any?>, registry: KeyServerRegistry) : this(downstream, 4)

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // An unset flag is passed on as true.
                val enabled = (value as Preferences).get(AppSettings.primaryFlagKey) as Boolean?
                downstream.emit(enabled ?: true)
            }
            1 -> {
                val enabled = (value as Preferences).get(AppSettings.secondaryFlagKey) as Boolean?
                downstream.emit(enabled ?: true)
            }
            2 -> {
                val label = (value as Preferences).get(AppSettings.labelKey) as String?
                downstream.emit(label ?: "ExampleApp - exampleapp.example")
            }
            3 -> {
                val state = value as androidx.datastore.core.State<*>
                // An error state rethrows its stored throwable to the collector.
                if (state is ReadException<*>) {
                    throw state.readException
                }
                // Only a d5.d_2 state passes its value downstream; every other state throws.
                if (state !is Data<*>) {
                    if (state is UnInitialized || state is Final<*>) {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                    throw NoWhenBranchMatchedException()
                }
                downstream.emit(state.value)
            }
            else -> {
                val json = (value as Preferences).get(KeyServerRegistry.serversKey) as String?
                var servers: List<*> = KeyServerRegistry.defaultServers
                // An unset list passes the default servers.
                if (json != null) {
                    try {
                        val array = JSONArray(json)
                        // Each entry needs id, label and baseUrl, and a missing one throws and
                        // drops the whole list. Of the optional flags, only isFirstParty defaults
                        // to false.
                        val parsed = (0 until array.length()).map { index ->
                            val jsonObject = array.getJSONObject(index)
                            KeyServer(
                                jsonObject.getString("id"),
                                jsonObject.getString("label"),
                                jsonObject.getString("baseUrl"),
                                jsonObject.optBoolean("isFirstParty", false),
                                jsonObject.optBoolean("lookupEnabled", true),
                                jsonObject.optBoolean("publishEnabled", true),
                                jsonObject.optBoolean("acceptsAllKeyTypes", true)
                            )
                        }
                        // An empty stored array also keeps the defaults.
                        if (parsed.isNotEmpty()) {
                            servers = parsed
                        }
                    } catch (e: Exception) {
                        // A malformed stored list falls back to the default servers
                    }
                }
                downstream.emit(servers)
            }
        }
    }
}
