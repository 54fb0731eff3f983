/*
 * Filters packet byte arrays for one key or subkey. Some version values are kept without any
 * check. The other packets go through KeyDetailHelpers.shouldReplaceKey, and each accepted one
 * increments the caller's shared counter. The set of types checked depends on isSubkey.
 */
package app.pgp

import app.keydetail.KeyDetailHelpers
import kotlin.jvm.internal.Ref

/**
 * Decides whether a packet is kept; packets accepted by [KeyDetailHelpers.shouldReplaceKey] are counted.
 */
internal class SubkeyFilter(
    private val checkSignatures: Boolean,
    private val isSubkey: Boolean,
    private val entry: PacketEntry,
    private val fingerprint: KeyFingerprint,
    private val counter: Ref.IntRef,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val bytes = p1 as ByteArray
        // When checkSignatures is false, every packet is kept and the counter is not touched.
        var keep = true
        if (checkSignatures) {
            val version = KeyDetailHelpers.getKeyVersion(bytes)
            if (isSubkey) {
                if (version == 0x28) {
                    return true
                }
            } else {
                if (version == 0x30) {
                    return true
                }
                val body = SignaturePackets.parsePacket(bytes)
                val isSubkeySig = body != null && SignaturePackets.matchesKeyId(body, fingerprint)
                // A packet in this version range is kept unchecked unless it parses and matches
                // the fingerprint. A matching packet goes on to the replacement check.
                if (!isSubkeySig && version in 0x10..0x13) {
                    return true
                }
            }
            val types = if (isSubkey) setOf(24) else (16..19).toSet()
            keep = KeyDetailHelpers.shouldReplaceKey(fingerprint, bytes, entry.packets, types, true)
            if (keep) {
                // Ref.IntRef is shared with the caller, so after filtering it holds the number of
                // packets that passed the check.
                counter.element++
            }
        }
        return keep
    }
}
