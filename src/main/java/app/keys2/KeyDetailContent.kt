@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.keys2

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Share

import app.compose.bridge.ComposeCalls
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width

import androidx.compose.foundation.layout.FillElement
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ProviderCardOpActivity
import common.ButtonIcon
import app.keydetail.KeyDetailActions2
import keydetail.KeyDetailUiState
import keydetail.KeyDetailViewModel
import app.keydetail.KeyPrefs
import keydetail.ViewModelAction
import app.dorlelor.TrustLevel
import app.compose.bridge.Icon
import app.compose.bridge.Text
import androidx.compose.material3.Button

/**
 * One composable body with three layouts chosen by mode. source, target and callback hold
 * different types in each mode, and invoke casts them back, so each constructor's assignments must
 * match the casts in its own branch.
 */
class KeyDetailContent : Function2<androidx.compose.runtime.Composer, Int, Unit> {

	@JvmField val mode: Int
	@JvmField val source: Any?
	@JvmField val target: Any?
	@JvmField val callback: Any?
	@JvmField val active: Boolean

	// mode=0: action button, enabled once text is entered and no operation is running
	constructor(showButton: Boolean, importState: androidx.compose.runtime.MutableState<CharSequence>, activity: ProviderCardOpActivity, busyState: androidx.compose.runtime.MutableState<Boolean>) {
		this.mode = 0
		this.active = showButton
		this.source = importState
		this.callback = activity
		this.target = busyState
	}

	// mode=1: row with a verify button (unless already verified) and an optional sign button
	constructor(viewModel: KeyDetailViewModel, isSigning: Boolean, onSignKey: (Long) -> Unit, uiState: androidx.compose.runtime.MutableState<KeyDetailUiState>) {
		this.mode = 1
		this.target = viewModel
		this.active = isSigning
		this.callback = onSignKey
		this.source = uiState
	}

	// mode=2: fingerprint with copy and share actions
	constructor(key: PGPKeyEntity, onCopyFingerprint: () -> Unit, onSharePublicKey: () -> Unit, copied: Boolean) {
		this.mode = 2
		this.source = key
		this.target = onCopyFingerprint
		this.callback = onSharePublicKey
		this.active = copied
	}

	override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
		when (mode) {
			0 -> {
				val activity = callback as ProviderCardOpActivity
				if ((changed and 3) == 2 && composer.skipping) {
					composer.skipToGroupEnd()
				} else if (active) {
					// Enabled only while the busy state is false and the entered text is
					// non-empty, so an empty string keeps the button disabled. When showButton is
					// false this mode emits nothing.
					val canImport = !((target as androidx.compose.runtime.MutableState<*>).value as Boolean) &&
						((source as androidx.compose.runtime.MutableState<*>).value as CharSequence).length > 0
					composer.startReplaceGroup(-442049087)
					val activityChanged = composer.changedInstance(activity)
					var remembered = composer.rememberedValue()
					// A new ActivityAction is built and stored only when activity differs from the
					// stored one or nothing is stored yet. Otherwise the instance read from K() is
					// reused.
					if (activityChanged || remembered === androidx.compose.runtime.Composer.Empty) {
						remembered = ActivityAction(activity, 3)
						composer.updateRememberedValue(remembered)
					}
					val onImportKey = remembered as () -> Unit
					composer.endReplaceGroup()
					ComposeCalls.Button(onImportKey, null, canImport, null, null, null, ProviderCardComposables.actionButtonContent, composer, 805306368, 506)
				}
			}
			1 -> {
				if ((changed and 3) == 2 && composer.skipping) {
					composer.skipToGroupEnd()
				} else {
					val viewModel = target as KeyDetailViewModel
					val onSignKey = callback as (Long) -> Unit
					val uiState = source as androidx.compose.runtime.MutableState<*>
					val rowMeasure = ComposeCalls.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, androidx.compose.ui.Alignment.Top, composer, 0)
					val rowKeyHash = composer.compoundKeyHash
					val rowLocalMap = composer.currentCompositionLocalMap
					val rowModifier = ComposeCalls.materializeModifier(composer, androidx.compose.ui.Modifier)
					val factory = androidx.compose.ui.node.ComposeUiNode.Constructor
					composer.startReusableNode()
					if (composer.inserting) {
						composer.createNode(factory)
					} else {
						composer.useNode()
					}
					ComposeCalls.set(composer, rowMeasure, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy)
					ComposeCalls.set(composer, rowLocalMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals)
					val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
					if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
						composer.updateRememberedValue(rowKeyHash); composer.apply(rowKeyHash, setKeyHash)
					}
					ComposeCalls.set(composer, rowModifier, androidx.compose.ui.node.ComposeUiNode.SetModifier)
					// Every U(...) in this branch is closed by a p(false) whether or not its
					// button is emitted, so the pairs stay balanced on every path.
					composer.startReplaceGroup(-112080535)
					val key = (uiState.value as KeyDetailUiState).key
					val trustLevel = key?.trustLevel
					val verified = TrustLevel.VERIFIED
					val empty = androidx.compose.runtime.Composer.Empty
					// A null key gives a null trust level, which is not VERIFIED, so the verify
					// button still shows when no key is loaded.
					if (trustLevel != verified) {
						composer.startReplaceGroup(-112076921)
						val viewModelChanged = composer.changedInstance(viewModel)
						var verifyRemembered = composer.rememberedValue()
						if (viewModelChanged || verifyRemembered === empty) {
							verifyRemembered = ViewModelAction(viewModel, 19)
							composer.updateRememberedValue(verifyRemembered)
						}
						val onVerify = verifyRemembered as () -> Unit
						composer.endReplaceGroup()
						ComposeCalls.Button(onVerify, null, false, null, null, null, KeyPrefs.prefKeyFortyNine, composer, 805306368, 510)
					}
					composer.endReplaceGroup()
					composer.startReplaceGroup(-112070318)
					// The sign button appears only when isSigning was passed as true.
					if (active) {
						composer.startReplaceGroup(-112068443)
						// Rebuilt when either viewModel or onSignKey changes, since
						// KeyDetailActions2 captures both.
						val signChanged = composer.changedInstance(viewModel) or composer.changed(onSignKey)
						var signRemembered = composer.rememberedValue()
						if (signChanged || signRemembered === empty) {
							signRemembered = KeyDetailActions2(viewModel, onSignKey, 1)
							composer.updateRememberedValue(signRemembered)
						}
						val onSign = signRemembered as () -> Unit
						composer.endReplaceGroup()
						ComposeCalls.Button(onSign, null, false, null, null, null, KeyPrefs.prefKeyFiftyOne, composer, 805306368, 510)
					}
					composer.endReplaceGroup()
					// Balances the single Y() call made for the row above.
					composer.endNode()
				}
			}
			else -> {
				if ((changed and 3) == 2 && composer.skipping) {
					composer.skipToGroupEnd()
				} else {
					val fillMaxWidth: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier.fillMaxWidth()
					val modifier = fillMaxWidth.padding(16f.dp, 12f.dp)
					val spacing = androidx.compose.foundation.layout.Arrangement.spacedBy(8f.dp)
					// Both the fingerprint text and the copy row below call onCopyFingerprint, so
					// either one triggers the copy.
					val key = source as PGPKeyEntity
					val onCopyFingerprint = target as () -> Unit
					val onSharePublicKey = callback as () -> Unit
					val columnMeasure = ComposeCalls.columnMeasurePolicy(spacing, androidx.compose.ui.Alignment.Start, composer, 6)
					val columnKeyHash = composer.compoundKeyHash
					val columnLocalMap = composer.currentCompositionLocalMap
					val columnModifier = ComposeCalls.materializeModifier(composer, modifier)
					val factory = androidx.compose.ui.node.ComposeUiNode.Constructor
					composer.startReusableNode()
					if (composer.inserting) {
						composer.createNode(factory)
					} else {
						composer.useNode()
					}
					val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
					ComposeCalls.set(composer, columnMeasure, setMeasurePolicy)
					val setLocalMap = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
					ComposeCalls.set(composer, columnLocalMap, setLocalMap)
					val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
					if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
						composer.updateRememberedValue(columnKeyHash); composer.apply(columnKeyHash, setKeyHash)
					}
					val setModifier = androidx.compose.ui.node.ComposeUiNode.SetModifier
					ComposeCalls.set(composer, columnModifier, setModifier)
					val formattedFingerprint = key.formattedFingerprint
					val fingerprintStyle = ComposeCalls.typography(composer).bodyMedium.copy(fontWeight = androidx.compose.ui.text.font.FontWeight.Medium, fontFamily = androidx.compose.ui.text.font.FontFamily.Monospace)
					val fingerprintColor = ComposeCalls.colorScheme(composer).onSurface.value.toLong()
					app.compose.bridge.Text(formattedFingerprint, fillMaxWidth.clickable(onClick = onCopyFingerprint), fingerprintColor, 0L,
						null, null, 0L, null, 0L, 0, false, 0, 0, null, fingerprintStyle, composer, 0, 0, 65528)

					// Row holding the copy and share actions
					val spaceBetween = androidx.compose.foundation.layout.Arrangement.SpaceBetween
					val centerVertically = androidx.compose.ui.Alignment.CenterVertically
					val actionsMeasure = ComposeCalls.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54)
					val actionsKeyHash = composer.compoundKeyHash
					val actionsLocalMap = composer.currentCompositionLocalMap
					val actionsModifier = ComposeCalls.materializeModifier(composer, fillMaxWidth)
					composer.startReusableNode()
					if (composer.inserting) {
						composer.createNode(factory)
					} else {
						composer.useNode()
					}
					ComposeCalls.set(composer, actionsMeasure, setMeasurePolicy)
					ComposeCalls.set(composer, actionsLocalMap, setLocalMap)
					if (composer.inserting || composer.rememberedValue() != actionsKeyHash) {
						composer.updateRememberedValue(actionsKeyHash); composer.apply(actionsKeyHash, setKeyHash)
					}
					ComposeCalls.set(composer, actionsModifier, setModifier)

					// Copy action
					val baseModifier = androidx.compose.ui.Modifier
					val copyClickable = baseModifier.clickable(onClick = onCopyFingerprint)
					val start = androidx.compose.foundation.layout.Arrangement.Start
					val copyMeasure = ComposeCalls.rowMeasurePolicy(start, centerVertically, composer, 48)
					val copyKeyHash = composer.compoundKeyHash
					val copyLocalMap = composer.currentCompositionLocalMap
					val copyModifier = ComposeCalls.materializeModifier(composer, copyClickable)
					composer.startReusableNode()
					if (composer.inserting) {
						composer.createNode(factory)
					} else {
						composer.useNode()
					}
					ComposeCalls.set(composer, copyMeasure, setMeasurePolicy)
					ComposeCalls.set(composer, copyLocalMap, setLocalMap)
					if (composer.inserting || composer.rememberedValue() != copyKeyHash) {
						composer.updateRememberedValue(copyKeyHash); composer.apply(copyKeyHash, setKeyHash)
					}
					ComposeCalls.set(composer, copyModifier, setModifier)
					// copied switches the icon, tint and label together. When it is set, icon and
					// label share the same fixed color; otherwise both take the theme's s color.
					val copied = active
					val copyIcon = if (copied) ButtonIcon.check() else Icons.Filled.ContentCopy
					composer.startReplaceGroup(1324392460)
					val copyTint = if (copied) androidx.compose.ui.graphics.Color(4280468830L).value.toLong() else ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong()
					composer.endReplaceGroup()
					val iconSize = 14f
					app.compose.bridge.Icon(copyIcon, null, baseModifier.size(iconSize.dp), copyTint, composer, 432, 0)
					val iconSpacing = 6f
					ComposeCalls.Spacer(composer, baseModifier.width(iconSpacing.dp))
					val groupKey: Int
					val labelRes: Int
					if (copied) {
						groupKey = 1324402093
						labelRes = R.string.key_detail_fingerprint_copied
					} else {
						groupKey = 1324404018
						labelRes = R.string.key_detail_fingerprint_tap_to_copy
					}
					val copyLabel = ComposeCalls.groupedStringResource(composer, groupKey, labelRes)
					val labelSmall = ComposeCalls.typography(composer).labelMedium
					composer.startReplaceGroup(1324409260)
					val labelColor = if (copied) androidx.compose.ui.graphics.Color(4280468830L).value.toLong() else ComposeCalls.colorScheme(composer).onSurfaceVariant.value.toLong()
					composer.endReplaceGroup()
					app.compose.bridge.Text(copyLabel, null, labelColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 0, 0, 65530)
					composer.endNode()

					// Share action
					val shareClickable = baseModifier.clickable(onClick = onSharePublicKey)
					val shareMeasure = ComposeCalls.rowMeasurePolicy(start, centerVertically, composer, 48)
					val shareKeyHash = composer.compoundKeyHash
					val shareLocalMap = composer.currentCompositionLocalMap
					val shareModifier = ComposeCalls.materializeModifier(composer, shareClickable)
					composer.startReusableNode()
					if (composer.inserting) {
						composer.createNode(factory)
					} else {
						composer.useNode()
					}
					ComposeCalls.set(composer, shareMeasure, setMeasurePolicy)
					ComposeCalls.set(composer, shareLocalMap, setLocalMap)
					if (composer.inserting || composer.rememberedValue() != shareKeyHash) {
						composer.updateRememberedValue(shareKeyHash); composer.apply(shareKeyHash, setKeyHash)
					}
					ComposeCalls.set(composer, shareModifier, setModifier)
					val shareIcon = Icons.Filled.Share
					val shareTint = ComposeCalls.colorScheme(composer).primary.value.toLong()
					app.compose.bridge.Icon(shareIcon, null, baseModifier.size(iconSize.dp), shareTint, composer, 432, 0)
					val shareLabel = run { ComposeCalls.Spacer(composer, baseModifier.width(iconSpacing.dp)); ComposeCalls.stringResource(R.string.key_detail_action_share_public_key, composer) }
					val labelSmall2 = ComposeCalls.typography(composer).labelMedium
					app.compose.bridge.Text(shareLabel, null, ComposeCalls.colorScheme(composer).primary.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelSmall2, composer, 0, 0,
						65530)
					// These three p(true) calls balance the Y() calls of the share row, the
					// actions row and the column, innermost first. Every Y() in this branch must
					// have exactly one.
					composer.endNode()
					composer.endNode()
					composer.endNode()
				}
			}
		}
	}
}
