/*
 * Builds the content shown inside the app's action buttons and two group-list headings, with one
 * integer `variant` choosing which icon, label or divider is emitted. A caller passes `invoke` a
 * composer and a change mask. The chosen branch casts both, decides whether the whole group can be
 * skipped, and otherwise calls IconContent, TextContent or DividerContent. Their strings come from
 * StringLookup or ButtonLabel, and styles are read from the composer's theme typography. The
 * companion object holds one shared instance per variant, so callers pick a preset by name.
 * `invoke` keeps no state between calls, and its output depends only on `variant` and on what the
 * composer returns.
 */
package app.pgp.ui

import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.d_2
import com.zaldavia.android.R
import functional.Callback3
import helpers.ButtonLabel
import icons.CopyIcon
import icons.EmailIcon
import icons.SaveFileIcon
import icons.SaveIcon
import icons.SaveSignedIcon
import icons.ShareIcon
import material.AppTypography
import material.DividerContent
import material.IconContent
import material.MaterialThemeKey
import material.TextContent
import resources.StringLookup
import runtime.ComposeContext
import symbols.ShareTextIcon
import ui.EmptyModifier

/**
 * Contents of the app's buttons and list headers, one per [variant].
 *
 * Each variant skips its content when the composer reports that nothing changed.
 */
class ActionButtonContent(@JvmField val variant: Int) : Callback3 {

    /**
     * Every branch returns Unit, so the caller gets nothing back beyond what was emitted into the
     * composer. Both arguments arrive untyped. A composerArg that is not a ComposeContext makes
     * the cast at the top of the chosen branch throw before anything is drawn, and so does a
     * changedArg that is null or not a Number.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Variants 0 to 28 each have their own branch, while 29 and any other value, negatives
        // included, fall through to the else branch. Several branches draw the same thing: 5, 14,
        // 17, 20 and else all render common_button_done as plain text, and 10, 22 and 23 all
        // render common_button_cancel.
        when (variant) {
            0 -> {
                val composer = composerArg as ComposeContext
                // toInt accepts any boxed numeric type. A Long outside Int range would be cut down
                // to its low 32 bits before the mask test.
                val changed = (changedArg as Number).toInt()
                // The mask keeps bits 0x01 and 0x10 (0x11 is 17), and skipping needs 0x10 set,
                // 0x01 clear and the composer reporting that it is skipping. For example, changed
                // = 16 gives 16 and 17 = 16, so skipping is allowed. changed = 17 gives 17 and
                // changed = 0 gives 0, and both of those render. Every branch below opens with
                // this same test.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    // On this path none of the render calls in the else part run.
                    composer.skipToGroupEnd()
                } else {
                    // Variant 0 pairs an email icon with the share-eml label. Variants 2, 4, 6, 7,
                    // 8, 9, 13, 15, 16, 18 and 19 reuse this icon-then-label shape and differ only
                    // in the icon object and the string resource.
                    val icon = EmailIcon.get()
                    // The same EmptyModifier instance is the base for both the icon's d_2.m call
                    // and the label's spacedString call.
                    val modifier = EmptyModifier.INSTANCE
                    // The icon is emitted before the label. It gets the d_2.m result built from
                    // the base modifier and 18f, plus the fixed arguments 432 and 8, which are
                    // identical in every icon-and-label branch.
                    IconContent.render(icon, null, d_2.m(modifier, 18f), 0L, composer, 432, 8)
                    // The label text is whatever ButtonLabel.spacedString returns for the base
                    // modifier, 8f and the resource id, and the composer is passed to it twice,
                    // third and last. All remaining TextContent arguments are zero, null or false,
                    // with trailing flags 0, 0 and 131070.
                    TextContent.render(ButtonLabel.spacedString(modifier, 8f, composer, R.string.bundle_result_share_eml, composer), null, 0L, 0L, null, null,
                            0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Variant 1 draws only an icon. The resolved save-eml string goes in
                    // IconContent's second argument, where the icon-and-label branches pass null,
                    // and no TextContent is rendered. The modifier argument is null, and the
                    // trailing flags are 0 and 12 instead of 432 and 8.
                    IconContent.render(SaveIcon.get(), StringLookup.resolve(R.string.bundle_result_save_eml, composer), null, 0L, composer, 0, 12)
                }
                return Unit
            }
            2 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // ShareTextIcon is used in this branch alone; every other share button uses
                    // ShareIcon.
                    val icon = ShareTextIcon.get()
                    val modifier = EmptyModifier.INSTANCE
                    IconContent.render(icon, null, d_2.m(modifier, 18f), 0L, composer, 432, 8)
                    TextContent.render(ButtonLabel.spacedString(modifier, 8f, composer, R.string.bundle_result_share_asc, composer), null, 0L, 0L, null, null,
                            0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            3 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Variant 3 has the same icon-only shape as variant 1, with the save-asc
                    // string in the second argument.
                    IconContent.render(SaveIcon.get(), StringLookup.resolve(R.string.bundle_result_save_asc, composer), null, 0L, composer, 0, 12)
                }
                return Unit
            }
            4 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // CopyIcon appears only in this branch, next to the copy-inline label.
                    val icon = CopyIcon.get()
                    val modifier = EmptyModifier.INSTANCE
                    IconContent.render(icon, null, d_2.m(modifier, 18f), 0L, composer, 432, 8)
                    TextContent.render(ButtonLabel.spacedString(modifier, 8f, composer, R.string.bundle_result_copy_inline, composer), null, 0L, 0L, null, null,
                            0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            5 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Text-only branches like this one resolve the string directly through
                    // StringLookup, with no icon, no modifier and no ButtonLabel step. TextContent
                    // still gets the same trailing flags 0, 0 and 131070 as the labels beside
                    // icons.
                    TextContent.render(StringLookup.resolve(R.string.common_button_done, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            6 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = ShareIcon.get()
                    val modifier = EmptyModifier.INSTANCE
                    // ShareIcon is shared by variants 6, 13, 16 and 19, and only the string
                    // resource that follows it differs between them.
                    IconContent.render(icon, null, d_2.m(modifier, 18f), 0L, composer, 432, 8)
                    TextContent.render(ButtonLabel.spacedString(modifier, 8f, composer, R.string.common_button_share, composer), null, 0L, 0L, null, null, 0L,
                            null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            7 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // EmailIcon is used by variants 0 and 7. Here it sits next to
                    // result_send_email_button.
                    val icon = EmailIcon.get()
                    val modifier = EmptyModifier.INSTANCE
                    IconContent.render(icon, null, d_2.m(modifier, 18f), 0L, composer, 432, 8)
                    TextContent.render(ButtonLabel.spacedString(modifier, 8f, composer, R.string.result_send_email_button, composer), null, 0L, 0L, null, null,
                            0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            8 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // SaveFileIcon is shared by variants 8, 15 and 18, each with its own save
                    // label.
                    val icon = SaveFileIcon.get()
                    val modifier = EmptyModifier.INSTANCE
                    IconContent.render(icon, null, d_2.m(modifier, 18f), 0L, composer, 432, 8)
                    TextContent.render(ButtonLabel.spacedString(modifier, 8f, composer, R.string.result_save_as_file_button, composer), null, 0L, 0L, null,
                            null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            9 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // SaveSignedIcon appears in no other branch.
                    val icon = SaveSignedIcon.get()
                    val modifier = EmptyModifier.INSTANCE
                    IconContent.render(icon, null, d_2.m(modifier, 18f), 0L, composer, 432, 8)
                    TextContent.render(ButtonLabel.spacedString(modifier, 8f, composer, R.string.result_save_signed_message_button, composer), null, 0L, 0L,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            10 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Plain Cancel text. Variants 22 and 23 make exactly the same call.
                    TextContent.render(StringLookup.resolve(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                            0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            11 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Variants 11 and 12 carry the batch passphrase continue and skip labels, both
                    // as plain text with no icon.
                    TextContent.render(StringLookup.resolve(R.string.batch_passphrase_continue, composer), null, 0L, 0L, null, null, 0L, null,
                            0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            12 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    TextContent.render(StringLookup.resolve(R.string.batch_passphrase_skip, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                            0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            13 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = ShareIcon.get()
                    val modifier = EmptyModifier.INSTANCE
                    IconContent.render(icon, null, d_2.m(modifier, 18f), 0L, composer, 432, 8)
                    TextContent.render(ButtonLabel.spacedString(modifier, 8f, composer, R.string.batch_share_all, composer), null, 0L, 0L, null, null, 0L, null,
                            0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            14 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Variant 14 draws the same Done text as variant 5, and only the companion
                    // field names tell them apart.
                    TextContent.render(StringLookup.resolve(R.string.common_button_done, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            15 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = SaveFileIcon.get()
                    val modifier = EmptyModifier.INSTANCE
                    IconContent.render(icon, null, d_2.m(modifier, 18f), 0L, composer, 432, 8)
                    TextContent.render(ButtonLabel.spacedString(modifier, 8f, composer, R.string.result_file_decrypt_save_button, composer), null, 0L, 0L, null,
                            null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            16 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = ShareIcon.get()
                    val modifier = EmptyModifier.INSTANCE
                    IconContent.render(icon, null, d_2.m(modifier, 18f), 0L, composer, 432, 8)
                    TextContent.render(ButtonLabel.spacedString(modifier, 8f, composer, R.string.result_file_decrypt_share_button, composer), null, 0L, 0L,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            17 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Variants 17 and 20 repeat the plain Done label unchanged.
                    TextContent.render(StringLookup.resolve(R.string.common_button_done, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            18 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = SaveFileIcon.get()
                    val modifier = EmptyModifier.INSTANCE
                    IconContent.render(icon, null, d_2.m(modifier, 18f), 0L, composer, 432, 8)
                    // Variants 18 and 19 carry the file-encryption save and share labels, and
                    // variants 15 and 16 carry the decrypted-file ones. All four have identical
                    // layouts apart from icon and string.
                    TextContent.render(ButtonLabel.spacedString(modifier, 8f, composer, R.string.file_enc_result_save_button, composer), null, 0L, 0L, null,
                            null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            19 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = ShareIcon.get()
                    val modifier = EmptyModifier.INSTANCE
                    IconContent.render(icon, null, d_2.m(modifier, 18f), 0L, composer, 432, 8)
                    TextContent.render(ButtonLabel.spacedString(modifier, 8f, composer, R.string.file_enc_result_share_button, composer), null, 0L, 0L, null,
                            null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            20 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    TextContent.render(StringLookup.resolve(R.string.common_button_done, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            21 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // card_sign_button is used in this branch only, as plain text in the default
                    // style.
                    TextContent.render(StringLookup.resolve(R.string.card_sign_button, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            22 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    TextContent.render(StringLookup.resolve(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                            0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            23 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    TextContent.render(StringLookup.resolve(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                            0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            24 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Variants 24 to 26 differ from the other text-only branches by reading
                    // labelStyle from the theme. The composer's value for
                    // MaterialThemeKey.typography is cast to AppTypography, which throws if
                    // another type is provided. The style fills the argument slot that is null
                    // elsewhere, and the last flag changes from 131070 to 65534 with it.
                    TextContent.render(StringLookup.resolve(R.string.encrypt_recipients_select_all, composer), null, 0L, 0L, null, null, 0L,
                            null, 0L, 0, false, 0, 0, null, (composer.consume(MaterialThemeKey.typography) as AppTypography).labelStyle, composer, 0, 0, 65534)
                }
                return Unit
            }
            25 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // groups_save_as_group uses the same label style and flags as the select-all
                    // and clear variants on either side.
                    TextContent.render(StringLookup.resolve(R.string.groups_save_as_group, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                            0, false, 0, 0, null, (composer.consume(MaterialThemeKey.typography) as AppTypography).labelStyle, composer, 0, 0, 65534)
                }
                return Unit
            }
            26 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    TextContent.render(StringLookup.resolve(R.string.encrypt_recipients_clear, composer), null, 0L, 0L, null, null, 0L, null,
                            0L, 0, false, 0, 0, null, (composer.consume(MaterialThemeKey.typography) as AppTypography).labelStyle, composer, 0, 0, 65534)
                }
                return Unit
            }
            27 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Variant 27 renders the groups title in titleStyle rather than labelStyle.
                    // Only this branch and variant 28 pass a non-null modifier to TextContent.
                    val text = StringLookup.resolve(R.string.groups_title, composer)
                    val style = (composer.consume(MaterialThemeKey.typography) as AppTypography).titleStyle
                    // The modifier comes from c_2.n with EmptyModifier and the values 0, 8, 0, 4
                    // and 5. With a modifier and style supplied, the flags become 48, 0 and 65532,
                    // against 0, 0 and 65534 for the label-style buttons.
                    TextContent.render(text, c_2.n(EmptyModifier.INSTANCE, 0.0f, 8f, 0.0f, 4f, 5), 0L, 0L,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65532)
                }
                return Unit
            }
            28 -> {
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Variant 28 is the only branch that calls DividerContent. The divider is
                    // emitted before the keys heading, and the 8f spacing goes only into the
                    // divider's c_2.l call.
                    val spacing = 8f
                    val modifier = EmptyModifier.INSTANCE
                    DividerContent.render(c_2.l(modifier, 0.0f, spacing, 1), 0.0f, 0L, composer, 6, 6)
                    val text = StringLookup.resolve(R.string.groups_keys_heading, composer)
                    val style = (composer.consume(MaterialThemeKey.typography) as AppTypography).titleStyle
                    // The heading's c_2.n call takes 0, 0, 0, 4 and 7, where variant 27 uses 0, 8,
                    // 0, 4 and 5. It shares titleStyle and the flags 48, 0 and 65532 with variant
                    // 27.
                    TextContent.render(text, c_2.n(modifier, 0.0f, 0.0f, 0.0f, 4f, 7), 0L, 0L, null,
                            null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65532)
                }
                return Unit
            }
            else -> {
                // Reached for variant 29, the doneDefaultButton preset, and for any value without
                // a branch of its own. An out-of-range variant therefore still draws the Done
                // label instead of failing.
                val composer = composerArg as ComposeContext
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    TextContent.render(StringLookup.resolve(R.string.common_button_done, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
        }
    }

    companion object {
        /**
         * Each field name pairs with the number passed to the constructor, so changing a number
         * here changes which branch of invoke that preset draws.
         */
        @JvmField val shareEmlButton = ActionButtonContent(0)
        @JvmField val saveEmlButton = ActionButtonContent(1)
        @JvmField val shareAscButton = ActionButtonContent(2)
        @JvmField val saveAscButton = ActionButtonContent(3)
        @JvmField val copyInlineButton = ActionButtonContent(4)
        @JvmField val doneOutlinedButton = ActionButtonContent(5)
        @JvmField val shareButton = ActionButtonContent(6)
        @JvmField val sendEmailButton = ActionButtonContent(7)
        @JvmField val saveAsFileButton = ActionButtonContent(8)
        @JvmField val saveSignedMessageButton = ActionButtonContent(9)
        @JvmField val cancelOutlinedButton = ActionButtonContent(10)
        @JvmField val batchContinueButton = ActionButtonContent(11)
        @JvmField val batchSkipButton = ActionButtonContent(12)
        @JvmField val batchShareAllButton = ActionButtonContent(13)
        @JvmField val doneTextButton = ActionButtonContent(14)
        @JvmField val saveFileButton = ActionButtonContent(15)
        @JvmField val shareFileButton = ActionButtonContent(16)
        @JvmField val decryptedFileDoneButton = ActionButtonContent(17)
        @JvmField val fileEncSaveButton = ActionButtonContent(18)
        @JvmField val fileEncShareButton = ActionButtonContent(19)
        @JvmField val encryptedFileDoneButton = ActionButtonContent(20)
        @JvmField val cardSignTextButton = ActionButtonContent(21)
        @JvmField val cancelTextButton = ActionButtonContent(22)
        /**
         * cancelTextButtonAlt and cancelTextButton are distinct objects, yet their variants 22 and
         * 23 draw the same Cancel text.
         */
        @JvmField val cancelTextButtonAlt = ActionButtonContent(23)
        @JvmField val selectAllRecipientsTextButton = ActionButtonContent(24)
        @JvmField val saveAsGroupTextButton = ActionButtonContent(25)
        @JvmField val clearRecipientsTextButton = ActionButtonContent(26)
        @JvmField val groupsTitleItem = ActionButtonContent(27)
        @JvmField val groupsKeysHeadingItem = ActionButtonContent(28)
        /**
         * Variant 29 has no branch of its own and is served by the else case in invoke.
         */
        @JvmField val doneDefaultButton = ActionButtonContent(29)
    }
}
