/*
 * Bundles several one-argument callbacks for key, security-card and list work into one class. The
 * kind picks a branch, and five untyped properties hold what that branch captured, cast back when
 * used. Each secondary constructor takes named arguments in its own order and places them in the
 * slots its branch reads, so a constructor and its branch must agree on the slot layout. Branches
 * 2, 4 and 6 take a CardSession, connect it, read card info, look up a public key ring in the key
 * repository, and then change expiry, certify or sign. They turn a missing ring or a mismatched
 * slot into CardKeyException. The remaining branches save a picked file, observe a lifecycle,
 * handle an expiry result or launch tasks on a captured scope.
 */
package app.share

import android.content.Context
import android.net.Uri
import app.actions.StateAction
import app.auth.AuthHost
import openpgp.card.CardException
import app.card.CardKeyException
import app.card.CardSession
import app.card.CardSigning
import app.common.KeyOptions
import app.core.Services
import app.data.CertifyRequest
import app.data.KeyRepository
import app.files.DisposeAction
import app.files.QuickFiles
import app.keys.scan.ResumeObserver
import app.lifecycle.StateUpdate
import app.lookup.LookupModel
import app.lookup.LookupStatus
import app.pgp.CardSigner
import app.pgp.CertificationException
import app.pgp.Certifier
import app.pgp.EditResult
import app.pgp.KeyEditException
import app.pgp.KeyExpiryEditor
import app.pgp.KeyUpdateException
import app.tasks.SelectionTask
import app.ui.keys.KeyDetailsViewModel
import app.ui.lookup.LookupTask
import com.zaldavia.android.MainActivity
import com.zaldavia.android.data.PGPKeyEntity
import java.io.File
import java.util.Date
import org.bouncycastle.openpgp.PGPException
import org.bouncycastle.util.encoders.Hex

/**
 * One-argument function whose behaviour is chosen by [kind]; the other properties hold what each variant captured.
 */
class PgpActionLambda(
    val primary: Any?,
    val secondary: Any?,
    val label: Any?,
    val extra: Any?,
    val target: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Kind 3 layout: the fallback message goes to label, expiry to extra and options to target,
     * matching the casts in branch 3.
     */
    constructor(
        activity: MainActivity,
        viewModel: KeyDetailsViewModel,
        expiry: Long?,
        options: KeyOptions,
        fallbackMessage: String,
    ) : this(activity, viewModel, fallbackMessage, expiry, options, 3)

    /**
     * Kind 7 layout: the reorder state goes to secondary, the two holders to label and extra, and
     * the callback to target.
     */
    constructor(
        scope: ic.e_2,
        callback: (Any?) -> Any?,
        reorderState: yc.f_2,
        first: a2.c1_2,
        second: a2.c1_2,
    ) : this(scope, reorderState, first, second, callback, 7)

    /**
     * Same as the primary constructor with label and secondary swapped in the argument order; the
     * trailing flag is ignored.
     */
    constructor(
        primary: Any?,
        label: Any?,
        secondary: Any?,
        extra: Any?,
        target: Any?,
        kind: Int,
        swapped: Boolean,
    ) : this(primary, secondary, label, extra, target, kind)

    /**
     * Kind 2 layout: missing-ring message in primary, expiry in secondary, fingerprint in label,
     * PIN in extra and options in target.
     */
    constructor(
        fingerprint: String,
        missingRingMessage: String,
        expiry: Long?,
        pin: String,
        options: KeyOptions,
    ) : this(missingRingMessage, expiry, fingerprint, pin, options, 2)

    /**
     * Kind 6 layout: repository in primary, missing-ring message in secondary, no-key message in
     * label, payload in extra and text in target.
     */
    constructor(
        noKeyMessage: String,
        repository: KeyRepository,
        missingRingMessage: String,
        text: String,
        payload: ByteArray,
    ) : this(repository, missingRingMessage, noKeyMessage, payload, text, 6)

    /**
     * Branches 2, 4 and 6 report failure by throwing, not by their return value. Callers must
     * catch CardKeyException, CardException and the key-edit exceptions.
     */
    override fun invoke(o: Any?): Any? {
        when (kind) {
            // Saves the file in primary if there is one; otherwise it saves the bytes in extra, or
            // an empty array when none were captured. A null URI skips both the save and the
            // callback.
            0 -> {
                primary as File?
                val claimed = target as (Any?) -> Any?
                (o as Uri?)?.run {
                    val result = if (primary != null) {
                        QuickFiles.saveFile(secondary as Context, "quick", this, label as String, primary)
                    } else {
                        QuickFiles.saveBytes(
                            secondary as Context, "quick", this, label as String,
                            extra as ByteArray? ?: ByteArray(0)
                        )
                    }
                    // The save result goes to the callback held in target.
                    claimed(result)
                }
                return Unit
            }

            1 -> {
                val owner = primary as androidx.lifecycle.w_2
                val host = secondary as AuthHost
                val first = label as a2.c1_2
                val second = extra as a2.c1_2
                val onResume = target as () -> Any?
                val observer = ResumeObserver(host, first, second, onResume)
                owner.i().a(observer)
                // If the owner is already at least RESUMED, the resume handling also runs at once
                // instead of waiting for the next resume event.
                if (owner.i().d >= androidx.lifecycle.p_2.RESUMED) {
                    g6.d0_2.d(first, false)
                    g6.d0_2.i0(
                        host, StateUpdate(first, second, 2), StateAction(onResume, first, 3),
                        StatePairAction(first, second, 2)
                    )
                }
                // The returned action carries the owner and the observer, so the caller can
                // release the registration later.
                return DisposeAction(owner, 9, observer)
            }

            2 -> {
                val fingerprint = label as String
                val missingRingMessage = primary as String
                val expiry = secondary as Long?
                val pin = extra as String
                val options = target as KeyOptions
                val session = o as CardSession
                // Connects first, so the card reads and the signer below work on a connected
                // session.
                session.ensureConnected()
                // A missing ring fails with the caller's message before any card data is read.
                val ring = Services.app().keyRepository().findPublicRing(fingerprint)
                    ?: throw CardKeyException(missingRingMessage, null)
                val editor = KeyExpiryEditor
                // The PIN is handed to the signer as UTF-8 bytes.
                val pinBytes = pin.toByteArray(Charsets.UTF_8)
                val publicKey = ring.publicKey
                // An empty signature slot ends in the exception below; a failed card read passes through.
                val cardFingerprint = session.readInfo().signingFingerprint
                val keyFingerprint = Hex.toHexString(publicKey.fingerprint)
                // The comparison ignores case because Hex.toHexString yields lowercase. A card
                // value "AB12" therefore matches a key fingerprint "ab12".
                if (cardFingerprint == null || !cardFingerprint.equals(keyFingerprint, true)) throw CardKeyException(
                    "The primary key is not in this security key's signature slot, so the expiry cannot " +
                            "be changed with it", null
                )
                // KeyEditException passes through unchanged. A PGPException caused by a
                // CardException is rethrown as that card error; any other becomes a
                // KeyUpdateException with its message or a default.
                val updatedRing = try {
                    editor.setExpiry(ring, expiry, null, null, options, CardSigner(1, session, publicKey, pinBytes))
                } catch (e: KeyEditException) {
                    throw e
                } catch (e: PGPException) {
                    val cause = e.cause
                    if (cause !is CardException) {
                        throw KeyUpdateException(e.message ?: "Could not update expiration on card", 0)
                    }
                    throw cause
                }
                // Only the updated ring is returned; the first field is null.
                return EditResult(null, updatedRing)
            }

            3 -> {
                val activity = primary as MainActivity
                val viewModel = secondary as KeyDetailsViewModel
                val expiry = extra as Long?
                val options = target as KeyOptions
                val fallbackMessage = label as String
                val result = o as Result<*>
                // The pending card request is cleared first, whether the edit succeeded or failed.
                activity.setCardRequest(null)
                if (result.isSuccess) {
                    val ring = (result.getOrNull() as EditResult).ring
                    val key = viewModel.uiState.value.key
                    // With no key in the UI state, a successful result starts no update task.
                    if (key != null) {
                        dc.c0_2.u(
                            androidx.lifecycle.v0_2.j(viewModel),
                            null,
                            null,
                            UpdateExpiryTask(viewModel, key, ring, expiry, options, null),
                            3
                        )
                    }
                }
                // A failure shows the exception's message, or the captured fallback text when that
                // message is null.
                result.exceptionOrNull()?.run { viewModel.showError(message ?: fallbackMessage) }
                return Unit
            }

            4 -> {
                val signerEntity = primary as PGPKeyEntity
                val missingRingMessage = label as String
                val targetEntity = secondary as PGPKeyEntity
                val pin = extra as ByteArray?
                val request = target as CertifyRequest
                val session = o as CardSession
                session.ensureConnected()
                val info = session.readInfo()
                val repository = Services.app().keyRepository()

                // Both the signer ring and the target ring must exist locally; either one missing
                // gives the same message.
                val signerRing = repository.findPublicRing(signerEntity.fingerprint)
                    ?: throw CardKeyException(missingRingMessage, null)
                val targetRing = repository.findPublicRing(targetEntity.fingerprint)
                    ?: throw CardKeyException(missingRingMessage, null)
                val cardFingerprint = info.signingFingerprint
                val userId = request.userId.value

                val now = Date()

                // The capability check and the card-key check both run before the card is asked to
                // sign. The card's signing fingerprint may be null when passed to the second
                // check.
                if (!Certifier.canCertify(signerRing))
                    throw CertificationException("This key cannot certify other keys")

                Certifier.checkCardKey(signerRing, cardFingerprint)

                val publicKey = signerRing.publicKey
                return try {
                    Certifier.certify(
                        publicKey, targetRing, userId, now, CardSigner(
                            0, session, publicKey, pin
                        )
                    )
                } catch (e: PGPException) {
                    // A card error wrapped in a PGPException is rethrown on its own; any other
                    // PGPException is rethrown unchanged.
                    throw e.cause as? CardException ?: e
                }
            }

            5 -> {
                val scope = primary as ic.e_2
                val dialogVisible = secondary as a2.c1_2
                val lookupState = label as a2.c1_2
                val busy = extra as a2.c1_2
                val model = target as LookupModel
                val text = o as String
                // The dialog is hidden and the lookup is marked pending and busy before the task
                // is launched. The task receives the same holders.
                dialogVisible.setValue(false)
                lookupState.setValue(LookupStatus.Pending)
                t1.d_2.s(busy, true)
                dc.c0_2.u(
                    scope, null, null,
                    LookupTask(text, lookupState, model, scope, busy, null),
                    3
                )
                return Unit
            }

            6 -> {
                val noKeyMessage = label as String
                val session = o as CardSession
                val missingRingMessage = secondary as String
                val text = target as String
                val repository = primary as KeyRepository
                val payload = extra as ByteArray?
                session.ensureConnected()
                val info = session.readInfo()
                // The signing slot's fingerprint is preferred, and the other slot is used only
                // when it is null. If both are null, the no-key message is thrown.
                val fingerprint = info.signingFingerprint ?: info.otherFingerprint ?: throw CardKeyException(
                    noKeyMessage, null
                )
                val ring = repository.findPublicRing(fingerprint) ?: throw CardKeyException(missingRingMessage, null)

                // The text is signed as UTF-8 bytes together with the optional payload.
                return CardSigning.sign(session, ring, text.toByteArray(Charsets.UTF_8), payload, null)
            }

            7 -> {
                val scope = primary as ic.e_2
                val callback = target as (Any?) -> Any?
                val reorderState = secondary as yc.f_2
                val first = label as a2.c1_2
                val second = extra as a2.c1_2
                val offset = o as s2.c_2
                // The reorder task is launched first, but the callback runs right away without
                // waiting for it.
                dc.c0_2.u(
                    scope, null, null,
                    x1.i_2(reorderState, first, second, null, 5),
                    3
                )
                callback(offset)
                return Unit
            }

            else -> {
                val values = primary as List<*>
                val scope = label as ic.e_2
                val context = secondary as Context
                val onDone = extra as () -> Any?
                val selection = target as a2.g1_2
                // The chosen index selects a number from the captured list. An out-of-range index
                // throws IndexOutOfBoundsException. For example, values [15, 30] with index 1 give
                // 30.
                val value = (values[o as Int] as Number).toInt()
                // The selection task runs on the captured scope with the context, the chosen
                // value, the completion callback and the selection holder.
                dc.c0_2.u(
                    scope, null, null,
                    SelectionTask(
                        context, value, onDone, selection, null,
                        4
                    ),
                    3
                )
                return Unit
            }
        }
    }
}
