/*
 * Runs one of several suspend bodies, chosen by caseIndex, for key-detail, keyring, crypto, sync,
 * list and UI screens that work with PGP keys. Each body reads its inputs from three untyped slots
 * and casts them per case. Most bodies do repository or task work, often moved onto Dispatchers.IO
 * or Dispatchers.Default with withContext. They then publish the outcome by replacing a view
 * model's uiState value with a copyOf of the current state. The constructor used decides which of
 * captured, argument1 and argument2 are filled, so a case reading a slot its constructor left
 * unset sees null and fails on the cast. Case 6 is the one larger routine: it builds the
 * third-party certification list for a key.
 */
@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")

package app.decrypt2

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.AppContext
import carousel.CarouselController
import carousel.CarouselItems
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import crypto.errors.ErrorMessages
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import link.LinkTarget
import loaders.LoadTask
import options.OperationRequest
import org.bouncycastle.bcpg.SignatureSubpacketTags
import org.bouncycastle.bcpg.sig.Exportable
import org.bouncycastle.openpgp.PGPSignature
import app.pgp.Certification
import pgp.CertificationUtils
import pgp.SignatureType
import pgp.SubkeyRequest
import pgp.SubkeyType
import pgp.VerificationStatus
import repo.CertificationEntry
import repo.GenerateAdvancedKeyTask
import repo.ImportCandidate
import repo.KeyRepository
import settings.LoadKeyDetailsTask
import settings.PublishPolicy
import sources.ListSource
import sources.SyncEntryTask
import app.dorlelor.TrustLevel
import sync.SyncEntry
import sync.SyncService
import tasks.RepositoryTask
import app.keydetail.KeyDetailUiState
import app.keydetail.KeyDetailViewModel
import app.keydetail.KeyringUiState
import viewmodel.KeyringViewModel
import viewmodel.SelectableKey

/**
 * One suspend block per [caseIndex]; the captured values are interpreted per case.
 * The ui-state copies pass every field positionally, the trailing masks select the fields that change.
 */
class KeyringSuspendLambda : suspend (Any?) -> Any? {

    /**
     * Selects the branch of invoke; it is a val set once in every constructor, so one instance
     * runs the same body each time it is invoked.
     */
    @JvmField
    val caseIndex: Int

    /**
     * Holds a view model, repository, context, list or action depending on the case; stays null
     * with the second and fourth constructors, which take no captured parameter.
     */
    @JvmField
    var captured: Any? = null

    /**
     * Set by the first three constructors; the fourth and fifth leave it null, so cases built with
     * them must not read it.
     */
    @JvmField
    var argument1: Any? = null

    /**
     * Assigned by every constructor, so it is the one slot each case can rely on being set.
     */
    @JvmField
    val argument2: Any?

    constructor(captured: Any?, argument1: Any?, argument2: Any?, completion: Continuation<*>?, caseIndex: Int) {
        // Stores all three slots; the completion parameter is accepted but kept by no constructor.
        this.caseIndex = caseIndex
        this.captured = captured
        this.argument1 = argument1
        this.argument2 = argument2
    }

    /**
     * Leaves captured null, so it suits only cases that read argument1 and argument2 alone, such
     * as 6, 12 or 14.
     */
    constructor(argument1: Any?, argument2: Any?, completion: Continuation<*>?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.argument1 = argument1
        this.argument2 = argument2
    }

    /**
     * The slot types match case 8, which reads argument2 and argument1 as String (a String is
     * Serializable) and captured as the repository.
     */
    constructor(captured: Any?, argument2: String, argument1: Serializable, completion: Continuation<*>?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.captured = captured
        this.argument2 = argument2
        this.argument1 = argument1
    }

    /**
     * Fills only argument2, which suits cases such as 4, 7 and 20 that read nothing else.
     */
    constructor(argument2: Any?, completion: Continuation<*>?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.argument2 = argument2
    }

    /**
     * Fixes caseIndex to 1, matching case 1, which takes the view model from captured and the
     * fingerprint from argument2.
     */
    constructor(viewModel: CryptoViewModel, fingerprint: String, completion: Continuation<*>?) {
        this.caseIndex = 1
        this.captured = viewModel
        this.argument2 = fingerprint
    }

    /**
     * Only cases 2, 3, 4, 22, 23 and the else branch use receiver, each casting it to a scope
     * type. Case 6 returns a list, and the looping cases 5 and 9 end only through cancellation or
     * an exception. The other cases return Unit.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val viewModel = captured as CryptoViewModel
                val request = argument1 as OperationRequest
                val fingerprint = argument2 as String
                // Passes every request field plus the fingerprint from argument2; the state is
                // touched only after this call returns.
                val result = viewModel.runOperation(
                    request.mode, request.input, request.recipients, request.signingKey, request.armor,
                    request.compress, request.outputName, fingerprint,
                )
                val uiState = viewModel.uiState
                // Reads uiState.value at the moment of writing, so state changes made while
                // runOperation ran survive in the fields this copy leaves alone.
                uiState.value = CryptoUiState.copyOf(uiState.value, null, null, null, null, null, null, false, false,
                    null, false, null, null, null, false, null, null, false, null, null, false, null, null, null,
                    false, null, result, false, null, null, null, null, null, null, null, null, null, 0L, 0L,
                    null, false, null, null, null, null, null, null, false, -33554433, 32767)
                Unit
            }
            1 -> {
                val viewModel = captured as CryptoViewModel
                val fingerprint = argument2 as String
                // A failed counter update is ignored.
                runCatching {
                    viewModel.repository.dao.incrementDecryptUseCount(fingerprint)
                }
                Unit
            }
            // Casts the receiver to a scope and derives a tracker from a value read off it. The
            // scope and a new object built from argument1, the tracker and argument2 then go to a
            // single call, and the case returns Unit once that call returns.
            2 -> {
                val scope = receiver as e3.h0_2
                val u = k3.f_2.v(scope).u
                val tracker = e3.x_2(u)
                f0.e_2.m(scope, j1.g_2(argument1 as r1.k, tracker, argument2 as n1.g1_2, null))
                Unit
            }
            // Calls d on the flow made from argument1 with an object built from argument2, the tag
            // 6 and the receiver scope; the body finishes only when d returns.
            3 -> {
                val scope = receiver as CoroutineScope
                val flow = a2.d_2.X(r1.j0_2(argument1 as a2.u2_2<Any?>, 1))
                flow.d(e1.f_2(argument2 as z0.d_2, 6, scope))
                Unit
            }
            // Builds a handler from argument2 with tag 22 and passes it, wrapped with tag 3, to a
            // single call together with the receiver scope.
            4 -> {
                val scope = receiver as e3.h0_2
                val handler = kotlinx.serialization.internal.m_2(22, argument2 as r1.x_2)
                f0.e_2.m(scope, a1.i_2(handler, null, 3))
                Unit
            }
            5 -> {
                // Returns at once when there are zero or one items or when the boolean held in
                // argument2 is false, so a lone item never rotates.
                if ((captured as CarouselItems).items.size <= 1 || !((argument2 as a2.c1_2<Any?>).value as Boolean)) {
                    return Unit
                }
                // Advances the carousel every 500 ms until cancelled.
                delay(500L)
                // The first delay precedes the loop, so advances come at about 500, 1000 and 1500
                // ms after start. Cancellation takes effect inside a delay call, since the loop
                // has no exit of its own.
                while (true) {
                    (argument1 as CarouselController).showNext()
                    delay(500L)
                }
            }
            // Builds the certification list for the key whose fingerprint is in argument2, merging
            // signatures embedded in the public key ring with those kept in the store.
            6 -> {
                val fingerprint = argument2 as String
                val repository = argument1 as KeyRepository
                // An unknown fingerprint yields an empty list instead of an error.
                val target = repository.loadPublicKeyRing(fingerprint) ?: return emptyList<Any?>()
                // All local keys are read once and reused, both to find signers and to pair each
                // certification with a key entity at the end.
                val allKeys = repository.dao.getAllKeys()
                val stored = CertificationUtils.parseCertifications(repository.store.readCertifications(fingerprint))
                val publicKey = target.publicKey
                val certifications = ArrayList<Certification>()
                // Each user id is handled on its own. Stored certifications join only the id they
                // name, and a missing signature set counts as empty.
                for (userId in publicKey.userIDs.asSequence().toList()) {
                    val signatures = publicKey.getSignaturesForID(userId)?.asSequence()?.toList() ?: emptyList()
                    val storedSignatures = stored.filter { it.userId == userId }.map { it.signature }
                    // Keeps only certifications made by other keys.
                    val thirdParty = (signatures + storedSignatures).filter { signature ->
                        signature.keyID != publicKey.keyID &&
                            CertificationUtils.issuerFingerprint(signature)
                                ?.equals(CertificationUtils.toHex(publicKey.fingerprint), ignoreCase = true) != true
                    }
                    // Groups by issuer fingerprint when the signature carries one, otherwise by
                    // the key id as 16 upper-case hex digits, e.g. key id 0xABCD becomes
                    // 000000000000ABCD. A signer seen once with and once without a fingerprint
                    // therefore forms two groups.
                    val byIssuer = thirdParty.groupBy { signature ->
                        CertificationUtils.issuerFingerprint(signature) ?: String.format("%016X", signature.keyID)
                    }
                    for ((_, group) in byIssuer) {
                        // Takes the newest signature whose type code matches a SignatureType
                        // entry; a group with no such signature is skipped by continue.
                        val latest = group
                            .filter { candidate ->
                                SignatureType.entries.firstOrNull { it.code == candidate.signatureType } != null
                            }
                            .maxByOrNull { it.creationTime.time } ?: continue
                        val issuer = CertificationUtils.issuerFingerprint(latest)
                        // Looks up the signer among local keys by fingerprint first, then by key
                        // id; its public key ring is loaded only when an entity is found.
                        val signerEntity = findKey(allKeys, issuer, latest.keyID)
                        val signerKey = signerEntity?.let { repository.loadPublicKeyRing(it.fingerprint) }?.publicKey
                        // With no local signer the result is SIGNER_UNKNOWN and no check runs;
                        // otherwise the cryptographic check alone decides between VERIFIED and
                        // FAILED.
                        val status = when {
                            signerKey == null -> VerificationStatus.SIGNER_UNKNOWN
                            CertificationUtils.verifyCertification(latest, userId, publicKey, signerKey) ->
                                VerificationStatus.VERIFIED
                            else -> VerificationStatus.FAILED
                        }
                        // A verified revocation from the same signer, not older than the certification.
                        val revoked = signerKey != null && group.any { candidate ->
                            candidate.signatureType == PGPSignature.CERTIFICATION_REVOCATION &&
                                candidate.creationTime.time >= latest.creationTime.time &&
                                CertificationUtils.verifyCertification(candidate, userId, publicKey, signerKey)
                        }
                        // The expiry is a span in seconds after creation; a missing subpacket
                        // table or subpacket gives 0, which is read as no expiry.
                        val expirationSeconds = latest.hashedSubPackets?.signatureExpirationTime ?: 0L
                        // Cannot fail, because latest already passed the same type filter when it
                        // was chosen.
                        val type = SignatureType.entries.firstOrNull { it.code == latest.signatureType }!!
                        val createdAt = latest.creationTime.time
                        // Example: creation at 1,000,000 ms with 3600 s of expiry gives 3600 ×
                        // 1000 + 1,000,000 = 4,600,000 ms.
                        val expiresAt = if (expirationSeconds > 0L) {
                            expirationSeconds * 1000L + latest.creationTime.time
                        } else {
                            null
                        }
                        // A signature without an exportable subpacket counts as exportable.
                        val exportable = (latest.hashedSubPackets
                            ?.getSubpacket(SignatureSubpacketTags.EXPORTABLE) as? Exportable)?.isExportable ?: true
                        // Trust depth and amount stay null when no trust subpacket is present.
                        val trustDepth = latest.hashedSubPackets?.trust?.depth
                        val trustAmount = latest.hashedSubPackets?.trust?.trustAmount
                        // Only the presence of a regular-expression subpacket is recorded, not its
                        // content.
                        val hasRegularExpression =
                            latest.hashedSubPackets?.hasSubpacket(SignatureSubpacketTags.REG_EXP) == true
                        certifications.add(
                            Certification(
                                userId, issuer, latest.keyID, type, createdAt, expiresAt, exportable, status,
                                revoked, trustDepth, trustAmount, hasRegularExpression,
                            )
                        )
                    }
                }
                // Pairs each certification with its issuer's local key, found by fingerprint or
                // key id, or with null when the issuer is not in the keyring.
                certifications.map { certification ->
                    CertificationEntry(
                        certification,
                        findKey(allKeys, certification.issuerFingerprint, certification.issuerKeyId),
                    )
                }
            }
            // Syncs every stored key, then every deleted key, through the repository held in
            // argument2.
            7 -> {
                val repository = argument2 as KeyRepository
                val fileStore = repository.store
                val dao = repository.dao
                // An exception from any single sync stops the remaining ones and propagates after
                // the finally block.
                try {
                    for (entity in dao.getAllKeys()) {
                        repository.syncKey(entity)
                    }
                    for (entity in dao.getDeletedKeys()) {
                        repository.syncDeletedKey(entity)
                    }
                } finally {
                    // Runs whether the loops finish, throw or are cancelled, so the store's sync
                    // is closed out in each case.
                    fileStore.finishSync()
                }
                Unit
            }
            // Applies the change for the key in argument2 with the value from argument1, then
            // finishes it; finishChange is reached only if applyChange returns normally.
            8 -> {
                val key = argument2 as String
                val repository = captured as KeyRepository
                KeyRepository.applyChange(repository, key, argument1 as String)
                KeyRepository.finishChange(repository, key)
                Unit
            }
            // Same timing as case 5, but the guard counts the captured list and each step calls
            // the function held in argument1.
            9 -> {
                if ((captured as List<*>).size <= 1 || !((argument2 as a2.c1_2<Any?>).value as Boolean)) {
                    return Unit
                }
                // Calls the step action every 500 ms until cancelled.
                delay(500L)
                while (true) {
                    (argument1 as () -> Any?).invoke()
                    delay(500L)
                }
            }
            // Takes the key from the detail state held in argument2; with no key loaded, nothing
            // is saved or shown.
            10 -> {
                val context = captured as Context
                val key = ((argument2 as a2.c1_2<Any?>).value as KeyDetailUiState).key
                if (key != null) {
                    val preferences = context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
                    // Own keys and public keys use separate flags, tooltip_shown_kd_avatar_keypair
                    // and tooltip_shown_kd_avatar_public, so each kind is hinted once on its own.
                    val tooltip = if (key.isOwnKey) "kd_avatar_keypair" else "kd_avatar_public"
                    // The avatar hint is shown only once per tooltip kind.
                    if (!preferences.getBoolean("tooltip_shown_$tooltip", false)) {
                        // The flag is saved before the snackbar suspends, so a hint interrupted by
                        // cancellation still counts as shown.
                        preferences.edit().putBoolean("tooltip_shown_$tooltip", true).apply()
                        val snackbarHostState = argument1 as SnackbarHostState
                        val message = context.getString(
                            if (key.isOwnKey) R.string.kd_avatar_hint_decrypt else R.string.kd_avatar_hint_encrypt
                        )
                        // Suspends until the snackbar is dismissed or times out.
                        snackbarHostState.showSnackbar(message)
                    }
                }
                Unit
            }
            // Shows the missing-revocation-certificate notice only when the view model reports no
            // revocation certificate; otherwise it returns at once.
            11 -> {
                val viewModel = captured as KeyDetailViewModel
                if (viewModel.hasRevocationCertificate()) {
                    return Unit
                }
                val snackbarHostState = argument1 as SnackbarHostState
                val message = (argument2 as Context).getString(R.string.key_detail_status_no_revocation_cert)
                snackbarHostState.showSnackbar(message)
                Unit
            }
            // Loads detail rows for the entity on Dispatchers.Default; any failure yields an empty
            // list, which is still written into the state.
            12 -> {
                val viewModel = argument1 as KeyDetailViewModel
                val entity = argument2 as PGPKeyEntity
                val details = runCatching {
                    val repository = viewModel.repository
                    val fingerprint = entity.fingerprint
                    withContext(Dispatchers.Default, LoadKeyDetailsTask(repository, fingerprint, null)) as List<*>
                }.getOrDefault(emptyList<Any?>())
                val uiState = viewModel.uiState
                uiState.value = KeyDetailUiState.copyOf(uiState.value, null, null, null, false, false, null, null,
                    null, null, null, false, false, null, null, false, true, details, false, null, null, null,
                    false, null, null, null, false, false, null, 0, false, false, null, false, null, false,
                    null, false, false, null, false, false, null, false, false, null, null, false, false,
                    null, null, false, null, null, false, false, false, false, false, null, null, false,
                    null, false, null, null, null, null, false, null, 0, false, null, null, false, false,
                    false, false, null, null, null, false, false, null, null, false, null, false, false,
                    false, false, null, false, null, false, null, -360449, -1, -1)
                Unit
            }
            // Saves a group under the name from argument2 from the selected keys, then puts the
            // whole list, selected or not, into the state.
            13 -> {
                val keys = argument1 as ArrayList<SelectableKey>
                val viewModel = captured as KeyDetailViewModel
                val repository = viewModel.repository
                val name = argument2 as String
                // Only entries marked selected contribute; an empty selection still calls
                // saveGroup, with an empty list.
                val fingerprints = keys.filter { it.selected }.map { it.key.fingerprint }
                repository.saveGroup(name, fingerprints)
                val uiState = viewModel.uiState
                // If saveGroup throws, this state write is skipped.
                uiState.value = KeyDetailUiState.copyOf(uiState.value, null, null, keys, false, false, null, null,
                    null, null, null, false, false, null, null, false, false, null, false, null, null, null,
                    false, null, null, null, false, false, null, 0, false, false, null, false, null, false,
                    null, false, false, null, false, false, null, false, false, null, null, false, false,
                    null, null, false, null, null, false, false, false, false, false, null, null, false,
                    null, false, null, null, null, null, false, null, 0, false, null, null, false, false,
                    false, false, null, null, null, false, false, null, null, false, null, false, false,
                    false, false, null, false, null, false, null, -5, -1, -1)
                Unit
            }
            // Loads two values for the entity on Dispatchers.IO, one after the other, before the
            // state is touched.
            14 -> {
                val entity = argument2 as PGPKeyEntity
                val viewModel = argument1 as KeyDetailViewModel
                val uiState = viewModel.uiState
                val repository = viewModel.repository
                val items = withContext(Dispatchers.IO, RepositoryTask(repository, entity.fingerprint, null, 11)) as List<*>
                val description = withContext(Dispatchers.IO, androidx.lifecycle.q_2(entity, null, 19)) as String?
                // The result is dropped when another key is shown meanwhile.
                if (uiState.value.key?.fingerprint == entity.fingerprint) {
                    uiState.value = KeyDetailUiState.copyOf(uiState.value, null, null, null, false, false, null,
                        null, null, null, null, false, false, null, null, false, false, null, false, null, null,
                        null, false, null, null, null, false, false, null, 0, false, false, null, false,
                        null, false, null, false, false, null, false, false, null, false, false, null, null,
                        false, false, null, null, false, null, null, false, false, false, false, false,
                        null, null, false, null, false, null, null, items, description, false, null, 0, false,
                        null, null, false, false, false, false, null, null, null, false, false, null, null,
                        false, null, false, false, false, false, null, false, null, false, null, -1, -1, -7)
                }
                Unit
            }
            // Cases 15 to 21 and 23 to 28 delegate to the private methods below, which read the
            // same three slots.
            15 -> linkToTarget()
            16 -> updateTrust()
            17 -> recoverKey()
            18 -> importKey()
            19 -> generateKey()
            20 -> loadDeletedKeys()
            21 -> awaitThenRelease()
            // Calls d on the value returned by a() of argument1, passing an object built from
            // argument2, tag 7 and the receiver scope; the case returns when d returns.
            22 -> {
                val scope = receiver as CoroutineScope
                val interactions = (argument1 as e1.j_2).a()
                interactions.d(e1.f_2(argument2 as v1.a_2, 7, scope))
                Unit
            }
            23 -> collectInteractions(receiver)
            24 -> animateToPreviousItem()
            25 -> loadListState()
            26 -> processEntries()
            27 -> processEntry()
            28 -> invokeThenCancel()
            else -> {
                // Any caseIndex outside 0 to 28 lands here. A fresh counter starting at 0, the
                // scope and the action from argument2 are handed to d on the flow made from
                // argument1.
                val scope = receiver as CoroutineScope
                val counter = kotlin.jvm.internal.w_2(0)
                val flow = a2.d_2.X(argument1 as () -> Any?)
                val action = argument2 as suspend (Any?) -> Any?
                flow.d(gc.q_2(counter, scope, action, 5))
                Unit
            }
        }
    }

    /**
     * Links the key to the target's id, name and detail, then re-reads the key so the state shows
     * the stored values; if the re-read finds nothing, the key from argument1 is shown instead.
     */
    private suspend fun linkToTarget(): Any? {
        val target = argument2 as LinkTarget
        val key = argument1 as PGPKeyEntity
        val viewModel = captured as KeyDetailViewModel
        viewModel.repository.linkKey(key.fingerprint, target.id, target.name, target.detail)
        val updated = viewModel.repository.dao.getByFingerprint(key.fingerprint)
        val uiState = viewModel.uiState
        val value = uiState.value
        // The status text fills the linked-to format with the target's name, e.g. a target named
        // Team produces that format with Team inserted.
        uiState.value = KeyDetailUiState.copyOf(value, updated ?: key, null, null, false, false, null, null, null,
            null, null, false, false, null, null, false, false, null, false, null, null, null, false, null, null,
            null, false, false, null, 0, false, false, null, false, null, false, null, false, false, null, false,
            false, null, false, false, null, null, false, false, null, null, false, null, null, false, false,
            false, false, false, null, null, false,
            AppContext.get().getString(R.string.kd_vm_status_linked_to_format, target.name), false, null, null,
            null, null, false, null, 0, false, null, null, false, false, false, false, null, null, null, false,
            false, null, null, false, null, false, false, false, false, null, false, null, false, null,
            -2, -545259521, -1)
        return Unit
    }

    /**
     * Stores the trust level from argument2 for the key, then publishes the re-read key, or the
     * old one if it is gone, with a trust-updated status.
     */
    private suspend fun updateTrust(): Any? {
        val key = argument1 as PGPKeyEntity
        val viewModel = captured as KeyDetailViewModel
        val repository = viewModel.repository
        repository.setTrust(key.fingerprint, argument2 as TrustLevel)
        val updated = repository.dao.getByFingerprint(key.fingerprint)
        val uiState = viewModel.uiState
        val value = uiState.value
        uiState.value = KeyDetailUiState.copyOf(value, updated ?: key, null, null, false, false, null, null, null,
            null, null, false, false, null, null, false, false, null, false, null, null, null, false, null, null,
            null, false, false, null, 0, false, false, null, false, null, false, null, false, false, null, false,
            false, null, false, false, null, null, false, false, null, null, false, null, null, false, false,
            false, false, false, null, null, false,
            AppContext.get().getString(R.string.kd_vm_status_trust_updated), false, null, null, null, null,
            false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false, null,
            null, false, null, false, false, false, false, null, false, null, false, null, -2, -538968065, -1)
        return Unit
    }

    /**
     * Writes the state once before a blocking recovery on Dispatchers.IO and once after it.
     * argument2 and argument1 are passed to the task in that order.
     */
    private suspend fun recoverKey(): Any? {
        val viewModel = captured as KeyDetailViewModel
        val uiState = viewModel.uiState
        uiState.value = KeyDetailUiState.copyOf(uiState.value, null, null, null, false, false, null, null, null,
            null, null, false, false, null, null, false, false, null, false, null, null, null, false, null, null,
            null, false, false, null, 0, false, false, null, false, null, false, null, false, false, null,
            false, false, null, false, false, null, null, false, false, null, null, false, null, null, false,
            false, false, false, false, null, null, false, null, false, null, null, null, null, false, null, 0,
            false, null, null, false, false, false, false, null, null, null, false, false, null, null, false,
            null, false, false, false, false, null, true, null, false, null, -1, -1, -201326593)
        val repository = viewModel.repository
        val first = argument2 as String
        val second = argument1 as String
        // An exception from the task propagates and skips both follow-up writes.
        val recovered = withContext(Dispatchers.IO, RepositoryTask(repository, first, second, null, 9)) as Boolean
        // A false result sets the wrong-passphrase message, while true writes a state that carries
        // no message.
        if (recovered) {
            uiState.value = KeyDetailUiState.copyOf(uiState.value, null, null, null, false, false, null, null,
                null, null, null, false, false, null, null, false, false, null, false, null, null, null, false,
                null, null, null, false, false, null, 0, false, false, null, false, null, false, null, false,
                false, null, false, false, null, false, false, null, null, false, false, null, null, false, null,
                null, false, false, false, false, false, null, null, false, null, false, null, null, null, null,
                false, null, 0, false, null, null, false, false, false, false, null, null, null, false, false,
                null, null, false, null, false, false, false, false, null, false, null, false, null,
                -1, -1, -251658241)
        } else {
            val value = uiState.value
            uiState.value = KeyDetailUiState.copyOf(value, null, null, null, false, false, null, null, null, null,
                null, false, false, null, null, false, false, null, false, null, null, null, false, null, null,
                null, false, false, null, 0, false, false, null, false, null, false, null, false, false, null,
                false, false, null, false, false, null, null, false, false, null, null, false, null, null, false,
                false, false, false, false, null, null, false, null, false, null, null, null, null, false, null,
                0, false, null, null, false, false, false, false, null, null, null, false, false, null, null,
                false, null, false, false, false, false,
                AppContext.get().getString(R.string.key_detail_recovery_wrong_passphrase), false, null, false,
                null, -1, -1, -201326593)
        }
        return Unit
    }

    /**
     * Imports the armored key from the candidate in argument1. On success it stores the String
     * from argument2 in the state and refreshes the list.
     */
    private suspend fun importKey(): Any? {
        val viewModel = captured as KeyringViewModel
        val uiState = viewModel.uiState
        // Written before the try, so it shows even if the import fails at once; both outcomes then
        // overwrite it.
        uiState.value = KeyringUiState.copyOf(uiState.value, null, null, null, false, false, null, null, false, null,
            null, null, null, null, null, false, false, false, null, false, null, false, null, true,
            null, null, false, false, null, null, null, false, null, null, false, null, false, null,
            null, null, null, null, null, null, null, -8388673, 16383)
        try {
            val repository = viewModel.repository
            val armoredKey = (argument1 as ImportCandidate).armoredKey
            repository.importKey(armoredKey, false)
            uiState.value = KeyringUiState.copyOf(uiState.value, null, null, null, false, false, null, null, false,
                null, null, null, null, null, null, false, false, false, null, false, null, false, null, false,
                null, null, false, false, null, null, null, false, null, null, false, null, false, null,
                argument2 as String, null, null, null, null, null, null, -10485761, 16311)
            // refresh runs inside the try, so an exception it throws also ends in the
            // import-failed state.
            viewModel.refresh()
        } catch (e: Exception) {
            val value = uiState.value
            val context = AppContext.get()
            // The text from describe replaces the raw exception message; a null result leaves the
            // format argument empty.
            val message = ErrorMessages.describe(e.message)
            uiState.value = KeyringUiState.copyOf(value, null, null, null, false, false,
                context.getString(R.string.keyring_error_import_failed_format, message ?: ""), null, false,
                null, null, null, null, null, null, false, false, false, null, false, null, false, null, false,
                null, null, false, false, null, null, null, false, null, null, false, null, false, null, null, null,
                null, null, null, null, null, -8388673, 16383)
        }
        return Unit
    }

    /**
     * Generates a key from the form fields of the state in argument1 and writes a success state or
     * a failure message into the view model in argument2.
     */
    private suspend fun generateKey(): Any? {
        val viewModel = argument2 as KeyringViewModel
        val uiState = viewModel.uiState
        val repository = viewModel.repository
        val state = argument1 as KeyringUiState
        val email = state.newKeyEmail
        val name = state.newKeyName
        val advanced = state.newKeyAdvanced
        val expiry = state.newKeyExpiry
        try {
            // A blank passphrase, e.g. three spaces, becomes null, so no passphrase is passed on.
            val passphrase = state.newKeyPassphrase.takeUnless { it.isBlank() }
            // Name and email are trimmed on both paths. The simple path uses the chosen algorithm,
            // and the advanced path uses an option plus one SubkeyRequest per listed subkey, each
            // with the same expiry.
            val key = if (!advanced) {
                val trimmedName = name.trim()
                val trimmedEmail = email.trim()
                withContext(
                    Dispatchers.Default,
                    a2.r2_2(state.newKeyAlgorithm, repository, trimmedName, trimmedEmail, expiry.expiry, passphrase, null),
                )
            } else {
                val trimmedName = name.trim()
                val trimmedEmail = email.trim()
                val option = state.newKeyAdvancedOption
                val subkeys = state.newKeySubkeys.map { SubkeyRequest(it, expiry.expiry) }
                withContext(
                    Dispatchers.Default,
                    GenerateAdvancedKeyTask(
                        trimmedName, trimmedEmail, repository, option, subkeys, passphrase, expiry.expiry, null,
                    ),
                )
            } as PGPKeyEntity
            // A failed SSH authentication subkey is reported but keeps the generated key.
            var sshError: String? = null
            // Only the simple path can add an authentication subkey, and only when the form asks
            // for it.
            if (!advanced && state.newKeySshAuth) {
                try {
                    val fingerprint = key.fingerprint
                    // Example: an algorithm ordinal of 2 selects RSA_4096_AUTH, while any ordinal
                    // from 4 up selects ED25519_AUTH.
                    val subkeyType = when (state.newKeyAlgorithm.ordinal) {
                        0 -> SubkeyType.RSA_2048_AUTH
                        1, 2, 3 -> SubkeyType.RSA_4096_AUTH
                        else -> SubkeyType.ED25519_AUTH
                    }
                    repository.addAuthSubkey(fingerprint, subkeyType, expiry.expiry, passphrase)
                } catch (e: Exception) {
                    val context = AppContext.get()
                    val message = ErrorMessages.describeSsh(e.message)
                    sshError = context.getString(R.string.keyring_generate_ssh_auth_failed, message ?: "")
                }
            }
            val value = uiState.value
            var offerPublish = false
            // When the policy disables publishing, the preference is not read; otherwise it
            // defaults to true when never set.
            if (!PublishPolicy.isPublishingDisabled()) {
                offerPublish = AppContext.get().getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
                    .getBoolean("offer_publish_after_keygen", true)
            }
            // A publish prompt is offered only for a key with a non-blank email; the state then
            // holds its fingerprint, else null.
            val publishFingerprint = if (offerPublish && key.userEmail.isNotBlank()) key.fingerprint else null
            uiState.value = KeyringUiState.copyOf(value, null, null, null, false, false, sshError,
                AppContext.get().getString(R.string.keyring_status_key_generated), false, null, null, null, null,
                null, null, false, false, false, null, false, publishFingerprint, false, null, false, null, null,
                false, false, null, null, null, false, null, null, false, null, false, null, null, null, null,
                null, null, null, null, -1573313, 16383)
            // refresh runs inside the try, so an exception it throws reaches the
            // generation-failure handler below.
            viewModel.refresh()
            return Unit
        } catch (e: Exception) {
            val value = uiState.value
            val context = AppContext.get()
            val message = ErrorMessages.describe(e.message)
            uiState.value = KeyringUiState.copyOf(value, null, null, null, false, false,
                context.getString(R.string.keyring_error_generation_failed_format, message ?: ""), null, false,
                null, null, null, null, null, null, false, false, false, null, false, null, false, null, false, null,
                null, false, false, null, null, null, false, null, null, false, null, false, null, null, null, null,
                null, null, null, null, -524353, 16383)
            return Unit
        }
    }

    /**
     * Reads deleted keys straight from the dao on the caller's dispatcher and places them in the
     * state.
     */
    private suspend fun loadDeletedKeys(): Any? {
        val viewModel = argument2 as KeyringViewModel
        val uiState = viewModel.uiState
        val current = uiState.value
        val deletedKeys = viewModel.repository.dao.getDeletedKeys()
        uiState.value = KeyringUiState.copyOf(current, null, deletedKeys, null, false, false, null, null, false, null,
            null, null, null, null, null, false, false, false, null, false, null, false, null, false, null, null,
            false, false, null, null, null, false, null, null, false, null, false, null, null, null, null, null,
            null, null, null, -3, 16383)
        return Unit
    }

    /**
     * Runs the awaited call on captured. In finally it passes argument2 to g on the y value of
     * argument1, then calls n with argument1, so both run even if the call throws or is cancelled.
     */
    private suspend fun awaitThenRelease(): Any? {
        val interaction = argument2 as e1.m_2
        val node = argument1 as v1.c_2
        val holder = node.y
        try {
            (captured as v1.j_2).a()
        } finally {
            holder.g(interaction)
            k3.f_2.n(node)
        }
        return Unit
    }

    /**
     * Creates an empty list and hands it, with the scope and argument2 under tag 3, to d on the
     * value from argument1; the method returns once d returns.
     */
    private suspend fun collectInteractions(receiver: Any?): Any? {
        val scope = receiver as CoroutineScope
        val collected = ArrayList<Any?>()
        val interactions = (argument1 as e1.j_2).a()
        interactions.d(gc.q_2(collected, scope, argument2 as w1.s3_2, 3))
        return Unit
    }

    private suspend fun animateToPreviousItem(): Any? {
        val items = argument1 as a2.c1_2<Any?>
        // Needs at least two items. For a list of size 3 the index is 3 − 2 = 1, the
        // second-to-last item, and with fewer than two items the lookup throws
        // IndexOutOfBoundsException.
        val previous = (items.value as List<*>)[(items.value as List<*>).size - 2] as v5.l_2
        val animator = captured as z0.u0_2
        val offset = (argument2 as a2.f1_2).d()
        animator.y(offset, previous)
        return Unit
    }

    /**
     * Loads on Dispatchers.IO, then writes the list into the state holder from argument2 after
     * returning to the caller's context.
     */
    private suspend fun loadListState(): Any? {
        val state = argument2 as a2.c1_2<Any?>
        val source = argument1 as ListSource
        val loaded = withContext(Dispatchers.IO, LoadTask(source, null, 23))
        state.value = loaded as List<*>
        return Unit
    }

    /**
     * Hands the whole batch in argument2 to a single task on Dispatchers.IO, together with the
     * service from argument1.
     */
    private suspend fun processEntries(): Any? {
        val service = argument1 as SyncService
        val entries = argument2 as ArrayList<*>
        // Failures are ignored.
        runCatching {
            withContext(Dispatchers.IO, androidx.lifecycle.q_2(service, entries, null, 21))
        }
        return Unit
    }

    /**
     * Syncs the single entry in argument2 on Dispatchers.IO with the service from argument1.
     */
    private suspend fun processEntry(): Any? {
        val service = argument1 as SyncService
        val entry = argument2 as SyncEntry
        // Failures are ignored.
        runCatching {
            withContext(Dispatchers.IO, SyncEntryTask(service, entry, null, 1))
        }
        return Unit
    }

    /**
     * Runs the action with argument1 and cancels the scope in argument2 only after the action
     * returns; an exception from the action skips the cancel.
     */
    private suspend fun invokeThenCancel(): Any? {
        val action = captured as suspend (Any?) -> Any?
        action.invoke(argument1)
        (argument2 as CoroutineScope).cancel(x1.c_2())
        return Unit
    }

    companion object {
        /** Finds the key with [fingerprint], else the key whose long key id matches [keyId]. */
        @JvmStatic
        fun findKey(keys: List<PGPKeyEntity>, fingerprint: String?, keyId: Long): PGPKeyEntity? {
            // A null fingerprint matches no key, so the search falls through to the key id;
            // fingerprints are compared ignoring case.
            val byFingerprint = keys.firstOrNull {
                fingerprint != null && it.fingerprint.equals(fingerprint, ignoreCase = true)
            }
            if (byFingerprint == null) {
                // The key id becomes 16 upper-case hex digits, and a negative id prints in
                // unsigned 64-bit form, e.g. -1 gives FFFFFFFFFFFFFFFF. It is then compared with
                // longKeyId ignoring case.
                return keys.firstOrNull { it.longKeyId.equals(String.format("%016X", keyId), ignoreCase = true) }
            }
            return byFingerprint
        }
    }
}
