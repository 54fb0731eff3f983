package app.card.ui

import android.content.Context
import app.card.CardConstants
import app.pairing2.ZaldaviaComposables
import app.share.ActionRunner
import app.share.StateCallback
import app.shared.StateSetter
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import openpgp.card.CardLinkAvailability
import openpgp.card.CardTransport
import openpgp.card.NfcDisabled
import w1.d6_2
import w1.h9_2
import w1.k4_2
import w1.m9_2
import w1.n9_2

// Body of the card sign screen: NFC/USB status, progress, error, hint or the sign form.
class ScanCardContent(
    val activity: MainActivity?,
    val scanState: CardLinkAvailability,
    val resultState: a2.c1_2<Any?>,
    val handler: l3.f1_2,
    val onCancel: kotlin.jvm.functions.Function0<*>,
    val enabled: Boolean,
    val context: Context,
    val key: Any?,
    val titleState: a2.c1_2<Any?>,
    val subtitleState: a2.c1_2<Any?>
) : kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val paddingValues = p1 as f1.f1_2
        val composer = p2 as a2.p_2
        val changedMask = (p3 as Number).toInt()
        // Bit 4 or 2 is added only when bits 1 and 2 of changedMask are both clear; e.g.
        // changedMask = 16 with composer.f false gives 18, and changedMask = 0 with composer.f
        // true gives 4.
        val dirty = if ((changedMask and 6) == 0) changedMask or (if (composer.f(paddingValues)) 4 else 2) else changedMask
        // Skipping needs bit 16 and bit 2 set, bit 1 clear, and composer.B() true; 18 qualifies,
        // while 20 (18 and 0x13 = 16) always redraws.
        if ((dirty and 0x13) == 18 && composer.B()) {
            composer.O()
        } else {
            val fillMaxSize = androidx.compose.foundation.layout.c_2.b
            val applier = androidx.compose.foundation.layout.a_2.j(fillMaxSize, paddingValues)
            // The same 24f is reused for the form's padding and for the spacer above the sign
            // button.
            val spacing = 24f
            val content = androidx.compose.foundation.layout.a_2.m(applier, spacing, 0.0f, 2)
            val alignment = f1.q_2.e(m2.b_2.e, false)
            val oldHeight = composer.P
            val composeApplier = composer.m()
            val runtimeModifier = m2.a_2.c(composer, content)
            val compositionInstance = k3.j_2.b
            composer.Y()
            if (composer.O) composer.l(compositionInstance) else composer.h0()
            val setMeasurePolicy = k3.j_2.f
            a2.d_2.W(composer, alignment, setMeasurePolicy)
            val setLocalMap = k3.j_2.e
            a2.d_2.W(composer, composeApplier, setLocalMap)
            val updateBlock = k3.j_2.g
            if (composer.O || composer.K() != oldHeight) {
                y0.c_2.h(oldHeight, composer, oldHeight, updateBlock)
            }
            val setModifier = k3.j_2.d
            a2.d_2.W(composer, runtimeModifier, setModifier)
            val activity = this.activity
            // A null activity shows the NFC status label even when scanState is ready.
            if (activity != null && scanState.isReady()) {
                composer.U(1996073809)
                // A value that is not a ScanDisplayState throws ClassCastException here; one that
                // matches none of the four holders reaches the throw below.
                val state = resultState.value as ScanDisplayState
                val composerEmpty = a2.l_2.a
                if (state is ResultHolder) {
                    composer.U(-628347647)
                    // USB gets its own icon and working title; every other transport gets the NFC
                    // icon and hold-card prompt.
                    val icon = if (scanState.transport() == CardTransport.USB) {
                        t1.f_2.B()
                    } else {
                        CardConstants.nfcIcon()
                    }
                    val title = if (scanState.transport() == CardTransport.USB) {
                        f4.a_2.v(composer, -628340285, R.string.card_usb_working, composer, false)
                    } else {
                        f4.a_2.v(composer, -628338010, R.string.card_sign_hold_card, composer, false)
                    }
                    ZaldaviaComposables.ProgressLabel(icon, title, true, composer, 384, 0)
                    composer.p(false)
                } else if (state is ErrorHolder) {
                    composer.U(-628332767)
                    val errorMsg = state.message
                    composer.U(-628330081)
                    // ActionRunner captures handler and state, so it is rebuilt when
                    // composer.h(handler) or composer.f(state) is true, or when the slot holds
                    // a2.l_2.a.
                    val retry = composer.h(handler) or composer.f(state)
                    var retryCallback = composer.K()
                    if (retry || retryCallback === composerEmpty) {
                        retryCallback = ActionRunner(handler, 8, state)
                        composer.e0(retryCallback)
                    }
                    val retryRunnable = retryCallback as kotlin.jvm.functions.Function0<*>
                    var cancelCallback = org.bouncycastle.jcajce.provider.digest.a_2.f(-628325638, composer, false)
                    // StateCallback captures only resultState, so it is built once, when the slot
                    // holds a2.l_2.a, and then reused.
                    if (cancelCallback === composerEmpty) {
                        cancelCallback = StateCallback(resultState, 15)
                        composer.e0(cancelCallback)
                    }
                    val cancelRunnable = cancelCallback as kotlin.jvm.functions.Function0<*>
                    composer.p(false)
                    ZaldaviaComposables.ProgressSection(errorMsg, retryRunnable, cancelRunnable, onCancel, composer, 384)
                    composer.p(false)
                } else if (state is InfoHolder) {
                    composer.U(-628321045)
                    val infoMsg = state.message
                    composer.U(-628318246)
                    var infoCallback = composer.K()
                    // Like the cancel callback, this one depends only on resultState and is built
                    // once.
                    if (infoCallback === composerEmpty) {
                        infoCallback = StateCallback(resultState, 16)
                        composer.e0(infoCallback)
                    }
                    val infoRunnable = infoCallback as kotlin.jvm.functions.Function0<*>
                    composer.p(false)
                    ZaldaviaComposables.showHintWithAction(infoMsg, infoRunnable, composer, 48)
                    composer.p(false)
                } else if (state is SuccessHolder) {
                    composer.U(-628313070)
                    val section = androidx.compose.foundation.layout.a_2.m(
                        g6.d0_2.l0(fillMaxSize, g6.d0_2.W(composer)),
                        0.0f, spacing, 1
                    )
                    val col = f1.u_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                    val colHeight = composer.P
                    val colApplier = composer.m()
                    val colModifier = m2.a_2.c(composer, section)
                    composer.Y()
                    if (composer.O) composer.l(compositionInstance) else composer.h0()
                    a2.d_2.W(composer, col, setMeasurePolicy)
                    a2.d_2.W(composer, colApplier, setLocalMap)
                    if (composer.O || composer.K() != colHeight) {
                        y0.c_2.h(colHeight, composer, colHeight, updateBlock)
                    }
                    a2.d_2.W(composer, colModifier, setModifier)
                    val headerText = g6.d0_2.e0(R.string.card_sign_intro, composer)
                    val textStyle = (composer.k(n9_2.a) as m9_2).k
                    h9_2.b(
                        headerText, null,
                        (composer.k(w1.g1_2.a) as w1.e1_2).s,
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65530
                    )
                    val titleModifier = m2.n_2.a
                    val titleText = f4.a_2.f(titleModifier, 20f, composer, titleState) as String
                    val padModifier = androidx.compose.foundation.layout.c_2.a
                    composer.U(739381065)
                    var existingTitleCallback = composer.K()
                    if (existingTitleCallback === composerEmpty) {
                        // Mode 24 ties this setter to titleState; the subtitle setter uses mode 25
                        // with subtitleState.
                        existingTitleCallback = StateSetter(titleState, 24)
                        composer.e0(existingTitleCallback)
                    }
                    val titleCallback = existingTitleCallback as kotlin.jvm.functions.Function1<*, *>
                    composer.p(false)
                    d6_2.a(
                        titleText, titleCallback, padModifier, false, null,
                        ExchangeSection.titleFieldLabel, null, null, null, null,
                        false, null, null, null, false, 0, 3, null, null,
                        composer, 1573296, 805306368, 7864248
                    )
                    val subtitleText = f4.a_2.f(titleModifier, 12f, composer, subtitleState) as String
                    val subtitleTextLayout = n1.x0_2(7, 0, 123)
                    val subtitleInputStyle = z3.s_2()
                    composer.U(739394789)
                    var existingSubtitleCallback = composer.K()
                    if (existingSubtitleCallback === composerEmpty) {
                        existingSubtitleCallback = StateSetter(subtitleState, 25)
                        composer.e0(existingSubtitleCallback)
                    }
                    val subtitleCallback = existingSubtitleCallback as kotlin.jvm.functions.Function1<*, *>
                    composer.p(false)
                    d6_2.a(
                        subtitleText, subtitleCallback, padModifier, false, null,
                        ExchangeSection.subtitleFieldLabel, null, null, null, null,
                        false, subtitleInputStyle, subtitleTextLayout, null, true,
                        0, 0, null, null, composer, 1573296, 12779520, 8208312
                    )
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(titleModifier, spacing))
                    composer.U(739412456)
                    // The flags accumulate: hasKey is true when any of the checks on activity,
                    // enabled, context or key is true.
                    val isScanning = composer.h(activity) or composer.g(enabled)
                    val hasContext = isScanning or composer.h(context)
                    val hasKey = hasContext or composer.h(key)
                    var existingCallback = composer.K()
                    // ButtonHandler is rebuilt only on those four checks or an empty slot;
                    // titleState, subtitleState and resultState are captured but not checked.
                    if (hasKey || existingCallback === composerEmpty) {
                        val buttonHandler = ButtonHandler(
                            activity, enabled, resultState, key, titleState,
                            subtitleState, context, 1
                        )
                        composer.e0(buttonHandler)
                        existingCallback = buttonHandler
                    }
                    val scanCallback = existingCallback as kotlin.jvm.functions.Function0<*>
                    composer.p(false)
                    k4_2.b(
                        scanCallback, padModifier, enabled, null, null, null,
                        null, null, ExchangeSection.signButtonLabel,
                        composer, 805306416, 504
                    )
                    composer.p(true)
                    composer.p(false)
                } else {
                    // This throws the value returned by f4.a_2.d when the state is none of the
                    // four holder types.
                    throw f4.a_2.d(-628347183, composer, false)
                }
                composer.p(false)
            } else {
                composer.U(-628362026)
                val icon = t1.g_2.D()
                // Only a status equal to NfcDisabled gets the disabled message; every other status
                // shows the unavailable message.
                val message = if (scanState.status().equals(NfcDisabled)) {
                    g6.d0_2.e0(R.string.card_scan_nfc_disabled, composer)
                } else {
                    g6.d0_2.e0(R.string.card_scan_nfc_unavailable, composer)
                }
                ZaldaviaComposables.ProgressLabel(icon, message, false, composer, 0, 4)
                composer.p(false)
            }
            composer.p(true)
        }
        return Unit
    }
}
