/*
 * Builds the body of a key deletion sheet as one vertical column: a warning title row, a surface
 * holding the key's name and fingerprint, the last backup date or a never-backed-up notice, and
 * the passphrase fields. After those come an acknowledgement checkbox row, an optional revoke note
 * and button, and a row with delete and confirm buttons. Typed text and the checkbox value are
 * written into the MutableState fields from the constructor through remembered setter objects,
 * while the button callbacks come from the caller. Layout nodes are opened and closed in strict
 * nesting order, and every startReusableNode is matched by a composer.end(true).
 */
package app.keydetail

import androidx.compose.foundation.layout.FillElement
import androidx.compose.material3.MinimumInteractiveModifier
import com.zaldavia.android.R
import common.StateAction
import common.StateSetter
import helpers.ComposeHelpers
import app.pairing2.KeyDetailScreens
import input.PasswordMask
import java.text.DateFormat
import java.util.Date
import keys.KeyHashes
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.ColumnScope
import layout.Columns
import layout.LayoutModifiers
import layout.RowWeights
import layout.Rows
import material3.ButtonStyle
import material3.Checkboxes
import material3.IconKit
import material3.InteractiveSizes
import material3.MaterialKit
import material3.ShapeLocals
import material3.ShapeSet
import material3.Surfaces
import material3.Text
import material3.TextFields
import node.NodeSetters
import app.compose.runtime.Composer
import runtime.ComposerConstants
import app.compose.runtime.MutableState
import runtime.RuntimeHelpers
import app.compose.runtime.StateHolder
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer
import util.ResultUtils
import widgets.KeyInfoContent

/**
 * The three MutableState fields are owned by the caller. They are read here and written by the
 * remembered setters, so the typed passphrases and the checkbox value live outside this object.
 */
class DeleteKeyBottomSheet(
    @JvmField val lastBackupTime: Long?,
    @JvmField val passphraseMismatch: Boolean,
    @JvmField val onPassphraseChanged: (String) -> Unit,
    @JvmField val onRevoke: (() -> Unit)?,
    @JvmField val keyName: String,
    @JvmField val keyFingerprint: String,
    @JvmField val passphraseState: MutableState<String>,
    @JvmField val confirmPassphraseState: MutableState<String>,
    @JvmField val acknowledgedState: MutableState<Boolean>,
    @JvmField val onDelete: () -> Unit,
    @JvmField val onConfirm: () -> Unit,
) : (ColumnScope, Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke(
        sheetScope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // When the changed mask matches the skip pattern and the composer allows skipping, the
        // whole sheet is skipped. The early return comes before any node is opened, so no end
        // calls are owed.
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
        val rowModifier = LayoutModifiers.imePadding(ResultUtils.scrollable(fillWidth, ResultUtils.rememberScroll(composer)))
        val horizontalPadding = 24f
        // horizontalPadding is passed both here and to the warning icon's modifier in the title
        // row, so editing it changes both places.
        val insetModifier = androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.layout.a_2.m(rowModifier, horizontalPadding, 0.0f, 2), 0.0f, 0.0f, 0.0f, 32f, 7)

        // Outer column node
        val columnPolicy = Columns.measurePolicy(Arrangements.spacedBy(16f), Alignments.start, composer, 6)
        val columnKeyHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnModifier = ModifierMaterializer.materialize(composer, insetModifier)
        val nodeFactory = NodeSetters.nodeFactory
        // Opens the outer column node. A new node is created while the composer is inserting, and
        // the existing node is reused afterwards. The measure policy, locals and modifier are then
        // applied. The key hash is written only when inserting or when the remembered hash
        // differs, so unchanged recompositions skip that update. Every row below repeats this
        // pattern.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = NodeSetters.setMeasurePolicy
        RuntimeHelpers.applyNodeSetter(composer, columnPolicy, setMeasurePolicy)
        val setLocalMap = NodeSetters.setLocalMap
        RuntimeHelpers.applyNodeSetter(composer, columnLocals, setLocalMap)
        val setKeyHash = NodeSetters.setKeyHash
        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            KeyHashes.update(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        val setModifier = NodeSetters.setModifier
        RuntimeHelpers.applyNodeSetter(composer, columnModifier, setModifier)

        // Title row: warning icon and title
        val centerVertically = Alignments.centerVertically
        val startArrangement = Arrangements.start
        val titleRowPolicy = Rows.measurePolicy(startArrangement, centerVertically, composer, 48)
        val titleRowKeyHash = composer.compoundKeyHash
        val titleRowLocals = composer.currentCompositionLocalMap
        val emptyModifier = EmptyModifier.instance
        val titleRowModifier = ModifierMaterializer.materialize(composer, emptyModifier)
        // The title row is a child of the column. It is closed with end(true) right after the
        // title text, so the following items become column children again.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.applyNodeSetter(composer, titleRowPolicy, setMeasurePolicy)
        RuntimeHelpers.applyNodeSetter(composer, titleRowLocals, setLocalMap)
        if (composer.inserting || composer.rememberedValue() != titleRowKeyHash) {
            KeyHashes.update(titleRowKeyHash, composer, titleRowKeyHash, setKeyHash)
        }
        RuntimeHelpers.applyNodeSetter(composer, titleRowModifier, setModifier)
        val warningIcon = KeyDetailScreens.warningIcon()
        val iconTint = MaterialKit.colors(composer).error
        // The icon is tinted with the theme's error colour and has a null content description.
        IconKit.icon(warningIcon, null, androidx.compose.foundation.layout.c_2.m(emptyModifier, horizontalPadding), iconTint, composer, 432, 0)
        val smallSpacing = 8f
        Text.render(
            ComposeHelpers.spacerThenString(emptyModifier, smallSpacing, composer, R.string.key_delete_sheet_title, composer),
            null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
            MaterialKit.typography(composer).titleLarge, composer, 0, 0, 65534,
        )
        composer.end(true)

        val surfaceColor = MaterialKit.colors(composer).surfaceVariant
        // KeyInfoContent receives keyName and keyFingerprint and is passed through
        // ComposableLambdas.remember under a fixed key as the surface's content. The shape is the
        // large entry of the ShapeSet read from ShapeLocals.
        Surfaces.surface(
            fillWidth, (composer.consume(ShapeLocals.localShapes) as ShapeSet).large, surfaceColor, 0L, 0.0f, 0.0f,
            ComposableLambdas.remember(-2098546303, KeyInfoContent(keyName, 6, keyFingerprint), composer),
            composer, 12582918, 120,
        )

        val backupTime = lastBackupTime
        // Each branch has its own replace group with a distinct key, so switching between a known
        // and a null backup time swaps the whole text slot. A non-null value is treated as epoch
        // milliseconds by Date and formatted with the default-locale date instance, which gives a
        // date without a time. A null value shows the never-backed-up string in the error colour
        // instead of onSurfaceVariant.
        if (backupTime != null) {
            composer.startReplaceGroup(-1083608764)
            val backupDateText = ResultUtils.formattedString(
                R.string.key_delete_backed_up_on,
                arrayOf<Any>(DateFormat.getDateInstance().format(Date(backupTime))),
                composer,
            )
            val backupStyle = MaterialKit.typography(composer).bodyMedium
            Text.render(
                backupDateText, null, MaterialKit.colors(composer).onSurfaceVariant, 0L, null, null, 0L, null, 0L, 0,
                false, 0, 0, null, backupStyle, composer, 0, 0, 65530,
            )
            composer.end(false)
        } else {
            composer.startReplaceGroup(-1083230533)
            val backupDateText = ResultUtils.string(R.string.key_delete_never_backed_up, composer)
            val backupStyle = MaterialKit.typography(composer).bodyMedium
            Text.render(
                backupDateText, null, MaterialKit.colors(composer).error, 0L, null, null, 0L, null, 0L, 0,
                false, 0, 0, null, backupStyle, composer, 0, 0, 65530,
            )
            composer.end(false)
        }

        val bodyText = ResultUtils.formattedString(R.string.key_delete_sheet_body, arrayOf<Any>(14), composer)
        val bodyStyle = MaterialKit.typography(composer).bodyMedium
        Text.render(
            bodyText, null, MaterialKit.colors(composer).onSurfaceVariant, 0L, null, null, 0L, null, 0L, 0, false, 0,
            0, null, bodyStyle, composer, 0, 0, 65530,
        )

        // The passphrase field shows passphraseState and writes back through a StateSetter. The
        // check against the empty sentinel means the setter is built only once for this slot and
        // reused on later recompositions.
        val passphraseValue = passphraseState.value
        val passphraseMask = PasswordMask()
        composer.startReplaceGroup(-589104004)
        var passphraseSetter = composer.rememberedValue()
        val empty = ComposerConstants.empty
        if (passphraseSetter === empty) {
            passphraseSetter = StateSetter(passphraseState, 16)
            composer.updateRememberedValue(passphraseSetter)
        }
        val onPassphraseInput = passphraseSetter as (String) -> Unit
        composer.end(false)
        TextFields.outlinedTextField(
            passphraseValue, onPassphraseInput, fillWidth, false, null, DeleteKeySheetContents.passphraseLabel,
            null, null, null, null, false, passphraseMask, null, null, true, 0, 0, null, null, composer,
            1573296, 12582912, 8241080,
        )

        composer.startReplaceGroup(-589092517)
        // The confirm field and the mismatch text exist only when the passphrase is non-empty;
        // with an empty passphrase this group stays empty. mismatch is still read before the check
        // because the proceed button below needs it.
        val passphraseLength = passphraseState.value.length
        val mismatch = passphraseMismatch
        if (passphraseLength > 0) {
            val confirmValue = confirmPassphraseState.value
            val confirmMask = PasswordMask()
            composer.startReplaceGroup(-589088221)
            var confirmSetter = composer.rememberedValue()
            if (confirmSetter === empty) {
                confirmSetter = StateSetter(confirmPassphraseState, 17)
                composer.updateRememberedValue(confirmSetter)
            }
            val onConfirmInput = confirmSetter as (String) -> Unit
            composer.end(false)
            // mismatch is also passed to this field, and the error-coloured message below is
            // rendered only when it is true.
            TextFields.outlinedTextField(
                confirmValue, onConfirmInput, fillWidth, false, null, DeleteKeySheetContents.confirmPassphraseLabel,
                null, null, null, null, mismatch, confirmMask, null, null, true, 0, 0, null, null, composer,
                1573296, 12582912, 8232888,
            )
            if (mismatch) {
                val mismatchText = ResultUtils.string(R.string.export_passphrase_mismatch, composer)
                val mismatchStyle = MaterialKit.typography(composer).bodySmall
                Text.render(
                    mismatchText, null, MaterialKit.colors(composer).error, 0L, null, null, 0L, null, 0L, 0, false,
                    0, 0, null, mismatchStyle, composer, 0, 0, 65530,
                )
            }
        }
        composer.end(false)

        // canProceed is only the negation of passphraseMismatch. The button therefore follows the
        // caller's flag, not a comparison of the two fields made here.
        val canProceed = !mismatch
        composer.startReplaceGroup(-589063110)
        val passphraseCallback = onPassphraseChanged
        // The proceed action is rebuilt when composer.changed reports a different
        // onPassphraseChanged, or on first composition. It binds that callback to passphraseState.
        val callbackChanged = composer.changed(passphraseCallback)
        var proceedAction = composer.rememberedValue()
        if (callbackChanged || proceedAction === empty) {
            proceedAction = StateAction(passphraseCallback, passphraseState, 1)
            composer.updateRememberedValue(proceedAction)
        }
        val onProceed = proceedAction as () -> Unit
        composer.end(false)
        MaterialKit.outlinedButton(
            onProceed, fillWidth, canProceed, null, null, null, null, DeleteKeySheetContents.passphraseActionContent,
            composer, 805306416, 504,
        )

        // Acknowledgement row, toggled as a whole
        val ackState = acknowledgedState
        // acknowledged feeds the row's toggle modifier below. The checkbox reads ackState.value
        // again when it is drawn.
        val acknowledged = ackState.value
        val checkboxRole = org.bouncycastle.jcajce.provider.digest.a_2.q(1, -589040200, composer)
        var ackSetter = composer.rememberedValue()
        if (ackSetter === empty) {
            ackSetter = StateSetter(ackState, 18)
            composer.updateRememberedValue(ackSetter)
        }
        val onAckChange = ackSetter as (Boolean) -> Unit
        composer.end(false)
        val toggleModifier = androidx.compose.foundation.selection.b_2.d(fillWidth, acknowledged, true, checkboxRole, onAckChange)
        val ackRowPolicy = Rows.measurePolicy(startArrangement, centerVertically, composer, 48)
        val ackRowKeyHash = composer.compoundKeyHash
        val ackRowLocals = composer.currentCompositionLocalMap
        val ackRowModifier = ModifierMaterializer.materialize(composer, toggleModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.applyNodeSetter(composer, ackRowPolicy, setMeasurePolicy)
        RuntimeHelpers.applyNodeSetter(composer, ackRowLocals, setLocalMap)
        if (composer.inserting || composer.rememberedValue() != ackRowKeyHash) {
            KeyHashes.update(ackRowKeyHash, composer, ackRowKeyHash, setKeyHash)
        }
        RuntimeHelpers.applyNodeSetter(composer, ackRowModifier, setModifier)
        val checked = ackState.value
        val interactiveSizeLocal = InteractiveSizes.localMinimumEnforcement
        // The checkbox only displays ackState.value and gets null as its second argument. The
        // state is changed through onAckChange, which is handed to the row's modifier above.
        Checkboxes.checkbox(checked, null, MinimumInteractiveModifier.a, false, null, composer, 432, 56)
        val ackLabel = ResultUtils.string(R.string.key_delete_ack_label, composer)
        val ackStyle = MaterialKit.typography(composer).bodyMedium
        val ackHolder: StateHolder<Boolean> = ackState
        Text.render(
            ackLabel, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ackStyle, composer, 0, 0, 65534,
        )
        composer.end(true)

        composer.startReplaceGroup(-589022941)
        // The revoke note and button appear only when onRevoke is non-null. They sit inside a
        // replace group, so their presence can change without disturbing the slots of the button
        // row that follows.
        val revoke = onRevoke
        if (revoke != null) {
            val revokeNote = ResultUtils.string(R.string.key_delete_revoke_instead_note, composer)
            val revokeStyle = MaterialKit.typography(composer).bodySmall
            Text.render(
                revokeNote, null, MaterialKit.colors(composer).onSurfaceVariant, 0L, null, null, 0L, null, 0L, 0,
                false, 0, 0, null, revokeStyle, composer, 0, 0, 65530,
            )
            MaterialKit.outlinedButton(
                revoke, fillWidth, false, null, null, null, null, DeleteKeySheetContents.revokeButtonContent,
                composer, 805306416, 508,
            )
        }
        composer.end(false)

        // Bottom button row
        val buttonRowPolicy = Rows.measurePolicy(Arrangements.spacedBy(smallSpacing), Alignments.top, composer, 6)
        val buttonRowKeyHash = composer.compoundKeyHash
        val buttonRowLocals = composer.currentCompositionLocalMap
        val buttonRowModifier = ModifierMaterializer.materialize(composer, fillWidth)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.applyNodeSetter(composer, buttonRowPolicy, setMeasurePolicy)
        RuntimeHelpers.applyNodeSetter(composer, buttonRowLocals, setLocalMap)
        if (composer.inserting || composer.rememberedValue() != buttonRowKeyHash) {
            KeyHashes.update(buttonRowKeyHash, composer, buttonRowKeyHash, setKeyHash)
        }
        RuntimeHelpers.applyNodeSetter(composer, buttonRowModifier, setModifier)
        val rowWeights = RowWeights.instance
        val weightModifier = rowWeights.weight(emptyModifier, 1.0f, true)
        val deleteContent = DeleteKeySheetContents.deleteButtonContent
        MaterialKit.outlinedButton(
            onDelete, weightModifier, false, null, null, null, null, deleteContent, composer, 805306368, 508,
        )
        // confirmEnabled comes from the acknowledgement state, so the confirm button follows the
        // checkbox. Its colours start from the theme's error colour, and onConfirm is passed
        // directly without a remembered wrapper.
        val confirmEnabled = ackHolder.value
        val confirmModifier = rowWeights.weight(emptyModifier, 1.0f, true)
        val contentPadding = ButtonStyle.contentPadding
        val confirmColors = ButtonStyle.colors(MaterialKit.colors(composer).error, 0L, composer, 14)
        val confirmContent = DeleteKeySheetContents.confirmButtonContent
        MaterialKit.button(
            onConfirm, confirmModifier, confirmEnabled, null, confirmColors, null, null, null, confirmContent,
            composer, 805306368, 488,
        )
        // The first end(true) closes the button row node, and the second closes the outer column
        // opened at the start.
        composer.end(true)
        composer.end(true)
    }
}
