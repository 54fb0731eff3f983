/*
 * Prepares selected keys for export in pairing. One function lowers each recipient's usable keys
 * to the lowest encryption status and reports missing or not-fully-trusted keys through refs that
 * the caller owns. The other turns the selected entries into numbered file records plus their raw
 * bytes.
 */
package app.keys2

import app.dorlelor.TrustLevel
import app.codes.generateBackupCode
import app.pairing.FileItem
import app.pairing2.containsSecretKeys
import app.pairing3.KeyEntry
import app.pairing3.KeyPair
import app.pairing3.NamedBackup
import app.pairing3.PairingClient
import app.pairing3.PayloadBundle
import app.pairing3.PublicKey
import app.pairing3.getString2
import app.status.EncryptionStatus
import app.util.DorlelorKeyImporter
import app.util.OfflinePrimaryException
import com.zaldavia.android.R
import com.zaldavia.android.provider.ZaldaViaOpenPgpService
import kotlin.jvm.internal.Ref

/** Checks the usable keys of each recipient and keeps the lowest status among them. */
internal suspend fun resolveKeyIds(
    recipientNames: Array<String>,
    repo: ZaldaViaOpenPgpService,
    emptyFound: Ref.BooleanRef,
    unverified: Ref.BooleanRef,
    best: Ref.ObjectRef<EncryptionStatus?>,
) {
    for (recipient in recipientNames) {
        val address = recipient.substringAfter('<').substringBefore('>').trim().ifEmpty { recipient.trim() }
        val entries = repo.keyRepository().findKeysByAddress(address).filter { !it.isRevoked && it.trustLevel != TrustLevel.DONT_USE }
        // A recipient with no usable key sets the empty flag, clears the other flag and is
        // skipped, so it adds no status to the result.
        if (entries.isEmpty()) { emptyFound.element = true; unverified.element = false; continue }
        if (entries.any { it.trustLevel != TrustLevel.VERIFIED && it.trustLevel != TrustLevel.ULTIMATE }) {
            // This flag is only ever cleared in this loop and never set, so its starting value
            // comes from the caller.
            unverified.element = false
        }
        val displayKey = repo.dorlelorKeyImporter().encryptionStatus(address)
        // Keep the lowest status over all recipients.
        best.element = best.element?.let { minOf(it, displayKey) } ?: displayKey
    }
}

/** Export selected entries as (files, payload bodies). Throws [OfflinePrimaryException] when an entry cannot be exported. */
internal suspend fun buildPayloadBundle(
    entries: List<KeyEntry>,
    pair: PairingClient,
    passphrase: String?,
): PayloadBundle {
    val files = ArrayList<FileItem>()
    val bytesById = HashMap<Int, ByteArray>()
    var todoCode: String? = null
    entries.forEachIndexed { index, entry ->
        val id = index + 1
        val (bytes, kind, fingerprint) = when (entry) {
            is PublicKey -> {
                val text = pair.pairService.exportPublicKey(entry.fingerprint)
                    ?: throw OfflinePrimaryException(getString2(R.string.pair_err_export, entry.name))
                Triple(text.toByteArray(), "public-key", entry.fingerprint)
            }
            is KeyPair -> {
                // A protected pair with a null or empty passphrase stops the whole export before
                // any export call is made.
                if (!entry.unprotected && passphrase.isNullOrEmpty()) {
                    throw OfflinePrimaryException(getString2(R.string.pair_err_needs_passphrase, entry.name))
                }
                val text = if (entry.unprotected) {
                    // Three export routes are tried in order and the first non-null result wins;
                    // if all three return null, the code reaches the shared throw below.
                    pair.pairService.exportSecretKey(entry.fingerprint, null)
                        ?: pair.pairService.exportStoredSecretKey(entry.fingerprint, null)
                        ?: pair.pairService.getSecretKeyRing(entry.fingerprint)?.let { pair.pairService.keyRingParser.exportArmored(it) }
                } else {
                    pair.pairService.exportSecretKeyWithPassphrase(entry.fingerprint, passphrase)
                }
                    ?: throw OfflinePrimaryException(getString2(R.string.pair_err_export, entry.name))
                val asBytes = text.toByteArray()
                // The exported text must hold secret key material, otherwise the entry counts as a
                // failed export.
                if (!asBytes.containsSecretKeys()) {
                    throw OfflinePrimaryException(getString2(R.string.pair_err_export, entry.name))
                }
                Triple(asBytes, "key-pair", entry.fingerprint)
            }
            is NamedBackup -> {
                val code = generateBackupCode()
                // If several backups are selected, only the last one's display code is kept in the
                // returned bundle.
                todoCode = code.display
                val ascii = DorlelorKeyImporter(pair.pairService).exportBackup(code.secret)
                Triple(ascii, "backup", null)
            }
        }
        // At most 64 MiB per file
        if (bytes.size > 67_108_864L) {
            throw OfflinePrimaryException(getString2(R.string.pair_err_too_large, entry.name))
        }
        files.add(FileItem(kind, entry.name, bytes.size.toLong(), id, fingerprint))
        bytesById[id] = bytes
    }
    // Any throw above discards all earlier entries, so a bundle is returned only when every entry
    // exported.
    return PayloadBundle(files, bytesById, todoCode)
}
