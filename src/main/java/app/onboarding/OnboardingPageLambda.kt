/*
 * Builds composable content for the onboarding pages, with suppression and opt-in so the Compose
 * runtime's internal node API can be called directly. Six lambdas each take the Composer and a
 * changed mask and draw one label or placeholder string with default styling. The migration lambda
 * instead emits a Row node that holds an icon, a spacer and a nested Column with a title and body.
 * It creates or reuses each node and sets its measure policy, locals, key hash and modifier by
 * hand, and every node it starts must be ended in reverse order before it returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.onboarding

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import app.compose.bridge.ComposeCalls
import app.compose.bridge.Icon
import app.compose.bridge.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import com.zaldavia.android.R
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.TextStyle
import androidx.compose.material3.Typography
import androidx.compose.material3.LocalTypography

// Composable content lambdas used on the onboarding pages.
object OnboardingPageLambda {
    @JvmField
    val keyringNameLabel = { c: Composer, changed: Int ->
        if ((changed and 3) == 2 && c.skipping) {
            // These lambdas test only the low two bits. For example, changed = 2 gives 2 and 3 =
            // 2, so the body is skipped when the composer allows it, while changed = 0 or 3 draws
            // the text.
            c.skipToGroupEnd()
        } else {
            Text(ComposeCalls.stringResource(R.string.keyring_generate_name_label, c), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, c, 0, 0, 131070)
        }
    }

    @JvmField
    val onboardingNamePlaceholder = { c: Composer, changed: Int ->
        if ((changed and 3) == 2 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            Text(ComposeCalls.stringResource(R.string.onboarding_generate_name_placeholder, c), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070)
        }
    }

    @JvmField
    val keyringEmailLabel = { c: Composer, changed: Int ->
        if ((changed and 3) == 2 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            Text(ComposeCalls.stringResource(R.string.keyring_generate_email_label, c), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, c, 0, 0, 131070)
        }
    }

    @JvmField
    val onboardingEmailPlaceholder = { c: Composer, changed: Int ->
        if ((changed and 3) == 2 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            Text(ComposeCalls.stringResource(R.string.onboarding_generate_email_placeholder, c), null, 0L, 0L, null, null,
                0L, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070)
        }
    }

    @JvmField
    val passphraseLabel = { c: Composer, changed: Int ->
        if ((changed and 3) == 2 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            Text(ComposeCalls.stringResource(R.string.encrypt_passphrase_label, c), null, 0L, 0L, null, null, 0L, null, 0L,
                0, false, 0, 0, null, null, c, 0, 0, 131070)
        }
    }

    @JvmField
    val passphraseConfirmLabel = { c: Composer, changed: Int ->
        if ((changed and 3) == 2 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            Text(ComposeCalls.stringResource(R.string.keyring_generate_passphrase_confirm_label, c), null, 0L, 0L, null,
                null, 0L, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070)
        }
    }

    /**
     * Draws the migration notice by emitting its layout nodes directly through the composer.
     */
    @JvmField
    val okcMigrationPage = { c: Composer, changed: Int ->
        if ((changed and 3) == 2 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            // Row: migration icon followed by a column with title and body text
            val padding = 14f
            val modifier = Modifier
            // The 14 dp padding goes on the row only; the inner column later materializes the bare
            // Modifier.
            val rowModifier = modifier.padding(Dp(padding))
            val verticalAlignment = Alignment.Top
            val rowPolicy: MeasurePolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, verticalAlignment, c, 48)
            // The key hash, composition locals and materialized modifier are read before the node
            // is started and are applied to it after it is created or reused.
            val rowKeyHash = c.compoundKeyHash
            val rowLocals = c.currentCompositionLocalMap
            val rowModifierMaterialized = ComposeCalls.materializeModifier(c, rowModifier)
            val nodeFactory = ComposeUiNode.Constructor
            c.startReusableNode()
            // On first composition a new node is created from the ComposeUiNode constructor. On
            // recomposition the existing node at this slot is reused, which keeps node identity
            // stable.
            if (c.inserting) {
                c.createNode(nodeFactory)
            } else {
                c.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            // Updater.set writes a property only when inserting or when the value differs from the
            // remembered one, so unchanged policies and locals cause no node update.
            Updater<ComposeUiNode>(c).set(rowPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(c).set(rowLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written by hand with the same remember-and-compare check, and
            // SetCompositeKeyHash is applied only when the hash is new or has changed.
            if (c.inserting || c.rememberedValue() != rowKeyHash) {
                c.updateRememberedValue(rowKeyHash); c.apply(rowKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(c).set(rowModifierMaterialized, setModifier)
            val icon = Icons.Filled.SwapHoriz
            // A fixed color literal is converted to its packed Long value, which is the form the
            // Icon bridge takes for its tint.
            val tint = Color(4287323382L).value.toLong()
            Icon(icon, null, modifier.size(Dp(22f)), tint, c, 3504, 0)
            // A 12 dp gap separates the 22 dp icon from the text column.
            ComposeCalls.Spacer(c, modifier.width(Dp(12f)))
            val columnPolicy: MeasurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, c, 0)
            val columnKeyHash = c.compoundKeyHash
            val columnLocals = c.currentCompositionLocalMap
            val columnModifierMaterialized = ComposeCalls.materializeModifier(c, modifier)
            // The row node has not been ended yet, so this column node is created or reused as the
            // row's child, placed after the icon and spacer.
            c.startReusableNode()
            if (c.inserting) {
                c.createNode(nodeFactory)
            } else {
                c.useNode()
            }
            Updater<ComposeUiNode>(c).set(columnPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(c).set(columnLocals, setLocals)
            // The same key hash check as for the row, applied to the column node.
            if (c.inserting || c.rememberedValue() != columnKeyHash) {
                c.updateRememberedValue(columnKeyHash); c.apply(columnKeyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(c).set(columnModifierMaterialized, setModifier)
            val title = ComposeCalls.stringResource(R.string.okc_migration_title, c)
            val typographyLocal: ProvidableCompositionLocal<Typography> = LocalTypography
            val titleStyle: TextStyle = ComposeCalls.typography(c).titleSmall
            Text(title, null, 0L, 0L, FontWeight.SemiBold, null, 0L, 5, 0L, 0, false, 0, 0, null, titleStyle, c,
                196608, 0, 64990)
            // A 4 dp gap separates the semibold titleSmall title from the body.
            ComposeCalls.Spacer(c, modifier.height(Dp(4f)))
            val body = ComposeCalls.stringResource(R.string.okc_migration_onboarding_body, c)
            val bodyStyle: TextStyle = ComposeCalls.typography(c).bodySmall
            // The body is drawn in bodySmall with the onSurfaceVariant color from the current
            // scheme, passed as a Long.
            Text(body, null, ComposeCalls.colorScheme(c).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, 5, 0L, 0, false, 0, 0,
                null, bodyStyle, c, 0, 0, 65018)
            // The first endNode closes the column and the second closes the row; dropping or
            // swapping either one leaves the composer's node stack unbalanced.
            c.endNode()
            c.endNode()
        }
    }
}
