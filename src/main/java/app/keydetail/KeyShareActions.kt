/*
 * Packs three key-detail actions into one two-argument function object, picked by a private kind
 * that each constructor sets. Kind 0 passes the armored key text to saveArmoredKey. Kind 1 writes
 * that text to a cache file and offers it through a share chooser. Kind 2 tests two strings with a
 * predicate and then launches LockScreenCoroutine. Fields are stored as Any? and cast back in
 * invoke, so each constructor's argument types must match the casts in its own branch.
 */
package app.keydetail

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import app.pgp.FileNameSanitizer
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import java.io.File
import app.pairing2.FileNameBuilder
import keyexport.saveArmoredKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.applock.LockScreenCoroutine
import w1.a8_2

/**
 * The field names fit kinds 0 and 1 only: for kind 2, payload is the predicate, handler is the
 * scope that launches, and the remaining fields go to LockScreenCoroutine.
 */
class KeyShareActions private constructor(
    private val kind: Int,
    private val context: Context,
    private val holder: Any?,
    private val fallbackName: Any?,
    private val ownerLabel: Any?,
    private val key: Any?,
    private val payload: Any?,
    private val handler: Any?,
) : Function2<Any?, Any?, Any?> {

    constructor(
        context: Context,
        payload: CoroutineScope,
        handler: a8_2,
        holder: KeyDetailViewModel,
        fallbackName: String,
        ownerLabel: String,
        key: PGPKeyEntity,
    ) : this(0, context, holder, fallbackName, ownerLabel, key, payload, handler)

    /**
     * Same arguments as the kind 0 constructor in a different order; only the kind differs.
     */
    constructor(
        context: Context,
        holder: KeyDetailViewModel,
        fallbackName: String,
        ownerLabel: String,
        key: PGPKeyEntity,
        payload: CoroutineScope,
        handler: a8_2,
    ) : this(1, context, holder, fallbackName, ownerLabel, key, payload, handler)

    constructor(
        payload: (String, String) -> Boolean,
        handler: ic.e_2,
        holder: MutableState<Boolean>,
        context: Context,
        fallbackName: Function3<*, *, *, *>,
        ownerLabel: Function0<*>,
        key: a2.g1_2,
    ) : this(2, context, holder, fallbackName, ownerLabel, key, payload, handler)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = payload as CoroutineScope
                val animation = handler as a8_2
                val viewModel = holder as KeyDetailViewModel
                val fallback = fallbackName as String
                val owner = ownerLabel as String
                val pgpKey = key as PGPKeyEntity
                val fingerprint = p1 as String
                // p2 selects the private or public text for the fingerprint in p1; a null result
                // leaves fallbackName as the content.
                val armored = if (p2 as Boolean) viewModel.privateLabel(fingerprint) else viewModel.publicLabel(fingerprint)
                val content = armored ?: fallback
                // The file name is built from the owner label, the short fingerprint and a fixed
                // suffix.
                val fileName = FileNameBuilder.build(owner, pgpKey.shortFingerprint, "_private")
                saveArmoredKey(context, scope, animation, content, fileName)
                Unit
            }
            1 -> {
                val viewModel = holder as KeyDetailViewModel

                var fallback = fallbackName as String
                val owner = ownerLabel as String
                val pgpKey = key as PGPKeyEntity
                val scope = payload as CoroutineScope
                val animation = handler as a8_2
                val fingerprint = p1 as String
                val armored = if (p2 as Boolean) viewModel.privateLabel(fingerprint) else viewModel.publicLabel(fingerprint)
                // The fallback text is overwritten only when the view model returned text, so the
                // file never receives null.
                if (armored != null) fallback = armored
                // Share via FileProvider + ACTION_SEND.
                val shortFingerprint = pgpKey.shortFingerprint
                val displayName = FileNameBuilder.build(owner, shortFingerprint, "_private")
                val uri: Uri? = try {
                    // Output goes to cacheDir/exports, created if absent. Any exception in this
                    // block, including the require below, yields a null uri and the clipboard
                    // branch.
                    val dir = File(context.cacheDir, "exports").apply { mkdirs() }
                    // If sanitizing returns null, the file is named key.asc.
                    val safe = FileNameSanitizer.sanitize(displayName) ?: "key.asc"
                    val outFile = File(dir, safe)
                    // Throws if the resolved file lies outside the exports directory; for example,
                    // a name like ../x.asc would resolve to cacheDir and fail.
                    require(outFile.canonicalFile.parentFile == dir.canonicalFile) { "unsafe output name" }
                    outFile.writeText(fallback)
                    // The authority is the package name plus .fileprovider, so it must match the
                    // provider this app declares.
                    FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", outFile)
                } catch (e: Exception) {
                    null
                }
                if (uri != null) {
                    val send = Intent(Intent.ACTION_SEND).apply {
                        type = "application/pgp-keys"
                        putExtra(Intent.EXTRA_STREAM, uri)
                        putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_intent_subject_private_key, owner))
                        // The read grant lets the receiving app open the content URI.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    val chooser = Intent.createChooser(send, context.getString(R.string.share_intent_chooser_private_key))
                    try {
                        context.startActivity(chooser)
                    } catch (e: ActivityNotFoundException) {
                        // When no activity can take the chooser, this launches the same
                        // ClipboardCopyLambda as a failed export.
                        scope.launch(block = ClipboardCopyLambda(animation, context, null, 6) as suspend CoroutineScope.() -> Unit)
                    }
                } else {
                    // The export into the cache failed
                    scope.launch(block = ClipboardCopyLambda(animation, context, null, 6) as suspend CoroutineScope.() -> Unit)
                }
                Unit
            }
            else -> {
                val first = p1 as String
                val second = p2 as String
                val flag = payload as (String, String) -> Boolean
                // Nothing happens unless the predicate accepts both strings; then the state is set
                // true before the coroutine is launched with the first string.
                if (flag(first, second)) {
                    (holder as MutableState<Boolean>).value = true
                    val scope = handler as ic.e_2
                    scope.launch(
                        block = LockScreenCoroutine(
                            context,
                            first,
                            fallbackName as Function3<*, *, *, *>,
                            ownerLabel as Function0<*>,
                            key as a2.g1_2,
                            null,
                        ) as suspend CoroutineScope.() -> Unit,
                    )
                }
                Unit
            }
        }
    }
}
