/*
 * Maps one argument to a derived value, chosen by kind. The branches extract keys, format bytes as
 * hex, pick a display name, copy batch state or items with changed flags or status, and hand off
 * to the composite crypto helpers. The only state held is kind. Each branch casts p1 to the type
 * it expects, so an argument of the wrong type throws ClassCastException. Several kinds share a
 * body: 0 and 1, 3 and 13, 6 and 9, 7 and 11, 8 and 10, 15 and 16.
 */
package app.keyring.ui

import app.contacts.ContactMatch
import app.keyring2.RecipientGroup
import app.pgp.ui.FileBatchItem
import app.pgp.ui.FileBatchState
import app.pgp.ui.PendingState
import app.pgp.ui.RunningState
import app.strings.TextUtils2
import com.zaldavia.android.crypto.pqc.CompositeDecryptor
import com.zaldavia.android.crypto.pqc.CompositeDocumentSigner
import com.zaldavia.android.crypto.pqc.CompositeDocumentVerifier
import com.zaldavia.android.crypto.pqc.CompositeInlineStreamReader
import com.zaldavia.android.crypto.pqc.CompositeKeyFacade
import com.zaldavia.android.data.PGPKeyEntity
import functional.Callback1
import org.bouncycastle.openpgp.PGPSecretKey
import org.bouncycastle.openpgp.PGPSecretKeyRing
import util.Strings

/**
 * Small single-argument function bodies, selected by [kind].
 */
class KeySelectorLambda(
    @JvmField val kind: Int
) : Callback1 {

    /**
     * The result is the expression of the matching branch; no branch returns Unit.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as ContactMatch).key
        1 -> (p1 as ContactMatch).key
        // Two uppercase hex digits; a negative byte is formatted unsigned, so 10 gives "0A" and -1
        // gives "FF".
        2 -> String.format("%02X", p1 as Byte)
        3 -> {
            // Display name falls back to e-mail, then to the short fingerprint
            val key = p1 as PGPKeyEntity
            // A blank user name falls through to the e-mail, and a blank e-mail falls through to
            // the short fingerprint. So a blank name with a non-blank e-mail yields the e-mail.
            key.getUserName().takeIf { !TextUtils2.isBlank(it) }
                ?: key.getUserEmail().takeIf { !TextUtils2.isBlank(it) }
                ?: key.getShortFingerprint()
        }
        4 -> (p1 as PGPSecretKey).getKeyID()
        // Kinds 5 and 6 differ only in the fifth argument (true against false) and the trailing
        // mask passed to copyWith.
        5 -> FileBatchState.copyWith(p1 as FileBatchState, null, false, false, null, true, null, 31)
        6 -> FileBatchState.copyWith(p1 as FileBatchState, null, false, false, null, false, null, 123)
        // Replaces the item's status with RunningState.instance; kind 8 uses
        // PendingState.instance, with the same other arguments and mask.
        7 -> FileBatchItem.copyWith(p1 as FileBatchItem, null, null, RunningState.instance, null, null, null, 239)
        8 -> FileBatchItem.copyWith(p1 as FileBatchItem, null, null, PendingState.instance, null, null, null, 239)
        9 -> FileBatchState.copyWith(p1 as FileBatchState, null, false, false, null, false, null, 123)
        10 -> FileBatchItem.copyWith(p1 as FileBatchItem, null, null, PendingState.instance, null, null, null, 239)
        11 -> FileBatchItem.copyWith(p1 as FileBatchItem, null, null, RunningState.instance, null, null, null, 239)
        // Returns the first element of a Pair; the cast fails if it is not a CharSequence.
        12 -> (p1 as Pair<*, *>).first as CharSequence
        13 -> {
            // Display name falls back to e-mail, then to the short fingerprint
            val key = p1 as PGPKeyEntity
            key.getUserName().takeIf { !TextUtils2.isBlank(it) }
                ?: key.getUserEmail().takeIf { !TextUtils2.isBlank(it) }
                ?: key.getShortFingerprint()
        }
        // Builds the key "group:" followed by the group id.
        14 -> Strings.concat("group:", (p1 as RecipientGroup).id)
        15 -> (p1 as PGPKeyEntity).getFingerprint()
        16 -> (p1 as PGPKeyEntity).getFingerprint()
        // Kinds 17 to 28 only delegate to the composite crypto helpers; their results are whatever
        // those helpers return.
        17 -> CompositeDecryptor.selectFromRing(p1 as PGPSecretKeyRing)
        18 -> CompositeDecryptor.describeRing(p1 as PGPSecretKeyRing)
        19 -> CompositeDecryptor.byteToHex(p1 as Byte)
        20 -> CompositeDocumentSigner.mapText(p1 as String)
        21 -> CompositeDocumentVerifier.textSelector(p1 as String)
        22 -> CompositeDocumentVerifier.lineSelector(p1 as String)
        23 -> CompositeDocumentVerifier.byteToHex(p1 as Byte)
        24 -> CompositeDocumentVerifier.byteToHexLower(p1 as Byte)
        25 -> CompositeDocumentVerifier.byteToHexUpper(p1 as Byte)
        26 -> CompositeInlineStreamReader.byteToHex(p1 as Byte)
        27 -> CompositeKeyFacade.byteToHex(p1 as Byte)
        28 -> CompositeKeyFacade.byteToHexLower(p1 as Byte)
        else -> CompositeKeyFacade.byteToHexUpper(p1 as Byte)
    }
}
