@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.share

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.MinimumInteractiveModifier
import app.batch.BatchComposables
import app.batch.StateLabelContent
import app.share.ContentLambda
import app.decrypt.TextContentLambda
import app.features.FeatureFlags
import app.format.Formatters
import app.keylist.SelectionChangeLambda
import app.keys.ActionRequest
import app.keys.ContextCallLambda
import app.keys.ImportFormState
import app.keydetail.ImportScreens
import app.keys.ImportSource
import app.keys.KeyDetailComposables
import app.keys.KeyDetailUiState
import app.keys.KeyDetailViewModel
import app.keys.KeyListComposables
import app.keys.RecycleBinComposables
import app.keys.ScreenActions
import app.keys.SubkeyFormatting
import app.keys.SubkeyRemovalRequest
import app.keys.TextSubmitLambda
import app.keys.ViewModelCallLambda
import app.keyservers.ConfirmPhraseLabel
import app.keyservers.KeyserverComposables
import app.navigation.BackButtonContent
import app.onboarding.ToggleChangeLambda
import app.outputs.DecryptedFile
import app.outputs.EncryptedFile
import app.outputs.FileComposables
import app.outputs.MenuStateLambda
import app.outputs.OutputActionLambda
import app.outputs.OutputsViewModel
import app.outputs.SubkeyMenuItems
import app.publish.PublishComposables
import app.publish.PublishTarget
import app.publish.PublishUiState
import app.publish.PublishViewModel
import app.publish.SourceSelectLambda
import app.settings.StateSetterLambda
import app.subkeys.Subkey
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import java.text.DateFormat
import java.util.Date
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.Button
import androidx.compose.material3.Typography
import androidx.compose.material3.MaterialTheme
import w1.t8_2
import androidx.compose.foundation.clickable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.ui.draw.clip
import androidx.compose.ui.materialize
import androidx.compose.material.icons.filled.Lock

/** The AutoMirrored.Filled.ArrowForward icon, built once (material-icons' private _icon cache). */
private var arrowForwardIcon: androidx.compose.ui.graphics.vector.ImageVector? = null

/**
 * Holds three captured values and a classIndex that picks which block invoke renders. Each index
 * casts the captures to fixed types. An instance built with the wrong index, or with arguments in
 * the wrong slots, fails with ClassCastException on its first invoke. invoke always returns Unit.
 */
class KeyScreenLambda : Function2<Any?, Any?, Any?> {
    val classIndex: Int
    val firstCapture: Any?
    val secondCapture: Any?
    val thirdCapture: Any?

    constructor(classIndex: Int, firstCapture: Any?, thirdCapture: Any?, secondCapture: String?) {
        this.classIndex = classIndex
        this.firstCapture = firstCapture
        this.thirdCapture = thirdCapture
        this.secondCapture = secondCapture
    }

    /**
     * Captures go in slot order with the index last. Each parameter name matches the field it
     * fills.
     */
    constructor(firstCapture: Any?, secondCapture: Any?, thirdCapture: Any?, classIndex: Int) {
        this.classIndex = classIndex
        this.firstCapture = firstCapture
        this.secondCapture = secondCapture
        this.thirdCapture = thirdCapture
    }

    /**
     * This constructor fixes classIndex to 10. That section reads secondCapture as the pinned key
     * id, which may be null. It reads firstCapture as the subkey list and thirdCapture as the
     * selection callback.
     */
    constructor(secondCapture: String?, firstCapture: List<*>, thirdCapture: Function1<*, *>) {
        this.classIndex = 10
        this.secondCapture = secondCapture
        this.firstCapture = firstCapture
        this.thirdCapture = thirdCapture
    }

    // Each branch skips its content when the composer reports nothing changed.
    override fun invoke(p1: Any?, bridgeValue: Any?): Any {
        // empty is what composer.K() results are compared against. A match forces a new callback
        // to be built and passed to composer.e0, here and in every branch below.
        val modifier = androidx.compose.ui.Modifier
        val empty = androidx.compose.runtime.Composer.Empty
        // Indexes 0–7, 9 and 13 render inline, as does the fallback. Indexes 8, 10–12 and 14–18
        // delegate to private helpers. Any other value, negative ones included, lands in the
        // fallback confirmation form.
        when (classIndex) {
            0 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if (((bridgeValue as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The row holds three children spaced by the 12-unit arrangement: a tinted
                    // 40-unit icon box, a title/subtitle column and a trailing arrow.
                    val rowModifier = app.compose.bridge.padding(modifier, 16f)
                    val centerVertically = androidx.compose.ui.Alignment.CenterVertically
                    val arrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(12f))
                    val icon = firstCapture as androidx.compose.ui.graphics.vector.ImageVector
                    val title = secondCapture as String
                    val subtitle = thirdCapture as String
                    val rowPolicy = app.compose.bridge.ComposeCalls.rowMeasurePolicy(arrangement, centerVertically, composer, 54)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = composer.materialize(rowModifier)
                    val constructor = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                    // composer.O chooses between composer.l(constructor) and composer.h0(). After
                    // that, every node in this file is filled in the same order: policy, locals,
                    // key hash, then modifier.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = app.compose.bridge.ComposeCalls.setMeasurePolicy()
                    app.compose.bridge.ComposeCalls.set(composer, rowPolicy, setPolicy)
                    val setLocals = app.compose.bridge.ComposeCalls.setResolvedCompositionLocals()
                    app.compose.bridge.ComposeCalls.set(composer, rowLocals, setLocals)
                    val setKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                    // The key hash is written only when composer.O is set or the value read back
                    // differs. An unchanged hash therefore causes no write.
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = app.compose.bridge.ComposeCalls.setModifier()
                    app.compose.bridge.ComposeCalls.set(composer, rowMaterialized, setModifier)
                    val iconBoxModifier = app.compose.bridge.size(modifier, 40f).clip(androidx.compose.foundation.shape.RoundedCornerShape(androidx.compose.ui.unit.Dp(10f)))
                    val colorScheme = app.compose.bridge.LocalColorScheme
                    val iconBoxBackground = app.compose.bridge.background(
                        iconBoxModifier,
                        app.compose.bridge.withAlpha(0.12f, composer.consume(colorScheme).primary),
                        androidx.compose.ui.graphics.RectangleShape,
                    )
                    val boxPolicy = app.compose.bridge.ComposeCalls.boxMeasurePolicy(androidx.compose.ui.Alignment.Center, false)
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterialized = composer.materialize(iconBoxBackground)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, boxPolicy, setPolicy)
                    app.compose.bridge.ComposeCalls.set(composer, boxLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, boxMaterialized, setModifier)
                    app.compose.bridge.Icon(icon, null, null, composer.consume(colorScheme).primary.value.toLong(), composer, 48, 4)
                    composer.endNode()
                    // Inlined weight(1f) validation; the check never fails for a constant weight.
                    if (!(1.0f > 0.0)) {
                        val message = "invalid weight " + 1.0f + "; must be greater than zero"
                        throw IllegalArgumentException(message.toString())
                    }
                    // With fill set to true, the column takes all the width left after the icon
                    // box and the arrow. This keeps the arrow at the row's end.
                    val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    val columnPolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = composer.materialize(weightElement)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, columnPolicy, setPolicy)
                    app.compose.bridge.ComposeCalls.set(composer, columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, columnMaterialized, setModifier)
                    val typography = app.compose.bridge.LocalTypography
                    val titleStyle = composer.consume(typography).titleMedium
                    app.compose.bridge.Text(title, null, 0L, 0L, androidx.compose.ui.text.font.FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                        196608, 0, 65502)
                    val subtitleStyle = composer.consume(typography).bodySmall
                    app.compose.bridge.Text(subtitle, null, composer.consume(colorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, subtitleStyle, composer, 0, 0, 65530)
                    composer.endNode()
                    // The arrow icon is built once and cached.
                    var arrowIcon = arrowForwardIcon
                    if (arrowIcon == null) {
                        val builder = app.compose.vector.VectorBuilder("AutoMirrored.Filled.ArrowForward", 24.0f, 24.0f, true, 96)
                        val defaultFillType = app.compose.vector.Defaults.defaultTint
                        val fill = app.compose.graphics.SolidColorBrush(app.compose.graphics.Colors.Black)
                        val path = androidx.compose.ui.graphics.vector.PathBuilder()
                        // Coordinates are in the 24 × 24 viewport given to the builder above.
                        path.moveTo(12.0f, 4.0f)
                        path.lineToRelative(-1.41f, 1.41f)
                        path.lineTo(16.17f, 11.0f)
                        path.horizontalLineTo(4.0f)
                        path.verticalLineToRelative(2.0f)
                        path.horizontalLineToRelative(12.17f)
                        path.lineToRelative(-5.58f, 5.59f)
                        path.lineTo(12.0f, 20.0f)
                        path.lineToRelative(8.0f, -8.0f)
                        path.close()
                        app.compose.vector.VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
                        arrowIcon = builder.build()
                        // The field is shared, so every later call, from any instance, skips
                        // building the path.
                        arrowForwardIcon = arrowIcon
                    }
                    app.compose.bridge.Icon(arrowIcon, null, null, composer.consume(colorScheme).onSurfaceVariant.value.toLong(), composer, 48, 4)
                    composer.endNode()
                }
            }
            1 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = (bridgeValue as Number).toInt()
                val runningState: androidx.compose.runtime.State<Any?> = thirdCapture as androidx.compose.runtime.MutableState<Any?>
                val launcher = secondCapture as androidx.fragment.app.FragmentActivity
                val context = firstCapture as Context
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The callback is rebuilt only when context or launcher changes. runningState
                    // is not compared, so a different holder passed later does not replace the one
                    // first captured.
                    composer.startReplaceGroup(607342734)
                    val inputsChanged = composer.changedInstance(context) or composer.changedInstance(launcher)
                    var onClick = composer.rememberedValue()
                    if (inputsChanged || onClick == empty) {
                        onClick = ActionLambda(context, launcher, runningState, 7)
                        composer.updateRememberedValue(onClick)
                    }
                    val action = onClick as () -> Unit
                    composer.endReplaceGroup()
                    // The run button is disabled while runningState holds true. It cannot be
                    // pressed again until the state returns to false.
                    app.compose.bridge.ComposeCalls.Button(action, null, !(runningState.value as Boolean), null, null, null, BatchComposables.runLabel,
                        composer, 805306368, 506)
                }
            }
            2 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if (((bridgeValue as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Branch 4 repeats this layout for EncryptedFile. Only the icon, group keys,
                    // action index (14 instead of 0) and button content differ. A layout change
                    // made here is not applied there.
                    val spacing = 12f
                    val cardModifier = app.compose.bridge.padding(modifier, spacing)
                    val onOpen = firstCapture as () -> Unit
                    val viewModel = secondCapture as OutputsViewModel
                    val file = thirdCapture as DecryptedFile
                    val vertical = androidx.compose.foundation.layout.Arrangement.Top
                    val start = androidx.compose.ui.Alignment.Start
                    val columnPolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(vertical, start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = composer.materialize(cardModifier)
                    val constructor = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = app.compose.bridge.ComposeCalls.setMeasurePolicy()
                    app.compose.bridge.ComposeCalls.set(composer, columnPolicy, setPolicy)
                    val setLocals = app.compose.bridge.ComposeCalls.setResolvedCompositionLocals()
                    app.compose.bridge.ComposeCalls.set(composer, columnLocals, setLocals)
                    val setKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = app.compose.bridge.ComposeCalls.setModifier()
                    app.compose.bridge.ComposeCalls.set(composer, columnMaterialized, setModifier)
                    val centerVertically = androidx.compose.ui.Alignment.CenterVertically
                    val rowPolicy = app.compose.bridge.ComposeCalls.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, centerVertically, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = composer.materialize(modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, rowPolicy, setPolicy)
                    app.compose.bridge.ComposeCalls.set(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, rowMaterialized, setModifier)
                    val fileIcon = androidx.compose.material.icons.Icons.Filled.Lock
                    val colorScheme = app.compose.bridge.LocalColorScheme
                    val primary = composer.consume(colorScheme).primary.value.toLong()
                    app.compose.bridge.Icon(fileIcon, null,
                        app.compose.bridge.padding(app.compose.bridge.size(modifier, 40f), 8f),
                        primary, composer, 432, 0)
                    app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.width(modifier, spacing))
                    // This is the same inlined weight check as in branch 0. The Float.MAX_VALUE
                    // clamp below also leaves 1.0f unchanged.
                    if (!(1.0f > 0.0)) {
                        val message = "invalid weight " + 1.0f + "; must be greater than zero"
                        throw IllegalArgumentException(message.toString())
                    }
                    val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    val textPolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(vertical, start, composer, 0)
                    val textKeyHash = composer.compoundKeyHash
                    val textLocals = composer.currentCompositionLocalMap
                    val textMaterialized = composer.materialize(weightElement)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, textPolicy, setPolicy)
                    app.compose.bridge.ComposeCalls.set(composer, textLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != textKeyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(textKeyHash, composer, textKeyHash, setKeyHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, textMaterialized, setModifier)
                    val fileName = file.fileName
                    val typography = app.compose.bridge.LocalTypography
                    val nameStyle = composer.consume(typography).bodyMedium
                    app.compose.bridge.Text(fileName, null, 0L, 0L, androidx.compose.ui.text.font.FontWeight.Medium, null, 0L, null, 0L, 0, false, 1, 0, null, nameStyle, composer,
                        196608, 3072, 57310)
                    val fileSize = file.fileSize
                    composer.startReplaceGroup(364553526)
                    val sizeText: String?
                    if (fileSize == null) {
                        sizeText = null
                    } else {
                        sizeText = Formatters.formatFileSize(fileSize.toLong(), composer)
                    }
                    composer.endReplaceGroup()
                    // A null fileSize shows an em dash in place of a formatted size. The row keeps
                    // its second line either way.
                    val sizeLabel = sizeText ?: "\u2014"
                    val sizeStyle = composer.consume(typography).bodySmall
                    app.compose.bridge.Text(sizeLabel, null, composer.consume(colorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, sizeStyle, composer, 0, 0, 65530)
                    val viewModelChanged = run { composer.startReplaceGroup(-484329187); composer.changedInstance(viewModel) }
                    var onAction = composer.rememberedValue()
                    // The action is rebuilt only when viewModel changed or nothing was stored. The
                    // second argument, 0 here and 14 in branch 4, is the only difference between
                    // the two rows' actions.
                    if (viewModelChanged || onAction == empty) {
                        onAction = OutputActionLambda(viewModel, 0)
                        composer.updateRememberedValue(onAction)
                    }
                    val action = onAction as () -> Unit
                    composer.endReplaceGroup()
                    app.compose.bridge.ComposeCalls.IconButton(action, null, false, null, FileComposables.decryptedIconContent, composer, 196608, 30)
                    composer.endNode()
                    app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(modifier, 4f))
                    val end = androidx.compose.ui.Alignment.End
                    // The open button sits below the icon row, after the 4-unit gap, and is
                    // aligned to the column's end.
                    app.compose.bridge.ComposeCalls.Button(onOpen, HorizontalAlignElement(end), false, null, null, null,
                        FileComposables.decryptedButtonContent, composer, 805306368, 508)
                    composer.endNode()
                }
            }
            3 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = (bridgeValue as Number).toInt()
                val viewModel = thirdCapture as OutputsViewModel
                val file = firstCapture as DecryptedFile
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(675310333)
                    // The callback is rebuilt when file or viewModel changes. secondCapture is
                    // read as the button text on every pass and is never compared.
                    val inputsChanged = composer.changedInstance(file) or composer.changedInstance(viewModel)
                    var onClick = composer.rememberedValue()
                    if (inputsChanged || onClick == empty) {
                        onClick = FileActionLambda(file, 17, viewModel)
                        composer.updateRememberedValue(onClick)
                    }
                    val action = onClick as () -> Unit
                    composer.endReplaceGroup()
                    app.compose.bridge.ComposeCalls.Button(action, null, false, null, null, null,
                        app.compose.bridge.ComposeCalls.rememberComposableLambda(-389574147, TextContentLambda(secondCapture as String, 3), composer), composer,
                        805306368, 510)
                }
            }
            4 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if (((bridgeValue as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This mirrors branch 2 for EncryptedFile. Edits to the shared layout must be
                    // made in both branches.
                    val spacing = 12f
                    val cardModifier = app.compose.bridge.padding(modifier, spacing)
                    val onOpen = firstCapture as () -> Unit
                    val viewModel = secondCapture as OutputsViewModel
                    val file = thirdCapture as EncryptedFile
                    val vertical = androidx.compose.foundation.layout.Arrangement.Top
                    val start = androidx.compose.ui.Alignment.Start
                    val columnPolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(vertical, start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = composer.materialize(cardModifier)
                    val constructor = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = app.compose.bridge.ComposeCalls.setMeasurePolicy()
                    app.compose.bridge.ComposeCalls.set(composer, columnPolicy, setPolicy)
                    val setLocals = app.compose.bridge.ComposeCalls.setResolvedCompositionLocals()
                    app.compose.bridge.ComposeCalls.set(composer, columnLocals, setLocals)
                    val setKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = app.compose.bridge.ComposeCalls.setModifier()
                    app.compose.bridge.ComposeCalls.set(composer, columnMaterialized, setModifier)
                    val centerVertically = androidx.compose.ui.Alignment.CenterVertically
                    val rowPolicy = app.compose.bridge.ComposeCalls.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, centerVertically, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = composer.materialize(modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, rowPolicy, setPolicy)
                    app.compose.bridge.ComposeCalls.set(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, rowMaterialized, setModifier)
                    val fileIcon = t1.f_2.v()
                    val colorScheme = app.compose.bridge.LocalColorScheme
                    val primary = composer.consume(colorScheme).primary.value.toLong()
                    app.compose.bridge.Icon(fileIcon, null,
                        app.compose.bridge.padding(app.compose.bridge.size(modifier, 40f), 8f),
                        primary, composer, 432, 0)
                    app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.width(modifier, spacing))
                    if (!(1.0f > 0.0)) {
                        val message = "invalid weight " + 1.0f + "; must be greater than zero"
                        throw IllegalArgumentException(message.toString())
                    }
                    val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    val textPolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(vertical, start, composer, 0)
                    val textKeyHash = composer.compoundKeyHash
                    val textLocals = composer.currentCompositionLocalMap
                    val textMaterialized = composer.materialize(weightElement)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, textPolicy, setPolicy)
                    app.compose.bridge.ComposeCalls.set(composer, textLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != textKeyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(textKeyHash, composer, textKeyHash, setKeyHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, textMaterialized, setModifier)
                    val fileName = file.fileName
                    val typography = app.compose.bridge.LocalTypography
                    val nameStyle = composer.consume(typography).bodyMedium
                    app.compose.bridge.Text(fileName, null, 0L, 0L, androidx.compose.ui.text.font.FontWeight.Medium, null, 0L, null, 0L, 0, false, 1, 0, null, nameStyle, composer,
                        196608, 3072, 57310)
                    val fileSize = file.fileSize
                    composer.startReplaceGroup(-1704712485)
                    val sizeText: String?
                    if (fileSize == null) {
                        sizeText = null
                    } else {
                        sizeText = Formatters.formatFileSize(fileSize.toLong(), composer)
                    }
                    composer.endReplaceGroup()
                    val sizeLabel = sizeText ?: "\u2014"
                    val sizeStyle = composer.consume(typography).bodySmall
                    app.compose.bridge.Text(sizeLabel, null, composer.consume(colorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, sizeStyle, composer, 0, 0, 65530)
                    val viewModelChanged = run { composer.startReplaceGroup(-885646789); composer.changedInstance(viewModel) }
                    var onAction = composer.rememberedValue()
                    if (viewModelChanged || onAction == empty) {
                        onAction = OutputActionLambda(viewModel, 14)
                        composer.updateRememberedValue(onAction)
                    }
                    val action = onAction as () -> Unit
                    composer.endReplaceGroup()
                    app.compose.bridge.ComposeCalls.IconButton(action, null, false, null, FileComposables.encryptedIconContent, composer, 196608, 30)
                    composer.endNode()
                    app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(modifier, 4f))
                    val end = androidx.compose.ui.Alignment.End
                    app.compose.bridge.ComposeCalls.Button(onOpen, HorizontalAlignElement(end), false, null, null, null,
                        FileComposables.encryptedButtonContent, composer, 805306368, 508)
                    composer.endNode()
                }
            }
            5 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if (((bridgeValue as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // KEY_SERVER is hidden while FeatureFlags.keyServerDisabled() is true. If the
                    // state still holds KEY_SERVER at that point, no visible option is marked
                    // selected.
                    val visibleTargets = PublishTarget.entries.filter {
                        !(it == PublishTarget.KEY_SERVER && FeatureFlags.keyServerDisabled())
                    }
                    val viewModel = firstCapture as PublishViewModel
                    val actions = secondCapture as ScreenActions
                    val uiState: androidx.compose.runtime.State<Any?> = thirdCapture as androidx.compose.runtime.MutableState<Any?>
                    for (target in visibleTargets) {
                        val selected = (uiState.value as PublishUiState).target == target
                        composer.startReplaceGroup(-352945545)
                        // Each target gets its own group and callback. The target takes part in
                        // the comparison, so the same slot showing a different target rebuilds the
                        // lambda.
                        val inputsChanged = composer.changedInstance(viewModel) or composer.changed(target) or composer.changedInstance(actions)
                        var onClick = composer.rememberedValue()
                        if (inputsChanged || onClick == empty) {
                            onClick = ActionLambda(viewModel, target, actions, 15)
                            composer.updateRememberedValue(onClick)
                        }
                        val action = onClick as () -> Unit
                        composer.endReplaceGroup()
                        t8_2.b(selected, action, null, false,
                            app.compose.bridge.ComposeCalls.rememberComposableLambda(1698919530, TargetLabelContent(15, target), composer), 0L, 0L, composer, 24576)
                    }
                }
            }
            6 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = (bridgeValue as Number).toInt()
                val actions = secondCapture as ScreenActions
                val source = thirdCapture as ImportSource
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val rowPolicy = app.compose.bridge.ComposeCalls.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(8f)), androidx.compose.ui.Alignment.Top, composer, 6)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = composer.materialize(modifier)
                    val constructor = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, rowPolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
                    app.compose.bridge.ComposeCalls.set(composer, rowLocals, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
                    val setKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, rowMaterialized, app.compose.bridge.ComposeCalls.setModifier())
                    // Both chips capture the same current source and actions. Only the trailing 0
                    // or 1 passed to SourceSelectLambda differs between them.
                    val keyServerSelected = source == ImportSource.KEY_SERVER
                    composer.startReplaceGroup(1640205587)
                    val keyServerInputsChanged = composer.changed(source) or composer.changedInstance(actions)
                    var onKeyServer = composer.rememberedValue()
                    if (keyServerInputsChanged || onKeyServer == empty) {
                        onKeyServer = SourceSelectLambda(source, actions, 0)
                        composer.updateRememberedValue(onKeyServer)
                    }
                    val keyServerAction = onKeyServer as () -> Unit
                    composer.endReplaceGroup()
                    app.compose.bridge.ComposeCalls.FilterChip(keyServerSelected, keyServerAction, PublishComposables.keyServerChipLabel, null, false,
                        PublishComposables.keyServerChipIcon, null, null, null, null, null, composer, 196992, 4056)
                    val githubSelected = source == ImportSource.GITHUB
                    composer.startReplaceGroup(1640219339)
                    val githubInputsChanged = composer.changed(source) or composer.changedInstance(actions)
                    var onGithub = composer.rememberedValue()
                    if (githubInputsChanged || onGithub == empty) {
                        onGithub = SourceSelectLambda(source, actions, 1)
                        composer.updateRememberedValue(onGithub)
                    }
                    val githubAction = onGithub as () -> Unit
                    composer.endReplaceGroup()
                    app.compose.bridge.ComposeCalls.FilterChip(githubSelected, githubAction, PublishComposables.githubChipLabel, null, false,
                        PublishComposables.githubChipIcon, null, null, null, null, null, composer, 196992, 4056)
                    composer.endNode()
                    // The form is drawn after the chip row is closed, so it sits below the chips
                    // rather than inside the row.
                    ImportScreens.sourceForm(firstCapture as ImportFormState, actions, source, composer, 0)
                }
            }
            7 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = (bridgeValue as Number).toInt()
                val viewModel = secondCapture as KeyDetailViewModel
                val context = firstCapture as Context
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-1948270227)
                    // The callback is rebuilt when context or viewModel changes. The ui state is
                    // not captured here; the button's enabled flag reads it on every pass.
                    val inputsChanged = composer.changedInstance(context) or composer.changedInstance(viewModel)
                    var onClick = composer.rememberedValue()
                    if (inputsChanged || onClick == empty) {
                        onClick = ContextCallLambda(context, viewModel, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    val action = onClick as () -> Unit
                    composer.endReplaceGroup()
                    // The button is disabled while KeyDetailUiState.busy is true.
                    app.compose.bridge.ComposeCalls.Button(action, null, !((thirdCapture as androidx.compose.runtime.MutableState<Any?>).value as KeyDetailUiState).busy, null, null, null,
                        KeyDetailComposables.actionLabel, composer, 805306368, 506)
                }
            }
            8 -> return buildRemoveSubkeyContent(p1, bridgeValue)
            9 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = (bridgeValue as Number).toInt()
                val viewModel = secondCapture as KeyDetailViewModel
                val uiState = thirdCapture as androidx.compose.runtime.MutableState<Any?>
                val input = firstCapture as androidx.compose.runtime.MutableState<Any?>
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Submitting needs at least one character of input and no submit already in
                    // flight. Whitespace-only input still counts as non-empty.
                    val canSubmit = (input.value as CharSequence).length > 0 &&
                        !(uiState.value as KeyDetailUiState).submitting
                    composer.startReplaceGroup(-1947308751)
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var onClick = composer.rememberedValue()
                    // Only viewModel is compared. Typing into input does not rebuild the callback,
                    // which keeps the holder it was built with.
                    if (viewModelChanged || onClick == empty) {
                        onClick = TextSubmitLambda(viewModel, input, 5)
                        composer.updateRememberedValue(onClick)
                    }
                    val action = onClick as () -> Unit
                    composer.endReplaceGroup()
                    app.compose.bridge.ComposeCalls.Button(action, null, canSubmit, null, null, null,
                        app.compose.bridge.ComposeCalls.rememberComposableLambda(814212481, StateLabelContent(uiState, 6), composer), composer, 805306368, 506)
                }
            }
            10 -> return buildSigningSubkeySection(p1, bridgeValue)
            11 -> return buildSameIdentityList(p1, bridgeValue)
            12 -> return buildActionButton(p1, bridgeValue)
            13 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = (bridgeValue as Number).toInt()
                val onSelectionChange = thirdCapture as Function1<*, *>
                val entity = secondCapture as PGPKeyEntity
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The box is checked when the set contains this key's fingerprint.
                    // Set.contains uses equals, so the match is exact, case included.
                    val checked = (firstCapture as Set<*>).contains(entity.fingerprint)
                    composer.startReplaceGroup(-875805344)
                    // Both onSelectionChange and entity take part in the comparison, so a change
                    // to either one rebuilds the callback.
                    val inputsChanged = composer.changed(onSelectionChange) or composer.changed(entity)
                    var onCheckedChange = composer.rememberedValue()
                    if (inputsChanged || onCheckedChange == empty) {
                        onCheckedChange = SelectionChangeLambda(onSelectionChange, 1, entity)
                        composer.updateRememberedValue(onCheckedChange)
                    }
                    val checkedChange = onCheckedChange as (Boolean) -> Unit
                    composer.endReplaceGroup()
                    app.compose.bridge.ComposeCalls.Checkbox(checked, checkedChange, null, false, null, composer, 0, 60)
                }
            }
            14 -> return buildRecycleBinItem(p1, bridgeValue)
            15 -> return buildScaffold(p1, bridgeValue)
            16 -> return buildKeyDeleteButton(p1, bridgeValue)
            17 -> return buildCommentToggleRow(p1, bridgeValue)
            18 -> return buildKeyserverFields(p1, bridgeValue)
            else -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if (((bridgeValue as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This is the second confirmation step: body text, an acknowledgement row, and
                    // a field for typing the phrase. expectedPhrase only reaches the field's label
                    // content; this block never compares the typed text with it.
                    val acknowledged = firstCapture as androidx.compose.runtime.MutableState<Any?>
                    val confirmation = thirdCapture as androidx.compose.runtime.MutableState<Any?>
                    val expectedPhrase = secondCapture as String
                    val columnPolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = composer.materialize(modifier)
                    val constructor = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = app.compose.bridge.ComposeCalls.setMeasurePolicy()
                    app.compose.bridge.ComposeCalls.set(composer, columnPolicy, setPolicy)
                    val setLocals = app.compose.bridge.ComposeCalls.setResolvedCompositionLocals()
                    app.compose.bridge.ComposeCalls.set(composer, columnLocals, setLocals)
                    val setKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = app.compose.bridge.ComposeCalls.setModifier()
                    app.compose.bridge.ComposeCalls.set(composer, columnMaterialized, setModifier)
                    app.compose.bridge.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.settings_data_clear_step2_body, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                    val gap = 8f
                    app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(modifier, gap))
                    val fillWidth: FillElement = FillElement.width(1f)
                    val checked = acknowledged.value as Boolean
                    val checkboxRole = run { composer.startReplaceGroup(-1671805169); androidx.compose.ui.semantics.Role.Checkbox }
                    var onToggle = composer.rememberedValue()
                    // No input is compared, so this callback is built once and stays bound to the
                    // first acknowledged holder it saw.
                    if (onToggle == empty) {
                        onToggle = StateSetterLambda(acknowledged, 14)
                        composer.updateRememberedValue(onToggle)
                    }
                    val toggle = onToggle as (Boolean) -> Unit
                    composer.endReplaceGroup()
                    // The whole row is the toggle target. The control inside receives null in
                    // place of a callback, which leaves the row's handler as the only one.
                    val toggleModifier = app.compose.bridge.toggleable(fillWidth, checked, true,
                        checkboxRole, toggle)
                    val centerVertically = androidx.compose.ui.Alignment.CenterVertically
                    val rowPolicy = app.compose.bridge.ComposeCalls.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, centerVertically, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = composer.materialize(toggleModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, rowPolicy, setPolicy)
                    app.compose.bridge.ComposeCalls.set(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, rowMaterialized, setModifier)
                    val checkedNow = acknowledged.value as Boolean
                    val interactiveSizeLocal = androidx.compose.material3.LocalMinimumInteractiveComponentSize
                    app.compose.bridge.ComposeCalls.Checkbox(checkedNow, null, MinimumInteractiveModifier, false, null, composer, 432, 56)
                    app.compose.bridge.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.settings_data_clear_ack2_label, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer.consume(app.compose.bridge.LocalTypography).bodyMedium, composer, 0, 0, 65534)
                    composer.endNode()
                    app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(modifier, gap))
                    val typed = confirmation.value as String
                    composer.startReplaceGroup(-1671782256)
                    var onValueChange = composer.rememberedValue()
                    // As with the toggle, the callback is built once, and it keeps the first
                    // confirmation holder.
                    if (onValueChange == empty) {
                        onValueChange = StateSetterLambda(confirmation, 15)
                        composer.updateRememberedValue(onValueChange)
                    }
                    val valueChange = onValueChange as (String) -> Unit
                    composer.endReplaceGroup()
                    app.compose.bridge.OutlinedTextField(typed, valueChange, fillWidth, false, null,
                        app.compose.bridge.ComposeCalls.rememberComposableLambda(-399811723, ConfirmPhraseLabel(expectedPhrase, 7), composer), null, null, null, null,
                        false, null, null, null, true, 0, 0, null, null, composer, 1573296, 12582912, 8257464)
                    composer.endNode()
                }
            }
        }
        return Unit
    }

    /**
     * This shows the confirmation body for removing a subkey. The full-width remove button is
     * added only when request.blocked is false, and it is disabled while the state reports busy.
     */
    private fun buildRemoveSubkeyContent(p1: Any?, bridgeValue: Any?): Any {
        val composer = p1 as androidx.compose.runtime.Composer
        if (((bridgeValue as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val request = firstCapture as SubkeyRemovalRequest
            val viewModel = secondCapture as KeyDetailViewModel
            val uiState = thirdCapture as androidx.compose.runtime.MutableState<Any?>
            val columnPolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val modifier = androidx.compose.ui.Modifier
            val columnMaterialized = composer.materialize(modifier)
            val constructor = app.compose.bridge.ComposeCalls.uiNodeConstructor()
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            app.compose.bridge.ComposeCalls.set(composer, columnPolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
            app.compose.bridge.ComposeCalls.set(composer, columnLocals, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
            val setKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                app.compose.bridge.ComposeCalls.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            app.compose.bridge.ComposeCalls.set(composer, columnMaterialized, app.compose.bridge.ComposeCalls.setModifier())
            app.compose.bridge.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.key_detail_subkey_remove_confirm_body, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            // This group is opened whether or not the request is blocked, so the group structure
            // is the same in both cases. The closing calls below run in reverse order:
            // composer.p(false) closes this group, then composer.p(true) closes the column opened
            // by composer.Y().
            composer.startReplaceGroup(-1522909362)
            if (!request.blocked) {
                val enabled = !(run { app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(modifier, 12f)); uiState.value } as KeyDetailUiState).busy
                val fillWidth: FillElement = FillElement.width(1f)
                composer.startReplaceGroup(-1522899325)
                val viewModelChanged = composer.changedInstance(viewModel)
                var onClick = composer.rememberedValue()
                // Only viewModel is compared. uiState affects the enabled flag, not the callback.
                if (viewModelChanged || onClick == androidx.compose.runtime.Composer.Empty) {
                    onClick = ViewModelCallLambda(viewModel, 14)
                    composer.updateRememberedValue(onClick)
                }
                val action = onClick as () -> Unit
                composer.endReplaceGroup()
                app.compose.bridge.ComposeCalls.OutlinedButton(action, fillWidth, enabled, null, null, null, KeyDetailComposables.removeSubkeyLabel,
                    composer, 805306416, 504)
            }
            composer.endReplaceGroup()
            composer.endNode()
        }
        return Unit
    }

    /**
     * This renders help text, an optional warning, and a dropdown for the signing subkey. A null
     * pinnedKeyId means no pin. A pin is matched by keyIdHex ignoring case, so "abcd12" matches
     * "ABCD12".
     */
    private fun buildSigningSubkeySection(p1: Any?, bridgeValue: Any?): Any {
        val composer = p1 as androidx.compose.runtime.Composer
        val changed = (bridgeValue as Number).toInt()
        val pinnedKeyId = secondCapture as String?
        val subkeys = firstCapture as List<Subkey>
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val help = app.compose.bridge.ComposeCalls.stringResource(R.string.key_detail_signing_subkey_help, composer)
            val helpStyle = composer.consume(app.compose.bridge.LocalTypography).bodySmall
            val helpColor = composer.consume(app.compose.bridge.LocalColorScheme).onSurfaceVariant.value.toLong()
            val bottomGap = 8f
            val modifier = androidx.compose.ui.Modifier
            app.compose.bridge.Text(help, app.compose.bridge.padding(modifier, 0.0f, 0.0f, 0.0f, bottomGap, 7), helpColor,
                0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, helpStyle, composer, 48, 0, 65528)
            var automaticLabel: String? = null
            val pinned = if (pinnedKeyId != null) {
                subkeys.firstOrNull { it.keyIdHex.equals(pinnedKeyId, ignoreCase = true) }
            } else {
                null
            }
            composer.startReplaceGroup(399859646)
            // The warning appears only when a pin exists but no subkey in the list matches it.
            // With no pin, nothing is shown.
            if (pinnedKeyId != null && pinned == null) {
                val unusable = app.compose.bridge.ComposeCalls.stringResource(R.string.key_detail_signing_subkey_pin_unusable, composer)
                val unusableStyle = composer.consume(app.compose.bridge.LocalTypography).bodySmall
                val errorColor = composer.consume(app.compose.bridge.LocalColorScheme).error.value.toLong()
                app.compose.bridge.Text(unusable, app.compose.bridge.padding(modifier, 0.0f, 0.0f, 0.0f, bottomGap, 7),
                    errorColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, unusableStyle, composer, 48, 0, 65528)
            }
            composer.endReplaceGroup()
            // The automatic option names the first subkey in list order. With an empty list, the
            // plain automatic text is used instead.
            val firstSubkey = subkeys.firstOrNull()
            composer.startReplaceGroup(399873585)
            if (firstSubkey != null) {
                automaticLabel = app.compose.bridge.ComposeCalls.stringResource(R.string.key_detail_signing_subkey_automatic_format,
                    arrayOf<Any?>(SubkeyFormatting.subkeyLabel(firstSubkey, composer)), composer)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(399873308)
            // selectedLabel is the automatic label whether or not a pin matched. The matched
            // subkey goes to the button content separately, as pinned.
            val selectedLabel = automaticLabel ?: app.compose.bridge.ComposeCalls.stringResource(R.string.key_detail_signing_subkey_automatic, composer)
            var menuExpanded = run { composer.endReplaceGroup(); composer.startReplaceGroup(399880156); composer.rememberedValue() }
            val empty = androidx.compose.runtime.Composer.Empty
            // A new holder starting at false is made only when the value read back equals empty.
            // Later passes reuse the stored holder, so the open state survives across passes.
            if (menuExpanded == empty) {
                menuExpanded = androidx.compose.runtime.mutableStateOf(false, androidx.compose.runtime.structuralEqualityPolicy())
                composer.updateRememberedValue(menuExpanded)
            }
            val expanded = menuExpanded as androidx.compose.runtime.MutableState<Any?>
            composer.endReplaceGroup()
            val onSelect = thirdCapture as Function1<*, *>
            val boxPolicy = app.compose.bridge.ComposeCalls.boxMeasurePolicy(androidx.compose.ui.Alignment.TopStart, false)
            val boxKeyHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap
            val boxMaterialized = composer.materialize(modifier)
            val constructor = app.compose.bridge.ComposeCalls.uiNodeConstructor()
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            app.compose.bridge.ComposeCalls.set(composer, boxPolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
            app.compose.bridge.ComposeCalls.set(composer, boxLocals, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
            val setKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                app.compose.bridge.ComposeCalls.updateKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            app.compose.bridge.ComposeCalls.set(composer, boxMaterialized, app.compose.bridge.ComposeCalls.setModifier())
            composer.startReplaceGroup(503072684)
            var onOpen = composer.rememberedValue()
            // The open and dismiss callbacks capture only expanded. Both are built once, with no
            // inputs compared.
            if (onOpen == empty) {
                onOpen = MenuStateLambda(expanded, 28)
                composer.updateRememberedValue(onOpen)
            }
            val open = onOpen as () -> Unit
            composer.endReplaceGroup()
            app.compose.bridge.ComposeCalls.OutlinedButton(open, app.compose.bridge.fillMaxWidth(), false, null, null, null,
                app.compose.bridge.ComposeCalls.rememberComposableLambda(-199931975, ContentLambda(pinned, 7, selectedLabel), composer), composer, 805306422, 508)
            val isExpanded = expanded.value as Boolean
            composer.startReplaceGroup(503090957)
            var onDismiss = composer.rememberedValue()
            if (onDismiss == empty) {
                onDismiss = MenuStateLambda(expanded, 29)
                composer.updateRememberedValue(onDismiss)
            }
            val dismiss = onDismiss as () -> Unit
            composer.endReplaceGroup()
            app.compose.bridge.DropdownMenu(isExpanded, dismiss, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                app.compose.bridge.ComposeCalls.rememberComposableLambda(-725977940, SubkeyMenuItems(onSelect, subkeys, selectedLabel, expanded), composer), composer, 48)
            composer.endNode()
        }
        return Unit
    }

    /**
     * This is a scrollable list of keys that share an identity. Each row is clickable and passes
     * onSelect, the entity and dialogState to ActionLambda.
     */
    private fun buildSameIdentityList(p1: Any?, bridgeValue: Any?): Any {
        val composer = p1 as androidx.compose.runtime.Composer
        val changed = (bridgeValue as Number).toInt()
        val start = androidx.compose.ui.Alignment.Start
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = androidx.compose.ui.Modifier
            val scrollModifier = app.compose.bridge.verticalScroll(modifier, app.compose.bridge.ComposeCalls.rememberScrollState(composer))
            val arrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(10f))
            // firstCapture must be an ArrayList, since a plain List fails this cast. Every element
            // must be a PGPKeyEntity.
            val keys = firstCapture as ArrayList<*>
            val onSelect = secondCapture as Function1<*, *>
            val dialogState = thirdCapture as androidx.compose.runtime.MutableState<Any?>
            val columnPolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(arrangement, start, composer, 6)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = composer.materialize(scrollModifier)
            val constructor = app.compose.bridge.ComposeCalls.uiNodeConstructor()
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            app.compose.bridge.ComposeCalls.set(composer, columnPolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
            app.compose.bridge.ComposeCalls.set(composer, columnLocals, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
            val setKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                app.compose.bridge.ComposeCalls.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            app.compose.bridge.ComposeCalls.set(composer, columnMaterialized, app.compose.bridge.ComposeCalls.setModifier())
            val body = app.compose.bridge.ComposeCalls.stringResource(R.string.keyring_same_identity_body, composer)
            val bodyStyle = composer.consume(app.compose.bridge.LocalTypography).bodySmall
            app.compose.bridge.Text(body, null, composer.consume(app.compose.bridge.LocalColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                bodyStyle, composer, 0, 0, 65530)
            composer.startReplaceGroup(-788549937)
            for (item in keys) {
                val entity = item as PGPKeyEntity
                val fillWidth: FillElement = FillElement.width(1f)
                composer.startReplaceGroup(2079929012)
                // onSelect and entity are compared. dialogState is captured but not compared, so a
                // new holder alone does not rebuild the callback.
                val inputsChanged = composer.changed(onSelect) or composer.changed(entity)
                var onClick = composer.rememberedValue()
                if (inputsChanged || onClick == androidx.compose.runtime.Composer.Empty) {
                    onClick = ActionLambda(onSelect, entity, dialogState, 25)
                    composer.updateRememberedValue(onClick)
                }
                val click = onClick as () -> Unit
                composer.endReplaceGroup()
                val itemModifier = app.compose.bridge.padding(
                    fillWidth.clickable(onClick = click), 0.0f, 4f, 1)
                val itemPolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, start, composer, 0)
                val itemKeyHash = composer.compoundKeyHash
                val itemLocals = composer.currentCompositionLocalMap
                val itemMaterialized = composer.materialize(itemModifier)
                val itemConstructor = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(itemConstructor)
                } else {
                    composer.useNode()
                }
                app.compose.bridge.ComposeCalls.set(composer, itemPolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
                app.compose.bridge.ComposeCalls.set(composer, itemLocals, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
                val itemSetKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                if (composer.inserting || composer.rememberedValue() != itemKeyHash) {
                    app.compose.bridge.ComposeCalls.updateKeyHash(itemKeyHash, composer, itemKeyHash, itemSetKeyHash)
                }
                app.compose.bridge.ComposeCalls.set(composer, itemMaterialized, app.compose.bridge.ComposeCalls.setModifier())
                // The email is used only when userName is blank, meaning empty or whitespace. The
                // email itself is not checked.
                var owner = entity.userName
                if (owner.isBlank()) {
                    owner = entity.userEmail
                }
                val noteLabel = entity.noteLabel
                composer.startReplaceGroup(1827164359)
                val keyPairLabel = if (entity.isOwnKey) app.compose.bridge.ComposeCalls.stringResource(R.string.key_detail_type_key_pair, composer) else null
                composer.endReplaceGroup()
                // Null parts are dropped before joining. For example, ["Owner", null, "Key pair"]
                // becomes "Owner · Key pair", and a key that is not one's own with no note shows
                // just the owner.
                val title = arrayOf(owner, noteLabel, keyPairLabel).filterNotNull().joinToString(" \u00b7 ")
                val typography = app.compose.bridge.LocalTypography
                val titleStyle = composer.consume(typography).bodyMedium
                app.compose.bridge.Text(title, null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, titleStyle, composer, 0, 3120,
                    55294)
                // The fingerprint is uppercased, then split into groups of four: "ab12cd34ef"
                // becomes "AB12 CD34 EF". A length not divisible by four leaves a shorter last
                // group.
                val fingerprint = entity.fingerprint.uppercase()
                val groupedFingerprint = fingerprint.chunked(4).joinToString(" ")
                val fingerprintStyle = composer.consume(typography).bodySmall.copy(fontFamily = androidx.compose.ui.text.font.FontFamily.Monospace)
                    // copy$default(style, 0L, 0L, null, Monospace, 0L, 0L, null, 16777183): only the font family set
                val colorScheme = app.compose.bridge.LocalColorScheme
                app.compose.bridge.Text(groupedFingerprint, null, composer.consume(colorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, fingerprintStyle, composer, 0, 0, 65530)
                val algorithm = entity.algorithm.displayName
                val created = app.compose.bridge.ComposeCalls.stringResource(R.string.keyring_same_identity_created_format,
                    arrayOf<Any?>(DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(entity.createdAt))), composer)
                composer.startReplaceGroup(1827201094)
                // Each badge is added only when its own flag is set, so a key can show both
                // revoked and expired.
                val revokedBadge = if (entity.isRevoked) app.compose.bridge.ComposeCalls.stringResource(R.string.key_card_revoked_badge, composer) else null
                composer.endReplaceGroup()
                composer.startReplaceGroup(1827204678)
                val expiredBadge = if (entity.isExpired) app.compose.bridge.ComposeCalls.stringResource(R.string.key_card_expired_badge, composer) else null
                composer.endReplaceGroup()
                // This uses the same join as the title, with nulls dropped. The order is always
                // algorithm, created, revoked, expired.
                val details = arrayOf(algorithm, created, revokedBadge, expiredBadge).filterNotNull()
                    .joinToString(" \u00b7 ")
                val detailsStyle = composer.consume(typography).labelSmall
                app.compose.bridge.Text(details, null, composer.consume(colorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0,
                    0, null, detailsStyle, composer, 0, 0, 65530)
                composer.endNode()
            }
            composer.endReplaceGroup()
            composer.endNode()
        }
        return Unit
    }

    private fun buildActionButton(p1: Any?, bridgeValue: Any?): Any {
        val composer = p1 as androidx.compose.runtime.Composer
        val changed = (bridgeValue as Number).toInt()
        val request = thirdCapture as ActionRequest
        val onDone = secondCapture as Function1<*, *>
        val actions = firstCapture as ScreenActions
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(1632099844)
            // The callback is rebuilt if actions, onDone or request changes.
            val inputsChanged = composer.changedInstance(actions) or composer.changed(onDone) or composer.changed(request)
            var onClick = composer.rememberedValue()
            if (inputsChanged || onClick == androidx.compose.runtime.Composer.Empty) {
                onClick = ActionLambda(actions, onDone, request, 26)
                composer.updateRememberedValue(onClick)
            }
            val action = onClick as () -> Unit
            composer.endReplaceGroup()
            app.compose.bridge.ComposeCalls.Button(action, null, false, null, null, null, KeyListComposables.actionLabel, composer, 805306368, 510)
        }
        return Unit
    }

    /**
     * This is a recycle-bin entry: name, short fingerprint, deletion date with time left, then two
     * action buttons in a row. A key with null deletedAt shows neither the date nor the countdown.
     */
    private fun buildRecycleBinItem(p1: Any?, bridgeValue: Any?): Any {
        val composer = p1 as androidx.compose.runtime.Composer
        if (((bridgeValue as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val horizontal = 16f
            val vertical = 12f
            val modifier = androidx.compose.ui.Modifier
            val itemModifier = app.compose.bridge.padding(modifier, horizontal, vertical)
            val arrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(2f))
            val key = firstCapture as PGPKeyEntity
            val onPrimaryAction = secondCapture as () -> Unit
            val onSecondaryAction = thirdCapture as () -> Unit
            val columnPolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(arrangement, androidx.compose.ui.Alignment.Start, composer, 6)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = composer.materialize(itemModifier)
            val constructor = app.compose.bridge.ComposeCalls.uiNodeConstructor()
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setPolicy = app.compose.bridge.ComposeCalls.setMeasurePolicy()
            app.compose.bridge.ComposeCalls.set(composer, columnPolicy, setPolicy)
            val setLocals = app.compose.bridge.ComposeCalls.setResolvedCompositionLocals()
            app.compose.bridge.ComposeCalls.set(composer, columnLocals, setLocals)
            val setKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                app.compose.bridge.ComposeCalls.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = app.compose.bridge.ComposeCalls.setModifier()
            app.compose.bridge.ComposeCalls.set(composer, columnMaterialized, setModifier)
            // The name falls back to the email, then to shortFingerprint. Each step is taken only
            // when the previous value is blank.
            var displayName = key.userName
            if (displayName.isBlank()) {
                displayName = key.userEmail
                if (displayName.isBlank()) {
                    displayName = key.shortFingerprint
                }
            }
            val typography = app.compose.bridge.LocalTypography
            val nameStyle = composer.consume(typography).bodyMedium
            app.compose.bridge.Text(displayName, null, 0L, 0L, androidx.compose.ui.text.font.FontWeight.Medium, null, 0L, null, 0L, 0, false, 0, 0, null, nameStyle, composer,
                196608, 0, 65502)
            val shortFingerprint = key.shortFingerprint
            val fingerprintStyle = composer.consume(typography).bodySmall.copy(fontFamily = androidx.compose.ui.text.font.FontFamily.Monospace)
                // copy$default mask 16777183: only the font family set
            val colorScheme = app.compose.bridge.LocalColorScheme
            app.compose.bridge.Text(shortFingerprint, null, app.compose.bridge.withAlpha(0.7f, composer.consume(colorScheme).onSurfaceVariant).value.toLong(), 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, fingerprintStyle, composer, 0, 0, 65530)
            val deletedAt = key.deletedAt
            composer.startReplaceGroup(256020551)
            if (deletedAt != null) {
                // deletedAt is treated as epoch milliseconds, both for the shown date and for the
                // countdown.
                val deletedAtMillis = deletedAt.toLong()
                val deletedOn = app.compose.bridge.ComposeCalls.stringResource(R.string.recycle_bin_deleted_on,
                    arrayOf<Any?>(DateFormat.getDateInstance().format(Date(deletedAtMillis))), composer)
                val deletedStyle = composer.consume(typography).bodySmall
                app.compose.bridge.Text(deletedOn, null, composer.consume(colorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0,
                    0, null, deletedStyle, composer, 0, 0, 65530)
                // Deleted keys are kept for 14 days; the remainder is rounded to whole days.
                val remaining = deletedAtMillis + 1209600000L - System.currentTimeMillis()
                // 1209600000 ms is 14 × 86400000. Adding 43200000 (half a day) before dividing
                // rounds to the nearest day. For example, 2 days 13 hours gives (61 h + 12 h) / 24
                // h = 3, 2 days 11 hours gives 2, and exactly one day gives 1. Anything under one
                // day gives 0, including a negative value once the 14 days have passed.
                val daysLeft: Int
                if (remaining < 86400000L) {
                    daysLeft = 0
                } else {
                    daysLeft = ((remaining + 43200000L) / 86400000L).toInt()
                }
                val remainingLabel: String
                // Zero uses the "less than a day" text, so the plural resource is only asked for
                // counts of 1 or more.
                if (daysLeft >= 1) {
                    composer.startReplaceGroup(-224088174)
                    remainingLabel = app.compose.bridge.ComposeCalls.pluralStringResource(R.plurals.recycle_bin_days_left, daysLeft, arrayOf<Any?>(daysLeft), composer)
                    composer.endReplaceGroup()
                } else {
                    remainingLabel = app.compose.bridge.ComposeCalls.groupedStringResource(composer, -223962686, R.string.recycle_bin_less_than_a_day_left, composer,
                        false)
                }
                val remainingStyle = composer.consume(typography).bodySmall
                app.compose.bridge.Text(remainingLabel, null, composer.consume(colorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, remainingStyle, composer, 0, 0, 65530)
            }
            composer.endReplaceGroup()
            val buttonRowModifier = app.compose.bridge.padding(modifier, 0.0f, 4f, 0.0f, 0.0f, 13)
            val rowPolicy = app.compose.bridge.ComposeCalls.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(8f)), androidx.compose.ui.Alignment.Top, composer, 6)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = composer.materialize(buttonRowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            app.compose.bridge.ComposeCalls.set(composer, rowPolicy, setPolicy)
            app.compose.bridge.ComposeCalls.set(composer, rowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                app.compose.bridge.ComposeCalls.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            app.compose.bridge.ComposeCalls.set(composer, rowMaterialized, setModifier)
            app.compose.bridge.ComposeCalls.Button(onPrimaryAction, null, false, null, null, null, RecycleBinComposables.primaryActionLabel, composer,
                805306368, 510)
            app.compose.bridge.ComposeCalls.Button(onSecondaryAction, null, false, null, null, null, RecycleBinComposables.secondaryActionLabel,
                composer, 805306368, 510)
            // The first composer.p(true) closes the button row, and the second closes the outer
            // column.
            composer.endNode()
            composer.endNode()
        }
        return Unit
    }

    private fun buildScaffold(p1: Any?, bridgeValue: Any?): Any {
        val composer = p1 as androidx.compose.runtime.Composer
        if (((bridgeValue as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The back button runs firstCapture. The body content is built from the holders in
            // secondCapture and thirdCapture.
            app.compose.bridge.TopAppBar(RecycleBinComposables.title, null,
                app.compose.bridge.ComposeCalls.rememberComposableLambda(-406427567, BackButtonContent(firstCapture as () -> Unit, 18), composer),
                app.compose.bridge.ComposeCalls.rememberComposableLambda(-85604856, ContentLambda(secondCapture as androidx.compose.runtime.State<Any?>, 9, thirdCapture as androidx.compose.runtime.MutableState<Any?>), composer),
                0.0f, null, null, composer, 3462, 242)
        }
        return Unit
    }

    private fun buildKeyDeleteButton(p1: Any?, bridgeValue: Any?): Any {
        val composer = p1 as androidx.compose.runtime.Composer
        val changed = (bridgeValue as Number).toInt()
        val key = secondCapture as PGPKeyEntity
        val actions = firstCapture as ScreenActions
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(-1222024527)
            // dialogState is captured but not compared. The callback keeps the first holder unless
            // actions or key changes.
            val inputsChanged = composer.changedInstance(actions) or composer.changed(key)
            val dialogState = thirdCapture as androidx.compose.runtime.MutableState<Any?>
            var onClick = composer.rememberedValue()
            if (inputsChanged || onClick == androidx.compose.runtime.Composer.Empty) {
                onClick = ActionLambda(actions, key, dialogState, 28)
                composer.updateRememberedValue(onClick)
            }
            val action = onClick as () -> Unit
            composer.endReplaceGroup()
            app.compose.bridge.ComposeCalls.Button(action, null, false, null, null, null, RecycleBinComposables.confirmLabel, composer, 805306368, 510)
        }
        return Unit
    }

    /**
     * This is a row toggling the comment option: an icon, a title/subtitle column, and a trailing
     * control that shows commentEnabled. The toggle sits on the whole row, and the trailing
     * control receives no callback argument of its own.
     */
    private fun buildCommentToggleRow(p1: Any?, bridgeValue: Any?): Any {
        val composer = p1 as androidx.compose.runtime.Composer
        val changed = (bridgeValue as Number).toInt()
        val context = secondCapture as Context
        val scope = firstCapture as kotlinx.coroutines.CoroutineScope
        val commentEnabled = thirdCapture as androidx.compose.runtime.MutableState<Any?>
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val fillWidth: FillElement = FillElement.width(1f)
            val checked = commentEnabled.value as Boolean
            val switchRole = androidx.compose.ui.semantics.Role.Switch
            composer.startReplaceGroup(1505980277)
            // scope and context are compared. commentEnabled is not, so the callback keeps the
            // holder it was first built with.
            val inputsChanged = composer.changedInstance(scope) or composer.changedInstance(context)
            var onToggle = composer.rememberedValue()
            if (inputsChanged || onToggle == androidx.compose.runtime.Composer.Empty) {
                onToggle = ToggleChangeLambda(scope, commentEnabled, context, 14)
                composer.updateRememberedValue(onToggle)
            }
            val toggle = onToggle as (Boolean) -> Unit
            composer.endReplaceGroup()
            val toggleModifier = app.compose.bridge.toggleable(fillWidth, checked, true, switchRole, toggle)
            val vertical = 12f
            val paddedModifier = app.compose.bridge.padding(toggleModifier, 16f, vertical)
            val centerVertically = androidx.compose.ui.Alignment.CenterVertically
            val rowPolicy = app.compose.bridge.ComposeCalls.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, centerVertically, composer, 48)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = composer.materialize(paddedModifier)
            val constructor = app.compose.bridge.ComposeCalls.uiNodeConstructor()
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setPolicy = app.compose.bridge.ComposeCalls.setMeasurePolicy()
            app.compose.bridge.ComposeCalls.set(composer, rowPolicy, setPolicy)
            val setLocals = app.compose.bridge.ComposeCalls.setResolvedCompositionLocals()
            app.compose.bridge.ComposeCalls.set(composer, rowLocals, setLocals)
            val setKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                app.compose.bridge.ComposeCalls.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = app.compose.bridge.ComposeCalls.setModifier()
            app.compose.bridge.ComposeCalls.set(composer, rowMaterialized, setModifier)
            val commentIcon = g6.d0_2.J()
            val iconTint = androidx.compose.ui.graphics.Color(4280468830L).value.toLong()
            val modifier = androidx.compose.ui.Modifier
            app.compose.bridge.Icon(commentIcon, null, app.compose.bridge.size(modifier, 28f), iconTint, composer, 3504, 0)
            app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.width(modifier, vertical))
            val weight = 1.0f
            if (!(1.0f > 0.0)) {
                val message = "invalid weight " + 1.0f + "; must be greater than zero"
                throw IllegalArgumentException(message.toString())
            }
            // As in branch 0, the weight is the constant 1.0f. The check above and this clamp
            // never change it.
            val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
            val columnPolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = composer.materialize(weightElement)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            app.compose.bridge.ComposeCalls.set(composer, columnPolicy, setPolicy)
            app.compose.bridge.ComposeCalls.set(composer, columnLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                app.compose.bridge.ComposeCalls.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            app.compose.bridge.ComposeCalls.set(composer, columnMaterialized, setModifier)
            val title = app.compose.bridge.ComposeCalls.stringResource(R.string.onboarding_page_comment_toggle_title, composer)
            val typography = app.compose.bridge.LocalTypography
            app.compose.bridge.Text(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer.consume(typography).bodyLarge, composer, 0, 0, 65534)
            val subtitle = app.compose.bridge.ComposeCalls.stringResource(R.string.onboarding_page_comment_toggle_subtitle, composer)
            val subtitleStyle = composer.consume(typography).bodySmall
            app.compose.bridge.Text(subtitle, null, composer.consume(app.compose.bridge.LocalColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                null, subtitleStyle, composer, 0, 0, 65530)
            composer.endNode()
            val checkedNow = commentEnabled.value as Boolean
            val interactiveSizeLocal = androidx.compose.material3.LocalMinimumInteractiveComponentSize
            app.compose.bridge.ComposeCalls.Switch(checkedNow, MinimumInteractiveModifier, false, null, composer, 432, 120)
            composer.endNode()
        }
        return Unit
    }

    /**
     * This renders name and URL fields for a keyserver entry. An error line appears under the URL
     * while urlInvalid holds true.
     */
    private fun buildKeyserverFields(p1: Any?, bridgeValue: Any?): Any {
        val composer = p1 as androidx.compose.runtime.Composer
        if (((bridgeValue as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val nameState = firstCapture as androidx.compose.runtime.MutableState<Any?>
            val urlState = secondCapture as androidx.compose.runtime.MutableState<Any?>
            val urlInvalid = thirdCapture as androidx.compose.runtime.MutableState<Any?>
            val columnPolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val modifier = androidx.compose.ui.Modifier
            val columnMaterialized = composer.materialize(modifier)
            val constructor = app.compose.bridge.ComposeCalls.uiNodeConstructor()
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            app.compose.bridge.ComposeCalls.set(composer, columnPolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
            app.compose.bridge.ComposeCalls.set(composer, columnLocals, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
            val setKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                app.compose.bridge.ComposeCalls.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            app.compose.bridge.ComposeCalls.set(composer, columnMaterialized, app.compose.bridge.ComposeCalls.setModifier())
            val name = nameState.value as String
            val fillWidth: FillElement = FillElement.width(1f)
            composer.startReplaceGroup(392712776)
            var onNameChange = composer.rememberedValue()
            val empty = androidx.compose.runtime.Composer.Empty
            // No input is compared, so this callback is built once and keeps the first nameState
            // holder.
            if (onNameChange == empty) {
                onNameChange = StateSetterLambda(nameState, 9)
                composer.updateRememberedValue(onNameChange)
            }
            val nameChange = onNameChange as (String) -> Unit
            composer.endReplaceGroup()
            app.compose.bridge.OutlinedTextField(name, nameChange, fillWidth, false, null, KeyserverComposables.nameLabel, null, null, null, null,
                false, null, null, null, true, 0, 0, null, null, composer, 1573296, 12582912, 8257464)
            app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.padding(modifier, 0.0f, 4f, 1))
            val url = urlState.value as String
            val isError = urlInvalid.value as Boolean
            composer.startReplaceGroup(392725301)
            var onUrlChange = composer.rememberedValue()
            if (onUrlChange == empty) {
                // The URL callback captures urlInvalid as well as urlState. Like the name
                // callback, it is built only once.
                onUrlChange = ValueChangeLambda(urlState, urlInvalid, 10)
                composer.updateRememberedValue(onUrlChange)
            }
            val urlChange = onUrlChange as (String) -> Unit
            composer.endReplaceGroup()
            app.compose.bridge.OutlinedTextField(url, urlChange, fillWidth, false, null, KeyserverComposables.urlLabel, null, null, null, null,
                isError, null, null, null, true, 0, 0, null, null, composer, 1573296, 12582912, 8249272)
            composer.startReplaceGroup(392734585)
            // This reads urlInvalid again rather than reusing isError. Both come from the same
            // holder, so within one pass the field's error flag and this message agree.
            if (urlInvalid.value as Boolean) {
                val invalid = app.compose.bridge.ComposeCalls.stringResource(R.string.keyservers_add_invalid_url, composer)
                val invalidStyle = composer.consume(app.compose.bridge.LocalTypography).bodySmall
                app.compose.bridge.Text(invalid, null, composer.consume(app.compose.bridge.LocalColorScheme).error.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0,
                    0, null, invalidStyle, composer, 0, 0, 65530)
            }
            composer.endReplaceGroup()
            composer.endNode()
        }
        return Unit
    }
}
