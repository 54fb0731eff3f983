/*
 * Serves as a keyboard Done handler in mode 0 and as a per-key filter over raw key data in any
 * other mode. The filter reads a version value from each candidate and returns true straight away
 * for some versions. Otherwise it returns the result of an update check and counts each true
 * result in a shared IntRef, so one counter can collect results across many calls.
 */
package app.keydetail

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import app.pgp.KeyHelper
import app.pgp.KeyStateStore
import app.pgp.MessageBuffers
import app.pgp.PublicKeyPacket2
import kotlin.jvm.internal.Ref

class KeyboardDoneAction(
    val enabled: Boolean,
    val usePrimary: Boolean,
    val payload: Any?,
    val primaryState: Any?,
    val secondaryState: Any?,
    val mode: Int
) : (Any?) -> Any? {

    override fun invoke(kbActionScope: Any?): Any? {
        when (mode) {
            0 -> {
                val onDone = payload as () -> Unit
                val pass1 = primaryState as MutableState<String>
                val pass2 = secondaryState as MutableState<String>
                kbActionScope as KeyboardActionScope
                // Checks pass1 when usePrimary is set and pass2 otherwise; if that field is empty
                // or the action is disabled, onDone is not called.
                if (enabled && (if (usePrimary) pass1.value else pass2.value).isNotEmpty()) onDone()
                return Unit
            }
            else -> {
                val req = payload as MessageBuffers
                val publicPkt = primaryState as PublicKeyPacket2
                val affected = secondaryState as Ref.IntRef
                val candidateKeyData = kbActionScope as ByteArray
                // keep starts true, so when enabled is false every candidate is returned as true
                // without being checked or counted.
                var keep = true
                if (enabled) {
                    val version = KeyHelper.getKeyVersion(candidateKeyData)
                    val shouldRemove = if (usePrimary) {
                        version == 0x28
                    } else {
                        // For non-primary data, 0x30 returns at once; a version from 16 to 19 does
                        // too when its signature packet does not parse or does not match
                        // publicPkt.
                        version == 0x30 || (KeyStateStore.parseSignaturePacket(candidateKeyData).let { signature ->
                            signature == null || !KeyStateStore.matchesKey(signature, publicPkt)
                        } && version in 16..19)
                    }
                    // This early return skips both the update check and the counter.
                    if (shouldRemove) return true
                    val allowedVersions = if (usePrimary) setOf(0x18)
                        else (0b10000..0b10011).toSet()
                    keep = KeyHelper.isKeyUpdateNeeded(publicPkt, candidateKeyData, req.encryptedSessions, allowedVersions, true)
                    // The counter rises only when the update check returns true.
                    if (keep) affected.element += 1
                }
                return keep
            }
        }
    }
}
