/*
 * Supplies suspend lambdas that callers hand to coroutine builders; each function captures its
 * arguments and returns a body that runs later in the caller's scope. The bodies cover startup
 * work, text input and cursor blinking, gesture and interaction forwarding, key lookups and
 * key-choice loading, expiration notices, X25519 provider requests and HTTP execution. Several use
 * try/finally or awaitClose so that cleanup still runs when the body ends or is cancelled:
 * clearing a view tag, hiding the cursor, removing a listener or finishing a broadcast. The
 * functions hold no state of their own, and any shared state lives in the objects passed in.
 */
package app.lock

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.view.View
import android.widget.Toast
import androidx.lifecycle.q_2
import app.expiration.KeyExpirationScheduler
import app.keyring.KeySync
import app.keyring3.KeyRepository
import app.keyserver.KeyServerHttp
import app.keyserver.ResponseCharsets
import app.navigation.AppNavController
import app.net.EngineClosedException
import app.obleza.X25519ComposeLambda
import app.provider.OperationLabels
import app.provider.PassphraseCache
import app.provider.PendingErrors
import app.provider.ProviderError
import app.provider.X25519Request
import app.settings.FlagStore
import app.sharetarget.ComposeViewModel
import app.sharetarget.KeyAction
import app.sharetarget.KeyStage
import app.support.AppInstance
import app.support.awaitEachGesture
import app.ui.actions.LoadKeysTask
import app.ui.actions.PointerLoop
import app.ui.actions.RemoveListenerAction
import app.ui.anim.AnimatedHolder
import app.ui.anim.AnimationSpec
import app.ui.compose.ComposableBlock
import app.ui.compose.setComposeContent
import app.ui.gestures.GestureLoop
import app.ui.gestures.GestureTarget
import app.ui.gestures.PointerScope
import app.ui.gestures.TapHandler
import app.ui.gestures.detectGestures
import app.ui.input.CursorState
import app.ui.input.EventTarget
import app.ui.input.ForwardingCollector
import app.ui.input.FrameOwner
import app.ui.input.FrameSignal
import app.ui.input.IndicationNode
import app.ui.input.InputConfig
import app.ui.input.InputOwner
import app.ui.input.InteractionList
import app.ui.input.InteractionSource
import app.ui.input.SelectionOwner
import app.ui.list.IndexedCallback
import app.ui.list.ListEntry
import app.ui.platform.StopInputHandler
import app.ui.platform.TextInputHost
import app.ui.platform.TextInputScope
import app.ui.platform.ValueCollector
import app.ui.platform.ViewTarget
import app.ui.platform.compositionContextOf
import app.ui.platform.runInputSession
import app.ui.runtime.FrameCallback
import app.ui.runtime.RecomposerHandle
import app.ui.runtime.ShutDownCheck
import app.ui.runtime.StateHolder
import app.ui.runtime.ValueState
import app.adapter.BooleanState
import app.ui.runtime.frameClockOf
import app.ui.sheet.SheetController
import app.ui.text.InputSession
import app.ui.util.AppHelpers
import app.update.UpToDate
import app.update.UpdateAvailable
import app.update.UpdateChecker
import app.work.ConstraintController
import app.work.ConstraintListener
import app.work.WorkLogger
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ZaldaViaOpenPgpService
import com.zaldavia.android.provider.ProviderX25519Activity
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpResponseData
import io.ktor.client.request.accept
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

// Coroutine bodies started from screens, services and receivers across the app.

/** Runs the background setup on IO, then continues on the main thread. */
fun initializeThenResume(context: Context, activity: Activity): suspend CoroutineScope.() -> Unit = {
    val applicationContext = context.applicationContext
    withContext(NonCancellable + Dispatchers.IO, BackgroundInitTask(applicationContext, null, 1))
    withContext(Dispatchers.Main, q_2(context, activity, null, 19))
}

/** Starts text input and keeps the session open until cancelled. */
fun holdTextInput(host: TextInputHost): suspend TextInputScope.() -> Nothing = {
    suspendCancellableCoroutine { continuation ->
        val service = host.inputService
        // The platform service is started before the session is stored, so the session recorded in
        // currentSession wraps a service that is already running.
        val platformService = service.platformService
        platformService.startInput()
        // The continuation is never resumed, so this body ends only by cancellation.
        service.currentSession.set(InputSession(service, platformService))
        // The handler is the only exit path and runs with the host once the coroutine is
        // cancelled.
        continuation.invokeOnCancellation(StopInputHandler(this, 5, host))
    }
}

/** Clears the view's composition context once the recomposer has shut down. */
fun releaseCompositionContext(recomposer: RecomposerHandle, view: View): suspend CoroutineScope.() -> Unit = {
    try {
        // Suspends until the recomposer state passes the check; the finally block runs whether
        // this returns or is cancelled.
        recomposer.state.first(ShutDownCheck(2, null, 0))
    } finally {
        // The identity check clears the tag only while the view still points at this recomposer,
        // so a different context set on the view in the meantime is left in place.
        if (compositionContextOf(view) === recomposer) {
            view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
        }
    }
}

/**
 * Collecting a SharedFlow never completes, so this body ends only by cancellation.
 */
fun forwardValues(values: SharedFlow<Any?>, target: ViewTarget): suspend CoroutineScope.() -> Nothing = {
    values.collect(ValueCollector(2, target))
}

/** Looks up the armored key for an e-mail address on keys.openpgp.org; null on any failure. */
fun lookupKeyByEmail(email: String): suspend CoroutineScope.() -> String? = {
    try {
        val client = KeyServerHttp.client()
        val url = "https://keys.openpgp.org/vks/v1/by-email/" + email.trim()
        val builder = HttpRequestBuilder()
        builder.url(url)
        builder.accept(ContentType.Any)
        builder.method = HttpMethod.Get
        val response = HttpStatement(builder, client).execute()
        // Any status other than 200, including other 2xx codes, yields null without reading the
        // body.
        if (response.status != HttpStatusCode.OK) {
            null
        } else {
            // The charset from ResponseCharsets.fallback is used only when the response declares
            // none.
            response.bodyAsText(ResponseCharsets.fallback)
        }
    } catch (e: Exception) {
        // Network, timeout and read failures all return null, so the caller cannot tell a missing
        // key from a failed request.
        null
    }
}

/** Registers a constraint listener and removes it when the channel closes. */
fun trackConstraints(controller: ConstraintController): suspend ProducerScope<Any?>.() -> Unit = {
    val listener = ConstraintListener(controller, this)
    val tracker = controller.tracker
    synchronized(tracker.lock) {
        // add returns false for a listener already in the set; in that case nothing is started and
        // no state is delivered.
        if (tracker.listeners.add(listener)) {
            // The first listener reads the initial state and starts tracking.
            if (tracker.listeners.size == 1) {
                // The state is read under the lock before tracking starts, so the value given to
                // the first listener comes from a fresh read.
                tracker.state = tracker.readState()
                WorkLogger.get()
                tracker.startTracking()
            }
            // Each newly added listener receives the current state at once instead of waiting for
            // the next change.
            listener.onConstraintChanged(tracker.state)
        }
    }
    awaitClose(RemoveListenerAction(controller, 16, listener))
}

/**
 * The flag is written before dismissing, so the stored value is already set when the dismissal
 * happens.
 */
fun setFlagThenDismiss(store: FlagStore, state: StateHolder): suspend CoroutineScope.() -> Unit = {
    store.set(FlagStore.DEFAULT_FLAG)
    AppHelpers.dismiss(state)
}

/** Checks for updates and reports the result in a toast. */
fun checkForUpdates(context: Context, checking: ValueState<Boolean>): suspend CoroutineScope.() -> Unit = {
    val result = UpdateChecker.check(context, true)
    val message = if (result is UpdateAvailable) {
        // The found version fills the format argument of the string resource.
        context.getString(R.string.settings_updates_found, result.version)
    } else if (result == UpToDate) {
        context.getString(R.string.settings_updates_uptodate)
    } else {
        // Any other result shows the failure message.
        context.getString(R.string.settings_updates_failed)
    }
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    checking.value = false
}

/**
 * Runs the gesture detector with a tap handler for the target and returns when the detector does.
 */
fun detectTaps(scope: PointerScope, target: GestureTarget): suspend CoroutineScope.() -> Unit = {
    scope.detectGestures(TapHandler(target, 1))
}

/**
 * A fresh InteractionList is made for each run, so interactions tracked by one collection are not
 * carried into the next.
 */
fun trackInteractions(node: IndicationNode, source: InteractionSource): suspend CoroutineScope.() -> Unit = {
    val interactions = InteractionList()
    source.interactions.collect(ForwardingCollector(interactions, 2, node))
}

/** Creates the expiration channel and notifies about expiring keys; always finishes the broadcast. */
fun notifyKeyExpiration(
    context: Context,
    pendingResult: BroadcastReceiver.PendingResult,
): suspend CoroutineScope.() -> Unit = {
    try {
        val name = context.getString(R.string.key_expiration_channel_name)
        val channel = NotificationChannel("zaldavia_key_expiration", name, NotificationManager.IMPORTANCE_DEFAULT)
        channel.description = context.getString(R.string.key_expiration_channel_description)
        channel.enableLights(true)
        channel.enableVibration(true)
        // getSystemService can return null; then no channel is created, but the expiring keys are
        // still checked.
        val manager = context.getSystemService(NotificationManager::class.java)
        // Creating a channel whose id already exists updates its name and description instead of
        // adding another, so running this on every broadcast is allowed.
        manager?.createNotificationChannel(channel)
        // All keys are loaded, and the scheduler picks the ones to notify about.
        val keys = AppInstance.get().repository().getAllKeys()
        KeyExpirationScheduler.notifyExpiringKeys(context, keys)
    } catch (e: Exception) {
    } finally {
        // A PendingResult must be finished once; doing it in finally releases the broadcast even
        // when loading or notifying throws, since the catch drops the error.
        pendingResult.finish()
    }
}

/**
 * The lookup result is returned unchanged, so a null from the DAO reaches the caller as null.
 */
fun findKey(viewModel: ComposeViewModel, fingerprint: String): suspend CoroutineScope.() -> PGPKeyEntity? = {
    viewModel.repository.keyDao.getByFingerprint(fingerprint)
}

/**
 * When signingDefaults is null, the body returns null instead of throwing.
 */
fun loadSigningDefaults(viewModel: ComposeViewModel, key: PGPKeyEntity): suspend CoroutineScope.() -> Any? = {
    val fingerprint = key.fingerprint
    viewModel.repository.signingDefaults?.forKey(fingerprint)
}

/** Loads the keys and fills the ui state with recipients, signers and the preselected entries. */
fun loadKeyChoices(viewModel: ComposeViewModel, action: KeyAction): suspend CoroutineScope.() -> Unit = {
    val prefs = viewModel.prefs
    val keys = withContext(Dispatchers.IO, LoadKeysTask(viewModel, null, 14))
    val recipients = keys.filter { !it.isRevoked && (!it.isCardBacked || it.armoredPublicKey != null) }
    val keyPairs = keys.filter { it.isKeyPair && !it.isRevoked }
    val cardKeys = keys.filter {
        // Card keys here have no local key pair but do have an armored public key, so keyPairs and
        // cardKeys never overlap and no signer appears twice.
        !it.isRevoked && it.isCardBacked && !it.isKeyPair && it.armoredPublicKey != null
    }
    val signers = keyPairs + cardKeys
    val savedSigner = prefs.value.getString("zaldavia_default_signer_fpr", "") ?: ""
    val signer = signers.firstOrNull { it.fingerprint == savedSigner }
        ?: signers.firstOrNull { it.isDefault }
        ?: signers.firstOrNull()
    val lastRecipient = AppHelpers.lastRecipientFingerprint(prefs.value)
        ?.takeIf { fingerprint -> recipients.any { it.fingerprint == fingerprint } }
    val stage = when (action.ordinal) {
        // Ordinal 0 asks for recipients and 1 for a signer; an empty list in either case moves the
        // stage to NoKeys.
        0 -> if (recipients.isEmpty()) KeyStage.NoKeys else KeyStage.PickRecipients
        1 -> if (signers.isEmpty()) KeyStage.NoKeys else KeyStage.PickSigner
        else -> throw NoWhenBranchMatchedException()
    }
    viewModel.uiState.update {
        // The saved recipient is preselected only if it is still a valid recipient. Signing is on
        // only when a signer exists and sign_by_default is true. For example, a saved signer
        // fingerprint that matches no key falls back to the key flagged default, then to the first
        // signer.
        it.copy(
            stage = stage,
            recipients = recipients,
            signers = signers,
            selectedRecipients = if (lastRecipient != null) setOf(lastRecipient) else emptySet(),
            signEnabled = signer != null && prefs.value.getBoolean("sign_by_default", false),
            signer = signer,
        )
    }
}

/**
 * Hands the handler to awaitEachGesture inside a GestureLoop; the body ends when that call
 * returns.
 */
fun handleEachGesture(handler: Any?): suspend PointerScope.() -> Unit = {
    awaitEachGesture(GestureLoop(handler, null, 1))
}

/** Waits for the next frame, then forwards the owner's events, if any. */
fun forwardEventsAfterFrame(owner: FrameOwner, target: EventTarget): suspend CoroutineScope.() -> Unit = {
    frameClockOf(currentCoroutineContext()).awaitFrame(FrameCallback(0, FrameSignal))
    val events = owner.events()
    if (events != null) {
        // Events are collected only after a frame has passed; when the owner has none, the body
        // ends right after that frame.
        events.collect(ValueCollector(4, target))
    }
}

/** Blinks the cursor every 500 ms after stopping the previous blink job. */
fun blinkCursor(previousJob: Job?, cursor: CursorState): suspend CoroutineScope.() -> Nothing = {
    previousJob?.cancelAndJoin()
    try {
        // cancelAndJoin above waits until the old job has finished, including its finally, so two
        // blink loops never write alpha at the same time. The loop has no exit and ends only when
        // delay sees cancellation.
        while (true) {
            // One cycle lasts 1000 ms: 500 ms visible, then 500 ms hidden.
            cursor.alpha.set(1.0f)
            delay(500L)
            cursor.alpha.set(0.0f)
            delay(500L)
        }
    } finally {
        // Setting alpha in finally leaves the cursor hidden whichever half of the cycle the
        // cancellation hit.
        cursor.alpha.set(0.0f)
    }
}

/**
 * runInputSession must return Nothing for this body to type-check, so the body ends only by
 * throwing or by cancellation.
 */
fun runInput(owner: InputOwner, config: InputConfig): suspend CoroutineScope.() -> Nothing = {
    runInputSession(owner, config)
}

/**
 * Calls the callback once with the index and entry, then returns.
 */
fun notifyEntry(callback: IndexedCallback, index: Int, entry: ListEntry): suspend CoroutineScope.() -> Unit = {
    callback.invoke(index, entry)
}

/** Slides the sheet out, marks it hidden and runs the callback. */
fun hideSheet(controller: SheetController, onHidden: Runnable): suspend CoroutineScope.() -> Unit = {
    val offset = controller.offset
    offset.animateBy(0.0f - offset.current)
    controller.host.visible.value = false
    onHidden.run()
}

/** Returns display names of expired keys among the given fingerprints. */
fun expiredKeyNames(
    service: ZaldaViaOpenPgpService,
    keysByFingerprint: LinkedHashMap<String, *>,
): suspend CoroutineScope.() -> List<String> = {
    val keys = service.repository().getAllKeys()
    val names = ArrayList<String>()
    for (fingerprint in keysByFingerprint.keys) {
        // Fingerprints match regardless of case, and only expired keys count; a map key ABCD
        // matches a stored abcd key that has expired.
        val key = keys.firstOrNull { it.fingerprint.equals(fingerprint, ignoreCase = true) && it.isExpired }
        val name = if (key != null) {
            // Falls back from the user name to the e-mail, then to the fingerprint, each used only
            // when the one before it is blank.
            key.userName.ifBlank { key.userEmail.ifBlank { fingerprint } }
        } else {
            null
        }
        // Fingerprints without an expired key add nothing, so the list can be shorter than the map
        // and follows its insertion order.
        if (name != null) {
            names.add(name)
        }
    }
    names
}

fun syncKeys(service: ZaldaViaOpenPgpService): suspend CoroutineScope.() -> Result<Unit> = {
    runCatching {
        // runCatching turns any throwable from the sync into a failed Result instead of throwing
        // it to the caller.
        val applicationContext = service.applicationContext
        KeySync.getInstance(applicationContext).sync()
    }
}

/**
 * Same lookup as findKey, keyed by the request's fingerprint on the given repository.
 */
fun findRequestKey(repository: KeyRepository, request: X25519Request): suspend CoroutineScope.() -> PGPKeyEntity? = {
    repository.keyDao.getByFingerprint(request.keyFingerprint)
}

/** Loads the requested key and shows the X25519 screen, or returns an error result. */
fun showX25519Request(
    activity: ProviderX25519Activity,
    request: X25519Request,
): suspend CoroutineScope.() -> Unit = {
    val unlocked = withContext(Dispatchers.IO, q_2(activity, request, null, 29))
    if (unlocked == null) {
        val error = ProviderError("key_unavailable", "The secret of this key is not available on this device.")
        // The error is stored under the request id, so the result set below still uses RESULT_OK
        // and the caller reads the error from there.
        PendingErrors.put(activity.requestId, error)
        val resultIntent = activity.resultIntent
        // A new Intent is used when none was prepared; either way, setResult receives a copy.
        val intent = resultIntent ?: Intent()
        activity.setResult(Activity.RESULT_OK, Intent(intent))
        activity.finish()
    } else {
        // In OpenPGP an S2K usage of 0 marks a secret key stored without protection, so it needs
        // no passphrase.
        val isProtected = unlocked.secretKey.s2KUsage != 0
        val needsPassphrase = if (isProtected) {
            // A passphrase in the request takes priority over the cached one; it counts as missing
            // when both are null or the chosen one is empty.
            val passphrase = request.passphrase ?: PassphraseCache.get(unlocked.keyId)
            passphrase.isNullOrEmpty()
        } else {
            false
        }
        activity.passphraseRequired.value = needsPassphrase
        var callerLabel = request.callerPackage
        if (!callerLabel.isNullOrEmpty()) {
            try {
                // If the package is not found, the catch leaves callerLabel as the package name. A
                // null or empty package gives an empty label.
                callerLabel = activity.packageManager
                    .getApplicationLabel(activity.packageManager.getApplicationInfo(callerLabel, 0))
                    .toString()
            } catch (e: PackageManager.NameNotFoundException) {
            }
        } else {
            callerLabel = ""
        }
        // Each X25519 point is 32 bytes, so 96 bytes give 3 points; integer division drops a
        // trailing partial point.
        val pointCount = request.points.size / 32
        // operation must be non-null here; a null throws NullPointerException before any content
        // is shown.
        val operationLabel = OperationLabels.describe(request.operation!!)
        val content = X25519ComposeLambda(activity, request, unlocked, callerLabel, operationLabel, pointCount, 1)
        // The content is set only after passphraseRequired is updated, so the screen's first
        // composition already sees that flag.
        setComposeContent(activity, ComposableBlock(content, true, -1463829921))
    }
}

/**
 * Same shape as handleEachGesture, but wraps a three-argument handler in a PointerLoop.
 */
fun handlePointerEvents(handler: Function3<Any?, Any?, Any?, Any?>): suspend PointerScope.() -> Unit = {
    awaitPointerEvents(PointerLoop(handler, null, 3))
}

/** Opens the backup screen once navigation has settled, if requested. */
fun openBackupWhenReady(
    navController: AppNavController,
    pending: ValueState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    if (pending.value) {
        // Suspends until routeChanges emits its first value, and only then navigates.
        navController.routeChanges.first()
        // pending is cleared before navigating, so a later run of this body skips the block and
        // does not navigate a second time.
        pending.value = false
        navController.navigate("backup")
    }
}

/** Syncs the given preferences with the repository; failures are ignored. */
fun syncPreferences(app: ZaldaViaApp, prefs: SharedPreferences): suspend CoroutineScope.() -> Unit = {
    try {
        // Both calls run in order on the same prefs; if import throws, apply is skipped and the
        // error is dropped.
        app.repository().preferenceSync.importPreferences(prefs)
        app.repository().preferenceSync.applyPreferences(prefs)
    } catch (e: Exception) {
    }
}

/**
 * Collects the source's changes until cancelled; each collector gets the owner and this coroutine
 * scope.
 */
fun forwardSelection(owner: SelectionOwner): suspend CoroutineScope.() -> Unit = {
    owner.source.changes().collect(ForwardingCollector(owner, 8, this))
}

/**
 * Returns when animateTo returns, after moving the value to 0 with the given spec.
 */
fun animateToZero(holder: AnimatedHolder, spec: AnimationSpec): suspend CoroutineScope.() -> Unit = {
    holder.animator.animateTo(0.0f, spec)
}

/** Executes the request on the engine unless the client has been closed. */
fun executeRequest(
    engine: HttpClientEngine,
    requestData: HttpRequestData,
): suspend CoroutineScope.() -> HttpResponseData = {
    val job = engine.coroutineContext[Job]
    if (job == null || !job.isActive) {
        // A missing Job and an inactive one both count as closed, so requests are refused once the
        // engine's scope is cancelled or completed.
        throw EngineClosedException("Client already closed", 3)
    }
    engine.execute(requestData)
}
