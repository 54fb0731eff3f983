package app.openpgp.card

/** The three key slots of an OpenPGP card with their control reference template tags. */
enum class CardSlot(val crtTag: Int, val value: Int) {
    SIGNATURE(0xB6, 1),
    DECRYPTION(0xB8, 2),
    AUTHENTICATION(0xA4, 3),
}

/** Which PIN a KDF salt belongs to: PW1, PW3 or the resetting code. */
enum class CardRole { USER, ADMIN, RESET_CODE }

/** The card's KDF-DO (0xF9): algorithm 0x03 is KDF_ITERSALTED_S2K, 0x00 none. */
class CardKdfParams(
    val algorithm: Int,
    val hashAlgorithm: Int,
    val iterationCount: Long,
    val userSalt: ByteArray?,
    val adminSalt: ByteArray?,
    val resetCodeSalt: ByteArray?,
) {
    companion object {
        val DEFAULT = CardKdfParams(0, 0x08, 0L, null, null, null)
    }
}

/** A public key read from the card (GENERATE ASYMMETRIC KEY PAIR): RSA modulus/exponent or an EC point. */
class CardPublicKey(val slot: CardSlot, val modulus: ByteArray?, val exponent: ByteArray?, val ecPoint: ByteArray?)

/** One BER-TLV data object. */
class TlvEntry(val tag: Int, val value: ByteArray) {
    companion object {
        /** Constructed tags searched for nested objects. */
        val CONSTRUCTED_TAGS = setOf(0x6E, 0x73, 0x65, 0x7A, 0x7F49, 0x7F74, 0xF9)
    }
}
