/*
 * Builds a sheet from its constructor values alone: a title and an explainer from string
 * resources, then either the no-keys message or an optional banner followed by the key list. After
 * that come an optional default-key switch and an optional subkey list. Each optional section
 * needs its callback to be non-null, so passing null hides it. Every choice leaves the sheet
 * through onKeySelected, onSelectedKeyClick or onOtherKeySelected.
 */
package app.decrypt2

import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import keylist.DefaultKeyBanner
import keylist.DefaultKeySwitch
import keylist.NoSigningKeysMessage
import keylist.SigningKeyList
import keylist.SubkeyList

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
) : (f1.x_2, a2.p_2, Int) -> Unit {

  override operator fun invoke(scope: f1.x_2, composer: a2.p_2, changed: Int) {
    // The body is skipped only when bit 0x10 is set, bit 0x01 is clear and composer.B() is true:
    // changed = 16 gives 16 and can skip, while changed = 17 gives 17 and always builds.
    if ((changed and 0x11) == 16 && composer.B()) {
      composer.O()
    } else {
      val columnModifier = androidx.compose.foundation.layout.a_2.l(
        f1.c_2.i(f1.c_2.g(androidx.compose.foundation.layout.c_2.a)),
        24f,
        8f
      )
      val measurePolicy = f1.u_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
      val compoundKeyHash = composer.P
      val localMap = composer.m()
      val materialized = m2.a_2.c(composer, columnModifier)
      val factory = k3.j_2.b
      composer.Y()
      if (composer.O) {
        composer.l(factory)
      } else {
        composer.h0()
      }
      a2.d_2.W(composer, measurePolicy, k3.j_2.f)
      a2.d_2.W(composer, localMap, k3.j_2.e)
      val setHash = k3.j_2.g
      // The y0.c_2.h call runs when composer.O is set or when composer.K() differs from the hash
      // read at the top.
      if (composer.O || composer.K() != compoundKeyHash) {
        y0.c_2.h(compoundKeyHash, composer, compoundKeyHash, setHash)
      }
      a2.d_2.W(composer, materialized, k3.j_2.d)
      val title = g6.d0_2.e0(R.string.sign_as_sheet_title, composer)
      val typographyKey = w1.n9_2.a
      val titleStyle = (composer.k(typographyKey) as w1.m9_2).h
      w1.h9_2.b(title, null, 0L, 0L, y3.j_2.e, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0, 65502)
      val smallGap = 4f
      val modifier = m2.n_2.a
      f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(modifier, smallGap))
      val explainer = g6.d0_2.e0(R.string.sign_as_sheet_explainer, composer)
      val explainerStyle = (composer.k(typographyKey) as w1.m9_2).l
      val colorSchemeKey = w1.g1_2.a
      w1.h9_2.b(explainer, null, (composer.k(colorSchemeKey) as w1.e1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, explainerStyle, composer, 0, 0, 65530)
      val largeGap = 12f
      f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(modifier, largeGap))
      val keys = this.keys
      val key = this.selectedKey
      val fingerprint = this.selectedFingerprint
      // Every U call below is closed by a p(false) on each path, with the non-empty branch closing
      // two, so changing a branch must keep this pairing.
      if (keys.isEmpty()) {
        composer.U(-100635146)
        NoSigningKeysMessage(0, composer)
        composer.p(false)
      } else {
        composer.U(1175335618)
        composer.U(-100632901)
        // Both showBanner and a non-null banner are needed before DefaultKeyBanner and the
        // w1.k4_2.i call after it run.
        if (this.showBanner) {
          val function0 = this.banner
          if (function0 != null) {
            DefaultKeyBanner(0, composer, function0, this.bannerFlag)
            w1.k4_2.i(
              androidx.compose.foundation.layout.a_2.o(modifier, 60f, 0.0f, 0.0f, 0.0f, 14),
              0.0f,
              (composer.k(colorSchemeKey) as w1.e1_2).r,
              composer,
              6,
              2
            )
          }
        }
        composer.p(false)
        SigningKeyList(keys, key, fingerprint, this.onKeySelected, composer, 0)
        composer.p(false)
      }
      composer.U(-100603272)
      val onSelectedKeyClick = this.onSelectedKeyClick
      // The switch appears only with a callback, a selected key and at least two keys; its flag is
      // true when the selected key's fingerprint equals selectedFingerprint.
      if (onSelectedKeyClick != null && key != null && keys.size > 1) {
        f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(modifier, smallGap))
        DefaultKeySwitch(key, key.fingerprint == fingerprint, onSelectedKeyClick, composer, 0)
      }
      composer.p(false)
      composer.U(-100585185)
      val otherKeys = this.otherKeys
      // A single entry in otherKeys, or none, shows no subkey section, and so does a null
      // onOtherKeySelected.
      if (otherKeys.size > 1) {
        val function1 = this.onOtherKeySelected
        if (function1 != null) {
          f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(modifier, largeGap))
          w1.k4_2.i(null, 0.0f, (composer.k(colorSchemeKey) as w1.e1_2).r, composer, 0, 3)
          f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(modifier, largeGap))
          SubkeyList(otherKeys, this.selectedKeyId, function1, composer, 0)
        }
      }
      composer.p(false)
      // The 16f value ends the sheet with a larger gap than the 4f and 12f ones used between
      // sections.
      f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(modifier, 16f))
      composer.p(true)
    }
  }
}
