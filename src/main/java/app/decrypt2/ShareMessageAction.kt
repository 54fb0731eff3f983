/*
 * Builds and launches Android share choosers for a text message, either as a general share (kind
 * 0) or as an email (kind 1), depending on which constructor was used. Both paths read a format
 * setting from the app's private preferences. When that setting asks for a file, the content is
 * written as UTF-8 into an exports folder under the cache directory and shared through a
 * FileProvider content URI with read permission granted. The file name depends on signatureOnly
 * first, then signed, and otherwise falls back to a plain message name.
 */
package app.decrypt2

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import app.pgp.FileNameSanitizer
import com.zaldavia.android.R
import java.io.File

/**
 * Implements () -> Unit, so an instance can be passed straight to a click handler, and kind picks
 * the branch taken in invoke.
 */
internal class ShareMessageAction private constructor(
    private val kind: Int,
    private val context: Context,
    private val content: String,
    private val signatureOnly: Boolean,
    private val signed: Boolean,
) : () -> Unit {
    /**
     * Content-first parameter order selects kind 1, the email path; the two constructors differ
     * only in parameter order, so argument order at the call site decides the behaviour.
     */
    constructor(context: Context, content: String, signatureOnly: Boolean, signed: Boolean) : this(
        kind = 1,
        context = context,
        content = content,
        signatureOnly = signatureOnly,
        signed = signed,
    )
    /**
     * Content-last parameter order selects kind 0, the general share path.
     */
    constructor(context: Context, signatureOnly: Boolean, signed: Boolean, content: String) : this(
        kind = 0,
        context = context,
        content = content,
        signatureOnly = signatureOnly,
        signed = signed,
    )

    override fun invoke() {
        when (kind) {
            0 -> {
                val prefs = context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
                // A missing or null preference falls back to "text", and only the exact value
                // "file" switches to a file share.
                val shareFormat = prefs.getString("default_share_format", "text") ?: "text"
                // The text intent is built first so it stays the fallback if any file step below
                // throws.
                var intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    this.putExtra(Intent.EXTRA_TEXT, content)
                }

                if (shareFormat == "file") {
                    try {
                        val exportDir = File(context.cacheDir, "exports").apply { mkdirs() }
                        // A null result from the sanitizer falls back to message.asc.
                        val fileName = FileNameSanitizer.sanitizeFileName(
                            when {
                                // signatureOnly takes precedence over signed, so when both are
                                // true the name is signature.asc.
                                signatureOnly -> "signature.asc"
                                signed -> "signed-message.asc"
                                else -> "message.asc"
                            },
                        ) ?: "message.asc"
                        val canonicalExportDir = exportDir.canonicalFile
                        val sharedFile = File(exportDir, fileName)
                        // Rejects any name whose canonical path leaves the exports folder, such as
                        // one with ".." segments; the thrown IllegalArgumentException lands in the
                        // catch below.
                        require(sharedFile.canonicalFile.parentFile == canonicalExportDir) { "unsafe output name" }
                        // Overwrites any earlier export with the same name.
                        sharedFile.writeBytes(content.toByteArray(Charsets.UTF_8))
                        // getUriForFile throws IllegalArgumentException when the file lies outside
                        // the roots configured for that authority, which also ends in the text
                        // fallback.
                        val fileShare = FileProvider.getUriForFile(
                            context,
                            "${context.packageName}.fileprovider",
                            sharedFile,
                        )
                        val fileShareIntent = Intent(Intent.ACTION_SEND).apply {
                            type = "application/octet-stream"
                            putExtra(Intent.EXTRA_STREAM, fileShare)
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        // The file intent is swapped in only after every file step has succeeded,
                        // so a partial failure still shares plain text.
                        intent = fileShareIntent
                    } catch (e: Exception) {
                        // keep the plain text share
                    }
                }

                context.startActivity(
                    Intent.createChooser(
                        intent,
                        context.getString(if (signed) R.string.result_encrypt_share_chooser_signed else R.string.result_encrypt_share_chooser_encrypted),
                    ),
                )
            }
            else -> {
                // Any failure, including the name check or the file write, is swallowed here, so
                // no chooser opens at all instead of falling back to text.
                try {
                    val prefs = context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
                    // The default "inline" sends only body text, "attachment" sends only the file,
                    // and any other value sends both.
                    val emailFormat = prefs.getString("email_send_format", "inline") ?: "inline"
                    val emailIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "message/rfc822"
                        if (emailFormat != "attachment") {
                            this.putExtra(Intent.EXTRA_TEXT, content)
                        }
                    }

                    if (emailFormat != "inline") {
                        val exportDir = File(context.cacheDir, "exports").apply { mkdirs() }
                        val fileName = FileNameSanitizer.sanitizeFileName(
                            when {
                                signatureOnly -> "signature.asc"
                                signed -> "signed-message.asc"
                                else -> "message.asc"
                            },
                        ) ?: "message.asc"
                        val canonicalExportDir = exportDir.canonicalFile
                        val sharedFile = File(exportDir, fileName)
                        require(sharedFile.canonicalFile.parentFile == canonicalExportDir) { "unsafe output name" }
                        sharedFile.writeBytes(content.toByteArray(Charsets.UTF_8))
                        val fileShare = FileProvider.getUriForFile(
                            context,
                            "${context.packageName}.fileprovider",
                            sharedFile,
                        )
                        emailIntent.putExtra(Intent.EXTRA_STREAM, fileShare)
                        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }

                    context.startActivity(
                        Intent.createChooser(
                            emailIntent,
                            context.getString(R.string.result_send_email_button),
                        ),
                    )
                } catch (e: Exception) {
                    // share is best-effort
                }
            }
        }
    }
}
