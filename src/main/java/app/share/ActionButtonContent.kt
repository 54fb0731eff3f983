/*
 * Holds one content lambda per share-target button, each taking a button scope, a composer and an
 * integer of change flags. Every lambda first tests the flags and the composer, and then either
 * tells the composer to skip its group or emits content through it. Plain buttons emit a single
 * text label read from string resources through ResultUtils.getString. Icon buttons first emit an
 * icon fetched from ShareComposables, AppComposables or KeyDetailScreens, then a label built by
 * StringResources.spacedLabel. The composer passed in is the only state they touch, and every call
 * inside a lambda runs in source order against it.
 */
package app.share

import androidx.compose.foundation.layout.c_2
import com.zaldavia.android.R
import layout.ButtonScope
import material.IconWidgets
import material.TextWidgets
import app.pairing2.AppComposables
import app.pairing2.KeyDetailScreens
import pairing2.ShareComposables
import resources.ResultUtils
import runtime.ComposerContext
import text.StringResources
import ui.ModifierCompanion

/**
 * Content lambdas for the buttons of the share target screens.
 *
 * Each one skips its content when the change flags say nothing changed and the
 * composer allows skipping; otherwise it draws its label, after an icon where it has one.
 */
object ActionButtonContent {
    /**
     * The skip test masks the flags with 0x11 and can only skip when the result is 16, meaning bit
     * 0x10 is set and bit 0x01 is clear. With changed = 16 the test passes and canSkip decides.
     * With changed = 17 or 0 the mask gives 17 or 0, and the label is always drawn. Every lambda
     * below repeats this same test.
     */
    val backOutlinedButton: (ButtonScope, ComposerContext, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x11) == 16 && composer.canSkip()) {
            // On this path nothing is emitted; the composer is only told to skip.
            composer.skipGroup()
        } else {
            // The string is looked up again on every pass that does not skip. In every text call
            // in this object only the first argument and the composer vary; all the trailing
            // arguments are identical.
            TextWidgets.text(ResultUtils.getString(R.string.common_button_back, composer), null, 0L, 0L, null, null,
                0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
    /**
     * Draws the same common back label with the same skip test as backOutlinedButton, but as a
     * separate value. Editing one back lambda leaves the other back lambdas untouched, so their
     * text must be kept in step by hand.
     */
    val backOutlinedButtonVariant: (ButtonScope, ComposerContext, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x11) == 16 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            TextWidgets.text(ResultUtils.getString(R.string.common_button_back, composer), null, 0L, 0L, null, null,
                0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
    /**
     * Takes its label from share_target_decrypt_button rather than the common back string.
     */
    val decryptButton: (ButtonScope, ComposerContext, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x11) == 16 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            TextWidgets.text(ResultUtils.getString(R.string.share_target_decrypt_button, composer), null, 0L, 0L,
                null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
    /**
     * A third copy of the common back label, with the same skip test.
     */
    val backOutlinedButtonThird: (ButtonScope, ComposerContext, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x11) == 16 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            TextWidgets.text(ResultUtils.getString(R.string.common_button_back, composer), null, 0L, 0L, null, null,
                0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
    /**
     * Uses card_decrypt_button, a resource distinct from the share_target_decrypt_button read by
     * decryptButton.
     */
    val decryptCardButton: (ButtonScope, ComposerContext, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x11) == 16 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            TextWidgets.text(ResultUtils.getString(R.string.card_decrypt_button, composer), null, 0L, 0L, null, null,
                0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
    /**
     * Another lambda drawing only the common back label.
     */
    val backButton: (ButtonScope, ComposerContext, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x11) == 16 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            TextWidgets.text(ResultUtils.getString(R.string.common_button_back, composer), null, 0L, 0L, null, null,
                0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
    /**
     * A fourth back lambda, identical in body to backOutlinedButton.
     */
    val backOutlinedButtonFourth: (ButtonScope, ComposerContext, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x11) == 16 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            TextWidgets.text(ResultUtils.getString(R.string.common_button_back, composer), null, 0L, 0L, null, null,
                0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
    /**
     * Takes its label from share_target_encrypt_button.
     */
    val encryptButton: (ButtonScope, ComposerContext, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x11) == 16 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            TextWidgets.text(ResultUtils.getString(R.string.share_target_encrypt_button, composer), null, 0L, 0L,
                null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
    /**
     * The first icon-led lambda. Both the icon and the label start from the single
     * ModifierCompanion.INSTANCE value: the icon wraps it with c_2.m and 18, while the label
     * passes it unchanged to spacedLabel together with 6.
     */
    val shareOutlinedButton: (ButtonScope, ComposerContext, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x11) == 16 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            // The icon is fetched anew on every pass that does not skip; this lambda keeps no copy
            // between passes.
            val icon = ShareComposables.getShareIcon()
            val modifier = ModifierCompanion.INSTANCE
            // Every icon call in this object passes the same trailing values (null, the 18
            // wrapper, 0L and the two flag numbers); only the icon source differs between buttons.
            // Because this call comes before the text call, the icon is emitted first.
            IconWidgets.icon(icon, null, c_2.m(modifier, 18), 0L, composer, 432, 8)
            // spacedLabel receives the composer twice, in third and last place, along with the
            // resource id. Its result is what text draws, in place of the plain string the other
            // lambdas pass.
            TextWidgets.text(
                StringResources.spacedLabel(modifier, 6, composer, R.string.share_target_result_share, composer),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
    /**
     * Reads share_target_result_done, the same resource as doneButtonVariant, doneTextButton and
     * doneTextButtonVariant.
     */
    val doneButton: (ButtonScope, ComposerContext, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x11) == 16 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            TextWidgets.text(ResultUtils.getString(R.string.share_target_result_done, composer), null, 0L, 0L, null,
                null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
    /**
     * A fifth back lambda with the common back string.
     */
    val backOutlinedButtonFifth: (ButtonScope, ComposerContext, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x11) == 16 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            TextWidgets.text(ResultUtils.getString(R.string.common_button_back, composer), null, 0L, 0L, null, null,
                0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
    /**
     * Same body as doneButton.
     */
    val doneButtonVariant: (ButtonScope, ComposerContext, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x11) == 16 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            TextWidgets.text(ResultUtils.getString(R.string.share_target_result_done, composer), null, 0L, 0L, null,
                null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
    /**
     * Same icon-then-label shape as shareOutlinedButton, but with the save-alt icon from
     * AppComposables and 8 instead of 6 passed to spacedLabel.
     */
    val saveButton: (ButtonScope, ComposerContext, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x11) == 16 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            val icon = AppComposables.getSaveAltIcon()
            val modifier = ModifierCompanion.INSTANCE
            IconWidgets.icon(icon, null, c_2.m(modifier, 18), 0L, composer, 432, 8)
            TextWidgets.text(
                StringResources.spacedLabel(modifier, 8, composer, R.string.common_button_save, composer),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
    /**
     * Uses the same share icon as shareOutlinedButton, but passes 8 and its own resource
     * share_target_encrypt_file_result_share_button.
     */
    val encryptFileShareOutlinedButton: (ButtonScope, ComposerContext, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x11) == 16 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            val icon = ShareComposables.getShareIcon()
            val modifier = ModifierCompanion.INSTANCE
            IconWidgets.icon(icon, null, c_2.m(modifier, 18), 0L, composer, 432, 8)
            TextWidgets.text(
                StringResources.spacedLabel(modifier, 8, composer,
                    R.string.share_target_encrypt_file_result_share_button, composer),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
    /**
     * A text-only done label with the same resource as doneButton.
     */
    val doneTextButton: (ButtonScope, ComposerContext, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x11) == 16 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            TextWidgets.text(ResultUtils.getString(R.string.share_target_result_done, composer), null, 0L, 0L, null,
                null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
    /**
     * Same body as saveButton: the save-alt icon, then common_button_save through spacedLabel with
     * 8.
     */
    val saveButtonVariant: (ButtonScope, ComposerContext, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x11) == 16 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            val icon = AppComposables.getSaveAltIcon()
            val modifier = ModifierCompanion.INSTANCE
            IconWidgets.icon(icon, null, c_2.m(modifier, 18), 0L, composer, 432, 8)
            TextWidgets.text(
                StringResources.spacedLabel(modifier, 8, composer, R.string.common_button_save, composer),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
    /**
     * The decrypt-side match of encryptFileShareOutlinedButton: the same icon and the same 8,
     * differing only in the share_target_decrypt_file_result_share_button resource.
     */
    val decryptFileShareOutlinedButton: (ButtonScope, ComposerContext, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x11) == 16 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            val icon = ShareComposables.getShareIcon()
            val modifier = ModifierCompanion.INSTANCE
            IconWidgets.icon(icon, null, c_2.m(modifier, 18), 0L, composer, 432, 8)
            TextWidgets.text(
                StringResources.spacedLabel(modifier, 8, composer,
                    R.string.share_target_decrypt_file_result_share_button, composer),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
    /**
     * The last done lambda, with the same resource and skip test as the other three.
     */
    val doneTextButtonVariant: (ButtonScope, ComposerContext, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x11) == 16 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            TextWidgets.text(ResultUtils.getString(R.string.share_target_result_done, composer), null, 0L, 0L, null,
                null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
    /**
     * Takes its icon from KeyDetailScreens instead of the share packages, and passes 6 to
     * spacedLabel like shareOutlinedButton.
     */
    val copyOutlinedButton: (ButtonScope, ComposerContext, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x11) == 16 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            val icon = KeyDetailScreens.getContentCopyIcon()
            val modifier = ModifierCompanion.INSTANCE
            IconWidgets.icon(icon, null, c_2.m(modifier, 18), 0L, composer, 432, 8)
            TextWidgets.text(
                StringResources.spacedLabel(modifier, 6, composer, R.string.share_target_result_copy, composer),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
    /**
     * Uses the same save icon and common_button_save resource as saveButton. The only difference
     * between the two is the 6 passed to spacedLabel here, where saveButton passes 8.
     */
    val saveOutlinedButton: (ButtonScope, ComposerContext, Int) -> Unit = { _, composer, changed ->
        if ((changed and 0x11) == 16 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            val icon = AppComposables.getSaveAltIcon()
            val modifier = ModifierCompanion.INSTANCE
            IconWidgets.icon(icon, null, c_2.m(modifier, 18), 0L, composer, 432, 8)
            TextWidgets.text(
                StringResources.spacedLabel(modifier, 6, composer, R.string.common_button_save, composer),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
}
