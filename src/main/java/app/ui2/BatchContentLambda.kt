@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui2

import app.compose.bridge.CircularProgressIndicator
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Check
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.DefaultFillType
import app.compose.vector.VectorBuilder
import app.compose.graphics.SolidColorBrush
import app.compose.graphics.Colors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import app.compose.bridge.ComposeCalls
import app.compose.bridge.Icon
import app.compose.bridge.Text
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.LayoutWeightElement
import app.ui2.StateUpdateAction
import app.crypto.errors.ErrorState
import app.decrypt2.BatchStatusDone
import app.decrypt2.BatchStatusPending
import app.decrypt2.BatchStatusRunning
import app.decrypt2.BatchUi
import app.decrypt2.FailedResult
import app.decrypt2.FileBatchItem
import app.keylookup.VerifyBanner
import mime.PgpKeyMapper
import com.zaldavia.android.R

/**
 * Composable body shared by several call sites; [kind] selects which one is rendered.
 */
class BatchContentLambda(
    @JvmField val data: Any,
    @JvmField val signingExpired: Boolean,
    @JvmField val kind: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Secondary constructor with the two leading parameters swapped; it delegates unchanged, so
     * both orders build the same object.
     */
    constructor(signingExpired: Boolean, data: Any, kind: Int) : this(data, signingExpired, kind)

    /**
     * p1 must be a p_2 and p2 a Number, or the casts throw ClassCastException. Every path returns
     * Unit.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        val empty = Composer.Empty
        val modifierCompanion = Modifier
        val weight = 1.0f
        val unit = Unit
        val composer = p1 as Composer
        // Only the low two bits of this value are ever tested, in each kind's guard below.
        val changed = (p2 as Number).toInt()
        // kind picks both the layout and the expected type of data: 0 needs MainTab, 1
        // FileBatchItem, 2 ArrayList, and any other value ErrorState. A mismatched data type
        // throws ClassCastException at the cast.
        if (kind == 0) {
            val tab = data as MainTab
            // The body runs when the low two bits are not 2, or when composer.B() returns false;
            // otherwise only composer.O() is called. Each kind repeats this same guard.
            if ((changed and 0x3) != 2 || !composer.skipping) {
                // For this kind the flag chooses between the tab's selectedIcon and its plain
                // icon.
                val icon = if (signingExpired) tab.selectedIcon else tab.icon
                Icon(icon, ComposeCalls.stringResource(tab.labelRes, composer), null, 0L, composer, 0, 12)
                return unit
            }
            composer.skipToGroupEnd()
            return unit
        }
        if (kind == 1) {
            if ((changed and 0x3) != 2 || !composer.skipping) {
                val padded = modifierCompanion.padding(Dp(12.0f))
                val item = data as FileBatchItem
                val columnArrangement = Arrangement.Top
                val columnAlignment = Alignment.Start
                val columnPolicy = ComposeCalls.columnMeasurePolicy(columnArrangement, columnAlignment, composer, 0)
                val columnKey = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val columnModifier = ComposeCalls.materializeModifier(composer, padded)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                val setKey = ComposeUiNode.SetCompositeKeyHash
                // The key step runs only when composer.O is true or composer.K() differs from the
                // captured key, so an unchanged key is not set again.
                if (composer.inserting || composer.rememberedValue() != columnKey) {
                    composer.updateRememberedValue(columnKey); composer.apply(columnKey, setKey)
                }
                val setModifier = ComposeUiNode.SetModifier
                Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
                val rowAlignment = Alignment.CenterVertically
                val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, rowAlignment, composer, 48)
                val rowKey = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap
                val rowModifier = ComposeCalls.materializeModifier(composer, modifierCompanion)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != rowKey) {
                    composer.updateRememberedValue(rowKey); composer.apply(rowKey, setKey)
                }
                Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)
                // Running and Done are matched by identity, failures by type, and Pending last. In
                // every branch the composer.U call is paired with exactly one composer.p(false)
                // before the branch ends. Keep that pairing when adding a status.
                val status = item.status
                if (status == BatchStatusRunning) {
                    composer.startReplaceGroup(756608508)
                    // Each status branch passes 20.0f to c_2.m, so the spinner and the three icons
                    // share one size.
                    CircularProgressIndicator(modifierCompanion.size(Dp(20.0f)), 0L, 2.0f, 0L, 0, composer, 390, 26)
                    composer.endReplaceGroup()
                } else if (status == BatchStatusDone) {
                    composer.startReplaceGroup(1980155083)
                    val doneIcon = Icons.Filled.CheckCircle
                    val doneText = ComposeCalls.stringResource(R.string.batch_status_done, composer)
                    val doneColor = BatchUi.scrimColor
                    Icon(doneIcon, doneText, modifierCompanion.size(Dp(20.0f)), doneColor, composer, 3456, 0)
                    composer.endReplaceGroup()
                } else if (status is FailedResult) {
                    composer.startReplaceGroup(1980468090)
                    var errorIcon = errorIconCache
                    // Builds and caches the icon vector on first use.
                    if (errorIcon == null) {
                        val builder = VectorBuilder("Filled.Error", 24.0f, 24.0f, false, 96)
                        val fillType = DefaultFillType
                        val fill = SolidColorBrush(Colors.Black)
                        val path = PathBuilder().moveTo(12.0f, 2.0f)
                        path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                        path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                        path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                        path.close()
                        path.moveTo(13.0f, 17.0f)
                        path.horizontalLineToRelative(-2.0f)
                        path.verticalLineToRelative(-2.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineToRelative(2.0f)
                        path.close()
                        path.moveTo(13.0f, 13.0f)
                        path.horizontalLineToRelative(-2.0f)
                        path.lineTo(11.0f, 7.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineToRelative(6.0f)
                        path.close()
                        VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
                        errorIcon = builder.build()
                        errorIconCache = errorIcon
                    }
                    val failedText = ComposeCalls.stringResource(R.string.batch_status_failed, composer)
                    val errorColor = ComposeCalls.colorScheme(composer).error.value.toLong()
                    Icon(errorIcon, failedText, modifierCompanion.size(Dp(20.0f)), errorColor, composer, 384, 0)
                    composer.endReplaceGroup()
                } else {
                    // Any status outside the four handled ones throws here rather than rendering
                    // nothing.
                    if (status != BatchStatusPending) {
                        throw run { composer.startReplaceGroup(756606661); composer.endReplaceGroup(); NoWhenBranchMatchedException() }
                    }
                    composer.startReplaceGroup(1980795915)
                    var scheduleIcon = scheduleIconCache
                    // Builds and caches the icon vector on first use.
                    if (scheduleIcon == null) {
                        val builder = VectorBuilder("Filled.Schedule", 24.0f, 24.0f, false, 96)
                        val fillType = DefaultFillType
                        val black = Colors.Black
                        val fill = SolidColorBrush(black)
                        val path = PathBuilder().moveTo(11.99f, 2.0f)
                        path.curveTo(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        path.reflectiveCurveToRelative(4.47f, 10.0f, 9.99f, 10.0f)
                        path.curveTo(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
                        path.reflectiveCurveTo(17.52f, 2.0f, 11.99f, 2.0f)
                        path.close()
                        path.moveTo(12.0f, 20.0f)
                        path.curveToRelative(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
                        path.reflectiveCurveToRelative(3.58f, -8.0f, 8.0f, -8.0f)
                        path.reflectiveCurveToRelative(8.0f, 3.58f, 8.0f, 8.0f)
                        path.reflectiveCurveToRelative(-3.58f, 8.0f, -8.0f, 8.0f)
                        path.close()
                        VectorBuilder.addPath(builder, path.nodes, 0, fill, 14336)
                        val handFill = SolidColorBrush(black)
                        val nodes = ArrayList<PathNode>(32)
                        nodes.add(PathNode.MoveTo(12.5f, 7.0f))
                        nodes.add(PathNode.HorizontalTo(11.0f))
                        nodes.add(PathNode.RelativeVerticalTo(6.0f))
                        nodes.add(PathNode.RelativeLineTo(5.25f, 3.15f))
                        nodes.add(PathNode.RelativeLineTo(0.75f, -1.23f))
                        nodes.add(PathNode.RelativeLineTo(-4.5f, -2.67f))
                        nodes.add(PathNode.Close)
                        VectorBuilder.addPath(builder, nodes, 0, handFill, 14336)
                        scheduleIcon = builder.build()
                        scheduleIconCache = scheduleIcon
                    }
                    val pendingText = ComposeCalls.stringResource(R.string.batch_status_pending, composer)
                    val pendingColor = ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong()
                    Icon(scheduleIcon, pendingText, modifierCompanion.size(Dp(20.0f)), pendingColor, composer, 384, 0)
                    composer.endReplaceGroup()
                }
                ComposeCalls.Spacer(composer, modifierCompanion.width(Dp(10.0f)))
                if (!(1.0f > 0.0)) {
                    val s = "invalid weight " + 1.0f + "; must be greater than zero"
                    throw IllegalArgumentException(s.toString())
                }
                // A weight of 1.0f with fill true makes the text column take the row width left
                // after the status icon and the 10.0f gap.
                val weightedModifier = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                val textColumnPolicy = ComposeCalls.columnMeasurePolicy(columnArrangement, columnAlignment, composer, 0)
                val textColumnKey = composer.compoundKeyHash
                val textColumnLocals = composer.currentCompositionLocalMap
                val textColumnModifier = ComposeCalls.materializeModifier(composer, weightedModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(textColumnPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(textColumnLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != textColumnKey) {
                    composer.updateRememberedValue(textColumnKey); composer.apply(textColumnKey, setKey)
                }
                Updater<ComposeUiNode>(composer).set(textColumnModifier, setModifier)
                val fileName = item.fileName
                val nameStyle = ComposeCalls.typography(composer).bodyMedium
                Text(fileName, null, 0L, 0L, FontWeight.Medium, null, 0L, null, 0L, 0, false, 1, 0, null, nameStyle, composer, 196608, 3072, 57310)
                val outputName = item.outputName
                composer.startReplaceGroup(-1024255471)
                // Computed once and reused below. The output line and the verify banner both
                // depend on it.
                val isDone = status is BatchStatusDone
                // The output name is shown only for finished items. A non-null outputName on a
                // running or failed item is not rendered.
                if (isDone && outputName != null) {
                    val outputText = ComposeCalls.stringResource(R.string.batch_item_output_format, arrayOf<Any>(outputName), composer)
                    val outputStyle = ComposeCalls.typography(composer).bodySmall
                    Text(outputText, null, ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, outputStyle, composer, 0, 3072, 57338)
                }
                composer.endReplaceGroup()
                // Null for every non-failure status, so the message line appears only for
                // FailedResult.
                val failed = status as? FailedResult
                composer.startReplaceGroup(-1024240158)
                if (failed != null) {
                    val message = failed.message
                    val messageStyle = ComposeCalls.typography(composer).bodySmall
                    Text(message, null, ComposeCalls.colorScheme(composer).error.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, messageStyle, composer, 0, 0, 65530)
                }
                composer.endReplaceGroup()
                val savedPath = item.savedPath
                composer.startReplaceGroup(-1024230167)
                if (savedPath != null) {
                    val savedText = ComposeCalls.stringResource(R.string.batch_item_saved_format, arrayOf<Any>(savedPath), composer)
                    val savedStyle = ComposeCalls.typography(composer).bodySmall
                    Text(savedText, null, BatchUi.scrimColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, savedStyle, composer, 384, 0, 65530)
                }
                composer.endReplaceGroup()
                val warning = item.warning
                composer.startReplaceGroup(-1024220034)
                if (warning != null) {
                    val warningStyle = ComposeCalls.typography(composer).bodySmall
                    Text(warning, null, ComposeCalls.colorScheme(composer).error.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, warningStyle, composer, 0, 0, 65530)
                }
                composer.endReplaceGroup()
                // Kind 1 makes three composer.Y() calls (outer column, row, text column) and three
                // composer.p(true) calls: these two and the one after the banner. The counts must
                // stay equal.
                composer.endNode()
                composer.endNode()
                val result = item.result
                composer.startReplaceGroup(-1135826569)
                // Here the flag gates the verification banner. It appears only for finished items
                // that also carry a result.
                if (signingExpired && isDone && result != null) {
                    ComposeCalls.Spacer(composer, modifierCompanion.height(Dp(8.0f)))
                    composer.startReplaceGroup(-1135819950)
                    // A new StateUpdateAction(13) is made only when composer.K() returns the empty
                    // marker, and it is then passed to composer.e0. Otherwise the returned object
                    // is reused, so the banner gets the same callback instance across calls.
                    var callback = composer.rememberedValue()
                    if (callback == empty) {
                        callback = StateUpdateAction(13)
                        composer.updateRememberedValue(callback)
                    }
                    // Unchecked cast. Whatever composer.K() returned must be a no-argument
                    // function.
                    val onAction = callback as () -> Unit
                    composer.endReplaceGroup()
                    VerifyBanner.show(result, onAction, null, false, composer, 48, 12)
                }
                composer.endReplaceGroup()
                composer.endNode()
                return unit
            }
            composer.skipToGroupEnd()
            return unit
        }
        if (kind == 2) {
            if ((changed and 0x3) != 2 || !composer.skipping) {
                val padded = modifierCompanion.padding(Dp(10.0f))
                val rowAlignment = Alignment.Top
                // An empty list is allowed. It only suppresses the recipient line, while the icon
                // and the signing line can still show.
                val recipients = data as ArrayList<*>
                val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, rowAlignment, composer, 48)
                val rowKey = composer.compoundKeyHash
                val rowLocals = composer.currentCompositionLocalMap
                val rowModifier = ComposeCalls.materializeModifier(composer, padded)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                val setKey = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != rowKey) {
                    composer.updateRememberedValue(rowKey); composer.apply(rowKey, setKey)
                }
                val setModifier = ComposeUiNode.SetModifier
                Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)
                val warningIcon = Icons.Filled.Warning
                val colorSchemeLocal = ComposeCalls.colorScheme(composer)
                val warningColor = colorSchemeLocal.onErrorContainer.value.toLong()
                Icon(warningIcon, null, modifierCompanion.size(Dp(18.0f)), warningColor, composer, 432, 0)
                ComposeCalls.Spacer(composer, modifierCompanion.width(Dp(8.0f)))
                val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val columnKey = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val columnModifier = ComposeCalls.materializeModifier(composer, modifierCompanion)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != columnKey) {
                    composer.updateRememberedValue(columnKey); composer.apply(columnKey, setKey)
                }
                Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
                composer.startReplaceGroup(1434175959)
                // In this kind the flag controls only the expired-signing sentence. The recipient
                // sentence depends solely on the list.
                if (signingExpired) {
                    val signingText = ComposeCalls.stringResource(R.string.encrypt_expired_signing_warning, composer)
                    val signingStyle = ComposeCalls.typography(composer).bodySmall
                    Text(signingText, null, colorSchemeLocal.onErrorContainer.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, signingStyle, composer, 0, 0, 65530)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1434188514)
                // Recipients are mapped through the remembered PgpKeyMapper(11) and joined with ",
                // ". Two entries mapped to "A" and "B" give "A, B", which fills the single format
                // argument of encrypt_expired_recipient_warning.
                if (!recipients.isEmpty()) {
                    composer.startReplaceGroup(1434191731)
                    // Same reuse rule as the banner callback. A new PgpKeyMapper(11) is created
                    // only when the empty marker comes back.
                    var mapper = composer.rememberedValue()
                    if (mapper == empty) {
                        mapper = PgpKeyMapper(11)
                        composer.updateRememberedValue(mapper)
                    }
                    // Unchecked cast. The stored object must accept one argument and return a
                    // CharSequence, as joinToString requires.
                    val transform = mapper as (Any?) -> CharSequence
                    composer.endReplaceGroup()
                    val joined = recipients.joinToString(", ", transform = transform)
                    val recipientText = ComposeCalls.stringResource(R.string.encrypt_expired_recipient_warning, arrayOf<Any>(joined), composer)
                    val recipientStyle = ComposeCalls.typography(composer).bodySmall
                    Text(recipientText, null, colorSchemeLocal.onErrorContainer.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, recipientStyle, composer, 0, 0, 65530)
                }
                composer.endReplaceGroup()
                composer.endNode()
                composer.endNode()
                return unit
            }
            composer.skipToGroupEnd()
            return unit
        }
        // Fallback for every kind other than 0, 1 and 2, so any other value renders an ErrorState
        // row.
        if ((changed and 0x3) != 2 || !composer.skipping) {
            val padded = Modifier.fillMaxWidth().padding(horizontal = Dp(16.0f), vertical = Dp(14.0f))
            val rowAlignment = Alignment.CenterVertically
            val errorState = data as ErrorState
            val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.Start, rowAlignment, composer, 48)
            val rowKey = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowModifier = ComposeCalls.materializeModifier(composer, padded)
            val nodeFactory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
            val setKey = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != rowKey) {
                composer.updateRememberedValue(rowKey); composer.apply(rowKey, setKey)
            }
            Updater<ComposeUiNode>(composer).set(rowModifier, ComposeUiNode.SetModifier)
            val label = errorState.label
            val labelStyle = ComposeCalls.typography(composer).bodyLarge
            // The flag chooses between two font weights for the label. The same flag adds the
            // trailing icon below.
            val fontWeight = if (signingExpired) FontWeight.SemiBold else FontWeight.Normal
            if (!(1.0f > 0.0)) {
                val s = "invalid weight " + 1.0f + "; must be greater than zero"
                throw IllegalArgumentException(s.toString())
            }
            // The label takes weight 1.0f, so the optional trailing icon stays at the row's end
            // and the label fills the rest.
            Text(label, LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true), 0L, 0L,
                fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65500)
            composer.startReplaceGroup(1589461115)
            // The icon is drawn only when the flag is set. Its composer.U call is closed by the
            // composer.p(false) after it in both cases.
            if (signingExpired) {
                Icon(Icons.Filled.Check, null, null, ComposeCalls.colorScheme(composer).primary.value.toLong(), composer, 48, 4)
            }
            composer.endReplaceGroup()
            composer.endNode()
            return unit
        }
        composer.skipToGroupEnd()
        return unit
    }
}

// Caches of the two material icons built above (material-icons keeps each in a private field).
private var errorIconCache: ImageVector? = null
private var scheduleIconCache: ImageVector? = null
