package app.pgp.ui

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider

import com.zaldavia.android.data.PGPKeyEntity

import java.io.File
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.ui.util.AppHelpers
import archive.ZipExport
import app.keydetail.KeyDetailUtils
import app.keyring3.KeyRepository
import keyring.SignerInfo
import app.ssh.OpenSshKeyFile
import app.pgp.ArmorParser
import app.pgp.FileNameSanitizer
import app.pgp.KeyStateStore
import session.KeySession
import settings.KeySettings
import share.ShareState
import sshui.SshKeysViewModel
import status.StatusState
import app.cards.ui.AppLockScreen

/**
 * Sorts the picked files: detached signatures go to [signedItems], every other file goes to
 * [otherItems], and text read results are also added to [cleartextItems].
 */
internal suspend fun classifyInputs(
    files: ArrayList<PickedVerifyFile>,
    viewModel: VerifyViewModel,
    signedItems: ArrayList<Pair<String, ByteArray>>,
    cleartextItems: ArrayList<Pair<String, String>>,
    otherItems: ArrayList<Pair<String, Uri>>
) {
    for (picked in files) {
        val size = picked.size
        val uri = picked.uri
        val baseName = picked.name
        // The limit is 1 MiB (1048576 = 1024 × 1024). A known size above it skips the read
        // entirely, and unknown or smaller sizes are still read with the same cap.
        val read: FileReadResult = if (size != null && size > 1048576L) FileTooLarge
        else viewModel.readCapped(uri, 1048576L)
        if (read is FileBytes) {
            val data = read.bytes
            // Empty, oversized or image data never counts as a signature. Binary PGP data always
            // counts, without further inspection.
            val isSignature = if (data.isEmpty() || data.size > 1048576 || KeyDetailUtils.isImageBytes(data)) {
                false
            } else if (!KeyDetailUtils.isPgpBinary(data)) {
                // Armored input: the first "-----BEGIN PGP " line decides
                String(data, Charsets.UTF_8).removePrefix("\uFEFF").lines()
                    .map { it.trim() }
                    .firstOrNull { it.startsWith("-----BEGIN PGP ") } == "-----BEGIN PGP SIGNATURE-----"
            } else true
            // A detached signature goes only to signedItems and is kept out of the cleartext and
            // other lists.
            if (isSignature) { signedItems.add(baseName to data); continue }
        }
        if (read is FileText) cleartextItems.add(baseName to read.text)
        // Every file that is not a signature lands here, text files included, so cleartext files
        // appear in two lists.
        otherItems.add(baseName to uri)
    }
}

/**
 * Writes the export to a cache file and returns a FileProvider share URI.
 *
 * When [zipEnabled] is on, the result is written as a ZIP named `<name>.zip` with an inner
 * file named `<name>`.
 */
internal suspend fun writeExportFile(
    context: Context,
    name: String,
    file: File?,
    bytes: ByteArray?,
    zipEnabled: MutableState<Boolean>
): Uri {
    val dir = File(context.cacheDir, "exports").apply { mkdirs() }
    return if (zipEnabled.value) {
        val zipName = (FileNameSanitizer.sanitizeFileName("$name.zip") ?: "encrypted.gpg.zip")
        val zipFile = File(dir, zipName)
        // The sanitized name must resolve directly inside the exports directory, otherwise nothing
        // is written. For example, a name that still carries a separator or ".." is rejected.
        if (zipFile.canonicalFile.parentFile != dir.canonicalFile) throw IllegalArgumentException("unsafe output name")
        // The inner entry keeps the unsanitized name. Only the outer file name is sanitized.
        ZipExport.writeSingleEntry(zipFile.outputStream(), name) { out ->
            if (file != null) file.inputStream().use { input -> input.copyTo(out) }
            else out.write(bytes ?: ByteArray(0))
        }
        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", zipFile)
    } else if (file != null) {
        // An existing file is shared in place, not copied into exports, and bytes is ignored.
        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    } else {
        val safeName = (FileNameSanitizer.sanitizeFileName(name) ?: "encrypted.pgp")
        val out = File(dir, safeName)
        if (out.canonicalFile.parentFile != dir.canonicalFile) throw IllegalArgumentException("unsafe output name")
        // Null bytes produce an empty file rather than an error.
        out.writeBytes(bytes ?: ByteArray(0))
        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", out)
    }
}

/**
 * Loads the e-mail addresses found in the signing key's user IDs into [emails] (empty when the
 * key is not available) and the signer details for [entity] into [name].
 */
internal suspend fun loadSignerInfo(
    repository: KeyRepository,
    fingerprint: String,
    entity: PGPKeyEntity?,
    emails: MutableState<List<String>>,
    name: MutableState<SignerInfo?>
) {
    val keyBytes = repository.getKeyBytes(fingerprint)
    // A missing key gives an empty list, and addresses are deduplicated after normalization.
    val uids = keyBytes?.let { KeyStateStore.parseKey(it) }?.userIds
        ?.map { KeyStateStore.normalizeUserId(it) }
        ?.filter { it.contains('@') }
        ?.distinct()
    emails.value = uids ?: emptyList()
    // A null entity clears the signer details even when key bytes exist.
    name.value = entity?.let { repository.signerInfo(fingerprint, it.getUserID()) }
}

/**
 * Starts the two follow-up jobs for [session] in [scope] and returns the second one.
 */
suspend fun runKeyActions(
    scope: CoroutineScope,
    session: KeySession,
    settings: KeySettings,
    onDone: () -> Unit,
    status: StatusState
): Job {
    // Only the status job is returned, so this session job cannot be cancelled through the result.
    scope.launch { session.start(settings, onDone) }
    return scope.launch { status.follow(session) }
}

/**
 * Exports the SSH private key [keyId], encrypted under [passphrase], and writes it to [uri].
 */
internal suspend fun exportSshKey(
    viewModel: SshKeysViewModel,
    keyId: String,
    passphrase: CharArray,
    resolver: ContentResolver,
    uri: Uri
) {
    val keyStore = AppHelpers.getInstance().sshKeyStore()
    // Checked before the key is opened, so an empty passphrase never touches the key store.
    require(passphrase.isNotEmpty()) {
        "A passphrase is required to export an SSH private key"
    }
    val (keyData, signingKey) = keyStore.openKey(keyId)
    // The signing key is closed once encoding ends, including when encoding throws.
    val file = signingKey.use {
        OpenSshKeyFile.encodeKeyFile(it, keyData.comment, passphrase, keyStore.random)
    }
    // The resolver may return null, which is turned into an IOException before anything is
    // written.
    val stream = resolver.openOutputStream(uri) ?: throw IOException("no output stream")
    stream.use {
        it.write(file.toByteArray(Charsets.UTF_8))
        it.flush()
    }
}

/**
 * Parses shared armored input with [ArmorParser], passing the passphrase only when one is set.
 */
internal suspend fun parseSharedArmor(
    fileName: String,
    names: List<String>,
    secret: ShareState,
    keyIds: List<String>,
    signerIds: List<String>
): Any? {
    // Falls back to the raw name when normalization yields null.
    val encodeFilename = AppLockScreen.normalizeFileName(fileName) ?: fileName
    // An empty passphrase is passed as null rather than as an empty string.
    val passphrase = secret.passphrase.ifEmpty { null }
    return ArmorParser.parse(encodeFilename, names, passphrase, keyIds, signerIds)
}

/**
 * Once the transition has settled on the current entry, completes the visible entries and
 * drops every map entry that does not belong to it.
 */
internal suspend fun pruneSelection(
    state: z0.l1_2,
    selected: v5.b0_2,
    map: MutableMap<Any?, Any?>,
    items: a2.u2_2,
    navigator: w5.i_2
) {
    if (state.a.g() == state.d.value &&
        ((selected.g.l() as v5.k?) == null || state.d.value == (selected.g.l() as v5.k?))
    ) {
        @Suppress("UNCHECKED_CAST")
        for (it in items.value as List<v5.k>) {
            navigator.b().b(it)
        }
        // Matching entries are collected first, so removal does not modify the map while it is
        // being iterated.
        map.entries.filter { it.key != (state.d.value as v5.k).f }.forEach { map.remove(it.key) }
    }
}
