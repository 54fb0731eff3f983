/*
 * Runs one of four export actions for a key, chosen by the integer action code fixed at
 * construction. Codes 0 and 2 build a file name with a revocation or public suffix and pass the
 * armored text to KeyDetailScreens.saveArmoredKey. Code 1 writes the armored text into an exports
 * folder under the cache directory and offers it through a send chooser. Any other code defers to
 * FileNameBuilder.performAction. Share failures show a snackbar from a coroutine launched in the
 * given scope, since invoke itself does not suspend.
 */
package app.keydetail

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.animation.AnimationConfig
import app.pairing2.FileNameBuilder
import app.pairing2.KeyDetailScreens
import app.pgp.FileNameSanitizer
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * Implements () -> Unit, so an instance can be passed wherever a no-argument handler is expected;
 * every field is read-only and set once by a constructor.
 */
class KeyExportAction4 : () -> Unit {
    val action: Int
    val context: Context
    val scope: CoroutineScope
    val snackbarState: AnimationConfig
    val armoredKey: String
    val keyOwnerLabel: String
    val key: PGPKeyEntity
    constructor(
        context: Context,
        scope: CoroutineScope,
        snackbarState: AnimationConfig,
        armoredKey: String,
        keyOwnerLabel: String,
        key: PGPKeyEntity,
        action: Int,
    ) {
        this.action = action
        this.context = context
        this.scope = scope
        this.snackbarState = snackbarState
        this.armoredKey = armoredKey
        this.keyOwnerLabel = keyOwnerLabel
        this.key = key
    }
    /**
     * Assigns the same seven fields as the first constructor; only the parameter order differs, so
     * the two overloads are told apart by where each type sits in the call.
     */
    constructor(
        context: Context,
        armoredKey: String,
        keyOwnerLabel: String,
        key: PGPKeyEntity,
        scope: CoroutineScope,
        snackbarState: AnimationConfig,
        action: Int,
    ) {
        this.action = action
        this.context = context
        this.armoredKey = armoredKey
        this.keyOwnerLabel = keyOwnerLabel
        this.key = key
        this.scope = scope
        this.snackbarState = snackbarState
    }
    override fun invoke() {
        // Dispatch on the action code: 0 saves a revocation file, 1 shares it, 2 saves a public
        // key file, and every other value, such as 3 or -1, falls to the else branch.
        when (this.action) {
            0 -> {
                val baseName =
                    FileNameBuilder.build(
                        keyOwnerLabel = keyOwnerLabel,
                        shortFingerprint = key.shortFingerprint,
                        suffix = "_revocation",
                    )
                KeyDetailScreens.saveArmoredKey(
                    context = context,
                    scope = scope,
                    snackbarState = snackbarState,
                    armoredKey = armoredKey,
                    suggestedFileName = baseName,
                )
            }
            // Uses the same revocation file name as code 0, but goes through a temporary cache
            // file and a send intent instead of the save path.
            1 -> {
                val baseName =
                    FileNameBuilder.build(
                        keyOwnerLabel = keyOwnerLabel,
                        shortFingerprint = key.shortFingerprint,
                        suffix = "_revocation",
                    )
                // Any exception while creating the folder, writing the file or asking FileProvider
                // for a URI yields null; this includes the IllegalArgumentException thrown by
                // require. The check below turns null into the unavailable snackbar.
                val fileUri: Uri? =
                    try {
                        val exportsDir =
                            File(context.cacheDir, "exports").apply { mkdirs() }
                        val safeChildName =
                            FileNameSanitizer.sanitize(baseName) ?: "key.asc"
                        val tempFile = File(exportsDir, safeChildName)
                        // The sanitized name must not escape the exports directory
                        require(
                            value = tempFile.canonicalFile.parentFile ==
                                exportsDir.canonicalFile,
                            lazyMessage = { "unsafe output name" },
                        )
                        // writeText replaces any earlier file of the same name, so repeated shares
                        // of one key reuse one cache file.
                        tempFile.writeText(armoredKey, Charsets.UTF_8)
                        // The authority is the package name plus .fileprovider. It must match the
                        // app's declared provider, or getUriForFile throws and the share is
                        // reported unavailable.
                        FileProvider.getUriForFile(
                            context,
                            "${context.packageName}.fileprovider",
                            tempFile,
                        )
                    } catch (e: Exception) {
                        null
                    }

                // True when no URI could be made or no activity accepts the chooser; false once
                // the chooser has started.
                val shareUnavailable: Boolean =
                    if (fileUri == null) {
                        true
                    } else {
                        val intent =
                            Intent(Intent.ACTION_SEND).apply {
                                type = "application/pgp-keys"
                                putExtra(Intent.EXTRA_STREAM, fileUri)
                                putExtra(
                                    Intent.EXTRA_SUBJECT,
                                    context.getString(
                                        R.string.share_intent_subject_revocation_cert,
                                        keyOwnerLabel,
                                    ),
                                )
                                // Grants the receiving app read access to the content URI; without
                                // it the target could not open the cached file.
                                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            }
                        val chooser =
                            Intent.createChooser(
                                intent,
                                context.getString(
                                    R.string.share_intent_chooser_revocation_cert,
                                ),
                            )
                        // Only ActivityNotFoundException is caught here; any other exception from
                        // startActivity propagates out of invoke.
                        try {
                            context.startActivity(chooser)
                            false
                        } catch (e: ActivityNotFoundException) {
                            true
                        }
                    }
                // The snackbar call is made inside scope.launch because invoke is not a suspending
                // function.
                if (shareUnavailable) {
                    scope.launch {
                        snackbarState.showSnackbar(
                            message = context.getString(R.string.label_revocation_share_unavailable),
                        )
                    }
                }
            }
            2 -> {
                val baseName =
                    FileNameBuilder.build(
                        keyOwnerLabel = keyOwnerLabel,
                        shortFingerprint = key.shortFingerprint,
                        suffix = "_public",
                    )
                KeyDetailScreens.saveArmoredKey(
                    context = context,
                    scope = scope,
                    snackbarState = snackbarState,
                    armoredKey = armoredKey,
                    suggestedFileName = baseName,
                )
            }
            else -> {
                // Any unrecognised action code shares the key pair through
                // FileNameBuilder.performAction, which reports success as a Boolean; false shows
                // the key-pair share snackbar.
                val ok =
                    FileNameBuilder.performAction(
                        context = context,
                        armoredKey = armoredKey,
                        keyOwnerLabel = keyOwnerLabel,
                        shortFingerprint = key.shortFingerprint,
                    )
                if (!ok) {
                    scope.launch {
                        snackbarState.showSnackbar(
                            message = context.getString(R.string.label_keypair_share_unavailable),
                        )
                    }
                }
            }
        }
    }
}
