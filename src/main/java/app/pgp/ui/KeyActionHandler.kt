/*
 * Runs four unrelated callbacks behind one Function1 object. Each constructor stores its arguments
 * in the same six generic fields and sets mode, and invoke casts the fields back according to
 * mode. Mode 0 takes a CardSession and writes the CryptoViewModel's message and attachments as a
 * MIME bundle in a cache file. It then encrypts that bundle to an armored file, signing on the
 * card, and returns the armored text. Mode 1 maps a key detail menu label to a dialog flag, view
 * model call or launched job; mode 2 checks a typed PIN and starts an app unlock; any other mode
 * applies an UnlockResult to the PIN screen's state holders.
 */
package app.pgp.ui

import android.app.Activity
import android.content.Context
import android.os.SystemClock

import androidx.lifecycle.viewModelScope

import applock.LockResult
import applock.PinValidator

import app.openpgp.card.CardException
import card.CardKeys
import card.CardSession

import com.zaldavia.android.MainActivity
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity

import keydetail.ContactPermissionCallback
import keydetail.KeyDetailViewModel
import keydetail.KeyUpdateJob
import keydetail.SnackbarJob

import keyserver.KeyServerCheckJob

import mime.MimeBundle
import mime.MimePart

import recipients.RecipientRings

import security.AppUnlocker

import storage.CacheFiles

import app.batch.ProgressInputStream

import unlock.LockedOut
import unlock.UnlockError
import unlock.UnlockResult
import unlock.UnlockSuccess
import unlock.UnlockUnavailable
import unlock.WrongPin

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing

/**
 * Callback shared by the card encryption, key detail menu and app-lock PIN screens. [mode] selects the body.
 */
class KeyActionHandler : Function1<Any?, Any?> {
    /**
     * Picks the branch of invoke: 0 is card encryption, 1 the key detail menu, 2 PIN entry, and 3
     * (or any other value) the unlock result. Only the constructor that was used sets it.
     */
    val mode: Int
    /**
     * Every mode reuses the six fields below with different meanings, so their real types follow
     * from mode alone. In mode 3, for example, context holds the lockout deadline holder, and in
     * mode 0 fifth holds the recipient list. A change to a constructor's assignments must match
     * the casts in the matching invoke branch, or a ClassCastException follows.
     */
    val context: Any?
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?
    val quaternary: Any?
    val fifth: Any?
    val sixth: Any?

    constructor(
        context: Context,
        activity: Activity,
        errorText: a2.c1_2<String?>,
        isChecking: a2.c1_2<Boolean>,
        onSuccess: () -> Unit,
        showLockout: a2.c1_2<Boolean>,
        showFailure: a2.c1_2<Boolean>,
    ) {
        mode = 2
        this.context = context
        primary = activity
        secondary = errorText
        tertiary = isChecking
        quaternary = onSuccess
        fifth = showLockout
        sixth = showFailure
    }

    constructor(
        viewModel: KeyDetailViewModel,
        context: Context,
        scope: rb.z_2,
        onChangeCardPin: () -> Unit,
        activity: MainActivity?,
        snackbarHostState: w1.z7_2,
        showUploadDialog: a2.c1_2<Boolean>,
    ) {
        mode = 1
        primary = viewModel
        this.context = context
        secondary = scope
        tertiary = onChangeCardPin
        quaternary = activity
        fifth = snackbarHostState
        sixth = showUploadDialog
    }

    constructor(
        onSuccess: () -> Unit,
        pinText: a2.c1_2<String>,
        isChecking: a2.c1_2<Boolean>,
        showWrongPin: a2.c1_2<Boolean>,
        lockoutUntil: a2.h1_2,
        showUnavailable: a2.c1_2<Boolean>,
        showUnlockError: a2.c1_2<Boolean>,
    ) {
        mode = 3
        primary = onSuccess
        secondary = pinText
        tertiary = isChecking
        quaternary = showWrongPin
        // In this mode the context field holds a2.h1_2, not a Context, and the else branch of
        // invoke casts it back to that type.
        context = lockoutUntil
        fifth = showUnavailable
        sixth = showUnlockError
    }

    constructor(
        noFingerprintMessage: String,
        noKeyMessage: String,
        context: Context,
        recipients: List<*>,
        selfRecipient: String,
        viewModel: CryptoViewModel,
        pin: String,
    ) {
        mode = 0
        primary = noFingerprintMessage
        secondary = noKeyMessage
        this.context = context
        // The recipients go in fifth and the view model in sixth, out of parameter order, and
        // branch 0 reads them back from those same fields.
        fifth = recipients
        tertiary = selfRecipient
        sixth = viewModel
        quaternary = pin
    }

    /**
     * arg must match mode: a CardSession for 0, an action label String for 1, a PIN String for 2,
     * and an UnlockResult otherwise. Only mode 0 returns something other than Unit, the armored
     * text, and exceptions from the card or the engine reach the caller.
     */
    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                val noFingerprintMessage = primary as String
                val noKeyMessage = secondary as String
                val localContext = context as Context
                val recipients = fifth as List<*>
                val selfRecipient = tertiary as String
                val viewModel = sixth as CryptoViewModel
                val pin = quaternary as String
                val session = arg as CardSession

                // The session is connected before cardData is read. A card with no signing
                // fingerprint, or one whose fingerprint has no public ring in the key repository,
                // throws CardException with the caller's message before any file is created.
                session.connect()
                val fingerprint: String = session.cardData().signingFingerprint
                    ?: throw CardException(noFingerprintMessage, null)
                val ring: PGPPublicKeyRing = ZaldaViaApp.instance.keyRepository().findPublicKeyRing(fingerprint)
                    ?: throw CardException(noKeyMessage, null)
                val pair = RecipientRings.resolve(localContext, recipients, selfRecipient)
                val recipientRings = pair.first
                val v4Recipients = pair.second
                // The PIN goes to the engine as UTF-8 bytes. The signing key is taken by CardKeys
                // from the ring that matched the card fingerprint.
                val pinBytes = pin.toByteArray(Charsets.UTF_8)
                val signingKey: PGPPublicKey = CardKeys.signingKey(ring, fingerprint)

                val uiState = viewModel.uiState
                val value = uiState.value
                // The first total is computed as 4*size/3 + size + 1024 in Long math: 3000 bytes
                // of attachments give 4000 + 3000 + 1024 = 8024. After the bundle is written,
                // attachmentsSize plus the bundle file length replaces it.
                var attachmentsSize = 0L
                for (attachment in value.attachments) {
                    // Negative attachment sizes count as zero, so an unknown size cannot lower the
                    // total.
                    attachmentsSize += attachment.size.coerceAtLeast(0L)
                }
                // Reset progress; the total is an estimate until the bundle has been written.
                uiState.m(
                    null,
                    uiState.value.copy(
                        encryptProgress = 0L,
                        encryptTotal = 4 * attachmentsSize / 3 + attachmentsSize + 1024,
                    )
                )

                // Both the bundle and the armored file beside it are deleted in finally blocks.
                // The deletes are wrapped in runCatching so a failed delete cannot replace the
                // returned text or an exception already in flight.
                val bundleFile: File = CacheFiles.create(ZaldaViaApp.instance, "bundle.mime", "encrypt")
                try {
                    // Write the message text and attachments as a MIME bundle.
                    BufferedOutputStream(FileOutputStream(bundleFile), 8192).use { out ->
                        val messageText = value.messageText.ifBlank { null }
                        // Each MimePart gets a reference to the attachment's openStream, not an
                        // opened stream. A blank message text is passed as null.
                        val parts = value.attachments.map {
                            MimePart(it.mimeType, it.originalName, it::openStream)
                        }
                        MimeBundle.write(out, messageText, parts, CryptoProgressCallback(viewModel, 0))
                    }
                    // This runs after use has closed the buffered stream, so the length counts
                    // every flushed byte of the bundle.
                    uiState.m(null, uiState.value.copy(encryptTotal = attachmentsSize + bundleFile.length()))

                    val armoredFile = File(bundleFile.parentFile, "message.asc")
                    try {
                        // The bundle is read back through ProgressInputStream, which is given
                        // StreamCallback and an EncryptProgressCallback that also receives
                        // attachmentsSize. Output is ASCII-armored, uses no passphrase, and signs
                        // through the card session with the PIN bytes.
                        ProgressInputStream(
                            FileInputStream(bundleFile),
                            StreamCallback(0),
                            EncryptProgressCallback(viewModel, attachmentsSize, 0),
                        ).use { input ->
                            BufferedOutputStream(FileOutputStream(armoredFile), 8192).use { output ->
                                viewModel.pgpEngine.encrypt(
                                    input,
                                    output,
                                    recipientRings,
                                    passphrase = null,
                                    armor = true,
                                    cardSession = session,
                                    cardPin = pinBytes,
                                    cardSigningKey = signingKey,
                                    v4Recipients = v4Recipients,
                                )
                            }
                        }
                        // The text is read only after use has closed both streams, and before the
                        // finally blocks delete the two files.
                        return armoredFile.readText()
                    } finally {
                        runCatching { armoredFile.delete() }
                    }
                } finally {
                    runCatching { bundleFile.delete() }
                }
            }
            1 -> {
                val viewModel = primary as KeyDetailViewModel
                val uiState = viewModel.uiState
                val localContext = context as Context
                val scope = secondary as rb.z_2
                val onChangeCardPin = tertiary as () -> Unit
                val activity = quaternary as MainActivity?
                val snackbarHostState = fifth as w1.z7_2
                val showUploadDialog = sixth as a2.c1_2<Boolean>
                // Labels not matched below fall to the else branch and are stored as pendingAction
                // in uiState.
                val actionId = arg as String

                when (actionId) {
                    "Change Trust Level" -> {
                        uiState.m(null, uiState.value.copy(showTrustLevelDialog = true))
                    }
                    "Edit notes", "Add notes" -> {
                        uiState.m(null, uiState.value.copy(showNotesDialog = true))
                    }
                    "Auto-match by email" -> {
                        // The result is compared with 0, the value of
                        // PackageManager.PERMISSION_GRANTED, to run auto-matching at once.
                        // Otherwise READ_CONTACTS is requested through the activity, and nothing
                        // happens when activity is null.
                        if (m4.d_2.a(localContext, "android.permission.READ_CONTACTS") == 0) {
                            viewModel.autoMatchByEmail()
                        } else {
                            activity?.requestPermission(
                                "android.permission.READ_CONTACTS",
                                ContactPermissionCallback(viewModel, 2),
                            )
                        }
                    }
                    "Change Card PIN" -> {
                        onChangeCardPin()
                    }
                    "Delete Key" -> {
                        uiState.m(null, uiState.value.copy(showDeleteDialog = true))
                    }
                    "Export Private Key" -> {
                        viewModel.exportPrivateKey()
                    }
                    "Upload to Key Server" -> {
                        showUploadDialog.value = true
                    }
                    "Set as Default Key" -> {
                        val key: PGPKeyEntity? = uiState.value.key
                        // Only a key pair can become the default. A public-only key or a missing
                        // key makes this label do nothing.
                        if (key != null && key.isKeyPair()) {
                            rb.b0_2.v(viewModel.viewModelScope, null, null, KeyUpdateJob(viewModel, key, null, 1), 3)
                        }
                    }
                    "Share Public Key" -> {
                        val publicKey = viewModel.exportedPublicKey()
                        if (publicKey != null) {
                            viewModel.sharePublicKey(publicKey)
                        } else {
                            // When no public key could be exported, a SnackbarJob is launched on
                            // the screen scope instead of sharing.
                            rb.b0_2.v(scope, null, null, SnackbarJob(snackbarHostState, localContext, null, 8), 3)
                        }
                    }
                    "Check Key Server" -> {
                        val key: PGPKeyEntity? = uiState.value.key
                        if (key != null) {
                            rb.b0_2.v(
                                viewModel.viewModelScope,
                                null,
                                null,
                                KeyServerCheckJob(viewModel, key, null, 1),
                                3,
                            )
                        }
                    }
                    "Export Revocation Certificate" -> {
                        rb.b0_2.v(scope, null, null, a1.p0_2(viewModel, snackbarHostState, localContext, null, 27), 3)
                    }
                    "Move to Security Key" -> {
                        viewModel.moveToSecurityKey()
                    }
                    "Change Passphrase" -> {
                        uiState.m(
                            null,
                            uiState.value.copy(showChangePassphraseDialog = true, changePassphraseError = null)
                        )
                    }
                    "Link to Contact" -> {
                        // Same permission rule as auto-matching, but with callback code 3 instead
                        // of 2.
                        if (m4.d_2.a(localContext, "android.permission.READ_CONTACTS") == 0) {
                            viewModel.linkToContact()
                        } else {
                            activity?.requestPermission(
                                "android.permission.READ_CONTACTS",
                                ContactPermissionCallback(viewModel, 3),
                            )
                        }
                    }
                    "Revoke Key" -> {
                        viewModel.revokeKey()
                    }
                    "Unlink Contact" -> {
                        uiState.m(null, uiState.value.copy(showUnlinkContactDialog = true))
                    }
                    "Refresh from Key Server" -> {
                        val key: PGPKeyEntity? = uiState.value.key
                        // While isRefreshing is set, a second refresh is not launched, and a
                        // missing key also skips it.
                        if (key != null && !uiState.value.isRefreshing) {
                            rb.b0_2.v(viewModel.viewModelScope, null, null, a2.r2_2(key, viewModel, null), 3)
                        }
                    }
                    else -> {
                        uiState.m(null, uiState.value.copy(pendingAction = actionId))
                    }
                }
            }
            2 -> {
                val localContext = context as Context
                val activity = primary as Activity
                val errorText = secondary as a2.c1_2<String?>
                val isChecking = tertiary as a2.c1_2<Boolean>
                val onSuccess = quaternary as () -> Unit
                val showLockout = fifth as a2.c1_2<Boolean>
                val showFailure = sixth as a2.c1_2<Boolean>
                val pin = arg as String

                // A PIN that PinValidator rejects only sets the wrong-PIN text. No unlock is
                // attempted and isChecking is left unchanged.
                if (PinValidator.check(pin) != LockResult.OK) {
                    errorText.value = localContext.getString(R.string.applock_wrong_pin)
                } else {
                    // isChecking is raised and the old error cleared before the unlock call. The
                    // same state holders are then handed to PinUnlockCallback together with
                    // onSuccess.
                    isChecking.value = true
                    errorText.value = null
                    AppUnlocker.unlock(
                        localContext,
                        activity,
                        pin,
                        PinUnlockCallback(onSuccess, localContext, isChecking, showLockout, showFailure, errorText),
                    )
                }
            }
            else -> {
                val onSuccess = primary as () -> Unit
                val pinText = secondary as a2.c1_2<String>
                val isChecking = tertiary as a2.c1_2<Boolean>
                val showWrongPin = quaternary as a2.c1_2<Boolean>
                val lockoutUntil = context as a2.h1_2
                val showUnavailable = fifth as a2.c1_2<Boolean>
                val showUnlockError = sixth as a2.c1_2<Boolean>
                val result = arg as UnlockResult

                // The entered PIN and the checking flag are reset for every result, success
                // included, before the branch for that result runs.
                pinText.value = ""
                isChecking.value = false
                when {
                    result == UnlockSuccess -> onSuccess()
                    result == WrongPin -> showWrongPin.value = true
                    // A lockout also shows the wrong-PIN flag and stores its deadline on the
                    // elapsedRealtime clock, which wall-clock changes do not move. At 100000 ms
                    // with durationMs 30000, the deadline is 130000.
                    result is LockedOut -> {
                        showWrongPin.value = true
                        lockoutUntil.f(SystemClock.elapsedRealtime() + result.durationMs)
                    }
                    result == UnlockUnavailable -> showUnavailable.value = true
                    result == UnlockError -> showUnlockError.value = true
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
        // Every mode except 0, which returns from inside its branch, ends here with Unit.
        return Unit
    }
}
