package app.settings

import android.content.ContentResolver
import android.net.Uri
import app.settings.SshKeyImportViewModel.Companion.errorMessage
import app.settings.SshKeyImportViewModel.Companion.string
import app.ssh.OpenSshKeyFile
import app.util.WorkMigration.Companion.sanitizeLabel
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Renames the SSH key [keyId] to [label] (the first commit's SuspendedTask case 5, whose body is
 * the missing BackgroundWork case 17): the key is saved again under the new label with its
 * creation time. Keys are reloaded and a failure is shown, as keyChangeAction does.
 */
suspend fun SshKeyImportViewModel.keyRenameAction(keyId: String, label: String) {
    var failure: String? = null
    try {
        withContext(Dispatchers.IO) {
            val store = ZaldaViaApp.instance.component
            val (key, signer) = store.openKey(keyId)
            signer.use { store.saveKey(it, sanitizeLabel(label), key.createdAt) }
        }
    } catch (_: Exception) {
        failure = string(R.string.ssh_keys_error_change)
    }
    loadKeys()
    setError(failure)
}

/**
 * Exports the SSH private key [keyId] as an OpenSSH key file encrypted under [passphrase] to [uri]
 * (exportSshKey of app/pgp/ui/PgpTaskCoroutine.kt, over this view model); the passphrase is zeroed.
 */
suspend fun SshKeyImportViewModel.keyExportAction(keyId: String, passphrase: CharArray, resolver: ContentResolver, uri: Uri) {
    val message = try {
        withContext(Dispatchers.IO) {
            val keyStore = ZaldaViaApp.instance.component
            require(passphrase.isNotEmpty()) { "A passphrase is required to export an SSH private key" }
            val (keyData, signingKey) = keyStore.openKey(keyId)
            val file = signingKey.use { OpenSshKeyFile.encodeKeyFile(it, keyData.label, passphrase, keyStore.random) }
            (resolver.openOutputStream(uri) ?: throw IOException("no output stream")).use { it.write(file.toByteArray(Charsets.UTF_8)) }
        }
        string(R.string.backup_saved_body)
    } catch (e: Exception) {
        errorMessage(e, R.string.ssh_keys_error_change)
    } finally {
        passphrase.fill('\u0000')
    }
    setError(message)
}
