/*
 * Renders one of thirty fixed pieces of key-detail UI, chosen by an integer kind, as a composable
 * lambda that takes a Composer and an integer of changed flags. Each kind is created once as a
 * shared companion constant and can be handed to Compose content slots. On each call, invoke first
 * checks whether it may skip, then switches on kind. Most kinds emit an Icon or a Text read from a
 * string resource, and kind 26 builds a Row node holding a Column node by hand. Kind 27 shares one
 * lazily built vector across all instances, and any kind outside 0 to 28 falls through to the
 * signing-default label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.keydetail

import androidx.compose.foundation.layout.LayoutWeightElement
import com.zaldavia.android.R
import app.compose.bridge.ComposeCalls
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material.icons.filled.VpnKey
import androidx.compose.material.icons.filled.Warning
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.graphics.Colors
import app.compose.graphics.SolidColorBrush
import app.compose.vector.Defaults
import app.compose.vector.VectorBuilder
import androidx.compose.ui.Modifier

/**
 * Holds only the kind selector and no other state, so one instance per kind can be reused wherever
 * its content is needed.
 */
class KeyDetailContent3(@JvmField val kind: Int) : Function2<Any?, Any?, Any> {

    /**
     * The first argument must be the Composer and the second a Number carrying the changed flags;
     * any other types throw ClassCastException here. Every path returns Unit, which satisfies the
     * Any return type of Function2.
     */
    override fun invoke(o: Any?, o1: Any?): Any {
        // The empty Modifier that starts every modifier chain built below.
        val modifier = Modifier
        val composer = o as androidx.compose.runtime.Composer
        // Skip when the inputs did not change and the composer allows skipping
        if (((o1 as Number).toInt() and 3) == 2 && composer.skipping) {
            // Leaves what this group emitted last time in place instead of recomposing it. For
            // example, o1 = 6 gives 6 and 3 = 2, so the call skips when the composer allows it; o1
            // = 7 gives 3, so the content is emitted again.
            composer.skipToGroupEnd()
            return Unit
        }
        // Because kind is fixed per instance, a given instance takes the same branch on every
        // call.
        when (kind) {
            // The tint is read from the composer's current color scheme, so the icon follows the
            // theme's error color.
            0 -> ComposeCalls.Icon(Icons.Filled.Delete, null, null, ComposeCalls.colorScheme(composer).error.value.toLong(), composer, 48, 4)

            1 -> ComposeCalls.Text(
                ComposeCalls.stringResource(R.string.key_detail_unlink_dialog_title, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            2 -> ComposeCalls.Text(
                ComposeCalls.stringResource(R.string.key_detail_delete_dialog_title, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            3 -> ComposeCalls.Icon(
                Icons.Filled.MoreVert, ComposeCalls.stringResource(R.string.key_detail_actions_menu_cd, composer), null, 0L, composer, 0, 12
            )

            // The resource is formatted with the single argument 14, passed as an Object array.
            4 -> ComposeCalls.Text(
                ComposeCalls.stringResource(R.string.key_detail_delete_dialog_body_public_only, arrayOf<Any>(14), composer),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            5 -> ComposeCalls.Text(
                ComposeCalls.stringResource(R.string.key_detail_subkey_remove_confirm_title, composer), null, 0L, 0L, null,
                null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            6 -> ComposeCalls.Text(
                ComposeCalls.stringResource(R.string.key_detail_subkey_last_enc_title, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            7 -> ComposeCalls.Text(
                ComposeCalls.stringResource(R.string.key_detail_subkey_last_enc_body, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            8 -> ComposeCalls.Text(
                ComposeCalls.stringResource(R.string.key_detail_action_change_card_pin, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            9 -> ComposeCalls.Text(
                ComposeCalls.stringResource(R.string.key_detail_refresh_sigs_title, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            10 -> ComposeCalls.Text(
                ComposeCalls.stringResource(R.string.key_detail_expiry_passphrase_label, composer), null, 0L, 0L, null, null,
                0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            11 -> ComposeCalls.Text(
                ComposeCalls.stringResource(R.string.move_to_card_done_title, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            12 -> ComposeCalls.Text(
                ComposeCalls.stringResource(R.string.certify_done_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                false, 0, 0, null, null, composer, 0, 0, 131070
            )

            // The Verified icon is drawn without a content description and with the default tint.
            13 -> ComposeCalls.Icon(Icons.Filled.Verified, null, null, 0L, composer, 48, 12)

            14 -> ComposeCalls.Text(
                ComposeCalls.stringResource(R.string.key_detail_cert_revoke_title, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            15 -> ComposeCalls.Text(
                ComposeCalls.stringResource(R.string.key_detail_recovery_title, composer), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            16 -> ComposeCalls.Text(
                ComposeCalls.stringResource(R.string.encrypt_passphrase_label, composer), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            17 -> ComposeCalls.Text(
                ComposeCalls.stringResource(R.string.key_detail_export_private_dialog_title, composer), null, 0L, 0L, null,
                null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            // This label and the icon in kind 19 use the same color literal, so they match;
            // changing the color in one means changing it in the other.
            18 -> ComposeCalls.Text(
                ComposeCalls.stringResource(R.string.key_detail_action_export_private_key, composer), null,
                Color(4294286859L).value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer,
                384, 0, 131066
            )

            19 -> ComposeCalls.Icon(Icons.Filled.VpnKey, null, null, Color(4294286859L).value.toLong(), composer, 3120, 4)

            20 -> ComposeCalls.Text(
                ComposeCalls.stringResource(R.string.move_to_card_menu, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                false, 0, 0, null, null, composer, 0, 0, 131070
            )

            21 -> {
                val text = ComposeCalls.stringResource(R.string.key_detail_badge_default, composer)
                // The copy keeps every other labelSmall attribute and replaces only the font size.
                val style = ComposeCalls.typography(composer).labelSmall.copy(
                    fontSize = 9.sp
                    // copy mask 16777213: only the font size is given
                )
                val fontWeight = FontWeight.Bold
                // White is passed as a packed color value, the same way as the theme colors
                // elsewhere in this switch.
                val color = Color.White.value.toLong()
                ComposeCalls.Text(
                    text, modifier.padding(horizontal = 8.dp, vertical = 3.dp), color, 0L, fontWeight, null,
                    0L, null, 0L, 0, false, 0, 0, null, style, composer, 197040, 0, 65496
                )
            }

            22 -> ComposeCalls.Icon(
                Icons.Filled.MoreVert, ComposeCalls.stringResource(R.string.key_detail_subkey_more_actions, composer), null, 0L, composer, 0,
                12
            )

            23 -> ComposeCalls.Text(
                ComposeCalls.stringResource(R.string.key_detail_subkey_change_expiry, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            24 -> ComposeCalls.Text(
                ComposeCalls.stringResource(R.string.key_detail_subkey_revoke_action, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            25 -> ComposeCalls.Text(
                ComposeCalls.stringResource(R.string.key_detail_subkey_remove_action, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            26 -> {
                // Row node: icon, spacer and a weighted column with title and body
                val spacing = 12f
                val rowModifier = modifier.padding(spacing.dp)
                val verticalAlignment = Alignment.CenterVertically
                // Row measure policy with Start arrangement and vertical centering, so the icon
                // lines up with the middle of the text column.
                val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, verticalAlignment, composer, 48)
                // The key hash and composition locals are read before the node starts, so the node
                // records the values for the position where it is emitted.
                val rowKeyHash = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap
                val rowMaterialized = ComposeCalls.materializeModifier(composer, rowModifier)
                // The same layout-node factory is used for both the row and the nested column.
                val nodeFactory = ComposeCalls.uiNodeConstructor()
                // On first composition (inserting), a new layout node is created. On
                // recomposition, the existing node at this slot is reused, and the setters below
                // update it.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeCalls.setMeasurePolicy()
                ComposeCalls.set(composer, rowPolicy, setMeasurePolicy)
                val setLocals = ComposeCalls.setResolvedCompositionLocals()
                ComposeCalls.set(composer, rowLocals, setLocals)
                val setKeyHash = ComposeCalls.setCompositeKeyHash()
                // The key hash is pushed only when inserting or when the remembered hash differs,
                // which avoids a redundant update on recomposition.
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    ComposeCalls.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                val setModifier = ComposeCalls.setModifier()
                // The materialized modifier is set after the policy, locals and hash, which
                // completes the row node's setup before its children are emitted.
                ComposeCalls.set(composer, rowMaterialized, setModifier)
                val icon = Icons.Filled.Warning
                val colorSchemeLocal = ComposeCalls.colorScheme(composer)
                // One tint from the color scheme is used for the icon, the title and the body.
                val iconTint = colorSchemeLocal.onSecondaryContainer.value.toLong()
                ComposeCalls.Icon(
                    icon, null, modifier.size(24.dp), iconTint, composer, 432, 0
                )
                // The spacer width reuses the 12-unit row padding, so the gap between icon and
                // text equals the outer inset.
                ComposeCalls.Spacer(composer, modifier.width(spacing.dp))
                val weight = 1.0f
                // Rejects zero, negative and NaN weights; NaN fails the check because NaN > 0 is
                // false. With the fixed 1.0 the check passes.
                if (!(weight > 0.0)) {
                    val message = "invalid weight " + weight + "; must be greater than zero"
                    throw IllegalArgumentException(message.toString())
                }
                // With fill set to true, the column takes all width left over in the row. For
                // example, a 300dp row minus 12dp padding on each side leaves 276dp, then minus
                // the 24dp icon and the 12dp spacer leaves 240dp for the title and body.
                val element = LayoutWeightElement(if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                // Column node inside the row
                val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val columnMaterialized = ComposeCalls.materializeModifier(composer, element)
                // This node is created or reused while the row node is still open, which makes the
                // column a child of the row.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                // The column reuses the setter functions obtained for the row, applied to its own
                // policy, locals and modifier.
                ComposeCalls.set(composer, columnPolicy, setMeasurePolicy)
                ComposeCalls.set(composer, columnLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    ComposeCalls.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                ComposeCalls.set(composer, columnMaterialized, setModifier)
                val title = ComposeCalls.stringResource(R.string.key_detail_card_no_cert_title, composer)
                val typographyLocal = ComposeCalls.typography(composer)
                val titleStyle = typographyLocal.labelSmall
                val titleWeight = FontWeight.Bold
                // The bold labelSmall title is drawn over the bodySmall text, both in the
                // onSecondaryContainer color taken from the color scheme.
                ComposeCalls.Text(
                    title, null, colorSchemeLocal.onSecondaryContainer.value.toLong(), 0L, titleWeight, null, 0L, null, 0L,
                    0, false, 0, 0, null, titleStyle, composer, 196608, 0, 65498
                )
                val body = ComposeCalls.stringResource(R.string.key_detail_card_no_cert_body, composer)
                val bodyStyle = typographyLocal.bodySmall
                ComposeCalls.Text(
                    body, null, colorSchemeLocal.onSecondaryContainer.value.toLong(), 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, bodyStyle, composer, 0, 0, 65530
                )
                // The first endNode closes the column and the second closes the row; dropping or
                // reordering them leaves the node tree unbalanced.
                composer.endNode()
                composer.endNode()
            }

            27 -> {
                // Builds the arrow-up vector once and caches it
                var arrowUp = keyboardArrowUpCache
                // The cache is null only until the first kind-27 call has built the vector; later
                // calls skip straight to the Icon.
                if (arrowUp == null) {
                    // The vector uses a 24 by 24 viewport, which matches the coordinates of the
                    // path below.
                    val builder = VectorBuilder("Filled.KeyboardArrowUp", 24.0f, 24.0f, false, 96)
                    val fillType = Defaults.defaultTint
                    val fill = SolidColorBrush(Colors.Black)
                    val pathNodes = ArrayList<PathNode>(32)
                    // Path trace: start at (7.41, 15.41), line to (12, 10.83), relative (4.59,
                    // 4.58) to (16.59, 15.41), line to (18, 14), relative (-6, -6) to (12, 8),
                    // relative (-6, 6) to (6, 14), then close back to the start, giving a chevron
                    // pointing up.
                    pathNodes.add(PathNode.MoveTo(7.41f, 15.41f))
                    pathNodes.add(PathNode.LineTo(12.0f, 10.83f))
                    pathNodes.add(PathNode.RelativeLineTo(4.59f, 4.58f))
                    pathNodes.add(PathNode.LineTo(18.0f, 14.0f))
                    pathNodes.add(PathNode.RelativeLineTo(-6.0f, -6.0f))
                    pathNodes.add(PathNode.RelativeLineTo(-6.0f, 6.0f))
                    pathNodes.add(PathNode.Close)
                    // The path is added with a solid black fill; the icon's tint is applied when
                    // it is drawn.
                    VectorBuilder.addPath(builder, pathNodes, 0, fill, 14336)
                    arrowUp = builder.build()
                    // The vector is stored at file level so that every instance shares it, not
                    // just this one.
                    keyboardArrowUpCache = arrowUp
                }
                ComposeCalls.Icon(
                    arrowUp, ComposeCalls.stringResource(R.string.key_detail_fallbacks_move_up, composer), null, 0L, composer, 0, 12
                )
            }

            // The down arrow comes straight from the icon library, unlike the hand-built up arrow
            // in kind 27.
            28 -> ComposeCalls.Icon(
                Icons.Filled.KeyboardArrowDown, ComposeCalls.stringResource(R.string.key_detail_fallbacks_move_down, composer), null, 0L, composer, 0,
                12
            )

            else -> ComposeCalls.Text(
                ComposeCalls.stringResource(R.string.key_detail_signing_default_self, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )
        }
        return Unit
    }

    /**
     * One shared instance per kind. The kind number passed in, not the constant's name, decides
     * what invoke draws.
     */
    companion object {
        @JvmField
        val TINTED_ICON = KeyDetailContent3(0)

        @JvmField
        val UNLINK_DIALOG_TITLE = KeyDetailContent3(1)

        @JvmField
        val DELETE_DIALOG_TITLE = KeyDetailContent3(2)

        @JvmField
        val ACTIONS_MENU_ICON = KeyDetailContent3(3)

        @JvmField
        val DELETE_DIALOG_BODY_PUBLIC_ONLY = KeyDetailContent3(4)

        @JvmField
        val SUBKEY_REMOVE_CONFIRM_TITLE = KeyDetailContent3(5)

        @JvmField
        val SUBKEY_LAST_ENC_TITLE = KeyDetailContent3(6)

        @JvmField
        val SUBKEY_LAST_ENC_BODY = KeyDetailContent3(7)

        @JvmField
        val CHANGE_CARD_PIN_LABEL = KeyDetailContent3(8)

        @JvmField
        val REFRESH_SIGS_TITLE = KeyDetailContent3(9)

        @JvmField
        val EXPIRY_PASSPHRASE_LABEL = KeyDetailContent3(10)

        @JvmField
        val MOVE_TO_CARD_DONE_TITLE = KeyDetailContent3(11)

        @JvmField
        val CERTIFY_DONE_TITLE = KeyDetailContent3(12)

        /**
         * Kind 13 draws the Verified icon with the default tint.
         */
        @JvmField
        val PLAIN_ICON = KeyDetailContent3(13)

        @JvmField
        val CERT_REVOKE_TITLE = KeyDetailContent3(14)

        @JvmField
        val RECOVERY_TITLE = KeyDetailContent3(15)

        @JvmField
        val PASSPHRASE_LABEL = KeyDetailContent3(16)

        @JvmField
        val EXPORT_PRIVATE_DIALOG_TITLE = KeyDetailContent3(17)

        @JvmField
        val EXPORT_PRIVATE_KEY_LABEL = KeyDetailContent3(18)

        @JvmField
        val EXPORT_PRIVATE_KEY_ICON = KeyDetailContent3(19)

        @JvmField
        val MOVE_TO_CARD_LABEL = KeyDetailContent3(20)

        @JvmField
        val DEFAULT_BADGE = KeyDetailContent3(21)

        @JvmField
        val SUBKEY_MORE_ACTIONS_ICON = KeyDetailContent3(22)

        @JvmField
        val SUBKEY_CHANGE_EXPIRY_LABEL = KeyDetailContent3(23)

        @JvmField
        val SUBKEY_REVOKE_LABEL = KeyDetailContent3(24)

        @JvmField
        val SUBKEY_REMOVE_LABEL = KeyDetailContent3(25)

        /**
         * Kind 26 emits the full row layout with icon, spacer, title and body, not a single Icon
         * or Text.
         */
        @JvmField
        val CARD_NO_CERT_NOTICE = KeyDetailContent3(26)

        @JvmField
        val MOVE_UP_ICON = KeyDetailContent3(27)

        @JvmField
        val MOVE_DOWN_ICON = KeyDetailContent3(28)

        /**
         * Kind 29 has no branch of its own and is drawn by the else case.
         */
        @JvmField
        val SIGNING_DEFAULT_SELF_LABEL = KeyDetailContent3(29)
    }
}

/** The KeyboardArrowUp vector kind 27 builds once (the icon library's private cache). */
private var keyboardArrowUpCache: ImageVector? = null
