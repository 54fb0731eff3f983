/*
 * Gets a file's bytes for a pass entry, loads and decrypts them, and writes the result into the
 * shared notice, cache and preview states. Cached bytes are used when present. Otherwise the bytes
 * are loaded on the IO dispatcher. decryptWith then sorts them: a KeyReader result hands over to
 * promptPassword, and any other result becomes Locked or a Failed message.
 */
package app.passentry

import androidx.compose.runtime.MutableState
import app.keyring3.KeyRepository
import app.pass.store.PassStoreRef
import app.pass.store.StoreOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun decryptFileTask(
    ref: PassStoreRef?,
    fileName: String,
    baseName: String,
    keyRepository: KeyRepository?,
    success: Boolean,
    failedState: String,
    emptyState: String,
    sourceFile: MutableState<NoticeState?>,
    cachedBytes: MutableState<ByteArray?>,
    options: StoreOptions,
    privateKeyPath: String?,
    previewLines: MutableState<List<String>?>,
) {
    if (ref == null) {
        sourceFile.value = Failed(fileName)
        return
    }
    // The elvis chain tries the cache first, then decryptFileOperation; if both yield null, the
    // task ends with Failed(baseName) and leaves the cache untouched.
    val encbytes = cachedBytes.value ?: withContext(Dispatchers.IO) {
        decryptFileOperation(options, ref, privateKeyPath)
    } ?: run {
        sourceFile.value = Failed(baseName)
        return
    }
    cachedBytes.value = encbytes
    when (val result = decryptWith(keyRepository, encbytes)) {
        is KeyReader -> {
            previewLines.value = result.Seal
            promptPassword(cachedBytes, previewLines, sourceFile, null)
        }
        is CoreBitmap -> sourceFile.value = if (success) Locked else Failed(failedState)
        is DecryptError -> sourceFile.value = Failed(emptyState)
    }
}
