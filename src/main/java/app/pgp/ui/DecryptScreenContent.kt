@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.pgp.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import app.compose.bridge.ComposeCalls
import app.compose.bridge.LocalColorScheme
import app.compose.bridge.LocalTypography
import app.compose.bridge.height
import app.compose.bridge.padding
import app.compose.bridge.verticalScroll
import app.compose.bridge.width
import app.compose.bridge.startGroupRememberedValue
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

/**
 * Content of the decrypt screen, laid out inside the scaffold padding.
 */
class DecryptScreenContent(
    val viewModel: DecryptViewModel,
    val navigator: androidx.compose.ui.platform.ClipboardManager,
    uiState: MutableState<DecryptUiState>,
    val onAction: Function1<String, Unit>,
    val activity: MainActivity,
    val fileName: String,
    val sourceName: String,
    val mimeType: String,
    val context: Context,
    val appLabel: String,
    val headerTitle: String,
    val onRetry: Function0<Unit>,
    val fileSaver: p9.d_2,
    val passphraseState: MutableState<String>,
    val hintState: MutableState<Boolean>,
    val expandedState: MutableState<Boolean>,
    val inputState: MutableState<String>
) : Function3<PaddingValues, Composer, Int, Unit> {
    val uiState: State<DecryptUiState> = uiState

    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        val rowAlignment = Alignment.CenterVertically
        // Skip check. When bits 6 of changed are clear, padding's state is worked out here: 4 if
        // it changed, 2 if not. The body is skipped only when the result masked by 0x13 is exactly
        // 18. For example, changed = 16 with unchanged padding gives 16 or 2 = 18, so the whole
        // content is left as is. A changed padding gives 20, which masks to 16, so it is redrawn.
        if (((if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed) and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The padding from the scaffold is applied first, so the scrolling column sits inside
            // it.
            val screenModifier = padding(Modifier.fillMaxSize(), padding)
            val contentModifier = verticalScroll(
                h6.f0_2.j0(
                    padding(
                        f1.c_2.h(m2.a_2.a(screenModifier, f1.y1_2(0, padding))), 16f, 0.0f, 2
                    )
                ),
                ComposeCalls.rememberScrollState(composer)
            )
            val columnMeasurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = composer.materialize(contentModifier)
            val nodeConstructor = ComposeCalls.uiNodeConstructor()
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeCalls.setMeasurePolicy()
            ComposeCalls.set(composer, columnMeasurePolicy, setMeasurePolicy)
            val setLocalMap = ComposeCalls.setResolvedCompositionLocals()
            ComposeCalls.set(composer, localMap, setLocalMap)
            val setCompositeKeyHash = ComposeCalls.setCompositeKeyHash()
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                ComposeCalls.updateKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            val setModifier = ComposeCalls.setModifier()
            ComposeCalls.set(composer, materializedModifier, setModifier)
            val smallSpacing = 8f
            val modifierCompanion = Modifier
            ComposeCalls.Spacer(composer, height(modifierCompanion, smallSpacing))
            val fillMaxWidth: Modifier = app.compose.bridge.fillMaxWidth()
            app.compose.bridge.SegmentedRowCalls.SingleChoiceSegmentedButtonRow(fillMaxWidth, 0.0f, ComposeCalls.rememberComposableLambda(-1100547690, DecryptHeaderContent(viewModel, uiState, 1), composer), composer, 390)
            val mediumSpacing = 12f
            ComposeCalls.Spacer(composer, height(modifierCompanion, mediumSpacing))
            // VERIFY mode shows only the verify section. Every other mode gets the decrypt form
            // and output.
            if (uiState.value.mode != DecryptMode.VERIFY) {
                composer.startReplaceGroup(1863972592)
                val mode = uiState.value.mode
                val fileMode = DecryptMode.FILE
                val emptySlot = Composer.Empty
                // Any mode other than FILE takes pasted or typed text. FILE uses the file input
                // section.
                if (mode != fileMode) {
                    composer.startReplaceGroup(1863469400)
                    val inputText = uiState.value.inputText
                    val inputModifier = androidx.compose.foundation.layout.d_2.g(h6.f0_2.v0().g(fillMaxWidth), 120f, 0.0f, 2)
                    val inputTextStyle = (composer.consume(LocalTypography) as Typography).bodySmall.copy(fontFamily = FontFamily.Monospace)
                    composer.startReplaceGroup(2138324087)
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var onInputChange = composer.rememberedValue()
                    // The callback is rebuilt only when viewModelChanged is true or nothing is
                    // stored yet. Otherwise the stored object is reused across redraws.
                    if (viewModelChanged || onInputChange === emptySlot) {
                        onInputChange = DecryptViewModelCallback(viewModel, 2)
                        composer.updateRememberedValue(onInputChange)
                    }
                    val onInputChangeCallback = onInputChange as Function1<String, Unit>
                    composer.endReplaceGroup()
                    ComposeCalls.OutlinedTextField(
                        inputText, onInputChangeCallback, inputModifier, false, inputTextStyle, DecryptComposables.inputLabel,
                        null, null, null, null, false, null, null, null, false,
                        15, 0, null, null, composer, 1572864, 100663296, 8126360
                    )
                    ComposeCalls.Spacer(composer, height(modifierCompanion, smallSpacing))
                    composer.startReplaceGroup(2138353030)
                    val clipboard = navigator
                    // Rebuilt when either the navigator or the view model changes, since the paste
                    // action captures both.
                    val pasteChanged = composer.changedInstance(clipboard) or composer.changedInstance(viewModel)
                    var pasteAction = composer.rememberedValue()
                    if (pasteChanged || pasteAction === emptySlot) {
                        pasteAction = PasteFromClipboardAction(clipboard, viewModel, 1)
                        composer.updateRememberedValue(pasteAction)
                    }
                    val pasteCallback = pasteAction as Function0<Unit>
                    composer.endReplaceGroup()
                    w1.m4_2.h(pasteCallback, fillMaxWidth, false, null, null, null, null, DecryptComposables.pasteButtonContent, composer, 805306416, 508)
                    ComposeCalls.Spacer(composer, height(modifierCompanion, mediumSpacing))
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(1865039581)
                    DecryptComponents.FileInputSection(uiState.value, viewModel, composer, 0)
                    ComposeCalls.Spacer(composer, height(modifierCompanion, mediumSpacing))
                    composer.endReplaceGroup()
                }
                // Three mutually exclusive forms. A key passphrase comes first, then a symmetric
                // password, and otherwise key selection plus a key password. requiresKeyPassphrase
                // wins even when isSymmetric is also true.
                if (uiState.value.requiresKeyPassphrase) {
                    composer.startReplaceGroup(1865580996)
                    val rowMeasurePolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, rowAlignment, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val rowModifier = composer.materialize(modifierCompanion)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, rowMeasurePolicy, setMeasurePolicy)
                    ComposeCalls.set(composer, rowLocalMap, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        ComposeCalls.updateKeyHash(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                    }
                    ComposeCalls.set(composer, rowModifier, setModifier)
                    ComposeCalls.Icon(Icons.Filled.CreditCard, null, null, (composer.consume(LocalColorScheme) as ColorScheme).primary.value.toLong(), composer, 48, 4)
                    ComposeCalls.Spacer(composer, width(modifierCompanion, smallSpacing))
                    // recipientHidden switches to the note variant for a message whose recipient
                    // is not named.
                    val noteRes = if (uiState.value.recipientHidden) R.string.decrypt_card_message_note_hidden
                    else R.string.decrypt_card_message_note
                    val keyName = uiState.value.keyName
                    composer.startReplaceGroup(-230404951)
                    // A null keyName falls back to the string resource, so the note always gets a
                    // name argument.
                    val displayName = if (keyName == null) ComposeCalls.stringResource(R.string.decrypt_card_message_fallback_name, composer) else keyName
                    composer.endReplaceGroup()
                    ComposeCalls.Text(
                        ComposeCalls.stringResource(noteRes, arrayOf<Any>(displayName), composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, (composer.consume(LocalTypography) as Typography).bodyMedium, composer, 0, 0, 65534
                    )
                    composer.endNode()
                    ComposeCalls.Spacer(composer, height(modifierCompanion, mediumSpacing))
                    val passphrase = passphraseState.value
                    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
                    val passwordTransformation = PasswordVisualTransformation()
                    val passphraseModifier = run { composer.startReplaceGroup(2138431594); fillMaxWidth }
                    var onPassphraseChange = composer.rememberedValue()
                    // No dependency is checked here, only the empty marker, so the updater is
                    // built once. It keeps writing to the passphraseState it was first built with.
                    if (onPassphraseChange === emptySlot) {
                        onPassphraseChange = MutableStateUpdater(3, passphraseState)
                        composer.updateRememberedValue(onPassphraseChange)
                    }
                    val onPassphraseChangeCallback = onPassphraseChange as Function1<String, Unit>
                    composer.endReplaceGroup()
                    ComposeCalls.OutlinedTextField(
                        passphrase, onPassphraseChangeCallback, passphraseModifier, false, null, DecryptComposables.passphraseLabel,
                        null, null, null, null, false, passwordTransformation, keyboardOptions, null, true,
                        0, 0, null, null, composer, 1572912, 12779520, 8208312
                    )
                    ComposeCalls.Spacer(composer, height(modifierCompanion, mediumSpacing))
                    composer.endReplaceGroup()
                } else {
                    val isSymmetric = uiState.value.isSymmetric
                    // This starting value is kept in the symmetric branch while hintState reads
                    // visible. In the key branch it is overwritten only when hintState reads not
                    // visible.
                    var visualTransformation: VisualTransformation = VisualTransformation.None
                    if (isSymmetric) {
                        composer.startReplaceGroup(1867434610)
                        val rowMeasurePolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, rowAlignment, composer, 48)
                        val rowKeyHash = composer.compoundKeyHash
                        val rowLocalMap = composer.currentCompositionLocalMap
                        val rowModifier = composer.materialize(modifierCompanion)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        ComposeCalls.set(composer, rowMeasurePolicy, setMeasurePolicy)
                        ComposeCalls.set(composer, rowLocalMap, setLocalMap)
                        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                            ComposeCalls.updateKeyHash(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                        }
                        ComposeCalls.set(composer, rowModifier, setModifier)
                        ComposeCalls.Icon(Icons.Filled.Info, null, null, (composer.consume(LocalColorScheme) as ColorScheme).primary.value.toLong(), composer, 48, 4)
                        ComposeCalls.Text(
                            strings.StringResources.spacedString(
                                modifierCompanion, smallSpacing, composer,
                                R.string.decrypt_password_message_note, composer
                            ), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, (composer.consume(LocalTypography) as Typography).bodyMedium, composer, 0, 0, 65534
                        )
                        composer.endNode()
                        ComposeCalls.Spacer(composer, height(modifierCompanion, mediumSpacing))
                        val password = uiState.value.password
                        val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
                        // The hidden-text transformation is used unless hintState reads visible.
                        // In that case visualTransformation keeps its starting value.
                        val transformation: VisualTransformation = if (!DecryptComponents.isVisible(hintState)) PasswordVisualTransformation() else visualTransformation
                        val passwordModifier = run { composer.startReplaceGroup(2138480693); fillMaxWidth }
                        val viewModelChanged = composer.changedInstance(viewModel)
                        var onPasswordChange = composer.rememberedValue()
                        if (viewModelChanged || onPasswordChange === emptySlot) {
                            onPasswordChange = DecryptViewModelCallback(viewModel, 5)
                            composer.updateRememberedValue(onPasswordChange)
                        }
                        val onPasswordChangeCallback = onPasswordChange as Function1<String, Unit>
                        composer.endReplaceGroup()
                        ComposeCalls.OutlinedTextField(
                            password, onPasswordChangeCallback, passwordModifier, false, null, DecryptComposables.passwordLabel, null, null,
                            ComposeCalls.rememberComposableLambda(-754490354, PasswordVisibilityToggle(2, hintState), composer), null, false, transformation, keyboardOptions, null, true, 0, 0, null,
                            null, composer, 806879232, 12779520, 8207800
                        )
                        ComposeCalls.Spacer(composer, height(modifierCompanion, mediumSpacing))
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1869286581)
                        val keyLabel = ComposeCalls.stringResource(R.string.decrypt_with_key_label, composer)
                        val typographyLocal = LocalTypography
                        ComposeCalls.Text(
                            keyLabel, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.consume(typographyLocal) as Typography).labelLarge,
                            composer, 0, 0, 65534
                        )
                        ComposeCalls.Spacer(composer, height(modifierCompanion, 4f))
                        // With an empty key list no picker button is drawn, only the no-key-pairs
                        // text. The password field below is still shown.
                        val noKeys = uiState.value.keys.isEmpty()
                        if (!noKeys) {
                            composer.startReplaceGroup(1869757967)
                            // Null when no key's fingerprint equals selectedKeyFingerprint. With
                            // duplicate fingerprints the first one in keys is shown.
                            val selectedKey: PGPKeyEntity? = uiState.value.keys.firstOrNull {
                                it.fingerprint == uiState.value.selectedKeyFingerprint
                            }
                            composer.startReplaceGroup(2138540018)
                            var openObleZa = composer.rememberedValue()
                            if (openObleZa === emptySlot) {
                                openObleZa = StateAction(18, expandedState)
                                composer.updateRememberedValue(openObleZa)
                            }
                            val openObleZaCallback = openObleZa as Function0<Unit>
                            composer.endReplaceGroup()
                            ComposeCalls.OutlinedButton(
                                openObleZaCallback, fillMaxWidth, false, null, null, null,
                                ComposeCalls.rememberComposableLambda(1775663885, SelectedKeyContent(selectedKey, 0), composer), composer, 805306422, 508
                            )
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(1869423446)
                            val noKeysText = ComposeCalls.stringResource(R.string.decrypt_no_key_pairs, composer)
                            val bodyStyle = (composer.consume(typographyLocal) as Typography).bodySmall
                            ComposeCalls.Text(
                                noKeysText, null, (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false,
                                0, 0, null, bodyStyle, composer, 0, 0, 65530
                            )
                            composer.endReplaceGroup()
                        }
                        composer.startReplaceGroup(2138584320)
                        // The picker dialog exists only while expandedState is true. The selection
                        // callback is also handed expandedState, alongside the view model.
                        if (expandedState.value) {
                            val keys = uiState.value.keys
                            val selectedFingerprint = uiState.value.selectedKeyFingerprint
                            composer.startReplaceGroup(2138591464)
                            val viewModelChanged = composer.changedInstance(viewModel)
                            var onKeySelected = composer.rememberedValue()
                            if (viewModelChanged || onKeySelected === emptySlot) {
                                onKeySelected = KeySelectionCallback(viewModel, 9, expandedState)
                                composer.updateRememberedValue(onKeySelected)
                            }
                            val onKeySelectedCallback = onKeySelected as Function1<String, Unit>
                            var onDismiss = startGroupRememberedValue(2138597331, composer, false)
                            if (onDismiss === emptySlot) {
                                onDismiss = StateAction(17, expandedState)
                                composer.updateRememberedValue(onDismiss)
                            }
                            val onDismissCallback = onDismiss as Function0<Unit>
                            composer.endReplaceGroup()
                            DecryptComponents.ObleZaDialog(keys, selectedFingerprint, onKeySelectedCallback, onDismissCallback, composer, 3072)
                        }
                        composer.endReplaceGroup()
                        ComposeCalls.Spacer(composer, height(modifierCompanion, mediumSpacing))
                        val password = uiState.value.password
                        val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
                        val baseModifier = h6.f0_2.v0().g(androidx.compose.foundation.layout.d_2.a)
                        composer.startReplaceGroup(2138620181)
                        val viewModelChanged = composer.changedInstance(viewModel)
                        var onPasswordFieldEvent = composer.rememberedValue()
                        if (viewModelChanged || onPasswordFieldEvent === emptySlot) {
                            onPasswordFieldEvent = DecryptViewModelCallback(viewModel, 3)
                            composer.updateRememberedValue(onPasswordFieldEvent)
                        }
                        // This callback is passed to the modifier builder below, not to the text
                        // field's value change.
                        val onPasswordFieldEventCallback = onPasswordFieldEvent as Function1<Any, Unit>
                        composer.endReplaceGroup()
                        val passwordModifier = g0.g_2.s(0, composer, onPasswordFieldEventCallback, baseModifier)
                        if (!DecryptComponents.isVisible(hintState)) {
                            visualTransformation = PasswordVisualTransformation()
                        }
                        composer.startReplaceGroup(2138606261)
                        val viewModelChangedAgain = composer.changedInstance(viewModel)
                        var onPasswordChange = composer.rememberedValue()
                        if (viewModelChangedAgain || onPasswordChange === emptySlot) {
                            onPasswordChange = DecryptViewModelCallback(viewModel, 4)
                            composer.updateRememberedValue(onPasswordChange)
                        }
                        val onPasswordChangeCallback = onPasswordChange as Function1<String, Unit>
                        composer.endReplaceGroup()
                        ComposeCalls.OutlinedTextField(
                            password, onPasswordChangeCallback, passwordModifier, false, null, DecryptComposables.keyPasswordLabel, null, null,
                            ComposeCalls.rememberComposableLambda(1723337390, PasswordVisibilityToggle(1, hintState), composer), null, false, visualTransformation, keyboardOptions, null, true, 0, 0, null,
                            null, composer, 806879232, 12779520, 8207800
                        )
                        ComposeCalls.Spacer(composer, height(modifierCompanion, mediumSpacing))
                        composer.endReplaceGroup()
                    }
                }
                val errorMessage = uiState.value.errorMessage
                composer.startReplaceGroup(2138637613)
                // The error line appears only for a non-null message. A blank message still takes
                // space plus the gap below it.
                if (errorMessage != null) {
                    ComposeCalls.Text(
                        errorMessage, null, (composer.consume(LocalColorScheme) as ColorScheme).error.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, (composer.consume(LocalTypography) as Typography).bodySmall, composer, 0, 0, 65530
                    )
                    ComposeCalls.Spacer(composer, height(modifierCompanion, smallSpacing))
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(2138651086)
                // The click action captures all of these values and is rebuilt when any of them is
                // reported changed. Otherwise the stored instance is reused, so its captured
                // values stay whatever they were when it was built.
                val decryptChanged = composer.changed(uiState) or composer.changed(onAction) or composer.changedInstance(viewModel) or
                    composer.changedInstance(activity) or composer.changed(fileName) or composer.changed(sourceName) or composer.changed(mimeType) or
                    composer.changedInstance(context) or composer.changed(appLabel) or composer.changed(headerTitle) or composer.changed(onRetry)
                var decryptAction = composer.rememberedValue()
                if (decryptChanged || decryptAction === emptySlot) {
                    decryptAction = DecryptClickAction(
                        onAction, onRetry, uiState, viewModel, activity, headerTitle, passphraseState, inputState,
                        fileName, sourceName, mimeType, context, appLabel
                    )
                    composer.updateRememberedValue(decryptAction)
                }
                val decryptCallback = decryptAction as Function0<Unit>
                composer.endReplaceGroup()
                val buttonModifier: FillElement = FillElement.width(1f)
                // Decrypting needs the passphrase when one is asked for and, in file mode, a chosen file.
                val decryptEnabled: Boolean
                // Processing disables the button before any other check. Every other path then
                // needs a non-empty passphrase when requiresKeyPassphrase is set. In FILE mode it
                // also needs at least one of fileUri and fileBytes. For example, FILE mode with
                // fileUri null and fileBytes set is enabled once the passphrase has one character.
                if (!uiState.value.isProcessing) {
                    if (uiState.value.requiresKeyPassphrase) {
                        if (passphraseState.value.length <= 0) {
                            decryptEnabled = false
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
                ComposeCalls.Button(
                    decryptCallback, buttonModifier, decryptEnabled, null, null, null,
                    ComposeCalls.rememberComposableLambda(-821597300, DecryptButtonContent(uiState, 0), composer), composer,
                    805306416, 504
                )
                composer.startReplaceGroup(2138874903)
                // The progress block with its cancel action shows only while processing. It
                // receives the raw processed and total byte counts.
                if (uiState.value.isProcessing) {
                    val processedBytes = uiState.value.processedBytes
                    val totalBytes = uiState.value.totalBytes
                    composer.startReplaceGroup(2138880822)
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var onCancel = composer.rememberedValue()
                    if (viewModelChanged || onCancel === emptySlot) {
                        onCancel = ViewModelAction(viewModel, 3)
                        composer.updateRememberedValue(onCancel)
                    }
                    val onCancelCallback = onCancel as Function0<Unit>
                    composer.endReplaceGroup()
                    DecryptComponents.DecryptProgress(processedBytes, totalBytes, onCancelCallback, composer, 0)
                }
                composer.endReplaceGroup()
                ComposeCalls.Spacer(composer, height(modifierCompanion, smallSpacing))
                if (!uiState.value.outputText.isBlank()) {
                    val signatureStatus = uiState.value.signatureStatus
                    val outputLabel: String
                    // Statuses outside these three types get the plain decrypted label, and so
                    // does a null status. For these three, signatureVerified picks between the
                    // verified and the signed label.
                    if (signatureStatus !is VerifiedSignature && signatureStatus !is UnknownSignerSignature && signatureStatus !is UntrustedSignature) {
                        outputLabel = ComposeCalls.groupedStringResource(
                            composer, 2138911172, R.string.decrypt_output_decrypted, composer,
                            false
                        )
                    } else {
                        composer.startReplaceGroup(2138906068)
                        val groupKey: Int
                        val labelRes: Int
                        if (uiState.value.signatureVerified) {
                            groupKey = 2138906915
                            labelRes = R.string.decrypt_output_verified
                        } else {
                            groupKey = 2138908641
                            labelRes = R.string.decrypt_output_signed
                        }
                        outputLabel = ComposeCalls.groupedStringResource(composer, groupKey, labelRes, composer, false)
                        composer.endReplaceGroup()
                    }
                    val typographyLocal = LocalTypography
                    ComposeCalls.Text(
                        outputLabel, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.consume(typographyLocal) as Typography).labelLarge, composer,
                        0, 0, 65534
                    )
                    ComposeCalls.Spacer(composer, height(modifierCompanion, smallSpacing))
                    val status = uiState.value.signatureStatus
                    composer.startReplaceGroup(2138930822)
                    // The card is drawn only for a non-null status. isSymmetric is passed so the
                    // card can tell password messages from key messages.
                    if (status != null) {
                        composer.startReplaceGroup(-229888882)
                        val viewModelChanged = composer.changedInstance(viewModel)
                        var onSignatureClick = composer.rememberedValue()
                        if (viewModelChanged || onSignatureClick === emptySlot) {
                            onSignatureClick = ViewModelAction(viewModel, 4)
                            composer.updateRememberedValue(onSignatureClick)
                        }
                        val onSignatureClickCallback = onSignatureClick as Function0<Unit>
                        composer.endReplaceGroup()
                        SignatureStatusCards.SignatureStatusCard(status, onSignatureClickCallback, null, uiState.value.isSymmetric, composer, 0, 4)
                        ComposeCalls.Spacer(composer, height(modifierCompanion, smallSpacing))
                    }
                    composer.endReplaceGroup()
                    val signatureInfo = uiState.value.signatureInfo
                    composer.startReplaceGroup(2138948478)
                    // The detail text is built only when signatureInfo is present. signatureDetail
                    // is passed along as it is, even when null.
                    if (signatureInfo != null) {
                        val signatureText = f0.e_2.z(signatureInfo, uiState.value.signatureDetail, composer)
                        val bodyStyle = (composer.consume(typographyLocal) as Typography).bodySmall
                        ComposeCalls.Text(
                            signatureText, null, (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, bodyStyle, composer, 0, 0, 65530
                        )
                        ComposeCalls.Spacer(composer, height(modifierCompanion, smallSpacing))
                    }
                    composer.endReplaceGroup()
                    val outputText = uiState.value.outputText
                    // The copy area title is always the decrypted label, whatever the signature
                    // state.
                    val outputTitle = ComposeCalls.stringResource(R.string.decrypt_output_decrypted, composer)
                    composer.startReplaceGroup(2138979112)
                    val copyChanged = composer.changedInstance(context) or composer.changedInstance(fileSaver)
                    var onCopy = composer.rememberedValue()
                    if (copyChanged || onCopy === emptySlot) {
                        onCopy = CopyOutputAction(context, fileSaver, 0)
                        composer.updateRememberedValue(onCopy)
                    }
                    val onCopyCallback = onCopy as Function1<String, Unit>
                    composer.endReplaceGroup()
                    t1.c_2.g(outputText, outputTitle, onCopyCallback, buttonModifier, null, 0.0f, 0.0f, composer, 3072, 112)
                    ComposeCalls.Spacer(composer, height(modifierCompanion, smallSpacing))
                    composer.startReplaceGroup(2138994519)
                    // The save action reads uiState, so it is rebuilt when uiState changes, unlike
                    // the copy action.
                    val saveChanged = composer.changedInstance(context) or composer.changed(uiState) or composer.changedInstance(fileSaver)
                    var onSave = composer.rememberedValue()
                    if (saveChanged || onSave === emptySlot) {
                        onSave = SaveOutputAction(context, fileSaver, uiState, 0)
                        composer.updateRememberedValue(onSave)
                    }
                    val onSaveCallback = onSave as Function0<Unit>
                    composer.endReplaceGroup()
                    ComposeCalls.OutlinedButton(onSaveCallback, buttonModifier, false, null, null, null, DecryptComposables.saveButtonContent, composer, 805306416, 508)
                    ComposeCalls.Spacer(composer, height(modifierCompanion, smallSpacing))
                    composer.startReplaceGroup(2139028015)
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var onReset = composer.rememberedValue()
                    if (viewModelChanged || onReset === emptySlot) {
                        onReset = ViewModelAction(viewModel, 5)
                        composer.updateRememberedValue(onReset)
                    }
                    val onResetCallback = onReset as Function0<Unit>
                    composer.endReplaceGroup()
                    ComposeCalls.OutlinedButton(onResetCallback, buttonModifier, false, null, null, null, DecryptComposables.resetButtonContent, composer, 805306416, 508)
                }
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1885721944)
                DecryptComponents.VerifySection(uiState.value, viewModel, composer, 0)
                composer.endReplaceGroup()
            }
            // This final gap follows both the verify and decrypt branches.
            ComposeCalls.Spacer(composer, height(modifierCompanion, 24f))
            composer.endNode()
        }
    }
}
