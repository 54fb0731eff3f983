package app.keyserver

import org.json.JSONObject

/**
 * A configured keyserver. [id] is the host name for the default servers and a random UUID for
 * servers added in [KeyServerRepository.findOrCreateServer].
 */
data class KeyServer(
    val id: String,
    val label: String,
    val baseUrl: String,
    val isFirstParty: Boolean,
    val lookupEnabled: Boolean,
    val publishEnabled: Boolean,
    val acceptsAllKeyTypes: Boolean,
) {
    /**
     * These keys must match the ones read in KeyServerRepository.serversFlow. The booleans there
     * use optBoolean, so a missing one reads back as false.
     */
    fun toJson(): JSONObject = JSONObject()
        .put("id", id)
        .put("label", label)
        .put("baseUrl", baseUrl)
        .put("isFirstParty", isFirstParty)
        .put("lookupEnabled", lookupEnabled)
        .put("publishEnabled", publishEnabled)
        .put("acceptsAllKeyTypes", acceptsAllKeyTypes)

}
