package app.intake

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import app.bundle.ChooseSharedFiles
import app.bundle.ComposeBundle
import app.bundle.DecryptFile
import app.bundle.DecryptFiles
import app.bundle.DecryptText
import app.bundle.EncryptFile
import app.bundle.EncryptText
import app.bundle.ImportKey
import app.bundle.RestoreBackup
import app.bundle.EmptyInput
import app.bundle.PgpFile
import app.bundle.PgpText
import app.bundle.ShareFileRef
import app.bundle.SignText
import app.bundle.Shared
import app.bundle.VerifyDetachedSignature
import app.bundle.VerifyText
import androidx.core.content.FileProvider
import content.IncomingContent
import content.NoIncomingContent
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.utils.io.readAvailable
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.Locale
import mime.MimeAttachment
import org.bouncycastle.bcpg.ArmoredOutputStream

/** Helpers for content that comes into the app (other parts add theirs here). */
object IncomingContentParser {

    /** The response body as UTF-8 text; a body longer than [limit] bytes is refused. */
    suspend fun readBodyText(response: HttpResponse, limit: Long): String {
        val channel = response.bodyAsChannel()
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(8192)
        while (true) {
            val n = channel.readAvailable(buffer, 0, buffer.size)
            if (n < 0) break
            if (out.size() + n > limit) throw IOException("The server's answer is larger than $limit bytes")
            out.write(buffer, 0, n)
        }
        return out.toString("UTF-8")
    }

    const val ACTION_ENCRYPT_TEXT = "com.zaldavia.android.action.ENCRYPT_TEXT"
    const val EXTRA_ENCRYPT_TEXT = "com.zaldavia.android.extra.ENCRYPT_TEXT"
    const val ACTION_VERIFY_TEXT = "com.zaldavia.android.action.VERIFY_TEXT"
    const val EXTRA_VERIFY_TEXT = "com.zaldavia.android.extra.VERIFY_TEXT"
    const val ACTION_SIGN_TEXT = "com.zaldavia.android.action.SIGN_TEXT"
    const val EXTRA_SIGN_TEXT = "com.zaldavia.android.extra.SIGN_TEXT"
    const val ACTION_RESTORE_BACKUP = "com.zaldavia.android.action.RESTORE_BACKUP"
    const val EXTRA_BACKUP_BYTES = "com.zaldavia.android.extra.BACKUP_BYTES"

    /** Files up to this size are read to tell what they hold (key, signature, backup). */
    private const val SNIFF_LIMIT = 256L * 1024

    /** Packet tags that start encrypted OpenPGP data (PKESK, SKESK, compressed, SEIPD, AEAD). */
    private val ENCRYPTED_TAGS = setOf(1, 3, 8, 9, 18, 20)
    private val PGP_EXTENSIONS = listOf(".pgp", ".gpg", ".asc")

    /**
     * Turns the intent MainActivity was started with into its pending action: SEND of text is
     * sorted into key import, decrypt, verify or encrypt; SEND of one file, or VIEW of a file, into
     * key import, restore, signed-text or detached-signature check, file decrypt or file encrypt; SEND_MULTIPLE into
     * a batch decrypt, a bundle, or the choice between them when only some files are encrypted; the
     * app's own ENCRYPT_TEXT, VERIFY_TEXT, SIGN_TEXT and RESTORE_BACKUP actions carry their text or bytes.
     */
    @JvmStatic
    fun resolveIncomingIntent(intent: Intent?, resolver: ContentResolver): IncomingContent {
        if (intent == null) return NoIncomingContent
        return when (intent.action) {
            ACTION_ENCRYPT_TEXT -> intent.getStringExtra(EXTRA_ENCRYPT_TEXT)?.let { EncryptText(it) }
            ACTION_VERIFY_TEXT -> intent.getStringExtra(EXTRA_VERIFY_TEXT)?.let { VerifyText(it) }
            ACTION_SIGN_TEXT -> intent.getStringExtra(EXTRA_SIGN_TEXT)?.let { SignText(it) }
            ACTION_RESTORE_BACKUP -> intent.getByteArrayExtra(EXTRA_BACKUP_BYTES)?.let { RestoreBackup(it) }
            Intent.ACTION_SEND -> {
                @Suppress("DEPRECATION")
                val stream = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                if (stream != null) {
                    fromFile(stream, intent.type, resolver)
                } else {
                    intent.getCharSequenceExtra(Intent.EXTRA_TEXT)?.toString()?.let { fromText(it) }
                }
            }
            Intent.ACTION_SEND_MULTIPLE -> {
                @Suppress("DEPRECATION")
                val uris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                if (uris.isNullOrEmpty()) NoIncomingContent else fromFiles(uris, resolver)
            }
            Intent.ACTION_VIEW -> intent.data?.let { fromFile(it, intent.type, resolver) }
            else -> NoIncomingContent
        }
    }

    /**
     * What the share target (ShareTargetActivity) was given: the shared text with what it looks
     * like, or the shared file (its bytes when small enough to read here), or nothing.
     */
    @JvmStatic
    fun resolveSharedContent(intent: Intent?, resolver: ContentResolver): Shared {
        if (intent == null) return EmptyInput
        @Suppress("DEPRECATION")
        val stream = when (intent.action) {
            Intent.ACTION_SEND -> intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            Intent.ACTION_SEND_MULTIPLE -> intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)?.firstOrNull()
            Intent.ACTION_VIEW -> intent.data
            else -> null
        }
        if (stream != null) {
            val (name, size) = nameAndSize(stream, resolver)
            val data = if (size == null || size <= SNIFF_LIMIT) readUpTo(stream, resolver, SNIFF_LIMIT) else null
            val text = data?.let { String(it, Charsets.UTF_8) }
            val armored = text?.takeIf { it.trimStart().startsWith("-----BEGIN PGP") }
            val lower = name?.lowercase(Locale.ROOT) ?: ""
            val key = armored != null && isArmoredKey(armored) || data != null && packetTag(data) in setOf(5, 6)
            val signature = lower.endsWith(".sig") || armored?.contains("-----BEGIN PGP SIGNATURE-----") == true &&
                !armored.contains("-----BEGIN PGP SIGNED MESSAGE-----")
            val message = !key && !signature && looksEncrypted(lower, intent.type, data, text ?: "")
            return PgpFile(data, stream, name, armored, message, key, signature)
        }
        val text = intent.getCharSequenceExtra(Intent.EXTRA_TEXT)?.toString()
        if (text.isNullOrBlank()) return EmptyInput
        return PgpText(text, text.contains("-----BEGIN PGP MESSAGE-----"), isArmoredKey(text))
    }

    /** Shared text: an armored key is imported, a message decrypted, a signed text verified, the rest encrypted. */
    private fun fromText(text: String): IncomingContent = when {
        text.isBlank() -> NoIncomingContent
        isArmoredKey(text) -> ImportKey(text.trim())
        text.contains("-----BEGIN PGP MESSAGE-----") -> DecryptText(text.trim())
        text.contains("-----BEGIN PGP SIGNED MESSAGE-----") -> VerifyText(text.trim())
        else -> EncryptText(text)
    }

    private fun isArmoredKey(text: String) =
        text.contains("-----BEGIN PGP PUBLIC KEY BLOCK-----") || text.contains("-----BEGIN PGP PRIVATE KEY BLOCK-----")

    private fun fromFile(uri: Uri, type: String?, resolver: ContentResolver): IncomingContent {
        val (name, size) = nameAndSize(uri, resolver)
        val lower = name?.lowercase(Locale.ROOT) ?: ""
        val head = if (size == null || size <= SNIFF_LIMIT) readUpTo(uri, resolver, SNIFF_LIMIT) else null
        val text = head?.let { String(it.copyOf(minOf(it.size, 4096)), Charsets.UTF_8) } ?: ""
        return when {
            head != null && isArmoredKey(text) -> ImportKey(String(head, Charsets.UTF_8).trim())
            head != null && packetTag(head) in setOf(5, 6) -> ImportKey(armor(head))
            head != null && (text.contains("ZaldaVia Backup", ignoreCase = true) ||
                text.contains("Passphrase-Format", ignoreCase = true)) -> RestoreBackup(head)
            head != null && text.contains("-----BEGIN PGP SIGNED MESSAGE-----") -> VerifyText(String(head, Charsets.UTF_8).trim())
            lower.endsWith(".sig") || type == "application/pgp-signature" ||
                text.contains("-----BEGIN PGP SIGNATURE-----") -> VerifyDetachedSignature(head, name)
            looksEncrypted(lower, type, head, text) -> DecryptFile(null, uri, name)
            else -> EncryptFile(null, uri, name)
        }
    }

    private fun fromFiles(uris: List<Uri>, resolver: ContentResolver): IncomingContent {
        val all = ArrayList<ShareFileRef>()
        val encrypted = ArrayList<ShareFileRef>()
        for (uri in uris) {
            val (name, size) = nameAndSize(uri, resolver)
            val fileName = name ?: uri.lastPathSegment ?: "shared_file"
            val type = resolver.getType(uri) ?: "application/octet-stream"
            val ref = ShareFileRef(fileName, type, size ?: -1L, uri)
            all.add(ref)
            val head = if (size == null || size <= SNIFF_LIMIT) readUpTo(uri, resolver, 4096) else null
            val text = head?.let { String(it, Charsets.UTF_8) } ?: ""
            if (looksEncrypted(fileName.lowercase(Locale.ROOT), type, head, text)) encrypted.add(ref)
        }
        return when {
            encrypted.size == all.size -> DecryptFiles(encrypted)
            encrypted.isEmpty() -> ComposeBundle(all)
            else -> ChooseSharedFiles(all, encrypted)
        }
    }

    private fun looksEncrypted(lowerName: String, type: String?, head: ByteArray?, text: String): Boolean {
        if (head != null) {
            if (text.contains("-----BEGIN PGP MESSAGE-----")) return true
            if (packetTag(head) in ENCRYPTED_TAGS) return true
            if (text.contains("-----BEGIN PGP")) return false
        }
        return type == "application/pgp-encrypted" || type == "multipart/encrypted" ||
            PGP_EXTENSIONS.any { lowerName.endsWith(it) }
    }

    /** The tag of the first OpenPGP packet, or -1 when the bytes do not start with a packet header. */
    private fun packetTag(bytes: ByteArray): Int {
        if (bytes.isEmpty()) return -1
        val b = bytes[0].toInt() and 0xFF
        if (b and 0x80 == 0) return -1
        return if (b and 0x40 != 0) b and 0x3F else (b shr 2) and 0x0F
    }

    private fun armor(bytes: ByteArray): String {
        val out = ByteArrayOutputStream()
        ArmoredOutputStream(out).use { it.write(bytes) }
        return out.toString("UTF-8")
    }

    private fun nameAndSize(uri: Uri, resolver: ContentResolver): Pair<String?, Long?> {
        var name: String? = null
        var size: Long? = null
        try {
            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { c ->
                if (c.moveToFirst()) {
                    val ni = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val si = c.getColumnIndex(OpenableColumns.SIZE)
                    if (ni >= 0 && !c.isNull(ni)) name = c.getString(ni)
                    if (si >= 0 && !c.isNull(si)) size = c.getLong(si)
                }
            }
        } catch (e: Exception) {
            // A provider that cannot be queried leaves name and size unknown.
        }
        if (name == null) name = uri.lastPathSegment?.substringAfterLast('/')
        return name to size
    }

    private fun readUpTo(uri: Uri, resolver: ContentResolver, limit: Long): ByteArray? = try {
        resolver.openInputStream(uri)?.use { input ->
            val out = ByteArrayOutputStream()
            val buffer = ByteArray(8192)
            while (out.size() < limit) {
                val n = input.read(buffer, 0, minOf(buffer.size.toLong(), limit - out.size()).toInt())
                if (n < 0) break
                out.write(buffer, 0, n)
            }
            out.toByteArray()
        }
    } catch (e: Exception) {
        null
    }

    /** Closes [closeable]; when [cause] is set, a failure to close is added to it as suppressed. */
    @JvmStatic
    fun closeSuppressed(closeable: Closeable?, cause: Throwable?) {
        if (closeable == null) return
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (t: Throwable) {
                cause.addSuppressed(t)
            }
        }
    }

    /** Writes the attachments to the cache and returns their content URIs (the app's FileProvider). */
    @JvmStatic
    fun copyAttachmentsToCache(context: Context, attachments: List<MimeAttachment>): List<Uri> {
        val dir = File(context.cacheDir, "attachments").apply { mkdirs() }
        return attachments.map { attachment ->
            val file = File(dir, File(attachment.fileName).name.ifBlank { "attachment" })
            file.writeBytes(attachment.data)
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        }
    }

    /** Shares the attachments with another app (one file as SEND, more as SEND_MULTIPLE). */
    @JvmStatic
    fun shareAttachments(context: Context, attachments: List<MimeAttachment>) {
        val uris = copyAttachmentsToCache(context, attachments)
        if (uris.isEmpty()) return
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).apply {
                type = attachments[0].contentType
                putExtra(Intent.EXTRA_STREAM, uris[0])
            }
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                type = "*/*"
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
            }
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
