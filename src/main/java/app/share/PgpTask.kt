/*
 * Runs one background step as a suspend function over a CoroutineScope, and the integer kind given
 * at construction picks which one: quick-encrypting a shared file, save toasts, starting follow
 * coroutines, writing and unpacking decrypted data, signing and verifying, FileProvider export,
 * subkey location and health, extracting private keys for card slots, reading one pairing frame,
 * wiping app data, and resetting screen state. The secondary constructors spread their arguments
 * over the untyped fields label, subject, source and payload, and invoke casts them back by kind,
 * so a constructor and its kind must agree or a ClassCastException follows. State shared between
 * calls lives only in the objects passed in, such as the pairing channel's sets guarded by its
 * lock.
 */
package app.share

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.Toast

import androidx.core.content.FileProvider

import card.CardSlot
import card.CardSlotKey

import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.pair.AnswerMessage
import com.zaldavia.android.pair.ClosedMessage
import com.zaldavia.android.pair.InfoMessage
import com.zaldavia.android.pair.ItemMessage
import com.zaldavia.android.pair.OfferItem
import com.zaldavia.android.pair.OfferMessage
import com.zaldavia.android.pair.PairAnswer
import com.zaldavia.android.pair.PairBytes
import com.zaldavia.android.pair.PairChannel
import com.zaldavia.android.pair.PairDigest
import app.pairing.PairInfo
import com.zaldavia.android.pair.PairOffer
import app.pairing.PairResult
import com.zaldavia.android.pair.ResultMessage

import core.AppContext

import crypto.FileNames
import app.pgp.KeyLocation
import app.pgp.KeyRingParser
import app.pgp.MissingKeyException
import app.pgp.PassphraseDecryptorProvider
import crypto.PassphraseRequiredException
import crypto.PublicKeyDecoder
import crypto.SubkeyInspector
import crypto.VerifyFailure
import crypto.WrongPassphraseException

import decrypt.DecryptViewModel
import decrypt.DecryptedOutput
import app.decrypt2.EncryptUiState

import files.FileUtils

import host.ScreenHost

import keydetail.KeyDetailViewModel
import app.keydetail.SubkeyDisplayInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

import lists.ListController

import mime.MessageFiles

import observe.ObservableValue

import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider
import org.bouncycastle.util.encoders.Hex

import pager.PagerController

import res.Texts

import saving.SaveFailed
import saving.SaveRequest
import saving.SaveResult
import saving.SaveSucceeded
import saving.SaveToasts

import screens.ScreenState
import screens.ScreenStates
import screens.ScreenViewModel

import wipe.DataWiper
import wipe.WipeRequest

import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

import kotlin.math.min

/**
 * Background steps for the share, decrypt, key detail, pairing and settings screens;
 * [kind] picks the step and the other fields hold its inputs.
 */
class PgpTask private constructor(
    val kind: Int,
    val label: Any?,
    val subject: Any?,
    val source: Any?,
    val payload: Any?,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Puts the view model in label and the URI in source, the layout that kinds 5 and 6 read back.
     */
    constructor(uri: Uri, viewModel: DecryptViewModel, subject: Any?, payload: Any?, kind: Int) :
            this(kind, viewModel, subject, uri, payload)

    /**
     * Always kind 7: yields a content URI for file, or, when file is null, writes bytes into a
     * cache export file named after name.
     */
    constructor(file: File?, context: Context, name: String?, bytes: ByteArray?) :
            this(7, name, file, context, bytes)

    /**
     * Puts an observable into payload; kind 10 reads it as progress text and the default branch
     * reads it as screen state.
     */
    constructor(label: Any?, subject: Any?, source: Any?, state: ObservableValue<*>, kind: Int) :
            this(kind, label, subject, source, state)

    constructor(subject: Any?, source: Any?, payload: Any?, label: String?, kind: Int) :
            this(kind, label, subject, source, payload)

    /**
     * Same as the constructor above it, with label left null.
     */
    constructor(subject: Any?, source: Any?, payload: Any?, kind: Int) :
            this(kind, null, subject, source, payload)

    /**
     * Kind 0: fileName goes to label, displayName to subject, the shared URI to source and the
     * request to payload.
     */
    constructor(fileName: String, uri: Uri, request: QuickEncryptRequest, displayName: String?) :
            this(0, fileName, displayName, uri, request)

    /**
     * Kind 4: writes bytes that are already decrypted to a file and reports progress through the
     * view model.
     */
    constructor(fileName: String, viewModel: DecryptViewModel, data: ByteArray) :
            this(4, fileName, null, viewModel, data)

    /** Writes the pending-wipe flag, then wipes; the wipe goes on even when the flag fails. */
    private fun wipeAppData() {
        // Only kind 11 reaches here, with a Context in source.
        val context = source as Context
        val flagWritten = runCatching {
            val filesDir = context.filesDir
            if (!filesDir.exists()) {
                filesDir.mkdirs()
            }
            // A single byte is enough, because only the file's presence marks the wipe as pending.
            FileOutputStream(File(filesDir, "wipe_pending")).use { stream ->
                stream.write(1)
                stream.flush()
                // sync asks the system to push the byte to storage before wiping starts; a failed
                // sync is ignored and the write still counts as done.
                runCatching { stream.fd.sync() }
            }
        }
        if (flagWritten.isFailure) {
            Log.w("AppLock", "Wipe flag not written; wiping anyway")
        }
        // A null request skips the wipe itself, and any failure inside the wiper is swallowed.
        val request = subject as WipeRequest?
        if (request != null) {
            val wiper = payload as DataWiper
            runCatching { wiper.wipe(request) }
        }
    }

    /**
     * The casts below are unchecked: each branch relies on the field types that its constructor
     * set.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            // Encrypts the shared stream into a new output file in the "quick" area and returns
            // that File, closing both streams even when encryption throws.
            0 -> {
                val file = FileUtils.outputFile(AppContext.get(), label as String, "quick")
                val stream = AppContext.get().contentResolver.openInputStream(source as Uri)
                    ?: throw IOException(AppContext.get().getString(R.string.share_target_error_open_shared_file))
                val request = payload as QuickEncryptRequest
                val displayName = subject as String?
                stream.use { input ->
                    BufferedOutputStream(FileOutputStream(file), 8192).use { output ->
                        KeyRingParser.encrypt(
                            input, output, request.recipients, null, null, displayName, false,
                            password = request.password
                        )
                    }
                }
                file
            }
            // Shows a long toast naming the file on success or failure, unless SaveToasts reports
            // the request id as handled; other result types show nothing.
            1 -> {
                val fileName = label as String
                val context = payload as Context
                if (!SaveToasts.isHandled((subject as SaveRequest).id)) {
                    val result = source as SaveResult
                    val message = if (result is SaveSucceeded) {
                        context.getString(R.string.save_toast_saved_format, fileName)
                    } else if (result is SaveFailed) {
                        context.getString(R.string.save_toast_failed_format, fileName)
                    } else {
                        null
                    }
                    if (message != null) {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                    }
                }
                Unit
            }
            // Runs the callback with null first, then shows the label text as a toast unless the
            // request id was already handled.
            2 -> {
                (subject as (Any?) -> Unit).invoke(null)
                if (!SaveToasts.isHandled((source as SaveRequest).id)) {
                    Toast.makeText(payload as Context, label as String, Toast.LENGTH_LONG).show()
                }
                Unit
            }
            3 -> {
                val host = subject as ScreenHost
                val listController = source as ListController
                // UNDISPATCHED runs each follow on the current thread up to its first suspension
                // before the next line; invoke returns Unit without waiting, and both coroutines
                // remain children of scope.
                scope.launch(start = CoroutineStart.UNDISPATCHED) { listController.follow(host) }
                val pagerController = payload as PagerController
                scope.launch(start = CoroutineStart.UNDISPATCHED) { pagerController.follow(host) }
                Unit
            }
            4 -> {
                val fileName = label as String
                val viewModel = source as DecryptViewModel
                val uiState = viewModel.uiState
                val data = payload as ByteArray
                // Any failure while writing or unpacking makes this kind return null instead of
                // throwing.
                runCatching {
                    val file = FileUtils.outputFile(AppContext.get(), fileName, "decrypt")
                    BufferedOutputStream(FileOutputStream(file), 8192).use { output ->
                        var offset = 0
                        while (offset < data.size) {
                            // Writes in pieces of at most 262144 bytes, so 600000 bytes go out as
                            // 262144, 262144 and 75712.
                            val chunk = min(262144, data.size - offset)
                            output.write(data, offset, chunk)
                            offset += chunk
                            // processedBytes advances after each piece, so the UI sees progress
                            // during long writes.
                            uiState.value = uiState.value.copy(processedBytes = offset.toLong())
                        }
                    }
                    if (!MessageFiles.isMessage(file)) {
                        // Progress counts writing and unpacking, so a plain file ends at twice its size.
                        uiState.value = uiState.value.copy(processedBytes = data.size.toLong() * 2)
                        DecryptedOutput(file, null)
                    } else {
                        // Attachments go into a sibling "attachments" folder; the callback reports
                        // data.size plus unpacked bytes, so progress goes on from where writing
                        // ended.
                        val attachmentsDir = File(file.parentFile, "attachments")
                        attachmentsDir.mkdirs()
                        val message = MessageFiles.extractAttachments(file, attachmentsDir) { processed: Long ->
                            viewModel.uiState.value =
                                viewModel.uiState.value.copy(processedBytes = data.size + processed)
                        }
                        // When a message was extracted, the raw file is deleted (a failed delete
                        // is ignored) and only the message is returned.
                        if (message != null) {
                            runCatching { file.delete() }
                            DecryptedOutput(null, message)
                        } else {
                            DecryptedOutput(file, null)
                        }
                    }
                }.getOrNull()
            }
            // Signs the content behind the URI with the secret ring and returns the engine's
            // result; an unreadable URI throws MissingKeyException.
            5 -> {
                val stream = AppContext.get().contentResolver.openInputStream(source as Uri)
                if (stream == null) {
                    val message = AppContext.get().getString(R.string.sign_verify_error_file_unreadable)
                    throw MissingKeyException("Signing failed: $message")
                }
                val viewModel = label as DecryptViewModel
                val secretKeyRing = subject as PGPSecretKeyRing
                val state = payload as EncryptUiState
                stream.use {
                    // An empty passphrase is passed as null.
                    viewModel.signingEngine.sign(it, secretKeyRing, state.passphrase.ifEmpty { null }, state.signMode)
                }
            }
            // Verifies a detached signature against the given public rings; unlike signing, an
            // unreadable file yields a VerifyFailure value rather than an exception.
            6 -> {
                val stream = AppContext.get().contentResolver.openInputStream(source as Uri)
                if (stream != null) {
                    val viewModel = label as DecryptViewModel
                    val signature = subject as ByteArray
                    val publicKeyRings = payload as List<PGPPublicKeyRing>
                    stream.use { viewModel.verifyingEngine.verifyDetached(signature, it, publicKeyRings) }
                } else {
                    val message = AppContext.get().getString(R.string.sign_verify_error_file_unreadable)
                    VerifyFailure(message, null, null, null, null, null)
                }
            }
            // The FileProvider authority is the package name plus ".fileprovider", and it has to
            // match the provider declared for the app.
            7 -> {
                val context = source as Context
                val file = subject as File?
                if (file != null) {
                    FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
                } else {
                    val exportDir = File(context.cacheDir, "exports")
                    exportDir.mkdirs()
                    // A name that sanitizes to null falls back to "decrypted_output".
                    val safeName = FileNames.sanitize(label as String?) ?: "decrypted_output"
                    val target = File(exportDir, safeName)
                    // Comparing canonical paths rejects any name that resolves outside exportDir
                    // or into a subfolder of it, for example through "..".
                    if (target.canonicalFile.parentFile != exportDir.canonicalFile) {
                        throw IllegalArgumentException("unsafe output name")
                    }
                    // Null bytes produce an empty file, not an error.
                    val bytes = payload as ByteArray?
                    target.writeBytes(bytes ?: ByteArray(0))
                    FileProvider.getUriForFile(context, context.packageName + ".fileprovider", target)
                }
            }
            // Returns a new list of the given subkeys, each copied with its card location and
            // health.
            8 -> {
                val viewModel = source as KeyDetailViewModel
                val key = subject as PGPKeyEntity
                // If the public bytes cannot be read, every subkey gets null health.
                val publicBytes = runCatching { viewModel.repository.publicKeyBytes(key.fingerprint) }.getOrNull()
                var locations: Map<String, KeyLocation> = emptyMap()
                if (key.isKeyPair) {
                    val repository = viewModel.repository
                    val fingerprint = key.fingerprint
                    // Locations come only from the secret data of key pairs; a failed lookup
                    // leaves the map empty, so key-pair subkeys fall to NOT_PRESENT below.
                    locations = runCatching {
                        SubkeyInspector.locationsOf(repository.secretStore.secretKeyData(fingerprint))
                    }.getOrDefault(emptyMap())
                }
                // Missing slot fingerprints are dropped before the set is built.
                val cardFingerprints = listOfNotNull(
                    key.cardSigFingerprint, key.cardDecFingerprint, key.cardAuthFingerprint
                ).toSet()
                val subkeys = payload as List<SubkeyDisplayInfo>
                val keyPair = key.isKeyPair
                val cardBacked = key.isCardBacked
                val now = System.currentTimeMillis()
                val decoded = if (publicBytes != null) {
                    runCatching { PublicKeyDecoder.decode(publicBytes) }.getOrNull()
                } else {
                    null
                }
                subkeys.map { subkey ->
                    val health = if (publicBytes != null) {
                        runCatching {
                            SubkeyInspector.healthOf(publicBytes, decoded, subkey.fingerprint, now)
                        }.getOrNull()
                    } else {
                        null
                    }
                    val normalized = SubkeyInspector.normalizeFingerprint(subkey.fingerprint)
                    // Slot fingerprints are normalized the same way as the subkey's, and empty
                    // results are dropped, so blank slots match nothing.
                    val cardSet = cardFingerprints
                        .map { SubkeyInspector.normalizeFingerprint(it) }
                        .filter { it.length > 0 }
                        .toSet()
                    // A card-backed key with no per-slot fingerprints counts every subkey as on the card.
                    val location = if (cardBacked && (cardSet.isEmpty() || cardSet.contains(normalized))) {
                        KeyLocation.ON_CARD
                    } else if (!keyPair) {
                        if (cardBacked) KeyLocation.NOT_PRESENT else null
                    } else {
                        locations[normalized] ?: KeyLocation.NOT_PRESENT
                    }
                    subkey.copy(smartCardLocation = location, healthStatus = health)
                }
            }
            // Extracts one private key per card slot and returns them with the public ring as a
            // Pair; the list follows the map's iteration order.
            9 -> {
                val repository = (subject as KeyDetailViewModel).repository
                val key = source as PGPKeyEntity
                // A missing secret or public ring throws IllegalStateException with the
                // move-to-card failure text.
                val secretKeyRing = repository.secretKeyRing(key.fingerprint)
                    ?: throw IllegalStateException(AppContext.get().getString(R.string.move_to_card_failed))
                val publicKeyRing = repository.publicKeyRing(key.fingerprint)
                    ?: throw IllegalStateException(AppContext.get().getString(R.string.move_to_card_failed))
                val slotFingerprints = payload as Map<CardSlot, String>
                val passphrase = label as String?
                val slotKeys = ArrayList<CardSlotKey>(slotFingerprints.size)
                for ((slot, fingerprint) in slotFingerprints) {
                    // first throws NoSuchElementException when no secret key has that fingerprint;
                    // the hex comparison ignores case.
                    val secretKey = secretKeyRing.secretKeys.asSequence().first {
                        Hex.toHexString(it.publicKey.fingerprint).equals(fingerprint, ignoreCase = true)
                    }
                    val privateKey = try {
                        // An empty passphrase becomes null chars, the same as no passphrase.
                        val chars = passphrase?.takeIf { it.isNotEmpty() }?.toCharArray()
                        FileUtils.checkS2k(secretKey.s2K)
                        val provider = BcPGPDigestCalculatorProvider()
                        val decryptor = BcPBESecretKeyDecryptorBuilder(provider).build(chars)
                        secretKey.extractPrivateKey(PassphraseDecryptorProvider(decryptor, chars, provider))
                    } catch (e: PGPException) {
                        if (secretKey.s2KUsage == 0) {
                            throw e
                        }
                        if (!passphrase.isNullOrEmpty()) {
                            throw WrongPassphraseException()
                        }
                        throw PassphraseRequiredException()
                    } ?: throw IllegalStateException(AppContext.get().getString(R.string.move_to_card_failed))
                    slotKeys.add(CardSlotKey(slot, secretKey.publicKey, privateKey))
                }
                Pair(slotKeys, publicKeyRing)
            }
            // Reads exactly one frame and turns it into a message, checking it against the
            // channel's offer and acceptance state, which is read and changed only under
            // channel.lock.
            10 -> {
                val channel = label as PairChannel
                val expectedItems = subject as Map<Int, Long>
                val offerItems = source as ConcurrentHashMap<Int, OfferItem>
                val progress = payload as ObservableValue<String?>
                val (frameType, body) = channel.readFrame()
                // Frame types: 1 info, 16 offer, 17 answer, 48 result, 32 item header, 63 close.
                when (frameType.toInt()) {
                    1 -> InfoMessage(channel.decode(body, PairInfo::fromJson))
                    16 -> {
                        val offer = channel.decode(body, PairOffer::fromJson)
                        // An offer must hold between 1 and 1000 items, each with a size from 0
                        // through 67108864, and no repeated ids.
                        if (offer.items.isNotEmpty() && offer.items.size <= 1000) {
                            for (item in offer.items) {
                                // Each offered item is at most 64 MiB.
                                if (0L > item.size || item.size >= 67108865L) {
                                    channel.fail("bad offer")
                                }
                            }
                            if (offer.items.map { it.id }.toSet().size == offer.items.size) {
                                var secondOffer = true
                                // The offer is recorded only when no incoming offer is open and
                                // nothing has been accepted yet; the check happens under the lock,
                                // and the failure is reported after it is released.
                                synchronized(channel.lock) {
                                    if (channel.incomingOfferIds == null && channel.incomingAccepted.isEmpty()) {
                                        channel.incomingOfferIds = offer.items.map { it.id }.toSet()
                                        secondOffer = false
                                    }
                                }
                                if (secondOffer) {
                                    channel.fail("a second offer while the first is still open")
                                }
                                return OfferMessage(offer)
                            }
                        }
                        channel.fail("bad offer")
                    }
                    17 -> {
                        // An answer must accept only ids from the open outgoing offer, with no
                        // repeats.
                        val answer = channel.decode(body, PairAnswer::fromJson)
                        var fits = true
                        synchronized(channel.lock) {
                            val offered = channel.outgoingOfferIds
                            if (offered != null && offered.containsAll(answer.acceptedIds) &&
                                answer.acceptedIds.toSet().size == answer.acceptedIds.size
                            ) {
                                // Clearing the outgoing offer makes any later answer fail the
                                // check, and the accepted ids then wait for results.
                                channel.outgoingOfferIds = null
                                channel.awaitingResults.addAll(answer.acceptedIds)
                            } else {
                                fits = false
                            }
                        }
                        if (!fits) {
                            channel.fail("an answer that does not fit the offer")
                        }
                        AnswerMessage(answer)
                    }
                    48 -> {
                        val result = channel.decode(body, PairResult::fromJson)
                        // Each result removes its id, so a second result for the same id fails.
                        val removed = synchronized(channel.lock) {
                            channel.awaitingResults.remove(result.id)
                        }
                        if (!removed) {
                            channel.fail("a result for an item that was not accepted")
                        }
                        ResultMessage(result)
                    }
                    63 -> {
                        channel.close()
                        ClosedMessage
                    }
                    32 -> {
                        // Header: 4-byte item id, then the 8-byte announced size.
                        if (body.size != 12) {
                            channel.fail("bad item header")
                        }
                        val itemId = PairChannel.readItemId(body)
                        // Reads the 8 size bytes big-endian: 00 00 00 00 00 00 01 00 gives 256.
                        var announced = 0L
                        for (b in body.copyOfRange(4, 12)) {
                            announced = (announced shl 8) or (b.toLong() and 0xffL)
                        }
                        // Removing the id means the same item arriving a second time fails here.
                        val accepted = synchronized(channel.lock) {
                            channel.expectedItemIds.remove(itemId)
                        }
                        if (!accepted) {
                            channel.fail("an item that was not accepted, or one that came twice")
                        }
                        val expectedSize = expectedItems[itemId] ?: channel.fail("an item that was not accepted")
                        // The announced size must equal the offered size and stay within the cap,
                        // which also lets it fit in an Int.
                        if (announced != expectedSize || announced > 67108864L) {
                            channel.fail("item size does not match the offer")
                        }
                        val size = announced.toInt()
                        val buffer = ByteArrayOutputStream(size)
                        // Reads pieces for this item until its digest arrives; a piece shorter
                        // than 4 bytes or tagged with another id leaves the loop and is reported
                        // as out of order.
                        while (true) {
                            val (pieceType, piece) = channel.readFrame()
                            if (piece.size < 4 || PairChannel.readItemId(piece) != itemId) {
                                break
                            }
                            // 33 carries a chunk, 34 ends the item with its 32-byte digest.
                            if (pieceType.toInt() == 33) {
                                // Rejects overflow before writing: with size 100 and 90 bytes
                                // buffered, a piece of 4 plus 20 bytes would reach 110.
                                if (buffer.size() + piece.size - 4 > size) {
                                    channel.fail("item longer than announced")
                                }
                                buffer.write(piece, 4, piece.size - 4)
                                val written = buffer.size().toLong()
                                val item = offerItems[itemId]
                                if (item != null) {
                                    val total = item.size
                                    // A zero total is skipped to avoid dividing by zero; 512 of
                                    // 2048 bytes shows 25 percent.
                                    if (total > 0L) {
                                        progress.value = Texts.format(
                                            R.string.pair_receiving, item.name, (written * 100 / total).toInt()
                                        )
                                    }
                                }
                                continue
                            }
                            if (pieceType.toInt() != 34) {
                                channel.fail("item pieces out of order")
                            }
                            val bytes = buffer.toByteArray()
                            // The end piece must be 36 bytes (the id plus the digest), and the
                            // buffer must hold exactly the announced size.
                            if (bytes.size == size && piece.size == 36) {
                                // The constant-time comparison checks every byte instead of
                                // stopping at the first difference.
                                if (PairBytes.constantTimeEquals(PairDigest.sha256(bytes), piece.copyOfRange(4, 36))) {
                                    return ItemMessage(itemId, bytes)
                                }
                            }
                            channel.fail("item damaged in transit")
                        }
                        channel.fail("item pieces out of order")
                    }
                    else -> channel.fail("unknown message")
                }
            }
            11 -> wipeAppData()
            // Clears three observables and hides the screen through ScreenStates.
            12 -> {
                (label as ObservableValue<Any?>).value = null
                (subject as ObservableValue<Any?>).value = null
                ScreenStates.setVisible(source as ObservableValue<Boolean>, false)
                (payload as ObservableValue<Any?>).value = null
                Unit
            }
            else -> {
                // Every kind not listed above lands here, and it acts only while confirmation is
                // awaited; the flag is cleared before the subject callback and then the source
                // callback run.
                if ((payload as ObservableValue<ScreenState>).value.awaitingConfirmation) {
                    val uiState = (label as ScreenViewModel).uiState
                    uiState.value = uiState.value.copy(awaitingConfirmation = false)
                    (subject as () -> Unit).invoke()
                    (source as () -> Unit).invoke()
                }
                Unit
            }
        }
    }
}
