/*
 * Renders the body of the card signing screen inside a scaffold's padding and picks what to show
 * from the card link state and from `resultState`. When an activity exists and `scanState` is
 * ready, the current `ScanDisplayState` chooses between a progress label, an error section with
 * copy and reset actions, a hint with an action, or a scrollable form with two text fields and a
 * sign button. Otherwise a credit-card icon is shown with an NFC disabled or unavailable message.
 * The form reads and writes `titleState` and `subtitleState`, and the callbacks held in composer
 * slots mutate `resultState`. Every replace group and node opened in `invoke` must be closed in
 * the same branch, so the slot table stays aligned across recompositions.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.card.ui

import android.content.Context
import app.pairing2.ZaldaviaComposables
import app.share.StateCallback
import app.shared.StateSetter
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import openpgp.card.CardLinkAvailability
import openpgp.card.CardTransport
import openpgp.card.NfcDisabled
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.compose.bridge.ComposeCalls

// Body of the card sign screen: NFC/USB status, progress, error, hint or the sign form.
class ScanCardContent(
    val activity: MainActivity?,
    val scanState: CardLinkAvailability,
    val resultState: MutableState<Any?>,
    val handler: ClipboardManager,
    val onCancel: kotlin.jvm.functions.Function0<*>,
    val enabled: Boolean,
    val context: Context,
    val key: Any,
    val titleState: MutableState<String>,
    val subtitleState: MutableState<String>
) : kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val paddingValues = p1 as PaddingValues
        val composer = p2 as Composer
        val changedMask = (p3 as Number).toInt()
        // If bits 2 and 4 of the mask are both clear, the composer is asked whether
        // `paddingValues` changed. For example, changedMask = 0 with unchanged padding gives dirty
        // = 2 and with changed padding gives 4, while changedMask = 6 is kept as is.
        val dirty = if ((changedMask and 6) == 0) changedMask or (if (composer.changed(paddingValues)) 4 else 2) else changedMask
        // For example, dirty = 18 gives 18 and 0x13 = 18 and may skip, but dirty = 20 gives 16 and
        // redraws because the padding changed.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val fillMaxSize = Modifier.fillMaxSize()
            // The scaffold padding is applied first, then 24 dp of horizontal padding, to the box
            // that centres the content.
            val applier = fillMaxSize.padding(paddingValues)
            val spacing = 24f
            val content = applier.padding(horizontal = spacing.dp)
            val alignment = ComposeCalls.boxMeasurePolicy(Alignment.Center, false)
            // Despite its name, `oldHeight` holds the compound key hash used for the box node.
            val oldHeight = composer.compoundKeyHash
            val composeApplier = composer.currentCompositionLocalMap
            val runtimeModifier = composer.materialize(content)
            val compositionInstance = ComposeCalls.uiNodeConstructor()
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(compositionInstance) else composer.useNode()
            // The setter objects, the node factory and `updateBlock` stay in locals because the
            // SuccessHolder column reuses them for its own nested node.
            val setMeasurePolicy = ComposeCalls.setMeasurePolicy()
            ComposeCalls.set(composer, alignment, setMeasurePolicy)
            val setLocalMap = ComposeCalls.setResolvedCompositionLocals()
            ComposeCalls.set(composer, composeApplier, setLocalMap)
            val updateBlock = ComposeCalls.setCompositeKeyHash()
            if (composer.inserting || composer.rememberedValue() != oldHeight) {
                ComposeCalls.updateKeyHash(oldHeight, composer, oldHeight, updateBlock)
            }
            val setModifier = ComposeCalls.setModifier()
            ComposeCalls.set(composer, runtimeModifier, setModifier)
            val activity = this.activity
            // A null activity or a link that is not ready falls through to the status message at
            // the end.
            if (activity != null && scanState.isReady()) {
                // Each branch opens a replace group with its own key, so values remembered in one
                // state are not read back as another's after `resultState` switches.
                composer.startReplaceGroup(1996073809)
                // A value that is not a `ScanDisplayState` throws here.
                val state = resultState.value as ScanDisplayState
                val composerEmpty = Composer.Empty
                if (state is ResultHolder) {
                    composer.startReplaceGroup(-628347647)
                    val icon = if (scanState.transport() == CardTransport.USB) {
                        UsbIcon
                    } else {
                        NfcIcon
                    }
                    val title = if (scanState.transport() == CardTransport.USB) {
                        // Each title lookup is wrapped in its own group key, so switching
                        // transport does not misalign the slots.
                        ComposeCalls.groupedStringResource(composer, -628340285, R.string.card_usb_working)
                    } else {
                        ComposeCalls.groupedStringResource(composer, -628338010, R.string.card_sign_hold_card)
                    }
                    ZaldaviaComposables.ProgressLabel(icon, title, true, composer, 384, 0)
                    composer.endReplaceGroup()
                } else if (state is ErrorHolder) {
                    composer.startReplaceGroup(-628332767)
                    val errorMsg = state.armored
                    composer.startReplaceGroup(-628330081)
                    // The clipboard callback is rebuilt whenever `handler` or the error state
                    // changes, so it always copies the current state's armored text as an
                    // AnnotatedString.
                    val retry = composer.changedInstance(handler) or composer.changed(state)
                    var retryCallback = composer.rememberedValue()
                    if (retry || retryCallback === composerEmpty) {
                        retryCallback = { handler.setText(AnnotatedString(state.armored)) }
                        composer.updateRememberedValue(retryCallback)
                    }
                    val retryRunnable = retryCallback as kotlin.jvm.functions.Function0<*>
                    // The clipboard group must be closed and the next group opened before the slot
                    // is read; otherwise the reset callback would read the clipboard callback's
                    // slot.
                    var cancelCallback = run { composer.endReplaceGroup(); composer.startReplaceGroup(-628325638); composer.rememberedValue() }
                    if (cancelCallback === composerEmpty) {
                        // This callback is built only on first composition and is kept afterwards,
                        // since no change check guards it.
                        cancelCallback = StateCallback(resultState, 15)
                        composer.updateRememberedValue(cancelCallback)
                    }
                    val cancelRunnable = cancelCallback as kotlin.jvm.functions.Function0<*>
                    composer.endReplaceGroup()
                    // The error section receives the error text, the copy callback, the reset
                    // callback and the screen's own `onCancel`.
                    ZaldaviaComposables.ProgressSection(errorMsg, retryRunnable, cancelRunnable, onCancel, composer, 384)
                    composer.endReplaceGroup()
                } else if (state is InfoHolder) {
                    composer.startReplaceGroup(-628321045)
                    val infoMsg = state.message
                    composer.startReplaceGroup(-628318246)
                    var infoCallback = composer.rememberedValue()
                    if (infoCallback === composerEmpty) {
                        // As in the error branch, the callback is built once and then reused from
                        // the slot.
                        infoCallback = StateCallback(resultState, 16)
                        composer.updateRememberedValue(infoCallback)
                    }
                    val infoRunnable = infoCallback as kotlin.jvm.functions.Function0<*>
                    composer.endReplaceGroup()
                    ZaldaviaComposables.showHintWithAction(infoMsg, infoRunnable, composer, 48)
                    composer.endReplaceGroup()
                } else if (state is SuccessHolder) {
                    composer.startReplaceGroup(-628313070)
                    // The column derives from `fillMaxSize` rather than from the box modifier,
                    // then scrolls with a remembered scroll state and adds 24 dp vertical padding.
                    val section = (
                        fillMaxSize.verticalScroll(ComposeCalls.rememberScrollState(composer))
                        ).padding(
                    vertical = spacing.dp)
                    val col = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val colHeight = composer.compoundKeyHash
                    val colApplier = composer.currentCompositionLocalMap
                    val colModifier = composer.materialize(section)
                    composer.startReusableNode()
                    // The column node reuses the factory and setters captured for the box, in the
                    // same order: policy, locals, key hash, modifier.
                    if (composer.inserting) composer.createNode(compositionInstance) else composer.useNode()
                    ComposeCalls.set(composer, col, setMeasurePolicy)
                    ComposeCalls.set(composer, colApplier, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != colHeight) {
                        ComposeCalls.updateKeyHash(colHeight, composer, colHeight, updateBlock)
                    }
                    ComposeCalls.set(composer, colModifier, setModifier)
                    val headerText = ComposeCalls.stringResource(R.string.card_sign_intro, composer)
                    val textStyle = ComposeCalls.typography(composer).bodyMedium
                    app.compose.bridge.Text(
                        headerText, null,
                        ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(),
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65530
                    )
                    val titleModifier = Modifier
                    // The spacer is emitted before the state is read. Reading `titleState.value`
                    // during composition makes the form recompose when the title changes.
                    val titleText = run { ComposeCalls.Spacer(composer, titleModifier.height(20f.dp)); titleState.value } as String
                    val padModifier = Modifier.fillMaxWidth()
                    composer.startReplaceGroup(739381065)
                    var existingTitleCallback = composer.rememberedValue()
                    if (existingTitleCallback === composerEmpty) {
                        // The title field's change handler is a `StateSetter` on `titleState`,
                        // created once and kept in the slot.
                        existingTitleCallback = StateSetter(titleState, 24)
                        composer.updateRememberedValue(existingTitleCallback)
                    }
                    val titleCallback = existingTitleCallback as kotlin.jvm.functions.Function1<*, *>
                    composer.endReplaceGroup()
                    app.compose.bridge.OutlinedTextField(
                        titleText, titleCallback, padModifier, false, null,
                        ExchangeSection.titleFieldLabel, null, null, null, null,
                        false, null, null, null, false, 0, 3, null, null,
                        composer, 1573296, 805306368, 7864248
                    )
                    val subtitleText = run { ComposeCalls.Spacer(composer, titleModifier.height(12f.dp)); subtitleState.value } as String
                    // The subtitle field requests a password keyboard and masks its characters
                    // with `PasswordVisualTransformation`.
                    val subtitleTextLayout = KeyboardOptions(keyboardType = KeyboardType.Password)
                    val subtitleInputStyle = PasswordVisualTransformation()
                    composer.startReplaceGroup(739394789)
                    var existingSubtitleCallback = composer.rememberedValue()
                    if (existingSubtitleCallback === composerEmpty) {
                        existingSubtitleCallback = StateSetter(subtitleState, 25)
                        composer.updateRememberedValue(existingSubtitleCallback)
                    }
                    val subtitleCallback = existingSubtitleCallback as kotlin.jvm.functions.Function1<*, *>
                    composer.endReplaceGroup()
                    app.compose.bridge.OutlinedTextField(
                        subtitleText, subtitleCallback, padModifier, false, null,
                        ExchangeSection.subtitleFieldLabel, null, null, null, null,
                        false, subtitleInputStyle, subtitleTextLayout, null, true,
                        0, 0, null, null, composer, 1573296, 12779520, 8208312
                    )
                    ComposeCalls.Spacer(composer, titleModifier.height(spacing.dp))
                    composer.startReplaceGroup(739412456)
                    // `or` is not short-circuiting, so all four change checks run on each pass and
                    // their slots stay aligned. The `ButtonHandler` is rebuilt when `activity`,
                    // `enabled`, `context` or `key` changes.
                    val isScanning = composer.changedInstance(activity) or composer.changed(enabled)
                    val hasContext = isScanning or composer.changedInstance(context)
                    val hasKey = hasContext or composer.changedInstance(key)
                    var existingCallback = composer.rememberedValue()
                    if (hasKey || existingCallback === composerEmpty) {
                        val buttonHandler = ButtonHandler(
                            activity, enabled, resultState, key, titleState,
                            subtitleState, context, 1
                        )
                        composer.updateRememberedValue(buttonHandler)
                        existingCallback = buttonHandler
                    }
                    val scanCallback = existingCallback as kotlin.jvm.functions.Function0<*>
                    composer.endReplaceGroup()
                    // `enabled` both gates the button and is captured by its `ButtonHandler`, so a
                    // change rebuilds the handler.
                    app.compose.bridge.Button(
                        scanCallback, padModifier, enabled, null, null, null,
                        null, null, ExchangeSection.signButtonLabel,
                        composer, 805306416, 504
                    )
                    // This closes the column node before the SuccessHolder group ends, so nesting
                    // matches the `startReusableNode` at the top of this branch.
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    // A `ScanDisplayState` that is none of the four holders throws instead of
                    // drawing nothing.
                    throw NoWhenBranchMatchedException()
                }
                // This closes the group opened for the ready branch.
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-628362026)
                val icon = androidx.compose.material.icons.Icons.Filled.CreditCard
                // Only an `NfcDisabled` status selects the disabled text; any other status,
                // including the null-activity case, shows the unavailable text.
                val message = if (scanState.status().equals(NfcDisabled)) {
                    ComposeCalls.stringResource(R.string.card_scan_nfc_disabled, composer)
                } else {
                    ComposeCalls.stringResource(R.string.card_scan_nfc_unavailable, composer)
                }
                ZaldaviaComposables.ProgressLabel(icon, message, false, composer, 0, 4)
                composer.endReplaceGroup()
            }
            // This closes the outer box node opened before the branches, and it runs on both the
            // ready and not-ready paths.
            composer.endNode()
        }
        return Unit
    }
}
