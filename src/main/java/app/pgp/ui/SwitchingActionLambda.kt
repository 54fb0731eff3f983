/*
 * Implements one function object that holds five untyped slots and a kind number, and on each call
 * casts the slots and the argument to the types that kind expects, then runs that kind's body.
 * Several kinds fill a LazyListScope with headings and deduplicated key or key-server rows. Others
 * run a card session to change a key's expiry, certify a user ID or run a card operation, and the
 * rest launch coroutines, pass on share results or attach an app-lock lifecycle observer. The
 * constructors differ only in parameter order and types, and each stores a kind, fixed or passed
 * in, so callers must pair each kind with slot values of the shapes its branch casts to.
 */
package app.pgp.ui

import app.adapter.g1_2
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import applock.AppLockCallback
import applock.AppLockObserver
import app.openpgp.card.CardException
import app.openpgp.card.CardException2
import app.openpgp.card.OpenPgpCard
import app.openpgp.card.PgpCrypto
import com.zaldavia.android.MainActivity
import com.zaldavia.android.data.PGPKeyEntity
import compose.IndexedKeyLambda
import effects.ObserverDisposable
import app.ui.util.AppHelpers
import host.ActivityHost
import input.InputEvent
import java.io.File
import java.io.Serializable
import java.util.Date
import keydetail.KeyDetailTask
import app.keydetail.KeyDetailUiState
import keydetail.KeyDetailViewModel
import keylist.KeyListContentType
import keylist.KeyListItemContent
import keylist.KeyListSelector
import keyserver.KeyServerContentType
import keyserver.KeyServerItemContent
import keyserver.KeyServerResultContent
import keyserver.KeyServerSelector
import keyserver.KeyServerStateAction
import keyserver.KeyServerUiState
import app.groups.ui.KeyServerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import notice.NoticeContent
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.util.encoders.Hex
import app.pairing2.PairingConnector
import pairing.PairingState
import passwords.IndexedKey
import app.pgp.KeyCertifier
import app.pgp.KeyFormatException
import app.pgp.KeyHelper
import app.pgp.PgpKeyException
import pgp.PgpKeyOperation
import app.pgp.PgpParseException
import app.pgp.SigningContext
import app.pgp.UpdatedRings2
import prompt.LockPrompt
import app.keyring3.CertificationRow
import app.keyring3.KeyRepository
import selection.SelectionTask
import share.QuickShare
import share.ShareResult
import sheet.SheetHandle
import torrenia.ParseCache
import tasks.ExpiryUpdateTask
import tasks.PairingTask
import util.PairingContent

/**
 * One lambda class shared by several call sites; [kind] selects which body runs.
 */
class SwitchingActionLambda : (Any?) -> Any? {
    /**
     * Set once at construction and never changed. The values 0 to 11 each have their own branch in
     * invoke, and any other value falls through to the lifecycle branch.
     */
    @JvmField val kind: Int
    /**
     * The five slots hold captured values whose types depend on kind. Their names only mark
     * positions, and the constructors fill them from parameters in different orders.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val fourth: Any?
    @JvmField val third: Any?
    @JvmField val fifth: Any?

    constructor(
        first: MutableState<*>,
        second: () -> Any?,
        fourth: MutableState<*>,
        third: (Any?) -> Any?,
        fifth: MutableState<*>,
    ) {
        // This constructor always builds the notice-and-entries list branch. Parameters are stored
        // by name, so fourth is passed before third.
        kind = 8
        this.first = first
        this.second = second
        this.fourth = fourth
        this.third = third
        this.fifth = fifth
    }

    /**
     * Dispatches on kind and casts the slots and arg to that branch's types, so a mismatch throws
     * ClassCastException. Branches that only act return Unit. The card branches return the result
     * of their operation, and the lifecycle branch returns a disposal object.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val groups = first as ArrayList<*>
                val keys = second as ArrayList<*>
                val onGroupClick = third as (Any?) -> Any?
                val selectedKeys = fifth as List<*>
                val onKeyClick = fourth as (Any?) -> Any?
                val scope = arg as LazyListScope
                // The groups section and its heading appear only when there are groups. The keys
                // heading is added only when both lists are non-empty, so a list of keys alone
                // shows no heading.
                if (groups.isNotEmpty()) {
                    scope.item(key = "groups_heading", content = HeadingContents.groupsHeading)
                    val selector = KeyListSelector(14)
                    val size = groups.size
                    val keyFactory = IndexedKeyLambda(selector, 14, groups)
                    val contentType = KeyListContentType(groups, 2)
                    val itemContent = GroupItemContent(groups, onGroupClick, 0)
                    scope.items(size, keyFactory, contentType, composableLambdaInstance(-632812321, true, itemContent))
                    if (keys.isNotEmpty()) {
                        scope.item(key = "keys_heading", content = HeadingContents.keysHeading)
                    }
                }
                // Drop keys that share a fingerprint with an earlier one
                val seen = HashSet<Any?>()
                val distinctKeys = ArrayList<Any?>()
                for (key in keys) {
                    // HashSet.add returns false for a fingerprint already seen, so for
                    // fingerprints A, B, A only the first A and B are kept, in their original
                    // order.
                    if (seen.add((key as PGPKeyEntity).fingerprint)) {
                        distinctKeys.add(key)
                    }
                }
                val selector = KeyListSelector(15)
                val size = distinctKeys.size
                val keyFactory = IndexedKeyLambda(selector, 15, distinctKeys)
                val contentType = KeyListContentType(distinctKeys, 3)
                val itemContent = KeyListItemContent(distinctKeys, selectedKeys, onKeyClick, 1)
                // Keys are emitted whether or not there are groups, and an empty list adds zero
                // items.
                scope.items(size, keyFactory, contentType, composableLambdaInstance(-632812321, true, itemContent))
                Unit
            }
            1 -> {
                // Only the server results are deduplicated; the local keys are used as given. Each
                // list gets its own items call, with the same view model, state and action
                // callback.
                val results = first as ArrayList<*>
                val localKeys = second as ArrayList<*>
                val viewModel = fourth as KeyServerViewModel
                val state = fifth as MutableState<*>
                val onAction = third as (Any?) -> Any?
                val scope = arg as LazyListScope
                // Drop results that share a fingerprint with an earlier one
                val seen = HashSet<Any?>()
                val distinctResults = ArrayList<Any?>()
                for (result in results) {
                    if (seen.add((result as PGPKeyEntity).fingerprint)) {
                        distinctResults.add(result)
                    }
                }
                val resultSelector = KeyServerSelector(0)
                val resultCount = distinctResults.size
                val resultKeys = IndexedKeyLambda(resultSelector, 19, distinctResults)
                val resultContentType = KeyListContentType(distinctResults, 5)
                val resultContent = KeyServerItemContent(distinctResults, viewModel, state, onAction, 0)
                scope.items(resultCount, resultKeys, resultContentType, composableLambdaInstance(-632812321, true, resultContent))
                val localSelector = KeyServerSelector(1)
                val localCount = localKeys.size
                val localKeyFactory = IndexedKeyLambda(localSelector, 20, localKeys)
                val localContentType = KeyListContentType(localKeys, 6)
                val localContent = KeyServerItemContent(localKeys, viewModel, state, onAction, 1)
                scope.items(localCount, localKeyFactory, localContentType, composableLambdaInstance(-632812321, true, localContent))
                Unit
            }
            2 -> {
                val uiState = first as MutableState<*>
                val viewModel = second as KeyServerViewModel
                val stateA = third as MutableState<*>
                val stateB = fourth as MutableState<*>
                val stateC = fifth as MutableState<*>
                val scope = arg as LazyListScope
                // The results are read from the state each time this lambda runs, so the rows
                // reflect the state at that moment. stateA to stateC are handed to each row
                // unchanged.
                val list = (uiState.value as KeyServerUiState).results
                val selector = KeyServerSelector(2)
                val size = list.size
                val keyFactory = IndexedKeyLambda(selector, 21, list)
                val contentType = KeyServerContentType(list, 0)
                val itemContent = KeyServerResultContent(list, viewModel, stateA, stateB, stateC)
                scope.items(size, keyFactory, contentType, composableLambdaInstance(-632812321, true, itemContent))
                Unit
            }
            3 -> {
                // Runs inside a card session. It connects, loads the local ring by fingerprint,
                // confirms that the card's signature slot holds the primary key, then re-signs the
                // expiry through the card and returns the updated ring wrapped in UpdatedRings2.
                val fingerprint = first as String
                val missingKeyMessage = second as String
                val expiry = third as Long?
                val pin = fourth as String
                val keyHelper = fifth as KeyHelper
                val session = arg as OpenPgpCard
                session.connect()
                // A missing local ring stops the branch before any card signing, with the caller's
                // message.
                val ring = AppHelpers.getInstance().keyRepository().getKeyRing(fingerprint)
                    ?: throw CardException2(missingKeyMessage, null)
                // The PIN is sent to the signer as its UTF-8 bytes.
                val bytes = pin.toByteArray(Charsets.UTF_8)
                val publicKey = ring.publicKey
                val cardFingerprint = session.readCardInfo().signatureFingerprint
                val keyFingerprint = Hex.toHexString(publicKey.fingerprint)
                // Hex.toHexString yields lowercase while the card may report uppercase, so the
                // match ignores case. A card with no signature fingerprint counts as a mismatch.
                if (cardFingerprint == null || !cardFingerprint.equals(keyFingerprint, ignoreCase = true)) {
                    throw CardException2(
                        "The primary key is not in this security key's signature slot, so the expiry cannot be changed with it",
                        null
                    )
                }
                val updatedRing = try {
                    // The private key object carries the key ID and the public packet, with null
                    // private data; the card session and PIN bytes go to the signer instead.
                    val signer = ParseCache(publicKey, session, bytes)
                    val signingContext = SigningContext(
                        publicKey,
                        signer,
                        PGPPrivateKey(publicKey.keyID, publicKey.publicKeyPacket, null)
                    )
                    PgpKeyOperation.updateExpiration(ring, expiry, null, null, keyHelper, 8, FileWriter(22, signingContext))
                } catch (e: PgpKeyException) {
                    // A PgpKeyException is rethrown unchanged rather than going through the
                    // conversion below.
                    throw e
                } catch (e: PGPException) {
                    // A PGPException caused by a CardException is unwrapped, so the card error
                    // itself reaches the caller. Any other cause becomes a KeyFormatException,
                    // with fixed text when the message is null.
                    val cause = e.cause
                    if (cause !is CardException) {
                        throw KeyFormatException(e.message ?: "Could not update expiration on card", 0)
                    }
                    throw cause
                }
                UpdatedRings2(null, updatedRing)
            }
            4 -> {
                val activity = first as MainActivity
                val viewModel = second as KeyDetailViewModel
                val expiry = third as Long?
                val keyHelper = fourth as KeyHelper
                val fallbackMessage = fifth as String
                val result = arg as Result<*>
                // Handles the result of the expiry card session. NFC scanning stops first,
                // whatever the outcome.
                activity.stopNfcScan(null)
                result.onSuccess { value ->
                    val updatedRing = (value as UpdatedRings2).publicRing
                    val key = (viewModel.uiState.value as KeyDetailUiState).key
                    // With no key in the current detail state, the updated ring is dropped.
                    // Otherwise the follow-up work runs in the view model's scope rather than in
                    // this callback.
                    if (key != null) {
                        viewModel.viewModelScope.launch(
                            block = ExpiryUpdateTask(viewModel, key, updatedRing, expiry, keyHelper, null, 5)
                        )
                    }
                }
                // Success and failure are exclusive, so at most one of the two paths runs. An
                // error without a message shows the fallback text.
                val error = result.exceptionOrNull()
                if (error != null) {
                    viewModel.showError(error.message ?: fallbackMessage)
                }
                Unit
            }
            5 -> {
                val signerEntity = first as PGPKeyEntity
                val missingKeyMessage = second as String
                val targetEntity = third as PGPKeyEntity
                val pin = fourth as ByteArray
                val row = fifth as CertificationRow
                val session = arg as OpenPgpCard
                // Certifies the target key's user ID with the signer key held on the card. Both
                // rings must exist locally, and either one missing fails with the same message.
                session.connect()
                val cardInfo = session.readCardInfo()
                val repository = AppHelpers.getInstance().keyRepository()
                val signerRing = repository.getKeyRing(signerEntity.fingerprint)
                    ?: throw CardException2(missingKeyMessage, null)
                val targetRing = repository.getKeyRing(targetEntity.fingerprint)
                    ?: throw CardException2(missingKeyMessage, null)
                val cardFingerprint = cardInfo.signatureFingerprint
                val userId = row.userId.text
                // The certification is dated with the current time, taken here before the checks.
                val date = Date()
                // The checks run in order. The signer must be able to certify, then checkCardKey
                // compares the signer ring with the card's signature fingerprint, which may be
                // null, and only after that is the card asked to sign.
                if (!KeyCertifier.canCertify(signerRing)) {
                    throw PgpParseException("This key cannot certify other keys")
                }
                KeyCertifier.checkCardKey(signerRing, cardFingerprint)
                val publicKey = signerRing.publicKey
                try {
                    KeyCertifier.certify(publicKey, targetRing, userId, date, CipherConsumer(session, pin, publicKey, 19))
                } catch (e: PGPException) {
                    // Card errors are unwrapped from PGPException as in the expiry branch. Other
                    // PGPExceptions are rethrown as they are, not converted.
                    val cause = e.cause
                    if (cause is CardException) {
                        throw cause
                    }
                    throw e
                }
            }
            6 -> {
                val scope = first as CoroutineScope
                val dialogVisible = second as MutableState<Any?>
                val pairingState = third as MutableState<Any?>
                val busy = fourth as MutableState<*>
                val connector = fifth as PairingConnector
                val text = arg as String
                // Submits the entered text for pairing. The dialog closes and the state shows
                // CONNECTING and busy before the task starts, and the task gets the same states to
                // update later.
                dialogVisible.value = false
                pairingState.value = PairingState.CONNECTING
                PairingContent.setFlag(busy, true)
                scope.launch(block = PairingTask(text, pairingState, connector, scope, busy, null, 10))
                Unit
            }
            7 -> {
                val missingCardKeyMessage = first as String
                val repository = second as KeyRepository
                val missingKeyMessage = third as String
                val pin = fourth as String
                val data = fifth as ByteArray
                val session = arg as OpenPgpCard
                session.connect()
                val cardInfo = session.readCardInfo()
                // The key is found from the card's signature fingerprint, or else its secondary
                // fingerprint. A card with neither fails with the first message, and a fingerprint
                // with no matching local ring fails with the second.
                val cardFingerprint = cardInfo.signatureFingerprint
                    ?: cardInfo.secondaryFingerprint
                    ?: throw CardException2(missingCardKeyMessage, null)
                val ring = repository.findKeyRing(cardFingerprint)
                    ?: throw CardException2(missingKeyMessage, null)
                val bytes = pin.toByteArray(Charsets.UTF_8)
                // The value of runCardOperation is this branch's result.
                PgpCrypto.runCardOperation(session, ring, bytes, data, null)
            }
            8 -> {
                val noticeDismissed = first as MutableState<*>
                val onOpenNotice = second as () -> Any?
                val entries = fourth as MutableState<*>
                val onItemClick = third as (Any?) -> Any?
                val itemState = fifth as MutableState<*>
                val scope = arg as LazyListScope
                // The notice row stays at the top of the list until the dismissed flag becomes
                // true. The entries list is read from state at call time.
                if (!(noticeDismissed.value as Boolean)) {
                    val noticeContent = NoticeContent(onOpenNotice, 1)
                    scope.item(key = "passpony_notice", content = composableLambdaInstance(1664313491, true, noticeContent))
                }
                val list = entries.value as List<*>
                val selector = KeyServerSelector(21)
                val size = list.size
                val keyFactory = IndexedKey(selector, 1, list)
                val contentType = KeyServerContentType(list, 6)
                val itemContent = KeyListItemContent(list, onItemClick, itemState, 3)
                scope.items(size, keyFactory, contentType, composableLambdaInstance(-632812321, true, itemContent))
                Unit
            }
            9 -> {
                val values = fifth as List<*>
                val scope = first as CoroutineScope
                val context = second as Context
                val onDone = third as () -> Any?
                val selectionState = fourth as g1_2
                // arg is an index into values, and the number at that index is truncated to Int.
                // For values [15, 30, 60] and arg 1, the value 30 is passed on. An index outside
                // the list throws.
                val value = (values[arg as Int] as Number).toInt()
                // The work runs in the coroutine, which receives onDone and the selection state so
                // it can report back.
                scope.launch(block = SelectionTask(context, value, onDone, selectionState, null, 1))
                Unit
            }
            10 -> {
                val scope = first as CoroutineScope
                val onEvent = third as (Any?) -> Any?
                val sheet = second as SheetHandle
                val stateA = fourth as MutableState<*>
                val stateB = fifth as MutableState<*>
                val event = arg as InputEvent
                // launch returns without waiting, so the event goes to onEvent at once, not after
                // the task's work.
                scope.launch(block = KeyDetailTask(sheet, stateA, stateB, null, 25))
                onEvent(event)
                Unit
            }
            11 -> {
                val file = first as File?
                val context = second as Context
                val name = fourth as String
                val bytes = fifth as ByteArray?
                val onResult = third as (ShareResult) -> Any?
                val uri = arg as Uri?
                if (uri != null) {
                    val shareResult = if (file != null) {
                        QuickShare.fromFile(context, "quick", uri, name, file)
                    } else {
                        QuickShare.fromBytes(context, "quick", uri, name, bytes ?: ByteArray(0))
                    }
                    onResult(shareResult)
                }
                Unit
            }
            else -> {
                // Sets up the app-lock observer inside a DisposableEffect. The observer is
                // registered on the owner's lifecycle, and the returned ObserverDisposable is
                // built from the same owner and observer as the effect's result.
                val owner = first as LifecycleOwner
                val host = second as ActivityHost
                val locked = third as MutableState<*>
                val promptShown = fourth as MutableState<*>
                val onUnlock = fifth as () -> Any?
                arg as DisposableEffectScope
                val observer = AppLockObserver(host, locked, promptShown, onUnlock)
                owner.lifecycle.addObserver(observer)
                // Already resumed: the observer will not see ON_RESUME, so prompt right away
                if (owner.lifecycle.currentState >= Lifecycle.State.RESUMED) {
                    // The lock flag is cleared before the prompt is shown. The callback and the
                    // two state actions given to the prompt get the same locked and promptShown
                    // states that the observer uses.
                    LockPrompt.setFlag(locked, false)
                    LockPrompt.show(
                        host,
                        StateResetAction(locked, promptShown, 11),
                        AppLockCallback(onUnlock, locked, 0),
                        KeyServerStateAction(locked, promptShown, 11)
                    )
                }
                ObserverDisposable(owner, 15, observer)
            }
        }
    }

    /**
     * Generic constructor that takes kind from the caller, with the first slot typed Serializable
     * and the third typed as a function. Among the branches, kinds 3, 7 and 11 cast the first slot
     * to String or File.
     */
    constructor(
        serializable: Serializable?,
        second: Any?,
        fourth: Any?,
        fifth: Any?,
        third: (Any?) -> Any?,
        kind: Int,
    ) {
        this.kind = kind
        first = serializable
        this.second = second
        this.fourth = fourth
        this.fifth = fifth
        this.third = third
    }

    /**
     * Fully untyped constructor. Nothing here checks that the slot values match the casts in the
     * chosen kind's branch, so a mismatch only shows up as a ClassCastException on invoke.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Builds the groups-and-keys branch. The selected keys go to fifth and the key click handler
     * to fourth, matching the casts in that branch.
     */
    constructor(
        first: ArrayList<*>,
        second: ArrayList<*>,
        third: (Any?) -> Any?,
        fifth: List<*>,
        fourth: (Any?) -> Any?,
    ) {
        kind = 0
        this.first = first
        this.second = second
        this.third = third
        this.fifth = fifth
        this.fourth = fourth
    }

    /**
     * Builds the index-selection branch and stores the list of values in fifth.
     */
    constructor(
        fifth: List<*>,
        first: CoroutineScope,
        second: Context,
        third: () -> Any?,
        fourth: g1_2,
    ) {
        kind = 9
        this.fifth = fifth
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Builds the input-event branch. The event handler is stored in third and the sheet in second.
     */
    constructor(
        first: CoroutineScope,
        third: (Any?) -> Any?,
        second: SheetHandle,
        fourth: MutableState<*>,
        fifth: MutableState<*>,
    ) {
        kind = 10
        this.first = first
        this.third = third
        this.second = second
        this.fourth = fourth
        this.fifth = fifth
    }
}
