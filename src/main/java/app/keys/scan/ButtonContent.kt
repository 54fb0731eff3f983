/*
 * Renders the contents of Compose slots from one shared MutableState, with caseIndex, fixed at
 * construction, choosing among eleven bodies: lock and copy buttons, publish, recovery, pairing,
 * key-selection and default-key labels, and one padded message list. The caller passes the slot's
 * scope or padding as p1, the composer as p2 and a bit field as p3. Each body casts p1 and
 * state.value to the type it expects, so the state given with a caseIndex must hold that type or
 * the cast throws. The state is only read here, except in the list body, which hands it to a
 * StateSetter. Cases 0 and 1, and cases 2 and 3, draw the same UI and differ only in the numeric
 * keys passed to the string lookup.
 */
package app.keys.scan

import app.applock.SettingsUiState
import app.compose.layout.ButtonScope
import app.compose.layout.PaddingValues
import app.compose.layout.Spacer
import app.compose.resources.StringResources
import app.compose.runtime.Composer
import app.compose.runtime.MutableState
import app.compose.ui.Modifier
import app.icons.ButtonIcon
import app.keydetail.KeyDetailUiState
import app.material.Icon
import app.material.LocalTypography
import app.material.Text
import app.material.Typography
import app.pairing2.KeyDetailScreens
import app.pairing2.KeyringScreensKt
import app.pairing2.PairingScreens
import app.pairing3.StateSetter
import app.share.ui.ContactsComposables
import app.ui.AppHelpers
import app.util.ResultUtils
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import font.FontWeight

// Composable content for several buttons and one padded list screen; caseIndex picks the body.
// Each body skips itself when its inputs are unchanged and the composer allows skipping.
class ButtonContent(
    val state: MutableState<*>,
    val caseIndex: Int,
) : Function3<Any?, Composer, Int, Unit> {
    override fun invoke(
        p1: Any?,
        p2: Composer,
        p3: Int,
    ) {
        // The caseIndex never changes after construction, so each instance always draws the same
        // body; any value outside 0 to 9, negatives included, falls through to the settings body
        // at the end.
        when (caseIndex) {
            0 -> {
                // The cast result is unused; it only enforces that this body runs inside a
                // ButtonScope and throws ClassCastException otherwise.
                p1 as ButtonScope
                // The mask keeps two bits of p3 and the body skips only when the result is exactly
                // 16: p3 = 16 passes, while p3 = 17 or p3 = 0 always composes.
                if ((p3 and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    Icon(KeyringScreensKt.getLockIcon(), null, androidx.compose.foundation.layout.c_2.m(Modifier, 20f), 0L, p2, 432, 8)
                    Spacer(p2, androidx.compose.foundation.layout.c_2.q(Modifier, 10f))
                    // state.value is read during composition, so a change to the Boolean
                    // recomposes this body and swaps the label; the lock icon above stays the same
                    // in both states.
                    val authenticating = state.value as Boolean
                    // The same flag picks both the group key and the string resource, so each
                    // label is looked up under its own key.
                    val label = StringResources.groupedString(p2, if (authenticating) 2017083001 else 2017084669, if (authenticating) R.string.common_authenticating else R.string.lock_screen_unlock_button, p2, false)
                    val style = (p2.consume(LocalTypography) as Typography).h
                    Text(label, null, 0L, 0L, FontWeight.e, null, 0L, null, 0L, 0, false, 0, 0, null, style, p2, 196608, 0, 65502)
                }
            }
            1 -> {
                p1 as ButtonScope
                if ((p3 and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    Icon(KeyringScreensKt.getLockIcon(), null, androidx.compose.foundation.layout.c_2.m(Modifier, 20f), 0L, p2, 432, 8)
                    Spacer(p2, androidx.compose.foundation.layout.c_2.q(Modifier, 10f))
                    val authenticating = state.value as Boolean
                    val label = StringResources.groupedString(p2, if (authenticating) 941028314 else 941029982, if (authenticating) R.string.common_authenticating else R.string.lock_screen_unlock_button, p2, false)
                    val style = (p2.consume(LocalTypography) as Typography).h
                    Text(label, null, 0L, 0L, FontWeight.e, null, 0L, null, 0L, 0, false, 0, 0, null, style, p2, 196608, 0, 65502)
                }
            }
            2 -> {
                p1 as ButtonScope
                if ((p3 and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    // Both the icon and the label read the same flag, so one state change turns
                    // the copy icon and text into the copied icon and text together.
                    Icon(if (state.value as Boolean) ButtonIcon.copiedIcon() else KeyDetailScreens.getContentCopyIcon(), null, androidx.compose.foundation.layout.c_2.m(Modifier, 18f), 0L, p2, 432, 8)
                    Spacer(p2, androidx.compose.foundation.layout.c_2.q(Modifier, 8f))
                    val copied = state.value as Boolean
                    // Unlike the lock buttons, no typography style or font weight is passed here.
                    Text(StringResources.groupedString(p2, if (copied) 1504815034 else 1504816677, if (copied) R.string.common_button_copied else R.string.common_button_copy_to_clipboard, p2, false), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070)
                }
            }
            3 -> {
                p1 as ButtonScope
                if ((p3 and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    Icon(if (state.value as Boolean) ButtonIcon.copiedIcon() else KeyDetailScreens.getContentCopyIcon(), null, androidx.compose.foundation.layout.c_2.m(Modifier, 18f), 0L, p2, 432, 8)
                    Spacer(p2, androidx.compose.foundation.layout.c_2.q(Modifier, 8f))
                    val copied = state.value as Boolean
                    Text(StringResources.groupedString(p2, if (copied) 107996205 else 107997848, if (copied) R.string.common_button_copied else R.string.common_button_copy_to_clipboard, p2, false), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070)
                }
            }
            4 -> {
                p1 as ButtonScope
                if ((p3 and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    // The label comes from a plain resource lookup, with no group key, and
                    // switches to the update wording while the flag is true.
                    Text(ResultUtils.stringResource(if (state.value as Boolean) R.string.publish_action_update else R.string.publish_action, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070)
                }
            }
            5 -> {
                val scope = p1 as ButtonScope
                // When the low bits selected by 6 are clear, the body adds 4 if the scope changed,
                // else 2, then skips only if the mask with 0x13 gives 18. Example: p3 = 16 with an
                // unchanged scope gives 18, so it can skip; a changed scope gives 20, masked to
                // 16, so it recomposes.
                if (((if ((p3 and 6) == 0) p3 or (if (p2.changed(scope)) 4 else 2) else p3) and 0x13) == 18 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    // The state may hold no key; the cast to a nullable type accepts null.
                    val selectedKey = state.value as PGPKeyEntity?
                    ui.drag.U(1_125_191_287)
                    val formatKeyLabel =
                        if (selectedKey == null) {
                            null
                        } else {
                            // The label is formatted only when a key is present, so formatKeyLabel
                            // is never called with null.
                            KeyringScreensKt.formatKeyLabel(selectedKey, p2)
                        }
                    p2.p(false)
                    // A missing key shows an empty string rather than a placeholder, and the text
                    // takes a weighted share of the row so anything after it in the scope still
                    // has room.
                    Text(
                        formatKeyLabel ?: "",
                        scope.weight(Modifier, 1.0f, true),
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        1,
                        0,
                        null,
                        null,
                        p2,
                        0,
                        3072,
                        122_876,
                    )
                }
            }
            6 -> {
                p1 as ButtonScope
                if ((p3 and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    Text(
                        if ((state.value as KeyDetailUiState).isRecovering) {
                            StringResources.groupedStringResource(p2, -1_521_907_818, R.string.key_detail_recovery_restoring, p2, false)
                        } else {
                            StringResources.groupedStringResource(p2, -1_521_905_132, R.string.key_detail_recovery_restore, p2, false)
                        },
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        p2,
                        0,
                        0,
                        131070,
                    )
                }
            }
            7 -> {
                p1 as ButtonScope
                if ((p3 and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    Text(
                        ResultUtils.stringResource(
                            if (state.value as Boolean) R.string.pair_working else R.string.pair_connect,
                            p2,
                        ),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        p2,
                        0,
                        0,
                        131070,
                    )
                }
            }
            8 -> {
                p1 as ButtonScope
                if ((p3 and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    Text(
                        ResultUtils.stringResource(if (PairingScreens.readFlag(state)) R.string.pair_working else R.string.pair_send, p2),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        p2,
                        0,
                        0,
                        131070,
                    )
                }
            }
            9 -> {
                // This is the only body whose p1 is PaddingValues, not a ButtonScope, so it must
                // be used as screen content that receives padding.
                val padding = p1 as PaddingValues
                // Same skip test as the key label body, but keyed on whether the padding changed:
                // new padding from the caller forces recomposition.
                if (((if ((p3 and 6) == 0) p3 or (if (p2.changed(padding)) 4 else 2) else p3) and 0x13) == 18 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    // The incoming padding is applied before the further modifier, so the content
                    // is inset by whatever the enclosing screen reports.
                    val modifier = androidx.compose.foundation.layout.a_2.j(Modifier, padding).then(androidx.compose.foundation.layout.c_2.b)
                    val contentPadding = androidx.compose.foundation.layout.a_2.a(0.0f, 16f, 1)
                    ui.drag.U(-207324735)
                    // Remember the list content across recompositions
                    var remembered = p2.rememberedValue()
                    // The StateSetter is built only on the first composition of this slot; later
                    // compositions reuse it because no key is checked, so if this instance is
                    // recreated with a different state object, the remembered setter keeps the
                    // first one.
                    if (remembered == Composer.Empty) {
                        remembered = StateSetter(state, 11)
                        p2.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val content = remembered as Function1<Any?, Unit>
                    p2.p(false)
                    // The remembered content is passed each time, so the call sees the same
                    // instance on every recomposition.
                    AppHelpers.showMessageContent(
                        modifier,
                        null,
                        contentPadding,
                        null,
                        null,
                        null,
                        false,
                        content,
                        p2,
                        100663680,
                        250,
                    )
                }
            }
            else -> {
                p1 as ButtonScope
                if ((p3 and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    // The settings state may have no default key name, in which case the label
                    // falls back to the choose-a-key resource.
                    val defaultKeyName = (state.value as SettingsUiState).defaultKeyName
                    ui.drag.U(-751962326)
                    val label = defaultKeyName ?: ResultUtils.stringResource(R.string.settings_key_default_choose, p2)
                    p2.p(false)
                    val style = (p2.consume(LocalTypography) as Typography).k
                    // The text gets a fixed 180f modifier and a style from the current typography,
                    // so long key names are bounded by the parameters passed here rather than
                    // widening the button.
                    Text(label, androidx.compose.foundation.layout.c_2.r(Modifier, 180f), 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, style, p2, 48, 3120, 55292)
                    // The drop-down arrow is drawn after the label in the same scope, so it
                    // follows the text in the button.
                    Icon(ContactsComposables.arrowDropDownIcon(), null, null, 0L, p2, 48, 12)
                }
            }
        }
    }
}
