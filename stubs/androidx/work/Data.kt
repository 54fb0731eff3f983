// Stand-in for androidx.work.Data (WorkManager is served only as an Android archive): the
// key/value payload handed to and returned by a worker.
package androidx.work

class Data(values: Map<String, Any?>) {
    val keyValueMap: Map<String, Any?> = values.toMap()

    fun getString(key: String): String? = keyValueMap[key] as? String

    fun getInt(key: String, defaultValue: Int): Int = keyValueMap[key] as? Int ?: defaultValue

    override fun equals(other: Any?): Boolean = other is Data && other.keyValueMap == keyValueMap

    override fun hashCode(): Int = keyValueMap.hashCode()

    companion object {
        @JvmField
        val EMPTY = Data(emptyMap())
    }
}
