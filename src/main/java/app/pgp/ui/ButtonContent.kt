/*
 * Supplies the inner content of several buttons, a key list and a settings row, each picked by an
 * integer kind and each reading one shared MutableState. The caller passes three arguments: a
 * scope or padding (or an unused value), a Composer, and a change-flags integer. Every branch
 * first checks those flags and may skip redrawing; otherwise it reads the state and emits icons,
 * spacers and text through the adapter calls. Branches with two-way labels pick between two string
 * resources on a Boolean held in the state. Kinds 7 and 9 cache a callback object in the
 * composer's remembered slot.
 */
package app.pgp.ui

import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.d_2
import app.adapter.Composer
import app.adapter.MutableState
import app.adapter.RememberSlot
import app.keydetail.KeyDetailUiState
import app.keydetail.KeyDetailUtils
import app.settings.ClearDataDialogKt
import app.settings.SettingsAction
import app.settings.SettingsUiState
import app.ui.pgp.PgpScreens
import app.ui.util.AppHelpers
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import functions.Callback0
import functions.Callback1
import functions.Callback3
import icons.CheckIcons
import layout.BoxLayout
import layout.ButtonScope
import layout.PaddingValues
import lists.ContentBuilder
import material.AlertDialog
import material.AppTypography
import material.ButtonDialog
import material.MaterialThemeKey
import modifier.EmptyModifier
import state.StateReader
import app.cards.ui.AppLockScreen
import support.CopyIcons
import typeface.FontWeights

/** Content of buttons and list items, chosen by [kind]. */
class ButtonContent(
    val kind: Int,
    val state: MutableState<*>,
) : Callback3<Any?, Any?, Any?, Any?> {
    /**
     * The second argument is always the Composer and the third the change flags as a Number; only
     * kinds 3 and 7 read the first argument. The state must hold the type each branch casts it to.
     * Every branch returns Unit, so the Any? result carries no data.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        // Kinds 0 and 1 draw the same copy button, and kind 10 and the else branch draw the same
        // unlock button; each pair differs only in the group keys passed with the label. Any kind
        // outside 0 to 10 falls to the else branch.
        when (kind) {
            0 -> {
                val composer = second as Composer
                // Example: flags 16 gives 16 and 0x11 = 16, so a composer that can skip does so.
                // Flags 17 gives 17, and the branch redraws.
                val flags = (third as Number).toInt()
                // Nothing changed and the composer may skip: keep the previous content.
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // One Boolean picks both the icon and the label, so the check icon and the
                    // copied text switch together.
                    val snackbarState = state as MutableState<Boolean>
                    ButtonDialog.icon(
                        if (snackbarState.value) CheckIcons.check() else CopyIcons.copy(),
                        null,
                        d_2.m(EmptyModifier.INSTANCE, 18f),
                        0L,
                        composer,
                        432,
                        8,
                    )
                    BoxLayout.space(composer, d_2.q(EmptyModifier.INSTANCE, 8f))
                    // Read again rather than reusing the icon's read; both reads come from the
                    // same state within one pass, so icon and text agree.
                    val copied = snackbarState.value
                    AlertDialog.text(
                        org.bouncycastle.jce.provider.a_2.y(
                            composer,
                            if (copied) 1504815034 else 1504816677,
                            if (copied) R.string.common_button_copied else R.string.common_button_copy_to_clipboard,
                            composer,
                            false,
                        ),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                }
                return Unit
            }

            1 -> {
                val composer = second as Composer
                val flags = (third as Number).toInt()
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Same content as kind 0; only the keys handed over with the label differ.
                    val snackbarState = state as MutableState<Boolean>
                    ButtonDialog.icon(
                        if (snackbarState.value) CheckIcons.check() else CopyIcons.copy(),
                        null,
                        d_2.m(EmptyModifier.INSTANCE, 18f),
                        0L,
                        composer,
                        432,
                        8,
                    )
                    BoxLayout.space(composer, d_2.q(EmptyModifier.INSTANCE, 8f))
                    val copied = snackbarState.value
                    AlertDialog.text(
                        org.bouncycastle.jce.provider.a_2.y(
                            composer,
                            if (copied) 108005357 else 108007000,
                            if (copied) R.string.common_button_copied else R.string.common_button_copy_to_clipboard,
                            composer,
                            false,
                        ),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                }
                return Unit
            }

            2 -> {
                val composer = second as Composer
                val flags = (third as Number).toInt()
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // True shows the update label and false the first-time publish label.
                    val isUpdating = state as MutableState<Boolean>
                    AlertDialog.text(
                        PgpScreens.stringResource(
                            if (isUpdating.value) R.string.publish_action_update else R.string.publish_action,
                            composer,
                        ),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                }
                return Unit
            }

            3 -> {
                val buttonScope = first as ButtonScope
                val composer = second as Composer
                val flags = (third as Number).toInt()
                // When flag bits 6 are clear, the caller left the scope's change status unknown,
                // so it is tested here. Example: flags 16 with an unchanged scope becomes 18, and
                // 18 and 0x13 = 18 lets the composer skip. A changed scope gives 20, whose masked
                // value 16 forces a redraw.
                val dirty = if ((flags and 6) == 0) flags or (if (composer.changed(buttonScope)) 4 else 2) else flags
                if ((dirty and 0x13) == 18 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val selectedKey = state as MutableState<PGPKeyEntity?>
                    val value = selectedKey.value
                    // The display-name lookup is a composable call made only when a key is
                    // selected. It is wrapped in its own replace group so the slots stay aligned
                    // whether the value is null or not.
                    composer.startReplaceGroup(1125204375)
                    val name = if (value == null) null else AppHelpers.keyDisplayName(value, composer)
                    composer.end(false)
                    // With no key selected the text is empty. The name is sized through the button
                    // scope's weight with 1.0, so it shares the row with any other weighted
                    // children.
                    AlertDialog.text(
                        name ?: "",
                        buttonScope.weight(EmptyModifier.INSTANCE, 1.0f, true),
                        0L, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, null,
                        composer, 0, 3072, 122876,
                    )
                }
                return Unit
            }

            4 -> {
                val composer = second as Composer
                val flags = (third as Number).toInt()
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Only isRecovering is read from the detail state; true shows the restoring
                    // label and false the restore action.
                    val detailState = state as MutableState<KeyDetailUiState>
                    AlertDialog.text(
                        if (detailState.value.isRecovering) {
                            org.bouncycastle.jce.provider.a_2.k(
                                composer,
                                -1521316714,
                                R.string.key_detail_recovery_restoring,
                                composer,
                                false,
                            )
                        } else {
                            org.bouncycastle.jce.provider.a_2.k(
                                composer,
                                -1521314028,
                                R.string.key_detail_recovery_restore,
                                composer,
                                false,
                            )
                        },
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                }
                return Unit
            }

            5 -> {
                val composer = second as Composer
                val flags = (third as Number).toInt()
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // True while pairing shows the working label; otherwise the connect label.
                    val pairing = state as MutableState<Boolean>
                    AlertDialog.text(
                        PgpScreens.stringResource(
                            if (pairing.value) R.string.pair_working else R.string.pair_connect,
                            composer,
                        ),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                }
                return Unit
            }

            6 -> {
                val composer = second as Composer
                val flags = (third as Number).toInt()
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Read through StateReader instead of a cast, unlike the other Boolean
                    // branches. The working label is the same resource used by kind 5.
                    val sending = StateReader.readBoolean(state)
                    AlertDialog.text(
                        PgpScreens.stringResource(
                            if (sending) R.string.pair_working else R.string.pair_send,
                            composer,
                        ),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                }
                return Unit
            }

            7 -> {
                val insets = first as PaddingValues
                val composer = second as Composer
                val flags = (third as Number).toInt()
                // Same change test as kind 3, applied to the padding: unknown status is resolved
                // with composer.changed, and an unchanged value gives a masked 18 that allows
                // skipping.
                val dirty = if ((flags and 6) == 0) flags or (if (composer.changed(insets)) 4 else 2) else flags
                if ((dirty and 0x13) == 18 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = c_2.i(EmptyModifier.INSTANCE, insets).then(d_2.b)
                    val contentPadding = c_2.a(0.0f, 16f, 1)
                    // The item builder is created only on the first composition at this position,
                    // when the slot is EMPTY, and is reused on every later pass. It is given the
                    // state object itself rather than its current value.
                    composer.startReplaceGroup(-207324735)
                    var remembered = composer.rememberedValue()
                    if (remembered === RememberSlot.EMPTY) {
                        remembered = ContentBuilder(22, state)
                        composer.updateRememberedValue(remembered)
                    }
                    val content = remembered as Callback1<*, *>
                    composer.end(false)
                    // The remembered builder supplies the list's items; the modifier built from
                    // the passed insets and the padding built above shape the column around them.
                    KeyDetailUtils.lazyColumn(
                        modifier, null, contentPadding, null, null, null, false, content,
                        composer, 100663680, 250,
                    )
                }
                return Unit
            }

            8 -> {
                val composer = second as Composer
                val flags = (third as Number).toInt()
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val settingsState = state as MutableState<SettingsUiState>
                    // When no default key is set, the label falls back to the choose prompt. That
                    // resource lookup runs only in this case, so it sits inside its own replace
                    // group.
                    val defaultKeyName = settingsState.value.defaultKeyName
                    composer.startReplaceGroup(-751818486)
                    val label = defaultKeyName
                        ?: PgpScreens.stringResource(R.string.settings_key_default_choose, composer)
                    composer.end(false)
                    // The label style comes from the typography local of the theme, and a
                    // drop-down arrow icon follows the text.
                    val labelStyle = (composer.consume(MaterialThemeKey.LOCAL_TYPOGRAPHY) as AppTypography).labelStyle
                    AlertDialog.text(
                        label,
                        d_2.r(EmptyModifier.INSTANCE, 180f),
                        0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, labelStyle,
                        composer, 48, 3120, 55292,
                    )
                    ButtonDialog.icon(
                        PgpScreens.getArrowDropDownIcon(),
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12,
                    )
                }
                return Unit
            }

            9 -> {
                val composer = second as Composer
                val flags = (third as Number).toInt()
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // The confirm callback is built once per position and handed to the intro
                    // dialog. SettingsAction receives the state object, so later passes reuse the
                    // same instance instead of rebuilding it.
                    composer.startReplaceGroup(-1121315444)
                    var remembered = composer.rememberedValue()
                    if (remembered === RememberSlot.EMPTY) {
                        remembered = SettingsAction(14, state)
                        composer.updateRememberedValue(remembered)
                    }
                    val confirm = remembered as Callback0<*>
                    composer.end(false)
                    ClearDataDialogKt.showSshKeysIntro(confirm, composer, 6)
                }
                return Unit
            }

            10 -> {
                val composer = second as Composer
                val flags = (third as Number).toInt()
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // True while authentication runs swaps the unlock label for the authenticating
                    // one; the lock icon does not change with the state.
                    val authenticating = state as MutableState<Boolean>
                    ButtonDialog.icon(
                        AppLockScreen.getLockIcon(),
                        null,
                        d_2.m(EmptyModifier.INSTANCE, 20f),
                        0L,
                        composer,
                        432,
                        8,
                    )
                    BoxLayout.space(composer, d_2.q(EmptyModifier.INSTANCE, 10f))
                    val busy = authenticating.value
                    val text = org.bouncycastle.jce.provider.a_2.y(
                        composer,
                        if (busy) 2017083001 else 2017084669,
                        if (busy) R.string.common_authenticating else R.string.lock_screen_unlock_button,
                        composer,
                        false,
                    )
                    // The button style comes from the theme typography, and the emphasized font
                    // weight is passed beside it.
                    val buttonStyle = (composer.consume(MaterialThemeKey.LOCAL_TYPOGRAPHY) as AppTypography).buttonStyle
                    AlertDialog.text(
                        text,
                        null, 0L, 0L, FontWeights.EMPHASIZED, null, 0L, null, 0L, 0, false, 0, 0, null, buttonStyle,
                        composer, 196608, 0, 65502,
                    )
                }
                return Unit
            }

            else -> {
                // Repeats kind 10 with different group keys, and also catches every kind outside 0
                // to 10.
                val composer = second as Composer
                val flags = (third as Number).toInt()
                if ((flags and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val authenticating = state as MutableState<Boolean>
                    ButtonDialog.icon(
                        AppLockScreen.getLockIcon(),
                        null,
                        d_2.m(EmptyModifier.INSTANCE, 20f),
                        0L,
                        composer,
                        432,
                        8,
                    )
                    BoxLayout.space(composer, d_2.q(EmptyModifier.INSTANCE, 10f))
                    val busy = authenticating.value
                    val text = org.bouncycastle.jce.provider.a_2.y(
                        composer,
                        if (busy) 941028314 else 941029982,
                        if (busy) R.string.common_authenticating else R.string.lock_screen_unlock_button,
                        composer,
                        false,
                    )
                    val buttonStyle = (composer.consume(MaterialThemeKey.LOCAL_TYPOGRAPHY) as AppTypography).buttonStyle
                    AlertDialog.text(
                        text,
                        null, 0L, 0L, FontWeights.EMPHASIZED, null, 0L, null, 0L, 0, false, 0, 0, null, buttonStyle,
                        composer, 196608, 0, 65502,
                    )
                }
                return Unit
            }
        }
    }
}
