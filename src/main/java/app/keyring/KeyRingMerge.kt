package app.keyring

import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator

/**
 * Merges a fetched copy of a key into the stored one (KeyringDeduplicator.mergeKeyMaterial).
 */
object KeyRingMerge {

    /** The merged ring bytes and how many signatures by the key itself were added. */
    class Merged(val bytes: ByteArray, val selfSignaturesApplied: Int)

    /**
     * Adds to [localRing] the signatures of [incomingRing] it lacks, on the primary key, its User IDs
     * and its subkeys. Unless [allowPrivate] (the user's own key pair, whose User IDs and subkeys are
     * only changed here), User IDs and subkeys only the fetched copy has are added too, except the
     * User IDs in [removedUids]. A copy of another key, or bytes that are no ring, leave the stored
     * ring as it is.
     */
    fun mergeKeyRing(localRing: ByteArray, incomingRing: ByteArray, allowPrivate: Boolean, removedUids: Set<String>): Merged {
        val calculator = BcKeyFingerprintCalculator()
        val local = runCatching { PGPPublicKeyRing(localRing, calculator) }.getOrNull() ?: return Merged(localRing, 0)
        val remote = runCatching { PGPPublicKeyRing(incomingRing, calculator) }.getOrNull() ?: return Merged(localRing, 0)
        if (!local.publicKey.fingerprint.contentEquals(remote.publicKey.fingerprint)) return Merged(localRing, 0)
        val selfId = local.publicKey.keyID
        var selfSignatures = 0
        fun known(sigs: Iterator<PGPSignature>): MutableSet<String> = sigs.asSequence().map { it.encoded.contentToString() }.toMutableSet()

        var primary = local.publicKey
        val primarySigs = known(primary.keySignatures)
        for (sig in remote.publicKey.keySignatures) {
            if (primarySigs.add(sig.encoded.contentToString())) {
                primary = PGPPublicKey.addCertification(primary, sig)
                if (sig.keyID == selfId) selfSignatures++
            }
        }
        val localUids = local.publicKey.userIDs.asSequence().toSet()
        for (uid in remote.publicKey.userIDs) {
            val isNew = uid !in localUids
            if (isNew && (allowPrivate || uid in removedUids)) continue
            val uidSigs = if (isNew) mutableSetOf() else known(primary.getSignaturesForID(uid))
            for (sig in remote.publicKey.getSignaturesForID(uid)) {
                if (uidSigs.add(sig.encoded.contentToString())) {
                    primary = PGPPublicKey.addCertification(primary, uid, sig)
                    if (!isNew && sig.keyID == selfId) selfSignatures++
                }
            }
        }
        var merged = PGPPublicKeyRing.insertPublicKey(local, primary)
        for (remoteSub in remote.publicKeys.asSequence().filter { !it.isMasterKey }) {
            val localSub = merged.getPublicKey(remoteSub.fingerprint)
            if (localSub == null) {
                if (!allowPrivate) merged = PGPPublicKeyRing.insertPublicKey(merged, remoteSub)
                continue
            }
            var sub = localSub
            val subSigs = known(sub.signatures)
            for (sig in remoteSub.signatures) {
                if (subSigs.add(sig.encoded.contentToString())) {
                    sub = PGPPublicKey.addCertification(sub, sig)
                    if (sig.keyID == selfId) selfSignatures++
                }
            }
            merged = PGPPublicKeyRing.insertPublicKey(merged, sub)
        }
        return Merged(merged.getEncoded(true), selfSignatures)
    }
}
