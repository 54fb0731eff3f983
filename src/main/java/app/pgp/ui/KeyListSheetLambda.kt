/*
 * Provides three kinds of composable content behind one three-argument invoke, chosen by the
 * constant each secondary constructor passes as kind: 0, 1 or 2. Every constructor stores its
 * arguments in the same twelve generic fields, and a field's name does not always match its role;
 * for kind 2, for example, fingerprint holds the title text and state holds the message. invoke
 * reads the composer from p2 and the changed flags from p3, casts the fields back to the types its
 * constructor accepted, and emits content. A field may only be read as the type that kind's
 * constructor stored.
 */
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
    @JvmField val onSelect: hb.c_2?,
    @JvmField val onVerify: Any?,
    @JvmField val isLocked: Boolean,
    @JvmField val subject: Any?,
    @JvmField val onAction: Any?,
    @JvmField val onDismiss: hb.a_2?,
    @JvmField val state: Any?,
    @JvmField val onRetry: Any?,
    @JvmField val fingerprint: Any?,
    @JvmField val onClick: Any?,
) : hb.f_2 {
    /**
     * Builds kind 1, the user id section. state must be a KeyDetailUiState, because invoke casts
     * it without a null check. subject must be a non-null PGPKeyEntity whenever isLocked is false.
     */
    constructor(state: KeyDetailUiState?, enabled: Boolean, onSelect: hb.c_2?, onVerify: hb.c_2?, isLocked: Boolean, subject: PGPKeyEntity?, onAction: hb.c_2?, onDismiss: hb.a_2?, onRetry: hb.c_2?, fingerprint: hb.c_2?, onClick: hb.c_2?) : this(1, enabled = enabled, onSelect = onSelect, onVerify = onVerify, isLocked = isLocked, subject = subject, onAction = onAction, onDismiss = onDismiss, state = state, onRetry = onRetry, fingerprint = fingerprint, onClick = onClick)

    /**
     * Builds kind 2, the user id action sheet. onRetry must be a non-null UserIdActionRequest,
     * because only its action is read. onVerify and onAction must be non-null, because they are
     * cast to non-null a2.c1_2.
     */
    constructor(fingerprint: String?, state: String?, enabled: Boolean, onRetry: UserIdActionRequest?, onSelect: hb.c_2?, isLocked: Boolean, subject: String?, onVerify: a2.c1_2?, onAction: a2.c1_2?, onDismiss: hb.a_2?, onClick: String?) : this(2, enabled = enabled, onSelect = onSelect, onVerify = onVerify, isLocked = isLocked, subject = subject, onAction = onAction, onDismiss = onDismiss, state = state, onRetry = onRetry, fingerprint = fingerprint, onClick = onClick)

    /**
     * Builds kind 0, the sign-as sheet. state and onRetry must be non-null lists, because invoke
     * casts them to non-null List. onClick is the currently selected id, and onDismiss is the
     * click handler for the optional action item.
     */
    constructor(state: List<*>?, enabled: Boolean, onDismiss: hb.a_2?, isLocked: Boolean, subject: PGPKeyEntity?, fingerprint: String?, onSelect: hb.c_2?, onVerify: hb.c_2?, onRetry: List<*>?, onAction: hb.c_2?, onClick: Long?) : this(0, enabled = enabled, onSelect = onSelect, onVerify = onVerify, isLocked = isLocked, subject = subject, onAction = onAction, onDismiss = onDismiss, state = state, onRetry = onRetry, fingerprint = fingerprint, onClick = onClick)

    /**
     * p1 is never read. Every branch returns Unit, and every kind runs the same check on the
     * changed flags first.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (this.kind) {
            0 -> {
                val composer = p2 as a2.p_2
                val changed = (p3 as Number).toInt()
                // Masking with 0x11 keeps two bits. With changed = 0x10 the masked value is 16, so
                // composer.O() runs when composer.B() is true. With changed = 0x11 or 0x01 the
                // value is 17 or 1, so the content is always emitted.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val modifier = androidx.compose.foundation.layout.c_2.k(f1.c_2.j(f1.c_2.h(androidx.compose.foundation.layout.d_2.a)), 24f, 8f)
                    // The field names are remapped here: state holds the key list, subject the
                    // current key, onVerify the default toggle, onRetry the id list, onAction the
                    // id picker and onClick the selected id.
                    val keys = state as List<*>
                    val key = subject as PGPKeyEntity?
                    val selectedFingerprint = fingerprint as String?
                    val onToggleDefault = onVerify as hb.c_2?
                    val ids = onRetry as List<*>
                    val onPickId = onAction as hb.c_2?
                    val selectedId = onClick as Long?
                    // Column layout node
                    val measurePolicy = f1.t_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                    // The same node sequence is used again at 206 and 296. composer.l creates the
                    // node when composer.O is true; otherwise composer.h0 is called. The measure
                    // policy and locals are then written, the key hash is written only when the
                    // composer is in its O state or the stored K() differs from the group key, and
                    // the modifier is written last.
                    val groupKey = composer.P
                    val localMap = composer.m()
                    val materialized = m2.a_2.c(composer, modifier)
                    val nodeFactory = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, k3.j_2.f, measurePolicy)
                    a2.d_2.W(composer, k3.j_2.e, localMap)
                    val setKeyHash = k3.j_2.g
                    if (composer.O || composer.K() != groupKey) {
                        x1.i0_2.n(groupKey, composer, groupKey, setKeyHash)
                    }
                    a2.d_2.W(composer, k3.j_2.d, materialized)
                    val title = nb.r_2.Q(R.string.sign_as_sheet_title, composer)
                    val typography = w1.m9_2.a
                    val titleStyle = (composer.k(typography) as w1.l9_2).h
                    w1.g9_2.b(title, null, 0L, 0L, y3.j_2.e, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0, 65502)
                    val smallGap = 4f
                    val base = m2.n_2.a
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(base, smallGap))
                    val explainer = nb.r_2.Q(R.string.sign_as_sheet_explainer, composer)
                    val explainerStyle = (composer.k(typography) as w1.l9_2).l
                    val colors = w1.h1_2.a
                    w1.g9_2.b(explainer, null, (composer.k(colors) as w1.f1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, explainerStyle, composer, 0, 0, 65530)
                    val largeGap = 12f
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(base, largeGap))
                    // With an empty key list, only NoKeys is shown. The default option and id
                    // selector below are still evaluated, but both require conditions that an
                    // empty list cannot meet, since the default option needs more than one key.
                    if (keys.isEmpty()) {
                        composer.U(-100635146)
                        SignAsSheetItems.NoKeys(0, composer)
                        composer.p(false)
                    } else {
                        // Opens two groups: the inner one is closed at 143 and the outer one at
                        // 145. Every U in this method is matched by one p(false), so adding or
                        // removing a call on one side would unbalance them.
                        composer.U(1175335618)
                        composer.U(-100632901)
                        // The action item appears only when enabled is true and onDismiss is
                        // non-null. It is followed by a divider with a start padding of 60f.
                        if (enabled) {
                            val onItemClick = onDismiss
                            if (onItemClick != null) {
                                SignAsSheetItems.ActionItem(0, composer, onItemClick, isLocked)
                                w1.m4_2.i(androidx.compose.foundation.layout.c_2.n(base, 60f, 0f, 0f, 0f, 14), 0f, (composer.k(colors) as w1.f1_2).r, composer, 6, 2)
                            }
                        }
                        composer.p(false)
                        SignAsSheetItems.KeyList(keys, key, selectedFingerprint, onSelect, composer, 0)
                        composer.p(false)
                    }
                    composer.U(-100603272)
                    // The default-key option needs a toggle callback, a current key and at least
                    // two keys. With keys.size == 1 it is hidden. It is shown as checked when the
                    // current key's fingerprint equals selectedFingerprint.
                    if (onToggleDefault != null && key != null && keys.size > 1) {
                        f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(base, smallGap))
                        SignAsSheetItems.DefaultKeyOption(key, key.fingerprint == selectedFingerprint, onToggleDefault, composer, 0)
                    }
                    composer.p(false)
                    composer.U(-100585185)
                    // The id selector needs at least two ids and a picker callback. It sits
                    // between two 12f gaps with a divider between them.
                    if (ids.size > 1 && onPickId != null) {
                        f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(base, largeGap))
                        w1.m4_2.i(null, 0f, (composer.k(colors) as w1.f1_2).r, composer, 0, 3)
                        f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(base, largeGap))
                        SignAsSheetItems.IdSelector(ids, selectedId, onPickId, composer, 0)
                    }
                    composer.p(false)
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(base, 16f))
                    // Closes the column node opened at 103.
                    composer.p(true)
                }
            }
            1 -> {
                val composer = p2 as a2.p_2
                val changed = (p3 as Number).toInt()
                val uiState = state as KeyDetailUiState
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // onAction is passed only when isLocked is false and the key is a key pair.
                    // The && short-circuits, so a locked sheet never casts subject. onClick is
                    // passed only when LogConfig.isLoggable() returns false; otherwise null is
                    // passed.
                    KeyDetailUtils.UserIdSection(
                        uiState.userIds,
                        enabled,
                        onSelect,
                        onVerify as hb.c_2?,
                        if (!isLocked && (subject as PGPKeyEntity).isKeyPair) onAction as hb.c_2? else null,
                        onDismiss,
                        onRetry as hb.c_2?,
                        uiState.certifications,
                        fingerprint as hb.c_2?,
                        if (!LogConfig.isLoggable()) onClick as hb.c_2? else null,
                        composer,
                        0,
                    )
                }
            }
            else -> {
                val composer = p2 as a2.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val fillMax = androidx.compose.foundation.layout.d_2.a
                    val modifier = h6.f0_2.j0(androidx.compose.foundation.layout.c_2.n(androidx.compose.foundation.layout.c_2.l(f1.c_2.j(f1.c_2.h(g6.d0_2.p0(fillMax, g6.d0_2.l0(composer)))), 24f, 0f, 2), 0f, 0f, 0f, 32f, 7))
                    val arrangement = f1.j_2.g(16f)
                    val title = fingerprint as String?
                    val message = state as String?
                    val action = (onRetry as UserIdActionRequest).action
                    val error = subject as String?
                    val input = onVerify as a2.c1_2
                    val showText = onAction as a2.c1_2
                    val confirmLabel = onClick as String?
                    // Column layout node
                    val measurePolicy = f1.t_2.a(arrangement, m2.b_2.m, composer, 6)
                    val groupKey = composer.P
                    val localMap = composer.m()
                    val materialized = m2.a_2.c(composer, modifier)
                    val nodeFactory = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = k3.j_2.f
                    a2.d_2.W(composer, setMeasurePolicy, measurePolicy)
                    val setLocals = k3.j_2.e
                    a2.d_2.W(composer, setLocals, localMap)
                    val setKeyHash = k3.j_2.g
                    if (composer.O || composer.K() != groupKey) {
                        x1.i0_2.n(groupKey, composer, groupKey, setKeyHash)
                    }
                    val setModifier = k3.j_2.d
                    a2.d_2.W(composer, setModifier, materialized)
                    w1.g9_2.b(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, w1.m4_2.u(composer).f, composer, 0, 0, 65534)
                    val messageStyle = w1.m4_2.u(composer).k
                    w1.g9_2.b(message, null, w1.m4_2.s(composer).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, messageStyle, composer, 0, 0, 65530)
                    // Card mode needs enabled to be true and an action other than REMOVE. With
                    // enabled = true and action = REMOVE, cardMode is false, and the text field at
                    // 242 is also left out, so only the texts and buttons remain.
                    val cardMode = enabled && action != UserIdAction.REMOVE
                    composer.U(-137980024)
                    // The submit lambda is stored in the composer slot. It is rebuilt only when
                    // composer.f(onSelect) reports a change or the slot still holds a2.l_2.a;
                    // otherwise the cached instance is reused.
                    val changedSelect = composer.f(onSelect)
                    var submitCached = composer.K()
                    val empty = a2.l_2.a
                    if (changedSelect || submitCached == empty) {
                        submitCached = StateCallbackLambda(onSelect, input, 16)
                        composer.e0(submitCached)
                    }
                    val submit = submitCached as hb.a_2
                    composer.p(false)
                    composer.U(-137970824)
                    val locked = isLocked
                    if (action != UserIdAction.REMOVE) {
                        val focusRequester = q8.v_2.k(composer)
                        val value = input.value as String
                        // z3.g0_2.a is used only when showText is true outside card mode. In every
                        // other case a new z3.s_2() is used, so card mode ignores showText.
                        val transformation: z3.h0_2 = if ((showText.value as Boolean) && !cardMode) z3.g0_2.a else z3.s_2()
                        composer.U(-137939627)
                        // Only outside card mode does the field get a trailing icon, which toggles
                        // showText through StateToggleLambda.
                        val trailingIcon = if (cardMode) null else i2.g_2.b(2098924581, StateToggleLambda(6, showText), composer)
                        composer.p(false)
                        val keyboardOptions = n1.w0_2(0, 7, 7, 115)
                        composer.U(-137924819)
                        // The IME action is rebuilt when either locked or submit changes, because
                        // SubmitActionLambda captures both of them along with input.
                        val changedAction = composer.g(locked) or composer.f(submit)
                        var imeCached = composer.K()
                        if (changedAction || imeCached == empty) {
                            imeCached = SubmitActionLambda(input, submit, locked)
                            composer.e0(imeCached)
                        }
                        val onImeAction = imeCached as hb.c_2
                        composer.p(false)
                        val keyboardActions = n1.v0_2(62, onImeAction)
                        val fieldModifier = androidx.compose.ui.focus.a_2.a(h6.f0_2.v0().g(fillMax), focusRequester)
                        composer.U(-137960038)
                        var changeCached = composer.K()
                        // The value-change lambda is checked only against the empty marker, so it
                        // is created once per slot and never rebuilt afterwards.
                        if (changeCached == empty) {
                            changeCached = StateSetterLambda(27, input)
                            composer.e0(changeCached)
                        }
                        val onValueChange = changeCached as hb.c_2
                        composer.p(false)
                        val label = i2.g_2.b(-181720292, FieldLabelLambda(cardMode, 6), composer)
                        // The field is enabled only while locked is false. The label lambda
                        // receives cardMode.
                        w1.c6_2.a(value, onValueChange, fieldModifier, !locked, null, label, null, null, trailingIcon, null, false, transformation, keyboardOptions, keyboardActions, true, 0, 0, null, null, composer, 1572912, 12779520, 8142256)
                    }
                    composer.p(false)
                    composer.U(-137913888)
                    // The hint text and color both depend on locked. When locked is true, the
                    // card_decrypt_hold_card string is shown in color a; otherwise
                    // key_detail_expiry_card_hint is shown in color s.
                    if (cardMode) {
                        val hint = nb.r_2.Q(if (locked) R.string.card_decrypt_hold_card else R.string.key_detail_expiry_card_hint, composer)
                        val hintStyle = w1.m4_2.u(composer).l
                        val hintColor: Long
                        if (locked) {
                            composer.U(-137902994)
                            hintColor = w1.m4_2.s(composer).a
                        } else {
                            composer.U(-137901737)
                            hintColor = w1.m4_2.s(composer).s
                        }
                        composer.p(false)
                        w1.g9_2.b(hint, null, hintColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 0, 0, 65530)
                    }
                    composer.p(false)
                    composer.U(-137899523)
                    // The error text is emitted only for a non-null error, in color w with the
                    // same style as the hint.
                    if (error != null) {
                        val errorStyle = w1.m4_2.u(composer).l
                        w1.g9_2.b(error, null, w1.m4_2.s(composer).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, errorStyle, composer, 0, 0, 65530)
                    }
                    composer.p(false)
                    // Row layout node holding the two buttons
                    val rowPolicy = f1.m1_2.b(f1.j_2.g(8f), m2.b_2.j, composer, 6)
                    val rowKey = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = m2.a_2.c(composer, fillMax)
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, setMeasurePolicy, rowPolicy)
                    a2.d_2.W(composer, setLocals, rowLocals)
                    if (composer.O || composer.K() != rowKey) {
                        x1.i0_2.n(rowKey, composer, rowKey, setKeyHash)
                    }
                    a2.d_2.W(composer, setModifier, rowModifier)
                    val rowScope = f1.p1_2.a
                    val base = m2.n_2.a
                    // Both buttons receive the same rowScope.a(base, 1f, true) modifier. The
                    // dismiss button calls onDismiss and is enabled only while locked is false.
                    val dismissModifier = rowScope.a(base, 1f, true)
                    val dismissContent = KeyDetailComposables.dismissLabel
                    w1.m4_2.l(onDismiss, dismissModifier, !locked, null, null, null, null, dismissContent, composer, 805306368, 504)
                    // Confirm needs locked to be false. In card mode it also needs non-empty
                    // input: with cardMode true and input "", it is disabled. With cardMode false,
                    // empty input still enables it.
                    val confirmEnabled = !locked && (!cardMode || (input.value as String).length > 0)
                    // Confirm runs the cached submit lambda. Its label comes from
                    // ButtonLabelLambda, which receives locked and confirmLabel.
                    w1.m4_2.b(submit, rowScope.a(base, 1f, true), confirmEnabled, null, null, null, null, null, i2.g_2.b(-401120837, ButtonLabelLambda(locked, confirmLabel, 1), composer), composer, 805306368, 504)
                    // The first p(true) closes the row and the second closes the column; the order
                    // must match the order in which the nodes were opened.
                    composer.p(true)
                    composer.p(true)
                }
            }
        }
        return Unit
    }
}
