/*
 * Packs many unrelated suspend actions into one function object. The constructors capture up to
 * three values and a case index, and invoke branches on that index, casting the captured values
 * back to their concrete types. Most branches copy a screen's current state into a new value,
 * often after repository or network work on the IO dispatcher. The fields are mutable and read
 * only when invoke runs, so their values at that moment are the ones used. Case 16 builds a second
 * instance with case 15 and passes each collected flow value to it.
 */
package app.keydetail

import androidx.work.impl.model.WorkSpec
import app.clients.ApiClientRepository
import app.clients.SshKeySelection
import app.contacts.LinkedContact
import app.crypto.CardOperationException
import app.crypto.PassphraseRequiredException
import app.crypto.WrongPassphraseException
import app.discovery.LookupQuery
import app.discovery.LookupResult
import app.discovery.LookupService
import app.documents.DocumentEntry
import app.documents.DocumentStore
import app.errors.ErrorText
import app.http.Responses
import app.keyserver.KeyServerRegistry
import app.keyserver.KeyServerSource
import app.keyserver.KeyServers
import app.keyring3.ImportPreview
import app.keystore.RepositoryTask
import app.lookup.LookupFound
import app.lookup.LookupIdle
import app.lookup.LookupLoading
import app.lookup.LookupState
import app.guard.ClientManager
import app.network.KeyIdResponseReader
import app.network.VerificationService
import app.picker.PickerModel
import app.picker.PickerTask
import app.settings.BackupViewModel
import app.settings.SettingsViewModel
import app.share.SharePhase
import app.share.ShareTargetException
import app.share.ShareTargetState
import app.share.ShareTargetViewModel
import app.tasks.IoTask
import app.tasks.ScopedTask
import app.keyring.TrustLevel
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.ApiClientEntity
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.SshAuthenticationService
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Suspend block shared by several screens; [caseIndex] selects which block runs
 * with the captured [target], [argument] and [extra] values.
 */
class KeyActionContinuation(
    var target: Any?,
    var argument: Any?,
    var extra: Any?,
    val caseIndex: Int
) : suspend (Any?) -> Any? {

    /**
     * Leaves target null. Callers pass the case index first, then argument and extra in
     * primary-constructor order.
     */
    constructor(caseIndex: Int, argument: Any?, extra: Any?) : this(null, argument, extra, caseIndex)

    /**
     * The parameter order differs from the primary constructor: extra comes second and argument
     * third here, and both are passed through to their matching fields.
     */
    constructor(target: Any?, extra: Any?, argument: String?, caseIndex: Int) : this(target, argument, extra, caseIndex)

    /**
     * Leaves argument null, so this form only suits branches that read target and extra.
     */
    constructor(target: Any?, extra: Any?, caseIndex: Int) : this(target, null, extra, caseIndex)

    /**
     * Only extra is captured; target and argument stay null.
     */
    constructor(extra: Any?, caseIndex: Int) : this(null, null, extra, caseIndex)

    /**
     * Fixes the case index at 13 so invoke always routes to bringIntoView, with requester as
     * target, coordinates as argument and the bounds lambda as extra.
     */
    constructor(requester: k1.f_2, coordinates: k3.y0_2, bounds: () -> Any?) : this(requester, coordinates, bounds, 13)

    /**
     * Stores the view model in argument, which is the field launchLoad reads under case 23.
     */
    constructor(viewModel: SettingsViewModel) : this(null, viewModel, null, 23)

    /**
     * Only cases 15, 17 and 26 read receiver. Most branches return Unit, but case 9 yields a
     * String or null, case 20 a Boolean, and the fallback branch returns whatever authorize
     * returns.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        // Any index outside 0 to 28 falls through to the last branch, which authorizes an SSH key.
        return when (caseIndex) {
            0 -> {
                val choices = extra as ArrayList<KeyChoice>
                val viewModel = target as KeyDetailViewModel
                // Only selected choices contribute fingerprints, yet the full list, including
                // unselected choices, goes into state below.
                val fingerprints = choices.filter { it.selected }.map { it.key.fingerprint }
                // Saved on the calling dispatcher under the identifier held in argument, before
                // the state changes.
                viewModel.repository.saveSelection(argument as String, fingerprints)
                val state = viewModel.uiState
                state.value = state.value.copy(keyChoices = choices)
                Unit
            }
            1 -> {
                val key = extra as PGPKeyEntity
                val viewModel = target as KeyDetailViewModel
                val repository = viewModel.repository
                // The two IO calls run one after the other, so the exported key is fetched only
                // after the subkey query finishes.
                val subkeys = withContext(Dispatchers.IO, RepositoryTask(repository, key.fingerprint, 2)) as List<*>?
                val exportedKey = withContext(Dispatchers.IO, androidx.lifecycle.q_2(key, 12)) as String?
                val shown = viewModel.uiState.value.key
                // Drops the results if the screen switched to another key while loading. A null
                // shown key also fails the match, so nothing is written.
                if (shown?.fingerprint == key.fingerprint) {
                    val state = viewModel.uiState
                    state.value = state.value.copy(subkeys = subkeys, exportedKey = exportedKey)
                }
                Unit
            }
            2 -> {
                val contact = extra as LinkedContact
                val key = argument as PGPKeyEntity
                val viewModel = target as KeyDetailViewModel
                viewModel.repository.linkContact(key.fingerprint, contact.contactId, contact.displayName, contact.email)
                // Re-reads the row after linking so state reflects what was stored.
                val updated = viewModel.repository.keyDao.getByFingerprint(key.fingerprint)
                val state = viewModel.uiState
                // Falls back to the old entity if the lookup returns null, and closes the picker
                // either way.
                state.value = state.value.copy(
                    key = updated ?: key,
                    showContactPicker = false,
                    statusMessage = ZaldaViaApp.appContext.getString(R.string.kd_vm_status_linked_to_format, contact.displayName)
                )
                Unit
            }
            3 -> {
                val key = argument as PGPKeyEntity
                val viewModel = target as KeyDetailViewModel
                val repository = viewModel.repository
                // The trust level comes from extra, and the row is re-read afterwards, just as
                // case 2 does after linking.
                repository.setTrustLevel(key.fingerprint, extra as TrustLevel)
                val updated = repository.keyDao.getByFingerprint(key.fingerprint)
                val state = viewModel.uiState
                state.value = state.value.copy(
                    key = updated ?: key,
                    showTrustDialog = false,
                    statusMessage = ZaldaViaApp.appContext.getString(R.string.kd_vm_status_trust_updated)
                )
                Unit
            }
            4 -> {
                val check = argument as PendingCheck
                val viewModel = target as KeyDetailViewModel
                val state = viewModel.uiState
                // The check runs on IO and its Boolean result is applied only below.
                val passed = withContext(Dispatchers.IO, ScopedTask(viewModel, extra as PGPKeyEntity, check, 7)) as Boolean
                // Only apply the result if the same check is still pending.
                val pending = state.value.pendingCheck
                // If the pending check was cleared (null) or replaced by one with another id while
                // the IO work ran, the result is discarded.
                if (pending?.id == check.id) {
                    state.value = state.value.copy(checkResult = passed)
                }
                Unit
            }
            5 -> {
                val viewModel = target as KeyDetailViewModel
                val state = viewModel.uiState
                // Clears any earlier error and marks progress before the IO call, so a retry does
                // not show the old message.
                state.value = state.value.copy(recovering = true, recoveryError = null)
                val repository = viewModel.repository
                val recovered = withContext(
                    Dispatchers.IO,
                    IoTask(repository, argument as String, extra as String, 7)
                ) as Boolean
                // A false result is always reported as a wrong passphrase; on success the dialog
                // closes and the error stays cleared.
                if (recovered) {
                    state.value = state.value.copy(
                        showRecoveryDialog = false,
                        recoveryUnlocked = false,
                        recovering = false,
                        recoveryError = null
                    )
                } else {
                    state.value = state.value.copy(
                        recovering = false,
                        recoveryError = ZaldaViaApp.appContext.getString(R.string.key_detail_recovery_wrong_passphrase)
                    )
                }
                Unit
            }
            6 -> importKeyStep()
            7 -> {
                val viewModel = extra as KeyRepository
                // Reads the current value first, then loads deleted keys on the calling dispatcher
                // and writes a copy.
                val state = viewModel._state
                val current = state.value
                val deletedKeys = viewModel.repository.keyDao.getDeletedKeys()
                state.value = current.copy(deletedKeys = deletedKeys)
                Unit
            }
            8 -> {
                val owner = target as i1.y_2
                try {
                    // The flag below is set only if this call returns normally.
                    z0.d_2.c(owner.p, 0.0f, argument as z0.y_2, i1.w_2(extra as w2.b_2, owner, 1), 4)
                    owner.k.value = true
                } finally {
                    // Runs even when the call above throws or the coroutine is cancelled.
                    owner.e(false)
                }
                Unit
            }
            9 -> fetchStep()
            10 -> {
                val result = extra as a2.c1_2
                val source = argument as PickerModel
                // Replaces the held list with what the picker source yields on IO.
                result.value = withContext(Dispatchers.IO, a1.b_2(source, 27)) as List<*>?
                Unit
            }
            11 -> fingerprintStep()
            12 -> fingerprintStep2()
            13 -> bringIntoView()
            14 -> lookupKeyByEmailAddress()
            15 -> (receiver as z8.w_2).a(argument as l3.d2_2, extra as l3.h2_2)
            16 -> refreshKeyList()
            17 -> runWithCollector(receiver)
            18 -> pruneUnusedKeys()
            19 -> refreshKeyFilter()
            20 -> lookupKeyByEmail()
            21 -> deleteApiClient()
            22 -> updateKeyList()
            23 -> launchLoad()
            24 -> encryptBytes()
            25 -> watchViewPosition()
            26 -> runScoped(receiver)
            27 -> markKeyDeleted()
            28 -> searchKeys()
            else -> {
                // Reads the repository from the service held in target.
                val repository = (target as SshAuthenticationService).apiClientRepository
                // The fingerprint comes from the key entity inside the selected entry.
                val fingerprint = ((extra as SshKeySelection).entry.key as PGPKeyEntity).fingerprint
                // Authorizes the string in argument for that fingerprint, and the call's result
                // becomes invoke's result.
                repository.authorize(argument as String, fingerprint)
            }
        }
    }

    /**
     * Sets the busy flag and clears the old error before importing, then closes the sheet on
     * success or reports the failure.
     */
    private suspend fun importKeyStep(): Any? {
        val viewModel = target as KeyRepository
        val state = viewModel._state
        state.value = state.value.copy(errorMessage = null, importing = true)
        try {
            // Runs on the caller's dispatcher; any exception goes to the catch below.
            viewModel.repository.importKey((extra as ImportPreview).armoredText, false)
            state.value = state.value.copy(
                showImportSheet = false,
                importing = false,
                importPreview = null,
                message = argument as String?
            )
            // The list is refreshed only after a successful import.
            viewModel.refresh()
        } catch (e: Exception) {
            val current = state.value
            // A null description becomes empty text in the formatted message.
            val detail = ErrorText.describe(e.message)
            // Only the error and busy flag change, so the sheet and preview stay in place for
            // another attempt.
            state.value = current.copy(
                errorMessage = ZaldaViaApp.appContext.getString(R.string.keyring_error_import_failed_format, detail ?: ""),
                importing = false
            )
        }
        return Unit
    }

    /**
     * Looks up a key by id on the registry's key server. It returns null when the id is empty or
     * the status check fails, and otherwise returns the text the reader extracts.
     */
    private suspend fun fetchStep(): Any? {
        // For example, "0xab cd" becomes "0XAB CD", then "0XABCD", then "ABCD". Prefix removal
        // happens after uppercasing, so it matches both "0x" and "0X".
        val keyId = (target as String).uppercase(Locale.ROOT).replace(" ", "").removePrefix("0X")
        // An id that is empty after normalizing returns null with no request sent.
        if (keyId.length == 0) {
            return null
        }
        val client = ClientManager.defaultClient()
        val url = KeyServers.getBaseUrl(extra as KeyServerRegistry) + "/vks/v1/by-keyid/" + keyId
        val builder = ba.d_2()
        RequestBuilders.setUrl(builder, url)
        jb.a_2.a0(builder, ga.b_2.b)
        builder.b(ga.r_2.b)
        val response = da.j_2(builder, client).c() as da.c_2
        // Any status other than ga.t_2.c yields null without reading the body.
        if (response.g() != ga.t_2.c) {
            return null
        }
        // The reader is built with the normalized id.
        return Responses.read(response, KeyIdResponseReader(keyId)) as String?
    }

    private suspend fun fingerprintStep(): Any? {
        val store = argument as DocumentStore
        val items = extra as ArrayList<*>
        // Any failure from the IO work is discarded, so this step always returns Unit.
        runCatching {
            withContext(Dispatchers.IO, androidx.lifecycle.q_2(store, items, 15))
        }
        return Unit
    }

    private suspend fun fingerprintStep2(): Any? {
        val store = argument as DocumentStore
        val entry = extra as DocumentEntry
        // As in the step above, errors are swallowed and the result is ignored.
        runCatching {
            withContext(Dispatchers.IO, PickerTask(store, entry, 1))
        }
        return Unit
    }

    private suspend fun bringIntoView(): Any? {
        val requester = target as k1.f_2
        val node = requester.n
        val rectProvider = k1.e_2(requester, argument as k3.y0_2, extra as () -> Any?)
        // If the provider yields no rect, or node.K0 returns true for it with node.w, this returns
        // at once without suspending.
        val rect = rectProvider.invoke() as s2.d_2?
        if (rect != null && !node.K0(rect, node.w)) {
            suspendCancellableCoroutine<Unit> { continuation ->
                val request = c1.i_2(rectProvider, continuation)
                val queue = node.s
                val requests = queue.a
                val requestBounds = rectProvider.invoke() as s2.d_2?
                if (requestBounds == null) {
                    // The bounds are read a second time here; if they are now null, the coroutine
                    // resumes at once and nothing is queued.
                    continuation.resume(Unit)
                } else {
                    // The cancellation handler receives the queue and this request.
                    continuation.invokeOnCancellation(a1.r_2(queue, 9, request))
                    // Insert the request after the newest one whose bounds contain it.
                    var index = IntProgression.fromClosedRange(0, requests.c - 1, 1).last
                    var inserted = false
                    if (index >= 0) {
                        while (true) {
                            // Queued requests whose bounds are null are skipped and the scan moves
                            // to a lower index.
                            val existing = (requests.a[index] as c1.i_2).a_3.invoke() as s2.d_2?
                            if (existing != null) {
                                val intersection = requestBounds.f(existing)
                                // An intersection equal to the new bounds means the new rect lies
                                // inside this one, so the request goes just after it and the scan
                                // stops.
                                if (intersection == requestBounds) {
                                    requests.b(index + 1, request)
                                    inserted = true
                                    break
                                }
                                // When the intersection equals neither rect, every queued request
                                // from the end down to this index is given the cause. With c = 3
                                // and index 1 that is entries 2 and 1.
                                if (intersection != existing) {
                                    val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                    var cancelIndex = requests.c - 1
                                    if (cancelIndex >= index) {
                                        while (true) {
                                            (requests.a[cancelIndex] as c1.i_2).b.r(cause)
                                            if (cancelIndex == index) {
                                                break
                                            }
                                            cancelIndex--
                                        }
                                    }
                                }
                            }
                            // If the existing rect lies inside the new one, nothing is cancelled
                            // and the scan continues toward index 0.
                            if (index == 0) {
                                break
                            }
                            index--
                        }
                    }
                    // With no containing entry found, the request goes to the front.
                    if (!inserted) {
                        requests.b(0, request)
                    }
                    // node.L0 is called only while node.x is false.
                    if (!node.x) {
                        node.L0()
                    }
                }
            }
        }
        return Unit
    }

    private suspend fun lookupKeyByEmailAddress(): Any? {
        val query = target as LookupQuery?
        val state = argument as a2.c1_2
        val idle: LookupState = LookupIdle
        // A null query resets to idle with no IO.
        if (query == null) {
            state.value = idle
            return Unit
        }
        state.value = LookupLoading
        // The loading state is published before the IO call; a null result returns the state to
        // idle instead of showing a found result.
        val result = withContext(Dispatchers.IO, androidx.lifecycle.q_2(extra as LookupService, query, 20)) as LookupResult?
        state.value = if (result != null) LookupFound(result) else idle
        return Unit
    }

    private suspend fun refreshKeyList(): Any? {
        val owner = target as l3.i1_2
        val flow = a2.d_2.X(l3.g1_2(0, owner))
        val collector = KeyActionContinuation(15, argument as l3.d2_2, extra as l3.h2_2)
        // collectLatest cancels the previous collector call when a newer value arrives, so only
        // the latest value is fully processed.
        flow.collectLatest { collector.invoke(it) }
        // Reached only if the flow completes, so this function never returns normally.
        throw IllegalStateException("Interceptors flow should never terminate.")
    }

    private suspend fun runWithCollector(receiver: Any?): Any? {
        val holder = AtomicReference<Any?>(null)
        // The holder starts empty and is shared with the session. The block's Nothing type means
        // this call never returns normally.
        val session = l3.h1_2(receiver as l3.h2_2, holder, extra as l3.i1_2)
        (argument as suspend (l3.h1_2) -> Nothing).invoke(session)
    }

    private suspend fun pruneUnusedKeys(): Any? {
        (extra as ReceiveChannel<Unit>).consumeEach {
            // The flag is reset on each element before the check.
            l3.u1.b.set(false)
            var modified = false
            // The check reads shared state under this lock, but the call below runs only after the
            // lock is released.
            synchronized(k2.n_2.b) {
                val changes = (k2.n_2.i.get() as k2.c_2).h
                if (changes != null && changes.h()) {
                    modified = true
                }
            }
            if (modified) {
                k2.n_2.a()
            }
        }
        return Unit
    }

    private suspend fun refreshKeyFilter(): Any? {
        val spec = argument as WorkSpec
        val tracker = target as k7.b_2
        // Only entries whose b(spec) returns true contribute; each one is wrapped with a
        // suspending buffer.
        val flows = (tracker.b as List<*>)
            .filter { (it as m6.c_2).b(spec) }
            .map { ub.c_2(k8.s_2(it as m6.c_2, 5), EmptyCoroutineContext, -2, BufferOverflow.SUSPEND) }
        // Suspends until the combined flow completes, passing each value to a collector that holds
        // extra and the spec.
        ub.i0_2.i(l6.h_2(flows.toList().toTypedArray())).collect(e1.f_2(extra as l6.e_2, 1, spec))
        return Unit
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun lookupKeyByEmail(): Any? {
        val token = argument as String
        val addresses = target as List<*>
        // An empty address list or empty token returns false with no network call.
        if (addresses.isEmpty() || token.length == 0) {
            return false
        }
        // Any exception, including a failed request, yields false.
        return try {
            val jSONObject = JSONObject()
            jSONObject.put("token", token)
            // The body carries the token string and the addresses as a JSON array.
            jSONObject.put("addresses", JSONArray(addresses))
            val string = jSONObject.toString()
            val client = (extra as VerificationService).client
            val builder = ba.d_2()
            RequestBuilders.setUrl(builder, "https://keys.openpgp.org/vks/v1/request-verify")
            h6.f0_2.d0(builder, ga.b_2.a)
            builder.d = string
            val bodyType = typeOf<String>()
            builder.a(na.a_2(String::class, bodyType.javaType, bodyType))
            builder.b(ga.r_2.c)
            val response = da.j_2(builder, client).c() as da.c_2
            // True only when the status equals ga.t_2.c.
            response.g() == ga.t_2.c
        } catch (e: Exception) {
            false
        }
    }

    private suspend fun deleteApiClient(): Any? {
        val counter = extra as a2.g1_2
        val repository = target as ApiClientRepository
        // Rows are removed by package name, so every client row with that package goes.
        repository.dao.deleteByPackage((argument as ApiClientEntity).packageName)
        // Bumps the counter by one after the delete, for example from 4 to 5. If the delete
        // throws, the counter is left as it was.
        counter.f(counter.d() + 1)
        return Unit
    }

    private suspend fun updateKeyList(): Any? {
        val result = extra as a2.c1_2
        val source = argument as KeyServerSource
        // Replaces the held list with one derived from the source's entries.
        result.value = ub.i0_2.l(source.entries) as List<*>?
        return Unit
    }

    private suspend fun launchLoad(): Any? {
        val viewModel = argument as SettingsViewModel
        val repository = viewModel.repository
        // Keys are loaded once and every list below is filtered from that snapshot.
        val keys = repository.getAllKeys()
        val keyPairs = keys.filter { it.isKeyPair }
        val defaultKey = repository.keyDao.getDefaultKey()
        val state = viewModel.uiState
        val current = state.value
        // A key is offered for encryption only if it is not revoked and is either not card-backed
        // or has an armored public key. A card-backed key without one is left out.
        val encryptionKeys = keys.filter { !it.isRevoked && (!it.isCardBacked || it.armoredPublicKey != null) }
        // Signing keys come only from key pairs, minus revoked ones.
        val signingKeys = keyPairs.filter { !it.isRevoked }
        // With no default key, both default fields become null.
        state.value = current.copy(
            keyCount = keys.size,
            keyPairCount = keyPairs.size,
            defaultKeyLabel = defaultKey?.pickerLabel,
            defaultKeyFingerprint = defaultKey?.shortFingerprint,
            keys = keys,
            encryptionKeys = encryptionKeys,
            signingKeys = signingKeys
        )
        return Unit
    }

    /**
     * Hands the bytes and the char array to the view model's importKey and returns Unit.
     */
    private suspend fun encryptBytes(): Any? {
        (target as BackupViewModel).importKey(argument as ByteArray, extra as CharArray)
        return Unit
    }

    private suspend fun watchViewPosition(): Any? {
        val size = extra as a2.c1_2
        val owner = target as mc.f_2
        // The offset comes from s2.c_2.g applied to the value held in argument and the one
        // returned by owner.c.
        val offset = s2.c_2.g(((argument as a2.c1_2).value as s2.c_2).a, (owner.c.invoke() as s2.c_2).a)
        val x = s2.c_2.d(offset)
        // Halves the upper 32 bits of the packed size and adds x. For example, 200 in those bits
        // with x = 10 gives 110.
        val centerX = ((size.value as f4.j_2).a shr 32).toInt() / 2.0f + x
        val y = s2.c_2.e(offset)
        // The second coordinate halves the lower 32 bits and adds y.
        val center = lc.d_2.g(centerX, ((size.value as f4.j_2).a and 0xffffffffL).toInt() / 2.0f + y)
        // Sends owner.b and the computed point to owner.a.g.
        owner.a.g(owner.b, center)
        return Unit
    }

    private suspend fun runScoped(receiver: Any?): Any? {
        // coroutineScope returns only after the task and any children it launches finish.
        coroutineScope(ScopedTask(receiver as e3.g0_2, argument as n1.f1_2, extra as r1.a1_2, 13))
        return Unit
    }

    private suspend fun markKeyDeleted(): Any? {
        val passphrase = argument as String
        val request = target as ShareTargetState
        val viewModel = extra as ShareTargetViewModel
        val state = viewModel.uiState
        try {
            val output: String?
            when (request.mode.ordinal) {
                0 -> {
                    output = viewModel.encryptShared(request, passphrase)
                    // A null encryption result returns early and leaves the state unchanged.
                    if (output == null) {
                        return Unit
                    }
                }
                1 -> output = viewModel.decryptShared(request, passphrase)
                else -> throw NoWhenBranchMatchedException()
            }
            state.update { it.copy(phase = SharePhase.Result, output = output) }
        } catch (e: PassphraseRequiredException) {
            // A missing passphrase sends the screen back to passphrase entry and clears the old
            // error.
            state.update { it.copy(phase = SharePhase.Passphrase, error = null) }
        } catch (e: WrongPassphraseException) {
            state.update {
                it.copy(
                    phase = SharePhase.Passphrase,
                    error = ZaldaViaApp.appContext.getString(R.string.encdec_error_incorrect_passphrase_retry)
                )
            }
        } catch (e: ShareTargetException) {
            // This exception's own message is shown as is.
            state.update { it.copy(phase = SharePhase.Error, error = e.message) }
        } catch (e: CardOperationException) {
            state.update {
                // Falls back to the generic card-failure text when describeCardError returns null.
                val detail = ErrorText.describeCardError(e.message)
                    ?: ZaldaViaApp.appContext.getString(R.string.card_sign_failed_generic)
                it.copy(phase = SharePhase.Error, error = detail)
            }
        } catch (e: Throwable) {
            state.update {
                // Uses the exception's simple class name when no description is available.
                val detail = ErrorText.describe(e.message) ?: e.javaClass.simpleName
                it.copy(
                    phase = SharePhase.Error,
                    error = ZaldaViaApp.appContext.getString(R.string.share_target_error_generic_format, detail)
                )
            }
        }
        return Unit
    }

    private suspend fun searchKeys(): Any? {
        // Waits 100 ms first; cancellation during the wait skips both steps below.
        delay(100L)
        val handle = extra as r2.n_2
        // Failures from handle.b() are ignored so the session step still runs.
        runCatching { handle.b() }
        // A null session is skipped; otherwise it is cast to l3.o1_2 before the call.
        val session = argument as l3.r2_2?
        if (session != null) {
            (session as l3.o1_2).b()
        }
        return Unit
    }
}
