/*
 * Draws the body of the decrypt screen as one scrolling column inside the scaffold padding,
 * reading DecryptUiState from uiState on every pass. Outside VERIFY mode it shows a text or file
 * input, then one of three credential areas (key passphrase, symmetric password, or key selection
 * with key password), any error, the decrypt button and progress, and, once output text exists,
 * the result with its signature details and copy, save and reset actions. VERIFY mode hands the
 * whole area to DecryptComponents.VerifySection. Each callback is stored through composer.e0 and
 * read back with composer.K(), and is rebuilt only when a checked input changed or the slot held
 * emptySlot. passphraseState, hintState and expandedState are owned by the caller and shared by
 * the fields, toggles and dialog that read and write them.
 */
package app.pgp.ui

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import common.StateAction
import components.DecryptComponents
import crypto.UnknownSignerSignature
import crypto.UntrustedSignature
import app.pgp.VerifiedSignature
import signature.KeySelectionCallback
import signature.SignatureStatusCards
import w1.l9_2
import w1.m9_2

/**
 * Content of the decrypt screen, laid out inside the scaffold padding.
 */
class DecryptScreenContent(
    val viewModel: DecryptViewModel,
    val navigator: l3.j1_2,
    uiState: a2.c1_2<DecryptUiState>,
    val onAction: hb.c_2<String, Unit>,
    val activity: MainActivity,
    val fileName: String,
    val sourceName: String,
    val mimeType: String,
    val context: Context,
    val appLabel: String,
    val headerTitle: String,
    val onRetry: hb.a_2<Unit>,
    val fileSaver: p9.d_2,
    val passphraseState: a2.c1_2<String>,
    val hintState: a2.c1_2<Boolean>,
    val expandedState: a2.c1_2<Boolean>,
    val inputState: a2.c1_2<String>
) : hb.f_2<f1.f1_2, a2.p_2, Int, Unit> {
    /**
     * Exposes the constructor's uiState under the a2.u2_2 type; every read below goes through
     * uiState.value, so each pass sees the current DecryptUiState.
     */
    val uiState: a2.u2_2<DecryptUiState> = uiState

    /**
     * Builds the column in a fixed order: header, input, credentials, error, decrypt button,
     * progress, output. Each branch opens with composer.U and a constant key and ends with
     * composer.p, so the keys and pairing must stay unchanged when branches are edited.
     */
    override fun invoke(padding: f1.f1_2, composer: a2.p_2, changed: Int) {
        // rowAlignment is reused by both icon-and-text rows, in the passphrase branch and in the
        // symmetric branch.
        val rowAlignment = m2.b_2.k
        // Folds the padding check into changed, then tests the result against 18. Example: changed
        // = 16 and composer.f(padding) false gives 16 or 2 = 18, and 18 and 0x13 = 18, so when
        // composer.B() is also true only composer.O() runs and nothing is laid out. With
        // composer.f(padding) true it gives 16 or 4 = 20, and 20 and 0x13 = 16, so the body runs.
        if (((if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed) and 0x13) == 18 && composer.B()) {
            composer.O()
        } else {
            // screenModifier applies the scaffold padding, and contentModifier adds the 16f
            // argument and the g6/h6 wrappers built from it; the column below is laid out with
            // contentModifier.
            val screenModifier = androidx.compose.foundation.layout.c_2.i(androidx.compose.foundation.layout.d_2.b, padding)
            val contentModifier = g6.d0_2.p0(
                h6.f0_2.j0(
                    androidx.compose.foundation.layout.c_2.l(
                        f1.c_2.h(m2.a_2.a(screenModifier, f1.y1_2(0, padding))), 16f, 0.0f, 2
                    )
                ),
                g6.d0_2.l0(composer)
            )
            // The column's measure policy is computed before the node exists because the setup
            // steps that follow store it on the node.
            val columnMeasurePolicy = f1.t_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
            val compositeKeyHash = composer.P
            val localMap = composer.m()
            val materializedModifier = m2.a_2.c(composer, contentModifier)
            val nodeConstructor = k3.j_2.b
            // The same node setup sequence appears again for each row: create or reuse the node,
            // then set measure policy, local map, composite key hash and modifier, in that order.
            composer.Y()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.h0()
            }
            val setMeasurePolicy = k3.j_2.f
            a2.d_2.W(composer, setMeasurePolicy, columnMeasurePolicy)
            val setLocalMap = k3.j_2.e
            a2.d_2.W(composer, setLocalMap, localMap)
            val setCompositeKeyHash = k3.j_2.g
            // The hash is written only when composer.O is true or the stored value differs from
            // compositeKeyHash, so an unchanged node skips this write.
            if (composer.O || composer.K() != compositeKeyHash) {
                x1.i0_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            val setModifier = k3.j_2.d
            a2.d_2.W(composer, setModifier, materializedModifier)
            // Gaps between sections use only smallSpacing (8f), mediumSpacing (12f), 4f under the
            // key label and 24f at the very end.
            val smallSpacing = 8f
            val modifierCompanion = m2.n_2.a
            f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, smallSpacing))
            val fillMaxWidth: FillElement = androidx.compose.foundation.layout.d_2.a
            // The header spans the full width and gets both viewModel and uiState through
            // DecryptHeaderContent, so it updates with the same state as the body.
            w1.h7_2.b(fillMaxWidth, 0.0f, i2.g_2.b(-1100547690, DecryptHeaderContent(viewModel, uiState, 1), composer), composer, 390)
            val mediumSpacing = 12f
            f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, mediumSpacing))
            // VERIFY mode skips everything in this branch, including the decrypt button and
            // output, and shows only VerifySection.
            if (uiState.value.mode != DecryptMode.VERIFY) {
                composer.U(1863972592)
                val mode = uiState.value.mode
                val fileMode = DecryptMode.FILE
                val emptySlot = a2.l_2.a
                // Any mode other than FILE shows a free text field plus a paste button, while FILE
                // shows DecryptComponents.FileInputSection instead.
                if (mode != fileMode) {
                    composer.U(1863469400)
                    val inputText = uiState.value.inputText
                    val inputModifier = androidx.compose.foundation.layout.d_2.g(h6.f0_2.v0().g(fillMaxWidth), 120f, 0.0f, 2)
                    // The input style copies the theme's l text style and changes only the
                    // y3.o_2.c slot, so the other style values come from the theme.
                    val inputTextStyle = t3.h0_2.a((composer.k(m9_2.a) as l9_2).l, 0L, 0L, null, y3.o_2.c, 0L, 0L, null, 16777183)
                    composer.U(2138324087)
                    val viewModelChanged = composer.h(viewModel)
                    var onInputChange = composer.K()
                    // Callback caching: a new DecryptViewModelCallback(viewModel, 2) is built and
                    // stored when viewModel changed or the slot held emptySlot; otherwise the
                    // stored object is reused, so the text field keeps the same callback across
                    // passes.
                    if (viewModelChanged || onInputChange === emptySlot) {
                        onInputChange = DecryptViewModelCallback(viewModel, 2)
                        composer.e0(onInputChange)
                    }
                    val onInputChangeCallback = onInputChange as hb.c_2<String, Unit>
                    composer.p(false)
                    w1.c6_2.a(
                        inputText, onInputChangeCallback, inputModifier, false, inputTextStyle, DecryptComposables.inputLabel,
                        null, null, null, null, false, null, null, null, false,
                        15, 0, null, null, composer, 1572864, 100663296, 8126360
                    )
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, smallSpacing))
                    composer.U(2138353030)
                    val clipboard = navigator
                    // The paste action captures both navigator and viewModel, so a change to
                    // either rebuilds it. The non-short-circuit `or` runs both composer.h checks
                    // every time.
                    val pasteChanged = composer.h(clipboard) or composer.h(viewModel)
                    var pasteAction = composer.K()
                    if (pasteChanged || pasteAction === emptySlot) {
                        pasteAction = PasteFromClipboardAction(clipboard, viewModel, 1)
                        composer.e0(pasteAction)
                    }
                    val pasteCallback = pasteAction as hb.a_2<Unit>
                    composer.p(false)
                    w1.m4_2.h(pasteCallback, fillMaxWidth, false, null, null, null, null, DecryptComposables.pasteButtonContent, composer, 805306416, 508)
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, mediumSpacing))
                    composer.p(false)
                } else {
                    composer.U(1865039581)
                    DecryptComponents.FileInputSection(uiState.value, viewModel, composer, 0)
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, mediumSpacing))
                    composer.p(false)
                }
                // Picks one of three credential areas. requiresKeyPassphrase wins over
                // isSymmetric, and the key-selection area is used only when both are false.
                if (uiState.value.requiresKeyPassphrase) {
                    composer.U(1865580996)
                    // The icon and note sit in a row using the same node setup sequence as the
                    // column, with this row's own measure policy, local map and hash.
                    val rowMeasurePolicy = f1.m1_2.b(f1.j_2.a, rowAlignment, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocalMap = composer.m()
                    val rowModifier = m2.a_2.c(composer, modifierCompanion)
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, setMeasurePolicy, rowMeasurePolicy)
                    a2.d_2.W(composer, setLocalMap, rowLocalMap)
                    if (composer.O || composer.K() != rowKeyHash) {
                        x1.i0_2.n(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                    }
                    a2.d_2.W(composer, setModifier, rowModifier)
                    w1.c4_2.b(ua.y_2.w(), null, null, (composer.k(w1.h1_2.a) as w1.f1_2).a, composer, 48, 4)
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.q(modifierCompanion, smallSpacing))
                    // Example: recipientHidden true selects decrypt_card_message_note_hidden;
                    // either string is formatted with displayName as its one argument.
                    val noteRes = if (uiState.value.recipientHidden) R.string.decrypt_card_message_note_hidden
                    else R.string.decrypt_card_message_note
                    val keyName = uiState.value.keyName
                    composer.U(-230404951)
                    // A null keyName falls back to the decrypt_card_message_fallback_name string,
                    // so the note always has a name to show.
                    val displayName = if (keyName == null) nb.r_2.Q(R.string.decrypt_card_message_fallback_name, composer) else keyName
                    composer.p(false)
                    w1.g9_2.b(
                        nb.r_2.R(noteRes, arrayOf<Any>(displayName), composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, (composer.k(m9_2.a) as l9_2).k, composer, 0, 0, 65534
                    )
                    // composer.p(true) closes the row node before the spacer, so the following
                    // passphrase field lands in the column, not in the row.
                    composer.p(true)
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, mediumSpacing))
                    // This field reads and writes passphraseState directly, not uiState.password,
                    // and the decrypt button's enabled check reads the same state.
                    val passphrase = passphraseState.value
                    // n1.w0_2(0, 7, 0, 123) is built separately, with the same arguments, for all
                    // three credential fields.
                    val keyboardOptions = n1.w0_2(0, 7, 0, 123)
                    val passwordTransformation = z3.s_2()
                    val passphraseModifier = a1.j_2.q(fillMaxWidth, composer, 2138431594)
                    var onPassphraseChange = composer.K()
                    // Unlike most callbacks here there is no change check: the MutableStateUpdater
                    // bound to passphraseState is created only when the slot holds emptySlot and
                    // is then reused.
                    if (onPassphraseChange === emptySlot) {
                        onPassphraseChange = MutableStateUpdater(3, passphraseState)
                        composer.e0(onPassphraseChange)
                    }
                    val onPassphraseChangeCallback = onPassphraseChange as hb.c_2<String, Unit>
                    composer.p(false)
                    w1.c6_2.a(
                        passphrase, onPassphraseChangeCallback, passphraseModifier, false, null, DecryptComposables.passphraseLabel,
                        null, null, null, null, false, passwordTransformation, keyboardOptions, null, true,
                        0, 0, null, null, composer, 1572912, 12779520, 8208312
                    )
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, mediumSpacing))
                    composer.p(false)
                } else {
                    val isSymmetric = uiState.value.isSymmetric
                    // visualTransformation starts as z3.g0_2.a. The key password field uses it as
                    // is while isVisible(hintState) is true and swaps in z3.s_2() otherwise.
                    var visualTransformation: z3.h0_2 = z3.g0_2.a
                    if (isSymmetric) {
                        composer.U(1867434610)
                        val rowMeasurePolicy = f1.m1_2.b(f1.j_2.a, rowAlignment, composer, 48)
                        val rowKeyHash = composer.P
                        val rowLocalMap = composer.m()
                        val rowModifier = m2.a_2.c(composer, modifierCompanion)
                        composer.Y()
                        if (composer.O) {
                            composer.l(nodeConstructor)
                        } else {
                            composer.h0()
                        }
                        a2.d_2.W(composer, setMeasurePolicy, rowMeasurePolicy)
                        a2.d_2.W(composer, setLocalMap, rowLocalMap)
                        if (composer.O || composer.K() != rowKeyHash) {
                            x1.i0_2.n(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                        }
                        a2.d_2.W(composer, setModifier, rowModifier)
                        // Icon and note share one row, and the icon takes the color from the a
                        // field of the w1.f1_2 value read from composer.
                        w1.c4_2.b(t1.j_2.p(), null, null, (composer.k(w1.h1_2.a) as w1.f1_2).a, composer, 48, 4)
                        w1.g9_2.b(
                            org.bouncycastle.jce.provider.a_2.l(
                                modifierCompanion, smallSpacing, composer,
                                R.string.decrypt_password_message_note, composer
                            ), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, (composer.k(m9_2.a) as l9_2).k, composer, 0, 0, 65534
                        )
                        composer.p(true)
                        f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, mediumSpacing))
                        val password = uiState.value.password
                        val keyboardOptions = n1.w0_2(0, 7, 0, 123)
                        // hintState decides masking: when isVisible(hintState) is false the field
                        // gets z3.s_2(), the same transformation type as the passphrase field;
                        // otherwise it keeps visualTransformation.
                        val transformation: z3.h0_2 = if (!DecryptComponents.isVisible(hintState)) z3.s_2() else visualTransformation
                        val passwordModifier = a1.j_2.q(fillMaxWidth, composer, 2138480693)
                        val viewModelChanged = composer.h(viewModel)
                        var onPasswordChange = composer.K()
                        if (viewModelChanged || onPasswordChange === emptySlot) {
                            // The symmetric password goes through DecryptViewModelCallback with 5,
                            // while the key password branch uses 4 for its text changes and 3 for
                            // its field events.
                            onPasswordChange = DecryptViewModelCallback(viewModel, 5)
                            composer.e0(onPasswordChange)
                        }
                        val onPasswordChangeCallback = onPasswordChange as hb.c_2<String, Unit>
                        composer.p(false)
                        w1.c6_2.a(
                            password, onPasswordChangeCallback, passwordModifier, false, null, DecryptComposables.passwordLabel, null, null,
                            i2.g_2.b(-754490354, PasswordVisibilityToggle(2, hintState), composer), null, false, transformation, keyboardOptions, null, true, 0, 0, null,
                            null, composer, 806879232, 12779520, 8207800
                        )
                        f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, mediumSpacing))
                        composer.p(false)
                    } else {
                        composer.U(1869286581)
                        val keyLabel = nb.r_2.Q(R.string.decrypt_with_key_label, composer)
                        val typographyLocal = m9_2.a
                        w1.g9_2.b(
                            keyLabel, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.k(typographyLocal) as l9_2).m,
                            composer, 0, 0, 65534
                        )
                        f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, 4f))
                        // With no keys the key selection button is replaced by the
                        // decrypt_no_key_pairs text in the s color from the w1.f1_2 value read
                        // from composer.
                        val noKeys = uiState.value.keys.isEmpty()
                        if (!noKeys) {
                            composer.U(1869757967)
                            // selectedKey is the first key whose fingerprint equals
                            // selectedKeyFingerprint, or null when none matches;
                            // SelectedKeyContent receives it either way.
                            val selectedKey: PGPKeyEntity? = uiState.value.keys.firstOrNull {
                                it.fingerprint == uiState.value.selectedKeyFingerprint
                            }
                            composer.U(2138540018)
                            var openObleZa = composer.K()
                            if (openObleZa === emptySlot) {
                                // StateAction(18, expandedState) is created once, when the slot
                                // holds emptySlot, and is bound to the caller's expandedState,
                                // which also controls the dialog below.
                                openObleZa = StateAction(18, expandedState)
                                composer.e0(openObleZa)
                            }
                            val openObleZaCallback = openObleZa as hb.a_2<Unit>
                            composer.p(false)
                            w1.m4_2.l(
                                openObleZaCallback, androidx.compose.foundation.layout.d_2.a, false, null, null, null, null,
                                i2.g_2.b(1775663885, SelectedKeyContent(selectedKey, 0), composer), composer, 805306422, 508
                            )
                            composer.p(false)
                        } else {
                            composer.U(1869423446)
                            val noKeysText = nb.r_2.Q(R.string.decrypt_no_key_pairs, composer)
                            val bodyStyle = (composer.k(typographyLocal) as l9_2).l
                            w1.g9_2.b(
                                noKeysText, null, (composer.k(w1.h1_2.a) as w1.f1_2).s, 0L, null, null, 0L, null, 0L, 0, false,
                                0, 0, null, bodyStyle, composer, 0, 0, 65530
                            )
                            composer.p(false)
                        }
                        composer.U(2138584320)
                        // The key dialog is laid out only while expandedState.value is true, even
                        // when keys is empty, and it gets the full key list and the current
                        // fingerprint.
                        if (expandedState.value) {
                            val keys = uiState.value.keys
                            val selectedFingerprint = uiState.value.selectedKeyFingerprint
                            composer.U(2138591464)
                            val viewModelChanged = composer.h(viewModel)
                            var onKeySelected = composer.K()
                            if (viewModelChanged || onKeySelected === emptySlot) {
                                // KeySelectionCallback receives expandedState along with
                                // viewModel, and onDismiss below wraps the same state with
                                // StateAction(17, ...).
                                onKeySelected = KeySelectionCallback(viewModel, 9, expandedState)
                                composer.e0(onKeySelected)
                            }
                            val onKeySelectedCallback = onKeySelected as hb.c_2<String, Unit>
                            // x1.i0_2.i reads the next stored slot under key 2138597331, and a new
                            // StateAction is built only if that slot holds emptySlot.
                            var onDismiss = x1.i0_2.i(2138597331, composer, false)
                            if (onDismiss === emptySlot) {
                                onDismiss = StateAction(17, expandedState)
                                composer.e0(onDismiss)
                            }
                            val onDismissCallback = onDismiss as hb.a_2<Unit>
                            composer.p(false)
                            DecryptComponents.ObleZaDialog(keys, selectedFingerprint, onKeySelectedCallback, onDismissCallback, composer, 3072)
                        }
                        composer.p(false)
                        f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, mediumSpacing))
                        val password = uiState.value.password
                        val keyboardOptions = n1.w0_2(0, 7, 0, 123)
                        val baseModifier = h6.f0_2.v0().g(androidx.compose.foundation.layout.d_2.a)
                        composer.U(2138620181)
                        val viewModelChanged = composer.h(viewModel)
                        var onPasswordFieldEvent = composer.K()
                        if (viewModelChanged || onPasswordFieldEvent === emptySlot) {
                            onPasswordFieldEvent = DecryptViewModelCallback(viewModel, 3)
                            composer.e0(onPasswordFieldEvent)
                        }
                        val onPasswordFieldEventCallback = onPasswordFieldEvent as hb.c_2<Any, Unit>
                        composer.p(false)
                        // The key password field's modifier is built from baseModifier and the
                        // field-event callback, so a change to viewModel rebuilds the callback and
                        // with it the modifier.
                        val passwordModifier = g0.g_2.s(0, composer, onPasswordFieldEventCallback, baseModifier)
                        // visualTransformation is reassigned here rather than in the symmetric
                        // branch, so only the key password field depends on this mutation.
                        if (!DecryptComponents.isVisible(hintState)) {
                            visualTransformation = z3.s_2()
                        }
                        composer.U(2138606261)
                        val viewModelChangedAgain = composer.h(viewModel)
                        var onPasswordChange = composer.K()
                        if (viewModelChangedAgain || onPasswordChange === emptySlot) {
                            onPasswordChange = DecryptViewModelCallback(viewModel, 4)
                            composer.e0(onPasswordChange)
                        }
                        val onPasswordChangeCallback = onPasswordChange as hb.c_2<String, Unit>
                        composer.p(false)
                        w1.c6_2.a(
                            password, onPasswordChangeCallback, passwordModifier, false, null, DecryptComposables.keyPasswordLabel, null, null,
                            i2.g_2.b(1723337390, PasswordVisibilityToggle(1, hintState), composer), null, false, visualTransformation, keyboardOptions, null, true, 0, 0, null,
                            null, composer, 806879232, 12779520, 8207800
                        )
                        f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, mediumSpacing))
                        composer.p(false)
                    }
                }
                // The error text is shown under the credentials for every non-VERIFY mode, in the
                // w color from the w1.f1_2 value read from composer, followed by a small spacer.
                val errorMessage = uiState.value.errorMessage
                composer.U(2138637613)
                if (errorMessage != null) {
                    w1.g9_2.b(
                        errorMessage, null, (composer.k(w1.h1_2.a) as w1.f1_2).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, (composer.k(m9_2.a) as l9_2).l, composer, 0, 0, 65530
                    )
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, smallSpacing))
                }
                composer.p(false)
                composer.U(2138651086)
                // Eleven inputs are checked with non-short-circuit `or`, so every composer.f/h
                // call runs on each pass; if any changed, or the slot was empty,
                // DecryptClickAction is rebuilt with the current values.
                val decryptChanged = composer.f(uiState) or composer.f(onAction) or composer.h(viewModel) or
                    composer.h(activity) or composer.f(fileName) or composer.f(sourceName) or composer.f(mimeType) or
                    composer.h(context) or composer.f(appLabel) or composer.f(headerTitle) or composer.f(onRetry)
                var decryptAction = composer.K()
                if (decryptChanged || decryptAction === emptySlot) {
                    // passphraseState and inputState are passed as state holders, not read values,
                    // and are not part of the change check above.
                    decryptAction = DecryptClickAction(
                        onAction, onRetry, uiState, viewModel, activity, headerTitle, passphraseState, inputState,
                        fileName, sourceName, mimeType, context, appLabel
                    )
                    composer.e0(decryptAction)
                }
                val decryptCallback = decryptAction as hb.a_2<Unit>
                composer.p(false)
                val buttonModifier: FillElement = androidx.compose.foundation.layout.d_2.a
                // Decrypting needs the passphrase when one is asked for and, in file mode, a chosen file.
                val decryptEnabled: Boolean
                // isProcessing true always disables the button, whatever the mode or inputs.
                if (!uiState.value.isProcessing) {
                    if (uiState.value.requiresKeyPassphrase) {
                        // An empty passphrase disables the button; with a non-empty one, FILE mode
                        // still needs a file.
                        if (passphraseState.value.length <= 0) {
                            decryptEnabled = false
                        } else if (uiState.value.mode == DecryptMode.FILE) {
                            val value = uiState.value
                            // Either fileUri or fileBytes is enough. Example: fileUri null and
                            // fileBytes set gives decryptEnabled = true.
                            if (value.fileUri == null && value.fileBytes == null) {
                                decryptEnabled = false
                            } else {
                                decryptEnabled = true
                            }
                        } else {
                            decryptEnabled = true
                        }
                    } else if (uiState.value.mode == DecryptMode.FILE) {
                        val value = uiState.value
                        if (value.fileUri == null && value.fileBytes == null) {
                            decryptEnabled = false
                        } else {
                            decryptEnabled = true
                        }
                    } else {
                        decryptEnabled = true
                    }
                } else {
                    decryptEnabled = false
                }
                w1.m4_2.b(
                    decryptCallback, buttonModifier, decryptEnabled, null, null, null, null, null,
                    i2.g_2.b(-821597300, DecryptButtonContent(uiState, 0), composer), composer,
                    805306416, 504
                )
                composer.U(2138874903)
                // While processing, DecryptProgress shows processedBytes against totalBytes, and
                // its cancel callback is ViewModelAction(viewModel, 3), rebuilt when viewModel
                // changes.
                if (uiState.value.isProcessing) {
                    val processedBytes = uiState.value.processedBytes
                    val totalBytes = uiState.value.totalBytes
                    composer.U(2138880822)
                    val viewModelChanged = composer.h(viewModel)
                    var onCancel = composer.K()
                    if (viewModelChanged || onCancel === emptySlot) {
                        onCancel = ViewModelAction(viewModel, 3)
                        composer.e0(onCancel)
                    }
                    val onCancelCallback = onCancel as hb.a_2<Unit>
                    composer.p(false)
                    DecryptComponents.DecryptProgress(processedBytes, totalBytes, onCancelCallback, composer, 0)
                }
                composer.p(false)
                f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, smallSpacing))
                // The output block, with its label, signature details and the copy, save and reset
                // controls, appears only when pb.l_2.N0(outputText) returns false.
                if (!pb.l_2.N0(uiState.value.outputText)) {
                    val signatureStatus = uiState.value.signatureStatus
                    val outputLabel: String
                    // Example: a VerifiedSignature status with signatureVerified false gives
                    // decrypt_output_signed, and with it true gives decrypt_output_verified. A
                    // null status or any other type gives decrypt_output_decrypted.
                    if (signatureStatus !is VerifiedSignature && signatureStatus !is UnknownSignerSignature && signatureStatus !is UntrustedSignature) {
                        outputLabel = org.bouncycastle.jce.provider.a_2.k(
                            composer, 2138911172, R.string.decrypt_output_decrypted, composer,
                            false
                        )
                    } else {
                        composer.U(2138906068)
                        val groupKey: Int
                        val labelRes: Int
                        // groupKey is chosen with labelRes so each label string is read under its
                        // own key.
                        if (uiState.value.signatureVerified) {
                            groupKey = 2138906915
                            labelRes = R.string.decrypt_output_verified
                        } else {
                            groupKey = 2138908641
                            labelRes = R.string.decrypt_output_signed
                        }
                        outputLabel = org.bouncycastle.jce.provider.a_2.k(composer, groupKey, labelRes, composer, false)
                        composer.p(false)
                    }
                    val typographyLocal = m9_2.a
                    w1.g9_2.b(
                        outputLabel, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.k(typographyLocal) as l9_2).m, composer,
                        0, 0, 65534
                    )
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, smallSpacing))
                    val status = uiState.value.signatureStatus
                    composer.U(2138930822)
                    // The status card is shown for any non-null status, including types that got
                    // the plain decrypted label, and receives isSymmetric along with a
                    // ViewModelAction(viewModel, 4) click callback.
                    if (status != null) {
                        composer.U(-229888882)
                        val viewModelChanged = composer.h(viewModel)
                        var onSignatureClick = composer.K()
                        if (viewModelChanged || onSignatureClick === emptySlot) {
                            onSignatureClick = ViewModelAction(viewModel, 4)
                            composer.e0(onSignatureClick)
                        }
                        val onSignatureClickCallback = onSignatureClick as hb.a_2<Unit>
                        composer.p(false)
                        SignatureStatusCards.SignatureStatusCard(status, onSignatureClickCallback, null, uiState.value.isSymmetric, composer, 0, 4)
                        f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, smallSpacing))
                    }
                    composer.p(false)
                    val signatureInfo = uiState.value.signatureInfo
                    composer.U(2138948478)
                    if (signatureInfo != null) {
                        // signatureInfo and signatureDetail are combined into one string by
                        // f0.e_2.z, and signatureDetail is read only when signatureInfo is
                        // non-null.
                        val signatureText = f0.e_2.z(signatureInfo, uiState.value.signatureDetail, composer)
                        val bodyStyle = (composer.k(typographyLocal) as l9_2).l
                        w1.g9_2.b(
                            signatureText, null, (composer.k(w1.h1_2.a) as w1.f1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, bodyStyle, composer, 0, 0, 65530
                        )
                        f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, smallSpacing))
                    }
                    composer.p(false)
                    val outputText = uiState.value.outputText
                    // The output field's title always uses decrypt_output_decrypted, even when the
                    // label above says verified or signed.
                    val outputTitle = nb.r_2.Q(R.string.decrypt_output_decrypted, composer)
                    composer.U(2138979112)
                    // CopyOutputAction captures context and fileSaver and receives the output text
                    // as its String argument, so it is rebuilt only when one of those two changes.
                    val copyChanged = composer.h(context) or composer.h(fileSaver)
                    var onCopy = composer.K()
                    if (copyChanged || onCopy === emptySlot) {
                        onCopy = CopyOutputAction(context, fileSaver, 0)
                        composer.e0(onCopy)
                    }
                    val onCopyCallback = onCopy as hb.c_2<String, Unit>
                    composer.p(false)
                    t1.c_2.g(outputText, outputTitle, onCopyCallback, buttonModifier, null, 0.0f, 0.0f, composer, 3072, 112)
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, smallSpacing))
                    composer.U(2138994519)
                    // SaveOutputAction also captures uiState, so the save button works from the
                    // current state, not from outputText read during this pass.
                    val saveChanged = composer.h(context) or composer.f(uiState) or composer.h(fileSaver)
                    var onSave = composer.K()
                    if (saveChanged || onSave === emptySlot) {
                        onSave = SaveOutputAction(context, fileSaver, uiState, 0)
                        composer.e0(onSave)
                    }
                    val onSaveCallback = onSave as hb.a_2<Unit>
                    composer.p(false)
                    w1.m4_2.l(onSaveCallback, buttonModifier, false, null, null, null, null, DecryptComposables.saveButtonContent, composer, 805306416, 508)
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, smallSpacing))
                    composer.U(2139028015)
                    val viewModelChanged = composer.h(viewModel)
                    var onReset = composer.K()
                    if (viewModelChanged || onReset === emptySlot) {
                        // ViewModelAction takes a different number at each use: 3 for cancel, 4
                        // for the signature card, 5 for the reset button.
                        onReset = ViewModelAction(viewModel, 5)
                        composer.e0(onReset)
                    }
                    val onResetCallback = onReset as hb.a_2<Unit>
                    composer.p(false)
                    w1.m4_2.l(onResetCallback, buttonModifier, false, null, null, null, null, DecryptComposables.resetButtonContent, composer, 805306416, 508)
                }
                composer.p(false)
            } else {
                composer.U(1885721944)
                // VerifySection receives uiState.value as read during this pass, plus viewModel
                // for its own actions.
                DecryptComponents.VerifySection(uiState.value, viewModel, composer, 0)
                composer.s()
            }
            // The 24f spacer follows both the VERIFY and non-VERIFY branches, so the column always
            // ends with the same bottom gap.
            f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, 24f))
            composer.r()
        }
    }
}
