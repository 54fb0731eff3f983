@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.keys2

import app.compose.bridge.ComposeCalls
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.LayoutWeightElement
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ApiConsentActivity
import com.zaldavia.android.provider.ProviderCardOpActivity
import app.keydetail.ImportState
import app.keydetail.ImportViewModel
import app.compose.bridge.Icon
import app.compose.bridge.Text
import androidx.compose.material3.Button
import androidx.compose.material3.Typography
import androidx.compose.material3.MaterialTheme
import app.compose.bridge.NavigationBar
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.material.icons.filled.QrCodeScanner
import java.util.ArrayList
import kotlin.Unit

/**
 * Composable content lambdas; [lambdaIndex] selects which one [invoke] renders.
 */
class ComposeLambda : Function2<Any, Any, Any> {
    /**
     * Selects the branch of invoke. The values 0 to 12 each have their own branch, and any other
     * value renders the top bar in the else branch.
     */
    val lambdaIndex: Int
    /**
     * What both captures hold depends on lambdaIndex. A capture of the wrong type for the chosen
     * branch fails with ClassCastException when invoke runs, not when the object is built.
     */
    val secondaryCapture: Any?
    val primaryCapture: Any?

    constructor(state: androidx.compose.runtime.MutableState, model: app.contacts.ScreenModel) {
        // Branch 5 reads primaryCapture as the ScreenModel and secondaryCapture as the a2.c1_2
        // state, so this constructor fixes the index to match those casts.
        lambdaIndex = 5
        secondaryCapture = state
        primaryCapture = model
    }

    /**
     * The argument order is primary, index, secondary, which differs from the field order.
     * Swapping the two captures compiles but fails on the first cast in invoke.
     */
    constructor(primaryCapture: Any?, lambdaIndex: Int, secondaryCapture: Any?) {
        this.lambdaIndex = lambdaIndex
        this.primaryCapture = primaryCapture
        this.secondaryCapture = secondaryCapture
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any, p2: Any): Any {
        when (lambdaIndex) {
            0 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = (p2 as Number).toInt()
                val activity = primaryCapture as ApiConsentActivity
                // Rendering is skipped only when the low two bits of changed equal exactly 2 and
                // composer.B() is true. With bits 0, 1 or 3 the body always runs.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The button is enabled while the boolean in secondaryCapture is false and
                    // disabled while it is true.
                    val enabled = !((secondaryCapture as androidx.compose.runtime.MutableState).value as Boolean)
                    composer.startReplaceGroup(1336216387)
                    val activityChanged = composer.changed(activity)
                    var remembered = composer.rememberedValue()
                    // A new ConsentAction is built only when activityChanged is true or the stored
                    // value is a2.l_2.a. Otherwise the stored action is reused, so onClick keeps
                    // its identity while the activity stays the same.
                    if (activityChanged || remembered === androidx.compose.runtime.Composer.Empty) {
                        remembered = ConsentAction(activity, 1)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endReplaceGroup()
                    ComposeCalls.Button(onClick, null, enabled, null, null, null, ConsentComposables.buttonContent, composer,
                        805306368, 506)
                }
            }
            1 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = (p2 as Number).toInt()
                val activity = primaryCapture as ProviderCardOpActivity
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val enabled = !((secondaryCapture as androidx.compose.runtime.MutableState).value as Boolean)
                    // This mirrors branch 0, but it checks the activity with composer.h rather
                    // than composer.f and stores a CardOpAction.
                    composer.startReplaceGroup(-442039011)
                    val activityChanged = composer.changedInstance(activity)
                    var remembered = composer.rememberedValue()
                    if (activityChanged || remembered === androidx.compose.runtime.Composer.Empty) {
                        remembered = CardOpAction(activity, 4)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endReplaceGroup()
                    ComposeCalls.Button(onClick, null, enabled, null, null, null, CardOpComposables.buttonContent, composer,
                        805306368, 506)
                }
            }
            2 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    NavigationBar(null, 0L, 0L, 0.0f, null,
                        ComposeCalls.rememberComposableLambda(-1301263063,
                            app.ui2.ComposableBody(primaryCapture as androidx.navigation.NavDestination?, 0, secondaryCapture as androidx.navigation.NavController), composer),
                        composer, 196608)
                }
            }
            3 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.Text(primaryCapture as String, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        secondaryCapture as androidx.compose.ui.text.TextStyle, composer, 0, 0, 65534)
                }
            }
            4 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = (p2 as Number).toInt()
                val model = secondaryCapture as app.contacts.ScreenModel
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if ((primaryCapture as app.contacts.ScreenState).input.length > 0) {
                    composer.startReplaceGroup(-163284849)
                    val modelChanged = composer.changedInstance(model)
                    var remembered = composer.rememberedValue()
                    // The ModelAction is rebuilt only when the model changes or nothing usable is
                    // stored yet.
                    if (modelChanged || remembered === androidx.compose.runtime.Composer.Empty) {
                        remembered = app.contacts.ModelAction(model, 1)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endReplaceGroup()
                    ComposeCalls.IconButton(onClick, null, false, null, app.contacts.ScreenComposables.actionIcon, composer, 196608, 30)
                }
            }
            5 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.TopAppBar(app.contacts.ScreenComposables.title, null, null,
                        ComposeCalls.rememberComposableLambda(1443962052,
                            app.ui2.ComposableBody(secondaryCapture as androidx.compose.runtime.MutableState, 2, primaryCapture as app.contacts.ScreenModel),
                            composer),
                        0.0f, null, null, composer, 3078, 246)
                }
            }
            6 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The title and subtitle sit in a column with 12 padding on every side and 2
                    // between them.
                    val padding = 12f
                    val paddedModifier = androidx.compose.ui.Modifier.padding(padding.dp)
                    val arrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(2f))
                    val title = primaryCapture as String
                    val subtitle = secondaryCapture as String
                    // Column node: measure policy, locals, composite key and modifier
                    val measurePolicy = ComposeCalls.columnMeasurePolicy(arrangement, androidx.compose.ui.Alignment.Start, composer, 6)
                    val compositeKey = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = ComposeCalls.materializeModifier(composer, paddedModifier)
                    val factory = androidx.compose.ui.node.ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
                    ComposeCalls.set(composer, localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKey = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKey) {
                        composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setCompositeKey)
                    }
                    ComposeCalls.set(composer, materializedModifier, androidx.compose.ui.node.ComposeUiNode.SetModifier)
                    val typographyLocal = androidx.compose.material3.MaterialTheme
                    app.compose.bridge.Text(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        ComposeCalls.typography(composer).bodyMedium, composer, 0, 0, 65534)
                    val subtitleStyle = ComposeCalls.typography(composer).bodySmall.copy(fontFamily = androidx.compose.ui.text.font.FontFamily.Monospace,
                        )
                    app.compose.bridge.Text(subtitle, null, ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530)
                    // This closes the column opened by composer.Y() above. Every Y() in this
                    // method needs a matching p(true), or later siblings end up nested inside it.
                    composer.endNode()
                }
            }
            7 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Branches 7 and 8 share one layout. A 16-padded column holds a row, and that
                    // row holds a 28 icon, a 12 gap and the weighted text column. Below the row
                    // come another 12 gap and a button.
                    val padding = 16f
                    val modifier = androidx.compose.ui.Modifier
                    val paddedModifier = modifier.padding(padding.dp)
                    val onClick = primaryCapture as () -> Unit
                    val state = secondaryCapture as ImportState
                    val verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top
                    val horizontalAlignment = androidx.compose.ui.Alignment.Start
                    // Outer column
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 0)
                    val columnKey = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = ComposeCalls.materializeModifier(composer, paddedModifier)
                    val factory = androidx.compose.ui.node.ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
                    ComposeCalls.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
                    ComposeCalls.set(composer, columnLocals, setLocals)
                    val setCompositeKey = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnKey) {
                        composer.updateRememberedValue(columnKey); composer.apply(columnKey, setCompositeKey)
                    }
                    val setModifier = androidx.compose.ui.node.ComposeUiNode.SetModifier
                    ComposeCalls.set(composer, columnModifier, setModifier)
                    val verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                    // Row holding the icon and the text column
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, verticalAlignment, composer, 48)
                    val rowKey = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = ComposeCalls.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, rowPolicy, setMeasurePolicy)
                    ComposeCalls.set(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKey) {
                        composer.updateRememberedValue(rowKey); composer.apply(rowKey, setCompositeKey)
                    }
                    ComposeCalls.set(composer, rowModifier, setModifier)
                    val icon = androidx.compose.material.icons.Icons.Filled.FolderOpen
                    val colorSchemeLocal = androidx.compose.material3.MaterialTheme
                    val tint = ComposeCalls.colorScheme(composer).primary.value.toLong()
                    app.compose.bridge.Icon(icon, null, modifier.size(28f.dp), tint, composer, 432, 0)
                    val gap = 12f
                    ComposeCalls.Spacer(composer, modifier.width(gap.dp))
                    val weight = 1.0f
                    if (!(1.0f > 0.0)) {
                        val message = "invalid weight " + 1.0f + "; must be greater than zero"
                        throw IllegalArgumentException(message.toString())
                    }
                    // With weight 1 and fill true, the text column takes whatever row width
                    // remains after the 28 icon and the 12 gap, so long titles wrap rather than
                    // pushing the icon out.
                    val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                    // Weighted text column
                    val textPolicy = ComposeCalls.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 0)
                    val textKey = composer.compoundKeyHash
                    val textLocals = composer.currentCompositionLocalMap
                    val textModifier = ComposeCalls.materializeModifier(composer, element)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, textPolicy, setMeasurePolicy)
                    ComposeCalls.set(composer, textLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != textKey) {
                        composer.updateRememberedValue(textKey); composer.apply(textKey, setCompositeKey)
                    }
                    ComposeCalls.set(composer, textModifier, setModifier)
                    val title = ComposeCalls.stringResource(R.string.import_file_choose_title, composer)
                    val typographyLocal = androidx.compose.material3.MaterialTheme
                    val titleStyle = ComposeCalls.typography(composer).titleSmall
                    app.compose.bridge.Text(title, null, 0L, 0L, androidx.compose.ui.text.font.FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle,
                        composer, 196608, 0, 65502)
                    val subtitle = ComposeCalls.stringResource(R.string.import_file_choose_subtitle, composer)
                    val subtitleStyle = ComposeCalls.typography(composer).bodySmall
                    app.compose.bridge.Text(subtitle, null, ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530)
                    // This closes the text column.
                    composer.endNode()
                    // This closes the row. The outer column stays open so that the gap and the
                    // button fall below the row.
                    composer.endNode()
                    ComposeCalls.Spacer(composer, modifier.height(gap.dp))
                    // The button is disabled while state.busy is true. That stops a second file
                    // pick from starting while an import is running.
                    ComposeCalls.Button(onClick, androidx.compose.ui.Modifier.fillMaxWidth(), !state.busy, null, null, null, null,
                        null, app.keydetail.ImportComposables.fileButtonContent, composer, 805306416, 504)
                    // This closes the outer column, matching its composer.Y().
                    composer.endNode()
                }
            }
            8 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val padding = 16f
                    val modifier = androidx.compose.ui.Modifier
                    val paddedModifier = modifier.padding(padding.dp)
                    val model = primaryCapture as ImportViewModel
                    val state = secondaryCapture as ImportState
                    val verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top
                    val horizontalAlignment = androidx.compose.ui.Alignment.Start
                    // Outer column
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 0)
                    val columnKey = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = ComposeCalls.materializeModifier(composer, paddedModifier)
                    val factory = androidx.compose.ui.node.ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
                    ComposeCalls.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
                    ComposeCalls.set(composer, columnLocals, setLocals)
                    val setCompositeKey = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnKey) {
                        composer.updateRememberedValue(columnKey); composer.apply(columnKey, setCompositeKey)
                    }
                    val setModifier = androidx.compose.ui.node.ComposeUiNode.SetModifier
                    ComposeCalls.set(composer, columnModifier, setModifier)
                    val verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                    // Row holding the icon and the text column
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, verticalAlignment, composer, 48)
                    val rowKey = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = ComposeCalls.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, rowPolicy, setMeasurePolicy)
                    ComposeCalls.set(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKey) {
                        composer.updateRememberedValue(rowKey); composer.apply(rowKey, setCompositeKey)
                    }
                    ComposeCalls.set(composer, rowModifier, setModifier)
                    val icon = androidx.compose.material.icons.Icons.Filled.QrCodeScanner
                    val colorSchemeLocal = androidx.compose.material3.MaterialTheme
                    val tint = ComposeCalls.colorScheme(composer).primary.value.toLong()
                    app.compose.bridge.Icon(icon, null, modifier.size(28f.dp), tint, composer, 432, 0)
                    val gap = 12f
                    ComposeCalls.Spacer(composer, modifier.width(gap.dp))
                    val weight = 1.0f
                    if (!(1.0f > 0.0)) {
                        val message = "invalid weight " + 1.0f + "; must be greater than zero"
                        throw IllegalArgumentException(message.toString())
                    }
                    val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                    // Weighted text column
                    val textPolicy = ComposeCalls.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 0)
                    val textKey = composer.compoundKeyHash
                    val textLocals = composer.currentCompositionLocalMap
                    val textModifier = ComposeCalls.materializeModifier(composer, element)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, textPolicy, setMeasurePolicy)
                    ComposeCalls.set(composer, textLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != textKey) {
                        composer.updateRememberedValue(textKey); composer.apply(textKey, setCompositeKey)
                    }
                    ComposeCalls.set(composer, textModifier, setModifier)
                    // From here on, only the strings, the icon and the button differ from branch
                    // 7.
                    val title = ComposeCalls.stringResource(R.string.import_qr_title, composer)
                    val typographyLocal = androidx.compose.material3.MaterialTheme
                    val titleStyle = ComposeCalls.typography(composer).titleSmall
                    app.compose.bridge.Text(title, null, 0L, 0L, androidx.compose.ui.text.font.FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle,
                        composer, 196608, 0, 65502)
                    val subtitle = ComposeCalls.stringResource(R.string.import_qr_subtitle, composer)
                    val subtitleStyle = ComposeCalls.typography(composer).bodySmall
                    app.compose.bridge.Text(subtitle, null, ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530)
                    composer.endNode()
                    composer.endNode()
                    ComposeCalls.Spacer(composer, modifier.height(gap.dp))
                    // Unlike branch 7, which takes onClick ready-made from primaryCapture, this
                    // branch builds and stores its own callback from the model. A new
                    // ModelCallback is created only when the model changes.
                    composer.startReplaceGroup(-1687986709)
                    val modelChanged = composer.changedInstance(model)
                    var remembered = composer.rememberedValue()
                    if (modelChanged || remembered === androidx.compose.runtime.Composer.Empty) {
                        remembered = app.ui2.ModelCallback(model, 9)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endReplaceGroup()
                    // Like the file button, this one is disabled while state.busy is true.
                    ComposeCalls.Button(onClick, androidx.compose.ui.Modifier.fillMaxWidth(), !state.busy, null, null, null, null,
                        null, app.keydetail.ImportComposables.qrButtonContent, composer, 805306416, 504)
                    // This closes the outer column. The text column and the row were already
                    // closed above.
                    composer.endNode()
                }
            }
            9 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = (p2 as Number).toInt()
                val key = secondaryCapture as PGPKeyEntity
                val keys = primaryCapture as ArrayList<*>
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // size picks the plural form and count fills the number placeholder; both come
                    // from keys.size. The second placeholder holds the key's e-mail, or its user
                    // ID in the fallback case.
                    val size = keys.size
                    val count: Int = keys.size
                    val userEmail = key.userEmail
                    // Fall back to the user ID when the key has no e-mail
                    app.compose.bridge.Text(ComposeCalls.pluralStringResource(R.plurals.keyring_same_identity_title, size,
                        arrayOf<Any?>(count, if (userEmail.isBlank()) key.userID else userEmail), composer), null,
                        0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            10 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // When no content function is captured, nothing is rendered for the item.
                    val content = primaryCapture as Function3<app.pairing3.Item, androidx.compose.runtime.Composer, Int, Unit>?
                    content?.invoke(secondaryCapture as app.pairing3.Item, composer, 0)
                }
            }
            11 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The title is resolved in order: the entry's name, then the store's name,
                    // then the pass_store_title string.
                    val entry = primaryCapture as app.store.model.PassEntry?
                    val name: String?
                    if (entry != null) {
                        // If entry is non-null but its name is null, the store is never consulted
                        // and the string resource is used.
                        name = entry.name
                    } else {
                        // A null store is allowed here and also leads to the string resource.
                        val store = secondaryCapture as app.store.model.PassStore?
                        name = store?.name
                    }
                    composer.startReplaceGroup(1178848749)
                    // The resource lookup sits between composer.U and composer.p(false), so it is
                    // grouped in the same way whether or not a name was found.
                    val title = name ?: ComposeCalls.stringResource(R.string.pass_store_title, composer)
                    composer.endReplaceGroup()
                    app.compose.bridge.Text(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                        131070)
                }
            }
            12 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = (p2 as Number).toInt()
                val callback = primaryCapture as () -> Unit
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(1178853888)
                    // The action is rebuilt only when callback changes. A different controller
                    // with the same callback keeps the stored CallbackAction.
                    val callbackChanged = composer.changed(callback)
                    val controller = secondaryCapture as androidx.compose.runtime.snapshots.SnapshotStateList<Any?>
                    var remembered = composer.rememberedValue()
                    if (callbackChanged || remembered === androidx.compose.runtime.Composer.Empty) {
                        remembered = app.keydetail.CallbackAction(controller, 13, callback)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endReplaceGroup()
                    ComposeCalls.IconButton(onClick, null, false, null, app.passentry.IconButtonComposables.content, composer, 196608, 30)
                }
            }
            else -> {
                val composer = p1 as androidx.compose.runtime.Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The navigation icon invokes the callback in primaryCapture, and the actions
                    // slot is built from secondaryCapture, which must be a d.i_2.
                    app.compose.bridge.TopAppBar(app.passentry.TopBarComposables.title, null,
                        ComposeCalls.rememberComposableLambda(-80726987, app.restore2.NavigationIconContent(primaryCapture as () -> Unit, 22), composer),
                        ComposeCalls.rememberComposableLambda(542887468, app.ui2.ActionsContent(10, secondaryCapture as d.i_2), composer), 0.0f, null,
                        null, composer, 3462, 242)
                }
            }
        }
        // Every branch falls through to here, so callers always get Unit whichever branch ran or
        // was skipped.
        return Unit
    }
}
