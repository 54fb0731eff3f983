/*
 * Supplies the content bodies for a set of buttons and for one lazy list item, choosing the body
 * by the integer index given at construction. The companion object creates one shared instance per
 * index, and callers pass those instances wherever a three-argument content lambda is expected. On
 * each call, invoke casts its arguments to a scope, a UiComposer and an integer change mask, then
 * either skips the group or emits the content for that index. Most button bodies emit an icon,
 * then a label built by StringResources.spacerThenString, or a label alone. The camera icon is
 * built lazily and stored in MediaIcons.photoCameraIconCache, so later calls reuse it.
 */
package app.keydetail

import com.zaldavia.android.R
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.lazy.LazyItemScope
import compose.PathNodeBuilder
import compose.UiComposer
import functional.TriFunction
import graphics.ColorConstants
import graphics.SolidColorBrush
import app.shared.PgpHelpers
import app.pairing2.AppComposables
import icons.FileIcons
import app.pairing2.FileNameBuilder
import app.pairing2.KeyDetailScreens
import icons.LockIcons
import icons.MediaIcons
import app.pairing2.PassEntryComposables
import layoutscope.ButtonScope
import material.AppColorScheme
import material.ColorSchemeLocals
import material.IconComposables
import material.TextHelper
import modifier.ModifierCompanion
import org.bouncycastle.jcajce.provider.digest.a_2
import resources.StringResources
import strings.ResultUtils
import text.TextWeights
import vector.MoveToNode
import vector.RelativeArcToNode
import vector.RelativeMoveToNode
import vector.VectorBuilder
import vector.VectorDefaults
import vector.VectorIcon

/**
 * Content lambdas for buttons and one lazy list item, selected by index.
 */
class ButtonLambda(@JvmField val index: Int) : TriFunction {
    /**
     * Every branch follows the same steps: check the receiver type, read the composer and change
     * mask, skip when allowed, else emit content, then return Unit. A receiver of the wrong type
     * fails its cast and throws ClassCastException before anything is emitted.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // This shared modifier is the base both for the size passed with icons and for the spacing
        // value given to spacerThenString.
        val modifier = ModifierCompanion.INSTANCE
        // Content lambdas return nothing useful, so each branch hands back this Unit value.
        val result = Unit
        // Indices 0 to 28 each have a named branch. Any other value, not only 29, falls to the
        // else branch and is treated as lazy list item content.
        when (index) {
            0 -> {
                // The cast only checks the receiver type, because the button body never uses the
                // receiver after this line.
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                // The change mask comes boxed. A null or non-numeric argument makes this cast
                // throw.
                val changed = (changedArg as Number).toInt()
                // The test keeps the bits 0x10 and 0x01 and compares the result with 16. For
                // example, a mask of 0x10 gives 16 and may skip, 0x11 gives 17 and 0x00 gives 0,
                // and both of those always emit. Skipping also needs composer.isSkipping() to be
                // true.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    // Skipping emits nothing new for this group, so the content emitted on an
                    // earlier pass stays as it was.
                    composer.skipToGroupEnd()
                } else {
                    // The icon is emitted before the label, so it appears first inside the button.
                    // The size value 18 goes with the modifier, and the integers after the
                    // composer are passed through as they are.
                    IconComposables.icon(AppComposables.getDownloadIcon(), null, c_2.m(modifier, 18), 0L, composer, 432, 8)
                    // The return value of spacerThenString, which is given the modifier, the value
                    // 8 and the string resource, serves as the label text. The rest of the
                    // arguments keep the defaults used by the other labels.
                    TextHelper.text(StringResources.spacerThenString(modifier, 8, composer, R.string.import_github_fetch_button, composer), null, 0L, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                // Each branch returns here, so control never falls through into the next index.
                return result
            }
            1 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Same icon-then-label layout as index 0, with the lock icon and the
                    // encrypt-to-key label.
                    IconComposables.icon(LockIcons.getLockIcon(), null, c_2.m(modifier, 18), 0L, composer, 432, 8)
                    TextHelper.text(StringResources.spacerThenString(modifier, 8, composer, R.string.import_button_encrypt_to_key, composer), null, 0L, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return result
            }
            2 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Unlike the other icons in this class, this one passes null instead of a
                    // sized modifier, and its trailing integers differ from theirs.
                    IconComposables.icon(FileNameBuilder.getPasteIcon(), null, null, 0L, composer, 48, 12)
                    // This is the only label here that sets a weight, DemiBold. Its two integer
                    // arguments after the composer also differ from the other label calls, so copy
                    // this call as a whole and do not mix it with parts of the others.
                    TextHelper.text(StringResources.spacerThenString(modifier, 8, composer, R.string.import_paste_from_clipboard, composer), null, 0L, 0L, TextWeights.DemiBold,
                        null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038)
                }
                return result
            }
            3 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Same layout as index 0, with the upload-file icon and the file-browse label.
                    IconComposables.icon(FileIcons.getUploadFileIcon(), null, c_2.m(modifier, 18), 0L, composer, 432, 8)
                    TextHelper.text(StringResources.spacerThenString(modifier, 8, composer, R.string.import_file_browse_button, composer), null, 0L, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return result
            }
            4 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Builds the filled photo camera icon once and caches it.
                    var icon: VectorIcon? = MediaIcons.photoCameraIconCache
                    // The vector is built only while the cache is empty. Once it has been stored,
                    // every later call skips this block and reuses the same instance.
                    if (icon == null) {
                        // The name and the 24 by 24 sizes describe the vector's viewport. The path
                        // coordinates below are all given in these units.
                        val builder = VectorBuilder("Filled.PhotoCamera", 24.0f, 24.0f, false, 96)
                        val defaultFillType = VectorDefaults.defaultFillType
                        val black = ColorConstants.black
                        // Both paths are filled with a solid black brush. The second path gets its
                        // own brush, created below.
                        val fill = SolidColorBrush(black)
                        // This list holds the nodes of the first path. The 32 is only its starting
                        // capacity.
                        val nodes = ArrayList<Any>(32)
                        // These four nodes draw a full circle of radius 3.2 centred on (12, 12).
                        // The relative move puts the pen at (8.8, 12), the first arc sweeps 6.4 to
                        // the right to (15.2, 12), and the second arc sweeps back to (8.8, 12).
                        nodes.add(MoveToNode(12.0f, 12.0f))
                        nodes.add(RelativeMoveToNode(-3.2f, 0.0f))
                        nodes.add(RelativeArcToNode(3.2f, 3.2f, 0.0f, true, true, 6.4f, 0.0f))
                        nodes.add(RelativeArcToNode(3.2f, 3.2f, 0.0f, true, true, -6.4f, 0.0f))
                        // The first path is added before the outline, so it is drawn first,
                        // beneath the second path.
                        VectorBuilder.addPath(builder, nodes, 0, fill, 14336)
                        val secondFill = SolidColorBrush(black)
                        // The second path is built with the PathNodeBuilder that this call
                        // returns. Its nodes are read back through path.nodes after closing.
                        val path: PathNodeBuilder = a_2.d(9.0f, 2.0f, 7.17f, 4.0f)
                        // From (4, 4) the outline curves to (2, 6), runs down 12 units to (2, 18),
                        // curves to (4, 20), runs right 16 units to (20, 20), then curves to (22,
                        // 18). This gives a body spanning x 2 to 22 and y 4 to 20, with rounded
                        // corners.
                        path.lineTo(4.0f, 4.0f)
                        path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.verticalLineToRelative(12.0f)
                        path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.horizontalLineToRelative(16.0f)
                        path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        // The right side goes up to (22, 6) and curves to (20, 4). The top then
                        // runs left 3.17 to (16.83, 4), rises to (15, 2) and runs to (9, 2),
                        // forming the raised block on top of the body.
                        path.lineTo(22.0f, 6.0f)
                        path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.horizontalLineToRelative(-3.17f)
                        path.lineTo(15.0f, 2.0f)
                        path.lineTo(9.0f, 2.0f)
                        path.close()
                        // A second subpath starts at (12, 17) and traces a circle of radius 5
                        // around (12, 12) through the points (7, 12), (12, 7) and (17, 12),
                        // returning to (12, 17). The reflective curves mirror the previous control
                        // point, so each quarter matches the first.
                        path.moveTo(12.0f, 17.0f)
                        path.curveToRelative(-2.76f, 0.0f, -5.0f, -2.24f, -5.0f, -5.0f)
                        path.reflectiveCurveToRelative(2.24f, -5.0f, 5.0f, -5.0f)
                        path.reflectiveCurveToRelative(5.0f, 2.24f, 5.0f, 5.0f)
                        path.reflectiveCurveToRelative(-2.24f, 5.0f, -5.0f, 5.0f)
                        path.close()
                        // Only the nodes collected by the builder are passed on, with the same
                        // fill and integer arguments as the first path.
                        VectorBuilder.addPath(builder, path.nodes, 0, secondFill, 14336)
                        icon = builder.build()
                        // The built icon is written to the cache, which makes the null check above
                        // false on later calls.
                        MediaIcons.photoCameraIconCache = icon
                    }
                    // The same draw call runs whether the icon was just built or taken from the
                    // cache.
                    IconComposables.icon(icon, null, c_2.m(modifier, 18), 0L, composer, 432, 8)
                    TextHelper.text(StringResources.spacerThenString(modifier, 8, composer, R.string.import_qr_open_camera_button, composer), null, 0L, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return result
            }
            5 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // This button shows only an icon, so the loaded string is passed as the icon's
                    // description. It is the only label the button has, and no size modifier is
                    // given.
                    IconComposables.icon(AppComposables.getFastRewindIcon(), ResultUtils.loadString(R.string.qr_part_previous, composer), null, 0L, composer, 0, 12)
                }
                return result
            }
            6 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Mirrors index 5, with the fast-forward icon and the next-part description.
                    IconComposables.icon(MediaIcons.getFastForwardIcon(), ResultUtils.loadString(R.string.qr_part_next, composer), null, 0L, composer, 0, 12)
                }
                return result
            }
            7 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Same icon-then-label layout, with the content-copy icon and the shared copy
                    // label.
                    IconComposables.icon(KeyDetailScreens.getContentCopyIcon(), null, c_2.m(modifier, 18), 0L, composer, 432, 8)
                    TextHelper.text(StringResources.spacerThenString(modifier, 8, composer, R.string.common_button_copy, composer), null, 0L, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return result
            }
            8 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Icon-and-label share button. Index 22 uses the same share string but shows
                    // no icon.
                    IconComposables.icon(PassEntryComposables.getIosShareIcon(), null, c_2.m(modifier, 18), 0L, composer, 432, 8)
                    TextHelper.text(StringResources.spacerThenString(modifier, 8, composer, R.string.common_button_share, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return result
            }
            9 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // From here on, most buttons show text alone, with no icon and no spacing
                    // call, so the label is loaded directly.
                    TextHelper.text(ResultUtils.loadString(R.string.key_detail_unlink_dialog_confirm, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return result
            }
            10 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Indices 10, 12, 14, 17, 19, 25, 26 and 28 all emit this same cancel label.
                    // They differ only in which companion instance a caller holds.
                    TextHelper.text(ResultUtils.loadString(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return result
            }
            11 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // A text-only confirm label for the delete dialog. It is paired with the
                    // cancel body of index 12.
                    TextHelper.text(ResultUtils.loadString(R.string.key_detail_delete_dialog_confirm, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return result
            }
            12 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    TextHelper.text(ResultUtils.loadString(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return result
            }
            13 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // A text-only confirm label for removing a subkey. It is paired with the
                    // cancel body of index 14.
                    TextHelper.text(ResultUtils.loadString(R.string.key_detail_subkey_remove_confirm_action, composer), null, 0L, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return result
            }
            14 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    TextHelper.text(ResultUtils.loadString(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return result
            }
            15 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The only icon-and-label body among the dialog buttons, using the block icon
                    // with the revoke-instead label.
                    IconComposables.icon(PgpHelpers.getBlockIcon(), null, c_2.m(modifier, 18), 0L, composer, 432, 8)
                    TextHelper.text(StringResources.spacerThenString(modifier, 8, composer, R.string.key_detail_subkey_revoke_instead_button, composer), null, 0L, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return result
            }
            16 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // A text-only label. Index 17, which follows, emits the shared cancel text.
                    TextHelper.text(ResultUtils.loadString(R.string.key_detail_subkey_last_enc_action, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return result
            }
            17 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    TextHelper.text(ResultUtils.loadString(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return result
            }
            18 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // A text-only label for refreshing signatures. The next index again emits the
                    // shared cancel text.
                    TextHelper.text(ResultUtils.loadString(R.string.key_detail_refresh_sigs_action, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return result
            }
            19 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    TextHelper.text(ResultUtils.loadString(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return result
            }
            20 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // A text-only label using the shared OK string.
                    TextHelper.text(ResultUtils.loadString(R.string.common_button_ok, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return result
            }
            21 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // A text-only label for marking a key as verified.
                    TextHelper.text(ResultUtils.loadString(R.string.certify_done_mark_verified, composer), null, 0L, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return result
            }
            22 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Emits the same share string as index 8, but without the icon or spacing.
                    TextHelper.text(ResultUtils.loadString(R.string.common_button_share, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return result
            }
            23 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // A text-only label using the shared close string.
                    TextHelper.text(ResultUtils.loadString(R.string.common_button_close, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return result
            }
            24 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The only label here with its own colour. It reads the error colour from the
                    // current AppColorScheme, taken through ColorSchemeLocals, and its trailing
                    // integer differs from the other label calls.
                    TextHelper.text(ResultUtils.loadString(R.string.key_detail_userids_revoke, composer), null, (composer.consume(ColorSchemeLocals.localColorScheme) as AppColorScheme).error,
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
                }
                return result
            }
            25 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    TextHelper.text(ResultUtils.loadString(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return result
            }
            26 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    TextHelper.text(ResultUtils.loadString(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return result
            }
            27 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // A text-only label using the shared continue string.
                    TextHelper.text(ResultUtils.loadString(R.string.common_button_continue, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return result
            }
            28 -> {
                receiver as ButtonScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    TextHelper.text(ResultUtils.loadString(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return result
            }
            else -> {
                // List item content expects a LazyItemScope receiver, not a ButtonScope. Passing
                // this instance to a button therefore fails this cast.
                receiver as LazyItemScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The 0 is passed straight to listItem along with the composer.
                    ListItemComposables.listItem(0, composer)
                }
                return result
            }
        }
    }

    /**
     * Each field holds one shared instance, whose constructor index selects its branch in invoke.
     * Callers reuse these fields rather than building new instances, and reordering the indices
     * would change which content each field emits.
     */
    companion object {
        /**
         * The numbering of these names follows the order of the indices, not what the buttons
         * mean.
         */
        @JvmField val githubFetchButton = ButtonLambda(0)
        @JvmField val encryptToKeyButton = ButtonLambda(1)
        @JvmField val pasteFromClipboardButton = ButtonLambda(2)
        @JvmField val fileBrowseButton = ButtonLambda(3)
        @JvmField val openCameraButton = ButtonLambda(4)
        @JvmField val qrPreviousButton = ButtonLambda(5)
        @JvmField val qrNextButton = ButtonLambda(6)
        @JvmField val copyButton = ButtonLambda(7)
        @JvmField val shareButton = ButtonLambda(8)
        @JvmField val unlinkConfirmButton = ButtonLambda(9)
        /**
         * The first of eight fields whose bodies emit the same cancel label. The others are at
         * indices 12, 14, 17, 19, 25, 26 and 28.
         */
        @JvmField val firstCancelButton = ButtonLambda(10)
        @JvmField val deleteConfirmButton = ButtonLambda(11)
        @JvmField val secondCancelButton = ButtonLambda(12)
        @JvmField val removeSubkeyConfirmButton = ButtonLambda(13)
        @JvmField val thirdCancelButton = ButtonLambda(14)
        @JvmField val revokeSubkeyButton = ButtonLambda(15)
        @JvmField val lastEncryptionButton = ButtonLambda(16)
        @JvmField val fourthCancelButton = ButtonLambda(17)
        @JvmField val refreshSignaturesButton = ButtonLambda(18)
        @JvmField val fifthCancelButton = ButtonLambda(19)
        @JvmField val okButton = ButtonLambda(20)
        @JvmField val markVerifiedButton = ButtonLambda(21)
        /**
         * Differs from shareButton at index 8 only in having no icon. The label string is the
         * same.
         */
        @JvmField val shareTextButton = ButtonLambda(22)
        @JvmField val closeButton = ButtonLambda(23)
        /**
         * This field's body renders its label in the colour scheme's error colour.
         */
        @JvmField val revokeUserIdsButton = ButtonLambda(24)
        @JvmField val sixthCancelButton = ButtonLambda(25)
        @JvmField val seventhCancelButton = ButtonLambda(26)
        @JvmField val continueButton = ButtonLambda(27)
        @JvmField val eighthCancelButton = ButtonLambda(28)
        /**
         * Index 29 has no branch of its own, so it reaches the else branch and expects a
         * LazyItemScope receiver.
         */
        @JvmField val lazyItemContent = ButtonLambda(29)
    }
}
