@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.keydetail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.compose.bridge.ComposeCalls
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.ui.materialize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import app.compose.bridge.verticalScroll
import app.compose.bridge.padding
import app.compose.bridge.LocalTypography
import app.compose.bridge.LocalColorScheme
import androidx.compose.material3.ColorScheme
import androidx.compose.ui.text.TextStyle
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardType

import app.compose.bridge.fillMaxWidth
import java.text.DateFormat
import java.util.Date

import com.zaldavia.android.R

import app.pgp.CipherSuite
import app.pairing2.KeyUiHelpers

import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.material3.MaterialTheme

/**
 * Content of the add-subkey bottom sheet. The caller owns every state holder; the sheet only
 * writes to them through the setters built below. A null expiryState means a custom date, held in
 * expiryMillis.
 */
internal class AddSubkeySheet(
        val keyName: String,
        val isPrimaryKey: Boolean,
        val isEditable: Boolean,
        val isBusy: Boolean,
        val errorMessage: String?,
        val algorithmState: MutableState<CipherSuite>,
        val expiryState: MutableState<ExpiryOption?>,
        val pickerVisible: MutableState<Boolean>,
        val expiryMillis: MutableState<Long?>,
        val passphraseState: MutableState<String>,
        val onDismiss: () -> Unit,
        val onSubmit: (CipherSuite, Long?, String) -> Unit,
        val isSubmitEnabled: Boolean
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(modalBottomSheetScope: ColumnScope, composer: Composer, flags: Int) {
        // Only the flag pattern 16 under mask 0x11, together with composer.B(), takes the short
        // path. Any other flags rebuild the whole sheet.
        if ((flags and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val fillWidth: Modifier = fillMaxWidth()
            val columnModifier = padding(
                    padding(
                            verticalScroll(fillWidth, ComposeCalls.rememberScrollState(composer)).imePadding().navigationBarsPadding(), 24f, 0.0f, 2
                    ),
                    0.0f, 0.0f, 0.0f, 32f, 7
            )

            // Vertical layout holding the whole sheet
            val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.spacedBy(Dp(16f)), Alignment.Start, composer, 6)
            val columnHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnContentModifier = composer.materialize(columnModifier)
            val nodeFactory = ComposeCalls.uiNodeConstructor()
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeCalls.setMeasurePolicy()
            ComposeCalls.set(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeCalls.setResolvedCompositionLocals()
            ComposeCalls.set(composer, columnLocals, setLocals)
            val setCompositeHash = ComposeCalls.setCompositeKeyHash()
            // Written on first insertion (composer.O) or when the stored hash no longer equals
            // columnHash.
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                ComposeCalls.updateKeyHash(columnHash, composer, columnHash, setCompositeHash)
            }
            val setModifier = ComposeCalls.setModifier()
            ComposeCalls.set(composer, columnContentModifier, setModifier)

            val title = ComposeCalls.stringResource(R.string.key_detail_add_subkey_sheet_title, composer)
            val typography = LocalTypography
            ComposeCalls.Text(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    (composer.consume(typography) as Typography).headlineSmall, composer, 0, 0, 65534)
            val subtitle = ComposeCalls.stringResource(R.string.key_detail_add_subkey_sheet_subtitle, arrayOf<Any>(keyName), composer)
            val subtitleStyle: TextStyle = (composer.consume(typography) as Typography).bodyMedium
            val colorScheme = LocalColorScheme
            ComposeCalls.Text(subtitle, null, (composer.consume(colorScheme) as ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, subtitleStyle, composer, 0, 0, 65530)
            ComposeCalls.Text(ComposeCalls.stringResource(R.string.key_detail_add_subkey_type_label, composer), null, 0L, 0L, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, (composer.consume(typography) as Typography).labelLarge, composer, 0, 0, 65534)

            val algorithm = algorithmState.value
            composer.startReplaceGroup(-2049776114)
            var algorithmChange = composer.rememberedValue()
            val emptySlot = Composer.Empty
            // A setter is built only when the value read back is emptySlot. Any other value is
            // reused as is, so later passes keep the same instance.
            if (algorithmChange === emptySlot) {
                algorithmChange = app.decrypt2.StateSetterLambda(algorithmState, 2)
                composer.updateRememberedValue(algorithmChange)
            }
            @Suppress("UNCHECKED_CAST")
            val onAlgorithmChange = algorithmChange as (CipherSuite) -> Unit
            composer.endReplaceGroup()
            KeyUiHelpers.algorithmPicker(algorithm, isPrimaryKey, isEditable, onAlgorithmChange, composer, 3072)

            ComposeCalls.Text(ComposeCalls.stringResource(R.string.key_detail_add_subkey_expiry_label, composer), null, 0L, 0L, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, (composer.consume(typography) as Typography).labelLarge, composer, 0, 0, 65534)
            val expiry = expiryState.value
            // Null, not a preset, marks a custom expiry. The date button below depends on the same
            // test.
            val isCustomExpiry = expiryState.value == null
            composer.startReplaceGroup(-2049764082)
            var expiryChange = composer.rememberedValue()
            if (expiryChange === emptySlot) {
                expiryChange = app.decrypt2.StateSetterLambda(expiryState, 3)
                composer.updateRememberedValue(expiryChange)
            }
            @Suppress("UNCHECKED_CAST")
            val onExpiryChange = expiryChange as (ExpiryOption?) -> Unit
            // Picking a custom expiry uses both expiryState and pickerVisible, so this lambda is
            // given both holders.
            var customExpiry = run { composer.endReplaceGroup(); composer.startReplaceGroup(-2049762338); composer.rememberedValue() }
            if (customExpiry === emptySlot) {
                customExpiry = app.keys.scan.StateActionLambda(expiryState, pickerVisible, 7)
                composer.updateRememberedValue(customExpiry)
            }
            @Suppress("UNCHECKED_CAST")
            val onCustomExpiry = customExpiry as () -> Unit
            composer.endReplaceGroup()
            KeyUiHelpers.expiryPicker(expiry, isCustomExpiry, onExpiryChange, onCustomExpiry, composer, 3456)

            // Date button, only when no preset expiry is selected
            composer.startReplaceGroup(-2049757855)
            val selectedExpiry = expiryState.value
            // expiryState is read again here, so the button follows the current value, not the
            // local expiry.
            if (selectedExpiry == null) {
                val millis = expiryMillis.value
                var dateText: String?
                if (millis != null) {
                    // Formatted in the device's default locale with the MEDIUM style. With no
                    // millis yet, dateText stays null.
                    dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(millis))
                } else {
                    dateText = null
                }
                composer.startReplaceGroup(-2049756249)
                // With no date chosen, the button falls back to the pick-date string.
                if (dateText == null) {
                    dateText = ComposeCalls.stringResource(R.string.key_detail_expiry_pick_date, composer)
                }
                var pickDate = run { composer.endReplaceGroup(); composer.startReplaceGroup(-2049748752); composer.rememberedValue() }
                if (pickDate === emptySlot) {
                    // Opening the picker needs only pickerVisible, so expiryState is not captured
                    // here.
                    pickDate = app.decrypt2.ActionLambda(pickerVisible, 12)
                    composer.updateRememberedValue(pickDate)
                }
                @Suppress("UNCHECKED_CAST")
                val onPickDate = pickDate as () -> Unit
                composer.endReplaceGroup()
                ComposeCalls.OutlinedButton(onPickDate, fillWidth, false, null, null, null,
                        ComposeCalls.rememberComposableLambda(-1148286989, app.card.ui.TextContentLambda(dateText, 6), composer), composer, 805306422, 508)
            }
            composer.endReplaceGroup()

            val passphrase = passphraseState.value
            val visualTransformation = PasswordVisualTransformation()
            val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
            val busy = isBusy
            // While busy, the passphrase field and the dismiss button are disabled. Submit instead
            // takes isSubmitEnabled as given, and busy only changes its content.
            val enabled = !busy
            composer.startReplaceGroup(-2049741398)
            var passphraseChange = composer.rememberedValue()
            if (passphraseChange === emptySlot) {
                passphraseChange = app.decrypt2.StateSetterLambda(passphraseState, 4)
                composer.updateRememberedValue(passphraseChange)
            }
            @Suppress("UNCHECKED_CAST")
            val onPassphraseChange = passphraseChange as (String) -> Unit
            composer.endReplaceGroup()
            ComposeCalls.OutlinedTextField(passphrase, onPassphraseChange, fillWidth, enabled, null, AddSubkeySheetComposables.label, null,
                    null, null, null, false, visualTransformation, keyboardOptions, null, true, 0, 0, null, null,
                    composer, 1573296, 12779520, 8208304)

            composer.startReplaceGroup(-2049726227)
            val error = errorMessage
            if (error != null) {
                val errorStyle: TextStyle = (composer.consume(typography) as Typography).bodySmall
                ComposeCalls.Text(error, null, (composer.consume(colorScheme) as ColorScheme).error.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, errorStyle, composer, 0, 0, 65530)
            }
            composer.endReplaceGroup()

            // Horizontal row with the dismiss and submit buttons
            val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(Dp(8f)), Alignment.Top, composer, 6)
            val rowHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowContentModifier = composer.materialize(fillWidth)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeCalls.set(composer, rowPolicy, setMeasurePolicy)
            ComposeCalls.set(composer, rowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != rowHash) {
                ComposeCalls.updateKeyHash(rowHash, composer, rowHash, setCompositeHash)
            }
            ComposeCalls.set(composer, rowContentModifier, setModifier)
            val rowScope = RowScopeInstance
            val baseModifier = Modifier
            // Gets the same arguments as submitModifier, so both buttons in the row are treated
            // alike.
            val dismissModifier = with(rowScope) { baseModifier.weight(1.0f, true) }
            val dismissContent: ComposableLambda = AddSubkeySheetComposables.dismissButtonContent
            ComposeCalls.OutlinedButton(onDismiss, dismissModifier, enabled, null, null, null, dismissContent, composer,
                    805306368, 504)
            val submitModifier = with(rowScope) { baseModifier.weight(1.0f, true) }
            composer.startReplaceGroup(1037854490)
            val submitCallback = onSubmit
            // The other lambdas capture only state holders and are built once. This one also
            // captures the caller's onSubmit, so it is rebuilt whenever submitChanged is true.
            // Otherwise a new onSubmit would be ignored.
            val submitChanged = composer.changed(submitCallback)
            var submitAction = composer.rememberedValue()
            if (submitChanged || submitAction === emptySlot) {
                // It receives the holders rather than their current values.
                val action = SubmitActionLambda(submitCallback, algorithmState, expiryState, expiryMillis,
                        passphraseState, 0)
                composer.updateRememberedValue(action)
                submitAction = action
            }
            @Suppress("UNCHECKED_CAST")
            val onSubmitClick = submitAction as () -> Unit
            composer.endReplaceGroup()
            val submitContent = ComposeCalls.rememberComposableLambda(548156666, app.card.ui.FlagContentLambda(busy, 1), composer)
            ComposeCalls.Button(onSubmitClick, submitModifier, isSubmitEnabled, null, null, null, submitContent,
                    composer, 805306368, 504)
            // These two calls pair with the row and the column opened above, innermost first. Each
            // opening needs exactly one.
            composer.endNode()
            composer.endNode()
        }
    }
}
