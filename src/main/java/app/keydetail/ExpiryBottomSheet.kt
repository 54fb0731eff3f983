@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.keydetail

import androidx.compose.foundation.selection.toggleable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.CompositionLocalMap
import app.compose.bridge.ComposeCalls
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import app.compose.bridge.verticalScroll
import app.compose.bridge.padding
import app.compose.bridge.width
import androidx.compose.ui.text.TextStyle
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.semantics.Role

import app.compose.bridge.fillMaxWidth
import app.common.KeyPickerButton
import app.keys.scan.LoadKeysAction
import app.decrypt2.FlagSetter
import app.decrypt2.StateSetterLambda
import app.keydetail.LabelContent
import app.widgets.LockedLabelContent
import com.zaldavia.android.R
import java.text.DateFormat
import java.util.Date
import androidx.compose.material3.Text

/**
 * Content of the key expiry sheet, run as a Compose lambda. A non-null subkeyId switches the sheet
 * to subkey mode, and the title, subtitle and submit action change with it.
 */
class ExpiryBottomSheet(
    val subkeyId: String?,
    val primaryUserId: String?,
    val showAlsoSubkeys: Boolean,
    val isLocked: Boolean,
    val isCardKey: Boolean,
    val footerText: String?,
    val keyInfoState: MutableState<EncryptedKeys?>,
    val dateSelectionState: MutableState<Long?>,
    val expiryDateState: MutableState<Long?>,
    val alsoSubkeysState: MutableState<Boolean>,
    val cardNumberInput: MutableState<String>,
    val cardNumberLockedInput: MutableState<String>,
    val onConfirm: () -> Unit,
    val onSubkeyExpiryChange: (String, Long?, String) -> Unit,
    val onCardChange: (String, Long?, String) -> Unit,
    val isEnabled: Boolean,
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // If bits 0x11 equal 16 and the composer reports it can skip, nothing is emitted on this
        // pass.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val fillMaxWidth: Modifier = fillMaxWidth()
            val columnModifier: Modifier = padding(
                padding(
                    verticalScroll(fillMaxWidth, ComposeCalls.rememberScrollState(composer)).imePadding().navigationBarsPadding(), 24f, 0.0f, 2
                ),
                0.0f, 0.0f, 0.0f, 32f, 7
            )
            val spacing: Arrangement.HorizontalOrVertical = Arrangement.spacedBy(Dp(16f))
            val start: Alignment.Horizontal = Alignment.Start
            val columnPolicy: MeasurePolicy = ComposeCalls.columnMeasurePolicy(spacing, start, composer, 6)
            val columnHash = composer.compoundKeyHash
            val columnLocals: CompositionLocalMap = composer.currentCompositionLocalMap
            val columnMaterialized: Modifier = composer.materialize(columnModifier)
            val nodeFactory = ComposeCalls.uiNodeConstructor()
            // Emit the sheet's column node
            composer.startReusableNode()
            // While inserting, a new node is created; otherwise the existing node is reused and
            // only changed properties are set below.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeCalls.setMeasurePolicy()
            ComposeCalls.set(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeCalls.setResolvedCompositionLocals()
            ComposeCalls.set(composer, columnLocals, setLocals)
            val setHash = ComposeCalls.setCompositeKeyHash()
            // The composite hash is written only on insert or when it differs from the stored one,
            // which avoids redundant updates.
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                ComposeCalls.updateKeyHash(columnHash, composer, columnHash, setHash)
            }
            val setModifier = ComposeCalls.setModifier()
            ComposeCalls.set(composer, columnMaterialized, setModifier)

            ComposeCalls.Text(
                ComposeCalls.stringResource(
                    if (subkeyId != null) R.string.key_detail_expiry_sheet_title_subkey
                    else R.string.key_detail_expiry_sheet_title,
                    composer
                ),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ComposeCalls.typography(composer).headlineSmall, composer, 0, 0, 65534
            )
            val subtitle: String
            if (subkeyId != null) {
                composer.startReplaceGroup(1945105559)
                // The subtitle is formatted with the subkey id in subkey mode and with
                // primaryUserId otherwise; primaryUserId may be null and is still passed as the
                // format argument.
                subtitle = ComposeCalls.stringResource(R.string.key_detail_expiry_sheet_subtitle_subkey, arrayOf<Any?>(subkeyId), composer)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1945108722)
                subtitle = ComposeCalls.stringResource(R.string.key_detail_expiry_sheet_subtitle, arrayOf<Any?>(primaryUserId), composer)
                composer.endReplaceGroup()
            }
            val subtitleStyle: TextStyle = ComposeCalls.typography(composer).bodyMedium
            ComposeCalls.Text(subtitle, null, ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530)

            // Key picker
            val selectedKey = keyInfoState.value
            val noKeySelected = keyInfoState.value == null
            composer.startReplaceGroup(1945120577)
            // The setter lambda is created on the first composition, stored in the slot table, and
            // reused on later passes instead of being allocated each time.
            var onKeySelected = composer.rememberedValue()
            val empty: Any = Composer.Empty
            if (onKeySelected == empty) {
                onKeySelected = StateSetterLambda(keyInfoState, 19)
                composer.updateRememberedValue(onKeySelected)
            }
            val onKeySelectedAction = onKeySelected as (EncryptedKeys?) -> Unit
            // This call also closes the previous remember group (false) before it reads the next
            // cached slot.
            var onPickerAction = run { composer.endReplaceGroup(); composer.startReplaceGroup(1945122321); composer.rememberedValue() }
            if (onPickerAction == empty) {
                onPickerAction = LoadKeysAction(keyInfoState, dateSelectionState, 8)
                composer.updateRememberedValue(onPickerAction)
            }
            val onPicker = onPickerAction as () -> Unit
            composer.endReplaceGroup()
            KeyPickerButton(selectedKey, noKeySelected, onKeySelectedAction, onPicker, composer, 3456)

            // Date button, only while no key is picked
            composer.startReplaceGroup(1945126836)
            // The date button is shown only while keyInfoState holds null.
            if (keyInfoState.value == null) {
                val expiryMillis = expiryDateState.value
                var dateLabel: String? = if (expiryMillis != null) {
                    // Style 2 is DateFormat.MEDIUM, in the default locale.
                    DateFormat.getDateInstance(2).format(Date(expiryMillis))
                } else {
                    null
                }
                composer.startReplaceGroup(1945128442)
                // When there is no expiry value, a prompt string stands in for the date.
                if (dateLabel == null) {
                    dateLabel = ComposeCalls.stringResource(R.string.key_detail_expiry_pick_date, composer)
                }
                var onPickDateAction = run { composer.endReplaceGroup(); composer.startReplaceGroup(1945135939); composer.rememberedValue() }
                if (onPickDateAction == empty) {
                    onPickDateAction = FlagSetter(dateSelectionState, 17)
                    composer.updateRememberedValue(onPickDateAction)
                }
                val onPickDate = onPickDateAction as () -> Unit
                composer.endReplaceGroup()
                ComposeCalls.OutlinedButton(
                    onPickDate, fillMaxWidth, false, null, null, null,
                    ComposeCalls.rememberComposableLambda(430254079, LabelContent(dateLabel, 7), composer), composer, 805306422, 508
                )
            }
            composer.endReplaceGroup()

            // "Also subkeys" checkbox row
            composer.startReplaceGroup(1945141731)
            val companion: Modifier.Companion = Modifier
            // The "also subkeys" row appears only when editing the primary key (no subkeyId) and
            // the caller asks for it.
            if (subkeyId == null && showAlsoSubkeys) {
                val centerVertically: Alignment.Vertical = Alignment.CenterVertically
                val alsoSubkeys: Boolean = alsoSubkeysState.value
                // A locked sheet disables the row.
                val enabled = !isLocked
                val checkboxRole: Role = run { composer.startReplaceGroup(1945156165); Role.Checkbox }
                var onToggleAction = composer.rememberedValue()
                if (onToggleAction == empty) {
                    onToggleAction = StateSetterLambda(alsoSubkeysState, 20)
                    composer.updateRememberedValue(onToggleAction)
                }
                val onToggle = onToggleAction as (Boolean) -> Unit
                composer.endReplaceGroup()
                // The toggle is attached to the whole row, so tapping the label also flips
                // alsoSubkeysState.
                val rowModifier: Modifier = fillMaxWidth.toggleable(alsoSubkeys, enabled, checkboxRole, onValueChange = onToggle)
                val rowPolicy: MeasurePolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                val rowHash = composer.compoundKeyHash
                val rowLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                val rowMaterialized: Modifier = composer.materialize(rowModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeCalls.set(composer, rowPolicy, setMeasurePolicy)
                ComposeCalls.set(composer, rowLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != rowHash) {
                    ComposeCalls.updateKeyHash(rowHash, composer, rowHash, setHash)
                }
                ComposeCalls.set(composer, rowMaterialized, setModifier)
                ComposeCalls.Checkbox(alsoSubkeysState.value, null, null, enabled, null, composer, 48, 52)
                ComposeCalls.Spacer(composer, width(companion, 8f))
                val textPolicy: MeasurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, start, composer, 0)
                val textHash = composer.compoundKeyHash
                val textLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                val textMaterialized: Modifier = composer.materialize(companion)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeCalls.set(composer, textPolicy, setMeasurePolicy)
                ComposeCalls.set(composer, textLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != textHash) {
                    ComposeCalls.updateKeyHash(textHash, composer, textHash, setHash)
                }
                ComposeCalls.set(composer, textMaterialized, setModifier)
                ComposeCalls.Text(
                    ComposeCalls.stringResource(R.string.key_detail_expiry_also_subkeys, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                    0, false, 0, 0, null, ComposeCalls.typography(composer).bodyMedium, composer, 0, 0, 65534
                )
                val alsoSubkeysHint = ComposeCalls.stringResource(R.string.key_detail_expiry_also_subkeys_hint, composer)
                val hintStyle: TextStyle = ComposeCalls.typography(composer).bodySmall
                ComposeCalls.Text(alsoSubkeysHint, null, ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 0, 0, 65530)
                // The first close ends the text column; the second ends the checkbox row.
                composer.endNode()
                composer.endNode()
            }
            composer.endReplaceGroup()

            // Secret input field
            if (isCardKey) {
                composer.startReplaceGroup(171101718)
                val cardValue = cardNumberInput.value
                val transformation = PasswordVisualTransformation()
                val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
                val enabled = !isLocked
                composer.startReplaceGroup(1945184630)
                var onCardValueAction = composer.rememberedValue()
                if (onCardValueAction == empty) {
                    onCardValueAction = StateSetterLambda(cardNumberInput, 21)
                    composer.updateRememberedValue(onCardValueAction)
                }
                val onCardValueChange = onCardValueAction as (String) -> Unit
                composer.endReplaceGroup()
                ComposeCalls.OutlinedTextField(
                    cardValue, onCardValueChange, fillMaxWidth, enabled, null, ExpirySheetSingletons.cardInputLabel, null, null, null, null,
                    false, transformation, keyboardOptions, null, true, 0, 0, null, null, composer, 1573296, 12779520, 8208304
                )
                // Only the card-key branch shows the extra hint under the field.
                val cardHint = ComposeCalls.stringResource(R.string.key_detail_expiry_card_hint, composer)
                val cardHintStyle: TextStyle = ComposeCalls.typography(composer).bodySmall
                ComposeCalls.Text(cardHint, null, ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, cardHintStyle, composer, 0, 0, 65530)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(171927868)
                val lockedValue = cardNumberLockedInput.value
                val transformation = PasswordVisualTransformation()
                val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
                val enabled = !isLocked
                composer.startReplaceGroup(1945211741)
                var onLockedValueAction = composer.rememberedValue()
                if (onLockedValueAction == empty) {
                    onLockedValueAction = StateSetterLambda(cardNumberLockedInput, 22)
                    composer.updateRememberedValue(onLockedValueAction)
                }
                val onLockedValueChange = onLockedValueAction as (String) -> Unit
                composer.endReplaceGroup()
                val lockedLabel: ComposableLambda = ExpirySheetSingletons.lockedInputLabel
                ComposeCalls.OutlinedTextField(
                    lockedValue, onLockedValueChange, fillMaxWidth, enabled, null, lockedLabel, null, null, null, null,
                    false, transformation, keyboardOptions, null, true, 0, 0, null, null, composer, 1573296, 12779520, 8208304
                )
                composer.endReplaceGroup()
            }

            composer.startReplaceGroup(1945228128)
            if (footerText != null) {
                val footerStyle: TextStyle = ComposeCalls.typography(composer).bodySmall
                ComposeCalls.Text(footerText, null, ComposeCalls.colorScheme(composer).error.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, footerStyle, composer, 0, 0, 65530)
            }
            composer.endReplaceGroup()

            // Button row
            val buttonRowPolicy: MeasurePolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(Dp(8f)), Alignment.Top, composer, 6)
            val buttonRowHash = composer.compoundKeyHash
            val buttonRowLocals: CompositionLocalMap = composer.currentCompositionLocalMap
            val buttonRowMaterialized: Modifier = composer.materialize(fillMaxWidth)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeCalls.set(composer, buttonRowPolicy, setMeasurePolicy)
            ComposeCalls.set(composer, buttonRowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != buttonRowHash) {
                ComposeCalls.updateKeyHash(buttonRowHash, composer, buttonRowHash, setHash)
            }
            ComposeCalls.set(composer, buttonRowMaterialized, setModifier)
            val rowScope: RowScope = RowScopeInstance
            // Both buttons get weight 1 with fill, so they split the row width equally.
            val cancelModifier: Modifier = with(rowScope) { companion.weight(1.0f, true) }
            val cancelContent: ComposableLambda = ExpirySheetSingletons.cancelContent
            // Cancel is disabled while locked.
            ComposeCalls.OutlinedButton(onConfirm, cancelModifier, !isLocked, null, null, null, cancelContent, composer, 805306368, 504)
            val submitModifier: Modifier = with(rowScope) { companion.weight(1.0f, true) }
            composer.startReplaceGroup(-1524539927)
            // The cached submit action is rebuilt when any of these five parameters changes; the
            // state holders passed with it are not part of this check.
            val invalid = composer.changed(subkeyId) or composer.changed(showAlsoSubkeys) or composer.changed(isCardKey) or
                composer.changed(onSubkeyExpiryChange) or composer.changed(onCardChange)
            var onSubmitAction = composer.rememberedValue()
            if (invalid || onSubmitAction == empty) {
                val action = ExpiryConfirmAction(
                    subkeyId, showAlsoSubkeys, isCardKey, onSubkeyExpiryChange, onCardChange,
                    keyInfoState, expiryDateState, alsoSubkeysState, cardNumberInput, cardNumberLockedInput
                )
                composer.updateRememberedValue(action)
                onSubmitAction = action
            }
            val onSubmit = onSubmitAction as () -> Unit
            composer.endReplaceGroup()
            val submitContent: ComposableLambda = ComposeCalls.rememberComposableLambda(1109036696, LockedLabelContent(isLocked, 5), composer)
            // Submit enablement follows isEnabled alone; isLocked only changes the label content.
            ComposeCalls.Button(onSubmit, submitModifier, isEnabled, null, null, null, submitContent, composer, 805306368, 504)
            composer.endNode()

            composer.startReplaceGroup(1945280493)
            // The hold-card hint appears only for a card key while the sheet is locked.
            if (isCardKey && isLocked) {
                val holdCard = ComposeCalls.stringResource(R.string.card_decrypt_hold_card, composer)
                val holdCardStyle: TextStyle = ComposeCalls.typography(composer).bodySmall
                ComposeCalls.Text(holdCard, null, ComposeCalls.colorScheme(composer).primary.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, holdCardStyle, composer, 0, 0, 65530)
            }
            composer.endReplaceGroup()
            // Closes the outer column opened at the top of the sheet.
            composer.endNode()
        }
    }
}
