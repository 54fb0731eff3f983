/*
 * Turns the keyring, recipient groups, SSH keys and preferences into one JSON document and
 * encrypts it with a passphrase, and reverses that on restore. Both restore paths go through the
 * shared decrypt helper and feed every key ring to a fresh Merge, whose lists become the
 * MergeReport; only Merge.add writes rings to the repository. importBackup returns the backup's
 * settings as a string, and they take effect only once the caller passes that string to
 * applySettings.
 */
package app.util

import android.content.SharedPreferences
import app.keyring3.KeyRepository
import app.restore.InvalidBackupException
import app.sshkeys.AuthorizedKey
import app.sshkeys.SshKeyStore
import backup.MergeReport
import app.restore.NoKeysException
import app.restore.WrongRecoveryCodeException
import app.text.normalizeBase32Input
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.data.groups.RecipientGroupEntity
import com.zaldavia.android.data.groups.RecipientGroupMemberEntity
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.openpgp.PGPCompressedData
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator
import org.bouncycastle.openpgp.PGPEncryptedDataList
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPLiteralData
import org.bouncycastle.openpgp.PGPLiteralDataGenerator
import org.bouncycastle.openpgp.PGPPBEEncryptedData
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator
import org.bouncycastle.openpgp.operator.bc.BcPBEDataDecryptorFactory
import org.bouncycastle.openpgp.operator.bc.BcPBEKeyEncryptionMethodGenerator
import org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.bouncycastle.util.encoders.Hex
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.Base64
import java.util.Date
import java.util.Locale

/**
 * The backup engine. A ZaldaVia backup is an armored OpenPGP message ("Comment: ZaldaVia Backup")
 * encrypted with the recovery code (AES-256, integrity protected); inside is JSON with every key
 * (public and, for key pairs, secret ring), the SSH keys (as OpenSSH key files), the recipient
 * groups and the app's settings (the zaldavia_prefs entries). Restoring merges into [keys]; the settings wait in the report until
 * [applySettings] puts them back. OpenKeychain
 * backups (numeric 9x4 code) are read by [importCode].
 */
class DorlelorKeyImporter(
    private val keys: KeyRepository,
    private val settings: SharedPreferences = ZaldaViaApp.instance.getSharedPreferences("zaldavia_prefs", 0),
    private val sshKeys: SshKeyStore = ZaldaViaApp.instance.component,
) {

    /** Encrypts all keys and groups under [recoveryCode] (its canonical form); the armored bytes. */
    suspend fun exportBackup(recoveryCode: String): ByteArray {
        // An empty keyring throws NO_KEYS before anything is built, so no backup is written with
        // zero keys.
        val all = keys.getAllKeys()
        if (all.isEmpty()) throw NoKeysException.NO_KEYS
        val keyArray = JSONArray()
        for (key in all) {
            // A key whose public ring the repository cannot find is left out of the backup rather
            // than failing the export.
            val public = keys.findPublicKeyRing(key.fingerprint) ?: continue
            val entry = JSONObject()
                .put("fingerprint", key.fingerprint)
                .put("label", label(key))
                .put("public", encode(public.encoded))
            // The secret field is present only when a secret ring exists; importBackup treats a
            // missing or empty field as a public-only key.
            keys.findSecretKeyRing(key.fingerprint)?.let { entry.put("secret", encode(it.encoded)) }
            keyArray.put(entry)
        }
        val groups = JSONArray()
        // Groups are written only when the repository exposes a group DAO, else the array stays
        // empty. Members are grouped by groupId once, so a group with no members gets an empty
        // list.
        keys.recipientGroupDao?.let { dao ->
            val members = dao.members().groupBy { it.groupId }
            for (group in dao.groups()) {
                groups.put(
                    JSONObject().put("id", group.id).put("name", group.name).put("createdAt", group.createdAt)
                        .put("members", JSONArray(members[group.id].orEmpty().map { it.fingerprint })),
                )
            }
        }
        val ssh = JSONArray()
        // Each SSH key file is stored Base64-encoded with its id, label and creation time, so
        // restore can rebuild the same AuthorizedKey values for the SSH store.
        for (key in sshKeys.loadAllKeys().keys) {
            ssh.put(JSONObject().put("id", key.id).put("label", key.label).put("createdAt", key.createdAt).put("file", encode(key.blob)))
        }
        // The format tag is what importBackup checks after decryption; version is written but not
        // read back by this class.
        val json = JSONObject().put("format", FORMAT).put("version", 1).put("keys", keyArray).put("groups", groups)
            .put("ssh", ssh).put("settings", settingsJson())
        // Export and import both pass the code through normalizeBase32Input, so the passphrase is
        // whatever that returns for the typed code, not the raw text.
        return encrypt(json.toString().toByteArray(Charsets.UTF_8), normalizeBase32Input(recoveryCode))
    }

    /** Restores a ZaldaVia backup made with [recoveryCode]. */
    suspend fun importBackup(recoveryCode: String, bytes: ByteArray): MergeReport {
        // A cheap check before any decryption: the armor header carries the COMMENT line near the
        // top, so the first 400 bytes (fewer for a short file), read as UTF-8, must contain it
        // with case ignored, or the file is rejected as no backup.
        if (!String(bytes.copyOf(minOf(400, bytes.size)), Charsets.UTF_8).contains(COMMENT, ignoreCase = true)) {
            throw InvalidBackupException.INVALID_BACKUP
        }
        // Decryption errors come out of decrypt already as INVALID_BACKUP or WRONG_RECOVERY_CODE;
        // only a plaintext that is not JSON is mapped here.
        val json = try {
            JSONObject(String(decrypt(bytes, normalizeBase32Input(recoveryCode)), Charsets.UTF_8))
        } catch (e: org.json.JSONException) {
            throw InvalidBackupException.INVALID_BACKUP
        }
        if (json.optString("format") != FORMAT) throw InvalidBackupException.INVALID_BACKUP
        val merge = Merge()
        val keyArray = json.getJSONArray("keys")
        for (i in 0 until keyArray.length()) {
            val entry = keyArray.getJSONObject(i)
            // The report name is the label, else the fingerprint; it is passed to Merge.add as the
            // label, so the ring's user ID is never used for names on this path.
            val name = entry.optString("label").ifEmpty { entry.optString("fingerprint") }
            try {
                val public = PGPPublicKeyRing(decode(entry.getString("public")), BcKeyFingerprintCalculator())
                val secret = entry.optString("secret").takeIf { it.isNotEmpty() }
                    ?.let { PGPSecretKeyRing(decode(it), BcKeyFingerprintCalculator()) }
                merge.add(public, secret, name)
            } catch (e: Exception) {
                merge.failed += name
            }
        }
        val groups = json.optJSONArray("groups")
        val dao = keys.recipientGroupDao
        if (groups != null && dao != null) {
            // Held group ids are read once before the loop: a group whose id is already held
            // counts as merged, a new one as added, and both are upserted with the backup's name
            // and creation time and get its members added.
            val held = dao.groups().map { it.id }.toSet()
            for (i in 0 until groups.length()) {
                // Unlike key entries, a group entry lacking id, name, createdAt or members throws
                // JSONException out of the restore, after the keys have already been saved.
                val g = groups.getJSONObject(i)
                if (g.getString("id") in held) merge.groupsMerged += g.getString("name") else merge.groupsAdded += g.getString("name")
                dao.upsertGroup(RecipientGroupEntity(g.getString("id"), g.getString("name"), g.getLong("createdAt")))
                val members = g.getJSONArray("members")
                dao.addMembers((0 until members.length()).map { RecipientGroupMemberEntity(g.getString("id"), members.getString(it)) })
            }
        }
        json.optJSONArray("ssh")?.let { ssh ->
            val files = ArrayList<AuthorizedKey>()
            for (i in 0 until ssh.length()) {
                val k = ssh.getJSONObject(i)
                files += AuthorizedKey(k.getString("id"), k.optString("label"), k.optLong("createdAt"), decode(k.getString("file")))
            }
            // The SSH store decides which files are new, already on the device or rejected; its
            // three lists go into the report unchanged.
            val imported = sshKeys.importKeys(files)
            merge.sshAdded += imported.imported.map { it.label }
            merge.sshUnchanged += imported.alreadyOnDevice.map { it.label }
            merge.sshFailed += imported.rejected
        }
        // The settings are not put back yet: the report holds them until the user applies or skips them.
        return merge.report().copy(pendingSettings = json.optJSONArray("settings")?.takeIf { it.length() > 0 }?.toString())
    }

    /** Each setting with its type, so that it is put back as the same kind of value. */
    private fun settingsJson(): JSONArray {
        val array = JSONArray()
        // Every entry of the preferences is walked; a value of any other type hits continue and is
        // left out of the backup.
        for ((name, value) in settings.all) {
            val type = when (value) {
                is Boolean -> "boolean"
                is Int -> "int"
                is Long -> "long"
                is Float -> "float"
                is String -> "string"
                is Set<*> -> "set"
                else -> continue
            }
            // A string set goes in as a JSON array of its elements; every other value is put as it
            // is.
            val stored = if (value is Set<*>) JSONArray(value.toList()) else value
            array.put(JSONObject().put("name", name).put("type", type).put("value", stored))
        }
        return array
    }

    /** Puts back the settings a restore held in [MergeReport.pendingSettings]. */
    fun applySettings(pendingSettings: String) {
        // A malformed pendingSettings string throws JSONException before anything is written.
        val array = JSONArray(pendingSettings)
        val editor = settings.edit()
        for (i in 0 until array.length()) {
            val entry = array.getJSONObject(i)
            val name = entry.getString("name")
            // An entry of an unknown type is skipped. A float comes back through getDouble and
            // then toFloat, because JSON holds it as a plain number: a stored 1.5 is read as the
            // double 1.5 and put back as 1.5f.
            when (entry.getString("type")) {
                "boolean" -> editor.putBoolean(name, entry.getBoolean("value"))
                "int" -> editor.putInt(name, entry.getInt("value"))
                "long" -> editor.putLong(name, entry.getLong("value"))
                "float" -> editor.putFloat(name, entry.getDouble("value").toFloat())
                "string" -> editor.putString(name, entry.getString("value"))
                "set" -> entry.getJSONArray("value").let { v -> editor.putStringSet(name, (0 until v.length()).map { v.getString(it) }.toSet()) }
            }
        }
        // All puts share one editor, so they land in a single apply; preferences the backup does
        // not name keep their current values.
        editor.apply()
    }

    /**
     * Restores an OpenKeychain backup: the message encrypted with its 36-digit code, holding the
     * exported key rings. The code may be typed with or without its dashes.
     */
    suspend fun importCode(code: String, bytes: ByteArray): MergeReport {
        // Every non-digit is dropped first, so spaces, dashes or line breaks in the typed code do
        // not matter; any count other than 36 digits is a wrong code.
        val digits = code.filter { it.isDigit() }
        if (digits.length != 36) throw WrongRecoveryCodeException.WRONG_RECOVERY_CODE
        // The passphrase is the digits regrouped in fours with dashes: 36 digits become 9 groups
        // such as 1234-5678-…, 44 characters in all.
        val content = decrypt(bytes, digits.chunked(4).joinToString("-"))
        val merge = Merge()
        for (block in keyBlocks(content)) {
            val factory = BcPGPObjectFactory(PGPUtil.getDecoderStream(ByteArrayInputStream(block)))
            while (true) {
                // A block that cannot be read further adds one "?" to failed and ends that block;
                // rings already read from it stay merged, and the next block still runs.
                val ring = try {
                    factory.nextObject() ?: break
                } catch (e: Exception) {
                    merge.failed += "?"
                    break
                }
                // A secret ring is merged together with a public ring built from its own public
                // keys; objects of other types are passed over. No label is given, so names come
                // from the first user ID.
                when (ring) {
                    is PGPSecretKeyRing -> merge.add(PGPPublicKeyRing(ring.publicKeys.asSequence().toList()), ring, null)
                    is PGPPublicKeyRing -> merge.add(ring, null, null)
                }
            }
        }
        return merge.report()
    }

    /** Sorts each ring into the report as it merges it with what the keyring holds. */
    private inner class Merge {
        val added = ArrayList<String>()
        val upgraded = ArrayList<String>()
        val updated = ArrayList<String>()
        val unchanged = ArrayList<String>()
        val failed = ArrayList<String>()
        val sshAdded = ArrayList<String>()
        val sshUnchanged = ArrayList<String>()
        val sshFailed = ArrayList<String>()
        val groupsAdded = ArrayList<String>()
        val groupsMerged = ArrayList<String>()

        suspend fun add(public: PGPPublicKeyRing, secret: PGPSecretKeyRing?, label: String?) {
            // The primary key's fingerprint in uppercase hex, the form the repository is searched
            // by.
            val fingerprint = Hex.toHexString(public.publicKey.fingerprint).uppercase(Locale.ROOT)
            val name = label ?: public.publicKey.userIDs.asSequence().firstOrNull() ?: fingerprint
            val before = keys.keyByFingerprint(fingerprint)
            // The held ring is read only for a known fingerprint; joining it with the incoming
            // ring combines the two rings' contents.
            val held = if (before != null) keys.findPublicKeyRing(fingerprint) else null
            val merged = if (held != null) PGPPublicKeyRing.join(held, public) else public
            // Cases are tested in order: a new key is added; a secret for a key held without one
            // upgrades it; a ring whose joined bytes differ from the held ones is updated;
            // anything else is unchanged and not written. A known key with no stored public ring
            // and no new secret also ends as unchanged.
            when {
                before == null -> added += name
                secret != null && !before.isKeyPair -> upgraded += name
                held != null && !merged.encoded.contentEquals(held.encoded) -> updated += name
                else -> {
                    unchanged += name
                    return
                }
            }
            // A public-only import keeps any secret ring already stored for that fingerprint, so
            // it does not turn a key pair into a public key.
            keys.saveRing(merged, secret ?: keys.findSecretKeyRing(fingerprint), false)
        }

        /**
         * The positional false and null fill two report fields this class never sets;
         * pendingSettings is filled afterwards by importBackup through copy.
         */
        fun report() = MergeReport(
            added, upgraded, updated, unchanged, failed, false, null,
            sshAdded, sshUnchanged, sshFailed, groupsAdded, groupsMerged,
        )
    }

    private fun label(key: PGPKeyEntity): String = key.userID.ifEmpty { key.fingerprint }

    private fun encrypt(plain: ByteArray, passphrase: String): ByteArray {
        val out = ByteArrayOutputStream()
        // Armor headers are cleared and only the comment line is added, which is the text
        // importBackup's header check looks for.
        val armored = ArmoredOutputStream.builder().clearHeaders().addComment(COMMENT).build(out)
        val generator = PGPEncryptedDataGenerator(
            BcPGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256).setWithIntegrityPacket(true).setSecureRandom(SecureRandom()),
        )
        generator.addMethod(BcPBEKeyEncryptionMethodGenerator(passphrase.toCharArray()))
        // The 4096-byte buffer makes the generator write partial-length packets, so the total size
        // need not be known in advance. The literal packet closes first, then the encrypted
        // stream, and the armor last, so its checksum and footer follow all the data.
        generator.open(armored, ByteArray(1 shl 12)).use { encrypted ->
            PGPLiteralDataGenerator().open(encrypted, PGPLiteralData.BINARY, "backup.json", plain.size.toLong(), Date()).use { it.write(plain) }
        }
        armored.close()
        return out.toByteArray()
    }

    /** The plaintext of a passphrase-encrypted message; a passphrase that does not open it is a wrong code. */
    private fun decrypt(bytes: ByteArray, passphrase: String): ByteArray {
        val encrypted = try {
            val factory = BcPGPObjectFactory(PGPUtil.getDecoderStream(ByteArrayInputStream(bytes)))
            // Leading packets are skipped to reach the first encrypted-data list; no list, no
            // passphrase-encrypted entry or unreadable input all become INVALID_BACKUP.
            val list = generateSequence { factory.nextObject() }.filterIsInstance<PGPEncryptedDataList>().first()
            list.encryptedDataObjects.asSequence().filterIsInstance<PGPPBEEncryptedData>().first()
        } catch (e: Exception) {
            throw InvalidBackupException.INVALID_BACKUP
        }
        val clear = try {
            // A passphrase rejected at this step surfaces as PGPException and is reported as a
            // wrong code.
            encrypted.getDataStream(BcPBEDataDecryptorFactory(passphrase.toCharArray(), BcPGPDigestCalculatorProvider()))
        } catch (e: PGPException) {
            throw WrongRecoveryCodeException.WRONG_RECOVERY_CODE
        }
        var message = BcPGPObjectFactory(clear).nextObject()
        // One level of compression is unwrapped, so compressed messages read the same as the
        // uncompressed ones encrypt writes.
        if (message is PGPCompressedData) message = BcPGPObjectFactory(message.dataStream).nextObject()
        val data = (message as? PGPLiteralData)?.inputStream?.readBytes() ?: throw InvalidBackupException.INVALID_BACKUP
        // The integrity check can only run after the literal data has been read to its end, which
        // is why it comes last; a failed check is also reported as a wrong code.
        if (encrypted.isIntegrityProtected && !encrypted.verify()) throw WrongRecoveryCodeException.WRONG_RECOVERY_CODE
        return data
    }

    /** The key blocks of an export: each armored block on its own, or the binary data as one. */
    private fun keyBlocks(content: ByteArray): List<ByteArray> {
        // ISO-8859-1 maps every byte to one char and back, so matched text converts back to the
        // exact original bytes.
        val text = String(content, Charsets.ISO_8859_1)
        // Content without any armor header is treated as a single binary block for the decoder
        // stream.
        if (!text.contains("-----BEGIN PGP")) return listOf(content)
        // The lazy match pairs each BEGIN line with the next END line, so several concatenated
        // blocks come out separately; DOT_MATCHES_ALL lets a match span line breaks.
        return Regex("-----BEGIN PGP [A-Z ]+-----.*?-----END PGP [A-Z ]+-----", RegexOption.DOT_MATCHES_ALL)
            .findAll(text).map { it.value.toByteArray(Charsets.ISO_8859_1) }.toList()
    }

    private fun encode(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)

    private fun decode(text: String): ByteArray = Base64.getDecoder().decode(text)

    companion object {
        // Written as the armor comment by encrypt and searched for by importBackup before it
        // decrypts.
        const val COMMENT = "ZaldaVia Backup"
        private const val FORMAT = "zaldavia-backup"
    }
}
