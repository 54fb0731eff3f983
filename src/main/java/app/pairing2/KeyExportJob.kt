/*
 * Builds the payload for a pairing transfer and checks recipient keys. exportItems walks the
 * chosen items in order and turns each public key, key pair or backup into bytes. It returns an
 * ItemBundle of PairItem descriptors, a map from 1-based position to those bytes, and the label
 * and key count of any backup. RecipientKeyCheck scans recipient entries and folds its findings
 * into three mutable fields, which callers read after evaluate returns.
 */
package app.pairing2

import backup.BackupManager
import app.pairing3.CryptoUtils
import app.errors.UserMessageException
import app.pgp.KeyTrustEvaluator
import app.keyring.TrustLevel
import app.pairing3.PairItem
import app.pgp.UserIds
import app.policy.EncryptionLevel
import app.util.newBackupSecret
import com.zaldavia.android.R
import com.zaldavia.android.provider.ZaldaViaOpenPgpService

/**
 * Holds the items to export, the connector whose key store supplies key material, and the
 * passphrase used only for key pairs that are not protected.
 */
class KeyExportJob(
    private val items: List<ExportItem>,
    private val connector: PairingConnector,
    private val passphrase: String?,
) {
    /**
     * Any failing item throws UserMessageException, so the whole export stops and no partial
     * bundle is returned.
     */
    suspend fun exportItems(): ItemBundle {
        val list = mutableListOf<PairItem>()
        val map = HashMap<Int, ByteArray>()
        var backupLabel: String? = null
        var backupKeyCount = 0
        items.forEachIndexed { index, item ->
            val index2 = index + 1
            val (name, fp, type, bytes) = when (item) {
                is PublicKeyEntry -> {
                    val fp = item.fingerprint
                    val armored = connector.store.exportPublicKey(fp)
                        ?: throw UserMessageException(pairingString(R.string.pair_err_export, item.name))
                    ItemExtract(item.name, fp, "public-key", armored.toByteArray(Charsets.UTF_8))
                }
                is KeyPairEntry -> {
                    val fp = item.fingerprint
                    // A null and an empty passphrase are both rejected for an unprotected key
                    // pair.
                    if (!item.isProtected && (passphrase == null || passphrase.isEmpty())) {
                        throw UserMessageException(pairingString(R.string.pair_err_needs_passphrase, item.name))
                    }
                    // Protected keys try three store lookups in order and take the first non-null
                    // result. Unprotected keys go through exportSecretKeys with the passphrase. A
                    // null from either path ends in the export error.
                    val armored = if (item.isProtected) {
                        connector.store.findSecretKey(fp, null)
                            ?: connector.store.findKeyBlock(fp, null)
                            ?: connector.store.readSecretRing(fp)?.let { connector.store.armorParser.encode(it) }
                    } else {
                        connector.store.exportSecretKeys(fp, passphrase)
                    } ?: throw UserMessageException(pairingString(R.string.pair_err_export, item.name))
                    val bytesOut = armored.toByteArray(Charsets.UTF_8)
                    // Even when the store returned text, the bytes must pass isUsableSecretKey
                    // before they are bundled.
                    if (!CryptoUtils.isUsableSecretKey(bytesOut)) {
                        throw UserMessageException(pairingString(R.string.pair_err_export, item.name))
                    }
                    ItemExtract(item.name, fp, "key-pair", bytesOut)
                }
                is BackupItem -> {
                    // Each BackupItem gets a fresh secret. With several backups, the label and key
                    // count returned are those of the last one.
                    val secret = newBackupSecret()
                    backupLabel = secret.label
                    val manager = BackupManager(connector.store)
                    val result = manager.createBackup(secret.passphrase)
                    backupKeyCount = result.keyCount
                    ItemExtract(item.name, null, "backup", result.bytes)
                }
            }
            // 64 MiB per item
            if (bytes.size > 67_108_864L) {
                throw UserMessageException(pairingString(R.string.pair_err_too_large, name))
            }
            list += PairItem(
                type,
                name,
                bytes.size,
                index2,
                fp,
            )
            map[index2] = bytes
        }
        return ItemBundle(list, map, backupLabel, backupKeyCount)
    }

    /**
     * One extracted export artifact.
     *
     * [fp] is the key fingerprint for key items and `null` for a backup.
     */
    private data class ItemExtract(val name: String, val fp: String?, val type: String, val bytes: ByteArray)

}

/**
 * Looks up the keys of each recipient and records whether a recipient has no usable key,
 * whether all usable keys are verified, and the lowest [EncryptionLevel] among the recipients.
 */
class RecipientKeyCheck(
    private val recipients: Array<String>,
    private val service: ZaldaViaOpenPgpService,
    var missingKey: Boolean,
    var allVerified: Boolean,
    var lowestLevel: EncryptionLevel?,
) {
    /**
     * missingKey is only ever set to true and allVerified only to false, so the values passed to
     * the constructor act as starting states.
     */
    suspend fun evaluate() {
        for (recipient in recipients) {
            // "Name <address>" -> "address"; falls back to the whole entry
            var email = recipient.substringAfter('<', recipient).substringBefore('>').trim()
            // An entry such as "<>" yields an empty string, so the trimmed entry itself is used.
            // An entry with no '<' passes through whole.
            if (email.isEmpty()) {
                email = recipient.trim()
            }
            val keys = service.keyRepository.findKeysByEmail(email)
            // Revoked keys and keys marked DONT_USE do not count.
            val usable = keys.filter { !it.isRevoked && it.trustLevel != TrustLevel.DONT_USE }
            if (usable.isEmpty()) {
                missingKey = true
                allVerified = false
                // A recipient with no usable key leaves lowestLevel untouched.
                continue
            }
            // Keys are refreshed before their trust is read.
            service.keyRepository.refreshKeys(usable.map { it.fingerprint })
            // Every usable key must count as verified. VERIFIED or ULTIMATE trust is enough.
            // Otherwise the key needs certified user IDs, which must contain the email when it is
            // not blank.
            val verified = usable.all { key ->
                if (key.trustLevel == TrustLevel.VERIFIED || key.trustLevel == TrustLevel.ULTIMATE) {
                    true
                } else {
                    val certified = KeyTrustEvaluator.certifiedUserIds(key)
                    when {
                        certified.isEmpty() -> false
                        email.isNotBlank() -> UserIds.containsEmail(certified.keys, email)
                        else -> KeyTrustEvaluator.findCertification(key, certified) != null
                    }
                }
            }
            if (!verified) {
                allVerified = false
            }
            val level = service.levelStore.levelFor(email)
            val current = lowestLevel
            // minOf follows EncryptionLevel's natural ordering. The first recipient reaching this
            // line sets the level, and later ones can only lower it.
            lowestLevel = if (current == null) level else minOf(current, level)
        }
    }
}
