/*
 * Turns one argument into a value chosen by the kind code fixed at construction: hex text for a
 * byte, key IDs and fingerprints, a display name for a key entity, copies of key-item or screen
 * state, events from a Boolean, and tests on keys. Each branch casts the argument to the type it
 * needs, so an argument of another type makes the call throw.
 */
package mime

import com.zaldavia.android.data.PGPKeyEntity
import events.OptionDisabled
import events.OptionEnabled
import events.SettingDisabled
import events.SettingEnabled
import java.util.Arrays
import keylist.KeyListItem
import keys.KeyRef
import model.NamedValue
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.util.encoders.Hex
import state.ActiveStatus
import state.IdleStatus
import state.KeyItemState
import state.ScreenState
import text.TextChecks
import text.TextMatch

/** Single-argument functions over keys, bytes and screen state, selected by [kind]. */
class PgpKeyMapper(@JvmField val kind: Int) : (Any?) -> Any? {
    /**
     * Any kind outside 0 to 28 reaches the last branch, which returns the secret key's public key.
     */
    override fun invoke(o: Any?): Any? = when (kind) {
        // Kind 0 pads to two lowercase digits and formats a negative byte as unsigned, so 10 gives
        // "0a" and -1 gives "ff"; kinds 14, 16, 22, 23 and 27 do the same in uppercase.
        0 -> String.format("%02x", *Arrays.copyOf(arrayOf<Any?>(o as Byte), 1))
        1 -> (o as PGPPublicKeyEncryptedData).keyID
        2 -> {
            // Falls back to the e-mail, then the short fingerprint, when the name is blank.
            val entity = o as PGPKeyEntity
            var userName = entity.userName
            if (TextChecks.isBlank(userName)) {
                userName = entity.userEmail
                if (TextChecks.isBlank(userName)) {
                    userName = entity.shortFingerprint
                }
            }
            // A blank name and a blank e-mail yield the short fingerprint, which gets no blank
            // check of its own.
            userName
        }
        3 -> (o as PGPSecretKey).keyID
        // Kinds 4, 6 and 8 copy the state with the second and third arguments false; only kind 4
        // passes true as the fifth.
        4 -> KeyItemState.copyWith(o as KeyItemState, null, false, false, null, true, null, 31)
        // Kinds 5 and 10 set ActiveStatus, while kinds 7 and 9 set IdleStatus.
        5 -> ScreenState.copyWith(o as ScreenState, null, null, ActiveStatus, null, null, null, 239)
        6 -> KeyItemState.copyWith(o as KeyItemState, null, false, false, null, false, null, 123)
        7 -> ScreenState.copyWith(o as ScreenState, null, null, IdleStatus, null, null, null, 239)
        8 -> KeyItemState.copyWith(o as KeyItemState, null, false, false, null, false, null, 123)
        9 -> ScreenState.copyWith(o as ScreenState, null, null, IdleStatus, null, null, null, 239)
        10 -> ScreenState.copyWith(o as ScreenState, null, null, ActiveStatus, null, null, null, 239)
        // Kind 11 follows the same fallback as kind 2.
        11 -> {
            // Falls back to the e-mail, then the short fingerprint, when the name is blank.
            val entity = o as PGPKeyEntity
            var userName = entity.userName
            if (TextChecks.isBlank(userName)) {
                userName = entity.userEmail
                if (TextChecks.isBlank(userName)) {
                    userName = entity.shortFingerprint
                }
            }
            userName
        }
        // Kinds 12 and 13 both return the stored fingerprint.
        12 -> (o as PGPKeyEntity).fingerprint
        13 -> (o as PGPKeyEntity).fingerprint
        14 -> String.format("%02X", *Arrays.copyOf(arrayOf<Any?>(o as Byte), 1))
        15 -> if (o as Boolean) OptionEnabled() else OptionDisabled()
        16 -> String.format("%02X", *Arrays.copyOf(arrayOf<Any?>(o as Byte), 1))
        // For example, fingerprint bytes 0xAB 0x01 give "AB01" because the hex text is uppercased.
        17 -> Hex.toHexString((o as PGPPublicKey).fingerprint).uppercase()
        18 -> (o as TextMatch).value()
        19 -> if (o as Boolean) SettingEnabled() else SettingDisabled()
        20 -> {
            // A master key fails even when it can encrypt; a subkey passes only if it can encrypt
            // and has no revocation.
            val key = (o as PGPPublicKey)
            !key.isMasterKey && key.isEncryptionKey && !key.hasRevocation()
        }
        21 -> (o as PGPPublicKey).keyID
        22 -> String.format("%02X", *Arrays.copyOf(arrayOf<Any?>(o as Byte), 1))
        23 -> String.format("%02X", *Arrays.copyOf(arrayOf<Any?>(o as Byte), 1))
        24 -> (o as NamedValue).value
        25 -> {
            val key = (o as KeyListItem).key
            // An item with no key counts as not own.
            key != null && key.isOwnKey
        }
        26 -> (o as KeyRef).id
        27 -> String.format("%02X", *Arrays.copyOf(arrayOf<Any?>(o as Byte), 1))
        28 -> {
            // True when the secret key material is actually present: a GNU dummy S2K (101)
            // with protection mode 1 or 2 means the key is stored elsewhere.
            val key = (o as PGPSecretKey?)!!
            val s2K = key.s2K
            val z: Boolean
            // For example, S2K type 101 with mode 2 sets z true without consulting
            // isPrivateKeyEmpty; other modes or types defer to that check.
            if (s2K != null && s2K.type == 101) {
                val protectionMode = s2K.protectionMode
                z = if (protectionMode == 1 || protectionMode == 2) {
                    true
                } else {
                    key.isPrivateKeyEmpty
                }
            } else {
                z = key.isPrivateKeyEmpty
            }
            !z
        }
        else -> (o as PGPSecretKey).publicKey
    }
}
