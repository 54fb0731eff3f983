package app.restore

internal data class Entry(val name: String, val data: ByteArray?) {
    // The data is compared and hashed by content.
    override fun equals(other: Any?): Boolean =
        other is Entry && other.name == name && other.data.contentEquals(data)

    /**
     * Consistent with equals: name plus array contents, so equal entries hash alike.
     */
    override fun hashCode(): Int = name.hashCode() * 31 + data.contentHashCode()
}
