/*
 * Draws the public-key export sheet content as a composable over ColumnScope, emitting its layout
 * nodes directly through the Composer. A scrolling, inset-padded Column holds a title Row (icon,
 * spacer, title), an explainer text, a rounded Surface showing ExportKeyInfoContent built from
 * displayMode and the three text fields, and four full-width outlined buttons. Each button is
 * wired to one of the keyId, fingerprint, shareText and mode callbacks. Each node is opened with
 * startReusableNode, configured through Updater, and closed with endNode, so those start and end
 * calls must stay paired and in this order.
 */
package app.keydetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import app.pairing2.SheetIcons

/**
 * The four lambda parameters are click handlers passed unchanged to the buttons; the three strings
 * and displayMode only feed the Surface content.
 */
class PublicKeyExportSheet(
    val keyId: () -> Unit,
    val fingerprint: () -> Unit,
    val shareText: () -> Unit,
    val mode: () -> Unit,
    val text: String,
    val secondaryText: String,
    val tertiaryText: String,
    val displayMode: Int,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(sheetScope: ColumnScope, composer: Composer, changed: Int) {
        // The body is emitted unless composer.skipping is set and the changed bits match the
        // tested pattern; in that case skipToGroupEnd keeps the previous output.
        if ((changed and 17) != 16 || !composer.skipping) {
            // This bare fillMaxWidth modifier is reused for the Surface and every button, while
            // the scroll and inset chain below is applied only to the Column.
            val fillMaxWidth = Modifier.fillMaxWidth()
            // navigationBarsPadding and imePadding keep the content clear of the navigation bar
            // and keyboard, and verticalScroll lets it scroll when those insets leave too little
            // room.
            val scrollModifier = fillMaxWidth.verticalScroll(rememberScrollState(composer))
                .navigationBarsPadding()
                .imePadding()
            val outerSpacing = 24.dp
            val innerSpacing = 8.dp
            // Gives 24dp on the left and right and 8dp at the top and bottom around the column
            // content.
            val contentPadding = scrollModifier.padding(horizontal = outerSpacing, vertical = innerSpacing)

            // Column node, emitted by hand
            val columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(12.dp), Alignment.Start, composer, 6)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = composer.materializeModifier(contentPadding)
            val constructor = ComposeUiNode.Constructor
            // createNode runs only when composing for the first time; otherwise useNode reuses the
            // existing node, and either call must follow startReusableNode.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The composite key hash is applied only on insert or when it differs from the
            // remembered one, so an unchanged hash is not reapplied on every recomposition.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                composer.updateRememberedValue(columnKeyHash)
                composer.apply(columnKeyHash, setCompositeKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)

            // Title row node
            val centerVertically = Alignment.CenterVertically
            // Row children are centred vertically, so the 24dp icon and the title line up.
            val rowPolicy = rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val modifier = Modifier
            val rowModifier = composer.materializeModifier(modifier)
            // This row node is opened while the column is still open, so it becomes the column's
            // first child.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                composer.updateRememberedValue(rowKeyHash)
                composer.apply(rowKeyHash, setCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)

            val icon = SheetIcons.exportIcon()
            val localColorScheme = LocalColorScheme
            val primary = composer.consume(localColorScheme).primary
            // The icon is drawn at 24dp in the theme primary colour with no content description.
            Icon(icon, null, modifier.size(outerSpacing), primary, composer, 432, 0)
            Spacer(modifier.width(innerSpacing), composer)
            val title = stringResource(R.string.export_public_sheet_title, composer)
            val localTypography = LocalTypography
            val titleStyle = composer.consume(localTypography).titleMedium
            // The title uses titleMedium, with SemiBold passed explicitly as its weight.
            Text(
                title, null, 0L, 0L, null, FontWeight.SemiBold, 0L, null, 0L,
                0,
                false,
                0,
                0,
                null,
                titleStyle,
                composer,
                196608,
                0,
                65502
            )
            // Closes the row, so the explainer, Surface and buttons that follow become children of
            // the column.
            composer.endNode()

            val explainer = stringResource(R.string.export_public_sheet_explainer, composer)
            val bodyStyle = composer.consume(localTypography).bodySmall
            val onSurfaceVariant = composer.consume(localColorScheme).onSurfaceVariant
            // The explainer uses bodySmall and the onSurfaceVariant colour.
            Text(
                explainer, null, onSurfaceVariant, 0L, null, null, 0L, null, 0L, 0,
                false,
                0,
                0,
                null,
                bodyStyle,
                composer,
                0,
                0,
                65530
            )
            val surfaceVariant = composer.consume(localColorScheme).surfaceVariant
            // The Surface spans the full width with 8dp rounded corners on surfaceVariant; its
            // content is ExportKeyInfoContent, remembered in the composition under a fixed key.
            Surface(
                fillMaxWidth,
                RoundedCornerShape(innerSpacing),
                surfaceVariant,
                0L,
                0.0f,
                0.0f,
                rememberComposableLambda(
                    5073870,
                    ExportKeyInfoContent(displayMode, 1, text, secondaryText, tertiaryText),
                    composer
                ),
                composer,
                12582918,
                120
            )
            // The buttons appear in the order keyId, fingerprint, shareText, mode, and each takes
            // its callback unchanged with a label from ExportSheetButtonLabels.
            OutlinedButton(
                keyId, fillMaxWidth, false, null, null, null, null,
                ExportSheetButtonLabels.keyIdLabel, composer, 805306416, 508
            )
            OutlinedButton(
                fingerprint, fillMaxWidth, false, null, null, null, null,
                ExportSheetButtonLabels.fingerprintLabel, composer, 805306416, 508
            )
            OutlinedButton(
                shareText, fillMaxWidth, false, null, null, null, null,
                ExportSheetButtonLabels.shareTextLabel, composer, 805306416, 508
            )
            OutlinedButton(
                mode, fillMaxWidth, false, null, null, null, null,
                ExportSheetButtonLabels.modeLabel, composer, 805306416, 508
            )
            // This trailing 8dp spacer adds room below the last button, on top of the 12dp column
            // spacing.
            Spacer(modifier.height(innerSpacing), composer)
            // Closes the column, matching the first startReusableNode.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
