package com.zaldavia.android.crypto.pqc

import app.pgp.CryptoWrapperException
import app.pgp.PassphraseProvider
import app.pgp.SubpacketModifier
import java.util.Date
import org.bouncycastle.bcpg.KeyIdentifier
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPKeyPair
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.api.OpenPGPKey
import org.bouncycastle.openpgp.api.OpenPGPKeyEditor
import org.bouncycastle.openpgp.api.SignatureParameters
import org.bouncycastle.openpgp.api.bc.BcOpenPGPImplementation
import org.bouncycastle.openpgp.operator.PGPKeyPairGenerator

/**
 * Adds a post-quantum composite encryption subkey (IETF ML-KEM-768 + X25519 or ML-KEM-1024 +
 * X448, algorithms 35 and 36) to a v6 key, bound by the primary key through Bouncy Castle; a v4 key
 * can take ML-KEM-768 + X25519 only (the one composite the draft allows in v4 subkeys).
 * The LibrePGP suites (algorithm 8 on v5 keys) cannot be made here.
 */
object CompositeKeyGen {

    /** Adds one [suite] subkey; a non-empty [passphrase] unlocks the primary and locks the new subkey. */
    @JvmStatic
    fun addCompositeSubkey(
        secretRing: PGPSecretKeyRing,
        suite: CompositeSuite,
        passphrase: String?,
        expirySeconds: Long? = null,
    ): PGPSecretKeyRing {
        if (suite != CompositeSuite.IETF_768 && suite != CompositeSuite.IETF_1024) {
            throw CryptoWrapperException("This subkey type is not supported on a composite key.", null)
        }
        val version = secretRing.publicKey.version
        if (version != 6 && !(version == 4 && suite == CompositeSuite.IETF_768)) {
            throw CryptoWrapperException("only IETF v6 ML-KEM subkeys can be added to a composite v6 primary", null)
        }
        return addSubkey(secretRing, passphrase, "composite", version) { generator ->
            if (suite == CompositeSuite.IETF_768) generator.generateMLKEM768X25519KeyPair()
            else generator.generateMLKEM1024X448KeyPair()
        }.let { (editor, pair) ->
            editor.addEncryptionSubkey(pair, lifetime(expirySeconds)).let { finish(it, pair, passphrase) }
        }
    }

    /** The public ring of [secret]: its public keys and their signatures. */
    @JvmStatic
    fun publicRingOf(secret: PGPSecretKeyRing): PGPPublicKeyRing = PGPPublicKeyRing(secret.publicKeys.asSequence().toList())

    internal fun lifetime(expirySeconds: Long?): SignatureParameters.Callback =
        SignatureParameters.Callback.Util.modifyHashedSubpackets(SubpacketModifier(expirySeconds, false))

    /** Opens an editor on [secretRing] unlocked with [passphrase] and makes the new key pair. */
    internal fun addSubkey(
        secretRing: PGPSecretKeyRing,
        passphrase: String?,
        kind: String,
        version: Int = 6,
        make: (PGPKeyPairGenerator) -> PGPKeyPair,
    ): Pair<OpenPGPKeyEditor, PGPKeyPair> {
        val implementation = BcOpenPGPImplementation()
        return try {
            val editor = OpenPGPKeyEditor(OpenPGPKey(secretRing, implementation), PassphraseProvider((passphrase ?: "").toCharArray()), implementation)
            Pair(editor, make(implementation.pgpKeyPairGeneratorProvider().get(version, Date())))
        } catch (e: PGPException) {
            throw CryptoWrapperException("Could not bind the new $kind subkey: ${e.message}", e)
        }
    }

    /** Ends the edit and, with a passphrase, locks the new subkey to it. */
    internal fun finish(editor: OpenPGPKeyEditor, pair: PGPKeyPair, passphrase: String?): PGPSecretKeyRing = try {
        val id: KeyIdentifier = pair.publicKey.keyIdentifier
        if (!passphrase.isNullOrEmpty()) editor.changePassphrase(id, null as CharArray?, passphrase.toCharArray(), true)
        editor.done().pgpSecretKeyRing
    } catch (e: PGPException) {
        throw CryptoWrapperException("Could not bind the new composite subkey: ${e.message}", e)
    }
}
