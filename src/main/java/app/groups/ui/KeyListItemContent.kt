/*
 * Draws one row of a lazy list from `selectedKeys` at the given index, in one of two modes chosen
 * by `kind`. One mode reads `PGPKeyEntity` entries and the other reads fingerprint strings. Both
 * modes get a fingerprint, fetch its status from `contactScanState` and check it against
 * `selectedState`. They then pass title, subtitle, status, checked flag and a click callback to
 * `AppHelpers.memberStatusRow`. The callback is a `ThunkLambda` that passes the row's fingerprint
 * to `onKeyClicked`.
 */
package app.groups.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.zaldavia.android.data.PGPKeyEntity
import app.keyring2.KeyringUtils
import app.ui.util.AppHelpers

/**
 * Lazy list row body for the item at the given index.
 */
internal class KeyListItemContent(
    val selectedKeys: ArrayList<*>,
    val contactScanState: ContactScanState,
    /**
     * Selected ids, read in composition so the row's checked state follows changes.
     */
    val selectedState: MutableState<Set<String>>,
    val onKeyClicked: Function1<String, Unit>,
    /**
     * 0 = list of [PGPKeyEntity], otherwise a list of strings.
     */
    val kind: Int
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        p2: Int
    ) {
        val index = p2
        if (kind == 0) {
            val key = selectedKeys[index] as PGPKeyEntity
            // Lowercases the fingerprint and strips all whitespace, e.g. "AB12 CD34" becomes
            // "ab12cd34". The status lookup, the selection check and the click callback all use
            // this form, so a selection set holding another casing or spacing would not match.
            val fp = key.fingerprint.lowercase(java.util.Locale.ROOT).filterNot { it.isWhitespace() }
            // The subtitle shows email and short fingerprint only when both name and email are
            // non-blank; otherwise it shows the short fingerprint alone.
            val keyName = if (key.userName.isNotBlank() && key.userEmail.isNotBlank()) {
                "${key.userEmail} \u00b7 ${key.shortFingerprint}"
            } else {
                key.shortFingerprint
            }
            val qualityState = contactScanState.keyStatus(fp)
            val isSelected = selectedState.value.contains(fp)
            // Keyed on `fp`, so the same callback object is reused across recompositions until a
            // different fingerprint lands at this index.
            val onClick = remember(fp) { ThunkLambda(0, fp, onKeyClicked) }
            // The title falls back from name to email to short fingerprint, e.g. a blank name with
            // email "a@b" gives "a@b".
            AppHelpers.memberStatusRow(key.userName.ifBlank { key.userEmail.ifBlank { key.shortFingerprint } }, keyName, qualityState,
                isSelected, onClick)
        } else {
            // In string mode the entry is used as the fingerprint exactly as stored, without the
            // lowercasing and whitespace removal done for entities.
            val fp = selectedKeys[index] as String
            val displayName = contactScanState.displayName(fp)
            val keyName = KeyringUtils.subtitleFor(fp)
            val qualityState = contactScanState.keyStatus(fp)
            val isSelected = selectedState.value.contains(fp)
            val onClick = remember(fp) { ThunkLambda(1, fp, onKeyClicked) }
            AppHelpers.memberStatusRow(displayName, keyName, qualityState,
                isSelected, onClick)
        }
    }
}
