/*
 * Renders the inside of a button row: a label, sometimes preceded by an icon, chosen by an integer
 * index fixed at construction. The companion object holds one shared instance for each index from
 * 0 to 18, so call sites reuse the same objects instead of allocating new ones. When invoked, the
 * composer passed as p2 is threaded through every string lookup and composable call, and the
 * change flags in p3 decide whether the whole body can be skipped. Any index other than 0 to 17
 * falls into the last branch. That branch draws a star-outline icon, which is built on first use
 * and kept in the file-level cache.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.decrypt2


import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.SwapHoriz

import com.zaldavia.android.R
import kotlin.jvm.functions.Function3

/** Cache of the hand-built icon (the material-icons private _icon cache; was t1.i_2.i). */
private var starBorderIcon: androidx.compose.ui.graphics.vector.ImageVector? = null

/**
 * The index is the only state, and it is read on every invocation. Values 0 to 17 pick a fixed
 * branch, and every other value, negatives included, shows the star icon with the set-default
 * label.
 */
class ButtonContent2(val index: Int) :
    Function3<androidx.compose.foundation.layout.RowScope, androidx.compose.runtime.Composer, Int, Unit> {
    /**
     * The RowScope in p1 is never read by the body. The composer p2 must be the one currently
     * composing, because every resource lookup and every Icon and Text call records into it.
     */
    override fun invoke(p1: androidx.compose.foundation.layout.RowScope, p2: androidx.compose.runtime.Composer, p3: Int) {
        // This is the empty Modifier companion, and every size and spacing call below starts from
        // it, so no outer modifier is carried in.
        val modifier = androidx.compose.ui.Modifier
        // Nothing changed and the composer may skip: leave the group as it is.
        if ((p3 and 0x11) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
            return
        }
        // Several indices render identical content: 4, 5, 6, 16 and 17 all show the cancel label,
        // and 2 matches 11, 3 matches 14, and 7 matches 15. Editing one branch leaves its twin
        // unchanged, so change both if they must stay alike.
        when (index) {
            0 -> app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.encrypt_bundle_add_photos, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070)
            1 -> app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.encrypt_bundle_add_files, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070)
            2 -> {
                // The icon has no content description and is sized to 16, while the label next to
                // it is given a 6 spacing value.
                app.compose.bridge.ComposeCalls.Icon(androidx.compose.material.icons.Icons.Filled.SwapHoriz, null, app.compose.bridge.size(modifier, 16f), 0L, p2, 432, 8)
                // The typography is read from LocalTypography and cast to the material3
                // Typography. If a different type is provided there, the cast throws, and the
                // label takes its bodySmall style.
                app.compose.bridge.ComposeCalls.Text(strings.StringResources.spacedString(modifier, 6f, p2, R.string.encrypt_file_choose_different, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (p2.consume(app.compose.bridge.LocalTypography) as androidx.compose.material3.Typography).bodySmall, p2, 0, 0, 65534)
            }
            3 -> {
                // The icon takes its description from the short copy string and gets no modifier,
                // while the text beside it uses the longer copy-to-clipboard string.
                app.compose.bridge.ComposeCalls.Icon(androidx.compose.material.icons.Icons.Filled.ContentCopy, app.compose.bridge.ComposeCalls.stringResource(R.string.common_button_copy, p2), null, 0L, p2, 0, 12)
                app.compose.bridge.ComposeCalls.Text(strings.StringResources.spacedString(modifier, 8f, p2, R.string.common_button_copy_to_clipboard, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070)
            }
            4 -> app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.common_button_cancel, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070)
            5 -> app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.common_button_cancel, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070)
            6 -> app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.common_button_cancel, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070)
            7 -> {
                // The same clear string serves as both the icon description and the visible label.
                app.compose.bridge.ComposeCalls.Icon(androidx.compose.material.icons.Icons.Filled.Clear, app.compose.bridge.ComposeCalls.stringResource(R.string.common_clear, p2), null, 0L, p2, 0, 12)
                app.compose.bridge.ComposeCalls.Text(strings.StringResources.spacedString(modifier, 8f, p2, R.string.common_clear, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070)
            }
            8 -> app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.pqc_v4_sign_anyway, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070)
            9 -> {
                // Unlike the copy and clear branches, the save and share icons carry no
                // description and are sized to 18, with a spacing value of 8 on the label.
                app.compose.bridge.ComposeCalls.Icon(androidx.compose.material.icons.Icons.Filled.Save, null, app.compose.bridge.size(modifier, 18f), 0L, p2, 432, 8)
                app.compose.bridge.ComposeCalls.Text(strings.StringResources.spacedString(modifier, 8f, p2, R.string.sign_file_save_button, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070)
            }
            10 -> {
                app.compose.bridge.ComposeCalls.Icon(androidx.compose.material.icons.Icons.Filled.Share, null, app.compose.bridge.size(modifier, 18f), 0L, p2, 432, 8)
                app.compose.bridge.ComposeCalls.Text(strings.StringResources.spacedString(modifier, 8f, p2, R.string.sign_file_share_button, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070)
            }
            11 -> {
                app.compose.bridge.ComposeCalls.Icon(androidx.compose.material.icons.Icons.Filled.SwapHoriz, null, app.compose.bridge.size(modifier, 16f), 0L, p2, 432, 8)
                app.compose.bridge.ComposeCalls.Text(strings.StringResources.spacedString(modifier, 6f, p2, R.string.encrypt_file_choose_different, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (p2.consume(app.compose.bridge.LocalTypography) as androidx.compose.material3.Typography).bodySmall, p2, 0, 0, 65534)
            }
            12 -> {
                // This paste branch is the only one that sets a font weight, SemiBold. Its integer
                // arguments differ from the other Text calls to match that extra argument.
                app.compose.bridge.ComposeCalls.Icon(androidx.compose.material.icons.Icons.Filled.ContentPaste, null, null, 0L, p2, 48, 12)
                app.compose.bridge.ComposeCalls.Text(strings.StringResources.spacedString(modifier, 8f, p2, R.string.common_paste_from_clipboard, p2), null, 0L, 0L, androidx.compose.ui.text.font.FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, null, null, p2, 196608, 0, 131038)
            }
            13 -> app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.pqc_v4_send_unsigned, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070)
            14 -> {
                app.compose.bridge.ComposeCalls.Icon(androidx.compose.material.icons.Icons.Filled.ContentCopy, app.compose.bridge.ComposeCalls.stringResource(R.string.common_button_copy, p2), null, 0L, p2, 0, 12)
                app.compose.bridge.ComposeCalls.Text(strings.StringResources.spacedString(modifier, 8f, p2, R.string.common_button_copy_to_clipboard, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070)
            }
            15 -> {
                app.compose.bridge.ComposeCalls.Icon(androidx.compose.material.icons.Icons.Filled.Clear, app.compose.bridge.ComposeCalls.stringResource(R.string.common_clear, p2), null, 0L, p2, 0, 12)
                app.compose.bridge.ComposeCalls.Text(strings.StringResources.spacedString(modifier, 8f, p2, R.string.common_clear, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070)
            }
            16 -> app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.common_button_cancel, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070)
            17 -> app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.common_button_cancel, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070)
            else -> {
                // The star-border icon is built once and cached.
                var icon = starBorderIcon
                // The vector is built only when the cache is still null, so the path below runs
                // once and every later invocation reuses the same ImageVector.
                if (icon == null) {
                    // The builder gets the name Outlined.StarBorder and a 24 by 24 viewport, which
                    // is the coordinate space of the path points below.
                    val builder = app.compose.vector.VectorBuilder("Outlined.StarBorder", 24.0f, 24.0f, false, 96)
                    val fillType = app.compose.vector.Defaults.defaultTint
                    // The path is filled with a solid black brush.
                    val fill = app.compose.graphics.SolidColorBrush(app.compose.graphics.Colors.Black)
                    val path = androidx.compose.ui.graphics.vector.PathBuilder()
                    // This first subpath traces the outer star and closes back at its starting
                    // point of 22, 9.24.
                    path.moveTo(22.0f, 9.24f)
                    path.lineToRelative(-7.19f, -0.62f)
                    path.lineTo(12.0f, 2.0f)
                    path.lineTo(9.19f, 8.63f)
                    path.lineTo(2.0f, 9.24f)
                    path.lineToRelative(5.46f, 4.73f)
                    path.lineTo(5.82f, 21.0f)
                    path.lineTo(12.0f, 17.27f)
                    path.lineTo(18.18f, 21.0f)
                    path.lineToRelative(-1.63f, -7.03f); path.lineTo(22.0f, 9.24f); path.close()
                    // This second closed subpath traces a smaller star inside the outer one,
                    // starting from 12, 15.4.
                    path.moveTo(12.0f, 15.4f)
                    path.lineToRelative(-3.76f, 2.27f)
                    path.lineToRelative(1.0f, -4.28f)
                    path.lineToRelative(-3.32f, -2.88f)
                    path.lineToRelative(4.38f, -0.38f)
                    path.lineTo(12.0f, 6.1f)
                    path.lineToRelative(1.71f, 4.04f)
                    path.lineToRelative(4.38f, 0.38f)
                    path.lineToRelative(-3.32f, 2.88f)
                    path.lineToRelative(1.0f, 4.28f); path.lineTo(12.0f, 15.4f); path.close()
                    // The nodes of both subpaths are added to the builder as a single path with
                    // the black fill.
                    app.compose.vector.VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
                    icon = builder.build()
                    // The result is stored in the file-level cache so that the next invocation
                    // skips the build.
                    starBorderIcon = icon
                }
                // The cached icon is drawn at size 18 with no description, and the set-default
                // label beside it gets a spacing value of 6.
                app.compose.bridge.ComposeCalls.Icon(icon, null, app.compose.bridge.size(modifier, 18f), 0L, p2, 432, 8)
                app.compose.bridge.ComposeCalls.Text(strings.StringResources.spacedString(modifier, 6f, p2, R.string.sign_as_sheet_set_default, p2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070)
            }
        }
    }

    /**
     * Each field wraps a distinct index. The field names describe the branch it selects, but the
     * branch body decides what is actually drawn.
     */
    companion object {
        val addPhotosButton: ButtonContent2 = ButtonContent2(0)

        val addFilesButton: ButtonContent2 = ButtonContent2(1)

        val chooseDifferentTextButton: ButtonContent2 = ButtonContent2(2)

        val copyOutlinedButton: ButtonContent2 = ButtonContent2(3)

        val cancelTextButton: ButtonContent2 = ButtonContent2(4)

        val cancelTextButtonAlt: ButtonContent2 = ButtonContent2(5)

        val cancelTextButtonSecond: ButtonContent2 = ButtonContent2(6)

        val clearOutlinedButton: ButtonContent2 = ButtonContent2(7)

        val signAnywayTextButton: ButtonContent2 = ButtonContent2(8)

        val saveButton: ButtonContent2 = ButtonContent2(9)

        val shareOutlinedButton: ButtonContent2 = ButtonContent2(10)

        val chooseDifferentButton: ButtonContent2 = ButtonContent2(11)

        val pasteFromClipboardButton: ButtonContent2 = ButtonContent2(12)

        val sendUnsignedTextButton: ButtonContent2 = ButtonContent2(13)

        val copyOutlinedButtonAlt: ButtonContent2 = ButtonContent2(14)

        val clearOutlinedButtonAlt: ButtonContent2 = ButtonContent2(15)

        val cancelTextButtonThird: ButtonContent2 = ButtonContent2(16)

        val cancelTextButtonFourth: ButtonContent2 = ButtonContent2(17)

        /**
         * Index 18 has no branch of its own and reaches the star-icon branch through the else
         * case.
         */
        val setDefaultSignerButton: ButtonContent2 = ButtonContent2(18)
    }
}
