/*
 * Drives the key detail screen. The whole screen state is one KeyDetailUiState held in a
 * MutableStateFlow, and each method replaces it with a copy that changes only the fields that
 * method owns. loadKey is the hub: it reads the stored key, its user IDs, subkeys, certifications,
 * notations and secret-key facts through KeyDetailDataRepository and writes them in one copy, and
 * refreshExtras then fills the certifier and signing-key lists in the background. Most edits run
 * the same sequence: mark a busy flag, run the change in viewModelScope, clear the flag and close
 * the sheet, then call loadKey. On failure, the companion's mappers turn the exception into a
 * user-facing message, while the sheet and dialog methods only flip visibility flags.
 */
package app.keydetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import card.CardSlotsOccupiedException
import card.UnsupportedCardOperationException
import app.openpgp.card.WrongAdminPinException
import card.WrongUserPinException
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.crypto.pqc.LibrePGPGnuSecretExport
import com.zaldavia.android.data.PGPKeyEntity
import contacts.ContactDirectoryPort
import app.flow.DeviceContact
import crypto.AlgorithmLabels
import crypto.CurveNames
import crypto.DefaultKeyTarget
import app.pgp.IncorrectPassphraseException
import app.pgp.KeyAlgorithm
import crypto.KeyAttributes
import crypto.KeyTarget
import crypto.KeyUsage
import app.pgp.PassphraseRequiredException
import crypto.PgpKeyUtils
import crypto.SubkeyOptions
import crypto.SubkeyTarget
import crypto.errors.ErrorMessages
import java.text.DateFormat
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.keyring.TrustLevel
import app.scanner.KeyRingEntry as QrMode
import qr.QrSizeInfo
import repository.KeyDetailDataRepository

/**
 * Reads and writes key data only through dataRepository, and device contacts through
 * contactsService. UI code observes keyUiState, or uiState for the certify actions. Because every
 * update is a read-copy-write of _keyUiState.value, two coroutines that finish close together each
 * keep the other's untouched fields. They only overwrite each other's fields when both copy the
 * same field.
 */
class KeyDetailViewModel(
    private val dataRepository: KeyDetailDataRepository,
    private val contactsService: ContactDirectoryPort
) : ViewModel() {

    /**
     * The QR build coroutine running for the current request, if any. generateQr and closeQr
     * cancel it, and onCleared cancels it too.
     */
    var qrJob: Job? = null
    /**
     * Counts QR requests. A finished build stores its result only if this still equals the number
     * it took when it started, so a stale build is dropped even if it ignores cancellation.
     */
    var qrGeneration = 0L
    /**
     * When true, the next reloadIfPending call clears it and reloads the shown key once. While it
     * is false, reloadIfPending does nothing.
     */
    var refreshPending = false

    /**
     * Built on first use with the default locale's medium date style. The lazy delegate then keeps
     * that instance, so a later locale change is not reflected here.
     */
    val dateFormat by lazy { DateFormat.getDateInstance(DateFormat.MEDIUM) }
    /**
     * Same DAO object as dataRepository.keyDao, looked up once on first access.
     */
    val keyDao by lazy { dataRepository.keyDao }

    /**
     * Arguments are positional, so their order must match KeyDetailUiState's constructor exactly.
     * A field added or reordered there needs its starting value inserted at the same position
     * here. The state starts with no key, and the QR policy starts as the BASELINE entry of the
     * aliased enum.
     */
    private val _keyUiState = MutableStateFlow(
        KeyDetailUiState(
            null, null, emptyList(), false, false, null, false, false, false, null, null, null, null, false,
            false, null, 8, false, emptyList(), false, false, emptyList(), false, null, null, null, false, null, null,
            emptyList(), true,
            false, null, null, QrMode.BASELINE, false, false, null, false, null, false, null, false, false, null,
            false, false,
            null, false, false, null, emptyList(), false, false, null, null, false, null, null, false, false, false,
            false,
            false, null, emptyList(), false, null, false, false, emptyList(), emptyList(), emptyList(), null, emptyList(),
            null, false, emptyList(), 0, false, null, null, false,
            false, false, false, null, null, null, false, false, null, null, false, null, false, false, false,
            false, false, false, false, false, null, false, null, false, null
        )
    )
    /**
     * Read-only view for the screen; writes go through _keyUiState or the mutable uiState getter.
     */
    val keyUiState: StateFlow<KeyDetailUiState> = _keyUiState.asStateFlow()

    /**
     * One extra buffer slot lets a single event be emitted with no subscriber attached yet; the
     * subscriber that collects next receives it.
     */
    private val _uiEvents = MutableSharedFlow<KeyDetailSideEffect>(extraBufferCapacity = 1)
    val uiEvents: SharedFlow<KeyDetailSideEffect> = _uiEvents.asSharedFlow()

    /**
     * Runs removeKey first, which swallows any non-cancellation failure, so deleteKey on the
     * Default dispatcher still runs when removal fails. Returns whatever deleteKey returns.
     */
    suspend fun removeAndDeleteKey(fingerprint: String): Any? {
        removeKey(fingerprint)
        val repository = dataRepository
        return withContext(Dispatchers.Default) { repository.deleteKey(fingerprint) }
    }

    /**
     * Builds the certifier picker list. Stored certifiers come first, in the order
     * getCertifierFingerprints returns them, flagged true; the rest of the signing keys follow,
     * flagged false. The shown key is never offered, and certifier fingerprints that are not
     * usable signing keys are dropped. Example: signing keys A, B, C (key K excluded) and
     * certifiers [C, X] give [C(true), A(false), B(false)]; X is skipped because byFingerprint has
     * no entry for it. A public-only key gets an empty list.
     */
    suspend fun loadCertifierOptions(key: PGPKeyEntity): List<CertifierOption> {
        if (!key.isKeyPair) {
            return emptyList()
        }
        val others = loadSigningKeys().filter { it.fingerprint != key.fingerprint }
        val byFingerprint = others.associateBy { it.fingerprint }
        val certifierFingerprints = dataRepository.getCertifierFingerprints(key.fingerprint)
        val result = ArrayList<CertifierOption>()
        for (fingerprint in certifierFingerprints) {
            val entity = byFingerprint[fingerprint]
            if (entity != null) {
                result.add(CertifierOption(entity, true))
            }
        }
        for (entity in others) {
            // Linear scan over result for each remaining key, which skips the ones already added
            // as certifiers; the cost grows with the square of the key count.
            if (result.none { it.key.fingerprint == entity.fingerprint }) {
                result.add(CertifierOption(entity, false))
            }
        }
        return result
    }

    /**
     * The plural resource is chosen by partCount and formatted with partCount and maxParts. For a
     * long key a hint is appended after one space. The whole text is then passed as the single
     * argument of the outer qr_too_large_with_parts string.
     */
    fun qrTooLargeMessage(info: QrSizeInfo): String {
        val resources = ZaldaViaApp.appContext.resources
        val builder = StringBuilder()
        builder.append(
            resources.getQuantityString(R.plurals.qr_too_large_parts, info.partCount, info.partCount, info.maxParts)
        )
        if (info.isLongKey) {
            builder.append(' ')
            builder.append(resources.getString(R.string.qr_too_large_long_hint, 512))
        }
        return resources.getString(R.string.qr_too_large_with_parts, builder.toString())
    }

    /**
     * Re-reads the entity from the DAO by fingerprint so later edits are picked up, falling back
     * to the passed entity when none is stored. The loads below run one after another, each
     * blocking-store call on the IO dispatcher, and only then is state written once, so the screen
     * never shows a half-loaded key. The returned entity is the one that was shown.
     */
    suspend fun loadKey(entity: PGPKeyEntity): PGPKeyEntity {
        val key = dataRepository.keyDao.getByFingerprint(entity.fingerprint) ?: entity
        val state = _keyUiState
        // Only the fields listed in the copy below are replaced; every other field keeps the value
        // it has when the loads below are done, so what changed meanwhile (a sheet opened) stays.
        val userIds = loadUserIds(key)
        val subkeys = loadSubkeysWithCardInfo(key)
        val publicKeyText = loadPublicKeyText(key)
        val signatures = withContext(Dispatchers.IO) { dataRepository.getKeySignatures(key.fingerprint) }
        // Secret export, passphrase change and secret key info only apply to key pairs; for a
        // public-only key they stay false or null without asking the repository.
        val canExportSecretKey = if (key.isKeyPair) {
            withContext(Dispatchers.IO) { dataRepository.canExportSecretKey(key.fingerprint) }
        } else {
            false
        }
        val canChangePassphrase = if (key.isKeyPair) {
            withContext(Dispatchers.IO) { dataRepository.canChangePassphrase(key.fingerprint) }
        } else {
            false
        }
        val secretKeyInfo = if (key.isKeyPair) {
            withContext(Dispatchers.IO) { dataRepository.getSecretKeyInfo(key.fingerprint) }
        } else {
            null
        }
        val secretKeyAvailable = withContext(Dispatchers.IO) { dataRepository.isSecretKeyAvailable(key.fingerprint) }
        val secretKeyUnlocked = isSecretKeyUnlocked(key)
        val notations = withContext(Dispatchers.IO) { dataRepository.getNotations(key.fingerprint) }
        // Null when no public ring is stored. Otherwise the usage is derived from the ring's
        // primary public key and its algorithm.
        val primaryUsage = withContext(Dispatchers.IO) { dataRepository.getPublicKeyRing(key.fingerprint) }?.publicKey
            ?.let { KeyUsage.fromKey(it, PgpKeyUtils.algorithmOf(it), false) }
        state.value = state.value.copy(
            key = key,
            primaryUsage = primaryUsage,
            publicKeyText = publicKeyText,
            canExportSecretKey = canExportSecretKey,
            secretKeyInfo = secretKeyInfo,
            secretKeyAvailable = secretKeyAvailable,
            secretKeyUnlocked = secretKeyUnlocked,
            certifications = signatures,
            userIds = userIds,
            subkeys = subkeys,
            canChangePassphrase = canChangePassphrase,
            notations = notations
        )
        // Must follow the copy: refreshExtras reads state.key, and launches coroutines that fill
        // certifier and signing-key lists for the key just set.
        refreshExtras()
        return key
    }

    fun clearUpdateUserIdError() {
        _keyUiState.value = _keyUiState.value.copy(updateUserIdError = null)
    }

    fun clearRevokeResult() {
        _keyUiState.value = _keyUiState.value.copy(revokeResult = null)
    }

    /**
     * While a revocation runs the call is ignored, so the sheet stays open to show the result or
     * the error.
     */
    fun dismissRevokeDialog() {
        if (_keyUiState.value.isRevoking) {
            return
        }
        _keyUiState.value = _keyUiState.value.copy(showRevokeSheet = false, revokeError = null)
    }

    fun dismissBackupDialog() {
        _keyUiState.value = _keyUiState.value.copy(showBackupDialog = false, backupError = null)
    }

    /**
     * Ignored while an expiry change is running, for the same reason as the revoke sheet.
     */
    fun dismissExpiryDialog() {
        if (_keyUiState.value.expiryInFlight) {
            return
        }
        _keyUiState.value = _keyUiState.value.copy(showExpirySheet = false, expiryError = null)
    }

    fun dismissRevocationText() {
        _keyUiState.value = _keyUiState.value.copy(showRevocationResultSheet = false, pendingRevocationCert = null)
    }

    fun clearCardOperationResult() {
        _keyUiState.value = _keyUiState.value.copy(cardOperationResult = null, cardOperationError = null)
    }

    /**
     * Ignored while a user ID update runs, so primaryUserIdTarget stays set until it ends.
     */
    fun dismissPrimaryUserIdDialog() {
        if (_keyUiState.value.isUpdatingUserId) {
            return
        }
        _keyUiState.value = _keyUiState.value.copy(primaryUserIdTarget = null)
    }

    fun dismissContactLinkDialog() {
        _keyUiState.value = _keyUiState.value.copy(showContactSheet = false)
    }

    /**
     * Returns at once when no key is shown. The busy flag is cleared before loadKey so the sheet
     * can react before the slower reload finishes.
     */
    fun updateUserId(userId: String?, primary: Boolean) {
        val key = _keyUiState.value.key ?: return
        _keyUiState.value = _keyUiState.value.copy(isUpdatingUserId = true)
        viewModelScope.launch {
            try {
                dataRepository.updateUserId(key, userId, primary)
                _keyUiState.value = _keyUiState.value.copy(isUpdatingUserId = false)
                loadKey(key)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _keyUiState.value = _keyUiState.value.copy(
                    isUpdatingUserId = false,
                    updateUserIdError = passphraseErrorMessage(e)
                )
            }
        }
    }

    /**
     * Passes the chosen subkey, action and credentials to the repository unchanged. useCard
     * selects card-based signing, for which pin is the card PIN. A success reloads the key, and a
     * failure goes through onSubkeyActionFailed.
     */
    fun runSubkeyAction(
        subkeyFingerprint: String?,
        action: SubkeyAction?,
        passphrase: String?,
        pin: String?,
        useCard: Boolean
    ) {
        val key = _keyUiState.value.key ?: return
        _keyUiState.value = _keyUiState.value.copy(isSubkeyActionRunning = true, subkeyActionError = null)
        viewModelScope.launch {
            try {
                dataRepository.runSubkeyAction(key, subkeyFingerprint, action, passphrase, pin, useCard)
                _keyUiState.value = _keyUiState.value.copy(isSubkeyActionRunning = false)
                loadKey(key)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onSubkeyActionFailed(e)
            }
        }
    }

    /**
     * Targets the card-target subkey when one is set, otherwise the default target built from
     * flag.
     */
    fun cardKeyTarget(flag: Boolean): KeyTarget {
        val subkey = _keyUiState.value.cardTargetSubkey
        if (subkey != null) {
            // keyId is 16 hex digits. parseUnsignedLong accepts ids whose top bit is set; for
            // example, "F000000000000000" parses to a negative Long, where parseLong would throw.
            return SubkeyTarget(java.lang.Long.parseUnsignedLong(subkey.keyId, 16))
        }
        return DefaultKeyTarget(flag)
    }

    fun reloadIfPending() {
        if (!refreshPending) {
            return
        }
        refreshPending = false
        reload()
    }

    /**
     * Each call cancels the previous build, takes a new generation number, stops any running
     * playback and clears qrStore. Meanwhile the screen has no codes, until this build's result
     * arrives. The QR policy is read now, so a policy change needs another call.
     */
    fun generateQr() {
        val key = _keyUiState.value.key ?: return
        qrJob?.cancel()
        val generation = ++qrGeneration
        val mode = _keyUiState.value.qrPolicy
        _keyUiState.value.qrPlayback?.stop()
        _keyUiState.value = _keyUiState.value.copy(qrPlayback = null, qrStore = null)
        qrJob = viewModelScope.launch {
            val result = dataRepository.buildQrCodes(key, mode)
            // a newer request replaced this one
            if (generation == qrGeneration) {
                _keyUiState.value = _keyUiState.value.copy(qrStore = result)
            }
        }
    }

    /**
     * Leaves qrStore as it is; only playback and the sheet flag are cleared.
     */
    fun closeQr() {
        qrJob?.cancel()
        // Bumping the generation as well as cancelling means a build that ignores cancellation and
        // finishes anyway still cannot set qrStore after the dialog is closed.
        qrGeneration += 1L
        _keyUiState.value.qrPlayback?.stop()
        _keyUiState.value = _keyUiState.value.copy(qrPlayback = null, showQRSheet = false)
    }

    /**
     * Resets the chosen subkey type to the starting value on every opening of the add-subkey
     * options. For a composite-algorithm key it stops there, and no options are loaded from the
     * repository.
     */
    fun prepareSubkeyOptions() {
        val fingerprint = _keyUiState.value.key?.fingerprint ?: return
        _keyUiState.value = _keyUiState.value.copy(selectedSubkeyType = 8)
        val current = _keyUiState.value.key
        if (current != null) {
            val algorithm = current.algorithm
            if (algorithm != null && algorithm.isComposite()) {
                return
            }
        }
        viewModelScope.launch {
            dataRepository.loadSubkeyOptions(fingerprint)
        }
    }

    /**
     * Clears the in-flight flag so the add-subkey sheet can be used again; a wrong card PIN gets
     * its own message, other errors a friendly text or the add-subkey fallback.
     */
    fun onAddSubkeyFailed(e: Throwable) {
        _keyUiState.value = _keyUiState.value.copy(
            addSubkeyInFlight = false,
            addSubkeyError = cardErrorMessage(R.string.key_detail_add_subkey_failed, e)
        )
    }

    fun onAddUserIdFailed(e: Throwable) {
        _keyUiState.value = _keyUiState.value.copy(
            addUserIdInFlight = false,
            addUserIdError = cardErrorMessage(R.string.key_detail_add_userid_failed, e)
        )
    }

    /**
     * A null error still clears the flag and shows the generic certify failure text.
     */
    fun onCertifyFailed(e: Throwable?) {
        _keyUiState.value = _keyUiState.value.copy(certifyInFlight = false, certifyError = certifyErrorMessage(e))
    }

    /**
     * Certifies [uids] of [key] with the stored key pair [certifierFp] and stores the certified
     * public ring, then reloads the key so the new certifications show. [expiresAt] is an epoch
     * time in milliseconds, or null for no expiry.
     */
    suspend fun certifyKey(
        key: PGPKeyEntity,
        certifierFp: String,
        passphrase: String?,
        uids: List<String>,
        level: TrustLevel,
        expiresAt: Long?,
        exportable: Boolean
    ) {
        // Sets the busy flag before any work, so dismissCertifySheet refuses to close the sheet
        // while the signing and storing run.
        _keyUiState.value = _keyUiState.value.copy(certifyInFlight = true, certifyError = null)
        try {
            val keyRepository = dataRepository.keyRepository
            withContext(Dispatchers.IO) {
                // The certifier needs a stored secret ring and the target a stored public ring. A
                // missing ring throws, and the catch below turns that into certifyError.
                val signerRing = keyRepository.getSecretKeyRing(certifierFp)
                    ?: throw app.camera.MissingSecretKeyException("No secret key stored for $certifierFp")
                val targetRing = keyRepository.getPublicKeyRing(key.fingerprint)
                    ?: throw IllegalStateException("No public key stored for ${key.fingerprint}")
                // VERIFIED and ULTIMATE make a positive certification, UNVERIFIED a casual one,
                // and any other level a generic one.
                val certification = when (level) {
                    TrustLevel.VERIFIED, TrustLevel.ULTIMATE -> app.pgp.AdvancedModeCertification.POSITIVE
                    TrustLevel.UNVERIFIED -> app.pgp.AdvancedModeCertification.CASUAL
                    else -> app.pgp.AdvancedModeCertification.GENERIC
                }
                // Converts the absolute expiry into seconds from now, truncating toward zero.
                // Example: an expiry 86,400,000 ms ahead gives 86400. A time already past gives
                // zero or a negative value, which is passed on unchanged.
                val ttlSeconds = expiresAt?.let { (it - System.currentTimeMillis()) / 1000L }
                val made = app.pgp.KeyCertifier.certifyUserIds(
                    signerRing, passphrase, targetRing, uids, certification, ttlSeconds, exportable
                )
                // Merges the new signatures into the target ring, and stores the merged ring's
                // encoding under the certified key's fingerprint, replacing the stored ring.
                val certified = app.pgp.KeyCertifier.addCertifications(targetRing, made)
                keyRepository.storePublicRing(key.fingerprint, certified.encoded)
            }
            // Closes the sheet and records whether the certifications were exportable before
            // reloading, so the screen can react to the result right away.
            _keyUiState.value = _keyUiState.value.copy(
                certifyInFlight = false,
                showCertifySheet = false,
                certifyDoneExportable = exportable
            )
            loadKey(key)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            onCertifyFailed(e)
        }
    }

    /**
     * Uses the friendly form of message when ErrorMessages has one, else the raw message.
     */
    fun onKeyActionFailed(message: String) {
        val friendly = ErrorMessages.friendly(message)
        _keyUiState.value = _keyUiState.value.copy(isKeyActionRunning = false, errorMessage = friendly ?: message)
    }

    fun onExpiryFailed(e: Throwable) {
        _keyUiState.value = _keyUiState.value.copy(
            expiryInFlight = false,
            expiryError = cardErrorMessage(R.string.key_detail_expiry_failed, e)
        )
    }

    /**
     * Like onCertifyFailed: a null error yields the generic certify failure text.
     */
    fun onCardOperationFailed(e: Throwable?) {
        _keyUiState.value = _keyUiState.value.copy(
            isCardOperationRunning = false,
            cardOperationError = certifyErrorMessage(e)
        )
    }

    fun onSubkeyActionFailed(e: Throwable) {
        _keyUiState.value = _keyUiState.value.copy(
            isSubkeyActionRunning = false,
            subkeyActionError = cardErrorMessage(R.string.key_detail_subkey_action_failed, e)
        )
    }

    fun onUserIdActionFailed(e: Throwable) {
        _keyUiState.value = _keyUiState.value.copy(
            userIdActionInFlight = false,
            userIdActionError = cardErrorMessage(R.string.key_detail_userid_action_failed, e)
        )
    }

    /**
     * Returns at once when no key is shown. Otherwise reloads it in the background with no busy
     * flag, so the current state stays visible until the new copy arrives.
     */
    fun reload() {
        val key = _keyUiState.value.key ?: return
        viewModelScope.launch {
            loadKey(key)
        }
    }

    /**
     * Only cancellation escapes. Any other failure is dropped, so callers cannot tell whether the
     * key was removed.
     */
    suspend fun removeKey(fingerprint: String) {
        try {
            dataRepository.removeKeys(listOf(fingerprint))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // failures are ignored
        }
    }

    /**
     * Certifier options and signing keys are only loaded for software key pairs. A public-only or
     * card-backed key gets an empty signing-key list with the error cleared, and
     * refreshCertifierOptions gives it empty certifier choices in the same way.
     */
    fun refreshExtras() {
        val key = _keyUiState.value.key ?: return
        refreshCertifierOptions(key)
        if (key.isKeyPair && !key.isCardBacked) {
            viewModelScope.launch {
                // Loaded before the state is read, so the certifier options set meanwhile are kept.
                val signingKeys = loadSigningKeys()
                _keyUiState.value = _keyUiState.value.copy(signingKeys = signingKeys)
            }
            return
        }
        _keyUiState.value = _keyUiState.value.copy(signingKeys = emptyList(), signingKeysError = null)
    }

    /**
     * viewModelScope is cancelled by the framework as well. Playback is stopped here because it is
     * held in the state and is not a coroutine of this scope.
     */
    override fun onCleared() {
        qrJob?.cancel()
        _keyUiState.value.qrPlayback?.stop()
    }

    /**
     * Loads in the background for a software key pair; otherwise clears the choices and their
     * error at once, on the caller's thread.
     */
    fun refreshCertifierOptions(entity: PGPKeyEntity) {
        if (entity.isKeyPair && !entity.isCardBacked) {
            viewModelScope.launch {
                val options = loadCertifierOptions(entity)
                _keyUiState.value = _keyUiState.value.copy(certifierChoices = options)
            }
            return
        }
        _keyUiState.value = _keyUiState.value.copy(certifierChoices = emptyList(), certifierOptionsError = null)
    }

    /**
     * Sets needsContactsPermission together with the message, so the screen can ask for the
     * permission again.
     */
    fun onContactsPermissionDenied() {
        _keyUiState.value = _keyUiState.value.copy(
            contactMatchError = ZaldaViaApp.appContext.getString(R.string.kd_vm_error_contacts_permission_needed),
            needsContactsPermission = true
        )
    }

    /**
     * A null type clears the pending request; any earlier action error is cleared either way.
     */
    fun requestUserIdAction(userId: String, type: UserIdAction?) {
        _keyUiState.value = _keyUiState.value.copy(
            userIdAction = type?.let { UserIdActionRequest(userId, it) },
            userIdActionError = null
        )
    }

    /**
     * Unsupported type values are ignored, which keeps selectedSubkeyType a value addSubkey can
     * pass to SubkeyType.entries.
     */
    fun selectSubkeyType(type: Int) {
        if (!SubkeyOptions.supported.contains(type)) {
            return
        }
        _keyUiState.value = _keyUiState.value.copy(selectedSubkeyType = type)
    }

    /**
     * Stores the new trust level, then reloads the key so the screen shows it; there is no busy
     * flag or error field for this action.
     */
    fun setTrustLevel(level: TrustLevel) {
        val key = _keyUiState.value.key ?: return
        viewModelScope.launch {
            dataRepository.setTrustLevel(key, level)
            loadKey(key)
        }
    }

    /**
     * Runs synchronously on the caller's thread. Returns null when no key is shown or the key has
     * no secret part; otherwise returns the repository's export.
     */
    fun exportSecretKey(passphrase: String?): String? {
        val key = _keyUiState.value.key
        if (key == null || !key.isKeyPair) {
            return null
        }
        return dataRepository.exportSecretKey(key.fingerprint, passphrase)
    }

    fun syncContacts() {
        viewModelScope.launch {
            contactsService.sync()
        }
    }

    /**
     * Tries the repository's GNU export first. When that yields null, the stored secret ring is
     * converted here to the composite GNU form and armored. Null comes back for no key, a
     * public-only key, no stored ring, or a failed conversion.
     */
    fun exportGnuSecretKey(passphrase: String?): String? {
        val key = _keyUiState.value.key
        if (key != null && key.isKeyPair) {
            val fingerprint = key.fingerprint
            val repository = dataRepository
            val keyOps = repository.keyOps
            val exported = repository.exportGnuSecretKey(fingerprint, passphrase)
            if (exported != null) {
                return exported
            }
            val ring = repository.getSecretKeyRing(fingerprint)
            if (ring != null) {
                // the current passphrase is only needed when the ring is protected
                val sourcePassphrase = if (keyOps.isProtected(ring)) passphrase else null
                // A null or blank passphrase protects the output with nothing. Example: "   "
                // gives a null target passphrase, so the exported secret key is unencrypted.
                val targetPassphrase = if (passphrase == null || passphrase.isBlank()) null else passphrase
                return try {
                    keyOps.armor(
                        LibrePGPGnuSecretExport.toGnuComposite(
                            ring.encoded,
                            sourcePassphrase?.toCharArray(),
                            targetPassphrase?.toCharArray()
                        )
                    )
                } catch (e: Exception) {
                    null
                }
            }
        }
        return null
    }

    fun openDeleteDialog() {
        _keyUiState.value = _keyUiState.value.copy(showDeleteConfirm = true)
    }

    fun exportPublicKey(): String? {
        val key = _keyUiState.value.key ?: return null
        return dataRepository.exportPublicKey(key.fingerprint)
    }

    /**
     * The result sheet opens at once; for a key pair the export is then prepared in the
     * background.
     */
    fun openSecretExport(label: String?) {
        _keyUiState.value = _keyUiState.value.copy(showExportPrivateResultSheet = true, secretExportLabel = label)
        val key = _keyUiState.value.key
        if (key != null && key.isKeyPair) {
            viewModelScope.launch {
                dataRepository.prepareSecretExport(key)
            }
        }
    }

    /**
     * A key without an email sets contactMatchError and does nothing else.
     */
    fun matchContactByEmail() {
        val key = _keyUiState.value.key ?: return
        val email = key.userEmail
        if (email.isBlank()) {
            _keyUiState.value = _keyUiState.value.copy(
                contactMatchError = ZaldaViaApp.appContext.getString(R.string.kd_vm_error_no_email_to_match)
            )
            return
        }
        viewModelScope.launch {
            // The first contact with the address is linked; without one, the contact sheet says none has it.
            val linked = contactsService.linkByEmail(key, email).firstOrNull()
            if (linked == null) {
                // No contact has this email: the contact sheet opens filtered to the address with
                // an empty contact list.
                _keyUiState.value = _keyUiState.value.copy(showContactSheet = true, contactFilterEmail = email, deviceContacts = emptyList())
                return@launch
            }
            // The key is reloaded before the success message is set, so the message shows
            // alongside the updated contact link.
            loadKey(key)
            _keyUiState.value = _keyUiState.value.copy(
                contactMatchError = null,
                successMessage = ZaldaViaApp.appContext.getString(R.string.kd_vm_status_linked_to_format, linked.displayName)
            )
        }
    }

    /** Opens the contact sheet over the device contacts, read again. */
    fun linkToContact() {
        // The sheet only opens after sync returns, with the contact list it returned and no email
        // filter.
        viewModelScope.launch {
            val contacts = contactsService.sync()
            _keyUiState.value = _keyUiState.value.copy(showContactSheet = true, contactFilterEmail = null, deviceContacts = contacts)
        }
    }

    /** Links the key to [contact] (its id, name and photo), or unlinks it for null, then shows the key again. */
    fun linkContact(contact: DeviceContact?) {
        val key = _keyUiState.value.key ?: return
        viewModelScope.launch {
            // A null contact passes nulls for the id, name and photo, which the success message
            // below treats as an unlink and reports with no text.
            dataRepository.keyRepository.linkContact(key.fingerprint, contact?.contactId, contact?.displayName, contact?.photoUri)
            loadKey(key)
            _keyUiState.value = _keyUiState.value.copy(
                showContactSheet = false, showUnlinkConfirm = false, contactMatchError = null,
                successMessage = contact?.let { ZaldaViaApp.appContext.getString(R.string.kd_vm_status_linked_to_format, it.displayName) }
            )
        }
    }

    fun openUnlinkDialog(show: Boolean) {
        _keyUiState.value = _keyUiState.value.copy(showUnlinkConfirm = show)
    }

    fun openNotesSheet(show: Boolean) {
        _keyUiState.value = _keyUiState.value.copy(showNotesSheet = show)
    }

    /** Stores [notes] on the key, then shows it again with "Notes saved", or "Notes cleared" for blank notes. */
    fun saveNotes(notes: String) {
        val key = _keyUiState.value.key ?: return
        viewModelScope.launch {
            dataRepository.keyRepository.updateNotes(key.fingerprint, notes)
            // Reloaded first, so the notes sheet closes on a state that already holds the new
            // notes.
            loadKey(key)
            val message = if (notes.isBlank()) R.string.kd_vm_status_notes_cleared else R.string.kd_vm_status_notes_saved
            _keyUiState.value = _keyUiState.value.copy(showNotesSheet = false, successMessage = ZaldaViaApp.appContext.getString(message))
        }
    }

    fun openPublicExport(label: String?) {
        _keyUiState.value = _keyUiState.value.copy(showExportPublicResultSheet = true, publicExportLabel = label)
    }

    /**
     * Shows the QR sheet, then starts a build for it right away.
     */
    fun openQr() {
        _keyUiState.value = _keyUiState.value.copy(showQRSheet = true)
        generateQr()
    }

    /**
     * Returns false, with no state change, when no key is shown or the repository has no
     * revocation text; otherwise opens the result sheet with the text and returns true.
     */
    suspend fun loadRevocationText(): Boolean {
        val key = _keyUiState.value.key
        val text = if (key == null) null else dataRepository.getRevocationText(key.fingerprint)
        if (text == null) {
            return false
        }
        _keyUiState.value = _keyUiState.value.copy(showRevocationResultSheet = true, pendingRevocationCert = text)
        return true
    }

    /**
     * Checks availability first; a key with no secret part is reported locked without asking
     * whether it is unlocked.
     */
    suspend fun isSecretKeyUnlocked(entity: PGPKeyEntity): Boolean {
        val available = withContext(Dispatchers.IO) { dataRepository.isSecretKeyAvailable(entity.fingerprint) }
        if (!available) {
            return false
        }
        return withContext(Dispatchers.IO) { dataRepository.isSecretKeyUnlocked(entity.fingerprint) }
    }

    fun openRevocationExport() {
        _keyUiState.value = _keyUiState.value.copy(showRevocationExport = true, revocationExportError = null)
    }

    /**
     * Closes the actions menu and opens the details for sub. Details are only loaded when the
     * shown key's secret key is available.
     */
    fun selectSubkey(sub: SubkeyDisplayInfo) {
        _keyUiState.value = _keyUiState.value.copy(
            showActionsMenu = false,
            selectedSubkey = sub,
            showSubkeyDetails = true,
            subkeyActionError = null
        )
        val key = _keyUiState.value.key
        if (key != null && _keyUiState.value.secretKeyAvailable) {
            viewModelScope.launch {
                dataRepository.loadSubkeyDetails(key, sub)
            }
        }
    }

    /**
     * Maps the repository's composite subkey descriptors to display rows. The fingerprint is
     * uppercased in the root locale, so hex letters do not change under locale-specific case
     * rules.
     */
    suspend fun loadCompositeSubkeys(entity: PGPKeyEntity): List<SubkeyDisplayInfo> {
        val descriptors = withContext(Dispatchers.IO) { dataRepository.getCompositeSubkeys(entity.fingerprint) }
        return descriptors.map { descriptor ->
            val fingerprint = descriptor.fingerprintHex.uppercase(Locale.ROOT)
            val algId = descriptor.algId
            // Ids 1 to 3 get no KeyAlgorithm; their label comes from the RSA entry of the table
            // below.
            val algorithm = if (algId in 1..3) null else KeyAlgorithm.fromId(descriptor.algId)
            // Nonzero key flags decide the usage; with no flags the usage is taken from this table
            // by algorithm id, and any id not listed gets 0.
            val usage = if (descriptor.keyFlags != 0) {
                KeyUsage.fromFlags(descriptor.keyFlags)
            } else {
                when (descriptor.algId) {
                    25 -> 4
                    27, 30, 31 -> 2
                    35, 36 -> 4
                    else -> 0
                }
            }
            // For a 64-digit fingerprint the key id is its first 16 hex digits. For a 40-digit
            // fingerprint it is the last 16, digits 25 to 40.
            val keyId = if (fingerprint.length == 64) fingerprint.take(16) else fingerprint.takeLast(16)
            // Any id that is neither a known KeyAlgorithm nor in this table gets a generic subkey
            // label formatted with "v6".
            val label = algorithm?.displayName ?: when (descriptor.algId) {
                1, 2, 3 -> "RSA"
                25 -> "X25519"
                27 -> "Ed25519"
                30 -> "ML-DSA-65 + Ed25519"
                31 -> "ML-DSA-87 + Ed448"
                35 -> "ML-KEM-768 + X25519"
                36 -> "ML-KEM-1024 + X448"
                else -> ZaldaViaApp.appContext.getString(R.string.sign_as_subkey_subkey_label, "v6")
            }
            // The expiry is stored as seconds after creation and widened to Long before the
            // multiply. Example: created at 1,000,000 ms with 60 s validity gives 1,060,000. A
            // null validity means no expiry.
            val expiresAt = descriptor.expirationSeconds?.let { it.toLong() * 1000L + descriptor.createdAtMillis }
            SubkeyDisplayInfo(
                fingerprint,
                keyId,
                label,
                usage,
                descriptor.createdAtMillis,
                expiresAt,
                descriptor.isRevoked,
                entity.isCardBacked
            )
        }
    }

    /**
     * Only software key pairs that are not revoked can sign here; card-backed and public-only keys
     * are left out.
     */
    suspend fun loadSigningKeys(): List<PGPKeyEntity> =
        dataRepository.getAllKeys().filter { it.isKeyPair && !it.isCardBacked && !it.isRevoked }

    fun checkKeyStatus() {
        val key = _keyUiState.value.key ?: return
        viewModelScope.launch {
            dataRepository.checkKeyStatus(key)
        }
    }

    /**
     * Formatting runs on the Default dispatcher, off the caller's thread.
     */
    suspend fun loadPublicKeyText(entity: PGPKeyEntity): String? =
        withContext(Dispatchers.Default) { dataRepository.formatPublicKeyText(entity) }

    /**
     * Composite-algorithm keys take their subkeys from descriptors. Other keys use the
     * repository's cached list when there is one, and otherwise read the stored public ring. An
     * empty list comes back when there is no ring or the ring holds only the primary key.
     */
    suspend fun loadSubkeys(entity: PGPKeyEntity): List<SubkeyDisplayInfo> {
        if (entity.algorithm.isComposite()) {
            return loadCompositeSubkeys(entity)
        }
        val cached = withContext(Dispatchers.IO) { dataRepository.getCachedSubkeys(entity.fingerprint) }
        if (cached != null) {
            return cached
        }
        val ring = withContext(Dispatchers.IO) { dataRepository.getPublicKeyRing(entity.fingerprint) }
        if (ring != null) {
            val keys = ring.publicKeys.asSequence().toList()
            if (keys.size > 1) {
                val result = ArrayList<SubkeyDisplayInfo>()
                // the first key of the ring is the primary key
                for (key in keys.drop(1)) {
                    var item: SubkeyDisplayInfo? = null
                    try {
                        val algorithm = PgpKeyUtils.algorithmOf(key)
                        val usage = KeyUsage.fromKey(key, algorithm, false)
                        // Zero validity means the subkey never expires, so expiresAt stays null.
                        val validSeconds = key.validSeconds.takeIf { it > 0L }
                        val expiresAt = validSeconds?.let { it * 1000L + key.creationTime.time }
                        // Each fingerprint byte becomes two uppercase hex digits, giving 40 digits
                        // for a 20-byte fingerprint.
                        val fingerprint = key.fingerprint.joinToString("") { "%02X".format(it) }
                        // %016X prints all 64 bits with zero padding, so a negative key id keeps
                        // 16 digits; cardKeyTarget parses it back with parseUnsignedLong.
                        val keyId = String.format("%016X", key.keyID)
                        // Starts as X25519, which stays for the ECDH branch when the curve is
                        // null, Curve25519 or X25519.
                        var label = "X25519"
                        val curve = CurveNames.curveName(key)
                        when (key.algorithm) {
                            // Example: the ECDH branch with curve "NIST P-256" yields "ECDH NIST
                            // P-256", while "Curve25519" keeps the X25519 label.
                            18 -> if (curve != null && curve != "Curve25519" && curve != "X25519") {
                                label = "ECDH $curve"
                            }
                            19 -> label = if (curve != null) "ECDSA $curve" else "ECDSA"
                            22 -> label = curve ?: "Ed25519"
                            else -> label = AlgorithmLabels.describe(key, algorithm, true)
                        }
                        item = SubkeyDisplayInfo(
                            fingerprint,
                            keyId,
                            label,
                            usage,
                            key.creationTime.time,
                            expiresAt,
                            key.hasRevocation(),
                            entity.isCardBacked
                        )
                    } catch (e: Exception) {
                        // subkeys that cannot be read are left out
                    }
                    if (item != null) {
                        result.add(item)
                    }
                }
                return result
            }
        }
        return emptyList()
    }

    /**
     * Card status is only attached when there are subkeys; an empty list is returned as is without
     * a repository call.
     */
    suspend fun loadSubkeysWithCardInfo(entity: PGPKeyEntity): List<SubkeyDisplayInfo> {
        val subkeys = loadSubkeys(entity)
        if (subkeys.isEmpty()) {
            return subkeys
        }
        return withContext(Dispatchers.Default) { dataRepository.attachCardStatus(entity, subkeys) }
    }

    /**
     * Reads the user IDs from the stored public ring's primary key, skipping null, non-String and
     * empty entries, and marks each as verified or revoked. It then marks exactly one entry
     * primary. When the ring gives none, it falls back to composite states, then to the entity's
     * own user ID.
     */
    suspend fun loadUserIds(entity: PGPKeyEntity): List<KeyUserIdInfo> {
        val userIds = ArrayList<KeyUserIdInfo>()
        val ring = withContext(Dispatchers.IO) { dataRepository.getPublicKeyRing(entity.fingerprint) }
        val primary = ring?.publicKey
        // Signature verification runs on Default; with no ring the set is empty, so no ID counts
        // as verified.
        val verified = withContext(Dispatchers.Default) {
            ring?.let { PgpKeyUtils.verifiedUserIds(it) }
        } ?: emptySet()
        if (primary != null) {
            val iterator = primary.userIDs
            if (iterator != null) {
                while (iterator.hasNext()) {
                    val raw = iterator.next() as? String
                    if (raw.isNullOrEmpty()) {
                        continue
                    }
                    val (name, email) = PGPKeyEntity.parseUserId(raw)
                    val revoked = KeyAttributes.isUserIdRevoked(raw, primary)
                    userIds.add(KeyUserIdInfo(raw, name, email, false, revoked, verified.contains(raw)))
                }
            }
        }
        if (userIds.isEmpty() && entity.algorithm.isComposite()) {
            val states = withContext(Dispatchers.IO) { dataRepository.getCompositeUserIds(entity.fingerprint) }
            // Composite states are returned as the repository gives them, with their own primary
            // and revoked flags; no primary is chosen here.
            if (states.isNotEmpty()) {
                return states.map { state ->
                    val (name, email) = PGPKeyEntity.parseUserId(state.userId)
                    KeyUserIdInfo(state.userId, name, email, state.isPrimary, state.isRevoked)
                }
            }
        }
        if (userIds.isEmpty()) {
            // The last fallback always yields one entry marked primary, built from entity.userID.
            val (name, email) = PGPKeyEntity.parseUserId(entity.userID)
            return listOf(KeyUserIdInfo(entity.userID, name, email, true))
        }
        val primaryUserId = primary?.let { KeyAttributes.primaryUserId(it) }
        // Example: IDs [a, b, c] with b as marked primary give index 1, so only b gets isPrimary.
        // With no ring primary, or a marked ID not in the list, the index is -1 and the first ID
        // is used.
        var primaryIndex = userIds.indexOfFirst { it.raw == primaryUserId }
        // without a marked primary user id the first one is shown as primary
        if (primaryIndex < 0) {
            primaryIndex = 0
        }
        return userIds.mapIndexed { index, userId ->
            if (index == primaryIndex) userId.copy(isPrimary = true) else userId
        }
    }

    fun clearCertifyResult() {
        _keyUiState.value = _keyUiState.value.copy(certifyResult = null)
    }

    fun dismissContactMatchDialog() {
        _keyUiState.value = _keyUiState.value.copy(showContactMatchDialog = false)
    }

    fun dismissExportMenus() {
        _keyUiState.value = _keyUiState.value.copy(
            showExportMenu = false,
            showShareMenu = false,
            showSaveMenu = false
        )
    }

    fun closeDeleteDialog() {
        _keyUiState.value = _keyUiState.value.copy(showDeleteConfirm = false)
    }

    /**
     * Opens the key with [fingerprint] (the route keyring/{fingerprint}): loads it, or marks it not
     * found when no stored key has that fingerprint.
     */
    fun load(fingerprint: String) {
        viewModelScope.launch {
            val entity = withContext(Dispatchers.IO) { dataRepository.keyDao.getByFingerprint(fingerprint) }
            if (entity == null) {
                _keyUiState.value = _keyUiState.value.copy(notFound = true)
                return@launch
            }
            loadKey(entity)
        }
    }

    /** Adds [userId] to the key (as its primary user ID if [makePrimary]), then shows the key again. */
    fun addUserId(userId: String, makePrimary: Boolean, passphrase: String?) {
        val key = _keyUiState.value.key ?: return
        editKey(
            { it.copy(addUserIdInFlight = true, addUserIdError = null) },
            { dataRepository.addUserId(key, userId, makePrimary, passphrase) },
            { it.copy(addUserIdInFlight = false, showAddUserIdSheet = false) },
            ::onAddUserIdFailed,
        )
    }

    /**
     * Adds a subkey of the chosen type (selectedSubkeyType, a SubkeyType ordinal) expiring
     * [expirySeconds] after its creation (null: never), then shows the key again.
     */
    fun addSubkey(expirySeconds: Long?, passphrase: String?) {
        val key = _keyUiState.value.key ?: return
        // selectedSubkeyType is used directly as an index into SubkeyType.entries. It is read
        // before editKey starts, so a value outside the entries throws here, outside editKey's
        // error handling.
        val type = app.pgp.SubkeyType.entries[_keyUiState.value.selectedSubkeyType]
        editKey(
            { it.copy(addSubkeyInFlight = true, addSubkeyError = null) },
            { dataRepository.addSubkey(key, type, expirySeconds, passphrase) },
            { it.copy(addSubkeyInFlight = false, showAddSubkeySheet = false) },
            ::onAddSubkeyFailed,
        )
    }

    /**
     * Revokes the key for [reason] (with [description]); the revoke sheet closes on success, and
     * stays open with the error otherwise.
     */
    fun revoke(passphrase: String?, reason: app.dorlelor.RevocationReason, description: String?) {
        // A missing or wrong passphrase gets its own message, and the busy flag is cleared so the
        // sheet can be closed again.
        val key = _keyUiState.value.key ?: return
        editKey(
            { it.copy(isRevoking = true, revokeError = null) },
            { dataRepository.revokeKey(key, reason, description, passphrase) },
            { it.copy(isRevoking = false, showRevokeSheet = false) },
            { e -> _keyUiState.value = _keyUiState.value.copy(isRevoking = false, revokeError = passphraseErrorMessage(e)) },
        )
    }

    /**
     * Gives the key (or the expiry sheet's subkey, expirySubkey) a new expiry [expirySeconds]
     * after creation (null: never); the expiry sheet closes on success.
     */
    fun updateExpiry(expirySeconds: Long?, passphrase: String?) {
        val key = _keyUiState.value.key ?: return
        // A null expirySubkey means the change applies to the key itself.
        val subkeyFingerprint = _keyUiState.value.expirySubkey?.fingerprint
        editKey(
            { it.copy(expiryInFlight = true, expiryError = null) },
            { dataRepository.updateExpiry(key, subkeyFingerprint, expirySeconds, passphrase) },
            { it.copy(expiryInFlight = false, showExpirySheet = false) },
            ::onExpiryFailed,
        )
    }

    /**
     * Re-encrypts the secret key from [oldPassphrase] to [newPassphrase] (empty: none); the sheet
     * closes on success, and a wrong [oldPassphrase] leaves it open with the error.
     */
    fun changePassphrase(oldPassphrase: String, newPassphrase: String) {
        val key = _keyUiState.value.key ?: return
        editKey(
            { it.copy(changePassphraseInFlight = true, changePassphraseError = null) },
            { dataRepository.changePassphrase(key, oldPassphrase, newPassphrase).also { passphrase.cache.PassphraseCache.evict(key.fingerprint) } },
            { it.copy(changePassphraseInFlight = false, showChangePassphraseSheet = false) },
            { e ->
                val message = if (e is org.bouncycastle.openpgp.PGPException) R.string.encdec_error_incorrect_passphrase_retry else R.string.change_passphrase_failed
                _keyUiState.value = _keyUiState.value.copy(changePassphraseInFlight = false, changePassphraseError = ZaldaViaApp.appContext.getString(message))
            },
        )
    }

    /** Opens the expiry sheet for the key, or for its [subkey]. */
    fun openExpirySheet(subkey: SubkeyDisplayInfo?) {
        _keyUiState.value = _keyUiState.value.copy(showExpirySheet = true, expirySubkey = subkey, expiryError = null)
    }

    fun openChangePassphraseSheet() {
        _keyUiState.value = _keyUiState.value.copy(showChangePassphraseSheet = true, changePassphraseError = null)
    }

    /** Closes the change-passphrase sheet, unless a change is running. */
    fun dismissChangePassphraseSheet() {
        if (_keyUiState.value.changePassphraseInFlight) return
        _keyUiState.value = _keyUiState.value.copy(showChangePassphraseSheet = false, changePassphraseError = null)
    }

    fun openCertifySheet() {
        _keyUiState.value = _keyUiState.value.copy(showCertifySheet = true, certifyError = null)
    }

    /** Closes the certify sheet, unless a certification is running. */
    fun dismissCertifySheet() {
        if (_keyUiState.value.certifyInFlight) return
        _keyUiState.value = _keyUiState.value.copy(showCertifySheet = false, certifyError = null)
    }

    fun openNotationsSheet() {
        _keyUiState.value = _keyUiState.value.copy(showNotationsSheet = true, notationsError = null)
    }

    /** Closes the notations sheet, unless a save is running. */
    fun dismissNotationsSheet() {
        if (_keyUiState.value.notationsInFlight) return
        _keyUiState.value = _keyUiState.value.copy(showNotationsSheet = false, notationsError = null)
    }

    /** Replaces the key's notations with [notations]; the notations sheet closes on success. */
    fun updateNotations(notations: List<app.pgp.Notation>, passphrase: String?) {
        val key = _keyUiState.value.key ?: return
        editKey(
            { it.copy(notationsInFlight = true, notationsError = null) },
            { dataRepository.updateNotations(key, notations, passphrase) },
            { it.copy(notationsInFlight = false, showNotationsSheet = false) },
            { e -> _keyUiState.value = _keyUiState.value.copy(notationsInFlight = false, notationsError = passphraseErrorMessage(e)) },
        )
    }

    /** The key detail state, as the certify actions (CertifyKeyAction, CertifyCallback) read and set it. */
    val uiState: MutableStateFlow<KeyDetailUiState> get() = _keyUiState

    /** A certification on a card failed (or could not start). */
    fun showSigningError(e: Throwable) = onCertifyFailed(e)

    /** Adds the certifications [made] on a card to [key]'s stored ring; the certify sheet closes. */
    suspend fun storeCertifications(key: PGPKeyEntity, made: List<app.pgp.UserIdSignature>, exportable: Boolean) {
        try {
            withContext(Dispatchers.IO) {
                val keyRepository = dataRepository.keyRepository
                val targetRing = keyRepository.getPublicKeyRing(key.fingerprint)
                    ?: throw IllegalStateException("No public key stored for ${key.fingerprint}")
                keyRepository.storePublicRing(key.fingerprint, app.pgp.KeyCertifier.addCertifications(targetRing, made).encoded)
            }
            _keyUiState.value = _keyUiState.value.copy(certifyInFlight = false, showCertifySheet = false, certifyDoneExportable = exportable)
            loadKey(key)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            onCertifyFailed(e)
        }
    }

    /** Whether the shown key's stored secret keys are protected by a passphrase. */
    fun isSecretKeyProtected(): Boolean {
        val key = _keyUiState.value.key ?: return false
        return dataRepository.getSecretKeyRing(key.fingerprint)?.let { dataRepository.keyOps.isProtected(it) } ?: false
    }

    fun openMoveToCardSheet() {
        // An empty sequence stands in when there is no key or no stored secret ring, so the count
        // below is then 0.
        val secrets = _keyUiState.value.key?.let { dataRepository.getSecretKeyRing(it.fingerprint) }?.secretKeys?.asSequence().orEmpty()
        // Counts only secret keys that hold private material and are not GNU dummy S2K stubs.
        // Example: a ring with a primary stub and two real subkeys gives 2.
        _keyUiState.value = _keyUiState.value.copy(showMoveToCardSheet = true, moveToCardError = null, moveToCardDone = null,
            moveToCardSecretCount = secrets.count { !it.isPrivateKeyEmpty && it.s2K?.type != org.bouncycastle.bcpg.S2K.GNU_DUMMY_S2K })
    }

    /** Closes the move-to-card sheet, unless a move is running. */
    fun dismissMoveToCardSheet() {
        if (_keyUiState.value.moveToCardInFlight) return
        _keyUiState.value = _keyUiState.value.copy(showMoveToCardSheet = false, moveToCardError = null)
    }

    /** Closes the move-to-card done dialog. */
    fun dismissMoveToCardDone() {
        _keyUiState.value = _keyUiState.value.copy(moveToCardDone = null)
    }

    /** The keys of the shown key pair (primary first) as the move-to-card sheet offers them. */
    fun moveToCardCandidates(): List<MoveToCardCandidate> {
        val key = _keyUiState.value.key ?: return emptyList()
        val ring = dataRepository.getSecretKeyRing(key.fingerprint) ?: return emptyList()
        return ring.publicKeys.asSequence().map { pub ->
            val algorithm = PgpKeyUtils.algorithmOf(pub)
            val usage = KeyUsage.fromKey(pub, algorithm, pub.isMasterKey)
            val support = app.openpgp.card.checkKeySupport(pub)
            MoveToCardCandidate(
                pub.fingerprint.joinToString("") { "%02X".format(it) }, String.format("%016X", pub.keyID), AlgorithmLabels.describe(pub, algorithm, true),
                pub.isMasterKey, pub.creationTime.time, usage and KeyUsage.SIGN != 0, usage and KeyUsage.ENCRYPT != 0,
                usage and KeyUsage.AUTHENTICATE != 0, usage and KeyUsage.CERTIFY != 0,
                (support as? app.openpgp.card.SupportedKey)?.owner, (support as? app.openpgp.card.UnsupportedKey)?.reason,
            )
        }.toList()
    }

    /**
     * Puts the keys chosen for the card's slots ([slots]: slot to key fingerprint) on the card the
     * user taps to [activity] (admin PIN [adminPin]); the secret keys are unlocked with [passphrase].
     * Afterwards the stored key says which of its keys are on that card; with [remove] the moved keys'
     * secret keys here become divert-to-card stubs naming it (KeyRepository.importCards), else they stay.
     */
    fun moveToCard(activity: com.zaldavia.android.MainActivity, slots: Map<app.openpgp.card.CardSlot, String>, passphrase: String?, adminPin: String, remove: Boolean) {
        val key = _keyUiState.value.key ?: return
        _keyUiState.value = _keyUiState.value.copy(moveToCardInFlight = true, moveToCardError = null)
        // Any failure while collecting the keys, such as no stored ring, a wrong passphrase or a
        // slot fingerprint missing from the ring, clears the flag and shows the move-to-card
        // error.
        val entries = try {
            val ring = dataRepository.getSecretKeyRing(key.fingerprint) ?: throw IllegalStateException("No secret key stored for ${key.fingerprint}")
            slots.map { (slot, fingerprint) ->
                val secret = ring.secretKeys.asSequence().first { it.publicKey.fingerprint.joinToString("") { b -> "%02X".format(b) }.equals(fingerprint, true) }
                app.openpgp.card.KeyEntry(slot, secret.publicKey, app.pgp.PgpSignatures.extractPrivateKey(secret, passphrase))
            }
        } catch (e: Exception) {
            _keyUiState.value = _keyUiState.value.copy(moveToCardInFlight = false, moveToCardError = moveToCardErrorMessage(e))
            return
        }
        // The card steps run in a fixed order. The application is selected first, then the admin
        // PIN is verified, then each key is imported. Last, the application data is read back, and
        // its card identity and slot fingerprints become the scan result.
        val started = activity.startNfcScan({ card ->
            card.selectApplication()
            card.verifyPin(0x83, adminPin.toByteArray())
            // The cast assumes checkKeySupport reports each chosen key as supported; any other
            // result throws inside the card step.
            entries.forEach { app.openpgp.card.importKeyToCard(card, it, app.openpgp.card.checkKeySupport(it.publicKey) as app.openpgp.card.SupportedKey, false, true) }
            card.readApplicationData()
        }, null) { result ->
            activity.stopNfcScan(null)
            result.onSuccess { data ->
                val card = data as app.openpgp.card.ApplicationRelatedData
                viewModelScope.launch {
                    // With remove, the moved keys' local secrets are replaced for the card
                    // identified by serial and AID; without it this step is skipped and the
                    // secrets stay.
                    if (remove) withContext(Dispatchers.IO) { dataRepository.keyRepository.importCards(card.serialHex, card.aidHex, card.manufacturerName,
                        slots.map { (slot, fingerprint) -> app.openpgp.card.CardSlotInfo(slot, null, "", fingerprint, null) }) }
                    val stored = withContext(Dispatchers.IO) { dataRepository.keyDao.getByFingerprint(key.fingerprint) } ?: key
                    // Marks the stored entity as card-backed and copies the card's serial, AID,
                    // manufacturer and the signing, decryption and authentication slot
                    // fingerprints read back from the card.
                    val updated = stored.copy(
                        isCardBacked = true, cardSerial = card.serialHex, cardAid = card.aidHex, cardManufacturer = card.manufacturerName,
                        cardSigFingerprint = card.sigFingerprint, cardDecFingerprint = card.decFingerprint, cardAuthFingerprint = card.authFingerprint,
                    )
                    withContext(Dispatchers.IO) { dataRepository.keyDao.update(updated) }
                    _keyUiState.value = _keyUiState.value.copy(
                        moveToCardInFlight = false, showMoveToCardSheet = false, moveToCardDone = MoveToCardResult(entries.size, remove),
                    )
                    loadKey(updated)
                }
            }.onFailure { e ->
                _keyUiState.value = _keyUiState.value.copy(moveToCardInFlight = false, moveToCardError = moveToCardErrorMessage(e))
            }
        }
        // startNfcScan returning false means no scan was started, so the callback will never run
        // and the busy flag is cleared here.
        if (!started) {
            _keyUiState.value = _keyUiState.value.copy(moveToCardInFlight = false, moveToCardError = ZaldaViaApp.appContext.getString(R.string.card_scan_nfc_unavailable))
        }
    }

    /**
     * One key edit: [start] marks the state busy, [edit] changes the stored key, then [done] closes
     * its sheet and the key is shown again; any failure but cancellation goes to [failed].
     */
    /** Runs the requested user ID action (userIdAction) with [passphrase]; its sheet closes on success. */
    fun runUserIdAction(passphrase: String?) {
        // Returns at once when no key or no pending request is set; success clears the request,
        // which closes its sheet.
        val key = _keyUiState.value.key ?: return
        val request = _keyUiState.value.userIdAction ?: return
        editKey(
            { it.copy(userIdActionInFlight = true, userIdActionError = null) },
            { dataRepository.runUserIdAction(key, request, passphrase) },
            { it.copy(userIdActionInFlight = false, userIdAction = null) },
            ::onUserIdActionFailed,
        )
    }

    /**
     * start is applied synchronously on the caller's thread, so the busy flag is set before the
     * coroutine starts. done runs before loadKey, and the reload uses the entity returned by edit
     * rather than the one shown before.
     */
    private fun editKey(
        start: (KeyDetailUiState) -> KeyDetailUiState,
        edit: suspend () -> PGPKeyEntity,
        done: (KeyDetailUiState) -> KeyDetailUiState,
        failed: (Exception) -> Unit,
    ) {
        _keyUiState.value = start(_keyUiState.value)
        viewModelScope.launch {
            try {
                val updated = edit()
                _keyUiState.value = done(_keyUiState.value)
                loadKey(updated)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                failed(e)
            }
        }
    }

    companion object {

        /**
         * Checks run in order and the first match wins. Passphrase errors come first, then a wrong
         * user or admin PIN with the retries left, occupied slots, and unsupported operations with
         * their reason. Anything else gets a friendly text or the generic move-to-card message.
         */
        fun moveToCardErrorMessage(e: Throwable): String {
            val context = ZaldaViaApp.appContext
            if (e is PassphraseRequiredException) {
                return context.getString(R.string.kd_vm_error_revoke_passphrase_required)
            }
            if (e is IncorrectPassphraseException) {
                return context.getString(R.string.kd_vm_error_revoke_incorrect_passphrase)
            }
            if (e is WrongUserPinException) {
                return context.getString(R.string.move_to_card_wrong_user_pin, e.retriesLeft)
            }
            if (e is WrongAdminPinException) {
                return context.getString(R.string.move_to_card_wrong_admin_pin, e.retriesLeft)
            }
            if (e is CardSlotsOccupiedException) {
                return context.getString(R.string.move_to_card_slots_occupied)
            }
            if (e is UnsupportedCardOperationException) {
                // Example: an unsupported error whose reason is "rsa4096" appends " (rsa4096)"
                // after the localized text.
                return context.getString(R.string.err_move_to_card_unsupported) + " (" + e.reason + ")"
            }
            return ErrorMessages.friendly(e.message) ?: context.getString(R.string.move_to_card_failed)
        }

        /**
         * Only a wrong user PIN gets a specific message, with its retries left. Otherwise the
         * friendly form of the message is used, or the fallback string id the caller passes.
         */
        fun cardErrorMessage(fallback: Int, e: Throwable): String {
            val context = ZaldaViaApp.appContext
            if (e is WrongUserPinException) {
                return context.getString(R.string.provider_cardop_wrong_pin_usb, e.retriesLeft)
            }
            return ErrorMessages.friendly(e.message) ?: context.getString(fallback)
        }

        /**
         * A wrong user PIN comes first; other Exceptions go through passphraseErrorMessage; a null
         * or a non-Exception Throwable gives the certify failure text.
         */
        fun certifyErrorMessage(e: Throwable?): String {
            val context = ZaldaViaApp.appContext
            if (e is WrongUserPinException) {
                return context.getString(R.string.provider_cardop_wrong_pin_usb, e.retriesLeft)
            }
            if (e is Exception) {
                return passphraseErrorMessage(e)
            }
            return context.getString(R.string.certify_failed)
        }

        fun passphraseErrorMessage(e: Exception): String {
            // The else branch returns early with a friendly text when there is one; only otherwise
            // does it fall back to the certify failure string.
            val res = when (e) {
                is PassphraseRequiredException -> R.string.kd_vm_error_revoke_passphrase_required
                is IncorrectPassphraseException -> R.string.kd_vm_error_revoke_incorrect_passphrase
                else -> {
                    val friendly = ErrorMessages.friendly(e.message)
                    if (friendly != null) {
                        return friendly
                    }
                    R.string.certify_failed
                }
            }
            return ZaldaViaApp.appContext.getString(res)
        }
    }

    /**
     * The detail menu's "Check key server" (KeyDetailActionsContent 20): looks the key up by its
     * fingerprint on the keyservers and records whether it was found and that it was checked; a
     * lookup that fails records nothing.
     */
    fun checkKeyServer() {
        val key = _keyUiState.value.key ?: return
        // Clears both messages before the lookup, so an earlier result is not shown while the
        // check runs.
        _keyUiState.value = _keyUiState.value.copy(isCheckingKeyServer = true, successMessage = null, errorMessage = null)
        viewModelScope.launch {
            val context = ZaldaViaApp.instance
            // A thrown lookup becomes a failure here instead of escaping the coroutine; a null
            // result means the key was not found.
            val found = runCatching { app.guard.KeyServerClient.lookupKeyFromServers(key.fingerprint) }
            val failure = found.exceptionOrNull()
            if (failure != null) {
                _keyUiState.value = _keyUiState.value.copy(
                    isCheckingKeyServer = false,
                    errorMessage = context.getString(R.string.kd_vm_check_failed_format, ErrorMessages.describe(failure.message) ?: ""),
                )
                return@launch
            }
            // Runs only after a lookup that did not throw; the found flag, fingerprint and source
            // name (empty when not found) are then recorded and shown.
            dataRepository.checkKeyStatus(key)
            val result = found.getOrNull()
            val server = result?.source?.name ?: ""
            app.keyring.KeyServerCheckStore.putKeyServerCheck(result != null, key.fingerprint, server)
            _keyUiState.value = _keyUiState.value.copy(
                isCheckingKeyServer = false,
                keyServerCheck = app.keyring.LookupResult(server, result != null, System.currentTimeMillis()),
                successMessage = context.getString(when (result?.source) {
                    null -> R.string.kd_vm_check_not_found
                    app.guard.KeySource.HAGRID -> R.string.import_preview_source_hagrid
                    else -> R.string.import_preview_source_keyserver
                }),
            )
        }
    }

    /**
     * The detail menu's "Refresh key server" (KeyDetailActionsContent 22): fetches the key by its
     * fingerprint and merges the keyserver copy into the stored key (KeyRingSyncer), then reloads.
     */
    fun refreshFromKeyServer() {
        val key = _keyUiState.value.key ?: return
        _keyUiState.value = _keyUiState.value.copy(isRefreshingFromKeyServer = true, successMessage = null, errorMessage = null)
        viewModelScope.launch {
            val context = ZaldaViaApp.instance
            // Fetches and merges through a syncer over the key repository. The key is reloaded
            // whatever the outcome, so a merge or upstream revocation shows before the message.
            val result = app.keyring.KeyRingSyncer(dataRepository.keyRepository).fetchKeyByFingerprint(key.fingerprint)
            loadKey(key)
            // UpToDate, Merged, RevokedUpstream and NotFound set a success message;
            // FingerprintMismatch, Rejected and Failed set an error. NoLocalKey sets neither, so
            // both messages end up cleared.
            val (message, error) = when (result) {
                is keyring.SyncResult.UpToDate -> context.getString(R.string.kd_vm_refresh_up_to_date) to null
                is keyring.SyncResult.Merged -> context.getString(R.string.kd_vm_refresh_merged) to null
                is keyring.SyncResult.RevokedUpstream -> context.getString(R.string.kd_vm_refresh_revoked) to null
                is keyring.SyncResult.NotFound -> context.getString(R.string.kd_vm_check_not_found) to null
                is keyring.SyncResult.FingerprintMismatch -> null to context.getString(R.string.kd_vm_refresh_mismatch)
                is keyring.SyncResult.Rejected -> null to context.getString(R.string.kd_vm_refresh_failed_format, result.detail)
                is keyring.SyncResult.Failed -> null to context.getString(
                    R.string.kd_vm_refresh_failed_format, ErrorMessages.describe(result.detail) ?: result.detail,
                )
                keyring.SyncResult.NoLocalKey -> null to null
            }
            _keyUiState.value = _keyUiState.value.copy(isRefreshingFromKeyServer = false, successMessage = message, errorMessage = error)
        }
    }
}
