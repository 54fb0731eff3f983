package app.pairing

import java.util.Base64

/**
 * A parsed pairing QR ("zaldavia-pair:1?h=<host:port,...>&k=<key hash>"): the host's addresses, in
 * order, and [code], the first 16 bytes of the SHA-256 of the host's X25519 key.
 */
class AddSigningSubkeyContinuation(val endpoints: List<HostAndPort>, val code: ByteArray) {
    companion object {
        @JvmField val ipv4Pattern = Regex("([0-9]{1,3})\\.([0-9]{1,3})\\.([0-9]{1,3})\\.([0-9]{1,3})")
        @JvmField val portPattern = Regex("[0-9]{1,5}")

        /** 16 bytes in unpadded base64url: 22 characters. */
        @JvmField val pskPattern = Regex("[A-Za-z0-9_-]{22}")
        @JvmField val pskEncoder: Base64.Encoder = Base64.getUrlEncoder().withoutPadding()
    }
}
