package app.screens

import android.content.ContentResolver
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.actions.PendingAction
import app.actions.PendingConfirmation
import app.bundle.ChooseSharedFiles
import app.bundle.ComposeBundle
import app.bundle.DecryptFile
import app.bundle.DecryptFiles
import app.bundle.DecryptText
import app.bundle.EncryptFile
import app.bundle.EncryptText
import app.bundle.ImportKey
import app.bundle.RestoreBackup
import app.bundle.ShareFileRef
import app.bundle.SignText
import app.bundle.VerifyDetachedSignature
import app.bundle.VerifyText
import app.decrypt2.DecryptMode
import app.decrypt2.DecryptViewModel
import app.decrypt2.EncryptTab
import app.keydetail.KeyGenViewModel
import app.pgp.ui.Attachment
import com.zaldavia.android.R
import com.zaldavia.android.ZaldaViaApp
import kotlinx.coroutines.flow.first

/**
 * Carries out what an incoming intent asked for (see IncomingContentParser.resolveIncomingIntent):
 * fills the Encrypt or Decrypt tab, the key import or the backup restore with what came in and
 * opens it. Each branch clears the pending action, so it is handled once. (The older copy of this
 * routing, handlePendingShare in app/compose/runtime, works on the app.share.*Share kinds.)
 */
suspend fun handlePendingAction(
    action: PendingAction?,
    navController: NavHostController,
    encryptVm: DecryptViewModel,
    pendingAction: MutableState<PendingAction?>,
    keyringVm: KeyGenViewModel,
    pendingRestoreBytes: MutableState<ByteArray?>,
    pendingConfirmation: MutableState<PendingConfirmation?>,
) {
    if (action == null) return
    // Wait until the navigation graph has a destination before routing.
    navController.currentBackStackEntryFlow.first()
    val resolver = ZaldaViaApp.instance.contentResolver
    val encryptRoute = app.ui2.EncryptTab.ENCRYPT.route
    val decryptRoute = app.ui2.DecryptTab.DECRYPT.route
    var route: String? = null
    when (action) {
        is EncryptText -> {
            encryptVm.selectTab(EncryptTab.TEXT)
            encryptVm.onEncryptInputChanged(action.text)
            route = encryptRoute
        }
        is DecryptText -> {
            encryptVm.setDecryptMode(DecryptMode.TEXT)
            encryptVm.onDecryptInputChanged(action.armoredMessage)
            route = decryptRoute
        }
        is SignText -> {
            encryptVm.selectTab(EncryptTab.SIGN)
            encryptVm.onEncryptInputChanged(action.text)
            route = encryptRoute
        }
        is VerifyText -> {
            encryptVm.setDecryptMode(DecryptMode.VERIFY)
            encryptVm.onDecryptInputChanged(action.signedMessage)
            encryptVm.decryptText()
            route = decryptRoute
        }
        is ImportKey -> {
            keyringVm.importArmoredKey(action.armoredKey)
            route = app.ui2.KeyringTab.INSTANCE.route
        }
        is EncryptFile -> {
            encryptVm.selectTab(EncryptTab.FILE)
            action.uri?.let { encryptVm.selectEncryptFile(action.filename, querySize(resolver, it), it) }
            route = encryptRoute
        }
        is DecryptFile -> {
            encryptVm.setDecryptMode(DecryptMode.FILE)
            action.uri?.let { encryptVm.selectDecryptFile(action.filename, querySize(resolver, it), it) }
            route = decryptRoute
        }
        is DecryptFiles -> {
            // The batch starts at once and tries the keys the view model holds: when the intent
            // started the app, wait for its first keyring load (else every file fails, no matching key).
            val stored = ZaldaViaApp.instance.keyRepository.getAllKeys().size
            encryptVm.decryptState.first { it.availableKeys.size >= stored }
            encryptVm.setDecryptMode(DecryptMode.FILE)
            encryptVm.startDecryptBatch(ArrayList(action.files.map { (it as ShareFileRef).toAttachment() }))
            route = decryptRoute
        }
        is ComposeBundle -> {
            encryptVm.selectTab(EncryptTab.BUNDLE)
            for (file in action.files) {
                file as ShareFileRef
                encryptVm.addBundleAttachment(file.filename, file.contentType, file.size, file.uri)
            }
            route = encryptRoute
        }
        is ChooseSharedFiles -> {
            // Only some of the files are encrypted: OK decrypts those.
            val message = ZaldaViaApp.instance.getString(R.string.share_files_choice_message, action.encrypted.size, action.all.size)
            pendingConfirmation.value = PendingConfirmation(DecryptFiles(action.encrypted), message)
        }
        is VerifyDetachedSignature -> {
            encryptVm.setDecryptMode(DecryptMode.VERIFY)
            action.data?.let { encryptVm.setDetachedSignature(action.filename ?: "signature", it) }
            route = decryptRoute
        }
        is RestoreBackup -> {
            pendingRestoreBytes.value = action.data
            route = "backup"
        }
    }
    route?.let { navController.navigate(it) { launchSingleTop = true } }
    pendingAction.value = null
}

private fun ShareFileRef.toAttachment() = Attachment(filename, contentType, size, null, uri)

/** The size the provider reports, or -1 when it reports none. */
private fun querySize(resolver: ContentResolver, uri: Uri): Long =
    try {
        resolver.query(uri, arrayOf("_size"), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } ?: -1L
    } catch (e: Exception) {
        -1L
    }
