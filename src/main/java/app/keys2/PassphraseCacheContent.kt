@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.keys2

import androidx.compose.ui.focus.focusRequester

import app.compose.bridge.ComposeCalls
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding

import android.content.Context
import android.content.Intent

import com.zaldavia.android.R

import common.ButtonIcon
import passphrase.PassphraseFieldKt
import app.batchsave.ValueSetter

import app.compose.bridge.OutlinedTextField
import app.compose.bridge.Text
import androidx.compose.material3.Button
import androidx.compose.material3.Typography
import androidx.compose.material3.MaterialTheme

/**
 * Passphrase prompt with the message and cache duration, an optional wrong-passphrase error, the
 * passphrase field and an optional action button.
 */
class PassphraseCacheContent(
    @JvmField val prompt: PassphrasePrompt,
    @JvmField val label: String,
    @JvmField val wrongPassphrase: Boolean,
    @JvmField val focusRequester: androidx.compose.ui.focus.FocusRequester,
    @JvmField val showAction: Boolean,
    @JvmField val context: Context,
    @JvmField val intent: Intent,
    @JvmField val keyId: Long,
    @JvmField val launcher: androidx.activity.result.ActivityResultLauncher<Intent>,
    @JvmField val passphrase: androidx.compose.runtime.MutableState<String>,
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val columnMeasure = ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocalMap = composer.currentCompositionLocalMap
            val baseModifier = androidx.compose.ui.Modifier
            val columnModifier = ComposeCalls.materializeModifier(composer, baseModifier)
            val factory = androidx.compose.ui.node.ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeCalls.set(composer, columnMeasure, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
            ComposeCalls.set(composer, columnLocalMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                composer.updateRememberedValue(columnKeyHash); composer.apply(columnKeyHash, setKeyHash)
            }
            ComposeCalls.set(composer, columnModifier, androidx.compose.ui.node.ComposeUiNode.SetModifier)
            // The message resource takes label as its only format argument.
            val message = ComposeCalls.stringResource(prompt.messageRes, arrayOf<Any>(label), composer)
            // -1: kept until cleared, -2: kept until locked, otherwise a duration in seconds
            val timeout = ButtonIcon.remainingSeconds()
            composer.startReplaceGroup(-157120946)
            val timeoutText: String
            if (timeout == -1) {
                timeoutText = ComposeCalls.groupedStringResource(composer, 665999845, R.string.provider_passphrase_keep_until_cleared)
            } else if (timeout == -2) {
                timeoutText = ComposeCalls.groupedStringResource(composer, 666004868, R.string.provider_passphrase_keep_until_locked)
            } else if (timeout >= 3600 && timeout % 3600 == 0) {
                composer.startReplaceGroup(-828566995)
                val hours = timeout / 3600
                timeoutText = ComposeCalls.pluralStringResource(R.plurals.provider_passphrase_keep_hours, hours, arrayOf<Any>(hours), composer)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-828411437)
                // Round up to whole minutes, at least one
                var minutes = (timeout + 59) / 60
                // Examples: 90 gives 2 and 60 gives 1. 0 gives 0, which is raised to 1, and any
                // other negative value also ends up as 1.
                if (minutes < 1) {
                    minutes = 1
                }
                timeoutText = ComposeCalls.pluralStringResource(R.plurals.provider_passphrase_keep_minutes, minutes, arrayOf<Any>(minutes), composer)
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup()
            // The message and the duration are joined with one space into a single text.
            val txt = "$message $timeoutText"
            val localTypography = androidx.compose.material3.MaterialTheme
            val bodyStyle = ComposeCalls.typography(composer).bodyMedium
            app.compose.bridge.Text(txt, baseModifier.padding(bottom = 12f.dp), 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 48, 0, 65532)

            composer.startReplaceGroup(1779013046)
            // The error line appears only when wrongPassphrase is true; the field below is shown
            // either way.
            if (wrongPassphrase) {
                val errorText = ComposeCalls.stringResource(R.string.provider_passphrase_wrong, composer)
                val errorStyle = ComposeCalls.typography(composer).bodySmall
                val errorColor = ComposeCalls.colorScheme(composer).error.value.toLong()
                app.compose.bridge.Text(errorText, baseModifier.padding(bottom = 8f.dp), errorColor, 0L, null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, errorStyle, composer, 48, 0, 65528)
            }
            composer.endReplaceGroup()
            val value = passphrase.value
            val visualTransformation = androidx.compose.ui.text.input.PasswordVisualTransformation()
            val imeAction = androidx.compose.foundation.text.KeyboardOptions(keyboardType = androidx.compose.ui.text.input.KeyboardType.Password)
            val focusModifier = androidx.compose.ui.Modifier.fillMaxWidth().focusRequester(focusRequester)
            composer.startReplaceGroup(1779071984)
            var o = composer.rememberedValue()
            val empty = androidx.compose.runtime.Composer.Empty
            // Both setters are created only while nothing is stored yet. Later passes reuse the
            // ones created first.
            if (o === empty) {
                o = ValueSetter(passphrase, 1)
                composer.updateRememberedValue(o)
            }
            val onAutofill = o as (String) -> Unit
            composer.endReplaceGroup()
            val fieldModifier = PassphraseFieldKt.passwordAutofill(48, composer, focusModifier, onAutofill)
            composer.startReplaceGroup(1779031472)
            var o2 = composer.rememberedValue()
            if (o2 === empty) {
                o2 = ValueSetter(passphrase, 2)
                composer.updateRememberedValue(o2)
            }
            val onValueChange = o2 as (String) -> Unit
            composer.endReplaceGroup()
            app.compose.bridge.OutlinedTextField(value, onValueChange, fieldModifier, false, null, PassphraseComposables.fieldLabel, null, null, null, null, false,
                visualTransformation, imeAction, null, true, 0, 0, null, null, composer, 1572912, 12779520, 8208312)

            composer.startReplaceGroup(1779075490)
            if (showAction) {
                composer.startReplaceGroup(1779077555)
                // Rebuilt when any of context, intent, keyId or launcher changes, since
                // LaunchIntentAction captures all four.
                val changedAny = composer.changedInstance(context) or composer.changedInstance(intent) or composer.changed(keyId) or composer.changedInstance(launcher)
                var o4 = composer.rememberedValue()
                if (changedAny || o4 === empty) {
                    o4 = LaunchIntentAction(context, launcher, intent, keyId)
                    composer.updateRememberedValue(o4)
                }
                val onLaunch = o4 as () -> Unit
                composer.endReplaceGroup()
                ComposeCalls.Button(onLaunch, baseModifier.padding(top = 4f.dp), false, null, null,
                    null, PassphraseComposables.actionButtonContent, composer, 805306416, 508)
            }
            composer.endReplaceGroup()
            composer.endNode()
        }
    }
}
