/*
 * Turns the Encrypt and Decrypt tabs' state into OpenPGP packets and back with Bouncy Castle. Each
 * public entry point resolves key entities into rings through the app's key repository, builds an
 * optional signer, and hands off to the private encrypt or decrypt engine, which streams 64 KiB
 * buffers from an InputStream to an OutputStream. Encryption nests its layers from the outside in:
 * optional armor, integrity-protected encrypted data, optional ZIP compression, a one-pass
 * signature, the literal data and the trailing signature, then closes them innermost first.
 * Decryption finds the first encrypted-data list and tries each key or password packet until one
 * opens. It then hands the clear stream to PgpSignatures.readMessage and checks integrity after
 * the content has been read. File outputs go under cacheDir/scratch/<kind>, which scratch creates
 * on demand.
 */
package app.decrypt2

import android.content.Context
import android.net.Uri
import app.camera.OfflinePrimaryKeyException
import app.pgp.DecryptResult
import app.pgp.DecryptStreamResult
import app.pgp.KeyNotFoundException
import app.pgp.ParsedMessage
import app.pgp.IncorrectPassphraseException
import app.pgp.PassphraseRequiredException
import app.pgp.PgpSignatures
import app.pgp.PgpSignatureWriter
import app.pgp.SignatureStatus
import app.pgp.VerificationResult
import app.pgp.ui.Attachment
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.crypto.pqc.CompositeSignSuite
import com.zaldavia.android.crypto.pqc.CompositeSignerGate
import com.zaldavia.android.data.PGPKeyEntity
import app.keyring.armoredOutput
import org.bouncycastle.bcpg.ArmoredOutputStream
import org.bouncycastle.bcpg.BCPGOutputStream
import org.bouncycastle.bcpg.CompressionAlgorithmTags
import app.crypto.SignatureHashSettings
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags
import org.bouncycastle.bcpg.sig.KeyFlags
import org.bouncycastle.openpgp.PGPCompressedDataGenerator
import org.bouncycastle.openpgp.PGPEncryptedData
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator
import org.bouncycastle.openpgp.PGPEncryptedDataList
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPLiteralData
import org.bouncycastle.openpgp.PGPLiteralDataGenerator
import org.bouncycastle.openpgp.PGPPBEEncryptedData
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.PGPSignature
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.jcajce.JcaPGPObjectFactory
import org.bouncycastle.openpgp.operator.bc.BcPBEDataDecryptorFactory
import org.bouncycastle.openpgp.operator.bc.BcPBEKeyEncryptionMethodGenerator
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyDataDecryptorFactory
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.security.SecureRandom
import java.util.Base64
import java.util.Date
import java.util.zip.ZipInputStream

/**
 * The OpenPGP work behind the Encrypt and Decrypt tabs ([DecryptViewModel] runs it off the main
 * thread): encrypt to recipients or a password, sign, decrypt and verify text, files, bundles and
 * batches. Keys come from the app's key repository.
 */
internal object PgpOperations {

    /**
     * A getter, so every use reads the repository from the application instance at that moment
     * rather than once when the object is set up.
     */
    private val repository get() = ZaldaViaApp.instance.keyRepository

    // ─── Encrypt ────────────────────────────────────────────────────────────

    /** Encrypts the input text to the selected recipients, signed when signing is on; armored text. */
    fun encryptText(value: EncryptUiState, passphrase: String?, armor: Boolean?): String {
        // Null when signing is off or no signing key is chosen; building it unlocks the key, so a
        // passphrase problem surfaces here before any output is written.
        val signer = signerFor(value, passphrase)
        val out = ByteArrayOutputStream()
        // The literal packet is marked UTF8, so a reader of the decrypted message knows these
        // bytes are text.
        val data = value.inputText.toByteArray(Charsets.UTF_8)
        // Always armored and compressed (the default), encrypted with AES-256 to each recipient's
        // chosen encryption key; no password method is added.
        encrypt(
            ByteArrayInputStream(data), out, value.filename ?: "", recipientRings(value.selectedRecipients),
            null, SymmetricKeyAlgorithmTags.AES_256, signer, true, PGPLiteralData.UTF8,
        )
        // Armored output is plain ASCII, so decoding it as UTF-8 gives the message text unchanged.
        return String(out.toByteArray(), Charsets.UTF_8)
    }

    /** Encrypts the input text with the entered password (no recipients); armored text. */
    fun encryptWithPassword(value: EncryptUiState): String {
        val out = ByteArrayOutputStream()
        // With no recipient rings the password is the only way to open the message; the cipher
        // comes from the state's choice, and the message is never signed.
        encrypt(
            ByteArrayInputStream(value.inputText.toByteArray(Charsets.UTF_8)), out, "", emptyList(),
            value.password.toCharArray(), value.cipher.algorithm, null, true, PGPLiteralData.UTF8,
        )
        return String(out.toByteArray(), Charsets.UTF_8)
    }

    /** Encrypts the selected file (held bytes, else read from [fileUri]) into the scratch folder. */
    fun encryptFile(fileUri: Uri?, value: EncryptUiState, passphrase: String?, fileBytes: ByteArray?): Uri? {
        val signer = signerFor(value, passphrase)
        val name = value.fileName ?: "file"
        val armor = value.asciiArmor
        // The extension follows the armor choice: report.pdf becomes report.pdf.asc when armored
        // and report.pdf.gpg otherwise.
        val target = File(scratch("encrypt"), name + if (armor) ".asc" else ".gpg")
        // Held bytes win over the URI; with neither, fileUri!! throws, so callers must supply one
        // of the two.
        val input = fileBytes?.let { ByteArrayInputStream(it) } ?: openUri(fileUri!!)
        // Without "Compress large files" only inputs of known size up to 16 MiB are compressed.
        val size = fileBytes?.size?.toLong() ?: value.fileSize ?: -1L
        // The size is -1 when it is unknown, which lies outside the range: a 20971520-byte file or
        // an unknown-size stream is compressed only when compress_large_files is true, while a
        // 1000-byte file always is.
        val compress = size in 0..16777216 ||
            ZaldaViaApp.instance.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).getBoolean("compress_large_files", false)
        // use closes both streams whether encryption finishes or throws.
        input.use { stream ->
            target.outputStream().use { out ->
                encrypt(stream, out, name, recipientRings(value.selectedRecipients), null,
                    SymmetricKeyAlgorithmTags.AES_256, signer, armor, PGPLiteralData.BINARY, compress)
            }
        }
        return Uri.fromFile(target)
    }

    /** Encrypts the note and attachments as one MIME message (multipart/mixed) into the scratch folder. */
    fun encryptBundle(value: EncryptUiState, passphrase: String?, totalSize: Long): Uri? {
        val signer = signerFor(value, passphrase)
        val mime = ByteArrayOutputStream()
        // A random 64-bit hex suffix keeps the boundary unlikely to appear in the note text;
        // Base64 bodies contain no '-' characters at all.
        val boundary = "zaldavia-" + java.lang.Long.toHexString(SecureRandom().nextLong())
        // The writer buffers, and the flush before the bytes are taken is what moves the text into
        // mime.
        val w = mime.writer(Charsets.UTF_8)
        w.write("MIME-Version: 1.0\r\nContent-Type: multipart/mixed; boundary=\"$boundary\"\r\n\r\n")
        // The note is the first part, its text inserted as it stands with no encoding.
        w.write("--$boundary\r\nContent-Type: text/plain; charset=utf-8\r\n\r\n${value.bundleText}\r\n")
        for (attachment in value.bundleAttachments) {
            // Each attachment is read fully into memory, so the whole bundle and its Base64 copy
            // sit in memory before encryption starts.
            val bytes = attachment.openStream().use { it.readBytes() }
            w.write("--$boundary\r\nContent-Type: ${attachment.contentType}\r\n")
            w.write("Content-Disposition: attachment; filename=\"${attachment.name ?: "file"}\"\r\n")
            w.write("Content-Transfer-Encoding: base64\r\n\r\n")
            // The MIME encoder breaks lines at 76 characters with CRLF, as mail readers expect.
            w.write(Base64.getMimeEncoder().encodeToString(bytes))
            w.write("\r\n")
        }
        // The boundary with two trailing dashes closes the multipart body.
        w.write("--$boundary--\r\n")
        w.flush()
        // A fixed name, so a later bundle overwrites an earlier one in the scratch folder.
        val target = File(scratch("encrypt"), "bundle.eml.asc")
        target.outputStream().use { out ->
            encrypt(ByteArrayInputStream(mime.toByteArray()), out, "bundle.eml", recipientRings(value.selectedRecipients),
                null, SymmetricKeyAlgorithmTags.AES_256, signer, true, PGPLiteralData.BINARY)
        }
        return Uri.fromFile(target)
    }

    /**
     * Encrypts each attachment on its own into [outputDir] under its output name, signed by [signer]
     * (unlocked with [passphrase]) when one is given, calling [onItemDone] after each; stops when
     * [isCancelled] says so.
     */
    fun encryptBatch(
        isCancelled: () -> Boolean,
        onItemDone: (Int) -> Unit,
        outputDir: File,
        recipients: List<PGPKeyEntity>,
        passphrase: String?,
        attachments: List<Attachment>,
        outputNames: List<String>,
        signer: PGPKeyEntity?,
    ): Any? {
        // Creates the folder and any missing parents; existing files with the same output names
        // are overwritten.
        outputDir.mkdirs()
        // Resolved once for the whole batch; a recipient without a public ring throws
        // KeyNotFoundException before any file is written.
        val rings = recipientRings(recipients)
        for ((index, attachment) in attachments.withIndex()) {
            // Cancellation is checked only between items, so the item in progress finishes; null
            // tells the caller the batch stopped, Unit that it completed.
            if (isCancelled()) return null
            // outputNames is indexed in step with attachments and must be at least as long. A
            // fresh signer is built for every item, because each writer's hashing state serves one
            // message.
            attachment.openStream().use { input ->
                File(outputDir, outputNames[index]).outputStream().use { out ->
                    encrypt(input, out, attachment.name ?: "file", rings, null, SymmetricKeyAlgorithmTags.AES_256,
                        signer?.let { signerOf(it, null, passphrase) }, false, PGPLiteralData.BINARY)
                }
            }
            // Reported only after both streams have closed, so the output file is complete when
            // the caller hears of it.
            onItemDone(index)
        }
        return Unit
    }

    // ─── Sign ───────────────────────────────────────────────────────────────

    /** Clear-signs the input text with [ring]'s signing key. */
    fun signText(value: EncryptUiState, ring: PGPSecretKeyRing?, passphrase: String?): String {
        // A null ring throws KeyNotFoundException; a selected key id that the ring holds wins over
        // the first signing-capable key.
        val secretKey = signingKey(ring ?: throw KeyNotFoundException(), value.selectedSigningKeyId)
        // The passphrase argument takes priority; an empty typed passphrase becomes null.
        val privateKey = PgpSignatures.extractPrivateKey(secretKey, passphrase ?: value.signPassphrase.ifEmpty { null })
        // The hash chosen in the settings (SHA-256 unless SHA-512 was picked).
        val hash = SignatureHashSettings.current()
        val writer = PgpSignatureWriter(
            BcPGPContentSignerBuilder(secretKey.publicKey.algorithm, hash), secretKey.publicKey,
        )
        // The signature is a canonical-text signature, so its hash covers the normalised lines
        // built below rather than the raw input.
        writer.initSign(PGPSignature.CANONICAL_TEXT_DOCUMENT, privateKey)
        // Line ends are normalised to LF first, so CRLF and LF input split the same way: "a \r\nb"
        // gives ["a ", "b"].
        val lines = value.inputText.replace("\r\n", "\n").split("\n")
        // The signed form drops trailing spaces and tabs and joins with CRLF: ["a ", "b"] becomes
        // "a\r\nb", with no CRLF after the last line.
        val signed = lines.joinToString("\r\n") { it.trimEnd(' ', '\t') }.toByteArray(Charsets.UTF_8)
        writer.updateSignature(signed.size, signed)
        val out = ByteArrayOutputStream()
        val armored = armoredOutput(out)
        // Starts the cleartext part with a Hash header for the chosen algorithm, so verifiers know
        // which hash to compute.
        armored.beginClearText(hash)
        // The displayed text keeps its trailing whitespace and gets a final CRLF, unlike the
        // signed form.
        armored.write((lines.joinToString("\r\n") + "\r\n").toByteArray(Charsets.UTF_8))
        armored.endClearText()
        // Written after endClearText, so the signature packet lands in the armored signature
        // block.
        writer.sign().encode(BCPGOutputStream(armored))
        // Closing the armored stream writes the armor footer; out itself needs no close.
        armored.close()
        return String(out.toByteArray(), Charsets.UTF_8)
    }

    /** A detached signature over the file behind [dataUri], armored or binary. */
    fun signFile(
        fileName: String?,
        dataUri: Uri,
        fileSize: Long,
        recipients: List<PGPKeyEntity>,
        secretRing: PGPSecretKeyRing,
        passphrase: String,
        outputName: String,
        comment: String,
        signingKeyId: Long?,
        headers: Map<String, String>,
        extraRecipients: List<PGPKeyEntity>,
        compositeSuite: CompositeSignSuite?,
        pqcPrivateKey: ByteArray?,
        pqcPublicKey: ByteArray?,
        armor: Boolean,
    ): Any? {
        // The key is chosen as in signText: the given key id if the ring holds it, else the first
        // key flagged for signing.
        val secretKey = signingKey(secretRing, signingKeyId)
        val writer = PgpSignatureWriter(
            BcPGPContentSignerBuilder(secretKey.publicKey.algorithm, SignatureHashSettings.current()), secretKey.publicKey,
        )
        // A binary-document signature, so the file bytes are hashed exactly as read, with no
        // line-ending handling.
        writer.initSign(PGPSignature.BINARY_DOCUMENT, PgpSignatures.extractPrivateKey(secretKey, passphrase.ifEmpty { null }))
        openUri(dataUri).use { input ->
            val buffer = ByteArray(65536)
            // Streams the file in 64 KiB reads, so files of any size are signed without being
            // loaded whole.
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                writer.updateSignature(read, buffer)
            }
        }
        val out = ByteArrayOutputStream()
        // Armored output carries the comment header when one is given, plus each extra header;
        // binary output has neither.
        if (armor) {
            val armored = armoredOutput(out)
            if (comment.isNotEmpty()) armored.addHeader(ArmoredOutputStream.COMMENT_HDR, comment)
            for ((key, header) in headers) armored.addHeader(key, header)
            writer.sign().encode(BCPGOutputStream(armored))
            armored.close()
        } else {
            writer.sign().encode(BCPGOutputStream(out))
        }
        // Returns the signature bytes themselves; the caller decides where they go.
        return out.toByteArray()
    }

    /** Typed text a detached signature is to cover, as the scratch file the signing reads. */
    fun textToSign(text: String): Uri =
        Uri.fromFile(File(scratch("sign"), "text.txt").apply { writeText(text) })

    // ─── Decrypt and verify ─────────────────────────────────────────────────

    /** Decrypts the armored input text with the first of [keys] it is encrypted to. */
    suspend fun decryptText(value: DecryptUiState, keys: List<PGPKeyEntity>): DecryptResult =
        decryptBytes(value, value.inputText.toByteArray(Charsets.UTF_8), keys)

    /** Decrypts a message (armored or binary) with the first of [keys] it is encrypted to, or the password. */
    suspend fun decryptBytes(value: DecryptUiState, bytes: ByteArray, keys: List<PGPKeyEntity>): DecryptResult {
        val out = ByteArrayOutputStream()
        // Takes apart the engine's parsed message and the id of the key that opened it, which
        // stays null when a password did.
        val (parsed, keyId) = decrypt(ByteArrayInputStream(bytes), out, keys, value.passphrase.ifEmpty { null })
        // The plaintext is kept both as raw bytes and as a UTF-8 string; binary content gives a
        // garbled string but intact data.
        val data = out.toByteArray()
        return DecryptResult(
            plaintext = String(data, Charsets.UTF_8),
            data = data,
            signatureVerified = parsed.status == SignatureStatus.VERIFIED,
            signerKeyID = parsed.signerKeyId,
            filename = parsed.fileName,
            hasSignature = parsed.signed,
            signatureKeyIDRaw = parsed.firstSignatureKeyId,
            decryptingKeyIdRaw = keyId,
            signerStatus = parsed.status,
            signingKeyFingerprint = parsed.signerFingerprint,
            signerPrimaryFingerprint = parsed.primaryFingerprint,
        )
    }

    /** Decrypts the file behind [uri] into the scratch folder. */
    suspend fun decryptUri(value: DecryptUiState, uri: Uri, keys: List<PGPKeyEntity>): DecryptStreamResult {
        // Decrypts straight into the scratch file, so the plaintext never sits whole in memory.
        val target = decryptTarget(value)
        val (parsed, keyId) = openUri(uri).use { input ->
            target.outputStream().use { out -> decrypt(input, out, keys, value.passphrase.ifEmpty { null }) }
        }
        return DecryptStreamResult(
            bytesWritten = parsed.byteCount,
            filename = parsed.fileName,
            signatureVerified = parsed.status == SignatureStatus.VERIFIED,
            signerKeyID = parsed.signerKeyId,
            hasSignature = parsed.signed,
            signatureKeyIDRaw = parsed.firstSignatureKeyId,
            signerStatus = parsed.status,
            signingKeyFingerprint = parsed.signerFingerprint,
            signerPrimaryFingerprint = parsed.primaryFingerprint,
            decryptingKeyIdRaw = keyId,
        )
    }

    /** Where [decryptUri] writes the decrypted file: the scratch folder, under the input's name without its extension. */
    fun decryptTarget(value: DecryptUiState): File =
        File(scratch("decrypt"), DecryptViewModel.stripPgpExtension(value.fileName ?: "") ?: "decrypted")

    /** The encrypted entries (.gpg, .pgp, .asc) of the selected ZIP file, taken out into the scratch folder. */
    fun zipPayloads(value: DecryptUiState): List<File> {
        val dir = scratch("zip")
        // Held bytes win over the URI, as in encryptFile.
        val input = value.fileBytes?.let { ByteArrayInputStream(it) } ?: openUri(value.fileUri!!)
        val payloads = ArrayList<File>()
        ZipInputStream(input).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                // Folders, and entries for which stripPgpExtension returns null, are skipped.
                if (entry.isDirectory || DecryptViewModel.stripPgpExtension(entry.name) == null) continue
                // Only the last path segment of the entry name is kept, so a/b/msg.gpg lands as
                // zip/msg.gpg; when two entries share a file name, the later one overwrites the
                // earlier.
                payloads += File(dir, File(entry.name).name).apply { outputStream().use { zip.copyTo(it) } }
            }
        }
        return payloads
    }

    /** Decrypts each batch attachment into the scratch batch folder, marking each item as it goes. */
    suspend fun decryptBatch(
        context: Context,
        batch: BatchState,
        attachments: List<Attachment>,
        keys: List<PGPKeyEntity>,
        passphrase: String?,
        update: ((BatchState) -> BatchState) -> Unit,
    ) {
        // The same folder that scratch("batch") would give: cacheDir/scratch/batch.
        val dir = File(File(context.cacheDir, "scratch"), "batch").apply { mkdirs() }
        // isRunning brackets the loop; exceptions from each item are caught inside the loop, so
        // the closing update is reached.
        update { it.copy(isRunning = true) }
        for ((index, attachment) in attachments.withIndex()) {
            // Pending items run; items waiting for a passphrase run again once one is given.
            val before = batch.items.getOrNull(index)?.status
            // Statuses are read from the batch passed in, not from later updates. With passphrase
            // null a PassphraseItem is skipped; once one is given, both it and pending items run,
            // and done or failed items never do.
            if (before !is PendingItem && !(before is PassphraseItem && passphrase != null)) continue
            // The second attachment without a usable name becomes "decrypted_2"; an unrecognised
            // extension falls back to this name as well.
            val name = DecryptViewModel.stripPgpExtension(attachment.name ?: "") ?: "decrypted_${index + 1}"
            val file = File(dir, name)
            // Passphrase problems park the item as waiting, so a later run with a passphrase
            // retries it; any other exception marks it failed with its message or class name.
            val status: BatchItemStatus = try {
                attachment.openStream().use { input -> file.outputStream().use { out -> decrypt(input, out, keys, passphrase) } }
                BatchItemDone
            } catch (e: PassphraseRequiredException) {
                PassphraseItem
            } catch (e: IncorrectPassphraseException) {
                PassphraseItem
            } catch (e: Exception) {
                FailedResult(e.message ?: e.javaClass.simpleName)
            }
            // Only the item at index changes; all other items are copied through as they are.
            update { state ->
                state.copy(items = state.items.mapIndexed { i, item ->
                    if (i == index) item.copy(outputName = name, outputFile = file, status = status) else item
                })
            }
        }
        update { it.copy(isRunning = false) }
    }

    /** Verifies a clear-signed message against every key in the keyring. */
    suspend fun verifyClearsigned(text: String): VerificationResult =
        PgpSignatures.verifyClearSignedMessage(text, allPublicRings())

    /** Verifies the file behind [uri] against a detached [signature] with every key of the keyring. */
    suspend fun verifyDetached(signature: ByteArray, uri: Uri): VerificationResult {
        // All public rings are gathered before the file is opened.
        val rings = allPublicRings()
        return openUri(uri).use { PgpSignatures.verifyDetachedSignatureStream(signature, it, rings) }
    }

    /** The recipients of the message behind [uri], as a short line for the decrypt screen. */
    fun readHeader(uri: Uri): String? = try {
        openUri(uri).use { input ->
            val factory = JcaPGPObjectFactory(PGPUtil.getDecoderStream(input))
            var obj = factory.nextObject()
            // Skips any packets before the first encrypted-data list; a message without one yields
            // null.
            while (obj != null && obj !is PGPEncryptedDataList) obj = factory.nextObject()
            (obj as? PGPEncryptedDataList)?.encryptedDataObjects?.asSequence()
                ?.map { if (it is PGPPublicKeyEncryptedData) String.format("%016X", it.keyID) else "password" }
                ?.joinToString(", ")
        }
    } catch (e: Exception) {
        // Any read or parse failure gives null, the same as a message that is not encrypted.
        null
    }

    /**
     * Records the keys that Autocrypt ("Dorlelor") headers carry, in the header line itself and in
     * the gossip headers of the decrypted [body]: each "addr=...; keydata=..." becomes the gossip
     * key of that address.
     */
    suspend fun importDorlelor(header: String?, body: String?) {
        // Header lines are taken only from the body's head, everything before the first blank line
        // (CRLF or LF). Folded continuation lines are joined with a space: "X: a;\n  b=c" becomes
        // "X: a; b=c".
        val lines = listOfNotNull(header) + (body?.substringBefore("\r\n\r\n")?.substringBefore("\n\n")
            ?.replace(Regex("\r?\n[ \t]+"), " ")?.lines() ?: emptyList())
        for (line in lines) {
            // Matching is case-insensitive and may occur anywhere in the line.
            if (!line.contains("Dorlelor", ignoreCase = true)) continue
            // Everything after the first colon is split on ';' into lower-cased names and trimmed
            // values: " addr=x; keydata=QUJD=" gives addr to x and keydata to QUJD=. Only the
            // first '=' splits, so Base64 padding survives, and a part without '=' gets an empty
            // value.
            val attributes = line.substringAfter(':').split(';').associate {
                it.substringBefore('=').trim().lowercase() to it.substringAfter('=', "").trim()
            }
            // Lines without an address, or whose keydata is not valid Base64, are skipped.
            val address = attributes["addr"] ?: continue
            val keyData = attributes["keydata"]?.let { runCatching { Base64.getMimeDecoder().decode(it) }.getOrNull() } ?: continue
            // Each matching line calls the update with the current time, so repeated headers for
            // one address update it once per line.
            ZaldaViaApp.instance.dorlelorRepository.updateGossipKey(address, System.currentTimeMillis(), keyData)
        }
    }

    /**
     * Each grader hands straight to CompositeSignerGate, with the certificates paired to their key
     * entities: a detached signature alone, whole inline message bytes, or cleartext-signed text.
     */
    fun gradeDetached(certs: List<Pair<PGPKeyEntity, PGPPublicKeyRing>>, signature: ByteArray) =
        CompositeSignerGate.gradeSignature(signature, certs)

    fun gradeInlineBytes(certs: List<Pair<PGPKeyEntity, PGPPublicKeyRing>>, bytes: ByteArray) =
        CompositeSignerGate.gradeInline(bytes, certs)

    fun gradeCleartext(certs: List<Pair<PGPKeyEntity, PGPPublicKeyRing>>, text: String) =
        CompositeSignerGate.gradeCleartext(text, certs)

    /** Null when the signed file cannot be read. */
    fun gradeDetachedUri(dataUri: Uri?, certs: List<Pair<PGPKeyEntity, PGPPublicKeyRing>>, signature: ByteArray) =
        dataUri?.let { uri ->
            try {
                // A null dataUri also gives null; only an IOException while reading is caught, and
                // other failures propagate.
                openUri(uri).use { stream -> CompositeSignerGate.gradeDetached(stream, signature, certs) }
            } catch (e: java.io.IOException) {
                null
            }
        }

    // ─── Engine ─────────────────────────────────────────────────────────────

    private class Signer(val secretKey: PGPSecretKey, val writer: PgpSignatureWriter)

    private fun signerFor(value: EncryptUiState, passphrase: String?): Signer? {
        val entity = value.signingKey
        /**
         * No signer when signing is switched off, even if a key is chosen.
         */
        if (!value.signMessage || entity == null) return null
        /**
         * The passed passphrase wins over the typed one, which counts only when it is not empty.
         */
        return signerOf(entity, value.selectedSigningKeyId, passphrase ?: value.signPassphrase.ifEmpty { null })
    }

    /** [entity]'s chosen (or first) signing key, unlocked with [passphrase], ready to sign one message. */
    private fun signerOf(entity: PGPKeyEntity, keyId: Long?, passphrase: String?): Signer {
        // Looks up the secret ring by the entity's fingerprint; an entity with only a public key
        // throws KeyNotFoundException.
        val ring = repository.findSecretKeyRing(entity.fingerprint) ?: throw KeyNotFoundException()
        val secretKey = signingKey(ring, keyId)
        val privateKey = PgpSignatures.extractPrivateKey(secretKey, passphrase)
        val writer = PgpSignatureWriter(
            BcPGPContentSignerBuilder(secretKey.publicKey.algorithm, SignatureHashSettings.current()), secretKey.publicKey,
        )
        // Initialised for a binary document, which matches what encrypt feeds it: the raw input
        // bytes.
        writer.initSign(PGPSignature.BINARY_DOCUMENT, privateKey)
        // Keeps the secret key with its writer; the writer holds hashing state, so each Signer
        // serves one message.
        return Signer(secretKey, writer)
    }

    /** The chosen signing (sub)key of [ring], else its first key that can sign. */
    private fun signingKey(ring: PGPSecretKeyRing, keyId: Long?): PGPSecretKey {
        // A key id the ring lacks falls through to the first signing key instead of failing.
        if (keyId != null) ring.getSecretKey(keyId)?.let { return it }
        // Both the key's own signing ability and its flags must allow signing; when no key
        // qualifies, KeyNotFoundException is thrown.
        return ring.secretKeys.asSequence().firstOrNull { it.isSigningKey && canDo(it.publicKey, KeyFlags.SIGN_DATA) }
            ?: throw KeyNotFoundException()
    }

    /**
     * Keeps the recipients' order; any recipient without a public ring aborts the whole call with
     * KeyNotFoundException.
     */
    private fun recipientRings(recipients: List<PGPKeyEntity>): List<PGPPublicKeyRing> =
        recipients.map { repository.findPublicKeyRing(it.fingerprint) ?: throw KeyNotFoundException() }

    /**
     * Keys without a stored public ring are dropped without error.
     */
    private suspend fun allPublicRings(): List<PGPPublicKeyRing> =
        repository.getAllKeys().mapNotNull { repository.findPublicKeyRing(it.fingerprint) }

    /** Whether [key]'s newest binding or self signature grants [flag]; keys without flags go by algorithm. */
    private fun canDo(key: PGPPublicKey, flag: Int): Boolean {
        // Only signatures whose hashed subpackets carry non-zero key flags are considered, and the
        // newest by creation time decides.
        val flags = key.signatures.asSequence()
            .filter { it.hasSubpackets() && it.hashedSubPackets.keyFlags != 0 }
            .maxByOrNull { it.creationTime }?.hashedSubPackets?.keyFlags
        // Without such a signature, signing is allowed only on the primary key, and encryption
        // wherever the algorithm can encrypt, so a flagless subkey may encrypt but never sign.
        if (flags == null) return if (flag == KeyFlags.SIGN_DATA) key.isMasterKey else key.isEncryptionKey
        // Any shared bit counts: ENCRYPT_COMMS or ENCRYPT_STORAGE passed together succeeds when
        // the key has either one.
        return flags and flag != 0
    }

    /** Valid encryption (sub)keys of [ring]: not revoked, not expired (unless Settings allows expired keys), flagged for encryption. */
    private fun encryptionKeys(ring: PGPPublicKeyRing): List<PGPPublicKey> {
        val now = System.currentTimeMillis()
        val allowExpired = ZaldaViaApp.instance.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).getBoolean("allow_expired_keys", false)
        // validSeconds 0 means the key never expires; otherwise a key created at time t with
        // validSeconds 86400 stays usable until t plus 86,400,000 ms.
        val keys = ring.publicKeys.asSequence().filter { key ->
            key.isEncryptionKey && !key.hasRevocation() &&
                (allowExpired || key.validSeconds == 0L || key.creationTime.time + key.validSeconds * 1000 > now) &&
                canDo(key, KeyFlags.ENCRYPT_COMMS or KeyFlags.ENCRYPT_STORAGE)
        }.toList()
        // A ring with no usable encryption key aborts the whole encryption with
        // KeyNotFoundException.
        if (keys.isEmpty()) throw KeyNotFoundException()
        // Only the last qualifying key in the ring's order is used, so a ring with several
        // encryption subkeys adds one method.
        return listOf(keys.last())
    }

    private fun encrypt(
        input: InputStream,
        output: OutputStream,
        fileName: String,
        recipients: List<PGPPublicKeyRing>,
        password: CharArray?,
        cipher: Int,
        signer: Signer?,
        armor: Boolean,
        format: Char,
        compress: Boolean = true,
    ) {
        // Armor wraps the outermost stream, so only target needs the extra close at the end.
        val target = if (armor) armoredOutput(output) else output
        // Integrity protection is always on, and a fresh SecureRandom supplies the session key.
        val generator = PGPEncryptedDataGenerator(
            BcPGPDataEncryptorBuilder(cipher).setWithIntegrityPacket(true).setSecureRandom(SecureRandom()),
        )
        // One public-key method per recipient; with a password added as well, either can open the
        // message.
        for (ring in recipients) for (key in encryptionKeys(ring)) {
            generator.addMethod(BcPublicKeyKeyEncryptionMethodGenerator(key))
        }
        if (password != null) generator.addMethod(BcPBEKeyEncryptionMethodGenerator(password))
        // With a 64 KiB buffer the generator writes partial-length packets, so the total size need
        // not be known up front.
        val encrypted = generator.open(target, ByteArray(65536))
        // Compression sits inside the encryption layer, so what gets encrypted is the compressed
        // data.
        val compressor = if (compress) PGPCompressedDataGenerator(CompressionAlgorithmTags.ZIP) else null
        val compressed = compressor?.open(encrypted) ?: encrypted
        // The one-pass signature header goes before the literal packet, so a reader can hash the
        // content while reading it.
        signer?.writer?.createOnePassSignature()?.encode(compressed)
        val literal = PGPLiteralDataGenerator()
        // The literal packet records fileName, the current time and the format; its own buffer
        // also gives partial-length packets.
        val literalOut = literal.open(compressed, format, fileName, Date(), ByteArray(65536))
        val buffer = ByteArray(65536)
        while (true) {
            val read = input.read(buffer)
            if (read < 0) break
            literalOut.write(buffer, 0, read)
            // The signer hashes exactly the plaintext bytes that go into the literal packet.
            signer?.writer?.updateSignature(read, buffer)
        }
        // The literal packet must end before the signature packet is written, and each layer
        // closes before the one around it, so every packet is finished.
        literal.close()
        signer?.writer?.sign()?.encode(compressed)
        compressor?.close()
        encrypted.close()
        // output itself is left open; the caller closes it.
        if (armor) target.close()
    }

    /**
     * Decrypts [input] into [output] with the first of [keys] the message is encrypted to (a
     * hidden recipient tries each), or the first password packet, that [passphrase] opens; those
     * that refuse it or need one, and keys whose secret is not on this device, are passed over.
     * When none opens, throws the last [IncorrectPassphraseException] or
     * [PassphraseRequiredException], else the first [OfflinePrimaryKeyException], else
     * [KeyNotFoundException] (none of the keys can open it); a [PGPException] when the integrity
     * check fails.
     */
    private suspend fun decrypt(
        input: InputStream,
        output: OutputStream,
        keys: List<PGPKeyEntity>,
        passphrase: String?,
    ): Pair<ParsedMessage, Long?> {
        // getDecoderStream accepts armored or binary input alike.
        val factory = JcaPGPObjectFactory(PGPUtil.getDecoderStream(input))
        var obj = factory.nextObject()
        while (obj != null && obj !is PGPEncryptedDataList) obj = factory.nextObject()
        val list = obj as? PGPEncryptedDataList ?: throw PGPException("not an encrypted OpenPGP message")
        // Only keys with a secret ring on this device are tried.
        val rings = keys.mapNotNull { repository.findSecretKeyRing(it.fingerprint) }
        var opened: PGPEncryptedData? = null
        var clear: InputStream? = null
        var keyId: Long? = null
        // Keeps the refusal to throw if nothing opens the message.
        var refused: Exception? = null
        loop@ for (data in list) {
            when (data) {
                is PGPPublicKeyEncryptedData -> for (ring in rings) {
                    // Key id 0 marks a hidden recipient: every encryption-capable secret key of
                    // each ring is tried in turn.
                    val candidates = if (data.keyID == 0L) {
                        ring.secretKeys.asSequence().filter { it.publicKey.isEncryptionKey }.toList()
                    } else {
                        listOfNotNull(ring.getSecretKey(data.keyID))
                    }
                    for (secretKey in candidates) {
                        // Passphrase errors overwrite refused, so the last one wins; an offline
                        // primary key sets it only when nothing is recorded yet.
                        val privateKey = try {
                            PgpSignatures.extractPrivateKey(secretKey, passphrase)
                        } catch (e: IncorrectPassphraseException) {
                            refused = e
                            continue
                        } catch (e: PassphraseRequiredException) {
                            refused = e
                            continue
                        } catch (e: OfflinePrimaryKeyException) {
                            refused = refused ?: e
                            continue
                        }
                        val stream = try {
                            data.getDataStream(BcPublicKeyDataDecryptorFactory(privateKey))
                        } catch (e: PGPException) {
                            // For a hidden recipient, a key that cannot decrypt the session key is
                            // simply the wrong key, so the next is tried; for a named key the
                            // error is thrown.
                            if (data.keyID == 0L) continue else throw e
                        }
                        opened = data
                        clear = stream
                        keyId = secretKey.keyID
                        // The first success ends the search over the whole packet list.
                        break@loop
                    }
                }
                is PGPPBEEncryptedData -> if (passphrase == null) {
                    // A password packet without a passphrase records the need and moves on to the
                    // next packet.
                    refused = PassphraseRequiredException()
                } else {
                    clear = try {
                        data.getDataStream(BcPBEDataDecryptorFactory(passphrase.toCharArray(), BcPGPDigestCalculatorProvider()))
                    } catch (e: PGPException) {
                        // A wrong password gives a wrong session key, which Bouncy Castle refuses here.
                        refused = IncorrectPassphraseException()
                        continue@loop
                    }
                    opened = data
                    break@loop
                }
            }
        }
        // Throws refused if set, else KeyNotFoundException: one key packet for a key not held
        // locally and no password packet leave refused null.
        val stream = clear ?: throw refused ?: KeyNotFoundException()
        // The plaintext is written to output while the message is parsed, and its signatures are
        // checked against every stored public ring.
        val parsed = PgpSignatures.readMessage(JcaPGPObjectFactory(stream), allPublicRings(), output)
        // Integrity is checked only after all content is read, because the modification detection
        // code follows the data; output already holds the plaintext when this throws.
        if (opened!!.isIntegrityProtected && !opened.verify()) {
            throw PGPException("integrity check failed: the message was changed")
        }
        // Messages with neither a modification detection code nor AEAD are refused.
        if (!opened.isIntegrityProtected && !opened.isAEAD) {
            throw PGPException("the message is not integrity protected")
        }
        return Pair(parsed, keyId)
    }

    /**
     * Called for each use; mkdirs accepts a folder that already exists.
     */
    private fun scratch(kind: String): File =
        File(File(ZaldaViaApp.instance.cacheDir, "scratch"), kind).apply { mkdirs() }

    /**
     * A null stream from the content resolver becomes an IOException naming the URI.
     */
    private fun openUri(uri: Uri): InputStream =
        ZaldaViaApp.instance.contentResolver.openInputStream(uri) ?: throw java.io.IOException("cannot open $uri")
}
