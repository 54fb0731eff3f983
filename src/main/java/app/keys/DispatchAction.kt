/*
 * Gathers many unrelated one-argument callbacks behind one class. Kind picks the branch, captured
 * holds the value that branch closes over, and invoke casts both to the types the branch expects.
 * A wrong pairing of kind, captured and argument fails at the cast with a ClassCastException.
 * Branches run only for their effect return Unit; the others return a computed value or a copy.
 */
package app.keys

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.core.os.LocaleListCompat
import app.batchsave.ProgressTask
import app.batchsave.RunningProgress
import app.decrypt2.FileBatchItem
import app.decrypt2.LockedItem
import app.decrypt2.ViewModelCallback
import app.keys2.MultiCaseLambda
import app.util.ValueHolder
import com.zaldavia.android.crypto.pqc.V4Algo35Edit
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ProviderPassphraseActivity
import java.io.File
import java.security.MessageDigest
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKey

class DispatchAction(
    private val kind: Int,
    private val captured: Any?
) : (Any?) -> Any? {

    override fun invoke(x: Any?): Any? {
        when (kind) {
            0 -> {
                // A null captured value means no proxy: then b and c get the shorter 15_000 and a
                // is left unchanged.
                val proxy = captured as ProxySocket?
                (x as ja.f_2).apply {
                    if (proxy != null) {
                        // behind a proxy: route through it and allow slower connects
                        a = proxy.proxy
                        b = 30_000
                        c = 30_000
                    } else {
                        b = 15_000
                        c = 15_000
                    }
                }
                return Unit
            }
            1 -> {
                return (captured as bc.f_2).g(x as Int?)
            }
            2 -> {
                val state = captured as n2.g_2
                val coordinates = x as LayoutCoordinates
                state.b = i3.x0_2.e(coordinates)
                return Unit
            }
            3 -> {
                val task = captured as ProgressTask
                val bytes = x as Long
                // If the current state is not RunningProgress, the total falls back to 0; e.g. a
                // current total of 1_000 and 200 bytes gives RunningProgress(200, 1_000).
                val current = task.flow.value as? RunningProgress
                // Keep the known total; 0 while none is known.
                task.setState(RunningProgress(bytes, current?.total ?: 0L))
                return Unit
            }
            4 -> {
                val pm = captured as PackageManager
                val pkg = x as String
                return try {
                    // From Android P on, signing info is read: with several signers the last APK
                    // content signer is used, otherwise the last entry of the certificate history;
                    // each missing step returns null.
                    val raw: ByteArray = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val si = pm.getPackageInfo(pkg, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo ?: return null
                        val sigs = if (si.hasMultipleSigners()) si.apkContentsSigners else si.signingCertificateHistory
                        (sigs ?: return null).lastOrNull()?.toByteArray() ?: return null
                    } else {
                        // Before P only the first listed signature is hashed.
                        @Suppress("DEPRECATION")
                        (pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures ?: return null)
                            .firstOrNull()?.toByteArray() ?: return null
                    }
                    // Each digest byte becomes two lowercase hex digits, so the 32-byte SHA-256
                    // digest gives a 64-character string.
                    MessageDigest.getInstance("SHA-256").digest(raw).joinToString("") { "%02x".format(it) }
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
            }
            5 -> {
                val activity = captured as ProviderPassphraseActivity
                val result = x as ActivityResult
                val resultCode = result.resultCode
                val data = result.data
                // Any other result code, or OK without data, leaves the activity open with its
                // result unset.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    activity.setResult(Activity.RESULT_OK, data)
                    activity.finish()
                }
                return Unit
            }
            6 -> {
                val collection = captured
                // The identity check keeps a collection that contains itself from recursing while
                // being turned into text.
                return if (x === collection) "(this Collection)" else "$x"
            }
            7 -> {
                val map = captured as Map<*, *>
                val entry = x as Map.Entry<*, *>
                return buildString {
                    // Key and value are each checked against the map by identity, so a map that
                    // contains itself prints as (this Map) instead of recursing.
                    if (entry.key === map) append("(this Map)") else append(entry.key)
                    append('=')
                    if (entry.value === map) append("(this Map)") else append(entry.value)
                }
            }
            8 -> {
                val previous = captured as PGPKeyEntity
                val existing = x as PGPKeyEntity
                // True when the two entities' fingerprints are equal by ==, so a caller can find
                // an existing entry for the same key.
                return existing.fingerprint == previous.fingerprint
            }
            9 -> {
                val file = captured as File
                // The item takes the file's name, points its output at that file and is marked
                // LockedItem.
                return (x as FileBatchItem).copy(inputName = file.name, output = file, status = LockedItem)
            }
            10 -> {
                val callback = captured as ViewModelCallback
                val endOfStream = x as Long
                callback.invoke(endOfStream)
                return Unit
            }
            11 -> {
                val ring = captured as PGPPublicKeyRing
                val key = x as PGPSecretKey
                // Replace this key's public counterpart with the one from the ring,
                // but only when the fingerprints match.
                val signed = ring.getPublicKey(key.keyID)
                return if (signed != null && signed.fingerprint.contentEquals(key.publicKey.fingerprint)) {
                    PGPSecretKey.replacePublicKey(key, signed)
                } else {
                    key
                }
            }
            12 -> {
                val publicKey = captured as ByteArray
                val password = x as ByteArray
                return V4Algo35Edit.edit(password, publicKey, true)
            }
            13 -> {
                val callback = captured as MultiCaseLambda
                val result = x as BiometricPrompt.AuthenticationResult
                // A result without a crypto object passes null to the callback.
                callback.invoke(result.cryptoObject?.cipher)
                return Unit
            }
            14 -> {
                val locales = captured as LocaleListCompat
                val index = x as Int
                // LocaleListCompat returns null for an index outside the list, so the result is
                // then null too.
                val locale = locales[index]
                return locale?.toLanguageTag()
            }
            15 -> {
                val view = captured as View
                val scope = x as DisposableEffectScope
                // The screen stays on while the effect is in composition, and disposing the effect
                // turns it back off.
                view.keepScreenOn = true
                return scope.onDispose {
                    view.keepScreenOn = false
                }
            }
            else -> {
                val reference = captured as ValueHolder
                val check = x as ValueHolder
                // Both holders are invoked and their results compared with !=, so true means the
                // checked value differs from the reference.
                val checkV = check()
                return checkV != reference()
            }
        }
    }
}
