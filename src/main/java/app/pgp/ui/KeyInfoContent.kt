/*
 * Draws one of three key rows by issuing raw Compose node calls: each mode opens a row node, then
 * nested box or column nodes, sets each node's measure policy, locals, key hash and modifier in
 * that order, emits icons and texts, then closes every opened node in reverse. The mode is fixed
 * at construction and picks the branch in invoke. Each branch reads isSigning and key. Mode 0 adds
 * a trailing arrow outside its column. Modes 1 and 2 put the icon in a tinted rounded box. The
 * nesting of startReusableNode and endNode calls must stay balanced, or later siblings attach to
 * the wrong parent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.pgp.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import app.compose.bridge.ComposeCalls
import app.compose.bridge.LocalColorScheme
import app.compose.bridge.LocalTypography
import app.compose.bridge.background
import app.compose.bridge.padding
import app.compose.bridge.size
import app.compose.bridge.width
import app.compose.bridge.withAlpha
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity

/**
 * Rows showing a PGP key: mode 0 the "sign as" selector of the encrypt screen,
 * mode 1 a key with its id, other modes the signing key picker.
 */
class KeyInfoContent private constructor(
    val mode: Int,
    val isSigning: Boolean,
    val key: PGPKeyEntity?
) : (Any?, Any?) -> Any? {

    /**
     * Fixes the mode at 2, so invoke always takes its else branch and draws the picker row.
     */
    constructor(key: PGPKeyEntity?, isSigning: Boolean) : this(2, isSigning, key)

    /**
     * Passes any mode through unchanged; values other than 0 and 1 behave like 2.
     */
    constructor(isSigning: Boolean, key: PGPKeyEntity?, mode: Int) : this(mode, isSigning, key)

    /**
     * p1 must be the Composer and p2 a Number holding the change flags, or the casts throw
     * ClassCastException; the function returns Unit in every mode, and all output goes through the
     * composer.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                val composer = p1 as Composer
                // When the flags' low two bits equal 2 and the composer reports it may skip, the
                // whole row is skipped and its previous content kept; otherwise everything below
                // is emitted again.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val padding = 12f
                    val modifier = Modifier
                    val paddedModifier = padding(modifier, padding)
                    val centerVertically = Alignment.CenterVertically
                    // Arrangement.Start packs children from the left with no gaps, so the 8 wide
                    // spacer below is the only space between icon and text column; the 12 padding
                    // surrounds the whole row.
                    val rowMeasurePolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                    // Key hash, local map and modifier are read before the node opens, so they
                    // describe the row's own position and are applied to the row rather than to a
                    // child.
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val rowModifier = ComposeCalls.materializeModifier(composer, paddedModifier)
                    val nodeFactory = ComposeCalls.uiNodeConstructor()
                    // On first composition a new layout node is built from the factory; on later
                    // compositions the existing node is reused, so the property updates below land
                    // on the same node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeCalls.setMeasurePolicy()
                    ComposeCalls.set(composer, rowMeasurePolicy, setMeasurePolicy)
                    val setLocalMap = ComposeCalls.setResolvedCompositionLocals()
                    ComposeCalls.set(composer, rowLocalMap, setLocalMap)
                    val setKeyHash = ComposeCalls.setCompositeKeyHash()
                    // The key hash is written only for a new node or when the stored one differs,
                    // which avoids a redundant update on every recomposition.
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        ComposeCalls.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeCalls.setModifier()
                    ComposeCalls.set(composer, rowModifier, setModifier)
                    // The 20 sized key icon takes the theme's primary colour, passed as its packed
                    // colour value converted to Long.
                    ComposeCalls.Icon(
                        Icons.Filled.Key, null, size(modifier, 20f),
                        ComposeCalls.colorScheme(composer).primary.value.toLong(), composer, 432, 0
                    )
                    ComposeCalls.Spacer(composer, width(modifier, 8f))
                    val weight = 1.0f
                    if (!(1.0f > 0.0)) {
                        val message = "invalid weight " + 1.0f + "; must be greater than zero"
                        throw IllegalArgumentException(message.toString())
                    }
                    // A weight of 1 with fill set makes the column take all width left after the
                    // icon, the spacer and the trailing arrow, so long names cannot push the arrow
                    // off the row.
                    val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                    // The column is a second node nested inside the still open row, built from the
                    // same factory and given its properties in the same order.
                    val columnMeasurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocalMap = composer.currentCompositionLocalMap
                    val columnModifier = ComposeCalls.materializeModifier(composer, weightElement)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, columnMeasurePolicy, setMeasurePolicy)
                    ComposeCalls.set(composer, columnLocalMap, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        ComposeCalls.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    ComposeCalls.set(composer, columnModifier, setModifier)
                    // The small label sits on top, in the variant surface colour, above the name
                    // line.
                    val label = ComposeCalls.stringResource(R.string.encrypt_sign_as_label, composer)
                    val labelStyle = ComposeCalls.typography(composer).labelSmall
                    ComposeCalls.Text(
                        label, null, ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        labelStyle, composer, 0, 0, 65530
                    )
                    // Name choice: a signing row with a key shows userName; if that is blank it
                    // shows userEmail; if both are blank it shows the no identity string. For
                    // example, isSigning true with a blank userName and a filled userEmail shows
                    // the email. When isSigning is false or key is null, the none option string is
                    // shown instead.
                    val isSigning = this.isSigning
                    val key = this.key
                    val userName: String
                    if (isSigning && key != null) {
                        if (!key.userName.isBlank()) {
                            // Each branch opens its own replace group with a distinct key, so the
                            // composer's stored slots stay aligned when a later recomposition
                            // takes a different branch; this group is empty because it only reads
                            // a field.
                            composer.startReplaceGroup(1868193932)
                            composer.endReplaceGroup()
                            userName = key.userName
                        } else {
                            composer.startReplaceGroup(2079489374)
                            var email = key.userEmail
                            if (email.isBlank()) {
                                email = ComposeCalls.stringResource(R.string.encrypt_sign_as_no_identity, composer)
                            }
                            composer.endReplaceGroup()
                            userName = email
                        }
                    } else {
                        // This branch also passes its own group key along with the resource, so it
                        // stays distinct from the two branches above.
                        userName = ComposeCalls.groupedStringResource(
                            composer, 1868190677,
                            R.string.encrypt_sign_none_option, composer, false
                        )
                    }
                    val nameStyle = ComposeCalls.typography(composer).bodyMedium
                    // The chosen name is drawn semibold in bodyMedium with the default colour.
                    ComposeCalls.Text(
                        userName, null, 0L, 0L, FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, null,
                        nameStyle, composer, 196608, 0, 65502
                    )
                    // The group is opened whether or not the fingerprint is drawn, so the slots
                    // after it keep the same place in both cases; only signing rows with a key add
                    // the monospace short fingerprint.
                    composer.startReplaceGroup(1868205192)
                    if (isSigning && key != null) {
                        val shortFingerprint = key.shortFingerprint
                        val fingerprintStyle = ComposeCalls.typography(composer).bodySmall.copy(
                            fontFamily = FontFamily.Monospace
                        )
                        ComposeCalls.Text(
                            shortFingerprint, null, ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false,
                            0, 0, null, fingerprintStyle, composer, 0, 0, 65530
                        )
                    }
                    composer.endReplaceGroup()
                    // This closes the column, so the arrow below becomes the row's last child
                    // rather than a fourth line of text.
                    composer.endNode()
                    val arrowStyle = ComposeCalls.typography(composer).titleMedium
                    ComposeCalls.Text(
                        "\u203a", null, ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        arrowStyle, composer, 6, 0, 65530
                    )
                    // This closes the row; at this point the two startReusableNode calls above
                    // have each been matched by an endNode.
                    composer.endNode()
                }
            }
            1 -> {
                val composer = p1 as Composer
                // Same skip rule as mode 0: low two bits equal 2 plus a skipping composer leave
                // the row unchanged.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val padding = 12f
                    val modifier = Modifier
                    val paddedModifier = padding(modifier, padding)
                    val centerVertically = Alignment.CenterVertically
                    // spacedBy(12) puts a 12 gap between box and column, so this mode needs no
                    // spacer; the row uses the same 12 for its padding.
                    val rowMeasurePolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(Dp(padding)), centerVertically, composer, 54)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val rowModifier = ComposeCalls.materializeModifier(composer, paddedModifier)
                    val nodeFactory = ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeCalls.setMeasurePolicy()
                    ComposeCalls.set(composer, rowMeasurePolicy, setMeasurePolicy)
                    val setLocalMap = ComposeCalls.setResolvedCompositionLocals()
                    ComposeCalls.set(composer, rowLocalMap, setLocalMap)
                    val setKeyHash = ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        ComposeCalls.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeCalls.setModifier()
                    ComposeCalls.set(composer, rowModifier, setModifier)
                    // The box is 32 square and clipped to 8 rounded corners; the background is
                    // painted as a plain rectangle after the clip, so the clip is what rounds it.
                    // Its colour is primary at 0.12 alpha.
                    val iconBoxModifier = size(modifier, 32f).clip(RoundedCornerShape(Dp(8f)))
                    val localColorScheme = LocalColorScheme
                    val iconBackground = background(
                        iconBoxModifier,
                        withAlpha(0.12f, (composer.consume(localColorScheme) as ColorScheme).primary), RectangleShape
                    )
                    // The box centres its single child, the 20 sized icon, inside the 32 square.
                    val boxMeasurePolicy = ComposeCalls.boxMeasurePolicy(Alignment.Center, false)
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocalMap = composer.currentCompositionLocalMap
                    val boxModifier = ComposeCalls.materializeModifier(composer, iconBackground)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, boxMeasurePolicy, setMeasurePolicy)
                    ComposeCalls.set(composer, boxLocalMap, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        ComposeCalls.updateKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    ComposeCalls.set(composer, boxModifier, setModifier)
                    // A signing key gets the edit icon and any other key the lock icon, both
                    // tinted with the full primary colour over the faint background.
                    val icon = if (this.isSigning) Icons.Filled.Edit else Icons.Filled.Lock
                    val iconTint = (composer.consume(localColorScheme) as ColorScheme).primary.value.toLong()
                    ComposeCalls.Icon(icon, null, size(modifier, 20f), iconTint, composer, 432, 0)
                    // The box closes before the column opens, so the column is the box's sibling
                    // inside the row, not its child.
                    composer.endNode()
                    val weight = 1.0f
                    if (!(1.0f > 0.0)) {
                        val message = "invalid weight " + 1.0f + "; must be greater than zero"
                        throw IllegalArgumentException(message.toString())
                    }
                    val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                    val columnMeasurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocalMap = composer.currentCompositionLocalMap
                    val columnModifier = ComposeCalls.materializeModifier(composer, weightElement)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, columnMeasurePolicy, setMeasurePolicy)
                    ComposeCalls.set(composer, columnLocalMap, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        ComposeCalls.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    ComposeCalls.set(composer, columnModifier, setModifier)
                    // Mode 1 requires a non-null key; a null key throws NullPointerException here,
                    // after the row and box nodes have already been emitted.
                    val key = this.key!!
                    val userID = key.userID
                    // keys without a user id are shown by the start of their fingerprint
                    val title = if (userID.isBlank()) key.fingerprint.take(16) else userID
                    val localTypography = LocalTypography
                    val titleStyle = (composer.consume(localTypography) as Typography).bodyLarge
                    // The title is drawn medium weight in bodyLarge; the extra arguments limit its
                    // layout.
                    ComposeCalls.Text(
                        title, null, 0L, 0L, FontWeight.Medium, null, 0L, null, 0L, 2, false, 1, 0, null, titleStyle, composer,
                        196608, 3120, 55262
                    )
                    // The long key id is split into groups of four joined by spaces, for example
                    // "ABCD1234EF567890" becomes "ABCD 1234 EF56 7890"; a length not divisible by
                    // four leaves a shorter last group.
                    val keyId = key.longKeyId.chunked(4).joinToString(" ")
                    val keyIdStyle = (composer.consume(localTypography) as Typography).labelSmall
                    ComposeCalls.Text(
                        keyId, null, (composer.consume(localColorScheme) as ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, FontFamily.Monospace, 0L, null, 0L, 0,
                        false, 0, 0, null, keyIdStyle, composer, 0, 0, 65466
                    )
                    // Closes the column and then the row, matching the order in which they were
                    // opened.
                    composer.endNode()
                    composer.endNode()
                }
            }
            else -> {
                val composer = p1 as Composer
                // Same skip rule as the other modes.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val padding = 12f
                    val modifier = Modifier
                    val paddedModifier = padding(modifier, padding)
                    val centerVertically = Alignment.CenterVertically
                    val rowMeasurePolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(Dp(padding)), centerVertically, composer, 54)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val rowModifier = ComposeCalls.materializeModifier(composer, paddedModifier)
                    val nodeFactory = ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeCalls.setMeasurePolicy()
                    ComposeCalls.set(composer, rowMeasurePolicy, setMeasurePolicy)
                    val setLocalMap = ComposeCalls.setResolvedCompositionLocals()
                    ComposeCalls.set(composer, rowLocalMap, setLocalMap)
                    val setKeyHash = ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        ComposeCalls.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeCalls.setModifier()
                    ComposeCalls.set(composer, rowModifier, setModifier)
                    // Builds the same rounded, faintly tinted 32 box as mode 1, but it always
                    // holds the key icon whatever isSigning is.
                    val iconBoxModifier = size(modifier, 32f).clip(RoundedCornerShape(Dp(8f)))
                    val localColorScheme = LocalColorScheme
                    val iconBackground = background(
                        iconBoxModifier,
                        withAlpha(0.12f, (composer.consume(localColorScheme) as ColorScheme).primary), RectangleShape
                    )
                    val boxMeasurePolicy = ComposeCalls.boxMeasurePolicy(Alignment.Center, false)
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocalMap = composer.currentCompositionLocalMap
                    val boxModifier = ComposeCalls.materializeModifier(composer, iconBackground)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, boxMeasurePolicy, setMeasurePolicy)
                    ComposeCalls.set(composer, boxLocalMap, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        ComposeCalls.updateKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    ComposeCalls.set(composer, boxModifier, setModifier)
                    val icon = Icons.Filled.Key
                    val iconTint = (composer.consume(localColorScheme) as ColorScheme).primary.value.toLong()
                    ComposeCalls.Icon(icon, null, size(modifier, 20f), iconTint, composer, 432, 0)
                    composer.endNode()
                    val weight = 1.0f
                    if (!(1.0f > 0.0)) {
                        val message = "invalid weight " + 1.0f + "; must be greater than zero"
                        throw IllegalArgumentException(message.toString())
                    }
                    val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                    val columnMeasurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocalMap = composer.currentCompositionLocalMap
                    val columnModifier = ComposeCalls.materializeModifier(composer, weightElement)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, columnMeasurePolicy, setMeasurePolicy)
                    ComposeCalls.set(composer, columnLocalMap, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        ComposeCalls.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    ComposeCalls.set(composer, columnModifier, setModifier)
                    // The same small label as mode 0 heads the column, here read through the
                    // typography and colour scheme locals.
                    val label = ComposeCalls.stringResource(R.string.encrypt_sign_as_label, composer)
                    val localTypography = LocalTypography
                    val labelStyle = (composer.consume(localTypography) as Typography).labelSmall
                    ComposeCalls.Text(
                        label, null, (composer.consume(localColorScheme) as ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, labelStyle, composer, 0, 0, 65530
                    )
                    // With a key, its pickerLabel is shown whatever isSigning is. Without a key,
                    // isSigning chooses the text: true shows the encrypt screen's none option,
                    // false shows the sign file screen's none text.
                    val key = this.key
                    val pickerLabel: String
                    if (key != null) {
                        // An empty replace group marks the key branch so that switching between a
                        // key and no key keeps the composer's slots aligned with the grouped
                        // resources in the other branches.
                        composer.startReplaceGroup(-1500020674)
                        composer.endReplaceGroup()
                        pickerLabel = key.pickerLabel
                    } else {
                        pickerLabel = if (this.isSigning)
                            ComposeCalls.groupedStringResource(
                                composer, -1500019068,
                                R.string.encrypt_sign_none_option, composer, false
                            )
                        else
                            ComposeCalls.groupedStringResource(
                                composer, -1500016444,
                                R.string.sign_file_sign_with_none, composer, false
                            )
                    }
                    val pickerStyle = (composer.consume(localTypography) as Typography).bodyLarge
                    ComposeCalls.Text(
                        pickerLabel, null, 0L, 0L, FontWeight.Medium, null, 0L, null, 0L, 2, false, 1, 0, null, pickerStyle,
                        composer, 196608, 3120, 55262
                    )
                    composer.endNode()
                    composer.endNode()
                }
            }
        }
        return Unit
    }
}
