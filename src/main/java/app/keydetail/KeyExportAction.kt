/*
 * Runs one of four key-export actions when invoked, picked by kind. Kinds 0 and 2 pass the content
 * to UiHelpers.exportArmoredKey with a file name built from the label, short fingerprint, user
 * email and a "_revocation" or "_public" suffix. Kind 1 writes the text to a cache file and offers
 * it through a share chooser, and any other kind calls AppHelpers.exportPublicKey. Failures are
 * reported by launching a TrustRecord on scope with snackbarHost and context.
 */
package app.keydetail

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import app.camera.UiHelpers
import app.pgp.FileNameSanitizer
import app.util2.AppHelpers
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Saves or shares a key's armored text; [kind] selects the action. */
class ArmoredKeyExportAction(
    private val context: Context,
    private val content: String,
    private val label: String,
    private val key: PGPKeyEntity,
    private val scope: CoroutineScope,
    private val snackbarHost: w1.z7_2,
    private val kind: Int
) : () -> Unit {

    /**
     * Takes the same values with scope and snackbarHost ahead of content, and only delegates to
     * the primary constructor.
     */
    constructor(
        context: Context,
        scope: CoroutineScope,
        snackbarHost: w1.z7_2,
        content: String,
        label: String,
        key: PGPKeyEntity,
        kind: Int
    ) : this(context, content, label, key, scope, snackbarHost, kind)

    override fun invoke() {
        when (kind) {
            0 -> UiHelpers.exportArmoredKey(
                context,
                scope,
                snackbarHost,
                content,
                AppHelpers.buildKeyFileName(
                    label,
                    key.shortFingerprint,
                    "_revocation",
                    key.userEmail
                )
            )

            1 -> {
                // Uses the same "_revocation" suffix as kind 0, so both kinds name the file alike.
                val fileName = AppHelpers.buildKeyFileName(
                    label,
                    key.shortFingerprint,
                    "_revocation",
                    key.userEmail
                )
                val uri = try {
                    // Files go under cacheDir/exports; mkdirs returns false when the folder
                    // already exists, and that result is ignored.
                    val exportDir = File(
                        context.cacheDir,
                        "exports"
                    ).also {
                        it.mkdirs()
                    }
                    // A null from the sanitizer falls back to key.asc.
                    val safeName =
                        FileNameSanitizer.sanitizeFileName(fileName)
                            ?: "key.asc"
                    // The check below resolves symbolic links and .. segments before comparing
                    // parents, and a name that lands in a subfolder of exports fails it too.
                    val keyFile = File(exportDir, safeName)
                    // Refuse names that would escape the export directory.
                    if (keyFile.canonicalFile.parentFile !=
                        exportDir.canonicalFile
                    ) {
                        // This throw lands in the catch below, so a rejected name ends like a
                        // failed write: a TrustRecord is launched and nothing is shared.
                        throw IllegalArgumentException(
                            "unsafe output name"
                        )
                    }
                    // Overwrites any earlier export with the same name, written as UTF-8.
                    keyFile.writeText(content)
                    // getUriForFile throws unless a provider with this authority is declared with
                    // paths covering the exports folder, and the catch handles that as well.
                    FileProvider.getUriForFile(
                        context,
                        "${context.packageName}.fileprovider",
                        keyFile
                    )
                } catch (_: Exception) {
                    scope.launch(
                        block = TrustRecord(
                            snackbarHost,
                            context,
                            null,
                            6
                        )
                    )
                    // Returning here skips building the share intent when no URI was made.
                    return
                }
                val intent = Intent(
                    Intent.ACTION_SEND
                ).apply {
                    type = "application/pgp-keys"
                    putExtra(
                        Intent.EXTRA_STREAM,
                        uri
                    )
                    putExtra(
                        Intent.EXTRA_SUBJECT,
                        context.getString(
                            R.string
                                .share_intent_subject_revocation_cert,
                            label
                        )
                    )
                    // Lets the app picked in the chooser read the content URI.
                    addFlags(
                        Intent
                            .FLAG_GRANT_READ_URI_PERMISSION
                    )
                }
                val chooser = Intent.createChooser(
                    intent,
                    context.getString(
                        R.string
                            .share_intent_chooser_revocation_cert
                    )
                )
                // Only ActivityNotFoundException is caught, reported the same way as a failed
                // write.
                try {
                    context.startActivity(
                        chooser
                    )
                } catch (_: ActivityNotFoundException) {
                    scope.launch(
                        block = TrustRecord(
                            snackbarHost,
                            context,
                            null,
                            6
                        )
                    )
                }
            }

            2 -> UiHelpers.exportArmoredKey(
                context,
                scope,
                snackbarHost,
                content,
                AppHelpers.buildKeyFileName(
                    label,
                    key.shortFingerprint,
                    "_public",
                    key.userEmail
                )
            )

            else -> if (
                !AppHelpers.exportPublicKey(
                    context,
                    content,
                    label,
                    key.shortFingerprint,
                    key.userEmail
                )
            ) {
                // Runs only when exportPublicKey returns false, passing 0 where the other error
                // paths pass 6.
                scope.launch(
                    block = TrustRecord(
                        snackbarHost,
                        context,
                        null,
                        0
                    )
                )
            }
        }
    }
}
