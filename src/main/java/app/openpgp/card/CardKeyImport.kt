package app.openpgp.card

import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey
import java.math.BigInteger

/** The card key types a public key can be imported as (its algorithm attributes). */
enum class KeyOwner {
    RSA, EC_SIGN, EC_DECRYPT, ED25519, CV25519;

    companion object {
        /** The names the key import uses for the two NIST/brainpool EC kinds. */
        @JvmField val ECDSA = EC_SIGN
        @JvmField val ECDH = EC_DECRYPT
    }
}

/** Why a key cannot go on a card. */
enum class UnsupportedReason { ALGORITHM, CURVE, NOT_V4, RSA_SIZE }

/** Whether a public key can be put on a card ([checkKeySupport]). */
sealed class KeySupport {
    companion object {
        /** DER bodies (no tag, no length) of the Ed25519 and Curve25519 OIDs. */
        @JvmField val ED25519_OID: ByteArray = CardAlgorithmAttributes.OID_ED25519
        @JvmField val CV25519_OID: ByteArray = CardAlgorithmAttributes.OID_CURVE25519
    }
}

/** A key the card can hold as [owner]; [keySize] is the RSA modulus length, [curveOid] the EC curve. */
data class SupportedKey(val owner: KeyOwner, val keySize: Int = 0, val curveOid: String? = null) : KeySupport()

/** A key the card cannot hold. */
data class UnsupportedKey(val reason: UnsupportedReason) : KeySupport()

/** What the key import knows of the key it puts on the card. */
typealias PublicKeyInfo = SupportedKey

/** One part of a private key template: its tag (0x91..0x97) and value. */
class ResponseData(val tag: Int, val payload: ByteArray)

/** The card's algorithm attributes for a key import: keep them, change them, or cannot change them. */
sealed class KeyFlowSteps {
    /** The card's attributes do not fit and cannot be changed. */
    class KeyGroup(val reason: String) : KeyFlowSteps()

    /** The card's attributes fit the key as they are. */
    class RawResponse(val bytes: ByteArray) : KeyFlowSteps()

    /** The card's attributes are to be set to [bytes] before the import. */
    class RawPayload(val bytes: ByteArray) : KeyFlowSteps()
}

/** The control reference template tag of a slot in a key import's extended header list. */
val CardSlot.controlReference: Int get() = crtTag

/** The key import steps of CardKeyEncodingKt.kt as the key import names them. */
object CardKeyImport {
    @JvmStatic
    fun buildAlgorithmAttributes(keyType: KeyOwner, rsaKeyLength: Int, rsaPublicExponentLength: Int, rsaImportFormat: Int, curveOid: String?): ByteArray =
        app.openpgp.card.buildAlgorithmAttributes(keyType, rsaKeyLength, rsaPublicExponentLength, rsaImportFormat, curveOid)

    @JvmStatic
    fun extractRsaComponents(pubkey: PGPPublicKey, privkey: PGPPrivateKey): Array<BigInteger> =
        app.openpgp.card.extractRsaComponents(pubkey, privkey)

    @JvmStatic
    fun buildRsaImportParts(e: BigInteger, p: BigInteger, q: BigInteger, d: BigInteger, lenBits: Int, lenE: Int, format: Int): List<ResponseData> =
        app.openpgp.card.buildRsaImportParts(e, p, q, d, lenBits, lenE, format)

    @JvmStatic
    fun parseMaxLength(algoAttributes: ByteArray?): Int? = app.openpgp.card.parseMaxLength(algoAttributes)

    @JvmStatic
    fun parseImportFormat(algoAttributes: ByteArray?): Int? = app.openpgp.card.parseImportFormat(algoAttributes)

    /** The EC private scalar of an ECDSA key, as long as its curve's order. */
    @JvmStatic
    fun encodeEcdsaPrivateKey(privkey: PGPPrivateKey): ByteArray = ecScalar(privkey)

    /** The Curve25519 secret of an ECDH key, byte-reversed when [reverse] (the second form cards take); other curves' EC secret. */
    @JvmStatic
    fun encodeEcdhPrivateKey(privkey: PGPPrivateKey, reverse: Boolean): ByteArray =
        if (privkey.publicKeyPacket.key.let { it is org.bouncycastle.bcpg.ECDHPublicBCPGKey && it.curveOID.id == "1.3.6.1.4.1.3029.1.5.1" })
            x25519ScalarBytes(privkey, reverse)
        else ecScalar(privkey)

    @JvmStatic
    fun encodeEddsaPrivateKey(pubkey: PGPPublicKey, privkey: PGPPrivateKey): ByteArray = ed25519ScalarBytes(privkey)

    @JvmStatic
    fun buildExtendedHeaderList(slot: CardSlot, parts: List<ResponseData>): ByteArray =
        app.openpgp.card.buildExtendedHeaderList(slot, parts)

    /** Zeroes every part's value. */
    @JvmStatic
    fun wipeParts(parts: List<ResponseData>) = parts.wipeKeyData()

    private fun ecScalar(privkey: PGPPrivateKey): ByteArray {
        val publicKey = PGPPublicKey(privkey.publicKeyPacket, org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator())
        return ecPrivateKeyBytes(publicKey, privkey)
    }
}
