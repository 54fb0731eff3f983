@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.keys2

import app.compose.bridge.ComposeCalls
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer.Companion.Empty
import android.content.SharedPreferences
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.MinimumInteractiveModifier
import androidx.compose.material3.minimumInteractiveComponentSize
import app.pgp.Notation
import app.screens.ScreenLambdas
import app.screens.StateButtonLabel
import app.ui.PreferenceToggleHandler
import app.widgets.WrappedAction
import com.zaldavia.android.R
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.text.TextStyle
import app.compose.bridge.Icon
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import app.compose.bridge.Text
import androidx.compose.material3.Button
import app.compose.bridge.LocalTypography
import androidx.compose.material3.Typography

/**
 * kind picks what invoke emits: 0 a consent text, 1 a notation list, 2 a biometric toggle row, any
 * other value a save button. captured and second are cast differently per kind, so their runtime
 * types must match the kind or invoke throws ClassCastException.
 */
class BackupUiState(
    val captured: Any?,
    val flag: Boolean,
    val second: Any?,
    val kind: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Builds the same object with flag first; both orders fill the same fields.
     */
    constructor(flag: Boolean, captured: Any?, second: Any?, kind: Int) : this(captured, flag, second, kind)

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // The body is skipped only when the low two bits of changed are exactly 2 and
                // composer.B() is true; any other value always emits.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // captured and second are the two format arguments, in that order. Both must
                    // be non-null Strings, since the casts are not nullable. flag chooses the SSH
                    // wording.
                    app.compose.bridge.Text(
                        ComposeCalls.stringResource(
                            if (flag) R.string.provider_consent_ssh_body else R.string.provider_consent_body,
                            arrayOf<Any?>(captured as String, second as String),
                            composer
                        ), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (ComposeCalls.typography(composer).bodyMedium),
                        composer, 0, 0, 65534
                    )
                }
            }
            1 -> {
                // The cast happens before the skip check, so a wrong type throws even when nothing
                // is emitted.
                val items = captured as List<Notation>
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (items.isEmpty()) {
                        // This branch and the non-empty one open with different constants; each
                        // must be closed by the p(false) that follows it.
                        composer.startReplaceGroup(-1469479795)
                        app.compose.bridge.Text(
                            ComposeCalls.stringResource(R.string.key_detail_notations_empty, composer),
                            androidx.compose.ui.Modifier.padding(16f.dp, 8f.dp),
                            ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            (ComposeCalls.typography(composer).bodySmall),
                            composer, 48, 0, 65528
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1469135199)
                        // One column per notation: its name, then its value
                        for (item in items) {
                            val itemRowModifier = app.compose.bridge.padding(
                                androidx.compose.ui.Modifier.fillMaxWidth(), 16f, 8f
                            )
                            val columnPolicy = ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer, 0)
                            val keyHash = composer.compoundKeyHash
                            val localMap = composer.currentCompositionLocalMap
                            val materializedModifier = ComposeCalls.materializeModifier(composer, itemRowModifier)
                            val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
                            // Each column opened here must be closed by the p(true) at the end of
                            // the same iteration, or the later siblings nest inside it.
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(nodeFactory)
                            } else {
                                composer.useNode()
                            }
                            ComposeCalls.set(composer, columnPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
                            ComposeCalls.set(composer, localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
                            val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                            // The key hash is written only for a new node or when the stored value
                            // differs from the current one.
                            if (composer.inserting || composer.rememberedValue() != keyHash) {
                                composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                            }
                            ComposeCalls.set(composer, materializedModifier, androidx.compose.ui.node.ComposeUiNode.SetModifier)
                            val nameStyle = (
                                ComposeCalls.typography(composer).bodySmall.copy(fontFamily = androidx.compose.ui.text.font.FontFamily.Monospace)
                            )
                            app.compose.bridge.Text(
                                item.name, null, ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                                nameStyle,
                                composer, 0, 0, 65530
                            )
                            app.compose.bridge.Text(
                                item.value, null, 0L, 0L, androidx.compose.ui.text.font.FontWeight.Medium, null, 0L, null, 0L, 0, false, 0, 0, null,
                                (ComposeCalls.typography(composer).bodyMedium),
                                composer, 196608, 0, 65502
                            )
                            composer.endNode()
                        }
                        composer.endReplaceGroup()
                    }
                    // The button needs both flag and a non-null second; a null second hides it
                    // even when flag is true.
                    if (flag) {
                        val onSaveClick = second as Function0<Unit>?
                        if (onSaveClick != null) {
                            val saveButtonModifier = app.compose.bridge.padding(
                                androidx.compose.ui.Modifier.fillMaxWidth(), 8f, 4f
                            )
                            ComposeCalls.Button(
                                onSaveClick, saveButtonModifier, false, null, null, null,
                                ScreenLambdas.notationsButtonLabel, composer, 805306416, 508
                            )
                        }
                    }
                }
            }
            2 -> {
                val context = captured as SharedPreferences
                val state = second as MutableState
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val rowModifier = androidx.compose.ui.Modifier.fillMaxWidth()
                    val isChecked = state.getValue() as Boolean
                    val toggleRole = androidx.compose.ui.semantics.Role.Switch
                    composer.startReplaceGroup(1596651623)
                    // The handler is rebuilt only when the preferences object changes or nothing
                    // is stored yet. Otherwise the stored one is reused, with the state captured
                    // when it was built.
                    val shouldRecreateChecker = composer.changedInstance(context)
                    var newChecker = composer.rememberedValue()
                    if (shouldRecreateChecker || newChecker == Composer.Empty) {
                        newChecker = PreferenceToggleHandler(context, state, 2)
                        composer.updateRememberedValue(newChecker)
                    }
                    val onToggle = newChecker as (Boolean) -> Unit
                    composer.endReplaceGroup()

                    // Toggle row: icon, title/subtitle column and the toggle control
                    val toggleModifier = app.compose.bridge.toggleable(
                        rowModifier, isChecked, flag, toggleRole, onToggle
                    )
                    // The same 12 is the row's vertical padding and the width of the spacer after
                    // the icon.
                    val spacing = 12f
                    val paddedModifier = toggleModifier.padding(16f.dp, spacing.dp)
                    val verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, verticalAlignment, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val rowMaterializedModifier = ComposeCalls.materializeModifier(composer, paddedModifier)
                    val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
                    // The row opened here stays open through the column and the switch and is
                    // closed by the last p(true).
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
                    ComposeCalls.set(composer, rowPolicy, setMeasurePolicy)
                    val setLocalMap = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
                    ComposeCalls.set(composer, rowLocalMap, setLocalMap)
                    val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        composer.updateRememberedValue(rowKeyHash); composer.apply(rowKeyHash, setKeyHash)
                    }
                    val setModifier = androidx.compose.ui.node.ComposeUiNode.SetModifier
                    ComposeCalls.set(composer, rowMaterializedModifier, setModifier)

                    val lockIcon = t1.j_2.v()
                    val iconTint = androidx.compose.ui.graphics.Color(4287323382L).value.toLong()
                    app.compose.bridge.Icon(lockIcon, null, androidx.compose.ui.Modifier.size(28f.dp), iconTint, composer, 3504, 0)

                    ComposeCalls.Spacer(composer, androidx.compose.ui.Modifier.width(spacing.dp))

                    val weight = 1.0f
                    // A weight must be greater than zero. 1.0f meets this, so no exception is
                    // raised here.
                    if (!(1.0f > 0.0)) {
                        val weightMessage = "invalid weight " + 1.0f + "; must be greater than zero"
                        throw IllegalArgumentException(weightMessage.toString())
                    }
                    // Weights are capped at Float.MAX_VALUE; 1.0f passes through unchanged.
                    val columnModifier = LayoutWeightElement(
                        if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true
                    )
                    val columnPolicy = ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocalMap = composer.currentCompositionLocalMap
                    val columnMaterializedModifier = ComposeCalls.materializeModifier(composer, columnModifier)
                    // The column reuses the row's node factory and setters, and fills the space
                    // left by the icon, spacer and switch.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.set(composer, columnPolicy, setMeasurePolicy)
                    ComposeCalls.set(composer, columnLocalMap, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        composer.updateRememberedValue(columnKeyHash); composer.apply(columnKeyHash, setKeyHash)
                    }
                    ComposeCalls.set(composer, columnMaterializedModifier, setModifier)

                    val toggleTitle = ComposeCalls.stringResource(R.string.onboarding_page_biometric_toggle_title, composer)
                    app.compose.bridge.Text(
                        toggleTitle, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (ComposeCalls.typography(composer).bodyLarge),
                        composer, 0, 0, 65534
                    )
                    val toggleSubtitle = ComposeCalls.stringResource(R.string.onboarding_page_biometric_toggle_subtitle, composer)
                    app.compose.bridge.Text(
                        toggleSubtitle, null, ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (ComposeCalls.typography(composer).bodySmall),
                        composer, 0, 0, 65530
                    )
                    // This closes only the title/subtitle column; the switch below still belongs
                    // to the row.
                    composer.endNode()

                    // The value is read again here rather than reused from above, and flag goes to
                    // both the row toggle and the switch.
                    val isSwitchEnabled = state.getValue() as Boolean
                    val toggleDescription = androidx.compose.ui.Modifier.minimumInteractiveComponentSize()
                    ComposeCalls.Switch(isSwitchEnabled, toggleDescription, flag, null, composer, 25008, 104)
                    composer.endNode()
                }
            }
            else -> {
                val state = second as MutableState
                val onSaveClick = captured as Function0<Unit>?
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(198299513)
                    // The wrapper is rebuilt only when onSaveClick changes or nothing is stored
                    // yet. A null onSaveClick is still wrapped.
                    val shouldRecreateClick = composer.changed(onSaveClick)
                    var newSaveClick = composer.rememberedValue()
                    if (shouldRecreateClick || newSaveClick == Composer.Empty) {
                        newSaveClick = WrappedAction(onSaveClick, 7)
                        composer.updateRememberedValue(newSaveClick)
                    }
                    val rememberedSaveClick = newSaveClick as Function0<Unit>
                    composer.endReplaceGroup()

                    // State must hold a Number. The button is enabled only when flag is true and
                    // that number is 0, so for example a value of 1 disables it.
                    val isEnabled = flag && (state.getValue() as Number).toInt() == 0
                    ComposeCalls.Button(
                        rememberedSaveClick, null, isEnabled, null,
                        app.compose.bridge.buttonColors(ComposeCalls.colorScheme(composer).error.value.toLong(), 0L, composer, 14),
                        null,
                        ComposeCalls.rememberComposableLambda(814392205, StateButtonLabel(flag, state, 1), composer),
                        composer,
                        805306368,
                        490
                    )
                }
            }
        }
    }
}
