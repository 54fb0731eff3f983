package app.ssh

import app.adapter.Adapter
import java.security.SecureRandom
import org.bouncycastle.crypto.digests.SHA512Digest
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters
import org.bouncycastle.crypto.params.MLDSAParameters
import org.bouncycastle.crypto.params.MLDSAPrivateKeyParameters
import org.bouncycastle.crypto.params.ParametersWithContext
import org.bouncycastle.crypto.params.ParametersWithRandom
import org.bouncycastle.crypto.signers.Ed25519Signer
import org.bouncycastle.crypto.signers.MLDSASigner

/**
 * An open `MLDSA44-Ed25519-SHA512` private key ready to sign.
 */
class CompositeSigningKey(
    /** The 64-octet `ML-DSA-44` seed || Ed25519 seed. */
    @JvmField val seed: ByteArray,
    @JvmField val publicKey: ByteArray,
) : AutoCloseable {

    /**
     * Volatile so a close on another thread is seen by sign.
     */
    @Volatile
    @JvmField
    var closed = false

    val isClosed: Boolean get() = closed

    /**
     * Produces the wire format of an `ssh-mldsa44-ed25519` signature over [data]: an SSH
     * string containing the 2420-octet `ML-DSA-44` signature || the 64-octet Ed25519 signature.
     *
     * Both components sign `M′ = Prefix ‖ Label ‖ 0x00 ‖ SHA-512(data)`, where the `0x00`
     * octet is the length of the empty context. `ML-DSA-44` uses the label as its context.
     * The split seed halves are wiped before returning.
     */
    fun sign(data: ByteArray, random: SecureRandom?): ByteArray {
        check(!closed) { "Key is closed" }
        val prefix = CompositeKeys.DOMAIN_SEPARATOR
        val label = CompositeKeys.ALGORITHM_LABEL
        val context = ByteArray(0)
        // The seed must be exactly 64 octets: 32 for ML-DSA-44, then 32 for Ed25519.
        require(seed.size == 64) { "Expected 64 seed octets, got ${seed.size}" }

        // SHA-512 prehash of data, 64 octets.
        val phM = ByteArray(64).also {
            SHA512Digest().run {
                update(data, 0, data.size)
                doFinal(it, 0)
            }
        }
        // With the current constants this is 32 + 30 + 1 + 0 + 64 = 127 octets.
        val mPrime = ByteArray(prefix.size + label.size + 1 + context.size + phM.size)
        prefix.copyInto(mPrime)
        label.copyInto(mPrime, prefix.size)
        mPrime[prefix.size + label.size] = 0      // ctx length
        phM.copyInto(mPrime, prefix.size + label.size + 1 + context.size)

        // Copies, so the halves can be wiped in finally without clearing seed itself.
        val mldsaSeed = seed.copyOfRange(0, 32)
        val edSeed = seed.copyOfRange(32, 64)
        try {
            val mldsa = MLDSAPrivateKeyParameters(MLDSAParameters.ml_dsa_44, mldsaSeed).run {
                // random is attached only when given.
                if (random != null) ParametersWithRandom(this, random) else this
            }
            val mldsaSignature = MLDSASigner().apply {
                init(true, ParametersWithContext(mldsa, label))
                update(mPrime, 0, mPrime.size)
            }.generateSignature()
            val ed25519Signature = Ed25519Signer().apply {
                init(true, Ed25519PrivateKeyParameters(edSeed))
                update(mPrime, 0, mPrime.size)
            }.generateSignature()
            // The signature is ML-DSA ‖ Ed25519.
            mldsaSignature.size.let { check(it == 2420) { "ML-DSA-44 signature is $it octets" } }
            val signature = mldsaSignature + ed25519Signature
            // 2420 + 64 must equal SIGNATURE_SIZE, 2484.
            signature.size.let {
                require(it == CompositeKeys.SIGNATURE_SIZE) { "Expected a ${CompositeKeys.SIGNATURE_SIZE}-octet signature, got $it" }
            }
            // Writes the algorithm name, then the signature, as SSH string fields.
            return Adapter(2).apply {
                writeString(CompositeKeys.API_ALGORITHM)
                writeBytes(signature)
            }.toByteArray()
        } finally {
            // Runs even when signing throws, so the split halves never outlive the call.
            mldsaSeed.fill(0)
            edSeed.fill(0)
        }
    }

    /**
     * Erases the seed; signing fails afterwards.
     */
    override fun close() {
        closed = true
        // Wipes the shared array in place; other holders of it see zeros too.
        seed.fill(0)
    }
}
