/*
 * Processes one paired item in one of two modes. When variant is 0 it imports the received bytes
 * into helper.store and returns a localized summary; any other variant only checks the bytes and
 * wraps them in a PendingImport. Both modes branch on item.kind: "public-key" and "key-pair" are
 * single keys, "backup" is restored with a passphrase, and any other kind is rejected. Failures
 * surface as UserFacingException with a localized message.
 */
package app.pairing2

import app.AppContext
import backup.BackupManager
import com.zaldavia.android.R
import crypto.SecretKeys
import errors.UserFacingException
import app.pairing3.PairItem

internal class PairImporter(
    private val variant: Int,
    private val item: PairItem,
    private val keyBytes: ByteArray,
    private val passphrase: String?,
    private val helper: PairingConnector
) {
    // Variant 0 imports the payload, any other variant only validates it
    suspend fun importItem(): Any = if (variant == 0) importPayload() else validatePayload()

    private suspend fun importPayload(): String = when (item.kind) {
        "public-key", "key-pair" -> {
            // Any exception from decoding or importText becomes the generic import error naming
            // this item.
            val result = try {
                val apiKeyText = String(keyBytes, Charsets.UTF_8)
                helper.store.importText(apiKeyText, false)
            } catch (e: Exception) {
                throw UserFacingException(getResourceString(R.string.pair_err_import, item.name))
            }
            // Outcome ordinal 0 reads as added and 3 as already present; every other ordinal, for
            // example 1, reads as updated.
            when (result.outcome.ordinal) {
                0 -> getResourceString(R.string.pair_import_added)
                3 -> getResourceString(R.string.pair_import_already)
                else -> getResourceString(R.string.pair_import_updated)
            }
        }
        "backup" -> {
            // A null or blank passphrase such as "  " is rejected before BackupManager is created.
            val passphraseText = passphrase?.takeUnless { it.isBlank() }
                ?: throw UserFacingException(getResourceString(R.string.pair_err_backup_code))
            val report = BackupManager(helper.store).restore(passphraseText, keyBytes)
            // For example, 2 added, 1 upgraded, 0 updated and 3 SSH keys give 6, used both to pick
            // the plural form and as its format argument.
            val restored = report.added.size + report.upgraded.size + report.updated.size +
                report.sshAdded.size
            AppContext.get().resources.getQuantityString(
                R.plurals.pair_restore_summary,
                restored,
                restored
            )
        }
        else -> throw UserFacingException(getResourceString(R.string.pair_err_import, item.name))
    }

    private suspend fun validatePayload(): PendingImport {
        val name = item.name
        when (item.kind) {
            "public-key", "key-pair" -> {}
            "backup" -> {
                val backupText = String(keyBytes, pb.a_2.c)
                // The text must begin, after leading whitespace, with the armored message header,
                // and blockPattern must match exactly once; zero or two matches are rejected.
                if (!backupText.trimStart().startsWith("-----BEGIN PGP MESSAGE-----") ||
                    PairingConnector.blockPattern.findAll(backupText).count() != 1
                ) {
                    throw UserFacingException(getResourceString(R.string.pair_err_not_backup, name))
                }
                // Backups return with null key info and skip the fingerprint checks below.
                return PendingImport(item, keyBytes, null)
            }
            else -> throw UserFacingException(getResourceString(R.string.pair_err_import, name))
        }
        // Key kinds need a non-blank expected fingerprint; surrounding whitespace is trimmed
        // before comparison.
        val expected = item.fingerprint?.trim()?.takeIf { it.isNotEmpty() }
            ?: throw UserFacingException(getResourceString(R.string.pair_err_no_fingerprint, name))
        val keyText = String(keyBytes, Charsets.UTF_8)
        // Only a payload holding exactly one block is inspected
        val info = if (PairingConnector.blockPattern.findAll(keyText).count() == 1) {
            helper.store.inspect(keyText)
        } else {
            null
        }
        // A null here means either the payload did not hold exactly one block or inspect returned
        // null.
        if (info == null || info.issues.isNotEmpty()) {
            throw UserFacingException(getResourceString(R.string.pair_err_not_one_key, item.name))
        }
        if (!pb.s_2.s0(true, info.fingerprint, expected)) {
            throw UserFacingException(getResourceString(R.string.pair_err_wrong_key, item.name))
        }
        // A public key must carry no secret part, while a key pair must carry one and it must be
        // passphrase protected.
        if (item.kind == "public-key" && info.hasSecret) {
            throw UserFacingException(getResourceString(R.string.pair_err_secret_in_public, name))
        }
        if (item.kind == "key-pair") {
            if (!info.hasSecret) {
                throw UserFacingException(getResourceString(R.string.pair_err_no_secret, name))
            }
            if (!SecretKeys.isPassphraseProtected(keyBytes)) {
                throw UserFacingException(getResourceString(R.string.pair_err_unprotected, name))
            }
        }
        return PendingImport(item, keyBytes, info)
    }
}
