package app.openpgp.card

import android.content.SharedPreferences
import app.ui.util.AppHelpers

/**
 * The parent of a key slot's state ([SlotOpen], [SlotClosed], [AuthSlotWithoutMse]), whose
 * companion holds the card helpers [OpenPgpCard] reaches as `OpenPgpCardHelper.x`: the OpenPGP AID,
 * BER-TLV parsing of the card's data objects, the Application Related Data (0x6E) and the PW1 cache.
 * (The top-level helpers of OpenPgpCardHelper.kt - key import, card signing - wait on other parts.)
 */
abstract class OpenPgpCardHelper {
    companion object {
        /** RID D2 76 00 01 24 and application 01: the OpenPGP card application. */
        @JvmField
        val OPENPGP_AID = byteArrayOf(0xD2.toByte(), 0x76, 0x00, 0x01, 0x24, 0x01)

        /** PW1 as the user typed it, kept only when the user turned on `card_pin_cache_enabled`. */
        @Volatile
        @JvmField
        var cachedPin: String? = null

        /** When [cachedPin] was stored (System.currentTimeMillis). */
        @Volatile
        @JvmField
        var cachedPinTime: Long = 0L

        /** The app's settings (`zaldavia_prefs`), or null before the application runs. */
        val prefs: SharedPreferences?
            get() = try {
                AppHelpers.getInstance().getSharedPreferences("zaldavia_prefs", 0)
            } catch (e: Throwable) {
                null
            }

        /** Milliseconds the cached PIN stays usable (OpenPgpCardHelper.kt's PIN cache timeout). */
        @JvmStatic
        fun getPinCacheRemaining(): Long = app.openpgp.card.getPinCacheRemaining()

        /** The cached PIN while the cache is on and its time has not run out, else null. */
        @JvmStatic
        fun getCachedPin(): String? = app.openpgp.card.getCachedPin()

        /** [text] clear-signed on the card with its signature key [key] (OpenPgpCardHelper.kt's signClearText). */
        @JvmStatic
        fun signClearText(session: OpenPgpCard, key: org.bouncycastle.openpgp.PGPPublicKey, pin: ByteArray, text: String): String =
            app.openpgp.card.signClearText(session, key, pin, text)

        /** The key of [keyRing] whose fingerprint is [fingerprint] (hex, any case); a ring without it throws. */
        @JvmStatic
        fun findPublicKey(keyRing: org.bouncycastle.openpgp.PGPPublicKeyRing, fingerprint: String): org.bouncycastle.openpgp.PGPPublicKey =
            keyRing.publicKeys.asSequence().firstOrNull { formatHex(it.fingerprint).equals(fingerprint.replace(" ", ""), ignoreCase = true) }
                ?: throw CardException2("The card's key is not in this key ring", null)

        /** Parses a run of BER-TLV objects (multi-byte tags, one to four length bytes). */
        @Throws(TlvParseException::class)
        fun parseTlvs(data: ByteArray): ArrayList<TlvEntry> {
            val list = ArrayList<TlvEntry>()
            var pos = 0
            while (pos < data.size) {
                val first = data[pos++].toInt() and 0xff
                var tag = first
                if ((first and 0x1f) == 0x1f) {
                    do {
                        if (pos >= data.size) throw TlvParseException("Truncated multi-byte tag")
                        tag = (tag shl 8) or (data[pos].toInt() and 0xff)
                    } while ((data[pos++].toInt() and 0x80) != 0)
                }
                if (pos >= data.size) throw TlvParseException(String.format("Missing length for tag 0x%X", tag))
                var length = data[pos++].toInt() and 0xff
                if (length == 0x80) throw TlvParseException(String.format("Indefinite length not supported (tag 0x%X)", tag))
                if (length > 0x80) {
                    val count = length and 0x7f
                    if (count > 4 || pos + count > data.size) throw TlvParseException("Truncated length field")
                    length = 0
                    repeat(count) { length = (length shl 8) or (data[pos++].toInt() and 0xff) }
                }
                if (length < 0 || length > data.size - pos) throw TlvParseException(String.format("Truncated value for tag 0x%X", tag))
                list.add(TlvEntry(tag, data.copyOfRange(pos, pos + length)))
                pos += length
            }
            return list
        }

        fun findTlvValue(list: List<TlvEntry>, tag: Int): ByteArray? = list.firstOrNull { it.tag == tag }?.value

        /** Searches [data] for [tag], descending into constructed objects. */
        @Throws(TlvParseException::class)
        fun findTlv(tag: Int, data: ByteArray): TlvEntry? {
            for (entry in parseTlvs(data)) {
                if (entry.tag == tag) return entry
                if (entry.tag in TlvEntry.CONSTRUCTED_TAGS) {
                    runCatching { findTlv(tag, entry.value) }.getOrNull()?.let { return it }
                }
            }
            return null
        }

        /** Reads the Application Related Data (0x6E): AID, algorithm attributes, fingerprints, PIN tries, key times. */
        @Throws(TlvParseException::class, CardProtocolException::class)
        fun parseApplicationData(appData: ByteArray): ApplicationRelatedData {
            val aid = findTlv(0x4F, appData)?.value ?: throw CardProtocolException("Application Related Data missing AID (0x4F)")
            if (aid.size < 16) throw CardProtocolException("AID too short: ${aid.size} bytes")
            val manufacturer = ((aid[8].toInt() and 0xff) shl 8) or (aid[9].toInt() and 0xff)
            val version = ((aid[6].toInt() and 0xff) shl 8) or (aid[7].toInt() and 0xff)
            val capabilities = findTlv(0xC0, appData)?.value
            val fingerprints = findTlv(0xC5, appData)?.value
            val status = findTlv(0xC4, appData)?.value
            val times = findTlv(0xCD, appData)?.value
            fun fingerprint(i: Int) = fingerprints?.takeIf { it.size >= i * 20 + 20 }?.copyOfRange(i * 20, i * 20 + 20)
                ?.takeIf { fp -> fp.any { it != 0.toByte() } }?.let { hex(it) }
            fun time(i: Int) = times?.takeIf { it.size >= i * 4 + 4 }
                ?.let { t -> (0 until 4).fold(0L) { acc, k -> (acc shl 8) or (t[i * 4 + k].toLong() and 0xff) } }
                ?.takeIf { it != 0L }?.let { it * 1000L }
            return ApplicationRelatedData(
                hex(aid), manufacturer, manufacturerName(manufacturer), hex(aid.copyOfRange(10, 14)),
                findTlv(0xC1, appData)?.value?.let { algorithmAttributes(it) },
                findTlv(0xC2, appData)?.value?.let { algorithmAttributes(it) },
                findTlv(0xC3, appData)?.value?.let { algorithmAttributes(it) },
                fingerprint(0), fingerprint(1), fingerprint(2),
                status?.getOrNull(4)?.let { it.toInt() and 0xff } ?: -1,
                status?.getOrNull(6)?.let { it.toInt() and 0xff } ?: -1,
                time(0), time(1), time(2), version,
                version >= 0x0303 && capabilities != null && capabilities.size >= 10 && (capabilities[9].toInt() and 1) != 0,
                capabilities?.firstOrNull()?.let { (it.toInt() and 4) != 0 },
            )
        }

        /** BER-TLV length octets: one byte below 0x80, else 0x81 or 0x82 and the length. */
        fun encodeBerLength(length: Int): ByteArray = when {
            length < 0x80 -> byteArrayOf(length.toByte())
            length < 0x100 -> byteArrayOf(0x81.toByte(), length.toByte())
            else -> byteArrayOf(0x82.toByte(), (length ushr 8).toByte(), length.toByte())
        }

        private fun hex(bytes: ByteArray): String = bytes.joinToString("") { String.format("%02X", it) }

        private fun manufacturerName(id: Int): String = when (id) {
            0x0005 -> "ZeitControl"
            0x0006 -> "Yubico"
            0x000F -> "Nitrokey"
            0x0000, 0xFFFF -> "Test card"
            else -> String.format("Manufacturer 0x%04X", id)
        }

        private fun algorithmAttributes(attr: ByteArray): CardAlgorithmAttributes? {
            if (attr.isEmpty()) return null
            val id = attr[0].toInt() and 0xff
            val params = attr.copyOfRange(1, attr.size)
            if (id == 1) {
                val bits = if (params.size >= 2) ((params[0].toInt() and 0xff) shl 8) or (params[1].toInt() and 0xff) else 2048
                return CardAlgorithmAttributes(id, "RSA-$bits", null, modulusBits = bits)
            }
            val curve = when {
                params.startsWith(CardAlgorithmAttributes.OID_ED25519) -> "Ed25519"
                params.startsWith(CardAlgorithmAttributes.OID_CURVE25519) -> "Curve25519"
                params.startsWith(CardAlgorithmAttributes.OID_NIST_P256) -> "NIST P-256"
                params.startsWith(CardAlgorithmAttributes.OID_NIST_P384) -> "NIST P-384"
                params.startsWith(CardAlgorithmAttributes.OID_NIST_P521) -> "NIST P-521"
                else -> null
            }
            return CardAlgorithmAttributes(id, curve ?: String.format("Algorithm 0x%02X", id), null, curveName = curve)
        }

        private fun ByteArray.startsWith(prefix: ByteArray) = size >= prefix.size && prefix.indices.all { this[it] == prefix[it] }
    }
}
