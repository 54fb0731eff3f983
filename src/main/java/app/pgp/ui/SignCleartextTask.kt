package app.pgp.ui

import app.sharetarget.ProcessTextUiState
import java.io.ByteArrayOutputStream
import app.keyring.armoredOutput
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.BCPGOutputStream
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPSignature

/**
 * The selected text of [state] as a cleartext-signed message, signed with [ring]'s signing key
 * unlocked with [passphrase] (the text-selection action's sign mode).
 */
fun KeyOperationCoroutine(state: ProcessTextUiState, ring: PGPSecretKeyRing, passphrase: String?): String {
    val secretKey = keys.signingSecretKey(ring) ?: throw app.pgp.NoSigningKeyException()
    val generator = keys.signatureGenerator(secretKey, passphrase, PGPSignature.CANONICAL_TEXT_DOCUMENT)
    val lines = (state.text ?: "").replace("\r\n", "\n").split("\n").map { it.trimEnd(' ', '\t') }
    val out = ByteArrayOutputStream()
    val armored = armoredOutput(out)
    armored.beginClearText(HashAlgorithmTags.SHA256)
    lines.forEachIndexed { i, line ->
        // The signature covers the lines joined by CRLF, without a line end after the last one.
        val signed = (if (i > 0) "\r\n" else "") + line
        generator.update(signed.toByteArray(Charsets.UTF_8))
        // The armor writer dash-escapes lines that start with '-'.
        armored.write((line + "\r\n").toByteArray(Charsets.UTF_8))
    }
    armored.endClearText()
    generator.generate().encode(BCPGOutputStream(armored))
    armored.close()
    return String(out.toByteArray(), Charsets.UTF_8)
}
