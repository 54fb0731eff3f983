package com.zaldavia.android.crypto.pqc

import java.io.ByteArrayInputStream
import org.bouncycastle.openpgp.PGPCompressedData
import org.bouncycastle.openpgp.PGPOnePassSignatureList
import org.bouncycastle.openpgp.PGPSignatureList
import org.bouncycastle.openpgp.jcajce.JcaPGPObjectFactory

/** Tells composite (ML-DSA + EdDSA) signed documents apart from classic ones. */
object CompositeDocumentVerifier {
    private fun isCompositeAlgorithm(algorithm: Int) = CompositeSignSuite.forAlgId(algorithm) != null

    /** The signature packet bytes of an armored or binary detached signature. */
    @JvmStatic
    fun rawSignaturePacket(signature: ByteArray): ByteArray {
        val head = String(signature.copyOf(minOf(signature.size, 64)), Charsets.US_ASCII)
        return if (head.contains("-----BEGIN PGP")) CompositeSigPacket.dearmor(String(signature, Charsets.UTF_8)) else signature
    }

    /** True when the first signature in [packet] was made by a composite signing key. */
    @JvmStatic
    fun isCompositeSignature(packet: ByteArray): Boolean {
        val list = JcaPGPObjectFactory(ByteArrayInputStream(packet)).nextObject() as PGPSignatureList
        return isCompositeAlgorithm(list[0].keyAlgorithm)
    }

    /** True when the one-pass signed message [bytes] announces a composite signer. */
    @JvmStatic
    fun isCompositeInline(bytes: ByteArray): Boolean = runCatching {
        var factory = JcaPGPObjectFactory(ByteArrayInputStream(bytes))
        var obj = factory.nextObject()
        if (obj is PGPCompressedData) {
            factory = JcaPGPObjectFactory(obj.dataStream)
            obj = factory.nextObject()
        }
        obj is PGPOnePassSignatureList && (0 until obj.size()).any { isCompositeAlgorithm(obj[it].keyAlgorithm) }
    }.getOrDefault(false)

    /** True when the clear-signed [text] carries a composite signature. */
    @JvmStatic
    fun isCompositeCleartext(text: String): Boolean = runCatching {
        val start = text.indexOf("\n-----BEGIN PGP SIGNATURE-----").let { if (it < 0) it else it + 1 }
        start >= 0 && text.contains("-----BEGIN PGP SIGNED MESSAGE-----") &&
            isCompositeSignature(CompositeSigPacket.dearmor(text.substring(start)))
    }.getOrDefault(false)

    /** The signed text of a clear-signed message, dash-escaping removed. */
    @JvmStatic
    fun cleartextContent(text: String): String {
        val normalized = text.replace("\r\n", "\n")
        val begin = normalized.indexOf("-----BEGIN PGP SIGNED MESSAGE-----")
        val bodyStart = normalized.indexOf("\n\n", begin).let { if (it < 0) return "" else it + 2 }
        val sigStart = normalized.indexOf("\n-----BEGIN PGP SIGNATURE-----", bodyStart - 1).let { if (it < 0) normalized.length else it + 1 }
        return normalized.substring(bodyStart, sigStart).removeSuffix("\n").split("\n").joinToString("\n") { it.removePrefix("- ") }
    }
}
