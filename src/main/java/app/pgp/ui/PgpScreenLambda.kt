@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.pgp.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Shapes
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import app.compose.bridge.ComposeCalls
import app.compose.bridge.FloatingActionButton
import app.compose.bridge.LocalColorScheme
import app.compose.bridge.LocalShapes
import app.compose.bridge.Scaffold
import app.compose.bridge.SmallFloatingActionButton
import app.compose.bridge.Surface
import app.compose.bridge.focusRequester
import app.compose.bridge.height
import app.compose.bridge.padding
import app.compose.bridge.withAlpha
import actions.ConfirmLambda
import actions.SubmitLambda
import android.content.Context
import androidx.compose.foundation.layout.FillElement
import app.MainScreenState
import appbar.TopBarLambda
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import export.ExportSingletons
import export.PassphraseError
import keydetail.DialogActionLambda
import keydetail.FabActionLambda
import keydetail.FabToggleLambda
import keydetail.KeyDetailCallbackLambda
import keydetail.KeyDetailComponents
import keydetail.KeyDetailSingletons
import keydetail.KeyDetailViewModel
import keydetail.KeyListSingletons
import keydetail.KeyListViewModel
import keydetail.ObleZa
import keydetail.RefreshSignaturesState
import keydetail.StateContentLambda
import keydetail.StateSetterLambda
import keys.KeyChoice
import keys.KeyChoiceOptions
import main.MainContentLambda
import sshkeys.TextStateSetterLambda
import androidx.compose.material3.Typography
import app.compose.bridge.LocalTypography

/**
 * Several composable lambda bodies in one class; [kind] selects the body that runs.
 */
class PgpScreenLambda : Function2<Any?, Any?, Unit> {
    /**
     * Values 0 to 4 each select their own body in invoke. Every other value, including the 5 set
     * by one constructor, runs the else body. This is fixed at construction.
     */
    val kind: Int
    /**
     * The only slot with a fixed type. Kinds 0 and 3 read it as a Boolean, kind 1 as
     * RefreshSignaturesState, kind 2 passes it on to the selection setter, kind 4 reads it as the
     * passphrase String, and kind 5 passes it to MainContentLambda.
     */
    val state: MutableState<Any?>
    /**
     * The meaning of first through fifth depends on kind. Each constructor fills them in a
     * different order, and invoke casts them back in that same order. If a slot is moved in one
     * place but not the other, invoke throws ClassCastException instead of drawing the wrong
     * thing.
     */
    val first: Any?
    val third: Any?
    val second: Any?
    val fourth: Any?
    val fifth: Any?

    constructor(
        menuExpanded: MutableState<Any?>,
        progress: State<Any?>,
        onFirstAction: Function0<*>,
        viewModel: KeyListViewModel,
        actionsShown: MutableState<Any?>,
        onCollapse: Function0<*>
    ) {
        // Floating menu. first holds the progress value read before the skip check.
        kind = 3
        state = menuExpanded
        first = progress
        third = onFirstAction
        second = viewModel
        fourth = actionsShown
        fifth = onCollapse
    }

    /**
     * p1 must be an a2.p_2 and p2 a Number. Any other argument types throw before any body runs.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val changed = (p2 as Number).toInt()

        when (kind) {
            0 -> {
                // Every body starts with the same check on the low two bits of changed. When it
                // holds and composer.B() returns true, composer.O() is called and nothing else in
                // this kind runs.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val key = first as PGPKeyEntity?
                    val vm = second as PassphrasePromptState
                    val onSubmit = third as Function0<*>
                    val focusRequester = fourth as FocusRequester
                    val promptModel = fifth as PassphrasePromptViewModel
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val modifierCompanion = Modifier
                    val nodeModifier = composer.materialize(modifierCompanion)
                    val nodeFactory = ComposeCalls.uiNodeConstructor()
                    // Emit the column's layout node
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, columnPolicy, ComposeCalls.setMeasurePolicy())
                    ComposeCalls.set(composer, locals, ComposeCalls.setResolvedCompositionLocals())
                    val setKeyHash = ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeCalls.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeCalls.set(composer, nodeModifier, ComposeCalls.setModifier())
                    composer.startReplaceGroup(2105725814)
                    // With a null key there is no card and no spacer. The explainer and the field
                    // below are still shown.
                    if (key != null) {
                        // Picks userName, falls back to userEmail, and finally to
                        // shortFingerprint. Each fallback is taken only when pb.l_2.N0 returns
                        // true for the earlier value.
                        val displayName = if (!key.userName.isBlank()) key.userName
                        else if (!key.userEmail.isBlank()) key.userEmail else key.shortFingerprint
                        val shape = (composer.consume(LocalShapes) as Shapes).small
                        val containerColor = withAlpha(0.5f, (composer.consume(LocalColorScheme) as ColorScheme).surfaceVariant).value.toLong()
                        Surface(
                            app.compose.bridge.fillMaxWidth(), shape, containerColor, 0L, 0.0f, 0.0f,
                            ComposeCalls.rememberComposableLambda(159896393, KeyContentLambda(displayName, key, 0), composer), composer,
                            12582918, 120
                        )
                        ComposeCalls.Spacer(composer, height(modifierCompanion, 12f))
                    }
                    composer.endReplaceGroup()
                    val explainer = ComposeCalls.stringResource(R.string.decrypt_passphrase_explainer, composer)
                    val typographyLocal = LocalTypography
                    ComposeCalls.Text(
                        explainer, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(typographyLocal) as Typography).bodySmall, composer, 0, 0, 65534
                    )
                    ComposeCalls.Spacer(composer, height(modifierCompanion, 12f))

                    val obs = vm.passphrase
                    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done)
                    composer.startReplaceGroup(2105834127)
                    val submitChanged = composer.changedInstance(vm) or composer.changed(onSubmit)
                    var submitAction = composer.rememberedValue()
                    val empty = Composer.Empty
                    // The submit handler is rebuilt when vm or onSubmit changes, or when the slot
                    // still holds the empty marker. Otherwise the stored object is reused, so
                    // onDone stays the same instance across passes.
                    if (submitChanged || submitAction === empty) {
                        submitAction = SubmitLambda(vm, 8, onSubmit)
                        composer.updateRememberedValue(submitAction)
                    }
                    val onDone = submitAction as Function1<*, *>
                    composer.endReplaceGroup()
                    val keyboardActions = KeyboardActions(onDone = onDone as Function1<Any?, Unit>)
                    val passphraseVisible = state
                    val visualTransformation: VisualTransformation =
                        if (passphraseVisible.value as Boolean) VisualTransformation.None else PasswordVisualTransformation()
                    val focusModifier = focusRequester(
                        h6.f0_2.v0().g(androidx.compose.foundation.layout.d_2.a), focusRequester
                    )
                    composer.startReplaceGroup(2105854939)
                    val keyHandlerChanged = composer.changedInstance(promptModel)
                    var keyHandler = composer.rememberedValue()
                    // Rebuilt only when promptModel changes. PromptCallbackLambda index 0 is used
                    // for key events, and index 1 is used for value changes.
                    if (keyHandlerChanged || keyHandler === empty) {
                        keyHandler = PromptCallbackLambda(promptModel, 0)
                        composer.updateRememberedValue(keyHandler)
                    }
                    val onKeyEvent = keyHandler as Function1<*, *>
                    composer.endReplaceGroup()
                    val fieldModifier = g0.g_2.s(0, composer, onKeyEvent, focusModifier)
                    composer.startReplaceGroup(2105821467)
                    val changeHandlerChanged = composer.changedInstance(promptModel)
                    var changeHandler = composer.rememberedValue()
                    if (changeHandlerChanged || changeHandler === empty) {
                        changeHandler = PromptCallbackLambda(promptModel, 1)
                        composer.updateRememberedValue(changeHandler)
                    }
                    val onValueChange = changeHandler as Function1<*, *>
                    composer.endReplaceGroup()
                    ComposeCalls.OutlinedTextField(
                        obs, onValueChange, fieldModifier, false, null, ScreenSingletons.passphraseLabel, null, null,
                        ComposeCalls.rememberComposableLambda(678621480, VisibilityToggleLambda(0, passphraseVisible), composer), null, false,
                        visualTransformation, keyboardOptions, keyboardActions, true, 0, 0, null, null, composer,
                        806879232, 12779520, 8142264
                    )

                    val errMsg = vm.errorMessage
                    composer.startReplaceGroup(2105868445)
                    // The error line and its 8f spacer appear only with a non-null errorMessage,
                    // so the layout grows by both at once.
                    if (errMsg != null) {
                        ComposeCalls.Spacer(composer, height(modifierCompanion, 8f))
                        ComposeCalls.Text(
                            errMsg, null, (composer.consume(LocalColorScheme) as ColorScheme).error.value.toLong(), 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, (composer.consume(typographyLocal) as Typography).bodySmall, composer, 0, 0, 65530
                        )
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                }
            }
            1 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val spacing = Arrangement.spacedBy(Dp(12f))
                    val viewModel = first as KeyDetailViewModel
                    val keyboardOptions = second as KeyboardOptions
                    val keyboardActions = third as KeyboardActions
                    val input = fourth as MutableState<Any?>
                    val inputVisible = fifth as MutableState<Any?>
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(spacing, Alignment.Start, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val nodeModifier = composer.materialize(Modifier)
                    val nodeFactory = ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, columnPolicy, ComposeCalls.setMeasurePolicy())
                    ComposeCalls.set(composer, locals, ComposeCalls.setResolvedCompositionLocals())
                    val setKeyHash = ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeCalls.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeCalls.set(composer, nodeModifier, ComposeCalls.setModifier())
                    ComposeCalls.Text(
                        ComposeCalls.stringResource(R.string.key_detail_refresh_sigs_body_hash_choice, composer), null, 0L, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                    composer.startReplaceGroup(-1522554376)
                    val dialogState: State<Any?> = state
                    // Every read goes through dialogState.value again rather than through one
                    // snapshot, so each check sees whatever the value is at that moment.
                    val hashChoiceHidden = (dialogState.value as RefreshSignaturesState).hashChoiceHidden
                    val empty = Composer.Empty
                    // The hash choice is shown only when it is not hidden and the key is not a
                    // card key. A card key therefore never gets the hash picker, even with
                    // hashChoiceHidden false.
                    if (!hashChoiceHidden && !(dialogState.value as RefreshSignaturesState).isCardKey) {
                        val hashIndex = (dialogState.value as RefreshSignaturesState).hashIndex
                        val enabled = !(dialogState.value as RefreshSignaturesState).inProgress
                        composer.startReplaceGroup(-1522546240)
                        val viewModelChanged = composer.changedInstance(viewModel)
                        var hashHandler = composer.rememberedValue()
                        if (viewModelChanged || hashHandler === empty) {
                            hashHandler = KeyDetailCallbackLambda(viewModel, 25)
                            composer.updateRememberedValue(hashHandler)
                        }
                        val onHashSelected = hashHandler as Function1<*, *>
                        composer.endReplaceGroup()
                        // Disabled while inProgress is true, the same as the input fields below.
                        KeyDetailComponents.HashAlgorithmChoice(hashIndex, enabled, onHashSelected, composer, 0, 0)
                    }
                    composer.endReplaceGroup()
                    // The three cases are exclusive and checked in this order. A card key gets a
                    // PIN field with a fixed z3.s_2 transformation and no visibility toggle.
                    // Otherwise, needsPassphrase gets a passphrase field with a toggle. Otherwise
                    // no field is shown. Both fields are disabled while inProgress is true.
                    if ((dialogState.value as RefreshSignaturesState).isCardKey) {
                        composer.startReplaceGroup(45975805)
                        val focusRequester = q8.v_2.k(composer)
                        val value = input.value as String
                        val pinTransformation = PasswordVisualTransformation()
                        val enabled = !(dialogState.value as RefreshSignaturesState).inProgress
                        val fieldModifier = focusRequester(
                            h6.f0_2.v0().g(androidx.compose.foundation.layout.d_2.a), focusRequester
                        )
                        composer.startReplaceGroup(-1522527180)
                        var changeHandler = composer.rememberedValue()
                        // This handler is stored only on the first pass, with no change check, so
                        // it keeps the input captured then. Passing a different input object later
                        // would leave edits going to the old one. The same rule applies to the
                        // other handlers that only compare against the empty marker.
                        if (changeHandler === empty) {
                            changeHandler = StateSetterLambda(8, input)
                            composer.updateRememberedValue(changeHandler)
                        }
                        val onValueChange = changeHandler as Function1<*, *>
                        composer.endReplaceGroup()
                        ComposeCalls.OutlinedTextField(
                            value, onValueChange, fieldModifier, enabled, null, KeyDetailSingletons.cardPinLabel,
                            null, null, null, null, false, pinTransformation, keyboardOptions, keyboardActions, true,
                            0, 0, null, null, composer, 1572912, 12779520, 8142768
                        )
                        // While the request is in progress, the hint switches to the hold-card
                        // text. When idle, it shows the expiry card hint.
                        val hint = ComposeCalls.stringResource(
                            if ((dialogState.value as RefreshSignaturesState).inProgress) R.string.card_decrypt_hold_card
                            else R.string.key_detail_expiry_card_hint,
                            composer
                        )
                        val hintStyle = (composer.consume(LocalTypography) as Typography).bodySmall
                        ComposeCalls.Text(
                            hint, null, (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false,
                            0, 0, null, hintStyle, composer, 0, 0, 65530
                        )
                        composer.endReplaceGroup()
                    } else if ((dialogState.value as RefreshSignaturesState).needsPassphrase) {
                        composer.startReplaceGroup(47374773)
                        val focusRequester = q8.v_2.k(composer)
                        val value = input.value as String
                        val visualTransformation: VisualTransformation =
                            if (inputVisible.value as Boolean) VisualTransformation.None else PasswordVisualTransformation()
                        val enabled = !(dialogState.value as RefreshSignaturesState).inProgress
                        val fieldModifier = focusRequester(
                            h6.f0_2.v0().g(androidx.compose.foundation.layout.d_2.a), focusRequester
                        )
                        composer.startReplaceGroup(-1522484684)
                        var changeHandler = composer.rememberedValue()
                        if (changeHandler === empty) {
                            changeHandler = StateSetterLambda(9, input)
                            composer.updateRememberedValue(changeHandler)
                        }
                        val onValueChange = changeHandler as Function1<*, *>
                        composer.endReplaceGroup()
                        ComposeCalls.OutlinedTextField(
                            value, onValueChange, fieldModifier, enabled, null, KeyDetailSingletons.passphraseLabel,
                            null, null, ComposeCalls.rememberComposableLambda(-1756155952, VisibilityToggleLambda(24, inputVisible), composer),
                            null, false, visualTransformation, keyboardOptions, keyboardActions, true, 0, 0, null,
                            null, composer, 806879280, 12779520, 8142256
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(48402082)
                        composer.endReplaceGroup()
                    }
                    val errorMessage = (dialogState.value as RefreshSignaturesState).errorMessage
                    composer.startReplaceGroup(-1522457711)
                    if (errorMessage != null) {
                        ComposeCalls.Text(
                            errorMessage, null, (composer.consume(LocalColorScheme) as ColorScheme).error.value.toLong(), 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, (composer.consume(LocalTypography) as Typography).bodySmall, composer, 0, 0, 65530
                        )
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                }
            }
            2 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val padding = 16f
                    val modifierCompanion = Modifier
                    val paddedModifier = padding(modifierCompanion, padding)
                    val spacing = Arrangement.spacedBy(Dp(12f))
                    val selectedKey = first as KeyChoice?
                    val keys = second as List<*>
                    val options = third as KeyChoiceOptions
                    val viewModel = fourth as KeyListViewModel
                    val dialogVisible = fifth as MutableState<Any?>
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(spacing, Alignment.Start, composer, 6)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = composer.materialize(paddedModifier)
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
                    val setKeyHash = ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        ComposeCalls.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeCalls.setModifier()
                    ComposeCalls.set(composer, columnModifier, setModifier)
                    composer.startReplaceGroup(1602128520)
                    val empty = Composer.Empty
                    // The key list is shown only once a key is selected. With a null selection the
                    // dialog shows just the buttons, and confirm is disabled.
                    if (selectedKey != null) {
                        composer.startReplaceGroup(1602132376)
                        val selection = state
                        val selectionChanged = composer.changed(selection)
                        var selectHandler = composer.rememberedValue()
                        if (selectionChanged || selectHandler === empty) {
                            // Rebuilt when state changes, so the selection is always written to
                            // the current state object.
                            selectHandler = StateSetterLambda(14, selection)
                            composer.updateRememberedValue(selectHandler)
                        }
                        val onSelect = selectHandler as Function1<*, *>
                        composer.endReplaceGroup()
                        ObleZa.KeyChoiceList(keys, selectedKey, options, onSelect, false, composer, 0, 16)
                    }
                    composer.endReplaceGroup()

                    // Button row
                    val fillWidth: Modifier = app.compose.bridge.fillMaxWidth()
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(Dp(8f)), Alignment.Top, composer, 6)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = composer.materialize(fillWidth)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, rowPolicy, setMeasurePolicy)
                    ComposeCalls.set(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        ComposeCalls.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    ComposeCalls.set(composer, rowModifier, setModifier)
                    composer.startReplaceGroup(414109147)
                    var dismissHandler = composer.rememberedValue()
                    // The dismiss handler captures dialogVisible once, on the first pass.
                    if (dismissHandler === empty) {
                        dismissHandler = DialogActionLambda(25, dialogVisible)
                        composer.updateRememberedValue(dismissHandler)
                    }
                    val onDismiss = dismissHandler as Function0<*>
                    composer.endReplaceGroup()
                    val rowScope = RowScopeInstance
                    ComposeCalls.OutlinedButton(
                        onDismiss as Function0<Unit>, with(rowScope) { modifierCompanion.weight(1.0f, true) }, false, null, null, null,
                        KeyListSingletons.cancelContent, composer, 805306374, 508
                    )
                    // Confirm stays disabled until a key is chosen, so ConfirmLambda is never
                    // invoked with a null selectedKey from this button.
                    val confirmEnabled = selectedKey != null
                    // Confirm uses the same rowScope.a(modifierCompanion, 1.0f, true) as cancel,
                    // so both buttons are sized the same way.
                    val confirmModifier = with(rowScope) { modifierCompanion.weight(1.0f, true) }
                    composer.startReplaceGroup(414116156)
                    // Rebuilt when either the selected key or the viewModel changes, so a click
                    // confirms the current selection rather than an earlier one.
                    val confirmChanged = composer.changedInstance(selectedKey) or composer.changedInstance(viewModel)
                    var confirmHandler = composer.rememberedValue()
                    if (confirmChanged || confirmHandler === empty) {
                        confirmHandler = ConfirmLambda(selectedKey, viewModel, dialogVisible, 15)
                        composer.updateRememberedValue(confirmHandler)
                    }
                    val onConfirm = confirmHandler as Function0<*>
                    composer.endReplaceGroup()
                    ComposeCalls.Button(
                        onConfirm as Function0<Unit>, confirmModifier, confirmEnabled, null, null, null,
                        KeyListSingletons.confirmContent, composer, 805306368, 504
                    )
                    // Two closing p(true) calls match the two Y() calls above: the button row
                    // first, then the outer column.
                    composer.endNode()
                    composer.endNode()
                }
            }
            3 -> {
                // progress is cast before the skip check, so a wrong type in first throws even on
                // passes that skip the body.
                val progress = first as State<Any?>
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val menuExpanded = state
                    // The menu stays composed while progress is above zero even after menuExpanded
                    // turns false. For example, progress 0.3 with menuExpanded false still
                    // renders. Only when both are off (false and 0) is nothing emitted.
                    if (menuExpanded.value as Boolean || (progress.value as Number).toFloat() > 0.0f) {
                        val endAlignment = m2.b_2.p
                        val progressValue = (progress.value as Number).toFloat()
                        val modifierCompanion = Modifier
                        val menuModifier = KeyDetailComponents.progressModifier(modifierCompanion, progressValue)
                        val onFirstAction = third as Function0<*>
                        val viewModel = second as KeyListViewModel
                        val actionsShown = fourth as MutableState<Any?>
                        val onCollapse = fifth as Function0<*>
                        val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, endAlignment, composer, 48)
                        val keyHash = composer.compoundKeyHash
                        val locals = composer.currentCompositionLocalMap
                        val nodeModifier = composer.materialize(menuModifier)
                        val nodeFactory = ComposeCalls.uiNodeConstructor()
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        ComposeCalls.set(composer, columnPolicy, ComposeCalls.setMeasurePolicy())
                        ComposeCalls.set(composer, locals, ComposeCalls.setResolvedCompositionLocals())
                        val setKeyHash = ComposeCalls.setCompositeKeyHash()
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            ComposeCalls.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                        }
                        ComposeCalls.set(composer, nodeModifier, ComposeCalls.setModifier())
                        composer.startReplaceGroup(1631640454)
                        val showActions = actionsShown.value as Boolean
                        val empty = Composer.Empty
                        // The three action buttons appear only while actionsShown is true. Each
                        // one, including the last, is followed by an 8f gap, so the toggle button
                        // always sits 8f below the last action.
                        if (showActions) {
                            composer.startReplaceGroup(1631642575)
                            val firstActionChanged = composer.changed(onFirstAction)
                            var firstHandler = composer.rememberedValue()
                            if (firstActionChanged || firstHandler === empty) {
                                // This handler is rebuilt when onFirstAction changes. It also
                                // captures onCollapse and actionsShown.
                                firstHandler = ConfirmLambda(onCollapse, onFirstAction, actionsShown, 18)
                                composer.updateRememberedValue(firstHandler)
                            }
                            val firstClick = firstHandler as Function0<*>
                            composer.endReplaceGroup()
                            val colorSchemeLocal = LocalColorScheme
                            SmallFloatingActionButton(
                                firstClick, null, null, (composer.consume(colorSchemeLocal) as ColorScheme).secondaryContainer.value.toLong(), 0L, null,
                                KeyListSingletons.firstActionIcon, composer, 12582912
                            )
                            val gap = 8f
                            ComposeCalls.Spacer(composer, height(modifierCompanion, gap))
                            composer.startReplaceGroup(1631655321)
                            val secondChanged = composer.changedInstance(viewModel)
                            var secondHandler = composer.rememberedValue()
                            if (secondChanged || secondHandler === empty) {
                                // The second and third actions share FabActionLambda with the same
                                // captures and differ only in the trailing index (0 and 1). They
                                // are rebuilt when viewModel changes.
                                secondHandler = FabActionLambda(onCollapse, viewModel, actionsShown, 0)
                                composer.updateRememberedValue(secondHandler)
                            }
                            val secondClick = secondHandler as Function0<*>
                            composer.endReplaceGroup()
                            SmallFloatingActionButton(
                                secondClick, null, null, (composer.consume(colorSchemeLocal) as ColorScheme).secondaryContainer.value.toLong(), 0L, null,
                                KeyListSingletons.secondActionIcon, composer, 12582912
                            )
                            ComposeCalls.Spacer(composer, height(modifierCompanion, gap))
                            composer.startReplaceGroup(1631668661)
                            val thirdChanged = composer.changedInstance(viewModel)
                            var thirdHandler = composer.rememberedValue()
                            if (thirdChanged || thirdHandler === empty) {
                                thirdHandler = FabActionLambda(onCollapse, viewModel, actionsShown, 1)
                                composer.updateRememberedValue(thirdHandler)
                            }
                            val thirdClick = thirdHandler as Function0<*>
                            composer.endReplaceGroup()
                            SmallFloatingActionButton(
                                thirdClick, null, null, (composer.consume(colorSchemeLocal) as ColorScheme).secondaryContainer.value.toLong(), 0L, null,
                                KeyListSingletons.thirdActionIcon, composer, 12582912
                            )
                            ComposeCalls.Spacer(composer, height(modifierCompanion, gap))
                        }
                        var toggleHandler = run { composer.endReplaceGroup(); composer.startReplaceGroup(1631686208); composer.rememberedValue() }
                        if (toggleHandler === empty) {
                            // Created once and then reused. It captures menuExpanded and
                            // actionsShown, so both must stay the same objects for as long as this
                            // composable lives.
                            toggleHandler = FabToggleLambda(onCollapse, menuExpanded, actionsShown)
                            composer.updateRememberedValue(toggleHandler)
                        }
                        val onToggle = toggleHandler as Function0<*>
                        composer.endReplaceGroup()
                        FloatingActionButton(
                            onToggle, null, null, Color(4287323382L).value.toLong(), 0L, null,
                            ComposeCalls.rememberComposableLambda(310406179, StateContentLambda(0, actionsShown), composer), composer,
                            12585990, 118
                        )
                        composer.endNode()
                    }
                }
            }
            4 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val spacing = Arrangement.spacedBy(Dp(8f))
                    val passphraseError = first as PassphraseError?
                    val visualTransformation = second as VisualTransformation
                    // showErrors is cast from a2.c1_2, but only its value is read here.
                    val showErrors: State<Any?> = third as MutableState<Any?>
                    val passphraseVisible = fourth as MutableState<Any?>
                    val confirmation = fifth as MutableState<Any?>
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(spacing, Alignment.Start, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val nodeModifier = composer.materialize(Modifier)
                    val nodeFactory = ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, columnPolicy, ComposeCalls.setMeasurePolicy())
                    ComposeCalls.set(composer, locals, ComposeCalls.setResolvedCompositionLocals())
                    val setKeyHash = ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeCalls.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeCalls.set(composer, nodeModifier, ComposeCalls.setModifier())
                    val body = ComposeCalls.stringResource(R.string.ssh_keys_export_body, composer)
                    val typographyLocal = LocalTypography
                    ComposeCalls.Text(
                        body, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(typographyLocal) as Typography).bodyMedium, composer, 0, 0, 65534
                    )
                    // In this kind, state holds the passphrase String that TextStateSetterLambda
                    // 27 writes.
                    val passphrase = state
                    val value = passphrase.value as String
                    // An EMPTY error marks only the passphrase field, and a MISMATCH error marks
                    // only the confirmation field. Neither is marked until showErrors is true, so
                    // a fresh form with an empty passphrase shows no error.
                    val passphraseIsError = showErrors.value as Boolean && passphraseError == PassphraseError.EMPTY
                    val baseModifier = h6.f0_2.v0()
                    val fillWidth: Modifier = app.compose.bridge.fillMaxWidth()
                    val passphraseModifier = baseModifier.then(fillWidth)
                    composer.startReplaceGroup(1963928871)
                    var passphraseHandler = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (passphraseHandler === empty) {
                        passphraseHandler = TextStateSetterLambda(27, passphrase)
                        composer.updateRememberedValue(passphraseHandler)
                    }
                    val onPassphraseChange = passphraseHandler as Function1<*, *>
                    composer.endReplaceGroup()
                    ComposeCalls.OutlinedTextField(
                        value, onPassphraseChange, passphraseModifier, false, null, ExportSingletons.passphraseLabel,
                        null, null, ComposeCalls.rememberComposableLambda(-1641038659, StateContentLambda(15, passphraseVisible), composer), null,
                        passphraseIsError, visualTransformation, null, null, true, 0, 0, null, null, composer,
                        806879280, 12582912, 8232376
                    )
                    val confirmValue = confirmation.value as String
                    val confirmIsError = showErrors.value as Boolean && passphraseError == PassphraseError.MISMATCH
                    val confirmModifier = run { composer.startReplaceGroup(1963947972); fillWidth }
                    var confirmHandler = composer.rememberedValue()
                    if (confirmHandler === empty) {
                        confirmHandler = TextStateSetterLambda(28, confirmation)
                        composer.updateRememberedValue(confirmHandler)
                    }
                    val onConfirmChange = confirmHandler as Function1<*, *>
                    composer.endReplaceGroup()
                    // Both fields use the visualTransformation passed in. Only the passphrase
                    // field carries the passphraseVisible content, so the confirmation field has
                    // no toggle of its own.
                    ComposeCalls.OutlinedTextField(
                        confirmValue, onConfirmChange, confirmModifier, false, null,
                        ExportSingletons.confirmPassphraseLabel, null, null, null, null, confirmIsError,
                        visualTransformation, null, null, true, 0, 0, null, null, composer, 1572912, 12582912, 8232888
                    )
                    composer.startReplaceGroup(1963961532)
                    // The message follows the same showErrors gate. EMPTY picks the
                    // password-required text, and any other non-null error picks the mismatch
                    // text.
                    if (showErrors.value as Boolean && passphraseError != null) {
                        val message = ComposeCalls.stringResource(
                            if (passphraseError == PassphraseError.EMPTY) R.string.encdec_error_password_required
                            else R.string.export_passphrase_mismatch,
                            composer
                        )
                        val messageStyle = (composer.consume(typographyLocal) as Typography).bodySmall
                        ComposeCalls.Text(
                            message, null, (composer.consume(LocalColorScheme) as ColorScheme).error.value.toLong(), 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, messageStyle, composer, 0, 0, 65530
                        )
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                }
            }
            else -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The slot order here follows the kind 5 constructor: third is the top bar
                    // action, and fifth is the keyboard value.
                    val topBarAction = third as Function0<*>
                    val topBar = ComposeCalls.rememberComposableLambda(179177505, TopBarLambda(topBarAction, 24), composer)
                    val mainState = first as MainScreenState
                    val activity = second as MainActivity
                    val context = fourth as Context
                    val keyboard = fifth as androidx.compose.ui.platform.ClipboardManager
                    val screenState = state
                    Scaffold(
                        null, topBar, null, null, null, 0, 0L, 0L, null,
                        ComposeCalls.rememberComposableLambda(
                            -852936522,
                            MainContentLambda(mainState, activity, context, screenState, keyboard),
                            composer
                        ),
                        composer, 805306416, 509
                    )
                }
            }
        }
    }

    constructor(
        key: PGPKeyEntity?,
        promptState: PassphrasePromptState,
        onSubmit: Function0<*>,
        focusRequester: FocusRequester,
        promptModel: PassphrasePromptViewModel,
        passphraseVisible: MutableState<Any?>
    ) {
        // Passphrase prompt. state holds the visibility Boolean, and first may be null for a
        // prompt without a key card.
        kind = 0
        first = key
        second = promptState
        third = onSubmit
        fourth = focusRequester
        fifth = promptModel
        state = passphraseVisible
    }

    constructor(
        topBarAction: Function0<*>,
        mainState: MainScreenState,
        activity: MainActivity,
        context: Context,
        screenState: MutableState<Any?>,
        keyboard: androidx.compose.ui.platform.ClipboardManager
    ) {
        // Main screen. Kind 5 is not handled by name and reaches the else body. The top bar action
        // is kept in third.
        kind = 5
        third = topBarAction
        first = mainState
        second = activity
        fourth = context
        state = screenState
        fifth = keyboard
    }

    /**
     * Only this constructor takes kind from the caller. Its fifth is typed a2.c1_2, which matches
     * kinds 1 and 2, where invoke reads fifth as a2.c1_2 (inputVisible and dialogVisible). Any
     * kind outside 0 to 4 falls into the else body, which casts the slots as the kind 5
     * constructor lays them out.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        state: MutableState<Any?>,
        fourth: Any?,
        fifth: MutableState<Any?>,
        kind: Int
    ) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.state = state
        this.fourth = fourth
        this.fifth = fifth
    }

    constructor(
        passphraseError: PassphraseError?,
        visualTransformation: VisualTransformation,
        passphrase: MutableState<Any?>,
        showErrors: MutableState<Any?>,
        passphraseVisible: MutableState<Any?>,
        confirmation: MutableState<Any?>
    ) {
        // Export passphrase form. state is the passphrase, third is showErrors, and fifth is the
        // confirmation text.
        kind = 4
        first = passphraseError
        second = visualTransformation
        state = passphrase
        third = showErrors
        fourth = passphraseVisible
        fifth = confirmation
    }
}
