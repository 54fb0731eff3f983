/*
 * Bundles fourteen composable bodies into one Function2 object: the index given at construction
 * picks a branch, and the two captured values feed that branch. invoke casts p1 to the composer
 * a2.p_2 and p2 to an Int, then every branch first tests the low two bits of p2 together with
 * composer.B(). When those bits equal 2 and B() returns true, the branch calls only composer.O().
 * Otherwise it casts the captures to the types its index expects and hands them to button, text,
 * top-bar or column-and-row composables. Several branches build their click action only when a
 * captured value reports a change or K() returns a2.l_2.a, and pass the new action to e0.
 */
package app.keys2

import androidx.compose.foundation.layout.LayoutWeightElement
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ApiConsentActivity
import com.zaldavia.android.provider.ProviderCardOpActivity
import app.keydetail.ImportState
import app.keydetail.ImportViewModel
import w1.a4_2
import w1.h9_2
import w1.k4_2
import w1.m9_2
import w1.n9_2
import w1.q5_2
import java.util.ArrayList
import kotlin.Unit

/**
 * Composable content lambdas; [lambdaIndex] selects which one [invoke] renders.
 */
class ComposeLambda : Function2<Any, Any, Any> {
    /**
     * Picks the branch in invoke: 0 to 12 each have their own branch, and any other value,
     * negatives included, runs the final else branch.
     */
    val lambdaIndex: Int
    /**
     * Second captured value, typed by the branch that reads it. A value of the wrong type for the
     * chosen index makes that branch's cast throw ClassCastException at invoke time.
     */
    val secondaryCapture: Any?
    val primaryCapture: Any?

    constructor(state: a2.c1_2, model: app.contacts.ScreenModel) {
        // This constructor always selects branch 5. It stores the state in secondaryCapture and
        // the model in primaryCapture, which is why branch 5 reads them in that swapped order.
        lambdaIndex = 5
        secondaryCapture = state
        primaryCapture = model
    }

    /**
     * General constructor, with the index passed between the two captures. Callers must pair each
     * index with the capture types its branch casts to, for example index 3 with a String and a
     * t3.h0_2.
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
                // Every branch casts p1 and p2 the same way, so a non-Number p2 or a p1 of another
                // type fails here before anything is emitted.
                val composer = p1 as a2.p_2
                val changed = (p2 as Number).toInt()
                val activity = primaryCapture as ApiConsentActivity
                if ((changed and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The button is enabled only when the captured c1_2 value is false: a value of
                    // true gives enabled = false.
                    val enabled = !((secondaryCapture as a2.c1_2).value as Boolean)
                    composer.U(1336216387)
                    val activityChanged = composer.f(activity)
                    var remembered = composer.K()
                    // A new ConsentAction is built only when f(activity) reports a change or K()
                    // returned a2.l_2.a. Otherwise the value K() returned is cast and used as the
                    // click handler as it stands.
                    if (activityChanged || remembered === a2.l_2.a) {
                        remembered = ConsentAction(activity, 1)
                        composer.e0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    // p(false) follows the U(1336216387) call above, so the remembered block is
                    // bracketed before the button is emitted.
                    composer.p(false)
                    k4_2.n(onClick, null, enabled, null, null, null, ConsentComposables.buttonContent, composer,
                        805306368, 506)
                }
            }
            1 -> {
                val composer = p1 as a2.p_2
                val changed = (p2 as Number).toInt()
                val activity = primaryCapture as ProviderCardOpActivity
                if ((changed and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Same rule as branch 0: a captured value of true disables the button.
                    val enabled = !((secondaryCapture as a2.c1_2).value as Boolean)
                    composer.U(-442039011)
                    // Unlike branch 0, the change check here goes through composer.h, and the
                    // action built is a CardOpAction with argument 4.
                    val activityChanged = composer.h(activity)
                    var remembered = composer.K()
                    if (activityChanged || remembered === a2.l_2.a) {
                        remembered = CardOpAction(activity, 4)
                        composer.e0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.p(false)
                    k4_2.n(onClick, null, enabled, null, null, null, CardOpComposables.buttonContent, composer,
                        805306368, 506)
                }
            }
            2 -> {
                val composer = p1 as a2.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Wraps a ComposableBody built from the two captures, with argument 0, in the
                    // group keyed -1301263063. That group is passed to q5_2.a as its content.
                    q5_2.a(null, 0L, 0L, 0.0f, null,
                        i2.g_2.b(-1301263063,
                            app.ui2.ComposableBody(primaryCapture as v5.x_2, 0, secondaryCapture as v5.c0_2), composer),
                        composer, 196608)
                }
            }
            3 -> {
                val composer = p1 as a2.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Renders primaryCapture as text, styled with the t3.h0_2 held in
                    // secondaryCapture. All other text options are left at their zero or null
                    // values.
                    h9_2.b(primaryCapture as String, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        secondaryCapture as t3.h0_2, composer, 0, 0, 65534)
                }
            }
            4 -> {
                val composer = p1 as a2.p_2
                val changed = (p2 as Number).toInt()
                val model = secondaryCapture as app.contacts.ScreenModel
                if ((changed and 3) == 2 && composer.B()) {
                    composer.O()
                } else if ((primaryCapture as app.contacts.ScreenState).input.length > 0) {
                    composer.U(-163284849)
                    val modelChanged = composer.h(model)
                    var remembered = composer.K()
                    if (modelChanged || remembered === a2.l_2.a) {
                        // ModelAction is built with argument 1 and is rebuilt only when h(model)
                        // reports a change or K() returned a2.l_2.a.
                        remembered = app.contacts.ModelAction(model, 1)
                        composer.e0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.p(false)
                    k4_2.j(onClick, null, false, null, app.contacts.ScreenComposables.actionIcon, composer, 196608, 30)
                }
            }
            5 -> {
                val composer = p1 as a2.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Passes the captures in the reverse of branch 2's order: the c1_2 state
                    // first, then argument 2, then the model. This matches how the first
                    // constructor stores them.
                    w1.v_2.b(app.contacts.ScreenComposables.title, null, null,
                        i2.g_2.b(1443962052,
                            app.ui2.ComposableBody(secondaryCapture as a2.c1_2, 2, primaryCapture as app.contacts.ScreenModel),
                            composer),
                        0.0f, null, null, composer, 3078, 246)
                }
            }
            6 -> {
                val composer = p1 as a2.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Both the 12f padding around the column and the 2f spacing between its
                    // children are fixed here.
                    val padding = 12f
                    val paddedModifier = androidx.compose.foundation.layout.a_2.k(m2.n_2.a, padding)
                    val arrangement = f1.j_2.g(2f)
                    val title = primaryCapture as String
                    val subtitle = secondaryCapture as String
                    // Column node: measure policy, locals, composite key and modifier
                    val measurePolicy = f1.u_2.a(arrangement, m2.b_2.m, composer, 6)
                    val compositeKey = composer.P
                    val localMap = composer.m()
                    val materializedModifier = m2.a_2.c(composer, paddedModifier)
                    val factory = k3.j_2.b
                    composer.Y()
                    // composer.O picks between l(factory) and h0(). The same check then forces the
                    // composite key to be written at 161, even when K() already equals it.
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, measurePolicy, k3.j_2.f)
                    a2.d_2.W(composer, localMap, k3.j_2.e)
                    val setCompositeKey = k3.j_2.g
                    if (composer.O || composer.K() != compositeKey) {
                        y0.c_2.h(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    a2.d_2.W(composer, materializedModifier, k3.j_2.d)
                    val typographyLocal = n9_2.a
                    h9_2.b(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composer.k(typographyLocal) as m9_2).k, composer, 0, 0, 65534)
                    // The subtitle style is a copy of typography field l with y3.o_2.c applied.
                    // The title uses typography field k unchanged.
                    val subtitleStyle = t3.h0_2.a((composer.k(typographyLocal) as m9_2).l, 0L, 0L, null, y3.o_2.c,
                        0L, 0L, null, 16777183)
                    // The subtitle is tinted with colour-scheme field s, while the title keeps the
                    // default colour (0L).
                    h9_2.b(subtitle, null, (composer.k(w1.g1_2.a) as w1.e1_2).s, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530)
                    // p(true) pairs with the Y() at 152 and closes the column that holds both
                    // texts.
                    composer.p(true)
                }
            }
            7 -> {
                val composer = p1 as a2.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val padding = 16f
                    val modifier = m2.n_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.k(modifier, padding)
                    // The click handler comes straight from the capture and is not wrapped in a
                    // remembered block, unlike branch 8 at 366.
                    val onClick = primaryCapture as () -> Unit
                    val state = secondaryCapture as ImportState
                    val verticalArrangement = f1.j_2.c
                    val horizontalAlignment = m2.b_2.m
                    // Outer column
                    val columnPolicy = f1.u_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                    val columnKey = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = m2.a_2.c(composer, paddedModifier)
                    val factory = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    // The setters are fetched once and reused for all three nodes, which is why
                    // the row and text column below use the same four W and h calls.
                    val setMeasurePolicy = k3.j_2.f
                    a2.d_2.W(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = k3.j_2.e
                    a2.d_2.W(composer, columnLocals, setLocals)
                    val setCompositeKey = k3.j_2.g
                    if (composer.O || composer.K() != columnKey) {
                        y0.c_2.h(columnKey, composer, columnKey, setCompositeKey)
                    }
                    val setModifier = k3.j_2.d
                    a2.d_2.W(composer, columnModifier, setModifier)
                    val verticalAlignment = m2.b_2.k
                    // Row holding the icon and the text column
                    val rowPolicy = f1.m1_2.b(f1.j_2.a, verticalAlignment, composer, 48)
                    val rowKey = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = m2.a_2.c(composer, modifier)
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, rowPolicy, setMeasurePolicy)
                    a2.d_2.W(composer, rowLocals, setLocals)
                    if (composer.O || composer.K() != rowKey) {
                        y0.c_2.h(rowKey, composer, rowKey, setCompositeKey)
                    }
                    a2.d_2.W(composer, rowModifier, setModifier)
                    val icon = t1.a_2.w()
                    val colorSchemeLocal = w1.g1_2.a
                    val tint = (composer.k(colorSchemeLocal) as w1.e1_2).a
                    // The icon takes colour-scheme field a as its tint and is sized 28f through
                    // c_2.m.
                    a4_2.b(icon, null, androidx.compose.foundation.layout.c_2.m(modifier, 28f), tint, composer, 432, 0)
                    val gap = 12f
                    // A 12f spacer built with c_2.q separates the icon from the text column. The
                    // same 12f value later serves as the gap at 267, built there with c_2.e.
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(modifier, gap))
                    val weight = 1.0f
                    if (!(1.0f > 0.0)) {
                        val message = f4.a_2.k("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    // The weight is 1.0, which passes the Float.MAX_VALUE clamp unchanged. This
                    // weighted element is the only modifier on the text column.
                    val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                    // Weighted text column
                    val textPolicy = f1.u_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                    val textKey = composer.P
                    val textLocals = composer.m()
                    val textModifier = m2.a_2.c(composer, element)
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, textPolicy, setMeasurePolicy)
                    a2.d_2.W(composer, textLocals, setLocals)
                    if (composer.O || composer.K() != textKey) {
                        y0.c_2.h(textKey, composer, textKey, setCompositeKey)
                    }
                    a2.d_2.W(composer, textModifier, setModifier)
                    val title = g6.d0_2.e0(R.string.import_file_choose_title, composer)
                    val typographyLocal = n9_2.a
                    val titleStyle = (composer.k(typographyLocal) as m9_2).i
                    // The title uses typography field i with y3.j_2.e. The subtitle below uses
                    // field l and colour-scheme field s.
                    h9_2.b(title, null, 0L, 0L, y3.j_2.e, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle,
                        composer, 196608, 0, 65502)
                    val subtitle = g6.d0_2.e0(R.string.import_file_choose_subtitle, composer)
                    val subtitleStyle = (composer.k(typographyLocal) as m9_2).l
                    h9_2.b(subtitle, null, (composer.k(colorSchemeLocal) as w1.e1_2).s, 0L, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530)
                    // Together with the next call, this closes the text column and then the row,
                    // matching their Y() calls in reverse order. The spacer and button that follow
                    // therefore belong to the outer column.
                    composer.p(true)
                    composer.p(true)
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(modifier, gap))
                    // The file button is enabled only while state.busy is false, so a busy import
                    // disables it.
                    k4_2.b(onClick, androidx.compose.foundation.layout.c_2.a, !state.busy, null, null, null, null,
                        null, app.keydetail.ImportComposables.fileButtonContent, composer, 805306416, 504)
                    // Closes the outer column opened at 193.
                    composer.p(true)
                }
            }
            8 -> {
                val composer = p1 as a2.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val padding = 16f
                    val modifier = m2.n_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.k(modifier, padding)
                    // Same layout as branch 7, except that the capture is the view model itself
                    // and the icon, strings and button content differ.
                    val model = primaryCapture as ImportViewModel
                    val state = secondaryCapture as ImportState
                    val verticalArrangement = f1.j_2.c
                    val horizontalAlignment = m2.b_2.m
                    // Outer column
                    val columnPolicy = f1.u_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                    val columnKey = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = m2.a_2.c(composer, paddedModifier)
                    val factory = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = k3.j_2.f
                    a2.d_2.W(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = k3.j_2.e
                    a2.d_2.W(composer, columnLocals, setLocals)
                    val setCompositeKey = k3.j_2.g
                    if (composer.O || composer.K() != columnKey) {
                        y0.c_2.h(columnKey, composer, columnKey, setCompositeKey)
                    }
                    val setModifier = k3.j_2.d
                    a2.d_2.W(composer, columnModifier, setModifier)
                    val verticalAlignment = m2.b_2.k
                    // Row holding the icon and the text column
                    val rowPolicy = f1.m1_2.b(f1.j_2.a, verticalAlignment, composer, 48)
                    val rowKey = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = m2.a_2.c(composer, modifier)
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, rowPolicy, setMeasurePolicy)
                    a2.d_2.W(composer, rowLocals, setLocals)
                    if (composer.O || composer.K() != rowKey) {
                        y0.c_2.h(rowKey, composer, rowKey, setCompositeKey)
                    }
                    a2.d_2.W(composer, rowModifier, setModifier)
                    // Uses a different icon from branch 7 (t1.b_2.y rather than t1.a_2.w), with
                    // the same 28f size and colour-scheme tint.
                    val icon = t1.b_2.y()
                    val colorSchemeLocal = w1.g1_2.a
                    val tint = (composer.k(colorSchemeLocal) as w1.e1_2).a
                    a4_2.b(icon, null, androidx.compose.foundation.layout.c_2.m(modifier, 28f), tint, composer, 432, 0)
                    val gap = 12f
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(modifier, gap))
                    val weight = 1.0f
                    if (!(1.0f > 0.0)) {
                        val message = f4.a_2.k("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                    // Weighted text column
                    val textPolicy = f1.u_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                    val textKey = composer.P
                    val textLocals = composer.m()
                    val textModifier = m2.a_2.c(composer, element)
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, textPolicy, setMeasurePolicy)
                    a2.d_2.W(composer, textLocals, setLocals)
                    if (composer.O || composer.K() != textKey) {
                        y0.c_2.h(textKey, composer, textKey, setCompositeKey)
                    }
                    a2.d_2.W(composer, textModifier, setModifier)
                    val title = g6.d0_2.e0(R.string.import_qr_title, composer)
                    val typographyLocal = n9_2.a
                    val titleStyle = (composer.k(typographyLocal) as m9_2).i
                    h9_2.b(title, null, 0L, 0L, y3.j_2.e, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle,
                        composer, 196608, 0, 65502)
                    val subtitle = g6.d0_2.e0(R.string.import_qr_subtitle, composer)
                    val subtitleStyle = (composer.k(typographyLocal) as m9_2).l
                    h9_2.b(subtitle, null, (composer.k(colorSchemeLocal) as w1.e1_2).s, 0L, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530)
                    composer.p(true)
                    composer.p(true)
                    f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(modifier, gap))
                    // Unlike branch 7, the QR button's handler is a ModelCallback with argument 9.
                    // It is built only when h(model) reports a change or K() returned a2.l_2.a,
                    // and U(-1687986709) and p(false) bracket it.
                    composer.U(-1687986709)
                    val modelChanged = composer.h(model)
                    var remembered = composer.K()
                    if (modelChanged || remembered === a2.l_2.a) {
                        remembered = app.ui2.ModelCallback(model, 9)
                        composer.e0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.p(false)
                    // Like the file button, this one is disabled while state.busy is true.
                    k4_2.b(onClick, androidx.compose.foundation.layout.c_2.a, !state.busy, null, null, null, null,
                        null, app.keydetail.ImportComposables.qrButtonContent, composer, 805306416, 504)
                    // Closes the outer column once the row, the spacer and the QR button are
                    // emitted.
                    composer.p(true)
                }
            }
            9 -> {
                val composer = p1 as a2.p_2
                val changed = (p2 as Number).toInt()
                val key = secondaryCapture as PGPKeyEntity
                val keys = primaryCapture as ArrayList<*>
                if ((changed and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The list size serves both as the plural quantity and as the first format
                    // argument. For three keys, the plural form for 3 is chosen and 3 is inserted
                    // into it.
                    val size = keys.size
                    val count: Int = keys.size
                    val userEmail = key.userEmail
                    // Fall back to the user ID when the key has no e-mail
                    h9_2.b(g6.d0_2.V(R.plurals.keyring_same_identity_title, size,
                        arrayOf<Any?>(count, if (bc.l_2.x0(userEmail)) key.userID else userEmail), composer), null,
                        0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            10 -> {
                val composer = p1 as a2.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The content capture may be null. In that case the branch emits nothing, and
                    // otherwise it is called with the item, the composer and 0.
                    val content = primaryCapture as Function3<app.pairing3.Item, a2.p_2, Int, Unit>?
                    content?.invoke(secondaryCapture as app.pairing3.Item, composer, 0)
                }
            }
            11 -> {
                val composer = p1 as a2.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The title is chosen in order: the entry's name if there is an entry,
                    // otherwise the store's name, which is null when the store is null too. A null
                    // result at any step falls back to the pass_store_title string resource. So
                    // entry = null with a store named "work" shows "work", and both null shows the
                    // resource text.
                    val entry = primaryCapture as app.store.model.PassEntry?
                    val name: String?
                    if (entry != null) {
                        name = entry.name
                    } else {
                        val store = secondaryCapture as app.store.model.PassStore?
                        name = store?.name
                    }
                    // U(1178848749) and p(false) bracket the string-resource lookup, which runs
                    // only when name is null.
                    composer.U(1178848749)
                    val title = name ?: g6.d0_2.e0(R.string.pass_store_title, composer)
                    composer.p(false)
                    h9_2.b(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                        131070)
                }
            }
            12 -> {
                val composer = p1 as a2.p_2
                val changed = (p2 as Number).toInt()
                val callback = primaryCapture as () -> Unit
                if ((changed and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    composer.U(1178853888)
                    // The rebuild check is keyed on the callback alone. The controller is read
                    // from secondaryCapture and passed into CallbackAction with argument 13.
                    val callbackChanged = composer.f(callback)
                    val controller = secondaryCapture as k2.r_2
                    var remembered = composer.K()
                    if (callbackChanged || remembered === a2.l_2.a) {
                        remembered = app.keydetail.CallbackAction(controller, 13, callback)
                        composer.e0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.p(false)
                    k4_2.j(onClick, null, false, null, app.passentry.IconButtonComposables.content, composer, 196608, 30)
                }
            }
            else -> {
                // Reached for any index outside 0 to 12. primaryCapture must be a () -> Unit and
                // secondaryCapture a d.i_2.
                val composer = p1 as a2.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Emits a top bar built from two keyed groups. The first is a
                    // NavigationIconContent carrying the callback with argument 22, and the second
                    // an ActionsContent with argument 10 carrying the d.i_2 value.
                    w1.v_2.b(app.passentry.TopBarComposables.title, null,
                        i2.g_2.b(-80726987, app.restore2.NavigationIconContent(primaryCapture as () -> Unit, 22), composer),
                        i2.g_2.b(542887468, app.ui2.ActionsContent(10, secondaryCapture as d.i_2), composer), 0.0f, null,
                        null, composer, 3462, 242)
                }
            }
        }
        // Every branch falls through to this line, so invoke always returns Unit, whichever index
        // ran and whether or not anything was emitted.
        return Unit
    }
}
