package com.zaldavia.android.crypto.pqc

import org.bouncycastle.openpgp.PGPException
import app.pgp.PgpSignatures
import app.pgp.SignatureHashes
import app.pgp.SignedEdit
import java.util.Date
import org.bouncycastle.bcpg.HashAlgorithmTags
import org.bouncycastle.bcpg.SignatureSubpacketTags
import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureGenerator
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.util.encoders.Hex

/**
 * Edits the self-signatures of a stored composite key (its secret ring bytes, see
 * [CompositeKeyFacade]): each edit makes new self-signatures by the primary key, unlocked with the
 * passphrase, that carry the old ones' subpackets with one change, and returns both rings.
 */
object CompositePrimaryKeyGen {

    /** Which keys get a new expiry: the primary (and the listed subkeys), or one subkey. */
    sealed class ExpiryTarget {
        /** The primary key, and each subkey whose fingerprint (hex) is in [subkeys]. */
        class Primary(val subkeys: Set<String>) : ExpiryTarget()

        /** The subkey with fingerprint [fingerprintHex]. */
        class Subkey(val fingerprintHex: String) : ExpiryTarget()
    }

    /** Gives the keys of [target] the expiry [expirySeconds] after their creation (null: none). */
    @JvmStatic
    fun setExpiry(raw: ByteArray, target: ExpiryTarget, expirySeconds: Long?, passphrase: CharArray?): SignedEdit.SignedResult =
        Resigner(raw, passphrase).run {
            val expiry: (PGPSignatureSubpacketGenerator) -> Unit = { sub ->
                sub.removePacketsOfType(SignatureSubpacketTags.KEY_EXPIRE_TIME)
                if (expirySeconds != null && expirySeconds > 0) sub.setKeyExpirationTime(true, expirySeconds)
            }
            when (target) {
                is ExpiryTarget.Primary -> {
                    resignPrimary(expiry)
                    target.subkeys.forEach { resignSubkey(it, expiry) }
                }
                is ExpiryTarget.Subkey -> resignSubkey(target.fingerprintHex, expiry)
            }
            result()
        }

    /** Makes every self-signature again, unchanged but new (and with a current hash). */
    @JvmStatic
    fun refreshSelfSignatures(raw: ByteArray, passphrase: CharArray?): SignedEdit.SignedResult =
        Resigner(raw, passphrase).run {
            resignPrimary { }
            subkeyFingerprints().forEach { resignSubkey(it) { } }
            result()
        }

    /** Replaces the notations on the primary key's self-signatures with [notations] (name, value). */
    @JvmStatic
    fun setNotations(raw: ByteArray, notations: List<Pair<String, String>>, passphrase: CharArray?): SignedEdit.SignedResult =
        Resigner(raw, passphrase).run {
            resignPrimary { sub ->
                sub.removePacketsOfType(SignatureSubpacketTags.NOTATION_DATA)
                notations.forEach { (name, value) -> sub.addNotationData(false, true, name, value) }
            }
            result()
        }

    /** Makes [userId] the primary user ID: its self-certification says so, the others' do not. */
    @JvmStatic
    fun setPrimaryUserId(raw: ByteArray, userId: String, passphrase: CharArray?): SignedEdit.SignedResult =
        Resigner(raw, passphrase).run {
            if (userIds().none { it == userId }) throw PGPException("This key has no such User ID")
            resignUserIds { id, sub ->
                sub.removePacketsOfType(SignatureSubpacketTags.PRIMARY_USER_ID)
                if (id == userId) sub.setPrimaryUserID(false, true)
            }
            result()
        }

    private class Resigner(raw: ByteArray, passphrase: CharArray?) {
        private val secretRing: PGPSecretKeyRing = CompositeKeyFacade.readSecretRing(raw)
        private val privateKey: PGPPrivateKey =
            PgpSignatures.extractPrivateKey(secretRing.secretKey, passphrase?.let { String(it) })
        private var primary: PGPPublicKey = secretRing.publicKey
        private val subkeys = secretRing.publicKeys.asSequence().filter { !it.isMasterKey }.toMutableList()
        private val now = Date()

        fun subkeyFingerprints(): List<String> = subkeys.map { Hex.toHexString(it.fingerprint) }

        fun userIds(): List<String> = primary.userIDs.asSequence().toList()

        /** The newest self-certification of each user ID and the direct-key signature, made again. */
        fun resignPrimary(change: (PGPSignatureSubpacketGenerator) -> Unit) {
            resignUserIds { _, sub -> change(sub) }
            val direct = CompositeKeyFacade.newest(primary, PGPSignature.DIRECT_KEY) ?: return
            val sig = generator(PGPSignature.DIRECT_KEY, direct, change).generateCertification(primary)
            primary = PGPPublicKey.addCertification(primary, sig)
        }

        fun resignUserIds(change: (String, PGPSignatureSubpacketGenerator) -> Unit) {
            for (id in userIds()) {
                val old = primary.getSignaturesForID(id)?.asSequence()
                    ?.filter { it.keyID == primary.keyID && it.isCertification }
                    ?.sortedBy { it.creationTime.time }?.lastOrNull() ?: continue
                val sig = generator(old.signatureType, old) { change(id, it) }.generateCertification(id, primary)
                primary = PGPPublicKey.addCertification(primary, id, sig)
            }
        }

        fun resignSubkey(fingerprintHex: String, change: (PGPSignatureSubpacketGenerator) -> Unit) {
            val index = subkeys.indexOfFirst { Hex.toHexString(it.fingerprint).equals(fingerprintHex, ignoreCase = true) }
            if (index < 0) throw PGPException("Subkey not found in this key")
            val subkey = subkeys[index]
            val old = CompositeKeyFacade.newest(subkey, PGPSignature.SUBKEY_BINDING)
                ?: throw PGPException("Subkey has no binding signature")
            val sig = generator(PGPSignature.SUBKEY_BINDING, old, change).generateCertification(primary, subkey)
            subkeys[index] = PGPPublicKey.addCertification(subkey, sig)
        }

        private fun generator(type: Int, old: PGPSignature, change: (PGPSignatureSubpacketGenerator) -> Unit): PGPSignatureGenerator {
            val sub = PGPSignatureSubpacketGenerator(old.hashedSubPackets)
            sub.removePacketsOfType(SignatureSubpacketTags.CREATION_TIME)
            sub.setSignatureCreationTime(true, now)
            change(sub)
            val builder = BcPGPContentSignerBuilder(primary.algorithm, SignatureHashes.forKey(primary, HashAlgorithmTags.SHA512))
            return PGPSignatureGenerator(builder, primary).apply {
                init(type, privateKey)
                setHashedSubpackets(sub.generate())
                setUnhashedSubpackets(old.unhashedSubPackets)
            }
        }

        fun result(): SignedEdit.SignedResult {
            val publicRing = PGPPublicKeyRing(listOf(primary) + subkeys)
            return SignedEdit.SignedResult(PGPSecretKeyRing.replacePublicKeys(secretRing, publicRing), publicRing)
        }
    }
}
