/*
 * Pairs a name with a byte array, so that equality and hashing compare the bytes by content rather
 * than by array identity.
 */
package backup

internal data class NamedData(
    val name: String,
    val data: ByteArray,
) {
    override fun equals(other: Any?): Boolean =
        other is NamedData && name == other.name && data.contentEquals(other.data)

    override fun hashCode(): Int = 31 * name.hashCode() + data.contentHashCode()

    override fun toString(): String = "Entry(name=$name, data=${data.contentToString()})"
}
