@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.decrypt2

import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding

import androidx.compose.ui.materialize

import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import keylist.DefaultKeyBanner
import keylist.DefaultKeySwitch
import keylist.NoSigningKeysMessage
import keylist.SigningKeyList
import keylist.SubkeyList

/**
 * Signing-key sheet: title, explainer, then the key list or an empty message, an optional default
 * switch and an optional subkey list.
 */
class SigningKeySheet(
  val keys: List<PGPKeyEntity>,
  val showBanner: Boolean,
  val banner: (() -> Unit)?,
  val bannerFlag: Boolean,
  val selectedKey: PGPKeyEntity?,
  val selectedFingerprint: String?,
  val onKeySelected: (PGPKeyEntity) -> Unit,
  val onSelectedKeyClick: ((Boolean) -> Unit)?,
  val otherKeys: List<*>,
  val onOtherKeySelected: ((Long) -> Unit)?,
  val selectedKeyId: Long?
) : (androidx.compose.foundation.layout.ColumnScope, androidx.compose.runtime.Composer, Int) -> Unit {

  override operator fun invoke(scope: androidx.compose.foundation.layout.ColumnScope, composer: androidx.compose.runtime.Composer, changed: Int) {
    // When the mask 0x11 leaves exactly 16 and composer.skipping holds, only composer.skipToGroupEnd() runs and
    // nothing below is emitted.
    if ((changed and 0x11) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      val columnModifier = app.compose.bridge.padding(
        ((app.compose.bridge.fillMaxWidth()).imePadding()).navigationBarsPadding(),
        24f,
        8f
      )
      val measurePolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer, 0)
      val compoundKeyHash = composer.compoundKeyHash
      val localMap = composer.currentCompositionLocalMap
      val materialized = composer.materialize(columnModifier)
      val factory = app.compose.bridge.ComposeCalls.uiNodeConstructor()
      composer.startReusableNode()
      if (composer.inserting) {
        composer.createNode(factory)
      } else {
        composer.useNode()
      }
      app.compose.bridge.ComposeCalls.set(composer, measurePolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
      app.compose.bridge.ComposeCalls.set(composer, localMap, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
      val setHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
      // The hash is written on the composer.inserting path and whenever K() differs from the stored
      // compoundKeyHash.
      if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
        app.compose.bridge.ComposeCalls.updateKeyHash(compoundKeyHash, composer, compoundKeyHash, setHash)
      }
      app.compose.bridge.ComposeCalls.set(composer, materialized, app.compose.bridge.ComposeCalls.setModifier())
      val title = app.compose.bridge.ComposeCalls.stringResource(R.string.sign_as_sheet_title, composer)
      val typographyKey = app.compose.bridge.LocalTypography
      val titleStyle = (composer.consume(typographyKey) as androidx.compose.material3.Typography).titleMedium
      app.compose.bridge.ComposeCalls.Text(title, null, 0L, 0L, androidx.compose.ui.text.font.FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0, 65502)
      val smallGap = 4f
      val modifier = androidx.compose.ui.Modifier
      app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(modifier, smallGap))
      val explainer = app.compose.bridge.ComposeCalls.stringResource(R.string.sign_as_sheet_explainer, composer)
      val explainerStyle = (composer.consume(typographyKey) as androidx.compose.material3.Typography).bodySmall
      val colorSchemeKey = app.compose.bridge.LocalColorScheme
      app.compose.bridge.ComposeCalls.Text(explainer, null, (composer.consume(colorSchemeKey) as androidx.compose.material3.ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, explainerStyle, composer, 0, 0, 65530)
      val largeGap = 12f
      app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(modifier, largeGap))
      val keys = this.keys
      val key = this.selectedKey
      val fingerprint = this.selectedFingerprint
      // With no keys, neither banner nor list is shown.
      if (keys.isEmpty()) {
        // Every U(...) call here is closed by a matching p(false); the non-empty branch opens two
        // and closes both at 208 and 210, so branches must keep these pairs matched.
        composer.startReplaceGroup(-100635146)
        NoSigningKeysMessage(0, composer)
        composer.endReplaceGroup()
      } else {
        composer.startReplaceGroup(1175335618)
        composer.startReplaceGroup(-100632901)
        // The banner needs both showBanner and a non-null banner; its divider is inset 60 at the
        // start.
        if (this.showBanner) {
          val function0 = this.banner
          if (function0 != null) {
            DefaultKeyBanner(0, composer, function0, this.bannerFlag)
            app.compose.bridge.HorizontalDivider(
              app.compose.bridge.padding(modifier, 60f, 0.0f, 0.0f, 0.0f, 14),
              0.0f,
              (composer.consume(colorSchemeKey) as androidx.compose.material3.ColorScheme).surfaceVariant.value.toLong(),
              composer,
              6,
              2
            )
          }
        }
        composer.endReplaceGroup()
        SigningKeyList(keys, key, fingerprint, this.onKeySelected, composer, 0)
        composer.endReplaceGroup()
      }
      composer.startReplaceGroup(-100603272)
      val onSelectedKeyClick = this.onSelectedKeyClick
      // The switch appears only with a callback, a selected key and more than one key, so the
      // single-key case shows no switch.
      if (onSelectedKeyClick != null && key != null && keys.size > 1) {
        app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(modifier, smallGap))
        DefaultKeySwitch(key, key.fingerprint == fingerprint, onSelectedKeyClick, composer, 0)
      }
      composer.endReplaceGroup()
      composer.startReplaceGroup(-100585185)
      val otherKeys = this.otherKeys
      // A single other key shows no subkey section; more than one and a callback are required.
      if (otherKeys.size > 1) {
        val function1 = this.onOtherKeySelected
        if (function1 != null) {
          app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(modifier, largeGap))
          app.compose.bridge.HorizontalDivider(null, 0.0f, (composer.consume(colorSchemeKey) as androidx.compose.material3.ColorScheme).surfaceVariant.value.toLong(), composer, 0, 3)
          app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(modifier, largeGap))
          SubkeyList(otherKeys, this.selectedKeyId, function1, composer, 0)
        }
      }
      composer.endReplaceGroup()
      app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(modifier, 16f))
      composer.endNode()
    }
  }
}
