/*
 * Draws one of five pieces of contacts-screen content, chosen by kind: two button labels that each
 * emit an icon followed by text, two section headers that each open their own row layout node, and
 * a plain cancel label. Every branch takes the composer from p2 and change flags from p3, and
 * ignores p1. A section header starts a reusable node and applies its measure policy, locals, key
 * hash and modifier in that order. It then emits its icon and title and ends the node. The people
 * icon for the second header is built on first use and kept in a static field on AppLockScreen, so
 * later calls reuse it.
 */
package app.keyring.ui

import app.adapter.Composer
import app.adapter.ComposerUtils
import app.compose.ComposeNodeInfo
import ui.dropdown.HashUtils
import app.graphics.ColorConstants
import app.graphics.ColorValues
import app.graphics.SolidColorBrush
import app.cards.ui.AppLockScreen
import app.ui.pgp.PgpScreens
import app.cards.ui.ResultUtils
import app.layout.Alignment
import app.layout.RowLayout
import app.material.AppTypography
import app.material.ColorScheme
import app.material.IconComposable
import app.material.LocalColors
import app.material.MaterialThemeKey
import app.material.Text2
import app.keys.Alignment2
import app.keys.AlignmentHorizontal
import app.keys.ModifierBuilder
import app.resources.StringResolver
import app.sign.checkCircleIcon
import app.vector.VectorBuilder
import app.vector.VectorDefaults
import com.zaldavia.android.R
import functional.Callback3

/**
 * Composable content of the contacts screen (buttons and section headers), selected by [kind].
 */
class ContactsContentLambda(@JvmField val kind: Int) : Callback3 {

    /**
     * p2 must be a Composer and p3 a Number, or the cast throws ClassCastException; the result is
     * always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Every branch derives its size, spacing and padding modifiers from this one base value.
        val modifier = AlignmentHorizontal.instance
        when (kind) {
            0 -> {
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                // Content is skipped only when the flags masked with 0x11 equal exactly 0x10 and
                // the composer reports it is skipping. For example, flags 0x10 with skipping true
                // take the else branch, while flags 0x11 mask to 0x11 and always emit.
                if ((flags and 0x11) != 0x10 || !composer.isSkipping()) {
                    // Icon with no content description, sized 18.0f, emitted before the label so
                    // it comes first.
                    IconComposable.icon(
                        checkCircleIcon(),
                        null,
                        androidx.compose.foundation.layout.d_2.m(modifier, 18.0f),
                        0L,
                        composer,
                        432,
                        8,
                    )
                    // The label comes from the permission-button string resource through
                    // HashUtils.spacedString, given the base modifier and 8.0f.
                    Text2.text(
                        HashUtils.spacedString(modifier, 8.0f, composer, R.string.contacts_permission_button, composer),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                } else {
                    // When skipping, the composer jumps past this group and leaves the content
                    // emitted earlier unchanged.
                    composer.skipToGroupEnd()
                }
            }
            // Refresh button: same shape as kind 0, with a 16.0f icon, 4.0f passed to spacedString
            // and the empty-list refresh string.
            1 -> {
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) != 0x10 || !composer.isSkipping()) {
                    IconComposable.icon(
                        ResultUtils.refreshIcon(),
                        null,
                        androidx.compose.foundation.layout.d_2.m(modifier, 16.0f),
                        0L,
                        composer,
                        432,
                        8,
                    )
                    Text2.text(
                        HashUtils.spacedString(modifier, 4.0f, composer, R.string.contacts_empty_refresh_button, composer),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Header for the encrypted section; it shares the node setup with kind 3, but its
            // padding and icon differ and its tint is a fixed color.
            2 -> {
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) != 0x10 || !composer.isSkipping()) {
                    // Row with vertically centered icon and title
                    val verticalAlignment = Alignment2.centerVertically
                    // Passes 8.0f and 4.0f where kind 3 passes 16.0f and 4.0f; this is the only
                    // layout difference between the two headers.
                    val paddedModifier =
                        androidx.compose.foundation.layout.c_2.n(modifier, 0.0f, 8.0f, 0.0f, 4.0f, 5)
                    // Children are arranged from the start and centered vertically.
                    val measurePolicy = RowLayout.measurePolicy(Alignment.start, verticalAlignment, composer, 48)
                    // The key hash, local map and materialized modifier are all read before
                    // startReusableNode, at the composer's current position.
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentLocalMap()
                    val materializedModifier = ModifierBuilder.materialize(composer, paddedModifier)
                    val nodeFactory = ComposeNodeInfo.constructor
                    // Must stay paired with composer.end(true) below. On the first composition
                    // (inserting) a node is created from the factory, and on later ones the
                    // existing node is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy and locals are applied to the node before the key hash and
                    // modifier.
                    ComposerUtils.applyUpdate(composer, ComposeNodeInfo.setMeasurePolicy, measurePolicy)
                    ComposerUtils.applyUpdate(composer, ComposeNodeInfo.setLocalMap, localMap)
                    val setKeyHash = ComposeNodeInfo.setCompositeKeyHash
                    // The key hash is written only on insertion or when the remembered value
                    // differs from the current hash, so unchanged hashes cause no update.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        HashUtils.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposerUtils.applyUpdate(composer, ComposeNodeInfo.setModifier, materializedModifier)
                    val encryptedIcon = PgpScreens.encryptedIcon()
                    // The same fixed ARGB value is used for the icon tint and the title color, so
                    // both always match.
                    val tint = ColorValues.fromArgb(4280468830L)
                    IconComposable.icon(
                        encryptedIcon,
                        null,
                        androidx.compose.foundation.layout.d_2.m(modifier, 16.0f),
                        tint,
                        composer,
                        3504,
                        0,
                    )
                    val title =
                        HashUtils.spacedString(modifier, 6.0f, composer, R.string.contacts_section_encrypted, composer)
                    // Reads the typography from MaterialThemeKey; if the provided value is not an
                    // AppTypography, the cast throws.
                    val style = (composer.consume(MaterialThemeKey.key) as AppTypography).sectionStyle
                    Text2.text(
                        title,
                        null,
                        ColorValues.fromArgb(4280468830L),
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        style,
                        composer,
                        384,
                        0,
                        65530,
                    )
                    // Closes the node opened by startReusableNode; the icon and title emitted
                    // since then belong to it.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Header for the other contacts; node setup matches kind 2, but the top padding is
            // 16.0f and the colors come from the theme's muted color.
            3 -> {
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) != 0x10 || !composer.isSkipping()) {
                    // Row with vertically centered icon and title
                    val verticalAlignment = Alignment2.centerVertically
                    val paddedModifier =
                        androidx.compose.foundation.layout.c_2.n(modifier, 0.0f, 16.0f, 0.0f, 4.0f, 5)
                    val measurePolicy = RowLayout.measurePolicy(Alignment.start, verticalAlignment, composer, 48)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentLocalMap()
                    val materializedModifier = ModifierBuilder.materialize(composer, paddedModifier)
                    val nodeFactory = ComposeNodeInfo.constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerUtils.applyUpdate(composer, ComposeNodeInfo.setMeasurePolicy, measurePolicy)
                    ComposerUtils.applyUpdate(composer, ComposeNodeInfo.setLocalMap, localMap)
                    val setKeyHash = ComposeNodeInfo.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        HashUtils.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposerUtils.applyUpdate(composer, ComposeNodeInfo.setModifier, materializedModifier)
                    // The people icon is built once and cached
                    var peopleIcon = AppLockScreen.peopleIcon
                    if (peopleIcon == null) {
                        // Named vector with a 24 by 24 size and viewport.
                        val vectorBuilder = VectorBuilder("Filled.People", 24.0f, 24.0f, false, 96)
                        val fillType = VectorDefaults.fillType
                        val solidColorBrush = SolidColorBrush(ColorConstants.defaultFill)
                        // Four closed subpaths. The first is a head of radius 3 centered at (16,
                        // 8), starting at (16, 11) and curving to (19, 8). The second is a head
                        // centered at (8, 8). The third is a body from (8, 13) down to y 19,
                        // spanning x 1 to 15. The fourth is a body from (16, 13) down to y 19,
                        // spanning x 17 to 23.
                        val vectorPathBuilder = org.bouncycastle.jce.provider.a_2.e(16.0f, 11.0f)
                        vectorPathBuilder.curveToRelative(1.66f, 0.0f, 2.99f, -1.34f, 2.99f, -3.0f)
                        vectorPathBuilder.reflectiveCurveTo(17.66f, 5.0f, 16.0f, 5.0f)
                        vectorPathBuilder.curveToRelative(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
                        vectorPathBuilder.reflectiveCurveToRelative(1.34f, 3.0f, 3.0f, 3.0f)
                        vectorPathBuilder.close()
                        vectorPathBuilder.moveTo(8.0f, 11.0f)
                        vectorPathBuilder.curveToRelative(1.66f, 0.0f, 2.99f, -1.34f, 2.99f, -3.0f)
                        vectorPathBuilder.reflectiveCurveTo(9.66f, 5.0f, 8.0f, 5.0f)
                        vectorPathBuilder.curveTo(6.34f, 5.0f, 5.0f, 6.34f, 5.0f, 8.0f)
                        vectorPathBuilder.reflectiveCurveToRelative(1.34f, 3.0f, 3.0f, 3.0f)
                        vectorPathBuilder.close()
                        vectorPathBuilder.moveTo(8.0f, 13.0f)
                        vectorPathBuilder.curveToRelative(-2.33f, 0.0f, -7.0f, 1.17f, -7.0f, 3.5f)
                        vectorPathBuilder.lineTo(1.0f, 19.0f)
                        vectorPathBuilder.horizontalLineToRelative(14.0f)
                        vectorPathBuilder.verticalLineToRelative(-2.5f)
                        vectorPathBuilder.curveToRelative(0.0f, -2.33f, -4.67f, -3.5f, -7.0f, -3.5f)
                        vectorPathBuilder.close()
                        vectorPathBuilder.moveTo(16.0f, 13.0f)
                        vectorPathBuilder.curveToRelative(-0.29f, 0.0f, -0.62f, 0.02f, -0.97f, 0.05f)
                        vectorPathBuilder.curveToRelative(1.16f, 0.84f, 1.97f, 1.97f, 1.97f, 3.45f)
                        vectorPathBuilder.lineTo(17.0f, 19.0f)
                        vectorPathBuilder.horizontalLineToRelative(6.0f)
                        vectorPathBuilder.verticalLineToRelative(-2.5f)
                        vectorPathBuilder.curveToRelative(0.0f, -2.33f, -4.67f, -3.5f, -7.0f, -3.5f)
                        vectorPathBuilder.close()
                        // All four subpaths go into one path filled with a solid brush of the
                        // default fill color.
                        VectorBuilder.addPath(vectorBuilder, vectorPathBuilder.nodes, 0, solidColorBrush, 14336)
                        peopleIcon = vectorBuilder.build()
                        // Stores the built icon so later compositions skip the path building.
                        AppLockScreen.peopleIcon = peopleIcon
                    }
                    val colorsKey = LocalColors.key
                    // The muted color is read from LocalColors here for the icon, and read again
                    // from the same key for the title, so both use the same scheme color.
                    val iconColor = (composer.consume(colorsKey) as ColorScheme).mutedColor
                    IconComposable.icon(
                        peopleIcon,
                        null,
                        androidx.compose.foundation.layout.d_2.m(modifier, 16.0f),
                        iconColor,
                        composer,
                        432,
                        0,
                    )
                    val title =
                        HashUtils.spacedString(modifier, 6.0f, composer, R.string.contacts_section_other, composer)
                    val style = (composer.consume(MaterialThemeKey.key) as AppTypography).sectionStyle
                    Text2.text(
                        title,
                        null,
                        (composer.consume(colorsKey) as ColorScheme).mutedColor,
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        style,
                        composer,
                        0,
                        0,
                        65530,
                    )
                    // Ends the row node started above, as in kind 2.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Kind 4, and any kind above 4, shows only the cancel text, with the button style
                // and no icon.
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) != 0x10 || !composer.isSkipping()) {
                    Text2.text(
                        StringResolver.string(R.string.common_button_cancel, composer),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(MaterialThemeKey.key) as AppTypography).buttonStyle,
                        composer, 0, 0, 65534,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }

    /**
     * Shared instances for kinds 0 to 4; cancelButton uses kind 4, which is handled by the else
     * branch.
     */
    companion object {
        @JvmField
        val permissionButton = ContactsContentLambda(0)

        @JvmField
        val refreshButton = ContactsContentLambda(1)

        @JvmField
        val encryptedSection = ContactsContentLambda(2)

        @JvmField
        val otherSection = ContactsContentLambda(3)

        @JvmField
        val cancelButton = ContactsContentLambda(4)
    }
}
