/*
 * Checks how IncomingContentParser turns intents into pending actions and shared content. It
 * covers shared text, the app's own action intents, single files shared or viewed, several files
 * sent at once, and which activities the manifest routes share and text-selection intents to.
 * Files are written to the cache directory and handed out as content URIs from the app's
 * FileProvider authority. The file tests register that provider with Robolectric first, so the
 * content resolver can open the URIs again. Each case feeds armored text, binary packets or a
 * backup header line, and names the action expected.
 */
package app.intake

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.bundle.ChooseSharedFiles
import app.bundle.ComposeBundle
import app.bundle.DecryptFile
import app.bundle.DecryptFiles
import app.bundle.DecryptText
import app.bundle.EncryptFile
import app.bundle.EncryptText
import app.bundle.EmptyInput
import app.bundle.ImportKey
import app.bundle.PgpFile
import app.bundle.PgpText
import app.bundle.RestoreBackup
import app.bundle.VerifyDetachedSignature
import app.bundle.VerifyText
import app.keyserver.TestKey
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The intents other apps (and the app itself) send to MainActivity, turned into pending actions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IncomingContentParserTest {

    /**
     * A getter, so each use reads the application Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun resolve(intent: Intent?) = IncomingContentParser.resolveIncomingIntent(intent, app.contentResolver)

    private fun sendText(text: String) =
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)

    /**
     * Returns a content URI under the app's FileProvider authority; the resolver can only open it
     * after setupContentProvider has registered that provider.
     */
    private fun file(name: String, bytes: ByteArray): Uri {
        val f = File(app.cacheDir, name).apply { writeBytes(bytes) }
        return FileProvider.getUriForFile(app, "com.zaldavia.android.fileprovider", f)
    }

    @Test
    fun sharedTextIsSortedIntoImportDecryptVerifyOrEncrypt() {
        val key = TestKey("Alice <alice@example.org>").armored
        // The armored key and message come back trimmed, without the trailing newline they were
        // sent with.
        assertEquals(ImportKey(key.trim()), resolve(sendText(key)))
        val message = "-----BEGIN PGP MESSAGE-----\n\nhQEMA\n-----END PGP MESSAGE-----\n"
        assertEquals(DecryptText(message.trim()), resolve(sendText(message)))
        val signed = "-----BEGIN PGP SIGNED MESSAGE-----\nHash: SHA256\n\nhi\n-----BEGIN PGP SIGNATURE-----\n\n-----END PGP SIGNATURE-----"
        // The signed text has no trailing newline, so it matches whether or not the parser trims
        // it.
        assertEquals(VerifyText(signed), resolve(sendText(signed)))
        assertEquals(EncryptText("meet at noon"), resolve(sendText("meet at noon")))
        // The app's own actions, as the share target sends them
        assertEquals(EncryptText("x"), resolve(Intent(IncomingContentParser.ACTION_ENCRYPT_TEXT).putExtra(IncomingContentParser.EXTRA_ENCRYPT_TEXT, "x")))
        assertEquals(VerifyText(signed), resolve(Intent(IncomingContentParser.ACTION_VERIFY_TEXT).putExtra(IncomingContentParser.EXTRA_VERIFY_TEXT, signed)))
        // Backup bytes go through as-is; assertArrayEquals is used because equality on a class
        // holding an array compares references, not contents.
        val restore = resolve(Intent(IncomingContentParser.ACTION_RESTORE_BACKUP).putExtra(IncomingContentParser.EXTRA_BACKUP_BYTES, byteArrayOf(1, 2)))
        assertArrayEquals(byteArrayOf(1, 2), (restore as RestoreBackup).data)
        // An intent with nothing to act on gives no pending action.
        assertNull(resolve(Intent(Intent.ACTION_MAIN)))
    }

    @Test
    fun sharedAndViewedFilesReachTheirFileActions() {
        Robolectric.setupContentProvider(FileProvider::class.java, "com.zaldavia.android.fileprovider")
        val plain = file("report.txt", "quarterly figures".toByteArray())
        // The filename comes from the provider's display name for the URI, and the first field is
        // null for a shared file.
        assertEquals(EncryptFile(null, plain, "report.txt"), resolve(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, plain)))
        // A binary OpenPGP message (public-key encrypted session key packet first)
        val message = file("letter.bin", byteArrayOf(0x85.toByte(), 0x01, 0x0C, 0x03))
        assertEquals(DecryptFile(null, message, "letter.bin"), resolve(Intent(Intent.ACTION_VIEW, message)))
        // A file with these signature bytes gives VerifyDetachedSignature carrying its name and
        // raw bytes.
        val sig = file("letter.txt.sig", byteArrayOf(0x89.toByte(), 0x02))
        val verify = resolve(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, sig)) as VerifyDetachedSignature
        assertEquals("letter.txt.sig", verify.filename)
        assertArrayEquals(byteArrayOf(0x89.toByte(), 0x02), verify.data)
        // A text file opening with the backup header line restores, whatever its .txt name
        // suggests.
        val backup = file("keys.txt", "ZaldaVia Backup\nVersion: 1\n".toByteArray())
        assertTrue(resolve(Intent(Intent.ACTION_VIEW, backup)) is RestoreBackup)
        val key = file("alice.asc", TestKey("Alice <alice@example.org>").armored.toByteArray())
        assertTrue(resolve(Intent(Intent.ACTION_VIEW, key)) is ImportKey)

        // Sends all the URIs in one ACTION_SEND_MULTIPLE intent.
        fun sendMany(vararg uris: Uri) = resolve(Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris.toList())))
        val second = file("notes.gpg", byteArrayOf(0x8C.toByte(), 0x0D))
        // One plain and one encrypted file together give a choice that lists all files in order
        // and, separately, the encrypted ones.
        val mixed = sendMany(plain, second) as ChooseSharedFiles
        assertEquals(listOf("report.txt", "notes.gpg"), mixed.all.map { (it as app.bundle.ShareFileRef).filename })
        assertEquals(listOf("notes.gpg"), mixed.encrypted.map { (it as app.bundle.ShareFileRef).filename })
        // When every file is an OpenPGP message the result is DecryptFiles; a plain file sent
        // alone as a batch gives ComposeBundle.
        assertTrue(sendMany(message, second) is DecryptFiles)
        assertTrue(sendMany(plain) is ComposeBundle)
    }

    @Test
    fun aViewedClearSignedFileIsVerifiedInline() {
        Robolectric.setupContentProvider(FileProvider::class.java, "com.zaldavia.android.fileprovider")
        val signed = "-----BEGIN PGP SIGNED MESSAGE-----\nHash: SHA256\n\nhi\n-----BEGIN PGP SIGNATURE-----\n\niQ\n-----END PGP SIGNATURE-----\n"
        val uri = file("note.txt.asc", signed.toByteArray())
        // A viewed clear-signed file is verified as text from its trimmed contents, not as a file
        // with a detached signature.
        assertEquals(VerifyText(signed.trim()), resolve(Intent(Intent.ACTION_VIEW, uri)))
    }

    @Test
    fun theShareSheetAndTextSelectionOpenTheirActivitiesWithWhatWasShared() {
        Robolectric.setupContentProvider(FileProvider::class.java, "com.zaldavia.android.fileprovider")
        // Lists the class names of the activities that the manifest resolves for the intent.
        fun handler(intent: Intent) = app.packageManager.queryIntentActivities(intent, 0).map { it.activityInfo.name }
        val share = sendText("-----BEGIN PGP MESSAGE-----\n\nhQEMA\n-----END PGP MESSAGE-----")
        // Only membership is checked, since other activities may also accept shared text; text
        // selection must reach exactly one activity.
        assertTrue("com.zaldavia.android.ui.share.ShareTargetActivity" in handler(share))
        val select = Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain").putExtra(Intent.EXTRA_PROCESS_TEXT, "hi")
        assertEquals(listOf("com.zaldavia.android.ui.share.ProcessTextActivity"), handler(select))

        // resolveSharedContent describes the content instead of choosing an action; shared text
        // keeps its original form, untrimmed.
        assertEquals(PgpText(share.getStringExtra(Intent.EXTRA_TEXT)!!, true, false), IncomingContentParser.resolveSharedContent(share, app.contentResolver))
        val sig = file("photo.jpg.sig", "-----BEGIN PGP SIGNATURE-----\n\niQ\n-----END PGP SIGNATURE-----\n".toByteArray())
        val shared = IncomingContentParser.resolveSharedContent(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, sig), app.contentResolver) as PgpFile
        assertEquals("photo.jpg.sig", shared.filename)
        // An armored signature file is flagged as a detached signature only, not as a message or a
        // key.
        assertTrue(shared.looksLikeDetachedSignature && !shared.looksLikePgpMessage && !shared.looksLikePgpKey)
        // A share with neither text nor stream resolves to EmptyInput.
        assertEquals(EmptyInput, IncomingContentParser.resolveSharedContent(Intent(Intent.ACTION_SEND), app.contentResolver))
    }
}
