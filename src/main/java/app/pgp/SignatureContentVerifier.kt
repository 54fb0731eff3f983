/*
 * Feeds signed content into a Bouncy Castle content verifier for the given key and algorithms,
 * then checks a signature. update streams data, optionally rewriting line endings to CRLF; verify
 * writes the trailer around signedData and returns the result, which includes anything fed by
 * update.
 */
package app.pgp

import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.PGPContentVerifier
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider
import java.io.OutputStream

class SignatureContentVerifier(
    key: PGPPublicKey, keyAlgorithm: Int, hashAlgorithm: Int, val convertLineEndings: Boolean,
) {
    val contentVerifier: PGPContentVerifier = BcPGPContentVerifierBuilderProvider()
        .get(keyAlgorithm, hashAlgorithm)
        .build(key)

    /**
     * Carries across update calls, so a CR ending one chunk and an LF starting the next still
     * yield a single CRLF.
     */
    private var lastByte = 0

    val outputStream: OutputStream = contentVerifier.outputStream

    fun update(size: Int, data: ByteArray) {
        when {
            convertLineEndings -> {
                for (i in 0 until size) {
                    when (val byte = data[i].toInt() and 0xff) {
                        '\n'.code -> {
                            // LF -> CRLF, unless it follows a CR
                            if (lastByte != '\r'.code) {
                                outputStream.write('\r'.code)
                                outputStream.write('\n'.code)
                            }
                        }

                        '\r'.code -> {
                            // CR -> CRLF
                            outputStream.write('\r'.code)
                            outputStream.write('\n'.code)
                        }

                        else -> outputStream.write(byte)
                    }
                    // Stores the raw input byte, not what was written; for "a\r\nb" the CR writes
                    // CRLF and the LF is then skipped.
                    lastByte = data[i].toInt() and 0xff
                }
            }

            else -> outputStream.write(data, 0, size)
        }
    }

    fun verify(signature: PGPSignature, signedData: ByteArray): Boolean {
        if (signature.version == 5 && signature.signatureType in listOf(
                PGPSignature.BINARY_DOCUMENT,
                PGPSignature.CANONICAL_TEXT_DOCUMENT,
            )
        ) {
            // verify v5 signature
            val signatureTrailer = signature.signatureTrailer
            // All trailer bytes except the final 10 go before the data.
            outputStream.write(
                signatureTrailer, 0, signatureTrailer.size - 10,
            )

            outputStream.write(signedData)

            // the last 10 trailer bytes follow the signed data
            outputStream.write(
                signatureTrailer, signatureTrailer.size - 10, 10,
            )

            return contentVerifier.verify(signature.signature)
        }
        // Any other version or signature type returns false without checking.
        return false
    }
}
