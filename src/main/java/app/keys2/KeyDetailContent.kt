/*
 * Draws one of three UI pieces through an a2.p_2 composer, chosen by mode, which each constructor
 * fixes. Mode 0 is an action button whose enabled flag depends on entered text and a busy flag.
 * Mode 1 is a row of verify and sign buttons driven by a KeyDetailViewModel and its UI state. Any
 * other mode is a column showing a key fingerprint above copy and share actions. The untyped
 * fields carry different objects per mode, so invoke casts them back to what the matching
 * constructor stored. Callbacks come from composer.K() and are rebuilt and passed to composer.e0()
 * only when their inputs report a change or the a2.l_2.a marker is returned.
 */
package app.keys2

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
import w1.a4_2
import w1.h9_2
import w1.k4_2

class KeyDetailContent : Function2<a2.p_2, Int, Unit> {

	/**
	 * Only the constructors set this, to 0, 1 or 2; invoke treats anything other than 0 and 1 as
	 * the fingerprint layout.
	 */
	@JvmField val mode: Int
	/**
	 * source, target and callback change meaning with mode: source is the text state in mode 0,
	 * the UI state in mode 1 and the key in mode 2. The casts in invoke fail if a constructor's
	 * assignments are changed without them.
	 */
	@JvmField val source: Any?
	@JvmField val target: Any?
	@JvmField val callback: Any?
	@JvmField val active: Boolean

	// mode=0: action button, enabled once text is entered and no operation is running
	constructor(showButton: Boolean, importState: a2.c1_2<CharSequence>, activity: ProviderCardOpActivity, busyState: a2.j1_2<Boolean>) {
		this.mode = 0
		this.active = showButton
		this.source = importState
		this.callback = activity
		// invoke reads target as the Boolean busy flag and source as the entered text, so these
		// two must not be swapped.
		this.target = busyState
	}

	// mode=1: row with a verify button (unless already verified) and an optional sign button
	constructor(viewModel: KeyDetailViewModel, isSigning: Boolean, onSignKey: (Long) -> Unit, uiState: a2.c1_2<KeyDetailUiState>) {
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
		// active holds the copied flag, which switches the copy icon, its tint and its label
		// together in invoke.
		this.active = copied
	}

	/**
	 * Every branch starts with the same test: when changed and 3 equals 2 (for example changed =
	 * 6) and composer.B() returns true, only composer.O() is called and nothing is drawn.
	 */
	override fun invoke(composer: a2.p_2, changed: Int) {
		when (mode) {
			0 -> {
				val activity = callback as ProviderCardOpActivity
				if ((changed and 3) == 2 && composer.B()) {
					composer.O()
				} else if (active) {
					// Example: busy false and text "abc" gives length 3, so canImport is true;
					// busy true or a zero-length text gives false.
					val canImport = !((target as a2.c1_2<*>).value as Boolean) &&
						((source as a2.c1_2<*>).value as CharSequence).length > 0
					composer.U(-442049087)
					val activityChanged = composer.h(activity)
					var remembered = composer.K()
					// A new ActivityAction built with 3 replaces the stored one only when
					// composer.h(activity) returns true or composer.K() returned the a2.l_2.a
					// marker.
					if (activityChanged || remembered === a2.l_2.a) {
						remembered = ActivityAction(activity, 3)
						composer.e0(remembered)
					}
					val onImportKey = remembered as () -> Unit
					composer.p(false)
					k4_2.n(onImportKey, null, canImport, null, null, null, ProviderCardComposables.actionButtonContent, composer, 805306368, 506)
				}
			}
			1 -> {
				if ((changed and 3) == 2 && composer.B()) {
					composer.O()
				} else {
					val viewModel = target as KeyDetailViewModel
					val onSignKey = callback as (Long) -> Unit
					val uiState = source as a2.c1_2<*>
					// The composer.Y() block opened for this row is matched by the
					// composer.p(true) at the end of the branch and wraps both buttons.
					val rowMeasure = f1.m1_2.b(f1.j_2.a, m2.b_2.j, composer, 0)
					val rowKeyHash = composer.P
					val rowLocalMap = composer.m()
					val rowModifier = m2.a_2.c(composer, m2.n_2.a)
					val factory = k3.j_2.b
					composer.Y()
					if (composer.O) {
						composer.l(factory)
					} else {
						composer.h0()
					}
					a2.d_2.W(composer, rowMeasure, k3.j_2.f)
					a2.d_2.W(composer, rowLocalMap, k3.j_2.e)
					val setKeyHash = k3.j_2.g
					if (composer.O || composer.K() != rowKeyHash) {
						y0.c_2.h(rowKeyHash, composer, rowKeyHash, setKeyHash)
					}
					a2.d_2.W(composer, rowModifier, k3.j_2.d)
					// Each composer.U(n) here is matched by a composer.p(false) in nested order,
					// whether or not its if body runs; keep these pairs balanced when adding
					// branches.
					composer.U(-112080535)
					// A null key gives a null trustLevel, which differs from VERIFIED, so the
					// verify button still shows.
					val key = (uiState.value as KeyDetailUiState).key
					val trustLevel = key?.trustLevel
					val verified = TrustLevel.VERIFIED
					val empty = a2.l_2.a
					if (trustLevel != verified) {
						composer.U(-112076921)
						val viewModelChanged = composer.h(viewModel)
						var verifyRemembered = composer.K()
						if (viewModelChanged || verifyRemembered === empty) {
							// The verify callback is a ViewModelAction on the view model with 19,
							// rebuilt only when composer.h(viewModel) reports a change.
							verifyRemembered = ViewModelAction(viewModel, 19)
							composer.e0(verifyRemembered)
						}
						val onVerify = verifyRemembered as () -> Unit
						composer.p(false)
						k4_2.n(onVerify, null, false, null, null, null, KeyPrefs.prefKeyFortyNine, composer, 805306368, 510)
					}
					composer.p(false)
					composer.U(-112070318)
					// active is the isSigning argument here. When it is false, only the verify
					// button remains, or nothing if the key is already VERIFIED.
					if (active) {
						composer.U(-112068443)
						// Kotlin's or on Booleans evaluates both sides, so composer.h and
						// composer.f are both called every time, even when the first reports a
						// change.
						val signChanged = composer.h(viewModel) or composer.f(onSignKey)
						var signRemembered = composer.K()
						if (signChanged || signRemembered === empty) {
							// KeyDetailActions2 captures both the view model and onSignKey, so the
							// sign callback is rebuilt when either one changes.
							signRemembered = KeyDetailActions2(viewModel, onSignKey, 1)
							composer.e0(signRemembered)
						}
						val onSign = signRemembered as () -> Unit
						composer.p(false)
						k4_2.n(onSign, null, false, null, null, null, KeyPrefs.prefKeyFiftyOne, composer, 805306368, 510)
					}
					composer.p(false)
					composer.p(true)
				}
			}
			else -> {
				if ((changed and 3) == 2 && composer.B()) {
					composer.O()
				} else {
					val fillMaxWidth: FillElement = androidx.compose.foundation.layout.c_2.a
					val modifier = androidx.compose.foundation.layout.a_2.l(fillMaxWidth, 16f, 12f)
					val spacing = f1.j_2.g(8f)
					val key = source as PGPKeyEntity
					val onCopyFingerprint = target as () -> Unit
					val onSharePublicKey = callback as () -> Unit
					val columnMeasure = f1.u_2.a(spacing, m2.b_2.m, composer, 6)
					val columnKeyHash = composer.P
					val columnLocalMap = composer.m()
					val columnModifier = m2.a_2.c(composer, modifier)
					val factory = k3.j_2.b
					composer.Y()
					if (composer.O) {
						composer.l(factory)
					} else {
						composer.h0()
					}
					val setMeasurePolicy = k3.j_2.f
					a2.d_2.W(composer, columnMeasure, setMeasurePolicy)
					val setLocalMap = k3.j_2.e
					a2.d_2.W(composer, columnLocalMap, setLocalMap)
					val setKeyHash = k3.j_2.g
					if (composer.O || composer.K() != columnKeyHash) {
						y0.c_2.h(columnKeyHash, composer, columnKeyHash, setKeyHash)
					}
					val setModifier = k3.j_2.d
					a2.d_2.W(composer, columnModifier, setModifier)
					val formattedFingerprint = key.formattedFingerprint
					val fingerprintStyle = t3.h0_2.a(k4_2.u(composer).k, 0L, 0L, y3.j_2.d, y3.o_2.c, 0L, 0L, null, 16777179)
					val fingerprintColor = k4_2.s(composer).q
					// Tapping the fingerprint text calls onCopyFingerprint, the same callback the
					// copy row below uses.
					h9_2.b(formattedFingerprint, androidx.compose.foundation.a_2.e(fillMaxWidth, false, null, onCopyFingerprint, 7), fingerprintColor, 0L,
						null, null, 0L, null, 0L, 0, false, 0, 0, null, fingerprintStyle, composer, 0, 0, 65528)

					// Row holding the copy and share actions
					val spaceBetween = f1.j_2.g
					val centerVertically = m2.b_2.k
					// This row holds two clickable sub-rows, copy first and then share.
					val actionsMeasure = f1.m1_2.b(spaceBetween, centerVertically, composer, 54)
					val actionsKeyHash = composer.P
					val actionsLocalMap = composer.m()
					val actionsModifier = m2.a_2.c(composer, fillMaxWidth)
					composer.Y()
					if (composer.O) {
						composer.l(factory)
					} else {
						composer.h0()
					}
					a2.d_2.W(composer, actionsMeasure, setMeasurePolicy)
					a2.d_2.W(composer, actionsLocalMap, setLocalMap)
					if (composer.O || composer.K() != actionsKeyHash) {
						y0.c_2.h(actionsKeyHash, composer, actionsKeyHash, setKeyHash)
					}
					a2.d_2.W(composer, actionsModifier, setModifier)

					// Copy action
					val baseModifier = m2.n_2.a
					val copyClickable = androidx.compose.foundation.a_2.e(baseModifier, false, null, onCopyFingerprint, 7)
					val start = f1.j_2.a
					val copyMeasure = f1.m1_2.b(start, centerVertically, composer, 48)
					val copyKeyHash = composer.P
					val copyLocalMap = composer.m()
					val copyModifier = m2.a_2.c(composer, copyClickable)
					composer.Y()
					if (composer.O) {
						composer.l(factory)
					} else {
						composer.h0()
					}
					a2.d_2.W(composer, copyMeasure, setMeasurePolicy)
					a2.d_2.W(composer, copyLocalMap, setLocalMap)
					if (composer.O || composer.K() != copyKeyHash) {
						y0.c_2.h(copyKeyHash, composer, copyKeyHash, setKeyHash)
					}
					a2.d_2.W(composer, copyModifier, setModifier)
					// copied swaps three things at once. The icon becomes ButtonIcon.check()
					// instead of t1.a_2.u(). The tint becomes 4280468830L instead of the theme's s
					// color. The label becomes the copied text instead of the tap-to-copy prompt.
					val copied = active
					val copyIcon = if (copied) ButtonIcon.check() else t1.a_2.u()
					composer.U(1324392460)
					val copyTint = if (copied) t2.k0_2.d(4280468830L) else k4_2.s(composer).s
					composer.p(false)
					val iconSize = 14f
					a4_2.b(copyIcon, null, androidx.compose.foundation.layout.c_2.m(baseModifier, iconSize), copyTint, composer, 432, 0)
					val iconSpacing = 6f
					f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(baseModifier, iconSpacing))
					val groupKey: Int
					val labelRes: Int
					// Each branch passes its own groupKey to f4.a_2.v together with its string
					// resource.
					if (copied) {
						groupKey = 1324402093
						labelRes = R.string.key_detail_fingerprint_copied
					} else {
						groupKey = 1324404018
						labelRes = R.string.key_detail_fingerprint_tap_to_copy
					}
					val copyLabel = f4.a_2.v(composer, groupKey, labelRes, composer, false)
					val labelSmall = k4_2.u(composer).n
					composer.U(1324409260)
					val labelColor = if (copied) t2.k0_2.d(4280468830L) else k4_2.s(composer).s
					composer.p(false)
					h9_2.b(copyLabel, null, labelColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 0, 0, 65530)
					// This composer.p(true) ends the copy row. The three at the end of the branch
					// end the share row, the actions row and the column, in that order, mirroring
					// the four composer.Y() calls.
					composer.p(true)

					// Share action
					val shareClickable = androidx.compose.foundation.a_2.e(baseModifier, false, null, onSharePublicKey, 7)
					val shareMeasure = f1.m1_2.b(start, centerVertically, composer, 48)
					val shareKeyHash = composer.P
					val shareLocalMap = composer.m()
					val shareModifier = m2.a_2.c(composer, shareClickable)
					composer.Y()
					if (composer.O) {
						composer.l(factory)
					} else {
						composer.h0()
					}
					a2.d_2.W(composer, shareMeasure, setMeasurePolicy)
					a2.d_2.W(composer, shareLocalMap, setLocalMap)
					if (composer.O || composer.K() != shareKeyHash) {
						y0.c_2.h(shareKeyHash, composer, shareKeyHash, setKeyHash)
					}
					a2.d_2.W(composer, shareModifier, setModifier)
					val shareIcon = t1.g_2.C()
					// The share icon and label both use the theme's a color whatever the copied
					// state.
					val shareTint = k4_2.s(composer).a
					a4_2.b(shareIcon, null, androidx.compose.foundation.layout.c_2.m(baseModifier, iconSize), shareTint, composer, 432, 0)
					// f4.a_2.y receives the same 6f spacing used after the copy icon and returns
					// the share label text.
					val shareLabel = f4.a_2.y(baseModifier, iconSpacing, composer, R.string.key_detail_action_share_public_key, composer)
					val labelSmall2 = k4_2.u(composer).n
					h9_2.b(shareLabel, null, k4_2.s(composer).a, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelSmall2, composer, 0, 0,
						65530)
					composer.p(true)
					composer.p(true)
					composer.p(true)
				}
			}
		}
	}
}
