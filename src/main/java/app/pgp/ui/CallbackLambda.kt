/*
 * Implements many screen callbacks in one callable class: each constructor stores a kind number
 * and up to three captured values, and invoke casts those values, along with its single argument,
 * to the types that kind expects. A value passed in the wrong slot for its kind fails with a
 * ClassCastException only when the callback fires, not when it is built. Most kinds perform side
 * effects such as writing state, launching a coroutine or navigating, and return Unit. Kind 15
 * returns a Boolean, kind 18 returns a dispose handle, and kinds 19 and 20 return an initialised
 * signature generator.
 */
package app.pgp.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.applock.UnlockJob
import app.batch.BatchWriters
import app.batch.HapticFeedbackHelper
import app.card.FailedScan
import app.card.FoundCard
import app.cardsign.CardContentSignerBuilder
import app.effects.DisposeLambda
import app.errors.ErrorMessages
import app.jobs.KeyImportJob
import app.keylist.KeyFieldLambda
import app.keylist.ListItemTypeLambda
import app.keyring.KeyDetailViewModel
import app.keydetail.KeyringUiState
import app.keyring.KeyringViewModel
import app.keyring.PgpSelection
import app.keyring.SnackbarJob
import app.keyrows.KeyRowLambda
import app.lists.ItemKeyLambda
import app.observers.LifecycleCallback
import app.openpgp.card.CardInfo
import app.openpgp.card.OpenPgpCard
import app.pairing3.ErrorCode
import app.pairing3.PairingSession
import app.pass.store.PassStoreRef
import app.pass.store.persistStoreLocation
import app.pgp.PgpSignatureWriter
import app.settings.SettingsDestination
import app.settings.SettingsViewModel
import app.settings.SshKeyImportViewModel
import app.sharetarget.ComposeViewModel
import app.sharetarget.KeyStage
import app.sshkeys.KeyData
import app.sshtasks.RenameJob
import app.text.LabelText
import app.toggles.ToggleJob
import app.ui.util.AppHelpers
import app.util.ByteCodec
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.ui.share.ProcessTextActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import org.bouncycastle.openpgp.PGPPrivateKey
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder

import java.io.File
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.Cipher

// Callback shared by several screens; [kind] selects the behaviour and the
// captured values it works on.
class CallbackLambda : (Any?) -> Any? {
    /**
     * Selects the branch of invoke; any value without its own branch falls through to the cipher
     * check at the end.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(kind: Int, context: Context, first: Any?, second: Any?) {
        // This general form always puts the context in third, which is where kinds 0, 3, 4, 8, 12,
        // 16, 21 and the final branch read it.
        this.kind = kind
        this.first = first
        this.second = second
        this.third = context
    }

    /**
     * Fixes kind 16. The activity parameter is accepted but not stored.
     */
    constructor(activity: ProcessTextActivity, first: ComposeViewModel, third: Context, second: String) {
        this.kind = 16
        this.first = first
        this.third = third
        this.second = second
    }

    /**
     * Fixes kind 11, the branch that gates an action behind verification.
     */
    constructor(third: (Any?) -> Any?, second: MutableState<Any?>, first: MutableState<Any?>) {
        this.kind = 11
        this.third = third
        this.second = second
        this.first = first
    }

    /**
     * Takes the same values as the last constructor, but in a different parameter order; callers
     * must match each position to the slot their kind reads.
     */
    constructor(third: Any?, first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * The marker only gives this overload a distinct signature; it is not stored.
     */
    constructor(first: Any?, third: Any?, second: Any?, kind: Int, marker: Boolean) {
        this.kind = kind
        this.first = first
        this.third = third
        this.second = second
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (kind) {
        // Saves the encrypted output to a user-chosen document. A null uri means nothing was
        // picked, so no message is shown. A null output stream is turned into an exception, so it
        // reports the same failure note as a write error.
        0 -> {
            val context = third as Context
            val state = first as EncryptUiState
            val message = second as MutableState<String?>
            val uri = value as Uri?
            if (uri != null) {
                try {
                    context.contentResolver.openOutputStream(uri)?.use { stream ->
                        stream.write(state.output.toByteArray())
                        stream.flush()
                    } ?: error("No output stream")
                    message.value = context.getString(R.string.result_save_message_saved_note)
                } catch (e: Exception) {
                    message.value = context.getString(R.string.result_save_failed_note)
                }
            }
            Unit
        }
        1 -> {
            val name = third as String
            val data = first as ByteArray
            val file = second as File
            val out = value as OutputStream
            // Writes one named entry to the batch output; the wrapped data and file supply its
            // bytes.
            BatchWriters.writeEntry(out, name, OutputWriterLambda(data, file, 0))
            Unit
        }
        2 -> {
            val state = first as EncryptUiState
            val viewModel = third as EncryptViewModel
            val showPicker = second as MutableState<Boolean>
            val picked = value as PGPKeyEntity
            // Enables signing first, so picking a key while signing is off still leaves a usable
            // signing setup; the picker is then closed.
            if (!state.signEnabled) {
                viewModel.setSignEnabled(true)
            }
            viewModel.selectSigningKey(picked)
            showPicker.value = false
            Unit
        }
        3 -> {
            val activity = first as MainActivity?
            val context = third as Context
            val viewModel = second as EncryptViewModel
            val mimes = value as Array<String>
            // If there is no activity, the document picker is not opened and nothing happens.
            activity?.pickDocument(mimes, PickedDocumentLambda(context, viewModel, 0))
            Unit
        }
        4 -> {
            val scope = first as CoroutineScope
            val viewModel = second as KeyringViewModel
            val context = third as Context
            val uri = value as Uri?
            if (uri != null) {
                val lastPathSegment = uri.lastPathSegment
                // Keeps the text after the last slash. For example, a last segment of
                // "primary:Download/key.asc" gives "key.asc". When the uri has no path segment,
                // the whole uri string is cut the same way.
                val name = lastPathSegment?.substringAfterLast('/')
                    ?: uri.toString().substringAfterLast('/')
                scope.launch(block = KeyImportJob(viewModel, name, context, uri, null, 12))
            }
            Unit
        }
        5 -> {
            val viewModel = third as KeyDetailViewModel
            val scope = first as CoroutineScope
            val snackbarHost = second as w1.z7_2
            val msg = value as String
            // The view model's message is consumed before the snackbar is queued, so the same
            // message is not handed to this callback again.
            viewModel.consumeMessage()
            scope.launch(block = SnackbarJob(snackbarHost, msg, null, 0))
            Unit
        }
        6 -> {
            val haptics = third as HapticFeedbackHelper
            val onFingerprint = first as (Any?) -> Any?
            val selection = second as MutableState<PgpSelection>
            val fp = value as String
            // Taps are ignored while a selection is pending. With no fingerprints yet, a tap
            // starts a selection containing just that fingerprint and gives haptic feedback.
            // Otherwise, the fingerprint is passed to the caller's handler.
            if (selection.value.pending == null) {
                if (selection.value.fingerprints == null) {
                    haptics.perform()
                    selection.value = PgpSelection(listOf(fp))
                } else {
                    onFingerprint(fp)
                }
            }
            Unit
        }
        7 -> {
            val uiState = third as State<KeyringUiState>
            val viewModel = first as KeyringViewModel
            val expanded = second as MutableState<Any?>
            val scope = value as LazyListScope
            val keys = uiState.value.keys
            val keyField = KeyFieldLambda(16)
            val size = keys.size
            val itemKey = ItemKeyLambda(keyField, 26, keys)
            val itemType = ListItemTypeLambda(keys, 3)
            val row = KeyRowLambda(keys, viewModel, expanded, 2)
            // Registers one lazy item per key, with a key function, a content-type function and a
            // row composable, so the list follows the current keys in the ui state.
            scope.items(size, itemKey, itemType, i2.b_2(row, true, -632812321))
            Unit
        }
        8 -> {
            val scope = first as CoroutineScope
            val checked = second as MutableState<Boolean>
            val context = third as Context
            val enabled = value as Boolean
            // The checkbox is updated at once, before the coroutine applies the setting, so the UI
            // does not wait for the job.
            checked.value = enabled
            scope.launch(block = ToggleJob(context, enabled, null))
            Unit
        }
        9 -> {
            val scope = third as CoroutineScope
            val session = first as PairingSession
            val status = second as MutableState<Any?>
            val error = value as ErrorCode
            // The pairing job receives the status holder, so it can report its progress back to
            // the screen.
            scope.launch(block = PairingJob(session, error, status, null, 10))
            Unit
        }
        10 -> {
            val storeRef = third as PassStoreRef
            val preferences = first as SharedPreferences?
            val location = second as MutableState<Any?>
            val uri = value as Uri?
            if (uri != null) {
                try {
                    // Taking persistable read permission lets the store location survive a
                    // restart. This must happen before the location is resolved and saved.
                    storeRef.context.contentResolver
                        .takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val resolved = storeRef.resolve(uri)
                    location.value = persistStoreLocation(preferences!!, resolved)
                } catch (e: Exception) {
                    // The stored location stays as it was.
                }
            }
            Unit
        }
        11 -> {
            val navigate = third as (Any?) -> Any?
            val verified = second as State<Boolean>
            val pendingAction = first as MutableState<Any?>
            val action = value as () -> Any?
            if (verified.value) {
                action()
            } else {
                pendingAction.value = action
                navigate(SettingsDestination.VERIFY)
            }
            Unit
        }
        12 -> {
            val viewModel = first as SettingsViewModel
            val context = third as Context
            val showNotice = second as MutableState<Boolean>
            val enabled = value as Boolean
            // Saves the flag to the view model's preferences, then copies it into the ui state, so
            // the screen matches what is stored.
            org.bouncycastle.jce.provider.a_2.q(viewModel.prefs, "pass_store_enabled", enabled)
            val uiState = viewModel.uiState
            uiState.value = uiState.value.copy(passStoreEnabled = enabled)
            if (enabled) {
                val sharedPreferences = context.getSharedPreferences("zaldavia_prefs", 0)
                // The notice is shown only the first time the feature is switched on; the flag is
                // written before the dialog is shown, so it never appears twice.
                if (!sharedPreferences.getBoolean("passpony_notice_dialog_shown", false)) {
                    org.bouncycastle.jce.provider.a_2.q(sharedPreferences, "passpony_notice_dialog_shown", true)
                    showNotice.value = true
                }
            }
            Unit
        }
        13 -> {
            val viewModel = third as SshKeyImportViewModel
            val entry = first as KeyData
            val renaming = second as MutableState<Any?>
            val label = value as String
            // The rename field is closed even when the rename is rejected. A label that normalises
            // to an empty string, or a view model that refuses edits, launches no job.
            renaming.value = null
            val id = entry.id
            if (LabelText.normalize(label).length > 0 && viewModel.canEdit()) {
                viewModel.viewModelScope.launch(block = RenameJob(viewModel, id, label, null, 5))
            }
            Unit
        }
        14 -> {
            val clipboard = third as ClipboardManager
            val viewModel = first as SshKeyImportViewModel
            val copiedMessage = second as String
            val entry = value as KeyData
            // Builds the single-line public key text from the key's algorithm and raw key bytes.
            val line = ByteCodec.formatPublicKey(entry.algorithm, entry.publicKey)
            clipboard.setText(AnnotatedString(line))
            // Newer Android versions confirm clipboard copies themselves.
            if (Build.VERSION.SDK_INT < 33) {
                viewModel.showMessage(copiedMessage)
            }
            Unit
        }
        15 -> {
            val state = third as mc.q_2
            val bounds = first as s2.d_2
            val filter = second as (Any?) -> Any?
            val item = value as mc.p_2
            // The packed offset holds x in its upper 32 bits and y in its lower 32 bits; both
            // halves are split out to build the item's bounds.
            val offset = item.b()
            val itemBounds = nb.r_2.h(
                lc.d_2.g((offset shr 32).toInt(), (offset and 0xffffffffL).toInt()),
                a.a_2.A0(item.c()),
            )
            (state.h.invoke(bounds, itemBounds) as Boolean) &&
                state.q.contains(item.a_3.k_2) &&
                (filter(item) as Boolean)
        }
        16 -> {
            val viewModel = first as ComposeViewModel
            val context = third as Context
            val fallback = second as String
            (value as Result<String>).onSuccess { output ->
                viewModel.state.update {
                    // On success, the stage moves to Result and any previous error is cleared; on
                    // failure, the stage is left unchanged.
                    it.copy(stage = KeyStage.Result, output = output, errorMessage = null)
                }
            }.onFailure { e ->
                val message = ErrorMessages.localize(context, e.message)
                // When the exception message cannot be localised, the caller's fallback text is
                // shown instead.
                viewModel.showError(message ?: fallback)
            }
            Unit
        }
        17 -> {
            val selected = third as Set<String>
            val entity = first as PGPKeyEntity
            (second as MutableState<Set<String>>).value =
                if (value as Boolean) selected + entity.fingerprint else selected - entity.fingerprint
            Unit
        }
        18 -> {
            val owner = third as LifecycleOwner
            val callback = first as () -> Any?
            val state = second as MutableState<Any?>
            value as DisposableEffectScope
            val observer = LifecycleCallback(callback, 2, state)
            owner.lifecycle.addObserver(observer)
            // The returned handle runs when the effect leaves composition, so the observer is
            // removed together with its owner.
            DisposeLambda(owner, 8, observer)
        }
        19 -> {
            val card = third as OpenPgpCard
            val data = first as ByteArray
            val key = second as PGPPublicKey
            val signatureType = value as Int
            // The content signer builder sends the signing operation to the card, using the public
            // key and the data given here.
            val signerBuilder = CardContentSignerBuilder(key, card, data)
            val generator = PgpSignatureWriter(signerBuilder, key)
            // The card holds the secret part, so the private key carries no key material.
            generator.init(signatureType, PGPPrivateKey(key.keyID, key.publicKeyPacket, null))
            generator
        }
        20 -> {
            val builder = third as BcPGPContentSignerBuilder
            val secretKey = first as PGPSecretKey
            val privateKey = second as PGPPrivateKey
            val signatureType = value as Int
            // Signs in software with the already-unlocked private key; the public key comes from
            // the secret key.
            val generator = PgpSignatureWriter(builder, secretKey.publicKey)
            generator.init(signatureType, privateKey)
            generator
        }
        21 -> {
            val activity = first as MainActivity?
            val scanState = second as MutableState<Any?>
            val context = third as Context
            (value as Result<*>).onSuccess { card ->
                scanState.value = FoundCard(card as CardInfo)
            }.onFailure { e ->
                val message = ErrorMessages.localize(context, e.message)
                    ?: context.getString(R.string.card_scan_read_failed)
                scanState.value = FailedScan(message)
            }
            // The card session's busy flag is cleared after both success and failure, so another
            // scan can start.
            activity?.cardSession?.let { (it.busy as AtomicBoolean).set(false) }
            Unit
        }
        else -> {
            val context = third as Context
            val onVerified = first as () -> Any?
            val onRejected = second as () -> Any?
            val cipher = value as Cipher?
            // The check passes only when the cipher produces output.
            val verified = cipher != null && try {
                cipher.doFinal(ByteArray(16)).isNotEmpty()
            } catch (e: Exception) {
                false
            }
            if (verified) {
                val applicationContext = context.applicationContext
                // The unlock job runs in the app-wide scope with the application context, so it is
                // not cancelled when this screen goes away.
                AppHelpers.getInstance().appScope.launch(block = UnlockJob(applicationContext, null, 0))
                onVerified()
            } else {
                onRejected()
            }
            Unit
        }
    }
}
