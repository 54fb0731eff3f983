/*
 * Implements one-argument callbacks as independent branches of invoke. Each branch casts payload
 * and p1 to its own types, so pairing an opcode with the wrong payload throws ClassCastException.
 * Opcodes above 23 reach the last branch. Most branches read or change only the captured payload
 * or the argument. ConfigFunction creates opcode 7 for engine setup.
 */
package app.pgp.ui

import android.content.pm.PackageManager
import androidx.lifecycle.viewModelScope
import app.batch.DownloadSession
import app.batch.SafeSave
import app.batch.TimestampValue
import app.core.callbacks.DisposeAction
import app.guard.HttpConfig
import app.keydetail.KeyActionContinuation
import app.pgp.ClassicalKey
import app.pgp.CurveKind
import app.pgp.PgpDefaults
import app.pgp.PgpSignatures
import app.pgp.SigningContext
import app.qrscan.ActionDispatcher
import app.scanner.ScheduledTask
import app.scanner.SessionContext
import app.settings.SshKeyImportViewModel
import app.settings.UiState
import com.zaldavia.android.crypto.pqc.V4Algo35Edit
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ProviderPassphraseActivity
import java.io.File
import kotlinx.coroutines.launch
import org.bouncycastle.openpgp.PGPPublicKey

/**
 * Small callbacks sharing one class; [opcode] selects the behaviour and [payload] is the captured value.
 */
class DispatchFunction(
    val opcode: Int,
    val payload: Any?
) : kotlin.jvm.functions.Function1<Any?, Any?> {

    // Only the key is captured; the signatures helper is not retained.
    constructor(signatures: PgpSignatures, key: PGPPublicKey) : this(23, key)

    override fun invoke(p1: Any?): Any? {
        when (opcode) {
            0 -> {
                val selected = payload as PGPKeyEntity
                val row = p1 as PGPKeyEntity
                // Rows match on fingerprint equality, not object identity.
                return row.fingerprint == selected.fingerprint
            }
            1 -> {
                val file = payload as File
                val attachment = p1 as AttachmentInfo
                // Name and file both come from the captured File, and the status is forced to
                // DONE.
                return attachment.copy(name = file.name, file = file, status = AttStatus.DONE)
            }
            2 -> {
                val block = payload as kotlin.jvm.functions.Function1<Long, kotlin.Unit>
                block.invoke(p1 as Long)
                return kotlin.Unit
            }
            3 -> {
                val bytes = payload as ByteArray
                val mech = p1 as ByteArray
                // The argument goes first and the captured bytes second, with the flag fixed to
                // true.
                return V4Algo35Edit.edit(mech, bytes, true)
            }
            4 -> {
                val slots = (payload as t4.e_2).a.a
                val i = p1 as Int
                // A null slot gives null instead of a tag.
                return slots[i]?.toLanguageTag()
            }
            5 -> {
                val block = payload as kotlin.jvm.functions.Function1<javax.crypto.Cipher?, kotlin.Unit>
                val result = p1 as r.r_2
                // When result.a is null the block receives null.
                block.invoke((result.a?.b) as javax.crypto.Cipher?)
                return kotlin.Unit
            }
            6 -> {
                val view = payload as android.view.View
                view.setKeepScreenOn(true)
                // The returned DisposeAction holds the same view.
                return DisposeAction(8, view)
            }
            7 -> {
                val config = payload as HttpConfig?
                val engine = p1 as w9.f_2
                // With a config the proxy is copied and b and c become 30000; without one, a keeps
                // its old value and b and c become 15000.
                if (config != null) {
                    engine.a = config.proxy
                    engine.b = 30000
                    engine.c = 30000
                } else {
                    engine.b = 15000
                    engine.c = 15000
                }
                return kotlin.Unit
            }
            8 -> {
                // The argument is ignored and the captured value is returned.
                return payload as s0.j_2
            }
            9 -> {
                val task = payload as ScheduledTask
                return DisposeAction(11, task)
            }
            10 -> {
                val ctx = payload as SshKeyImportViewModel
                val client = p1 as String
                val feature = client.toCharArray()
                val state = ctx.pendingKeyBytes
                // There are three outcomes: with no pending key bytes the chars go to ua.k.L and
                // importPrompt is cleared. If requestPassphrase returns false, only ua.k.L runs
                // and the prompt stays. Otherwise an import coroutine is launched and its job
                // stored in importJob.
                if (state == null) {
                    ua.k.L(feature)
                    val flow = ctx.uiState
                    flow.value = (flow.value as UiState).copy(importPrompt = null)
                } else if (!ctx.requestPassphrase()) {
                    ua.k.L(feature)
                } else {
                    ctx.importJob = ctx.viewModelScope.launch(
                        block = KeyActionContinuation(ctx, state, feature, null, 24)
                    )
                }
                return kotlin.Unit
            }
            11 -> {
                val current = payload as mc.p_2
                val version = p1 as mc.p_2
                // Returns true when the two a() values differ.
                return version.a() != current.a()
            }
            12 -> {
                val holder = payload as n2.g_2
                val lookup = p1 as i3.p_2
                // Overwrites b on every call.
                holder.b = i3.w0_2.e(lookup)
                return kotlin.Unit
            }
            13 -> {
                val slots = payload as Array<i3.p_2?>
                // Slot 0 is overwritten on each call, and null is stored as given.
                slots[0] = p1 as i3.p_2?
                return kotlin.Unit
            }
            14 -> {
                val session = payload as DownloadSession
                val ts = p1 as Long
                val mode = SafeSave.pending
                val state = session.stateView.value
                val previous = state as? TimestampValue
                // The previous total is carried over, or 0 if the current state is not a
                // TimestampValue. For example, a total of 500 with a new ts gives
                // TimestampValue(ts, 500).
                val income = previous?.total ?: 0L
                session.update(TimestampValue(ts, income))
                return kotlin.Unit
            }
            15 -> {
                val mapper = payload as f2.m_2
                return mapper.g(p1 as Int)
            }
            16 -> {
                // SHA-256 of the package's signing certificate, or null when it cannot be read.
                val manager = payload as PackageManager
                return try {
                    val certificate: ByteArray?
                    if (android.os.Build.VERSION.SDK_INT >= 28) {
                        // API 28 and later use the APK's signers when there are several; otherwise
                        // they use the rotation history, where the last entry is taken.
                        val signingInfo = manager.getPackageInfo(p1 as String, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo ?: return null
                        val history = if (signingInfo.hasMultipleSigners()) signingInfo.apkContentsSigners else signingInfo.signingCertificateHistory
                        certificate = (history ?: return null).lastOrNull()?.toByteArray()
                    } else {
                        @Suppress("DEPRECATION")
                        val signatures = manager.getPackageInfo(p1 as String, PackageManager.GET_SIGNATURES).signatures ?: return null
                        // Older releases take the first legacy signature.
                        certificate = signatures.firstOrNull()?.toByteArray()
                    }
                    // A null at any step makes invoke return null before hashing.
                    val digest = java.security.MessageDigest.getInstance("SHA-256").digest(certificate ?: return null)
                    // Each digest byte goes through ActionDispatcher(11), and the results are
                    // joined with no separator.
                    digest.joinToString("", transform = ActionDispatcher(11))
                } catch (e: PackageManager.NameNotFoundException) {
                    // An unknown package name gives null rather than an exception.
                    null
                }
            }
            17 -> {
                val activity = payload as ProviderPassphraseActivity
                val result = p1 as f.a_2
                // Only result code -1 (RESULT_OK) with non-null data passes the data on and
                // finishes; any other result leaves the activity open.
                if (result.a == -1) {
                    val data = result.b
                    if (data != null) {
                        activity.setResult(-1, data)
                        activity.finish()
                    }
                }
                return kotlin.Unit
            }
            18 -> {
                val ctx = payload as SessionContext
                val cause = p1 as Throwable?
                ctx.closed.set(false)
                return kotlin.Unit
            }
            19 -> {
                val collection = payload as kotlin.collections.AbstractCollection<*>
                // Substitutes the marker for the collection itself, so a collection that contains
                // itself does not recurse forever in toString.
                return (if (p1 === collection) "(this Collection)" else p1).toString()
            }
            20 -> {
                val map = payload as kotlin.collections.AbstractMap<*, *>
                val entry = p1 as kotlin.collections.Map.Entry<Any?, Any?>
                val builder = StringBuilder()
                // Key and value are checked separately; a map holding itself as a value renders as
                // "k=(this Map)".
                builder.append(if (entry.key === map) "(this Map)" else entry.key).append('=')
                builder.append(if (entry.value === map) "(this Map)" else entry.value)
                return builder.toString()
            }
            21 -> {
                // Sort key: 0 when the key is of the requested kind, otherwise 1.
                val type = payload as CurveKind
                val key = p1 as PgpDefaults
                val kind = if (key is ClassicalKey) {
                    // A key with a curve counts as ECDSA. Otherwise its type name checked against
                    // "RSA" picks RSA or ED25519. Keys that are not ClassicalKey are OTHER.
                    key.type.curve?.let { CurveKind.ECDSA }
                        ?: if (pb.s_2.y0(false, key.type.name, "RSA")) CurveKind.RSA else CurveKind.ED25519
                } else {
                    CurveKind.OTHER
                }
                // Asking for OTHER always yields 1, so OTHER keys never sort first. With type RSA,
                // an RSA key gives 0 and an ED25519 key gives 1.
                val same = type != CurveKind.OTHER && kind == type
                return if (same) 0 else 1
            }
            22 -> {
                val ctx = payload as SigningContext
                // The int argument is passed straight to createSigner.
                return ctx.createSigner(p1 as Int)
            }
            23 -> {
                val key = payload as PGPPublicKey
                // Returns true for user IDs that are not revoked on the captured key.
                return !PgpSignatures.isUserIdRevoked(p1 as String, key)
            }
            else -> {
                // Stores the smaller of the two 32-bit halves of the packed size.
                val state = payload as a2.g1_2
                val progress = p1 as f4.j_2
                val packed = progress.a
                // For packed 0x0000000500000003, value is 5 and index is 3, so f(3) is called. The
                // high half is read as a signed int, so a set top bit makes it negative and it
                // wins the min.
                val value = (packed shr 32).toInt()
                val index = (packed and 4294967295L).toInt()
                state.f(kotlin.math.min(value, index))
                return kotlin.Unit
            }
        }
    }
}
