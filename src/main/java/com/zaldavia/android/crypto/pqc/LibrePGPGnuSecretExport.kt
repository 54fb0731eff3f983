package com.zaldavia.android.crypto.pqc

import org.bouncycastle.bcpg.KeyIdentifier
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.api.OpenPGPKey
import org.bouncycastle.openpgp.api.OpenPGPKeyEditor
import org.bouncycastle.openpgp.api.bc.BcOpenPGPImplementation

/**
 * The secret export of a composite key for GnuPG: GnuPG reads the secret key packets but not their
 * AEAD (Argon2/OCB) protection, so every secret key is unlocked with the current passphrase and
 * locked again the way GnuPG does (iterated and salted S2K, CFB), or left unprotected.
 */
object LibrePGPGnuSecretExport {
    /**
     * [encodedRing] (a secret key ring, binary or armored) with each secret key protected by
     * [targetPassphrase] without AEAD (null: unprotected); [sourcePassphrase] unlocks it (null for an
     * unprotected ring). A wrong passphrase throws.
     */
    @JvmStatic
    fun toGnuComposite(encodedRing: ByteArray, sourcePassphrase: CharArray?, targetPassphrase: CharArray?): ByteArray {
        val implementation = BcOpenPGPImplementation()
        val ring = CompositeKeyFacade.readSecretRing(encodedRing)
        var editor = OpenPGPKeyEditor(OpenPGPKey(ring, implementation), app.pgp.PassphraseProvider(sourcePassphrase ?: CharArray(0)), implementation)
        for (secret in ring.secretKeys) {
            if (secret.isPrivateKeyEmpty) continue
            val id: KeyIdentifier = secret.keyIdentifier
            try {
                editor = editor.changePassphrase(id, sourcePassphrase, targetPassphrase, false)
            } catch (e: PGPException) {
                throw PGPException("composite secret key is passphrase-protected", e)
            }
        }
        return editor.done().pgpSecretKeyRing.encoded
    }
}
