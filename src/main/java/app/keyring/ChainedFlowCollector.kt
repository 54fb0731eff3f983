/*
 * Maps each value collected from upstream to a setting and emits it downstream, picking the branch
 * by mode on every call. Modes 0 to 2 read one keyed entry from an h5.b_2 value and use a default
 * when it is absent. Mode 3 unwraps a d5.h0_2 state, and every other mode parses a stored JSON
 * server list. Each input must have the type its mode casts to, or a ClassCastException ends
 * collection.
 */
package app.keyring

import app.keyserver.KeyServer
import app.keyserver.KeyServerRegistry
import org.json.JSONArray

/**
 * Maps each upstream value before passing it downstream; [mode] selects the mapping.
 */
class ChainedFlowCollector(
    val downstream: ub.i_2<Any?>,
    val mode: Int
) : ub.i_2<Any?> {

    /**
     * Mode 4 falls into the else branch, so collectors built this way decode the server list.
     */
    constructor(downstream: ub.i_2<Any?>, registry: KeyServerRegistry) : this(downstream, 4)

    override suspend fun g(value: Any?) {
        when (mode) {
            0 -> {
                // A missing entry counts as enabled, so downstream receives true unless false is
                // stored.
                val enabled = (value as h5.b_2).c(AppSettings.primaryFlagKey) as Boolean?
                downstream.g(enabled ?: true)
            }
            1 -> {
                val enabled = (value as h5.b_2).c(AppSettings.secondaryFlagKey) as Boolean?
                downstream.g(enabled ?: true)
            }
            2 -> {
                val label = (value as h5.b_2).c(AppSettings.labelKey) as String?
                downstream.g(label ?: "ExampleApp - exampleapp.example")
            }
            3 -> {
                // Only a d5.d_2 state reaches downstream; a d5.c0_2 rethrows the exception it
                // holds, and any other state throws.
                val state = value as d5.h0_2
                if (state is d5.c0_2) {
                    throw state.b
                }
                if (state !is d5.d_2) {
                    if (state is d5.a0_2 || state is d5.j0_2) {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                    throw c6.c_2(0)
                }
                downstream.g(state.b)
            }
            else -> {
                // A null entry, JSON that fails to parse, a missing id, label or baseUrl, or an
                // empty array all leave the default servers in place.
                val json = (value as h5.b_2).c(KeyServerRegistry.serversKey) as String?
                var servers: List<*> = KeyServerRegistry.defaultServers
                if (json != null) {
                    try {
                        val array = JSONArray(json)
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
                        if (parsed.isNotEmpty()) {
                            servers = parsed
                        }
                    } catch (e: Exception) {
                        // A malformed stored list falls back to the default servers
                    }
                }
                downstream.g(servers)
            }
        }
    }
}
