@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.decrypt2

import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Verified

import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning

import androidx.compose.ui.materialize
import androidx.compose.material3.minimumInteractiveComponentSize

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.MinimumInteractiveModifier
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import components.Badges
import java.io.File
import sheets.ExportFileAction
import sheets.FileInfoContent
import sheets.StateResetAction

/**
 * Renders the result sheet as a function of (scope, composer, changed). The cached save, export
 * and toggle actions are each keyed on only a subset of these fields.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
class EncryptResultSheet2(
    @JvmField val state: BundleSummaryState,
    @JvmField val prefs: SharedPreferences,
    @JvmField val activity: MainActivity?,
    @JvmField val fileName: String,
    @JvmField val context: Context,
    @JvmField val fileSize: Long,
    @JvmField val payload: ByteArray,
    @JvmField val outputFile: File?,
    @JvmField val locked: Boolean,
    @JvmField val sheetState: androidx.compose.material3.SheetState,
    @JvmField val keyRepository: kotlinx.coroutines.CoroutineScope,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val signed: Boolean,
    @JvmField val selectedState: androidx.compose.runtime.MutableState<Boolean>,
    @JvmField val resultState: androidx.compose.runtime.MutableState<EncryptResultType?>,
    @JvmField val saveState: androidx.compose.runtime.MutableState<Boolean?>,
    @JvmField val enabledState: androidx.compose.runtime.MutableState<Boolean>,
) : (androidx.compose.foundation.layout.ColumnScope, androidx.compose.runtime.Composer, Int) -> Unit {

    override fun invoke(scope: androidx.compose.foundation.layout.ColumnScope, composer: androidx.compose.runtime.Composer, changed: Int) {
        val alignment = androidx.compose.ui.Alignment.Start
        val rowAlignment = androidx.compose.ui.Alignment.CenterVertically

        // Skipping applies only when the masked bits are exactly 16 and composer.skipping is true. For
        // example, changed = 0x10 gives 0x10 and 0x11 = 16, so the body may be skipped. changed =
        // 0x11 gives 17, so the body is always drawn.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val fill = app.compose.bridge.fillMaxWidth()
            val modifier = app.compose.bridge.navigationBarsPadding(
                app.compose.bridge.padding(app.compose.bridge.verticalScroll(fill, app.compose.bridge.ComposeCalls.rememberScrollState(composer)), 20.0f, 8.0f)
            )
            val columnMeasurePolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(16.0f)), androidx.compose.ui.Alignment.CenterHorizontally, composer, 54)
            val density = composer.compoundKeyHash
            val measureCurrent = composer.currentCompositionLocalMap
            val modifier1 = composer.materialize(modifier)
            val factory = app.compose.bridge.ComposeCalls.uiNodeConstructor()
            // Each Y() here is closed by a p(true) further down: this one by the final p(true)
            // after the trailing spacer. Every branch must keep that pairing.
            composer.startReusableNode()
            // The factory is handed over only when composer.inserting is true. The measure policy, local
            // map and modifier setters below still run on both paths.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = app.compose.bridge.ComposeCalls.setMeasurePolicy()
            app.compose.bridge.ComposeCalls.set(composer, columnMeasurePolicy, setMeasurePolicy)
            val setLocalMap = app.compose.bridge.ComposeCalls.setResolvedCompositionLocals()
            app.compose.bridge.ComposeCalls.set(composer, measureCurrent, setLocalMap)
            val updateDensity = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
            // The density value is written only on the O path or when the stored value differs
            // from it, so an unchanged value is not written again.
            if (composer.inserting || composer.rememberedValue() != density) {
                app.compose.bridge.ComposeCalls.updateKeyHash(density, composer, density, updateDensity)
            }
            val setModifier = app.compose.bridge.ComposeCalls.setModifier()
            app.compose.bridge.ComposeCalls.set(composer, modifier1, setModifier)
            val emptyModifier = androidx.compose.ui.Modifier
            app.compose.bridge.ComposeCalls.Icon(
                androidx.compose.material.icons.Icons.Filled.Lock,
                null,
                app.compose.bridge.size(emptyModifier, 56.0f),
                app.compose.bridge.ComposeCalls.colorScheme(composer).primary.value.toLong(),
                composer,
                432,
                0
            )
            app.compose.bridge.ComposeCalls.Text(
                app.compose.bridge.ComposeCalls.stringResource(R.string.file_enc_result_title, composer),
                null,
                0L,
                0L,
                androidx.compose.ui.text.font.FontWeight.Bold,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                app.compose.bridge.ComposeCalls.typography(composer).titleLarge,
                composer,
                196608,
                0,
                65502
            )
            // Badge row. It is closed by the p(true) that follows the badge branches.
            val rowMeasurePolicy = app.compose.bridge.ComposeCalls.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(12.0f)), rowAlignment, composer, 54)
            val density2 = composer.compoundKeyHash
            val measureCurrent2 = composer.currentCompositionLocalMap
            val modifier2 = composer.materialize(emptyModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            app.compose.bridge.ComposeCalls.set(composer, rowMeasurePolicy, setMeasurePolicy)
            app.compose.bridge.ComposeCalls.set(composer, measureCurrent2, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != density2) {
                app.compose.bridge.ComposeCalls.updateKeyHash(density2, composer, density2, updateDensity)
            }
            app.compose.bridge.ComposeCalls.set(composer, modifier2, setModifier)

            val recipients: List<PGPKeyEntity> = state.recipients
            // Password mode shows a single badge. Otherwise the sheet shows a recipient count
            // badge and, if signed, a signed badge. Each branch opens with its own key and closes
            // with its own p(false).
            if (state.passwordMode) {
                composer.startReplaceGroup(595325887)
                Badges.statusBadge(
                    androidx.compose.material.icons.Icons.Filled.Lock,
                    app.compose.bridge.ComposeCalls.stringResource(R.string.file_enc_result_badge_password, composer),
                    app.compose.bridge.ComposeCalls.colorScheme(composer).primary,
                    composer,
                    0
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(595622805)
                // The count is passed both as the plural quantity and as its format argument. For
                // example, 3 recipients selects the quantity-3 form and fills in 3. An empty list
                // selects the zero form.
                val size = recipients.size
                Badges.statusBadge(
                    androidx.compose.material.icons.Icons.Filled.Person,
                    app.compose.bridge.ComposeCalls.pluralStringResource(R.plurals.pass_store_recipients, size, arrayOf<Any?>(size), composer),
                    app.compose.bridge.ComposeCalls.colorScheme(composer).onSurfaceVariant,
                    composer,
                    0
                )
                if (signed) {
                    Badges.statusBadge(
                        androidx.compose.material.icons.Icons.Filled.Verified,
                        app.compose.bridge.ComposeCalls.stringResource(R.string.file_enc_result_badge_signed, composer),
                        androidx.compose.ui.graphics.Color(4280468830L),
                        composer,
                        384
                    )
                }
                composer.endReplaceGroup()
            }

            composer.endNode()

            // This group is opened whether or not the info card is shown, and the p(false) after
            // the if closes it on both paths.
            composer.startReplaceGroup(-29736883)
            if (state.showInfoCard) {
                app.compose.bridge.Surface(
                    fill,
                    androidx.compose.foundation.shape.RoundedCornerShape(androidx.compose.ui.unit.Dp(12.0f)),
                    app.compose.bridge.ComposeCalls.colorScheme(composer).secondaryContainer.value.toLong(),
                    0L,
                    0.0f,
                    0.0f,
                    EncryptResultSheetSingletons.infoCardContent,
                    composer,
                    12582918,
                    120
                )
            }

            composer.endReplaceGroup()
            // The file info card is always shown. Its background is colour r at 0.4 alpha.
            app.compose.bridge.Surface(
                fill,
                androidx.compose.foundation.shape.RoundedCornerShape(androidx.compose.ui.unit.Dp(12.0f)),
                app.compose.bridge.withAlpha(.value.toLong()
                    0.4f,
                    app.compose.bridge.ComposeCalls.colorScheme(composer).surfaceVariant
                ),
                0L,
                0.0f,
                0.0f,
                app.compose.bridge.ComposeCalls.rememberComposableLambda(
                    1122601128,
                    FileInfoContent(fileName, fileSize, 3),
                    composer
                ),
                composer,
                12582918,
                120
            )

            // The p(false) that closes this group sits outside the if, so it runs even when the
            // recipient list is skipped.
            composer.startReplaceGroup(-29645959)
            // The recipient list appears only for key-based encryption with at least one
            // recipient. Password mode or an empty list shows neither the heading nor any rows.
            if (!(state.passwordMode || recipients.isEmpty())) {
                val rowModifier = app.compose.bridge.ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, alignment, composer, 48)
                val density3 = composer.compoundKeyHash
                val measurePolicy = composer.currentCompositionLocalMap
                val modifier4 = composer.materialize(fill)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                app.compose.bridge.ComposeCalls.set(composer, rowModifier, setMeasurePolicy)
                app.compose.bridge.ComposeCalls.set(composer, measurePolicy, setLocalMap)
                if (composer.inserting || composer.rememberedValue() != density3) {
                    app.compose.bridge.ComposeCalls.updateKeyHash(density3, composer, density3, updateDensity)
                }
                app.compose.bridge.ComposeCalls.set(composer, modifier4, setModifier)
                app.compose.bridge.ComposeCalls.Text(
                    app.compose.bridge.ComposeCalls.stringResource(R.string.file_enc_result_badge_can_decrypt, composer),
                    null,
                    app.compose.bridge.ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(),
                    0L,
                    androidx.compose.ui.text.font.FontWeight.SemiBold,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    app.compose.bridge.ComposeCalls.typography(composer).labelSmall,
                    composer,
                    196608,
                    0,
                    65498
                )

                app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(emptyModifier, 6.0f))

                // Closed by the p(false) after the loop. Each recipient row in between opens with
                // Y() and closes with its own p(true), so the number of rows equals
                // recipients.size.
                composer.startReplaceGroup(-1920309847)

                for (pgpKeyEntity in recipients) {
                    val modifier5 = app.compose.bridge.padding(
                        app.compose.bridge.fillMaxWidth(), 0.0f, 4.0f, 1
                    )

                    val rowModifier2 = app.compose.bridge.ComposeCalls.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, rowAlignment, composer, 48)
                    val density4 = composer.compoundKeyHash
                    val measurePolicy2 = composer.currentCompositionLocalMap
                    val modifier6 = composer.materialize(modifier5)
                    val factory2 = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory2)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, rowModifier2, app.compose.bridge.ComposeCalls.setMeasurePolicy())
                    app.compose.bridge.ComposeCalls.set(composer, measurePolicy2, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
                    val function22 = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != density4) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(density4, composer, density4, function22)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, modifier6, app.compose.bridge.ComposeCalls.setModifier())

                    val personIcon = androidx.compose.material.icons.Icons.Filled.Person
                    val iconModifier = app.compose.bridge.size(emptyModifier, 20.0f)
                    val colorSchemeLocal = app.compose.bridge.LocalColorScheme

                    app.compose.bridge.ComposeCalls.Icon(
                        personIcon,
                        null,
                        iconModifier,
                        (composer.consume(colorSchemeLocal) as androidx.compose.material3.ColorScheme).onSurfaceVariant.value.toLong(),
                        composer,
                        432,
                        0
                    )

                    app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.width(emptyModifier, 8.0f))

                    // Fall back to the e-mail when the key has no usable user name.
                    var displayUser = pgpKeyEntity.userName
                    if (displayUser.isBlank()) {
                        displayUser = pgpKeyEntity.userEmail
                    }

                    val typographyLocal = app.compose.bridge.LocalTypography
                    val bodyMedium = (composer.consume(typographyLocal) as androidx.compose.material3.Typography).bodyMedium

                    val weight = 1.0f
                    if (!(weight > 0.0)) {
                        throw IllegalArgumentException("invalid weight $weight; must be greater than zero")
                    }
                    // Weight 1.0 lets the name take the remaining row width, which pushes the
                    // short fingerprint to the row's end.
                    app.compose.bridge.ComposeCalls.Text(
                        displayUser,
                        LayoutWeightElement(
                            if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight,
                            true
                        ),
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        1, 0, null,
                        bodyMedium,
                        composer,
                        0, 3072, 57340
                    )

                    val shortFp = pgpKeyEntity.shortFingerprint
                    val labelSmall = (composer.consume(typographyLocal) as androidx.compose.material3.Typography).bodySmall

                    app.compose.bridge.ComposeCalls.Text(
                        shortFp,
                        null, (composer.consume(colorSchemeLocal) as androidx.compose.material3.ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, androidx.compose.ui.text.font.FontFamily.Monospace, 0L, null, 0L, 0, false,
                        0, 0, null,
                        labelSmall,
                        composer,
                        0, 0, 65466
                    )

                    composer.endNode()
                }

                composer.endReplaceGroup()
                // Closes the recipient column opened inside the if, not the outer group.
                composer.endNode()
            }

            composer.endReplaceGroup()

            val optModifier = app.compose.bridge.padding(fill, 0.0f, 0.0f, 0.0f, 8.0f, 7)
            val checked = Badges.readBoolean(selectedState)
            val role = androidx.compose.ui.semantics.Role.Switch.also { composer.startReplaceGroup(-29567100) }
            // The toggle action is rebuilt only when prefs changes or nothing is cached yet. A
            // different selectedState alone reuses the cached action.
            val prefsChanged = composer.changedInstance(prefs)
            var toggleAction = composer.rememberedValue()
            val empty = androidx.compose.runtime.Composer.Empty
            if (prefsChanged || toggleAction === empty) {
                toggleAction = PreferenceToggle(prefs, selectedState, 1)
                composer.updateRememberedValue(toggleAction)
            }
            composer.endReplaceGroup()

            // The whole row carries the toggle, using the value read from selectedState and the
            // cached action.
            val toggleModifier = app.compose.bridge.toggleable(
                optModifier,
                checked,
                true,
                role,
                toggleAction as (Boolean) -> Unit
            )

            val rowArrangement = androidx.compose.foundation.layout.Arrangement.Start
            val rowModifierOpt = app.compose.bridge.ComposeCalls.rowMeasurePolicy(rowArrangement, rowAlignment, composer, 48)
            val densityOpt = composer.compoundKeyHash
            val measurePolicyOpt = composer.currentCompositionLocalMap
            val modifierOpt = composer.materialize(toggleModifier)
            val factory3 = app.compose.bridge.ComposeCalls.uiNodeConstructor()
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory3)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy2 = app.compose.bridge.ComposeCalls.setMeasurePolicy()
            app.compose.bridge.ComposeCalls.set(composer, rowModifierOpt, setMeasurePolicy2)
            val setLocalMap2 = app.compose.bridge.ComposeCalls.setResolvedCompositionLocals()
            app.compose.bridge.ComposeCalls.set(composer, measurePolicyOpt, setLocalMap2)
            val updateDensity2 = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
            if (composer.inserting || composer.rememberedValue() != densityOpt) {
                app.compose.bridge.ComposeCalls.updateKeyHash(densityOpt, composer, densityOpt, updateDensity2)
            }
            val setModifier2 = app.compose.bridge.ComposeCalls.setModifier()
            app.compose.bridge.ComposeCalls.set(composer, modifierOpt, setModifier2)

            // The checkbox shows selectedState.value directly.
            val checkedValue = selectedState.value
            val checkboxLocal = app.compose.bridge.LocalColorScheme
            app.compose.bridge.ChoiceCalls.Checkbox(
                checkedValue,
                androidx.compose.ui.Modifier.minimumInteractiveComponentSize(),
                false,
                null, composer, 432, 120
            )

            app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.width(emptyModifier, 12.0f))

            val colModifier = app.compose.bridge.ComposeCalls.columnMeasurePolicy(
                androidx.compose.foundation.layout.Arrangement.Top,
                alignment,
                composer,
                0
            )

            val density5 = composer.compoundKeyHash
            val measurePolicy3 = composer.currentCompositionLocalMap
            val modifier7 = composer.materialize(emptyModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory3)
            } else {
                composer.useNode()
            }

            app.compose.bridge.ComposeCalls.set(composer, colModifier, setMeasurePolicy2)
            app.compose.bridge.ComposeCalls.set(composer, measurePolicy3, setLocalMap2)

            if (composer.inserting || composer.rememberedValue() != density5) {
                app.compose.bridge.ComposeCalls.updateKeyHash(density5, composer, density5, updateDensity2)
            }

            app.compose.bridge.ComposeCalls.set(composer, modifier7, setModifier2)

            app.compose.bridge.ComposeCalls.Text(
                app.compose.bridge.ComposeCalls.stringResource(R.string.enc_result_wrap_zip_label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                false,
                0, 0, null,
                app.compose.bridge.ComposeCalls.typography(composer).bodyMedium,
                composer,
                0, 0, 65534
            )

            val note = app.compose.bridge.ComposeCalls.stringResource(R.string.enc_result_wrap_zip_note, composer)
            val labelSmallFact = app.compose.bridge.ComposeCalls.typography(composer).bodySmall

            app.compose.bridge.ComposeCalls.Text(
                note,
                null,
                app.compose.bridge.ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L,
                null, null, 0L, null, 0L, 0, false, 0, 0, null,
                labelSmallFact,
                composer,
                0, 0, 65530
            )

            // These two calls close the text column and then the toggle row, in that order.
            composer.endNode()
            composer.endNode()
            composer.startReplaceGroup(-29532344)

            // Remembered actions are rebuilt only when one of their captured inputs changes.
            val macroResult = composer.changedInstance(activity) or composer.changed(fileName) or composer.changedInstance(
                context
            ) or composer.changed(fileSize) or composer.changedInstance(payload) or composer.changedInstance(outputFile)

            // selectedState, resultState and saveState are passed to the action but are not part
            // of the key above.
            var saveAction = composer.rememberedValue()

            if (macroResult || saveAction === empty) {
                saveAction = SaveFileAction(
                    activity,
                    fileName,
                    selectedState,
                    context,
                    fileSize,
                    outputFile,
                    payload,
                    resultState,
                    saveState
                )
                composer.updateRememberedValue(saveAction)
            }

            composer.endReplaceGroup()

            // Saving is enabled only when an activity is present, enabledState is false and the
            // sheet is not locked. For example, locked = true disables the button whatever the
            // other two values are.
            app.compose.bridge.ComposeCalls.Button(
                saveAction as () -> Unit,
                fill,
                (activity != null) && !enabledState.value && !locked,
                null, null, null,
                EncryptResultSheetSingletons.saveButtonContent,
                composer,
                805306416,
                504
            )

            composer.startReplaceGroup(-29435904)
            var closeAction = composer.rememberedValue()
            // There are no keys here, so the close action is built once and kept for as long as
            // its slot lives.
            if (closeAction === empty) {
                closeAction = StateResetAction(saveState, 25)
                composer.updateRememberedValue(closeAction)
            }

            composer.endReplaceGroup()

            a.a_2.G(sheetState, closeAction as () -> Unit, null, composer, 48)

            // Export does not depend on the activity or on locked. It is enabled whenever
            // enabledState is false.
            val enabled = !enabledState.value

            composer.startReplaceGroup(-29428462)

            // Both enabledState and selectedState are passed to the export action but are not part
            // of this key.
            val shareMacro = composer.changedInstance(
                keyRepository
            ) or composer.changedInstance(context) or composer.changed(fileName) or composer.changedInstance(
                payload
            ) or composer.changedInstance(outputFile)

            var shareClosure = composer.rememberedValue()

            if (shareMacro || shareClosure === empty) {
                shareClosure = ExportFileAction(
                    keyRepository,
                    enabledState,
                    context,
                    fileName,
                    outputFile,
                    payload,
                    selectedState,
                    resultState
                )
                composer.updateRememberedValue(shareClosure)
            }

            composer.endReplaceGroup()

            app.compose.bridge.ComposeCalls.OutlinedButton(
                shareClosure as () -> Unit,
                fill,
                enabled, null, null, null,
                EncryptResultSheetSingletons.exportButtonContent,
                composer,
                805306416,
                504
            )

            // An idle result draws nothing but still opens and closes its own group. A null value
            // matches neither idle nor saved, is not an EncryptResultError, and so reaches the
            // throw in the inner else.
            when (val value = resultState.value as EncryptResultType?) {
                EncryptResultStatus.idle -> {
                    composer.startReplaceGroup(-908204921)
                    composer.endReplaceGroup()
                }

                EncryptResultStatus.saved -> {
                    composer.startReplaceGroup(-908117811)
                    // This banner uses the same ARGB constant as the signed badge, at 0.1 alpha,
                    // on an 8-radius shape with 8 padding.
                    val saveModifier =
                        app.compose.bridge.padding(
                            app.compose.bridge.background(
                                fill,
                                app.compose.bridge.withAlpha(
                                    0.1f,
                                    androidx.compose.ui.graphics.Color(4280468830L)
                                ),
                                androidx.compose.foundation.shape.RoundedCornerShape(androidx.compose.ui.unit.Dp(8.0f))
                            ),
                            8.0f
                        )

                    val saveRowModifier =
                        app.compose.bridge.ComposeCalls.rowMeasurePolicy(
                            rowArrangement,
                            rowAlignment,
                            composer,
                            48
                        )

                    val saveDensity = composer.compoundKeyHash
                    val saveMeasurePolicy = composer.currentCompositionLocalMap
                    val saveFinalModifier = composer.materialize(saveModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory3)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, saveRowModifier, setMeasurePolicy2)
                    app.compose.bridge.ComposeCalls.set(composer, saveMeasurePolicy, setLocalMap2)
                    if (composer.inserting || composer.rememberedValue() != saveDensity) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(saveDensity, composer, saveDensity, updateDensity2)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, saveFinalModifier, setModifier2)

                    app.compose.bridge.ComposeCalls.Icon(
                        androidx.compose.material.icons.Icons.Filled.CheckCircle, null,
                        app.compose.bridge.size(emptyModifier, 16.0f),
                        androidx.compose.ui.graphics.Color(4280468830L).value.toLong(),
                        composer,
                        3504,
                        0
                    )

                    app.compose.bridge.ComposeCalls.Text(
                        strings.StringResources.spacedString(
                            emptyModifier,
                            8.0f,
                            composer,
                            R.string.file_enc_result_save_success,
                            composer
                        ),
                        null,
                        androidx.compose.ui.graphics.Color(4280468830L).value.toLong(),
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        app.compose.bridge.ComposeCalls.typography(composer).bodySmall,
                        composer,
                        384,
                        0,
                        65530
                    )

                    // Closes the banner row first and then the saved-case group.
                    composer.endNode()
                    composer.endReplaceGroup()
                }

                else -> {
                    when (value) {
                        is EncryptResultError -> {
                            composer.startReplaceGroup(-906987830)

                            // The error banner background is colour y at 0.4 alpha, with the same
                            // 8-radius shape and padding as the saved banner.
                            val errorModifier = app.compose.bridge.padding(
                                app.compose.bridge.background(
                                    fill,
                                    app.compose.bridge.withAlpha(
                                        0.4f,
                                        app.compose.bridge.ComposeCalls.colorScheme(composer).errorContainer
                                    ),
                                    androidx.compose.foundation.shape.RoundedCornerShape(androidx.compose.ui.unit.Dp(8.0f))
                                ),
                                8.0f
                            )

                            val errorRowModifier =
                                app.compose.bridge.ComposeCalls.rowMeasurePolicy(
                                    rowArrangement,
                                    rowAlignment,
                                    composer,
                                    48
                                )

                            val errorDensity = composer.compoundKeyHash
                            val errorMeasurePolicy = composer.currentCompositionLocalMap
                            val errorFinalModifier = composer.materialize(errorModifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(factory3)
                            } else {
                                composer.useNode()
                            }
                            app.compose.bridge.ComposeCalls.set(composer, errorRowModifier, setMeasurePolicy2)
                            app.compose.bridge.ComposeCalls.set(composer, errorMeasurePolicy, setLocalMap2)
                            if (composer.inserting || composer.rememberedValue() != errorDensity) {
                                app.compose.bridge.ComposeCalls.updateKeyHash(errorDensity, composer, errorDensity, updateDensity2)
                            }
                            app.compose.bridge.ComposeCalls.set(composer, errorFinalModifier, setModifier2)

                            app.compose.bridge.ComposeCalls.Icon(
                                androidx.compose.material.icons.Icons.Filled.Warning,
                                null,
                                app.compose.bridge.size(emptyModifier, 16.0f),
                                app.compose.bridge.ComposeCalls.colorScheme(composer).error.value.toLong(),
                                composer,
                                432,
                                0
                            )

                            app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.width(emptyModifier, 8.0f))
                            // The error message is shown as stored, with no added text.
                            app.compose.bridge.ComposeCalls.Text(
                                value.message,
                                null,
                                app.compose.bridge.ComposeCalls.colorScheme(composer).error.value.toLong(),
                                0L,
                                null,
                                null,
                                0L,
                                null,
                                0L,
                                0,
                                false,
                                0,
                                0,
                                null,
                                app.compose.bridge.ComposeCalls.typography(composer).bodySmall,
                                composer,
                                0, 0, 65530,
                            )

                            composer.endNode()
                            composer.endReplaceGroup()
                        }

                        else -> {
                            // Any result that is none of idle, saved or EncryptResultError,
                            // including null, ends here.
                            throw app.compose.bridge.noWhenBranch(-29296594, composer, false)
                        }
                    }
                }
            }

            // The dismiss button always calls onDismiss directly and is not tied to the save or
            // export state.
            app.compose.bridge.ComposeCalls.Button(
                onDismiss,
                fill,
                false, null, null, null,
                EncryptResultSheetSingletons.closeButtonContent,
                composer,
                805306416,
                508
            )
            app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(emptyModifier, 8.0f))
            // Closes the outer column opened at the top of the else branch. All nested rows and
            // columns must already be closed by this point.
            composer.endNode()
        }
    }
}
