/*
 * Runs one background job over a list of stored keys for an EncryptViewModel, picked by caseIndex,
 * and returns a value whose type depends on the case. Every branch reads key material through the
 * view model's repository or its loadSecretRing. Callers must cast the Any? result to the shape of
 * the case they asked for. Except for case 7, whose handling of missing data is up to
 * partitionRecipients, keys with no stored ring or bytes are dropped instead of causing a failure.
 */
package app.pgp.ui

import app.camera.UiHelpers
import app.pgp.ArmorParser
import app.pgp.EncryptionKeyOption
import app.pgp.KeyDescriptions
import app.pgp.KeyInfoComposables
import app.ui.util.AppHelpers
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.CompositeSuite
import com.zaldavia.android.data.PGPKeyEntity

/**
 * Background work over a list of keys for [EncryptViewModel]; [caseIndex] selects
 * which piece of work runs.
 */
internal class KeyListSuspendLambda(
    private val caseIndex: Int,
    private val keys: List<PGPKeyEntity>,
    private val keyManager: EncryptViewModel,
) {
    suspend fun run(): Any? = when (caseIndex) {
        6 -> {
            // The result can be shorter than keys, or empty, because keys without a public ring
            // are dropped.
            keys.mapNotNull { key ->
                keyManager.repository.getPublicKeyRing(key.fingerprint)
            }
        }
        7 -> {
            // Uppercasing both here and in each lookup makes fingerprint matching ignore case, and
            // a duplicate fingerprint keeps the last key.
            val byFingerprint = keys.associateBy { key -> key.fingerprint.uppercase() }
            UiHelpers.partitionRecipients(
                recipientKeyIds = keys.map { it.fingerprint },
                findByKeyId = { keyId -> byFingerprint[keyId.uppercase()] },
                recipientKeyBytes = { key ->
                    keyManager.repository.getKeyBytes(key.fingerprint)
                },
                recipientKeyRing = { key ->
                    keyManager.repository.getPublicKeyRing(key.fingerprint)
                },
            ).let { partition ->
                // Any recipient that cannot be used aborts the whole operation.
                if (partition.unusableKeyIds.isNotEmpty()) {
                    // Each unusable ID is shown by the matching key's user name, or by the raw ID
                    // when no key matches, so two bad IDs give one comma-separated string.
                    val ids = partition.unusableKeyIds.joinToString(", ") { keyId ->
                        byFingerprint[keyId.uppercase()]?.userName ?: keyId
                    }
                    // error throws IllegalStateException with the localized message, so the caller
                    // gets a failure, not a partial recipient set.
                    error(
                        AppHelpers.appContext().getString(
                            R.string.share_target_encrypt_recipient_unusable_format,
                            ids,
                        ),
                    )
                }
                // On success the result is a Pair of recipient key bytes and recipient key rings.
                partition.recipientKeyBytes to partition.recipientKeyRings
            }
        }
        5, 3, 1 -> {
            // Keys whose secret ring loads as null are left out, and each kept key is paired with
            // its ring.
            keys.mapNotNull { key ->
                keyManager.loadSecretRing(key)?.let { key to it }
            }
        }
        8 -> {
            // Lists the keys of every recipient and collects the recipients whose
            // encryption key is not post-quantum; a warning is built only when such
            // recipients are mixed with post-quantum ones.
            val pgpFormat = keyManager.pgpFormat
            var mixedRecipientDetected = false
            // LinkedHashMap keeps the input order of keys, and a repeated fingerprint overwrites
            // the earlier entry.
            val suiteByFp = LinkedHashMap<String, List<EncryptionKeyOption>>()
            val mixedHint = ArrayList<String>()
            for (key in keys) {
                // A key without a public ring gets no options and counts as neither post-quantum
                // nor classical.
                val keyRing = keyManager.repository.findPublicKeyRing(key.fingerprint) ?: continue
                suiteByFp[key.fingerprint.uppercase()] =
                    pgpFormat.listPublicKeys(keyRing).map { publicKey ->
                        EncryptionKeyOption(
                            keyId = publicKey.keyID,
                            keyIdHex = "%016X".format(publicKey.keyID),
                            isMasterKey = publicKey.isMasterKey,
                            isParallelComposite = CompositeSuite.ietfFor(publicKey.algorithm) != null ||
                                publicKey.algorithm == 8,
                            label = KeyDescriptions.keyLabel(publicKey)
                                ?: KeyInfoComposables.getNameOrFallback(
                                    publicKey,
                                    ArmorParser.fallbackLocale(publicKey),
                                    false,
                                ),
                        )
                    }
                // If no encryption key is found, isPostQuantum is false and the recipient joins
                // mixedHint.
                val encryptionKey = pgpFormat.getEncryptionKey(keyRing, null)
                val isPostQuantum = encryptionKey?.let {
                    CompositeSuite.ietfFor(it.algorithm) != null ||
                        it.algorithm == 8
                } ?: false
                if (isPostQuantum) {
                    mixedRecipientDetected = true
                } else {
                    // Prefer the user name, then the e-mail, then the short fingerprint.
                    mixedHint.add(
                        key.userName.takeUnless { it.isBlank() }
                            ?: key.userEmail.takeUnless { it.isBlank() }
                            ?: key.shortFingerprint,
                    )
                }
            }
            // With one post-quantum and one classical recipient, the warning lists the classical
            // one. With two classical recipients it stays null because no post-quantum key was
            // seen. A skipped key still counts toward keys.size.
            val warning = if (keys.size >= 2 && mixedRecipientDetected && mixedHint.isNotEmpty()) {
                PqMixedWarning(recipientDisplayList = mixedHint)
            } else {
                null
            }
            warning to suiteByFp
        }
        else -> {
            // Cases 0, 2, 4 and 9: key bytes of the post-quantum keys.
            keys.filter { key -> key.algorithm.isPostQuantum() }
                .mapNotNull { key ->
                    keyManager.repository.getKeyBytes(key.fingerprint)
                }
        }
    }

}
