/*
 * Runs one of several small callbacks through a single Function1, choosing the behaviour by the
 * integer label given at construction. Each branch of invoke casts the four stored arguments and
 * the call argument p1 to the types it expects. The card branches select the OpenPGP application,
 * verify PINs, then decrypt or generate keys and assemble a public key block. Other branches turn
 * a Result into UI state, start coroutines for picked URIs or prepared messages, register
 * lifecycle observers, or add list items. A label paired with arguments in another layout fails
 * with ClassCastException on the first cast.
 */
package app.share

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import card.CardAlgorithms
import openpgp.card.DecryptionOutput
import card.GeneratedKey
import openpgp.card.KeySlot
import openpgp.card.OpenPgpCard
import openpgp.card.OpenPgpCardUtil
import openpgp.card.PgpCrypto
import openpgp.card.ProtocolException
import com.zaldavia.android.MainActivity
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.data.PGPKeyEntity
import app.ui2.LockObserver
import app.ui2.ValueMapperLambda
import components.ContentTypeLambda
import components.ListController
import effects.DisposeHandle
import errors.ErrorMessages
import files.Certification
import files.PickedFileHandler
import app.dorlelor.UserIds
import indexing.ListIndexKey
import jobs.IndexedKeyLambda
import jobs.PreparedTask
import keydetail.EntryKeyLambda
import keydetail.KeyDetailViewModel
import keylist.KeyImportState
import app.decrypt2.KeyListItemContent
import keylist.KeyListViewModel
import keys.KeyOfLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.pairing3.ActionRunner
import messages.PreparedMessage
import org.bouncycastle.openpgp.PGPPublicKeyRing
import outbox.MessageSender
import app.applock.BiometricCheckCoroutine
import app.shared.PgpHelpers
import app.card.ui.DoneState
import app.card.ui.FailedState
import subscriptions.DisposableSubscription
import subscriptions.ProductDetailsCoroutine
import tasks.UriActionTask
import java.security.MessageDigest

/**
 * Holds a branch selector and four untyped argument slots; the secondary constructors only reorder
 * their parameters into these slots so that each branch finds its values where invoke reads them.
 */
class KeyActionLambda private constructor(
    @JvmField val label: Int,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?,
    @JvmField val arg4: Any?,
) : Function1<Any?, Any?> {

    /**
     * Fills the layout read by label 4: the success text goes in arg1, the fallback in arg2, the
     * state in arg3 and the context in arg4.
     */
    constructor(resultState: MutableState<Any?>, successMessage: String, context: Context, fallbackMessage: String) :
        this(4, successMessage, fallbackMessage, resultState, context)

    /**
     * Fills the layout read by label 9, with the secret in arg4 so that branch can zero it after
     * the card call.
     */
    constructor(activity: MainActivity, secret: ByteArray, viewModel: KeyDetailViewModel, entity: PGPKeyEntity) :
        this(9, activity, viewModel, entity, secret)

    /**
     * The caller picks the label; text goes in arg1 and context in arg4, which matches branch 1
     * (view model in arg3) and branch 8 (scope in arg2, host in arg3).
     */
    constructor(first: Any?, second: Any?, context: Context, text: String, label: Int) :
        this(label, text, first, second, context)

    /**
     * Stores the arguments in order, leaving any layout to the caller.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, label: Int) :
        this(label, first, second, third, fourth)

    constructor(keys: List<*>, query: String, entity: PGPKeyEntity, onKeyClick: Function1<Any?, Any?>) :
        this(7, query, keys, entity, onKeyClick)

    /**
     * Fills the layout read by label 11; query and keys swap places relative to the parameter
     * list.
     */
    constructor(keys: List<*>, onKeyAction: Function2<Any?, Any?, Any?>, query: String, controller: ListController) :
        this(11, query, keys, onKeyAction, controller)

    /**
     * Returns Unit for the handler branches. Branch 0 returns the decryption result, branch 2 a
     * DisposeHandle, branch 3 a GeneratedKey and branch 12 a DisposableSubscription.
     */
    override fun invoke(p1: Any?): Any? {
        // Labels 0 to 13 have their own branch; every other value, negative ones included, falls
        // to else.
        return when (label) {
            0 -> {
                // Branch 0 expects p1 to be an OpenPgpCard and decrypts with the card key that
                // belongs to the public key ring found by arg1.
                val userPin: String = arg1 as String
                val identity: String = arg2 as String
                val base64Data: String = arg3 as String
                val salt: ByteArray = arg4 as ByteArray
                val card: OpenPgpCard = p1 as OpenPgpCard
                card.selectApplication()
                // A missing ring stops the decryption before any data is sent to the card, and
                // identity becomes the exception message.
                val pub: PGPPublicKeyRing = PgpHelpers.instance().repository().findPublicKeyRing(userPin)
                    ?: throw ProtocolException(identity, null)
                // The string is passed on as its UTF-8 bytes, with no decoding here.
                val data: ByteArray = base64Data.toByteArray(Charsets.UTF_8)
                PgpCrypto.decryptWithCard(card, pub, data, salt, null)
            }
            1 -> {
                // Branch 1 reads arg2 nowhere; p1 must be a Result whose success value is a
                // DecryptionOutput.
                val viewModel = arg3 as ShareTargetViewModel
                val context = arg4 as Context
                val fallbackMessage = arg1 as String
                (p1 as Result<*>)
                    .onSuccess { output ->
                        val decryptedMessage = String((output as DecryptionOutput).data, Charsets.UTF_8)
                        // Moving to DecryptResult also clears the error, saved file, pending URI,
                        // signature status, busy flags and output name, so no earlier action's
                        // leftovers show next to the text.
                        viewModel.uiState.update { existing ->
                            existing.copy(
                                action = ShareAction.DecryptResult,
                                decryptedText = decryptedMessage,
                                errorMessage = null,
                                savedFile = null,
                                pendingUri = null,
                                signatureStatus = null,
                                isBusy = false,
                                isSaving = false,
                                outputName = null,
                            )
                        }
                    }
                    .onFailure { error ->
                        val userMessage = ErrorMessages.describe(context, error.message)
                        // The fallback text is used only when describe returns null for the error
                        // message.
                        viewModel.showError(userMessage ?: fallbackMessage)
                    }
                Unit
            }
            2 -> {
                // Branch 2 attaches a LockObserver to the owner's lifecycle and returns a handle
                // built from the same owner and observer.
                val owner = arg1 as LifecycleOwner
                val onUnlock = arg2 as () -> Unit
                val app = arg3 as ZaldaViaApp
                val lockState = arg4 as MutableState<Any?>
                val observer = LockObserver(onUnlock, app, lockState)
                owner.lifecycle.addObserver(observer)
                DisposeHandle(owner, 3, observer)
            }
            3 -> {
                // Branch 3 turns the four form states into freshly generated card keys plus a
                // public key block that describes them.
                val nameState = arg1 as MutableState<String>
                val emailState = arg2 as MutableState<String>
                val adminPinState = arg3 as MutableState<String>
                val userPinState = arg4 as MutableState<String>
                val card = p1 as OpenPgpCard
                // Name and email are trimmed; the PINs are used exactly as typed.
                val name = nameState.value.trim()
                val email = emailState.value.trim()
                val adminPin = adminPinState.value
                val userPin = userPinState.value
                // OpenPGP timestamps are whole seconds, so 12,345 ms becomes 12; the same value
                // goes into both key bodies, the card and every signature, and they must agree for
                // the fingerprints to match.
                val created = System.currentTimeMillis() / 1000L
                val adminPinBytes = adminPin.toByteArray(Charsets.UTF_8)
                val userPinBytes = userPin.toByteArray(Charsets.UTF_8)
                card.selectApplication()
                // 131: admin PIN, 129: user PIN
                card.verifyPin(131, adminPinBytes)
                // Algorithm attributes are written before generation so each slot creates a key of
                // the configured type; both writes and both generations rely on the admin PIN
                // check above.
                val signatureSlot = KeySlot.SIGNATURE
                card.setAlgorithmAttributes(signatureSlot, CardAlgorithms.signatureAttributes)
                val decryptionSlot = KeySlot.DECRYPTION
                card.setAlgorithmAttributes(decryptionSlot, CardAlgorithms.decryptionAttributes)
                val signatureKey = card.generateKeyPair(signatureSlot)
                val decryptionKey = card.generateKeyPair(decryptionSlot)
                var signaturePoint = signatureKey.ecPoint
                    ?: throw ProtocolException("Signature slot returned no EC point", null)
                // Drop the 0x40 prefix of a native EC point
                if (signaturePoint.size == 33 && (signaturePoint[0].toInt() and 0xff) == 64) {
                    // A 33-byte point whose first byte is 0x40 becomes its last 32 bytes; a point
                    // of any other length is kept unchanged.
                    signaturePoint = signaturePoint.copyOfRange(1, 33)
                }
                val rawDecryptionPoint = decryptionKey.ecPoint
                    ?: throw ProtocolException("Decryption slot returned no EC point", null)
                // The decryption point gets the same 33-to-32 trimming as the signature point.
                val decryptionPoint =
                    if (rawDecryptionPoint.size == 33 && (rawDecryptionPoint[0].toInt() and 0xff) == 64) {
                        rawDecryptionPoint.copyOfRange(1, 33)
                    } else {
                        rawDecryptionPoint
                    }

                // Public key packet bodies
                val signatureMaterial = byteArrayOf() + signaturePoint
                val signatureHead = byteArrayOf() + OpenPgpCardUtil.uint32(created) + byteArrayOf()
                val signatureKeyParams = OpenPgpCardUtil.signatureKeyParams
                // Each key body is the creation time, the slot's algorithm parameters and the EC
                // point encoded as an MPI; these bytes feed the fingerprint, the signature hashes
                // and the final packets, so they must stay identical in all three.
                val signatureKeyBody = signatureHead + byteArrayOf() + signatureKeyParams +
                    OpenPgpCardUtil.mpi(signatureMaterial)
                val decryptionMaterial = byteArrayOf() + decryptionPoint
                val decryptionHead = byteArrayOf() + OpenPgpCardUtil.uint32(created) + byteArrayOf()
                val decryptionKeyParams = OpenPgpCardUtil.decryptionKeyParams
                val decryptionKeyBody = decryptionHead + byteArrayOf() + decryptionKeyParams +
                    OpenPgpCardUtil.mpi(decryptionMaterial) + byteArrayOf()
                val signatureFingerprint = OpenPgpCardUtil.fingerprint(signatureKeyBody)
                val decryptionFingerprint = OpenPgpCardUtil.fingerprint(decryptionKeyBody)
                // The key ID is the last eight bytes of the signature key fingerprint; it goes
                // into issuer subpacket 16 of both signatures.
                val keyId = signatureFingerprint.copyOfRange(signatureFingerprint.size - 8, signatureFingerprint.size)
                // The card receives the same fingerprints and times that the packets carry, so
                // card and certificate describe the same keys.
                card.setFingerprint(signatureSlot, signatureFingerprint)
                card.setFingerprint(decryptionSlot, decryptionFingerprint)
                card.setGenerationTime(signatureSlot, created)
                card.setGenerationTime(decryptionSlot, created)
                // These are the bytes that both the certification hash and the user ID packet use.
                val userIdBytes = UserIds.format(name, email).toByteArray(Charsets.UTF_8)

                // Certification of the user ID (signature type 19)
                val certificationSubpackets = OpenPgpCardUtil.subpacket(2, OpenPgpCardUtil.uint32(created)) +
                    OpenPgpCardUtil.subpacket(27, byteArrayOf()) +
                    OpenPgpCardUtil.subpacket(11, byteArrayOf()) +
                    OpenPgpCardUtil.subpacket(21, byteArrayOf()) +
                    OpenPgpCardUtil.subpacket(22, byteArrayOf()) +
                    OpenPgpCardUtil.subpacket(30, byteArrayOf())
                // The hash covers the primary key body and the user ID, each with a length prefix,
                // then the hashed part of the signature built from the same subpackets that are
                // later placed in the packet.
                val certificationInput = byteArrayOf() + OpenPgpCardUtil.uint16(signatureKeyBody.size) +
                    signatureKeyBody + byteArrayOf() + OpenPgpCardUtil.uint32(userIdBytes.size.toLong()) +
                    userIdBytes + OpenPgpCardUtil.hashedSignatureData(19, certificationSubpackets)
                val certificationDigest = MessageDigest.getInstance("SHA-256").digest(certificationInput)
                // The user PIN is verified again right before each sign call, so the second
                // signature does not depend on the first verification still being valid.
                card.verifyPin(129, userPinBytes)
                val certificationSignature = card.sign(certificationDigest)
                // The first two digest bytes go into the packet as the quick check value that
                // OpenPGP signatures carry.
                val certification = OpenPgpCardUtil.signaturePacketBody(
                    certificationSubpackets,
                    19,
                    OpenPgpCardUtil.subpacket(16, keyId),
                    certificationDigest.copyOfRange(0, 2),
                    certificationSignature,
                )

                // Subkey binding (signature type 24)
                val bindingSubpackets = OpenPgpCardUtil.subpacket(2, OpenPgpCardUtil.uint32(created)) +
                    OpenPgpCardUtil.subpacket(27, byteArrayOf())
                // The binding hash covers the primary key body and then the decryption subkey
                // body, each with a two-byte length.
                val bindingInput = byteArrayOf() + OpenPgpCardUtil.uint16(signatureKeyBody.size) +
                    signatureKeyBody + byteArrayOf() + OpenPgpCardUtil.uint16(decryptionKeyBody.size) +
                    decryptionKeyBody + OpenPgpCardUtil.hashedSignatureData(24, bindingSubpackets)
                val bindingDigest = MessageDigest.getInstance("SHA-256").digest(bindingInput)
                card.verifyPin(129, userPinBytes)
                val bindingSignature = card.sign(bindingDigest)
                val binding = OpenPgpCardUtil.signaturePacketBody(
                    bindingSubpackets,
                    24,
                    OpenPgpCardUtil.subpacket(16, keyId),
                    bindingDigest.copyOfRange(0, 2),
                    bindingSignature,
                )

                // Packet order follows the OpenPGP certificate layout: public key (6), user ID
                // (13), its certification (2), public subkey (14), then the subkey binding
                // signature (2).
                val publicKeyBlock = OpenPgpCardUtil.packet(6, signatureKeyBody) +
                    OpenPgpCardUtil.packet(13, userIdBytes) +
                    OpenPgpCardUtil.packet(2, certification) +
                    OpenPgpCardUtil.packet(14, decryptionKeyBody) +
                    OpenPgpCardUtil.packet(2, binding)
                val cardInfo = card.readCardInfo()
                // Each fingerprint byte is mapped through ValueMapperLambda(26) and the pieces are
                // joined with no separator.
                val signatureHex = signatureFingerprint.joinToString(separator = "", transform = ValueMapperLambda(26))
                val decryptionHex = decryptionFingerprint.joinToString(separator = "", transform = ValueMapperLambda(26))
                GeneratedKey(publicKeyBlock, cardInfo, signatureHex, decryptionHex, created, keyId)
            }
            4 -> {
                // Branch 4 writes DoneState on success and FailedState on failure into the same
                // state, so the UI sees exactly one outcome per result.
                val resultState = arg3 as MutableState<Any?>
                val successMessage = arg1 as String
                val context = arg4 as Context
                val fallbackMessage = arg2 as String
                (p1 as Result<*>)
                    .onSuccess {
                        resultState.value = DoneState(successMessage)
                    }
                    .onFailure { error ->
                        val userMessage = ErrorMessages.describe(context, error.message)
                        val message = userMessage ?: fallbackMessage
                        resultState.value = FailedState(message)
                    }
                Unit
            }
            5 -> {
                // Branch 5 ignores a null URI, for example when the picker is cancelled; otherwise
                // it hands the URI to a UriActionTask on the given scope.
                val scope = arg1 as CoroutineScope
                val context = arg2 as Context
                val viewModel = arg3 as KeyListViewModel
                val state = arg4 as MutableState<Any?>
                val uri = p1 as Uri?
                if (uri != null) {
                    scope.launch(block = UriActionTask(context, uri, viewModel, state, null, 16))
                }
                Unit
            }
            6 -> {
                // Branch 6 does nothing when there is no activity; otherwise p1 is forwarded as
                // the enabled flag to the handler of the picked document.
                val activity = arg1 as MainActivity?
                val context = arg2 as Context
                val scope = arg3 as CoroutineScope
                val importState = arg4 as KeyImportState
                val enabled = p1 as Boolean
                if (activity != null) {
                    activity.openDocument(arrayOf("*/*"), PickedFileHandler(context, enabled, scope, importState))
                }
                Unit
            }
            7 -> {
                // Branch 7 adds one lazy list item per key, using keys.size as the count and
                // deriving item keys and content types from the same list.
                val keys = arg2 as List<*>
                val query = arg1 as String
                val entity = arg3 as PGPKeyEntity
                val onKeyClick = arg4 as Function1<Any?, Any?>
                val listScope = p1 as LazyListScope
                val keyOf = KeyOfLambda(13)
                val count = keys.size
                val key = ListIndexKey(keyOf, 11, keys)
                val contentType = ContentTypeLambda(keys, 1)
                val itemContent = KeyListItemContent(keys, query, entity, onKeyClick)
                listScope.items(count, key, contentType, i2.b_2(itemContent, true, -632812321))
                Unit
            }
            8 -> {
                // Branch 8 mirrors branch 5 but passes the host and text instead of the view model
                // and state.
                val scope = arg2 as CoroutineScope
                val host = arg3 as w1.a8_2
                val context = arg4 as Context
                val text = arg1 as String
                val uri = p1 as Uri?
                if (uri != null) {
                    scope.launch(block = UriActionTask(host, context, uri, text, null))
                }
                Unit
            }
            9 -> {
                // Branch 9 handles the result of a card operation on the key detail screen.
                val activity = arg1 as MainActivity
                val secret = arg4 as ByteArray
                val viewModel = arg2 as KeyDetailViewModel
                val entity = arg3 as PGPKeyEntity
                // The pending operation is cleared and the secret zeroed before the result is
                // examined, so both steps happen on success and on failure.
                activity.setPendingOperation(null)
                // Wipe the secret once the card operation has finished
                secret.fill(0)
                (p1 as Result<*>)
                    .onSuccess { made ->
                        val fingerprint = entity.fingerprint
                        // On success the follow-up runs only while the screen still holds a key;
                        // if the key is null the result is dropped without reporting an error.
                        val current = viewModel.uiState.value.key
                        if (current != null) {
                            viewModel.viewModelScope.launch(
                                block = a2.r2_2(viewModel, current, fingerprint, made as Certification, null),
                            )
                        }
                    }
                    .onFailure { error ->
                        viewModel.onError(error)
                    }
                Unit
            }
            10 -> {
                // Branch 10 publishes the prepared message to its state before launching the send
                // task, so the UI already holds it while the send runs.
                val scope = arg1 as CoroutineScope
                val preparedState = arg2 as MutableState<PreparedMessage?>
                val sender = arg3 as MessageSender
                val controller = arg4 as ListController
                val prepared = p1 as PreparedMessage
                preparedState.value = prepared
                scope.launch(block = PreparedTask(sender, prepared, controller, null, 2))
                Unit
            }
            11 -> {
                // Branch 11 is the list builder of branch 7 with an action callback and a
                // controller in place of the entity and click handler.
                val keys = arg2 as List<*>
                val onKeyAction = arg3 as Function2<Any?, Any?, Any?>
                val query = arg1 as String
                val controller = arg4 as ListController
                val listScope = p1 as LazyListScope
                val keyOf = EntryKeyLambda(5)
                val count = keys.size
                val key = IndexedKeyLambda(keyOf, 4, keys)
                val contentType = ContentTypeLambda(keys, 5)
                val itemContent = KeyListItemContent(keys, onKeyAction, query, controller)
                listScope.items(count, key, contentType, i2.b_2(itemContent, true, -632812321))
                Unit
            }
            12 -> {
                // Branch 12 only builds and returns the subscription object; it does not start it.
                val onDispose = arg1 as () -> Unit
                val firstState = arg2 as MutableState<Any?>
                val secondState = arg3 as MutableState<Any?>
                val scope = arg4 as CoroutineScope
                DisposableSubscription(onDispose, firstState, secondState, scope)
            }
            13 -> {
                // Branch 13 marks the state active, creates a fresh holder, launches
                // ProductDetailsCoroutine with it and publishes the holder before passing p1 to
                // the callback.
                val callback = arg1 as Function1<Any?, Any?>
                val activeState = arg2 as MutableState<Boolean>
                val scope = arg3 as CoroutineScope
                val holderState = arg4 as MutableState<e1.b_2?>
                val value = p1 as s2.c_2
                activeState.value = true
                val holder = e1.b_2()
                scope.launch(block = ProductDetailsCoroutine(holder, null, 1))
                holderState.value = holder
                callback.invoke(value)
                Unit
            }
            else -> {
                // The else branch expects p1 to be a Boolean: true hands an ActionRunner to the
                // callback, false launches a BiometricCheckCoroutine instead.
                val callback = arg1 as Function1<Any?, Any?>
                val scope = arg2 as CoroutineScope
                val context = arg3 as Context
                val state = arg4 as a2.g1_2
                if (p1 as Boolean) {
                    callback.invoke(ActionRunner(context, scope, state, 3))
                } else {
                    scope.launch(block = BiometricCheckCoroutine(context, state, null, 1))
                }
                Unit
            }
        }
    }
}
