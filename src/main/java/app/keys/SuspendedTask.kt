/*
 * Packs nineteen suspend bodies into one class that implements suspend (Any?) -> Any?, and invoke
 * picks a body by the caseIndex fixed at construction. Each public constructor places its
 * arguments into the four untyped slot fields in a fixed arrangement, and each body casts those
 * slots back to the types it expects, so what a slot means depends entirely on the case. The
 * bodies cover session replacement, key and client updates, SSH key import and messages, key-list
 * refresh, input and gesture loops, scroll capture, X25519 results, flow sharing, scene seeking,
 * backup export, anchored and frame-driven animation, and access checks. Case 12 builds a case-11
 * task to react to sharing commands.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.keys

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.ScrollCaptureSession
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.platform.withInfiniteAnimationFrameNanos
import androidx.compose.ui.unit.IntRect
import app.access.AccessChecker
import app.access.AccessDenied
import app.access.AccessFlowWork
import app.access.AccessGranted
import app.access.AccessLimited
import app.access.AccessPending
import app.access.AccessRequired
import app.access.AccessTimed
import app.animation.AnchoredState
import app.animation.AnimationDriver
import app.animation.FlowCondition
import app.animation.MotionSpec
import app.animation.SeekWork
import app.animation.TransitionSeeker
import app.animation.TransitionTimeline
import app.animation.runExclusive
import app.backup.BackupStep
import app.backup.BackupViewModel
import app.backup.CallbackWork
import app.bounds.ValueBounds
import app.clients.ApiClientRepository
import app.clients.KeyAgreementParams
import app.clients.KeyAgreementRequest
import app.clients.X25519Result
import app.adapter.StateCollector
import app.errors.UnreachableCaseException
import app.export.BackupException
import app.frames.FrameCallback
import app.gestures.awaitGestures
import app.hits.HitTarget
import app.input.PointerScope
import app.keylist.KeyListViewModel
import app.keyops.KeyOperation
import app.layout.LayoutHandle
import app.memory.wipe
import app.messages.ErrorMessages
import app.parsing.KeyParseException
import app.platform.InputSession
import app.platform.StateReader
import app.platform.ViewSettings
import app.pointer.PointerWork
import app.runtime.InputWork
import app.scenes.SceneKey
import app.screens.PassphrasePrompt
import app.screens.ScreenWork
import app.screens.SshKeysUiState
import app.screens.SshKeysViewModel
import app.screens.bump
import app.screens.keyTypeName
import app.screens.selectedKeyFingerprint
import app.scrollcapture.ScrollCaptureHandler
import app.seek.SeekCallback
import app.signing.SigningOptions
import app.ssh.SshKeyTypes
import app.status.AccessStatus
import app.status.StatusDenied
import app.status.StatusExhausted
import app.status.StatusGranted
import app.status.StatusLimited
import app.status.StatusUnavailable
import app.tasks.BackgroundWork
import app.tasks.ProviderWork
import app.text.ImeSettings
import app.text.TextInputState
import app.tracker.GestureTracker
import app.tracking.VisibilityTracker
import app.util.sortKeys
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.ApiClientEntity
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ProviderX25519Activity
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.NO_VALUE
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The slots are untyped and not checked when the task is built, so a slot holding the wrong type
 * only fails with ClassCastException when invoke reaches the cast.
 */
class SuspendedTask private constructor(
    private val caseIndex: Int,
    private val slot0: Any?,
    private val slot1: Any?,
    private val slot2: Any?,
    private val slot3: Any?,
) : suspend (Any?) -> Any? {

    /**
     * Builds a case-0 task. slot0 stays null, slot1 holds the initializer, slot2 holds the shared
     * reference and slot3 holds the session body.
     */
    constructor(
        sessionInitializer: (CoroutineScope) -> Any?,
        reference: AtomicReference<Session?>,
        session: suspend (Any?) -> Any?,
    ) : this(0, null, sessionInitializer, reference, session)

    /**
     * Stores the four arguments in slot0 to slot3 in order. The caller must pass a caseIndex whose
     * body reads the slots in that same arrangement.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, caseIndex: Int) :
        this(caseIndex, first, second, third, fourth)

    /**
     * Leaves slot0 null and fills slot1 to slot3. It suits bodies such as cases 3, 4 and 5, which
     * never read slot0.
     */
    constructor(first: Any?, second: Any?, third: Any?, caseIndex: Int) :
        this(caseIndex, null, first, second, third)

    /**
     * Fills only slot2 and slot3, which is all that cases 6 and 17 read.
     */
    constructor(first: Any?, second: Any?, caseIndex: Int) :
        this(caseIndex, null, null, first, second)

    /**
     * Builds the case-11 command handler. initialValue lands in slot3, where it is compared
     * against NO_VALUE.
     */
    constructor(upstream: Flow<Any?>, shared: MutableSharedFlow<Any?>, initialValue: Any?) :
        this(11, null, upstream, shared, initialValue)

    /**
     * Builds a case-12 task. The initial value is kept in slot0 so it can be passed on to the
     * case-11 handler that case 12 creates.
     */
    constructor(
        started: SharingStarted,
        upstream: Flow<Any?>,
        shared: MutableSharedFlow<Any?>,
        initialValue: Any?,
    ) : this(12, initialValue, started, upstream, shared)

    /**
     * The receiver is used only by cases 0, 7, 8, 11, 14 and 17. Any other caseIndex outside 0 to
     * 17, including a negative one, falls through to case 18.
     */
    override suspend fun invoke(receiver: Any?): Any? = when (caseIndex) {
        0 -> runCase0(receiver as CoroutineScope)
        1 -> runCase1()
        2 -> runCase2()
        3 -> runCase3()
        4 -> runCase4()
        5 -> runCase5()
        6 -> runCase6()
        7 -> runCase7(receiver as InputSession)
        8 -> runCase8(receiver as PointerScope)
        9 -> runCase9()
        10 -> runCase10()
        11 -> runCase11(receiver as SharingCommand)
        12 -> runCase12()
        13 -> runCase13()
        14 -> runCase14(receiver as CoroutineScope)
        15 -> runCase15()
        16 -> runCase16()
        17 -> runCase17(receiver as CoroutineScope)
        else -> runCase18()
    }

    private suspend fun runCase0(scope: CoroutineScope): Any? {
        val reference = slot2 as AtomicReference<Session?>
        // A Session pairs this coroutine's job with the value the initializer builds from the
        // scope, so a later session can cancel exactly this job.
        val session = Session(scope.coroutineContext.job, (slot1 as (CoroutineScope) -> Any?).invoke(scope))
        // A new session cancels the one that is still running before it starts.
        reference.getAndSet(session)?.job?.cancelAndJoin()
        try {
            return (slot3 as suspend (Any?) -> Any?).invoke(session.value)
        } finally {
            // Clears the reference only while it still holds this session. If a newer session has
            // already replaced it, the newer entry is left in place.
            while (!reference.compareAndSet(session, null) && reference.get() === session) {
            }
        }
    }

    /**
     * Stores a new key for the client's package. The counter is incremented only if updateKey
     * returns normally, so readers of the MutableIntState see a change only after a successful
     * update.
     */
    private suspend fun runCase1(): Any? {
        val entity = slot1 as ApiClientEntity
        val packageName = entity.packageName
        val counter = slot3 as MutableIntState
        (slot0 as ApiClientRepository).updateKey(packageName, slot2 as String)
        counter.intValue = counter.intValue + 1
        return Unit
    }

    private suspend fun runCase2(): Any? {
        val operation = slot0 as KeyOperation
        operation.execute(slot1 as String, slot2 as String)
        // Runs only when execute returns without throwing.
        bump(slot3 as MutableIntState)
        return Unit
    }

    private suspend fun runCase3(): Any? {
        // Does nothing when the state holds no message.
        val text = (slot1 as State<SshKeysUiState>).value.message ?: return Unit
        val viewModel = slot3 as SshKeysViewModel
        (slot2 as SnackbarHostState).showSnackbar(text)
        // showSnackbar suspends until the snackbar is dismissed or acted on, so the message stays
        // in the state while it is on screen. It is cleared only after that.
        val uiState = viewModel.uiState
        uiState.value = uiState.value.copy(message = null)
        return Unit
    }

    private suspend fun runCase4(): Any? {
        val viewModel = slot1 as SshKeysViewModel
        val resolver = slot2 as ContentResolver
        val uri = slot3 as Uri
        // The bytes are read on the IO dispatcher. A null result and an empty array both lead to
        // the malformed-key message.
        val bytes = withContext(Dispatchers.IO, ScreenWork(resolver, uri, 1)) as ByteArray?
        if (bytes == null || bytes.isEmpty()) {
            viewModel.showMessage(SshKeysViewModel.text(R.string.ssh_keys_error_malformed))
            return Unit
        }
        // Every rejection after the read passes the bytes to wipe before it returns. Only the
        // encrypted path and the import path keep the bytes.
        val info = try {
            withContext(Dispatchers.IO) { viewModel.inspectKey(bytes) }
        } catch (e: Exception) {
            wipe(bytes)
            viewModel.showMessage(SshKeysViewModel.errorText(e, R.string.ssh_keys_error_malformed))
            return Unit
        }
        // The type is checked before info.error, so an unsupported key reports its type name even
        // when a parse error is also set.
        if (!SshKeyTypes.isSupported(info.type)) {
            wipe(bytes)
            viewModel.showMessage(SshKeysViewModel.text(R.string.ssh_keys_error_wrong_type, keyTypeName(info.type)))
            return Unit
        }
        val error = info.error
        if (error != null) {
            wipe(bytes)
            viewModel.showMessage(SshKeysViewModel.errorText(KeyParseException(error), R.string.ssh_keys_error_malformed))
            return Unit
        }
        if (info.encrypted) {
            // Encrypted keys wait for the passphrase before they are imported.
            viewModel.clearPendingKey()
            viewModel.pendingKey = bytes
            val uiState = viewModel.uiState
            uiState.value = uiState.value.copy(passphrasePrompt = PassphrasePrompt(false))
            return Unit
        }
        viewModel.importKey(bytes, null)
        return Unit
    }

    private suspend fun runCase5(): Any? {
        val viewModel = slot1 as SshKeysViewModel
        var message: String? = null
        try {
            // refresh and showMessage run on both paths. message stays null when the work succeeds
            // and holds the error text when it throws.
            withContext(Dispatchers.IO, BackgroundWork(viewModel, slot2 as String, slot3 as String, 17))
        } catch (e: Exception) {
            message = SshKeysViewModel.errorText(e, R.string.ssh_keys_error_change)
        }
        viewModel.refresh()
        viewModel.showMessage(message)
        return Unit
    }

    private suspend fun runCase6(): Any? {
        val viewModel = slot2 as KeyListViewModel
        val repository = viewModel.repository
        // The repository reads run on the caller's context. Only the signer lookup is moved to the
        // Default dispatcher.
        val keys = repository.getKeys()
        val keyPairs = repository.dao.getKeyPairs()
        val signer = withContext(
            Dispatchers.Default,
            BackgroundWork(viewModel, slot3 as SigningOptions, keys, 20),
        ) as PGPKeyEntity?
        val prefs = ZaldaViaApp.instance.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
        // The stored fingerprint only counts while its key still exists.
        val selected = selectedKeyFingerprint(prefs)?.takeIf { fingerprint ->
            keys.any { it.fingerprint == fingerprint }
        }
        // A missing or null preference becomes an empty string.
        val defaultSigner = prefs.getString("zaldavia_default_signer_fpr", "") ?: ""
        viewModel.uiState.update { state ->
            state.copy(
                keys = sortKeys(keys),
                keyPairs = keyPairs,
                selectedFingerprints = if (state.selectedFingerprints.isEmpty() && selected != null) {
                    setOf(selected)
                } else {
                    state.selectedFingerprints
                },
                signerFingerprint = signer?.fingerprint,
                signerUserId = signer?.userID,
                signingKeys = keyPairs.filter { it.isKeyPair && !it.isCardBacked && !it.isRevoked },
                defaultSignerFingerprint = defaultSigner,
            )
        }
        return Unit
    }

    /**
     * Declared Nothing: the coroutineScope work is expected to run until it is cancelled. If it
     * ever returns normally, the throw is reached.
     */
    private suspend fun runCase7(session: InputSession): Nothing {
        coroutineScope(
            InputWork(session, slot1 as (Any?) -> Any?, slot2 as TextInputState, slot3 as ImeSettings, 21),
        )
        throw UnreachableCaseException(0)
    }

    private suspend fun runCase8(scope: PointerScope): Any? {
        // Suspends until awaitGestures returns.
        scope.awaitGestures(PointerWork(slot1 as Array<HitTarget>, slot2 as GestureTracker, slot3 as ViewSettings))
        return Unit
    }

    private suspend fun runCase9(): Any? {
        // The platform Rect is turned into an IntRect with the same edges. The IntRect returned by
        // the handler is converted back to a Rect for the consumer.
        val rect = slot2 as Rect
        val bounds = (slot0 as ScrollCaptureHandler).requestImage(
            slot1 as ScrollCaptureSession,
            IntRect(rect.left, rect.top, rect.right, rect.bottom),
        )
        val consumer = slot3 as Consumer<Rect>
        consumer.accept(bounds.toAndroidRect())
        return Unit
    }

    private suspend fun runCase10(): Any? {
        val activity = slot0 as ProviderX25519Activity
        val result = withContext(
            Dispatchers.Default,
            ProviderWork(activity, slot1 as KeyAgreementRequest, slot2 as KeyAgreementParams, slot3 as String, 16),
        )
        // Only the two outcomes handled here are accepted. Any other result throws.
        when (result) {
            X25519Result.InputRequired -> {
                // When input is required, the activity stays open: loading is hidden, and the
                // input field and dialog are shown.
                activity.loading.value = false
                activity.inputRequired.value = true
                activity.dialogVisible.value = true
            }
            X25519Result.Completed -> {
                val intent = activity.apiData
                if (intent == null) {
                    // -1 is the value of Activity.RESULT_OK. The result carries a copy of apiData,
                    // or an empty Intent when apiData is null, and then the activity finishes.
                    activity.setResult(-1, Intent(Intent()))
                } else {
                    activity.setResult(-1, Intent(intent))
                }
                activity.finish()
            }
            else -> throw UnreachableCaseException(0)
        }
        return Unit
    }

    private suspend fun runCase11(command: SharingCommand): Any? {
        val shared = slot2 as MutableSharedFlow<Any?>
        when (command) {
            // Collects upstream into the shared flow until this call is cancelled. collectLatest
            // in case 12 does that when the next command arrives.
            SharingCommand.START -> (slot1 as Flow<Any?>).collect(shared)
            // Nothing is done here because the cancellation by collectLatest has already stopped
            // the START collection.
            SharingCommand.STOP -> {}
            SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                // NO_VALUE marks that there is no initial value, so the replay cache is emptied.
                // Otherwise the initial value is emitted so subscribers see it again.
                if (slot3 === NO_VALUE) {
                    shared.resetReplayCache()
                } else {
                    shared.tryEmit(slot3)
                }
            }
        }
        return Unit
    }

    private suspend fun runCase12(): Any? {
        val started = slot1 as SharingStarted
        val upstream = slot2 as Flow<Any?>
        val shared = slot3 as MutableSharedFlow<Any?>
        when {
            // Eagerly starts collecting at once and keeps going until the scope is cancelled.
            started === SharingStarted.Eagerly -> upstream.collect(shared)
            started === SharingStarted.Lazily -> {
                // Waits for the first subscriber before collecting.
                shared.subscriptionCount.first { it > 0 }
                upstream.collect(shared)
            }
            else -> {
                // For any other strategy, commands are derived from the subscription count.
                // distinctUntilChanged drops a repeated START so it cannot restart collection, and
                // collectLatest cancels the running command when a new one arrives. For example,
                // START followed by STOP cancels the running collect.
                val onCommand = SuspendedTask(upstream, shared, slot0)
                started.command(shared.subscriptionCount).distinctUntilChanged().collectLatest { onCommand(it) }
            }
        }
        return Unit
    }

    private suspend fun runCase13(): Any? {
        val tracker = slot0 as VisibilityTracker
        // snapshotFlow emits whenever the state read by StateReader changes, and collect runs
        // until it is cancelled.
        snapshotFlow(StateReader(15, tracker))
            .collect(StateCollector(tracker, slot1 as (Any?) -> Any?, slot2 as LayoutHandle, slot3 as ValueBounds, 3))
        return Unit
    }

    private suspend fun runCase14(scope: CoroutineScope): Any? {
        val target = slot2 as SceneKey
        val seeker = slot1 as TransitionSeeker
        val currentTarget = seeker.currentTarget
        val fraction = seeker.fraction
        // When the seeker is aimed elsewhere, it seeks toward target under the seeker's mutex. If
        // there is no timeline, nothing happens.
        if (currentTarget.value != target) {
            val timeline = seeker.timeline
            if (timeline != null) {
                runExclusive(seeker.mutex, SeekWork(timeline, seeker, target))
            }
        } else {
            // Animates the remaining fraction back to zero over its share of the duration.
            val durationMillis = (slot3 as TransitionTimeline).durationNanos.value / 1000000
            val start = fraction.floatValue
            animate(
                start,
                0.0f,
                animationSpec = tween((fraction.floatValue * durationMillis).toInt()),
                block = SeekCallback(scope, seeker, target, 12),
            )
        }
        return Unit
    }

    private suspend fun runCase15(): Any? {
        val viewModel = slot1 as BackupViewModel
        val uiState = viewModel.uiState
        try {
            // The backup is created on the caller's dispatcher, and only the write runs on IO.
            val backup = viewModel.exporter.createBackup(viewModel.passphrase)
            withContext(Dispatchers.IO, BackgroundWork(slot2 as ContentResolver, slot3 as Uri, backup, 26))
            uiState.value = uiState.value.copy(step = BackupStep.BackupDone, busy = false, keyCount = backup.keyCount)
        } catch (e: BackupException) {
            // Unlike the generic catch below, this path has no fallback text, so error is whatever
            // describe returns.
            uiState.value = uiState.value.copy(busy = false, error = ErrorMessages.describe(e.message))
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the generic catch below cannot turn it into an
            // error state.
            throw e
        } catch (e: Exception) {
            val message = ErrorMessages.describe(e.message)
                ?: ZaldaViaApp.instance.getString(R.string.backup_error_backup_failed)
            uiState.value = uiState.value.copy(busy = false, error = message)
        }
        return Unit
    }

    private suspend fun runCase16(): Any? {
        val anchored = slot1 as AnchoredState
        // When the anchored state already holds the target value, there is no animation and no
        // callback.
        if (slot0 == anchored.currentValue.value) {
            return Unit
        }
        anchored.animateTo(slot0, (slot2 as State<MotionSpec>).value)
        // The callback is read after animateTo returns, so the latest one in the State is used. It
        // receives the final offset.
        val callback = (slot3 as State<((Any?) -> Any?)?>).value
        callback?.invoke(anchored.offsetValue())
        return Unit
    }

    private suspend fun runCase17(scope: CoroutineScope): Nothing {
        // Progress starts at 1 and is shared with every FrameCallback, which updates it frame by
        // frame. The loop never exits normally.
        val progress = Ref.FloatRef()
        progress.element = 1.0f
        while (true) {
            withInfiniteAnimationFrameNanos(
                FrameCallback(slot2 as State<*>, slot3 as AnimationDriver, progress, scope, 4),
            )
            // Once the progress reaches zero, waits for the next change before animating again.
            if (progress.element == 0.0f) {
                // Suspends until the snapshot flow yields a value that FlowCondition accepts.
                snapshotFlow(StateReader(20, scope)).first(FlowCondition(2))
            }
        }
    }

    private suspend fun runCase18(): Any? {
        val context = slot0 as Context?
        val result = try {
            // Any failure other than cancellation yields null and so StatusUnavailable. That
            // includes a null context failing the !! check.
            AccessChecker.check(context!!, slot1 as String)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
        val status: AccessStatus? = when {
            result == null -> StatusUnavailable
            result == AccessGranted -> StatusGranted
            result == AccessRequired || result is AccessPending -> null
            // For example, 3 remaining gives StatusLimited(3), while 0 or fewer gives
            // StatusExhausted. AccessTimed always maps to StatusLimited, even at 0.
            result is AccessLimited -> if (result.remaining > 0L) StatusLimited(result.remaining) else StatusExhausted
            result is AccessTimed -> StatusLimited(result.remaining)
            result == AccessDenied -> StatusDenied
            else -> throw UnreachableCaseException(0)
        }
        if (status == null) {
            // Cannot fail here, because a null context would already have produced
            // StatusUnavailable rather than a null status.
            val checkedContext = context!!
            val activity = slot2 as Activity
            val applicationContext = checkedContext.applicationContext
            // The access flow is launched in the application-wide scope with the application
            // context, so it can outlive this coroutine. The callback is not invoked on this path.
            ZaldaViaApp.instance.appScope.launch(block = AccessFlowWork(applicationContext, activity, 0))
            return Unit
        }
        // The callback runs on the Main dispatcher with the mapped status.
        withContext(Dispatchers.Main, CallbackWork(slot3 as (AccessStatus) -> Unit, status, 2))
        return Unit
    }
}
