// Stand-in for an OpenPGP smart card (OpenPGP card application 3.4, as on a YubiKey or Nitrokey),
// a device that can't be had here. It answers the command APDUs the app sends with real key
// operations (BouncyCastle) and real PIN retry counters:
//
//  SELECT (A4 04 00 D27600012401)            GET DATA (CA: 6E, 65, 4F, 5F52, C4, 7A, F9)
//  VERIFY (20, PW1 81/82, PW3 83)            CHANGE REFERENCE DATA (24)   RESET RETRY COUNTER (2C 00/02)
//  GENERATE ASYMMETRIC KEY PAIR (47 80/81)   PUT DATA (DA) and key import (DB 3FFF)
//  PSO:COMPUTE DIGITAL SIGNATURE (2A 9E 9A)  PSO:DECIPHER (2A 80 86)      INTERNAL AUTHENTICATE (88)
//  MSE SET (22 41 A4/B8)                     TERMINATE DF (E6) / ACTIVATE FILE (44)   GET RESPONSE (C0)
//
// A new card has PW1 123456, PW3 12345678, three tries each, no keys and RSA 2048 attributes;
// Ed25519 (signature/authentication) and Curve25519 (decryption) are also supported after PUT DATA
// of the attributes. PW1 is valid for one signature. Command chaining (CLA 0x10) and responses over
// 256 bytes (61XX then GET RESPONSE) work as on a real card. The app reaches it the way it reaches
// a card: over NFC as the ISO-DEP tag the reader callback gets (a test presents it), or over USB.
package standincard

import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.SecureRandom
import org.bouncycastle.crypto.AsymmetricCipherKeyPair
import org.bouncycastle.crypto.agreement.X25519Agreement
import org.bouncycastle.crypto.encodings.PKCS1Encoding
import org.bouncycastle.crypto.engines.RSAEngine
import org.bouncycastle.crypto.generators.Ed25519KeyPairGenerator
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator
import org.bouncycastle.crypto.generators.X25519KeyPairGenerator
import org.bouncycastle.crypto.params.Ed25519KeyGenerationParameters
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters
import org.bouncycastle.crypto.params.RSAKeyParameters
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters
import org.bouncycastle.crypto.params.X25519KeyGenerationParameters
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters
import org.bouncycastle.crypto.params.X25519PublicKeyParameters
import org.bouncycastle.crypto.signers.Ed25519Signer

class StandInOpenPgpCard(val serial: Int = 0x12345678) {

    companion object {
        val AID_PREFIX = byteArrayOf(0xD2.toByte(), 0x76, 0x00, 0x01, 0x24, 0x01)
        val RSA_2048 = byteArrayOf(0x01, 0x08, 0x00, 0x00, 0x20, 0x00)
        val ED25519 = byteArrayOf(0x16, 0x2B, 0x06, 0x01, 0x04, 0x01, 0xDA.toByte(), 0x47, 0x0F, 0x01)
        val CV25519 = byteArrayOf(0x12, 0x2B, 0x06, 0x01, 0x04, 0x01, 0x97.toByte(), 0x55, 0x01, 0x05, 0x01)
        const val DEFAULT_PW1 = "123456"
        const val DEFAULT_PW3 = "12345678"

        /** The card currently held to the phone (NFC) or plugged in (USB); null when none. */
        @Volatile
        @JvmStatic
        var presented: StandInOpenPgpCard? = null
    }

    private class Slot(var attributes: ByteArray) {
        var keys: AsymmetricCipherKeyPair? = null
        var fingerprint = ByteArray(20)
        var time = ByteArray(4)
    }

    private val random = SecureRandom()
    private var slots = newSlots()
    var pw1 = DEFAULT_PW1.toByteArray(); private set
    var pw3 = DEFAULT_PW3.toByteArray(); private set
    private var resetCode: ByteArray? = null
    var pw1Tries = 3; private set
    var pw3Tries = 3; private set
    private var rcTries = 0
    var terminated = false; private set
    var cardholderName = ByteArray(0); private set
    var signatureCount = 0; private set
    private var selected = false
    private var pw1Sign = false
    private var pw1Other = false
    private var pw3Verified = false
    private var decipherSlot = 1
    private var authSlot = 2
    private var chained = ByteArrayOutputStream()
    private var pending = ByteArray(0)
    private val objects = HashMap<Int, ByteArray>()

    /** When set, SELECT of the OpenPGP application fails (6A82), as on keys that turn OpenPGP off over NFC. */
    var applicationHidden = false

    /** Number of APDUs the card has answered (a reader that talks to it counts here). */
    var commandCount = 0; private set

    private fun newSlots() = arrayOf(Slot(RSA_2048.copyOf()), Slot(RSA_2048.copyOf()), Slot(RSA_2048.copyOf()))

    private class Sw(val sw: Int) : Exception()

    /** Takes one command APDU and returns the response data followed by SW1 SW2. */
    @Synchronized
    fun transceive(apdu: ByteArray): ByteArray {
        commandCount++
        return try {
            val out = process(apdu)
            respond(out)
        } catch (e: Sw) {
            byteArrayOf((e.sw ushr 8).toByte(), e.sw.toByte())
        }
    }

    private fun respond(data: ByteArray): ByteArray {
        if (data.size <= 256) return data + byteArrayOf(0x90.toByte(), 0x00)
        pending = data.copyOfRange(256, data.size)
        return data.copyOfRange(0, 256) + byteArrayOf(0x61, minOf(pending.size, 256).toByte())
    }

    private fun process(apdu: ByteArray): ByteArray {
        if (apdu.size < 4) throw Sw(0x6700)
        val cla = apdu[0].toInt() and 0xFF
        val ins = apdu[1].toInt() and 0xFF
        val p1 = apdu[2].toInt() and 0xFF
        val p2 = apdu[3].toInt() and 0xFF
        val body = commandData(apdu)
        if (ins == 0xC0) {
            val out = pending
            pending = ByteArray(0)
            return out
        }
        pending = ByteArray(0)
        if (cla and 0x10 != 0) {
            chained.write(body)
            return ByteArray(0)
        }
        val data = if (chained.size() > 0) chained.toByteArray() + body else body
        chained = ByteArrayOutputStream()
        if (ins == 0xA4) {
            if (applicationHidden || p1 != 0x04 || data.size < AID_PREFIX.size || !data.copyOf(AID_PREFIX.size).contentEquals(AID_PREFIX)) throw Sw(0x6A82)
            selected = true
            pw1Sign = false; pw1Other = false; pw3Verified = false
            decipherSlot = 1; authSlot = 2
            if (terminated) throw Sw(0x6285)
            return ByteArray(0)
        }
        if (!selected) throw Sw(0x6985)
        if (terminated) {
            if (ins == 0x44) { factoryReset(); return ByteArray(0) }
            throw Sw(0x6285)
        }
        return when (ins) {
            0xCA -> getData((p1 shl 8) or p2)
            0x20 -> verify(p2, data)
            0x24 -> changeReference(p2, data)
            0x2C -> resetRetryCounter(p1, data)
            0x47 -> generate(p1, data)
            0xDA -> { requirePw3(); putData((p1 shl 8) or p2, data); ByteArray(0) }
            0xDB -> { requirePw3(); if (p1 != 0x3F || p2 != 0xFF) throw Sw(0x6A86); importKey(data); ByteArray(0) }
            0x2A -> when ((p1 shl 8) or p2) {
                0x9E9A -> sign(data)
                0x8086 -> decipher(data)
                else -> throw Sw(0x6A86)
            }
            0x88 -> { if (!pw1Other) throw Sw(0x6982); signWith(authSlot, data) }
            0x22 -> { mse(p2, data); ByteArray(0) }
            0xE6 -> { if (!pw3Verified && pw3Tries > 0) throw Sw(0x6982); terminated = true; ByteArray(0) }
            0x44 -> ByteArray(0)
            else -> throw Sw(0x6D00)
        }
    }

    private fun commandData(apdu: ByteArray): ByteArray {
        if (apdu.size <= 5) return ByteArray(0)
        val b4 = apdu[4].toInt() and 0xFF
        if (b4 == 0 && apdu.size > 7) {
            val lc = ((apdu[5].toInt() and 0xFF) shl 8) or (apdu[6].toInt() and 0xFF)
            return apdu.copyOfRange(7, 7 + lc)
        }
        return apdu.copyOfRange(5, 5 + b4)
    }

    // ── PINs ──────────────────────────────────────────────────────────────────

    private fun verify(ref: Int, pin: ByteArray): ByteArray {
        val isPw3 = ref == 0x83
        if (ref != 0x81 && ref != 0x82 && !isPw3) throw Sw(0x6A86)
        val tries = if (isPw3) pw3Tries else pw1Tries
        if (pin.isEmpty()) {
            val ok = if (isPw3) pw3Verified else if (ref == 0x81) pw1Sign else pw1Other
            if (ok) return ByteArray(0) else throw Sw(0x63C0 or tries)
        }
        if (tries == 0) throw Sw(0x6983)
        if (!pin.contentEquals(if (isPw3) pw3 else pw1)) {
            wrongTry(isPw3)
        }
        if (isPw3) { pw3Tries = 3; pw3Verified = true } else {
            pw1Tries = 3
            if (ref == 0x81) pw1Sign = true else pw1Other = true
        }
        return ByteArray(0)
    }

    private fun wrongTry(isPw3: Boolean): Nothing {
        if (isPw3) { pw3Tries--; pw3Verified = false } else { pw1Tries--; pw1Sign = false; pw1Other = false }
        throw Sw(0x63C0 or (if (isPw3) pw3Tries else pw1Tries))
    }

    private fun changeReference(ref: Int, data: ByteArray): ByteArray {
        val isPw3 = ref == 0x83
        if (ref != 0x81 && !isPw3) throw Sw(0x6A86)
        if ((if (isPw3) pw3Tries else pw1Tries) == 0) throw Sw(0x6983)
        val current = if (isPw3) pw3 else pw1
        if (data.size < current.size || !data.copyOf(current.size).contentEquals(current)) wrongTry(isPw3)
        val newPin = data.copyOfRange(current.size, data.size)
        if (newPin.size < (if (isPw3) 8 else 6) || newPin.size > 127) throw Sw(0x6A80)
        if (isPw3) { pw3 = newPin; pw3Tries = 3 } else { pw1 = newPin; pw1Tries = 3 }
        return ByteArray(0)
    }

    private fun resetRetryCounter(p1: Int, data: ByteArray): ByteArray {
        val newPin = when (p1) {
            0x02 -> { requirePw3(); data }
            0x00 -> {
                val rc = resetCode ?: throw Sw(0x6982)
                if (rcTries == 0) throw Sw(0x6983)
                if (data.size < rc.size || !data.copyOf(rc.size).contentEquals(rc)) { rcTries--; throw Sw(0x63C0 or rcTries) }
                rcTries = 3
                data.copyOfRange(rc.size, data.size)
            }
            else -> throw Sw(0x6A86)
        }
        if (newPin.size < 6 || newPin.size > 127) throw Sw(0x6A80)
        pw1 = newPin
        pw1Tries = 3
        return ByteArray(0)
    }

    private fun requirePw3() { if (!pw3Verified) throw Sw(0x6982) }

    private fun factoryReset() {
        slots = newSlots()
        pw1 = DEFAULT_PW1.toByteArray(); pw3 = DEFAULT_PW3.toByteArray(); resetCode = null
        pw1Tries = 3; pw3Tries = 3; rcTries = 0
        cardholderName = ByteArray(0); signatureCount = 0; objects.clear()
        terminated = false
        pw1Sign = false; pw1Other = false; pw3Verified = false
    }

    // ── Data objects ──────────────────────────────────────────────────────────

    private fun tlv(tag: Int, value: ByteArray): ByteArray {
        val t = if (tag > 0xFF) byteArrayOf((tag ushr 8).toByte(), tag.toByte()) else byteArrayOf(tag.toByte())
        val n = value.size
        val len = when {
            n < 0x80 -> byteArrayOf(n.toByte())
            n < 0x100 -> byteArrayOf(0x81.toByte(), n.toByte())
            else -> byteArrayOf(0x82.toByte(), (n ushr 8).toByte(), n.toByte())
        }
        return t + len + value
    }

    private fun aid(): ByteArray = AID_PREFIX + byteArrayOf(0x03, 0x04, 0xFF.toByte(), 0xFF.toByte()) +
        byteArrayOf((serial ushr 24).toByte(), (serial ushr 16).toByte(), (serial ushr 8).toByte(), serial.toByte(), 0, 0)

    private fun pwStatus() = byteArrayOf(0x00, 0x7F, 0x7F, 0x7F, pw1Tries.toByte(), rcTries.toByte(), pw3Tries.toByte())

    private fun historical() = byteArrayOf(0x00, 0x73, 0x00, 0x00, 0xE0.toByte(), 0x05, 0x90.toByte(), 0x00)

    private fun getData(tag: Int): ByteArray = when (tag) {
        0x4F -> aid()
        0x5F52 -> historical()
        // The first byte is fixed at 00, meaning PW1 is valid for one signature. A PUT DATA of C4
        // only lands in [objects] and changes neither this byte nor how VERIFY 81 behaves, unlike
        // a real card, where it can be set.
        0xC4 -> pwStatus()
        // The language is always "en" and the sex is always 0x39. A PUT DATA of 5F2D or 5F35 only
        // lands in [objects] and never shows here, whereas a real card returns the stored values.
        0x65 -> tlv(0x5B, cardholderName) + tlv(0x5F2D, "en".toByteArray()) + tlv(0x5F35, byteArrayOf(0x39))
        0x7A -> tlv(0x93, byteArrayOf((signatureCount ushr 16).toByte(), (signatureCount ushr 8).toByte(), signatureCount.toByte()))
        0x6E -> tlv(0x6E, tlv(0x4F, aid()) + tlv(0x5F52, historical()) + tlv(0x73,
            tlv(0xC0, byteArrayOf(0x7D, 0x00, 0x00, 0x08, 0x00, 0x00, 0x08, 0x00, 0x00, 0x01)) +
                tlv(0xC1, slots[0].attributes) + tlv(0xC2, slots[1].attributes) + tlv(0xC3, slots[2].attributes) +
                tlv(0xC4, pwStatus()) +
                tlv(0xC5, slots[0].fingerprint + slots[1].fingerprint + slots[2].fingerprint) +
                tlv(0xC6, ByteArray(60)) +
                tlv(0xCD, slots[0].time + slots[1].time + slots[2].time)))
        else -> objects[tag] ?: throw Sw(0x6A88)
    }

    private fun putData(tag: Int, value: ByteArray) {
        when (tag) {
            0x5B -> cardholderName = value
            0xC1, 0xC2, 0xC3 -> {
                val algo = value.firstOrNull()?.toInt()?.and(0xFF) ?: throw Sw(0x6A80)
                // Only RSA attributes or these exact Ed25519 and Curve25519 byte strings pass. A
                // real 3.4 card also takes other curves, such as NIST P-256, which get 6A80 here.
                if (algo != 0x01 && !value.contentEquals(ED25519) && !value.contentEquals(CV25519)) throw Sw(0x6A80)
                slots[tag - 0xC1].attributes = value
                slots[tag - 0xC1].keys = null
            }
            0xC7, 0xC8, 0xC9 -> { if (value.size != 20) throw Sw(0x6700); slots[tag - 0xC7].fingerprint = value }
            0xCE, 0xCF, 0xD0 -> { if (value.size != 4) throw Sw(0x6700); slots[tag - 0xCE].time = value }
            0xD3 -> { resetCode = value.takeIf { it.isNotEmpty() }; rcTries = if (resetCode != null) 3 else 0 }
            else -> objects[tag] = value
        }
    }

    private fun slotOfCrt(crt: Int): Int = when (crt) {
        0xB6 -> 0
        0xB8 -> 1
        0xA4 -> 2
        else -> throw Sw(0x6A80)
    }

    // ── Keys ──────────────────────────────────────────────────────────────────

    private fun generate(p1: Int, data: ByteArray): ByteArray {
        if (data.isEmpty()) throw Sw(0x6700)
        val index = slotOfCrt(data[0].toInt() and 0xFF)
        val slot = slots[index]
        if (p1 == 0x80) {
            requirePw3()
            val attrs = slot.attributes
            slot.keys = when {
                attrs[0].toInt() == 0x01 -> {
                    val bits = ((attrs[1].toInt() and 0xFF) shl 8) or (attrs[2].toInt() and 0xFF)
                    RSAKeyPairGenerator().apply { init(RSAKeyGenerationParameters(BigInteger.valueOf(65537), random, bits, 100)) }.generateKeyPair()
                }
                attrs.contentEquals(ED25519) -> Ed25519KeyPairGenerator().apply { init(Ed25519KeyGenerationParameters(random)) }.generateKeyPair()
                else -> X25519KeyPairGenerator().apply { init(X25519KeyGenerationParameters(random)) }.generateKeyPair()
            }
            slot.fingerprint = ByteArray(20)
            slot.time = ByteArray(4)
            if (index == 0) signatureCount = 0
        } else if (p1 != 0x81) throw Sw(0x6A86)
        return tlv(0x7F49, publicTemplate(slot.keys ?: throw Sw(0x6A88)))
    }

    private fun publicTemplate(keys: AsymmetricCipherKeyPair): ByteArray = when (val pub = keys.public) {
        is RSAKeyParameters -> tlv(0x81, unsigned(pub.modulus)) + tlv(0x82, unsigned(pub.exponent))
        is Ed25519PublicKeyParameters -> tlv(0x86, pub.encoded)
        is X25519PublicKeyParameters -> tlv(0x86, pub.encoded)
        else -> throw Sw(0x6F00)
    }

    private fun unsigned(n: BigInteger): ByteArray = n.toByteArray().let { if (it[0].toInt() == 0 && it.size > 1) it.copyOfRange(1, it.size) else it }

    /** Extended header list (4D): CRT, private key template (7F48) and the concatenated key data (5F48). */
    private fun importKey(data: ByteArray) {
        val list = parse(data)[0x4D] ?: throw Sw(0x6A80)
        var pos = 0
        val crt = list[pos].toInt() and 0xFF
        val index = slotOfCrt(crt)
        val inner = parse(list)
        val template = inner[0x7F48] ?: throw Sw(0x6A80)
        val keyData = inner[0x5F48] ?: throw Sw(0x6A80)
        // 7F48 lists tag/length pairs without values; 5F48 holds the values in that order.
        val parts = HashMap<Int, ByteArray>()
        pos = 0
        var offset = 0
        while (pos < template.size) {
            val tag = template[pos++].toInt() and 0xFF
            var len = template[pos++].toInt() and 0xFF
            if (len == 0x81) len = template[pos++].toInt() and 0xFF
            else if (len == 0x82) { len = ((template[pos].toInt() and 0xFF) shl 8) or (template[pos + 1].toInt() and 0xFF); pos += 2 }
            parts[tag] = keyData.copyOfRange(offset, offset + len)
            offset += len
        }
        val slot = slots[index]
        slot.keys = if (slot.attributes[0].toInt() == 0x01) {
            // Only the e, p and q parts (tags 91, 92, 93) are read. n, d and the CRT values are
            // recomputed from them, so any other parts sent in the template are ignored.
            val e = BigInteger(1, parts[0x91] ?: throw Sw(0x6A80))
            val p = BigInteger(1, parts[0x92] ?: throw Sw(0x6A80))
            val q = BigInteger(1, parts[0x93] ?: throw Sw(0x6A80))
            val n = p.multiply(q)
            val phi = p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE))
            val d = e.modInverse(phi)
            AsymmetricCipherKeyPair(RSAKeyParameters(false, n, e),
                RSAPrivateCrtKeyParameters(n, e, d, p, q, d.mod(p.subtract(BigInteger.ONE)), d.mod(q.subtract(BigInteger.ONE)), q.modInverse(p)))
        } else {
            val scalar = parts[0x92] ?: throw Sw(0x6A80)
            val raw = ByteArray(32).also { System.arraycopy(scalar, maxOf(0, scalar.size - 32), it, maxOf(0, 32 - scalar.size), minOf(32, scalar.size)) }
            if (slot.attributes.contentEquals(ED25519)) {
                val priv = Ed25519PrivateKeyParameters(raw, 0)
                AsymmetricCipherKeyPair(priv.generatePublicKey(), priv)
            } else {
                // OpenPGP keeps Curve25519 secrets big-endian; X25519 takes them little-endian.
                val priv = X25519PrivateKeyParameters(raw.reversedArray(), 0)
                AsymmetricCipherKeyPair(priv.generatePublicKey(), priv)
            }
        }
        if (index == 0) signatureCount = 0
    }

    /** Top-level BER-TLV objects of [data] by tag (the CRT of a key import is skipped). */
    private fun parse(data: ByteArray): Map<Int, ByteArray> {
        val out = HashMap<Int, ByteArray>()
        var pos = 0
        while (pos < data.size) {
            var tag = data[pos++].toInt() and 0xFF
            if (tag and 0x1F == 0x1F) tag = (tag shl 8) or (data[pos++].toInt() and 0xFF)
            var len = data[pos++].toInt() and 0xFF
            if (len == 0x81) len = data[pos++].toInt() and 0xFF
            else if (len == 0x82) { len = ((data[pos].toInt() and 0xFF) shl 8) or (data[pos + 1].toInt() and 0xFF); pos += 2 }
            out[tag] = data.copyOfRange(pos, pos + len)
            pos += len
        }
        return out
    }

    private fun sign(data: ByteArray): ByteArray {
        if (!pw1Sign) throw Sw(0x6982)
        pw1Sign = false
        signatureCount++
        return signWith(0, data)
    }

    private fun signWith(index: Int, data: ByteArray): ByteArray {
        val keys = slots[index].keys ?: throw Sw(0x6A88)
        return when (val priv = keys.private) {
            is RSAPrivateCrtKeyParameters -> PKCS1Encoding(RSAEngine()).run { init(true, priv); processBlock(data, 0, data.size) }
            is Ed25519PrivateKeyParameters -> Ed25519Signer().run { init(true, priv); update(data, 0, data.size); generateSignature() }
            else -> throw Sw(0x6A80)
        }
    }

    private fun decipher(data: ByteArray): ByteArray {
        if (!pw1Other) throw Sw(0x6982)
        val keys = slots[decipherSlot].keys ?: throw Sw(0x6A88)
        return when (val priv = keys.private) {
            is RSAPrivateCrtKeyParameters -> {
                if (data.isEmpty() || data[0].toInt() != 0) throw Sw(0x6A80)
                try {
                    PKCS1Encoding(RSAEngine()).run { init(false, priv); processBlock(data, 1, data.size - 1) }
                } catch (e: Exception) { throw Sw(0x6A80) }
            }
            is X25519PrivateKeyParameters -> {
                val point = parse(parse(parse(data)[0xA6] ?: throw Sw(0x6A80))[0x7F49] ?: throw Sw(0x6A80))[0x86] ?: throw Sw(0x6A80)
                val raw = if (point.size == 33 && point[0].toInt() == 0x40) point.copyOfRange(1, 33) else point
                ByteArray(32).also { X25519Agreement().apply { init(priv) }.calculateAgreement(X25519PublicKeyParameters(raw, 0), it, 0) }
            }
            else -> throw Sw(0x6A80)
        }
    }

    private fun mse(p2: Int, data: ByteArray) {
        if (data.size != 3 || data[0] != 0x83.toByte()) throw Sw(0x6A80)
        val key = data[2].toInt() - 1
        if (key !in 1..2) throw Sw(0x6A80)
        when (p2) {
            0xB8 -> decipherSlot = key
            0xA4 -> authSlot = key
            else -> throw Sw(0x6A86)
        }
    }
}
