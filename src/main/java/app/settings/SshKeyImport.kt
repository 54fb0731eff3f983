package app.settings

import app.ssh.OpenSshKeyFile
import app.ssh.UnsupportedEncryptionException
import app.ssh.WrongKeyKindException
import app.sshkeys.KeyData
import app.sshkeys.KeyEncryptionException
import app.sshkeys.SshKeyStore
import app.sshkeys.UnsupportedKeyTypeException
import app.util.WorkMigration
import com.zaldavia.android.ZaldaViaApp

/** A stored SSH key as the SSH keys screen lists it (label, fingerprint, creation time). */
typealias SshKeyItem = KeyData

/** What importing one key file did: [imported] is false when the key was already held. */
class SshKeyImportResult(val imported: Boolean)

/** The name of a key format or cipher as the error messages show it. */
fun formatLabel(format: String): String = format

/**
 * The SSH key import and listing SshKeyImportViewModel runs off the main thread, over the app's
 * SSH key store (ZaldaViaApp.component).
 */
object CachedKeyIds {
    private val store: SshKeyStore
        get() = ZaldaViaApp.instance.component

    /**
     * Reads an OpenSSH private key file (decrypting it with [passphrase] when it is protected) and
     * saves the key under the file's comment as label, unless a key with the same public key is
     * already stored. Reader failures are thrown as the view model's exceptions.
     */
    fun importKey(keyBytes: ByteArray, passphrase: CharArray?): SshKeyImportResult {
        val entry = try {
            OpenSshKeyFile.load(keyBytes, passphrase)
        } catch (e: UnsupportedEncryptionException) {
            throw KeyEncryptionException(e.detail)
        } catch (e: WrongKeyKindException) {
            throw UnsupportedKeyTypeException(e.detail)
        }
        return entry.primary.use { keyPair ->
            val held = store.listKeys().any { it.publicKey.contentEquals(keyPair.publicKey) }
            if (!held) {
                store.saveKey(keyPair, WorkMigration.sanitizeLabel(entry.secondary), System.currentTimeMillis())
            }
            SshKeyImportResult(!held)
        }
    }

    /** The stored SSH keys, sorted by label. */
    fun listKeys(): List<SshKeyItem> = store.listKeys()
}
