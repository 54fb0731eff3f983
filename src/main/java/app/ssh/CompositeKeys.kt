package app.ssh

import app.adapter.Adapter
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Base64
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters
import org.bouncycastle.crypto.params.MLDSAParameters
import org.bouncycastle.crypto.params.MLDSAPrivateKeyParameters

/**
 * The `ssh-mldsa44-ed25519` / `ssh-mldsa44-ed25519@openssh.com` algorithm: the `MLDSA44-Ed25519-SHA512` composite
 * signature.
 *
 * Wire encodings, all SSH `string` fields over the raw component octets:
 *  - composite public key: 1344 octets;
 *  - private key: the 64-octet `mldsa44_seed || ed25519_seed`;
 *  - signature: `mldsa44_sig (2420) || ed25519_sig (64)`, 2484 octets.
 */
object CompositeKeys {

    /** The `@openssh.com` form of the algorithm name, accepted when parsing. */
    const val ALGORITHM = "ssh-mldsa44-ed25519@openssh.com"
    /** The algorithm name written into key blobs, signatures and `authorized_keys` lines. */
    const val API_ALGORITHM = "ssh-mldsa44-ed25519"

    /**
     * Raw composite public key length, without the SSH string framing.
     */
    const val PUBLIC_KEY_SIZE = 1344

    /** `mldsa44_sig (2420) || ed25519_sig (64)`. */
    const val SIGNATURE_SIZE: Int = 2484

    /** `Prefix = "CompositeAlgorithmSignatures2025"` — the raw, unterminated ASCII octets. */
    @JvmField
    val DOMAIN_SEPARATOR: ByteArray = "CompositeAlgorithmSignatures2025".toByteArray(StandardCharsets.US_ASCII)

    /** `Label = "COMPSIG-MLDSA44-Ed25519-SHA512"` — the raw, unterminated ASCII octets. */
    @JvmField
    val ALGORITHM_LABEL: ByteArray = "COMPSIG-MLDSA44-Ed25519-SHA512".toByteArray(StandardCharsets.US_ASCII)

    /**
     * Both names are accepted on input; only API_ALGORITHM is written.
     */
    @JvmStatic
    fun isAlgorithmName(name: String) = name == ALGORITHM || name == API_ALGORITHM

    /**
     * Parses an SSH public key blob into the raw composite public key bytes.
     */
    @JvmStatic
    fun parsePublicKey(blob: ByteArray): ByteArray {
        val reader = SshBufferReader(blob, 0)
        val algorithm = reader.readString()
        // A foreign algorithm name is rejected before the key field is read.
        if (!isAlgorithmName(algorithm)) throw MalformedKeyException("Not an $API_ALGORITHM key: $algorithm")
        val key = reader.readBytes()
        // The key length is checked exactly; a shorter or longer key is malformed.
        if (key.size != PUBLIC_KEY_SIZE) {
            throw MalformedKeyException(
                "Public key is ${key.size} octets, expected $PUBLIC_KEY_SIZE",
            )
        }
        // Bytes left after the key field make the blob malformed instead of being ignored.
        if (reader.remaining() != 0) {
            throw MalformedKeyException("Trailing data after the SSH structure", 0)
        }
        return key
    }

    /**
     * Encodes the composite public key as an SSH public key blob.
     */
    @JvmStatic
    fun encodePublicKey(publicKey: ByteArray): ByteArray {
        // A wrong-size key throws IllegalArgumentException rather than producing a bad blob.
        require(publicKey.size == PUBLIC_KEY_SIZE) {
            "Expected a $PUBLIC_KEY_SIZE-octet public key, got ${publicKey.size}"
        }
        return Adapter(2).apply {
            writeString(API_ALGORITHM)
            writeBytes(publicKey)
        }.toByteArray()
    }

    /**
     * Renders the composite public key in OpenSSH `authorized_keys` form:
     * `ssh-mldsa44-ed25519 <base64> [comment]`. The comment is folded to a single line —
     * CR/LF become spaces — and trimmed.
     */
    @JvmStatic
    fun toAuthorizedKeyLine(comment: String, publicKey: ByteArray): String {
        val blob = Base64.getEncoder().encodeToString(encodePublicKey(publicKey))
        // Only CR and LF are folded; tabs and other characters stay.
        val safe = comment.replace(Regex("[\\r\\n]"), " ").trim()
        // An empty comment omits the trailing space and field.
        return if (safe.isEmpty()) "$API_ALGORITHM $blob" else "$API_ALGORITHM $blob $safe"
    }

    /**
     * Opens the key of a 64-octet `mldsa44_seed || ed25519_seed`: the public key is the ML-DSA-44
     * public key (1312 octets) followed by the Ed25519 one (32). The seed is copied.
     */
    @JvmStatic
    fun fromSeed(seed: ByteArray): CompositeSigningKey {
        require(seed.size == 64) { "Expected 64 seed octets, got ${seed.size}" }
        val mldsaPublic = MLDSAPrivateKeyParameters(MLDSAParameters.ml_dsa_44, seed.copyOfRange(0, 32))
            .publicKeyParameters.encoded
        val edPublic = Ed25519PrivateKeyParameters(seed, 32).generatePublicKey().encoded
        return CompositeSigningKey(seed.copyOf(), mldsaPublic + edPublic)
    }

    /**
     * The SHA-256 fingerprint of the composite public key in OpenSSH form
     * (`SHA256:<unpadded-base64>`), over the full SSH key blob.
     */
    @JvmStatic
    fun fingerprint(publicKey: ByteArray): String {
        // Hashes the whole blob, name included, not just the raw key; the 32-octet digest renders
        // as 43 base64 characters unpadded.
        val blob = MessageDigest.getInstance("SHA-256").digest(encodePublicKey(publicKey))
        return "SHA256:" + Base64.getEncoder().withoutPadding().encodeToString(blob)
    }
}
