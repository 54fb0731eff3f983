/*
 * Provides two three-argument operations chosen by switchId, with the constructor fields reused
 * per branch. Branch 0 builds a subkey revocation with Bouncy Castle. It finds the subkey by hex
 * fingerprint, has the SigningContext sign a revocation carrying a reason code and a note, inserts
 * the certified subkey into the public ring, and returns a SignedEdit of the matching secret ring
 * (or null) and the updated public ring. The other branch handles a pairing session that is still
 * waiting. It marks unanswered sources and either calls a callback or ends the session with a new
 * PairingState.
 */
package app.keydetail

import androidx.compose.runtime.MutableState
import app.keyring.KeyKind
import app.keyring.SecretKeyReplacer
import app.pairing.getFormattedString
import app.pairing2.FileSource
import app.pairing2.KeyImportState
import app.pairing2.PairEnded
import app.pairing2.PairStatus
import app.pairing2.PairingSessionEvent
import app.pairing2.PairingState
import app.pairing3.startCloseThreads
import app.pgp.KeyFormatException2
import app.pgp.SignedEdit
import app.pgp.SigningContext
import com.zaldavia.android.R
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator
import org.bouncycastle.util.encoders.Hex

class SubkeyRevoker(
    val reason: Any?,
    val note: Any?,
    val subkeyFingerprint: Any?,
    val switchId: Int,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(holderProvider: Any?, keyRing: Any?, secretKeyRing: Any?): Any? =
        when(this.switchId) {
            0 -> {
                var holderProvider = holderProvider as SigningContext
                val kr = keyRing as PGPPublicKeyRing
                val skr = secretKeyRing as PGPSecretKeyRing?
                val primary = kr.publicKey
                // Fingerprints are compared case-insensitively as hex, and the primary key is
                // excluded. A missing or null fingerprint throws KeyFormatException2.
                val subkey: PGPPublicKey = kr.publicKeys.asSequence()
                        .firstOrNull { !it.isMasterKey && Hex.toHexString(it.fingerprint).equals(this.subkeyFingerprint as String?, ignoreCase = true) }
                        ?: throw KeyFormatException2("Subkey not found in supplied ring")
                val keyId = subkey.keyID
                val fullKey = kr.getPublicKey(keyId) ?: throw KeyFormatException2("Subkey not found in supplied ring")
                // A key ID that resolves to the primary is rejected, and the message points to
                // generateRevocationCertificate for that case.
                if (fullKey.keyID == primary.keyID) throw KeyFormatException2("Key is the primary; use generateRevocationCertificate")
                val signer = holderProvider.createSigner(PGPSignature.SUBKEY_REVOCATION)
                val revoker = PGPSignatureSubpacketGenerator()
                revoker.setIssuerFingerprint(false, primary)
                // OpenPGP revocation reason codes, by reason ordinal
                revoker.setRevocationReason(false, when ((this.reason as KeyKind).ordinal) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    4 -> 32
                    else -> throw NoWhenBranchMatchedException()
                }.toByte(), this.note as String? ?: "")
                signer.setHashedSubpackets(revoker.generate())
                // The revocation is a primary-over-subkey certification added to the subkey, and
                // the modified subkey then replaces its entry in the ring.
                var updatePart1 = PGPPublicKeyRing.insertPublicKey(kr, PGPPublicKey.addCertification(fullKey, signer.certifyKey(primary, fullKey)))
                var skr1 =
                    if(skr != null) {
                        // Each secret key is passed through SecretKeyReplacer against the updated
                        // public ring, so the returned secret ring reflects the revocation.
                        // Without a secret ring, only the public part is returned.
                        SignedEdit(PGPSecretKeyRing(skr.secretKeys.asSequence().map(SecretKeyReplacer(updatePart1, 1)).toList() as List<PGPSecretKey>), updatePart1)
                    }
                    else {
                        SignedEdit(null, updatePart1)
                    }
                skr1
            }
            else -> {
                val args = this.reason as PairingSessionEvent
                val callback = this.note as () -> Unit
                val state = this.subkeyFingerprint as MutableState<PairingState>
                val sources = holderProvider as List<FileSource>
                val label = keyRing as String
                val didHandleThis = secretKeyRing as Boolean
                // The identity check means that if the state was replaced meanwhile, even by an
                // equal value, this call does nothing.
                if(state.value === args) {
                    // Sources still WAITING become NO_ANSWER, and all other statuses pass through
                    // unchanged.
                    val newSources = sources.map { if(it.status === PairStatus.WAITING) it.copy(status = PairStatus.NO_ANSWER) else it }
                    // The callback runs only when there are no sources and the event was not
                    // handled. In that case the session threads are not closed here.
                    if(newSources.isEmpty() && !didHandleThis) {
                        callback()
                    }
                    else {
                        startCloseThreads(args.session)
                        // An empty source list ends pairing with a message. Otherwise the marked
                        // sources are kept for import, along with the label and the handled flag.
                        state.value = if(newSources.isEmpty()) {
                            PairEnded(getFormattedString(R.string.pair_ended))
                        }
                        else {
                            KeyImportState(newSources, label, didHandleThis)
                        }
                    }
                }
                Unit
            }
        }
}
