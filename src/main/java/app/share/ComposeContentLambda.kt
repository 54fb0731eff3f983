/*
 * Emits Compose content for several small layouts that each show a piece of text and run a click
 * handler: `invoke` takes a composer and a changed-flags value, and caseIndex picks which layout
 * is built. In every case, when the low two bits of the flags equal 2 and composer.B() returns
 * true, composer.O() is called and no content is built. Otherwise the text and onClick are passed
 * into child content objects, so the same handler reaches the clickable element and the text
 * reaches its label or slot.
 */
package app.share

import app.actions.ClickAction
import app.buttons.ButtonContent
import app.callbacks.NoOpAction
import app.dialogs.LabelContent
import app.ui2.SurfaceContent

/**
 * Composable content that shows [text] and runs [onClick]; [caseIndex] picks which layout is emitted.
 */
class ComposeContentLambda(@JvmField val text: String, @JvmField val onClick: () -> Unit, @JvmField val caseIndex: Int) : (Any?, Any?) -> Any? {

    /**
     * Takes onClick before text; both constructors fill the same three fields.
     */
    constructor(onClick: () -> Unit, text: String, caseIndex: Int) : this(text, onClick, caseIndex)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composerArg: Any?, changed: Any?): Any? = when (caseIndex) {
        0 -> {
            val composer = composerArg as a2.p_2
            if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                // The text goes into the first slot and onClick into the fourth through an
                // ActionContent, each wrapped with its own integer key.
                w1.v_2.b(i2.g_2.b(25843200, TextContent(text, 0), composer), null, null,
                    i2.g_2.b(1754172149, ActionContent(onClick, 0), composer), 0.0f, null, null, composer, 3078, 246)
            }
            Unit
        }
        1 -> {
            val composer = composerArg as a2.p_2
            if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                // The outer modifier combines a background colour at 0.6 alpha with a click
                // handler that runs onClick.
                val scrim = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.b,
                    t2.u_2.b(0.6f, t2.u_2.b), t2.k0_2.a)
                composer.U(1981846060)
                val remembered = composer.K()
                val empty = a2.l_2.a
                val scrimInteractionSource = (if (remembered === empty) a1.j_2.d(composer) else remembered) as e1.k
                composer.p(false)
                composer.U(1981847892)
                // A new ClickAction is made only when composer.f(onClick) is true or composer.K()
                // returned the empty marker; otherwise the returned object is used unchanged.
                val onClickChanged = composer.f(onClick)
                var scrimAction = composer.K()
                if (onClickChanged || scrimAction === empty) {
                    scrimAction = ClickAction(onClick, 0)
                    composer.e0(scrimAction)
                }
                val onScrimClick = scrimAction as () -> Unit
                composer.p(false)
                val scrimModifier = androidx.compose.foundation.a_2.d(scrim, scrimInteractionSource, null, false, null, onScrimClick, 28)
                val measurePolicy = f1.q_2.e(m2.b_2.e, false)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materialized = m2.a_2.c(composer, scrimModifier)
                val factory = k3.j_2.b
                composer.Y()
                // The measure policy, local map and materialized modifier are then passed to
                // a2.d_2.W in that order, with the composite key hash handled between the second
                // and third only when composer.O is true or composer.K() differs from it.
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.h0()
                }
                a2.d_2.W(composer, measurePolicy, k3.j_2.f)
                a2.d_2.W(composer, localMap, k3.j_2.e)
                val setCompositeKeyHash = k3.j_2.g
                if (composer.O || composer.K() != compositeKeyHash) {
                    y0.c_2.h(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                a2.d_2.W(composer, materialized, k3.j_2.d)
                val cardModifier = androidx.compose.foundation.layout.a_2.k(m2.n_2.a, 32)
                composer.U(-530784341)
                val rememberedSource = composer.K()
                val cardInteractionSource = (if (rememberedSource === empty) a1.j_2.d(composer) else rememberedSource) as e1.k
                var cardAction = org.bouncycastle.jcajce.provider.digest.a_2.f(-530782225, composer, false)
                // Unlike the outer action, the card's NoOpAction does not depend on onClick and is
                // made only when the empty marker is returned.
                if (cardAction === empty) {
                    cardAction = NoOpAction(13)
                    composer.e0(cardAction)
                }
                val onCardClick = cardAction as () -> Unit
                composer.p(false)
                // The card's content gets both text and onClick through SurfaceContent, so onClick
                // is reachable inside the card as well as from the outer layer.
                w1.k4_2.c(androidx.compose.foundation.a_2.d(cardModifier, cardInteractionSource, null, false, null, onCardClick, 28),
                    m1.e_2.a(16), w1.k4_2.o((composer.k(w1.g1_2.a) as w1.e1_2).p, composer), w1.k4_2.p(62, 8),
                    i2.g_2.b(-718972757, SurfaceContent(text, 1, onClick), composer), composer, 196608, 16)
                composer.p(true)
            }
            Unit
        }
        2 -> {
            val composer = composerArg as a2.p_2
            if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                // Uses the same call as case 0, but the click content goes into the third slot
                // through ButtonContent and the fourth slot stays null.
                w1.v_2.b(i2.g_2.b(-1932860950, TextContent(text, 23), composer), null,
                    i2.g_2.b(-1362589144, ButtonContent(onClick, 21), composer), null, 0.0f, null, null, composer, 390, 250)
            }
            Unit
        }
        3 -> {
            val composer = composerArg as a2.p_2
            if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                // The text becomes the label of a clickable element that runs onClick directly.
                val label = i2.g_2.b(1327653099, LabelContent(text, 8), composer)
                w1.k4_2.n(onClick, null, false, null, null, null, label, composer, 805306368, 510)
            }
            Unit
        }
        else -> {
            val composer = composerArg as a2.p_2
            if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                val label = i2.g_2.b(1063005609, LabelContent(text, 9), composer)
                w1.k4_2.n(onClick, null, false, null, null, null, label, composer, 805306368, 510)
            }
            Unit
        }
    }
}
