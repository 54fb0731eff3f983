package app.adapter

import app.keyring.KeyStore2
import app.storage.EntryStore
import java.io.ByteArrayOutputStream
import java.nio.charset.StandardCharsets

/**
 * Builds an SSH wire encoding (RFC 4251): uint32 values and length-prefixed string fields.
 * [kind] is the role number the callers pass (2 for an SSH buffer).
 */
class Adapter(@JvmField val kind: Int) {
    private val out = ByteArrayOutputStream()

    fun writeUInt32(value: Int) {
        out.write(value ushr 24)
        out.write(value ushr 16)
        out.write(value ushr 8)
        out.write(value)
    }

    /** One `string` field holding [bytes]. */
    fun writeBytes(bytes: ByteArray) {
        writeUInt32(bytes.size)
        out.write(bytes)
    }

    /** One `string` field holding the UTF-8 octets of [text]. */
    fun writeString(text: String) = writeBytes(text.toByteArray(StandardCharsets.UTF_8))

    fun toByteArray(): ByteArray = out.toByteArray()

    /** In the store role (kind 20, over the secure key store): the entry store the SSH keys are kept in. */
    var backend: Any? = null
        private set

    constructor(kind: Int, keyStore: KeyStore2) : this(kind) {
        backend = EntryStore(keyStore)
    }

    /** The ids of the stored entries. */
    fun allNames(): List<String> = (backend as EntryStore).names()

    fun getIndex(): Set<String> = allNames().toSet()

    /** Removes the entries of [name]. */
    fun delete(name: String) = (backend as EntryStore).deleteAll(name)
}
