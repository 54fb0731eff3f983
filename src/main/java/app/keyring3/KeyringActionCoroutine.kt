/*
 * Runs one of several unrelated suspend actions, chosen by an integer id that each secondary
 * constructor fixes, with its arguments packed into three untyped slots and a flag that runOnce
 * casts back per branch. The branches save and sync a key setting, check keyservers for a key,
 * import armored keys, generate a key with optional extras, drive progress and visibility
 * animations, load keystore info, finish a press interaction and load caller info into produced
 * state. Callers build an instance with the constructor matching the action, then call run, whose
 * receiver only branch 7 reads.
 */
package app.keyring3

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import app.keyring.KeyserverCheckCache
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ProviderObleZaActivity
import h8.ErrorMessages
import app.keydetail.DuplicateImportOutcome
import app.keydetail.KeyDetailViewModel
import app.keydetail.KeyringUiState
import app.keydetail.KeyringViewModel
import i1.ProgressAnimationState
import app.keyserver.KeyserverClient
import app.keyserver.KeyserverLookup
import app.keyserver.KeyserverLookupResult
import app.keyserver.KeyserverSettings
import app.lock.KeystoreInfoLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.guard.NetworkPolicy
import w2.ProgressListener
import app.pgp.KeyAlgorithm
import app.pgp.SubkeyAlgorithm
import app.pgp.SubkeySpec
import app.pgp.authSubkeyAlgorithm

/**
 * The meaning of stateArg, primaryArg and secondaryArg depends entirely on lambdaId; runOnce casts
 * them with unchecked casts, so a slot holding the wrong type fails with a ClassCastException only
 * when the action runs.
 */
class KeyringActionCoroutine private constructor(
    private val lambdaId: Int,
    private val flag: Boolean,
    private val stateArg: Any?,
    private val primaryArg: Any?,
    private val secondaryArg: Any?,
) {
    /**
     * Id 0: stateArg holds the repository, primaryArg the fingerprint and secondaryArg the setting
     * value.
     */
    constructor(repository: KeyRepository, fingerprint: String, value: String, flag: Boolean) :
        this(0, flag, repository, fingerprint, value)

    /**
     * Id 2: the passphrase array travels in secondaryArg and is zero-filled by importKeys when it
     * finishes.
     */
    constructor(viewModel: KeyringViewModel, request: KeyImportRequest, flag: Boolean, passphrase: CharArray?) :
        this(2, flag, viewModel, request, passphrase)

    /**
     * Used for ids 1 and 3, where the caller passes the id; for id 1 first is the detail view
     * model and second the key entity, for id 3 first is the UI state snapshot and second the
     * keyring view model. The flag is always false here.
     */
    constructor(first: Any?, second: Any?, lambdaId: Int) :
        this(lambdaId, false, null, first, second)

    /**
     * Id 8 has no branch of its own and is handled by the else branch of runOnce.
     */
    constructor(
        animatable: Animatable<Float, AnimationVector1D>,
        flag: Boolean,
        spec: AnimationSpec<Float>,
        onFinished: () -> Unit,
    ) : this(8, flag, animatable, spec, onFinished)

    constructor(flag: Boolean, context: Context, result: MutableState<*>) :
        this(5, flag, null, context, result)

    /**
     * Id 7: the arguments are stored in reverse order, callingPackage in primaryArg and the
     * activity in secondaryArg, matching the casts in branch 7.
     */
    constructor(flag: Boolean, activity: ProviderObleZaActivity, callingPackage: String) :
        this(7, flag, null, callingPackage, activity)

    constructor(
        flag: Boolean,
        animationState: ProgressAnimationState,
        spec: AnimationSpec<Float>,
        listener: ProgressListener,
    ) : this(4, flag, animationState, spec, listener)

    constructor(
        pressState: MutableState<PressInteraction.Press?>,
        flag: Boolean,
        interactionSource: MutableInteractionSource?,
    ) : this(6, flag, null, pressState, interactionSource)

    /**
     * Dispatches on lambdaId; any id outside 0 to 7 falls to the else branch and is treated as the
     * visibility animation.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun runOnce(receiver: Any?) {
        when (lambdaId) {
            0 -> {
                val repository = stateArg as KeyRepository
                val fingerprint = primaryArg as String
                // The save is awaited before the sync starts, so the two calls never overlap.
                repository.saveKeySetting(fingerprint, secondaryArg as String, flag)
                repository.syncKey(fingerprint)
            }
            1 -> {
                val viewModel = primaryArg as KeyDetailViewModel
                val entity = secondaryArg as PGPKeyEntity
                val detailState = viewModel.uiState
                val repository = viewModel.repository
                // The progress flag is raised before any network work; both the success and the
                // failure path clear it again.
                detailState.value = detailState.value.copy(checkingKeyservers = true)
                try {
                    // A failure to read the configured keyservers falls back to an empty list
                    val servers = runCatching {
                        KeyserverSettings.getInstance(ZaldaViaApp.instance).keyservers.first()
                    }.getOrDefault(emptyList())
                    val result = KeyserverLookup.lookup(
                        KeyserverLookup.normalize(servers),
                        { server -> KeyserverClient(server) },
                        { client -> client.lookupByFingerprint(entity.fingerprint) },
                    )
                    // A Failed result is rethrown so the catch block below handles it the same way
                    // as an exception from the lookup itself; for NotFound the detail is the
                    // server list, for example "a, b".
                    val (found, detail) = when (result) {
                        is KeyserverLookupResult.Found -> Pair(true, result.server)
                        is KeyserverLookupResult.NotFound -> Pair(false, result.servers.joinToString(", "))
                        is KeyserverLookupResult.Failed -> throw result.error
                    }
                    KeyserverCheckCache.record(found, entity.fingerprint, detail)
                    // The key is marked as checked on success and again in the catch block, so a
                    // failed lookup still counts as a check.
                    repository.markKeyserverChecked(entity.fingerprint)
                    // The key is re-read after marking it; if the DAO returns null, the entity
                    // passed in is kept in the state.
                    val refreshed = repository.keyDao.getByFingerprint(entity.fingerprint)
                    detailState.value = detailState.value.copy(
                        key = refreshed ?: entity,
                        keyserverStatus = KeyserverCheckCache.get(entity.fingerprint),
                        keyserverMessage = ZaldaViaApp.instance.getString(
                            if (found) R.string.kd_vm_check_found_on else R.string.kd_vm_check_not_found_on,
                            detail
                        ),
                        checkingKeyservers = false,
                    )
                } catch (e: Exception) {
                    repository.markKeyserverChecked(entity.fingerprint)
                    val refreshed = repository.keyDao.getByFingerprint(entity.fingerprint)
                    val message = ErrorMessages.userMessage(e.message)
                    detailState.value = detailState.value.copy(
                        key = refreshed ?: entity,
                        errorMessage = ZaldaViaApp.instance.getString(R.string.kd_vm_check_failed_format, message ?: ""),
                        checkingKeyservers = false,
                    )
                }
            }
            2 -> importKeys()
            3 -> {
                val state = primaryArg as KeyringUiState
                val keyringViewModel = secondaryArg as KeyringViewModel
                val uiState = keyringViewModel.uiState
                val repository = keyringViewModel.repository
                val algorithm = state.newKeyAlgorithm
                val expiresAt = state.newKeyExpiry.expiresAt
                try {
                    // A blank passphrase is passed on as null rather than as an empty string.
                    val passphrase = if (state.newKeyPassphrase.isBlank()) null else state.newKeyPassphrase
                    // Separate subkeys are used only when requested and SubkeyAlgorithm.forPrimary
                    // returns an algorithm for the chosen primary.
                    val withSubkeys = state.newKeySeparateSubkeys && SubkeyAlgorithm.forPrimary(algorithm) != null
                    val key: PGPKeyEntity = if (withSubkeys) {
                        // The last argument restricts the primary key only when requested and the
                        // algorithm is not encryption-only.
                        repository.generateKeyWithSubkeys(
                            state.newKeyName.trim(),
                            state.newKeyEmail.trim(),
                            state.newKeyAlgorithm,
                            state.newKeyLibrePgp,
                            state.newKeySubkeys.map { SubkeySpec(it, expiresAt) },
                            passphrase,
                            expiresAt,
                            state.newKeyRestrictPrimary && !state.newKeyAlgorithm.isEncryptionOnly,
                        )
                    } else {
                        // The last argument to generateKey is false only for these three LibrePGP
                        // KEM algorithms with newKeyLibrePgp off; for example
                        // MLKEM768_X25519_LIBREPGP with the option off gives !(true && true) =
                        // false, while any other algorithm gives true.
                        val librePgpKem = algorithm == KeyAlgorithm.MLKEM768_X25519_LIBREPGP ||
                            algorithm == KeyAlgorithm.MLKEM768_BP256_LIBREPGP ||
                            algorithm == KeyAlgorithm.MLKEM1024_X448_LIBREPGP
                        repository.generateKey(
                            algorithm,
                            state.newKeyName.trim(),
                            state.newKeyEmail.trim(),
                            expiresAt,
                            passphrase,
                            !(librePgpKem && !state.newKeyLibrePgp),
                        )
                    }
                    var authError: String? = null
                    // The authentication subkey is added only on the single-key path; its failure
                    // does not abort generation but is stored as authError and shown next to the
                    // success status.
                    if (!withSubkeys && state.newKeyAddAuthSubkey) {
                        try {
                            repository.addAuthenticationSubkey(
                                key.fingerprint,
                                authSubkeyAlgorithm(algorithm, state.newKeyAuthAlgorithm),
                                expiresAt,
                                passphrase,
                            )
                        } catch (e: Exception) {
                            val message = ErrorMessages.shortMessage(e.message)
                            authError = ZaldaViaApp.instance.getString(R.string.keyring_generate_auth_failed, message ?: "")
                        }
                    }
                    // Offline mode never offers publishing; otherwise the preference decides,
                    // defaulting to true when unset.
                    val offerPublish = if (NetworkPolicy.isOffline()) {
                        false
                    } else {
                        ZaldaViaApp.instance.getSharedPreferences("zaldavia_prefs", 0)
                            .getBoolean("offer_publish_after_keygen", true)
                    }
                    // Publishing is offered only for a key with a non-blank email.
                    val publishFingerprint = if (offerPublish && !key.userEmail.isBlank()) key.fingerprint else null
                    // Both passphrase fields are cleared from the UI state together with closing
                    // the dialog.
                    uiState.value = uiState.value.copy(
                        errorMessage = authError,
                        statusMessage = ZaldaViaApp.instance.getString(R.string.keyring_status_key_generated),
                        showGenerateDialog = false,
                        newKeyPassphrase = "",
                        newKeyPassphraseConfirm = "",
                        isGenerating = false,
                        publishOfferFingerprint = publishFingerprint,
                    )
                    keyringViewModel.refreshKeys()
                } catch (e: Exception) {
                    // A generation failure only reports the error and clears isGenerating; the
                    // dialog and its inputs stay as they were.
                    val message = ErrorMessages.userMessage(e.message)
                    uiState.value = uiState.value.copy(
                        errorMessage = ZaldaViaApp.instance.getString(R.string.keyring_error_generation_failed_format, message ?: ""),
                        isGenerating = false,
                    )
                }
            }
            4 -> {
                val animationState = stateArg as ProgressAnimationState
                val listener = secondaryArg as ProgressListener
                try {
                    // With the flag set the progress restarts from 0; otherwise it continues from
                    // its current value toward 1.
                    if (flag) {
                        animationState.progress.snapTo(0f)
                    }
                    // The listener is called once per animation frame with the shared animation
                    // state.
                    animationState.progress.animateTo(1f, primaryArg as AnimationSpec<Float>) {
                        listener.onFrame(animationState)
                    }
                } finally {
                    // Clearing isAnimating in finally also covers cancellation of the coroutine
                    // mid-animation.
                    animationState.isAnimating = false
                }
            }
            5 -> {
                val result = secondaryArg as MutableState<Any?>
                // With the flag off the result is cleared to null instead of loading.
                result.value = if (flag) KeystoreInfoLoader.load(primaryArg as Context) else null
            }
            6 -> {
                val pressState = primaryArg as MutableState<PressInteraction.Press?>
                // Without a pending press nothing is emitted and the state is left as it is.
                val press = pressState.value ?: return
                // Both Release and Cancel wrap the original press, so the interaction source can
                // match them to it.
                val interaction = if (flag) PressInteraction.Release(press) else PressInteraction.Cancel(press)
                (secondaryArg as MutableInteractionSource?)?.emit(interaction)
                pressState.value = null
            }
            7 -> {
                // The only branch that uses the receiver, which must be the produceState scope.
                val produceScope = receiver as ProduceStateScope<Any?>
                if (this.flag) {
                    val activity = secondaryArg as ProviderObleZaActivity
                    val callingPackage = primaryArg as String
                    // The caller info is loaded on the IO dispatcher; with the flag off the
                    // produced value is left untouched.
                    produceScope.value = withContext(Dispatchers.IO) {
                        activity.loadCallerInfo(callingPackage)
                    }
                }
            }
            else -> {
                // Animates to 1 when the flag is set and to 0 otherwise; onFinished runs only if
                // animateTo returns normally, because cancellation ends the coroutine with a
                // CancellationException before it.
                val animatable = stateArg as Animatable<Float, AnimationVector1D>
                animatable.animateTo(if (flag) 1f else 0f, primaryArg as AnimationSpec<Float>)
                (secondaryArg as () -> Unit).invoke()
            }
        }
    }

    /**
     * Returns Unit whenever the action completes; exceptions not caught inside a branch propagate
     * to the caller.
     */
    suspend fun run(receiver: Any?): Any? {
        runOnce(receiver)
        return Unit
    }

    private suspend fun importKeys() {
        val keyringViewModel = stateArg as KeyringViewModel
        val request = primaryArg as KeyImportRequest
        val passphrase = secondaryArg as CharArray?
        val keyRepository = keyringViewModel.repository
        val uiState = keyringViewModel.uiState

        // The error from any earlier attempt is cleared as the import starts.
        uiState.value = uiState.value.copy(
            importInProgress = true,
            errorMessage = null
        )

        // Each return inside this try still passes through the finally block, so the passphrase is
        // wiped on every path.
        try {
            val armoredText = request.armoredText
            // More than one key in the text takes the bulk path, which parses the text again
            // inside importMultiple; for statuses INSERTED, MERGED_NEW_MATERIAL and
            // ALREADY_IN_KEYRING the message gets 3 total, 1 inserted, 1 updated and 1 already
            // present.
            if (keyRepository.parseArmored(armoredText).size > 1) {
                val results = keyRepository.importMultiple(armoredText)
                val inserted = results.count { it.status == ImportStatus.INSERTED }
                val updated = results.count {
                    it.status == ImportStatus.UPGRADED_TO_KEY_PAIR ||
                        it.status == ImportStatus.MERGED_NEW_MATERIAL ||
                        it.status == ImportStatus.PAIRED_WITH_CARD
                }
                val alreadyPresent = results.count { it.status == ImportStatus.ALREADY_IN_KEYRING }
                uiState.value = uiState.value.copy(
                    statusMessage = ZaldaViaApp.instance.getString(
                        R.string.import_multi_result_format,
                        results.size,
                        inserted,
                        updated,
                        alreadyPresent
                    ),
                    showImportDialog = false,
                    importInProgress = false,
                    pendingImport = null,
                )
                keyringViewModel.refreshKeys()
                return
            }
            // With the flag set, the import gets the caller's passphrase through the lambda;
            // otherwise the key is imported without one.
            val result = if (this.flag) {
                keyRepository.importWithPassphrase(armoredText, false) { passphrase }
            } else {
                keyRepository.importSingle(armoredText, false)
            }
            val subkeysAdded = result.subkeysAdded
            val secretsReplaced = result.secretsReplaced
            val key = result.key
            // The restored-key-pair message is shown only if the resulting key really is a key
            // pair; otherwise the status checks below apply.
            if (result.restoredKeyPair && key.isKeyPair) {
                uiState.value = uiState.value.copy(
                    statusMessage = ZaldaViaApp.instance.getString(R.string.import_result_restored_key_pair),
                    showImportDialog = false,
                    importInProgress = false,
                    pendingImport = null,
                )
                keyringViewModel.refreshKeys()
                return
            }
            val status = result.status
            // A duplicate produces a DuplicateImportOutcome instead of a status message, naming
            // the key by its short fingerprint when its user name is blank.
            if (status == ImportStatus.ALREADY_IN_KEYRING) {
                val userName = key.userName
                val displayName = if (userName.isBlank()) key.shortFingerprint else userName
                uiState.value = uiState.value.copy(
                    showImportDialog = false,
                    importInProgress = false,
                    pendingImport = null,
                    duplicateImport = DuplicateImportOutcome(key.isKeyPair, key.fingerprint, displayName),
                )
                keyringViewModel.refreshKeys()
                return
            }
            // Upgrades and merges get their own wording; every other status reports a key pair or
            // public key import depending on whether the request contained a secret key.
            val message = when (status) {
                ImportStatus.UPGRADED_TO_KEY_PAIR ->
                    ZaldaViaApp.instance.getString(R.string.keyring_status_key_upgraded)
                ImportStatus.MERGED_NEW_MATERIAL -> {
                    var text = ZaldaViaApp.instance.getString(
                        if (result.ownKeyUpdates > 0) R.string.import_result_own_key_updated else R.string.import_result_merged
                    )
                    // Counts are appended as plural sentences after a space, for example two added
                    // subkeys add one sentence built with quantity 2.
                    if (subkeysAdded > 0) {
                        text = text + " " + ZaldaViaApp.instance.resources
                            .getQuantityString(R.plurals.import_result_subkeys_added, subkeysAdded, subkeysAdded)
                    }
                    if (secretsReplaced > 0) {
                        text = text + " " + ZaldaViaApp.instance.resources
                            .getQuantityString(R.plurals.import_result_secrets_replaced, secretsReplaced, secretsReplaced)
                    }
                    text
                }
                else -> ZaldaViaApp.instance.getString(
                    if (request.containsSecretKey) R.string.keyring_status_key_pair_imported
                    else R.string.keyring_status_public_key_imported
                )
            }
            uiState.value = uiState.value.copy(
                statusMessage = message,
                showImportDialog = false,
                importInProgress = false,
                pendingImport = null,
            )
            keyringViewModel.refreshKeys()
        } catch (e: Exception) {
            // On failure the import dialog and pendingImport stay in place, so the user can retry;
            // only the progress flag and error message change.
            val message = ErrorMessages.userMessage(e.message)
            uiState.value = uiState.value.copy(
                importInProgress = false,
                errorMessage = ZaldaViaApp.instance.getString(R.string.keyring_error_import_failed_format, message ?: "")
            )
        } finally {
            // Wipe the passphrase once the import has finished
            passphrase?.fill('\u0000')
        }
    }

}
