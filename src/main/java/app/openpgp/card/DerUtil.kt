package app.openpgp.card

import openpgp.card.Asn1Der

/** DER pieces of card signatures: the SHA-256 DigestInfo prefix and the RSA algorithms that take it. */
object DerUtil {
    @JvmField
    val SHA256_DIGEST_INFO_PREFIX: ByteArray = Asn1Der.SHA256_DIGEST_INFO_PREFIX

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val ALLOWED_MODES: Set<Int> = Asn1Der.SUPPORTED_VERSIONS as Set<Int>
}
