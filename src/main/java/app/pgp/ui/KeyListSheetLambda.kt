@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.pgp.ui

import app.config.LogConfig
import app.keydetail.FieldLabelLambda
import app.keydetail.KeyDetailComposables
import app.keydetail.KeyDetailUiState
import app.keydetail.KeyDetailUtils
import app.keydetail.StateSetterLambda
import app.keydetail.StateToggleLambda
import app.keydetail.SubmitActionLambda
import app.keydetail.UserIdAction
import app.keydetail.UserIdActionRequest
import app.signing.SignAsSheetItems
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity

/**
 * Composable content lambdas sharing one class; [kind] selects the content:
 * 0 = sign-as sheet, 1 = user id list item, any other value = action sheet with an input field.
 */
class KeyListSheetLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val enabled: Boolean,
    @JvmField val onSelect: Function1<*, *>?,
    @JvmField val onVerify: Any?,
    @JvmField val isLocked: Boolean,
    @JvmField val subject: Any?,
    @JvmField val onAction: Any?,
    @JvmField val onDismiss: (() -> Unit)?,
    @JvmField val state: Any?,
    @JvmField val onRetry: Any?,
    @JvmField val fingerprint: Any?,
    @JvmField val onClick: Any?,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Kind 1. When isLocked is false, subject must be a non-null PGPKeyEntity, because the
     * key-pair check casts it without a null check.
     */
    constructor(state: KeyDetailUiState?, enabled: Boolean, onSelect: Function1<*, *>?, onVerify: Function1<*, *>?, isLocked: Boolean, subject: PGPKeyEntity?, onAction: Function1<*, *>?, onDismiss: (() -> Unit)?, onRetry: Function1<*, *>?, fingerprint: Function1<*, *>?, onClick: Function1<*, *>?) : this(1, enabled = enabled, onSelect = onSelect, onVerify = onVerify, isLocked = isLocked, subject = subject, onAction = onAction, onDismiss = onDismiss, state = state, onRetry = onRetry, fingerprint = fingerprint, onClick = onClick)

    /**
     * Kind 2. onRetry, onVerify and onAction must be non-null here, because the action sheet casts
     * them to non-null types.
     */
    constructor(fingerprint: String?, state: String?, enabled: Boolean, onRetry: UserIdActionRequest?, onSelect: Function1<*, *>?, isLocked: Boolean, subject: String?, onVerify: androidx.compose.runtime.MutableState<Any?>?, onAction: androidx.compose.runtime.MutableState<Any?>?, onDismiss: (() -> Unit)?, onClick: String?) : this(2, enabled = enabled, onSelect = onSelect, onVerify = onVerify, isLocked = isLocked, subject = subject, onAction = onAction, onDismiss = onDismiss, state = state, onRetry = onRetry, fingerprint = fingerprint, onClick = onClick)

    /**
     * Kind 0. state and onRetry must be non-null lists: the sign-as sheet casts both to List
     * without a null check.
     */
    constructor(state: List<*>?, enabled: Boolean, onDismiss: (() -> Unit)?, isLocked: Boolean, subject: PGPKeyEntity?, fingerprint: String?, onSelect: Function1<*, *>?, onVerify: Function1<*, *>?, onRetry: List<*>?, onAction: Function1<*, *>?, onClick: Long?) : this(0, enabled = enabled, onSelect = onSelect, onVerify = onVerify, isLocked = isLocked, subject = subject, onAction = onAction, onDismiss = onDismiss, state = state, onRetry = onRetry, fingerprint = fingerprint, onClick = onClick)

    /**
     * p1 is never read. p2 and p3 must be non-null, because every branch casts them
     * unconditionally. The result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (this.kind) {
            0 -> {
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                // This is true only when bit 0x10 is set and bit 0x01 is clear. For example,
                // changed = 0x10 gives 16 and the test passes, while 0x11 and 0x01 both fail it.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = androidx.compose.foundation.layout.c_2.k(f1.c_2.j(f1.c_2.h(androidx.compose.foundation.layout.d_2.a)), 24f, 8f)
                    val keys = state as List<*>
                    val key = subject as PGPKeyEntity?
                    val selectedFingerprint = fingerprint as String?
                    val onToggleDefault = onVerify as Function1<*, *>?
                    val ids = onRetry as List<*>
                    val onPickId = onAction as Function1<*, *>?
                    val selectedId = onClick as Long?
                    // Column layout node
                    val measurePolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer, 0)
                    val groupKey = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = app.compose.bridge.ComposeCalls.materializeModifier(composer, modifier)
                    val nodeFactory = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, measurePolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
                    app.compose.bridge.ComposeCalls.set(composer, localMap, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
                    val setKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != groupKey) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(groupKey, composer, groupKey, setKeyHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, materialized, app.compose.bridge.ComposeCalls.setModifier())
                    val title = app.compose.bridge.ComposeCalls.stringResource(R.string.sign_as_sheet_title, composer)
                    val typography = app.compose.bridge.LocalTypography
                    val titleStyle = (composer.consume(typography) as androidx.compose.material3.Typography).titleMedium
                    app.compose.bridge.ComposeCalls.Text(title, null, 0L, 0L, androidx.compose.ui.text.font.FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0, 65502)
                    val smallGap = 4f
                    val base = androidx.compose.ui.Modifier
                    app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(base, smallGap))
                    val explainer = app.compose.bridge.ComposeCalls.stringResource(R.string.sign_as_sheet_explainer, composer)
                    val explainerStyle = (composer.consume(typography) as androidx.compose.material3.Typography).bodySmall
                    val colors = app.compose.bridge.LocalColorScheme
                    app.compose.bridge.ComposeCalls.Text(explainer, null, (composer.consume(colors) as androidx.compose.material3.ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, explainerStyle, composer, 0, 0, 65530)
                    val largeGap = 12f
                    app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(base, largeGap))
                    // With no keys, only the empty-state item is shown: the action item, divider
                    // and key list are all left out.
                    if (keys.isEmpty()) {
                        composer.startReplaceGroup(-100635146)
                        SignAsSheetItems.NoKeys(0, composer)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1175335618)
                        composer.startReplaceGroup(-100632901)
                        // The action item and its divider need both enabled and a non-null
                        // onDismiss. The divider is indented 60 on the start side so it lines up
                        // after the item's leading content.
                        if (enabled) {
                            val onItemClick = onDismiss
                            if (onItemClick != null) {
                                SignAsSheetItems.ActionItem(0, composer, onItemClick, isLocked)
                                app.compose.bridge.HorizontalDivider(app.compose.bridge.padding(base, 60f, 0f, 0f, 0f, 14), 0f, (composer.consume(colors) as androidx.compose.material3.ColorScheme).surfaceVariant.value.toLong(), composer, 6, 2)
                            }
                        }
                        composer.endReplaceGroup()
                        SignAsSheetItems.KeyList(keys, key, selectedFingerprint, onSelect, composer, 0)
                        composer.endReplaceGroup()
                    }
                    composer.startReplaceGroup(-100603272)
                    // The default-key option appears only when there is a current key and more
                    // than one key to pick from. It shows as checked when that key's fingerprint
                    // equals the selected one.
                    if (onToggleDefault != null && key != null && keys.size > 1) {
                        app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(base, smallGap))
                        SignAsSheetItems.DefaultKeyOption(key, key.fingerprint == selectedFingerprint, onToggleDefault, composer, 0)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-100585185)
                    // The id selector, with its spacing and divider, appears only when there are
                    // at least two ids and a callback to report the pick.
                    if (ids.size > 1 && onPickId != null) {
                        app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(base, largeGap))
                        app.compose.bridge.HorizontalDivider(null, 0f, (composer.consume(colors) as androidx.compose.material3.ColorScheme).surfaceVariant.value.toLong(), composer, 0, 3)
                        app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(base, largeGap))
                        SignAsSheetItems.IdSelector(ids, selectedId, onPickId, composer, 0)
                    }
                    composer.endReplaceGroup()
                    app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(base, 16f))
                    composer.endNode()
                }
            }
            1 -> {
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                val uiState = state as KeyDetailUiState
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    KeyDetailUtils.UserIdSection(
                        uiState.userIds,
                        enabled,
                        onSelect,
                        onVerify as Function1<*, *>?,
                        if (!isLocked && (subject as PGPKeyEntity).isKeyPair) onAction as Function1<*, *>? else null,
                        onDismiss,
                        onRetry as Function1<*, *>?,
                        uiState.certifications,
                        fingerprint as Function1<*, *>?,
                        if (!LogConfig.isLoggable()) onClick as Function1<*, *>? else null,
                        composer,
                        0,
                    )
                }
            }
            else -> {
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fillMax = app.compose.bridge.fillMaxWidth()
                    val modifier = h6.f0_2.j0(androidx.compose.foundation.layout.c_2.n(androidx.compose.foundation.layout.c_2.l(f1.c_2.j(f1.c_2.h(g6.d0_2.p0(fillMax, g6.d0_2.l0(composer)))), 24f, 0f, 2), 0f, 0f, 0f, 32f, 7))
                    val arrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(16f))
                    val title = fingerprint as String?
                    val message = state as String?
                    val action = (onRetry as UserIdActionRequest).action
                    val error = subject as String?
                    val input = onVerify as androidx.compose.runtime.MutableState<Any?>
                    val showText = onAction as androidx.compose.runtime.MutableState<Any?>
                    val confirmLabel = onClick as String?
                    // Column layout node
                    val measurePolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(arrangement, androidx.compose.ui.Alignment.Start, composer, 6)
                    val groupKey = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = app.compose.bridge.ComposeCalls.materializeModifier(composer, modifier)
                    val nodeFactory = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = app.compose.bridge.ComposeCalls.setMeasurePolicy()
                    app.compose.bridge.ComposeCalls.set(composer, measurePolicy, setMeasurePolicy)
                    val setLocals = app.compose.bridge.ComposeCalls.setResolvedCompositionLocals()
                    app.compose.bridge.ComposeCalls.set(composer, localMap, setLocals)
                    val setKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != groupKey) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(groupKey, composer, groupKey, setKeyHash)
                    }
                    val setModifier = app.compose.bridge.ComposeCalls.setModifier()
                    app.compose.bridge.ComposeCalls.set(composer, materialized, setModifier)
                    app.compose.bridge.ComposeCalls.Text(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, app.compose.bridge.ComposeCalls.typography(composer).headlineSmall, composer, 0, 0, 65534)
                    val messageStyle = app.compose.bridge.ComposeCalls.typography(composer).bodyMedium
                    app.compose.bridge.ComposeCalls.Text(message, null, app.compose.bridge.ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, messageStyle, composer, 0, 0, 65530)
                    // Card mode needs enabled to be true and any action other than REMOVE. REMOVE
                    // therefore never uses card mode, even when enabled.
                    val cardMode = enabled && action != UserIdAction.REMOVE
                    composer.startReplaceGroup(-137980024)
                    val changedSelect = composer.changed(onSelect)
                    var submitCached = composer.rememberedValue()
                    val empty = androidx.compose.runtime.Composer.Empty
                    // The submit lambda is rebuilt only when onSelect changed or nothing has been
                    // stored yet. Otherwise the stored instance is reused, which keeps submit
                    // stable for the IME lambda check below.
                    if (changedSelect || submitCached == empty) {
                        submitCached = StateCallbackLambda(onSelect, input, 16)
                        composer.updateRememberedValue(submitCached)
                    }
                    val submit = submitCached as () -> Unit
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-137970824)
                    val locked = isLocked
                    // REMOVE shows no input field at all. The sheet then holds only the texts, the
                    // error and the buttons.
                    if (action != UserIdAction.REMOVE) {
                        val focusRequester = q8.v_2.k(composer)
                        val value = input.value as String
                        // In card mode the showText toggle has no effect, so the non-toggled
                        // transformation is always used.
                        val transformation: androidx.compose.ui.text.input.VisualTransformation = if ((showText.value as Boolean) && !cardMode) androidx.compose.ui.text.input.VisualTransformation.None else androidx.compose.ui.text.input.PasswordVisualTransformation()
                        composer.startReplaceGroup(-137939627)
                        // The visibility toggle icon is left out in card mode, which matches the
                        // transformation above that ignores showText there.
                        val trailingIcon = if (cardMode) null else app.compose.bridge.ComposeCalls.rememberComposableLambda(2098924581, StateToggleLambda(6, showText), composer)
                        composer.endReplaceGroup()
                        val keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(keyboardType = androidx.compose.ui.text.input.KeyboardType.Password, imeAction = androidx.compose.ui.text.input.ImeAction.Done)
                        composer.startReplaceGroup(-137924819)
                        // The IME action lambda is rebuilt whenever locked or submit changes,
                        // because both are captured in it.
                        val changedAction = composer.changed(locked) or composer.changed(submit)
                        var imeCached = composer.rememberedValue()
                        if (changedAction || imeCached == empty) {
                            imeCached = SubmitActionLambda(input, submit, locked)
                            composer.updateRememberedValue(imeCached)
                        }
                        val onImeAction = imeCached as androidx.compose.foundation.text.KeyboardActionScope.() -> Unit
                        composer.endReplaceGroup()
                        val keyboardActions = androidx.compose.foundation.text.KeyboardActions(onDone = onImeAction)
                        val fieldModifier = androidx.compose.ui.focus.a_2.a(h6.f0_2.v0().g(fillMax), focusRequester)
                        composer.startReplaceGroup(-137960038)
                        var changeCached = composer.rememberedValue()
                        // This lambda captures only input, so it is created once and never
                        // rebuilt.
                        if (changeCached == empty) {
                            changeCached = StateSetterLambda(27, input)
                            composer.updateRememberedValue(changeCached)
                        }
                        val onValueChange = changeCached as (String) -> Unit
                        composer.endReplaceGroup()
                        val label = app.compose.bridge.ComposeCalls.rememberComposableLambda(-181720292, FieldLabelLambda(cardMode, 6), composer)
                        // The field is disabled while locked.
                        app.compose.bridge.OutlinedTextField(value, onValueChange, fieldModifier, !locked, null, label, null, null, trailingIcon, null, false, transformation, keyboardOptions, keyboardActions, true, 0, 0, null, null, composer, 1572912, 12779520, 8142256)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-137913888)
                    if (cardMode) {
                        // The hint text, and its color below, switch on locked: one message while
                        // locked, another otherwise.
                        val hint = app.compose.bridge.ComposeCalls.stringResource(if (locked) R.string.card_decrypt_hold_card else R.string.key_detail_expiry_card_hint, composer)
                        val hintStyle = app.compose.bridge.ComposeCalls.typography(composer).bodySmall
                        val hintColor: Long
                        if (locked) {
                            composer.startReplaceGroup(-137902994)
                            hintColor = app.compose.bridge.ComposeCalls.colorScheme(composer).primary.value.toLong()
                        } else {
                            composer.startReplaceGroup(-137901737)
                            hintColor = app.compose.bridge.ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong()
                        }
                        composer.endReplaceGroup()
                        app.compose.bridge.ComposeCalls.Text(hint, null, hintColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 0, 0, 65530)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-137899523)
                    // The error line is shown only when an error string is present.
                    if (error != null) {
                        val errorStyle = app.compose.bridge.ComposeCalls.typography(composer).bodySmall
                        app.compose.bridge.ComposeCalls.Text(error, null, app.compose.bridge.ComposeCalls.colorScheme(composer).error.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, errorStyle, composer, 0, 0, 65530)
                    }
                    composer.endReplaceGroup()
                    // Row layout node holding the two buttons
                    val rowPolicy = app.compose.bridge.ComposeCalls.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(8f)), androidx.compose.ui.Alignment.Top, composer, 6)
                    val rowKey = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = app.compose.bridge.ComposeCalls.materializeModifier(composer, fillMax)
                    composer.startReusableNode()
                    // The row reuses the column's node factory and property setters.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, rowPolicy, setMeasurePolicy)
                    app.compose.bridge.ComposeCalls.set(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKey) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(rowKey, composer, rowKey, setKeyHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, rowModifier, setModifier)
                    val rowScope = androidx.compose.foundation.layout.RowScopeInstance
                    val base = androidx.compose.ui.Modifier
                    val dismissModifier = with(rowScope) { base.weight(1f, true) }
                    val dismissContent = KeyDetailComposables.dismissLabel
                    // Dismiss is disabled while locked.
                    app.compose.bridge.ComposeCalls.OutlinedButton(onDismiss, dismissModifier, !locked, null, null, null, dismissContent, composer, 805306368, 504)
                    // Confirm is off while locked. In card mode it also needs non-empty input: ""
                    // disables it and "1234" enables it. Outside card mode, empty input is
                    // accepted.
                    val confirmEnabled = !locked && (!cardMode || (input.value as String).length > 0)
                    app.compose.bridge.ComposeCalls.Button(submit, with(rowScope) { base.weight(1f, true) }, confirmEnabled, null, null, null, app.compose.bridge.ComposeCalls.rememberComposableLambda(-401120837, ButtonLabelLambda(locked, confirmLabel, 1), composer), composer, 805306368, 504)
                    composer.endNode()
                    composer.endNode()
                }
            }
        }
        return Unit
    }
}
