// LayoutWeightElement is internal to the layout library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.keyring.ui

import app.adapter.c1_2
import androidx.compose.foundation.layout.LayoutWeightElement
import app.home.HomeNavigator
import app.home.HomeState
import app.importer.ImportViewModelAction
import app.keydetail.ImportComposables
import app.keydetail.ImportUiState
import app.keydetail.ImportViewModel
import app.keydetail.KeyKind
import app.keydetail.WrappedAction
import app.obleza.ApiConsentCloseAction
import app.obleza.CardComposables
import app.obleza.CardOpAction
import app.obleza.ComposeLambdas
import app.obleza.ProviderComposables
import app.obleza.X25519ComposeLambda
import app.layout.ContentScope
import app.pass.store.PassStoreEntry
import app.pass.store.PassStoreRef
import app.passentry.PassScreenLambdas
import app.passentry.PassTitleLambdas
import app.pgp.KeyUsage
import app.settings.HiddenTabsStore
import app.tabs.TabRegistry
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.provider.ApiConsentActivity
import com.zaldavia.android.provider.ProviderCardOpActivity
import com.zaldavia.android.provider.ProviderX25519Activity
import f1.m1_2
import w1.c4_2
import w1.f1_2
import w1.g9_2
import w1.h1_2
import w1.l9_2
import w1.m4_2
import w1.m9_2
import w1.p5_2

/**
 * Composable content lambdas selected by [kind]; each takes the composer and the changed flags.
 */
class CancelItem(
    val primary: Any?,
    val kind: Int,
    val secondary: Any?,
) : (Any?, Any?) -> Any? {

    /**
     * Dispatches on kind, fixed at construction, to one of fifteen branches: 0 to 13 plus a
     * fallback. Every branch casts arg1 to a2.p_2 and arg2 to Number. primary and secondary are
     * cast to types that differ per branch, so a pair built for another kind throws
     * ClassCastException.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        // Both values are read once and shared by all branches. modifier is the base handed to
        // each androidx.compose.foundation.layout call below. empty is compared by identity
        // against the value from composer.K() in every cached-callback check.
        val modifier = m2.n_2.a
        val empty = a2.l_2.a
        when (kind) {
            0 -> {
                val composer = arg1 as a2.p_2
                val flags = (arg2 as Number).toInt()
                val viewModel = secondary as KeyringViewModel
                // A branch draws nothing and only calls composer.O() when the low two bits of the
                // flags equal 2 and composer.B() returns true. For example, flags 6 gives 6 and 3
                // = 2, so the check applies, while flags 0 or 3 go to the else path. Every other
                // branch repeats this test.
                if ((flags and 3) == 2 && composer.B()) {
                    composer.O()
                } else if ((primary as KeyRow).secondary.isNotEmpty()) {
                    // The click callback is cached. The value from composer.K() is reused unless
                    // composer.h(viewModel) returns true or the value is the same object as empty.
                    // In either of those cases a new CancelSelectedItem bound to this view model
                    // is built and passed to composer.e0. The section between composer.U and
                    // composer.p(false) has the same shape in branches 4, 8, 10, 11 and 12.
                    composer.U(-163262449)
                    val changed = composer.h(viewModel)
                    var rememberedValue = composer.K()
                    if (changed || rememberedValue === empty) {
                        rememberedValue = CancelSelectedItem(viewModel, 1)
                        composer.e0(rememberedValue)
                    }
                    val onClick = rememberedValue as () -> Unit
                    composer.p(false)
                    m4_2.j(onClick, null, false, null, KeyringComposables.iconButtonContent, composer, 196608, 30)
                }
            }

            1 -> {
                val composer = arg1 as a2.p_2
                if (((arg2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val keyKind = primary as KeyKind
                    val usage = secondary as KeyUsage
                    val encrypt = usage == KeyUsage.ENCRYPT
                    // Algorithm name for the key kind and its usage
                    val algorithm = when (keyKind.ordinal) {
                        // Example: ordinal 1 with KeyUsage.ENCRYPT gives "ECDH", and with any
                        // other usage "ECDSA". Ordinal 2 gives "RSA" for every usage. An ordinal
                        // above 3 throws c6.c_2(0) before any text is drawn.
                        0 -> if (encrypt) "X25519" else "Ed25519"
                        1 -> if (encrypt) "ECDH" else "ECDSA"
                        2 -> "RSA"
                        3 -> if (encrypt) "ML-KEM" else "ML-DSA"
                        else -> throw c6.c_2(0)
                    }
                    g9_2.b(algorithm, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }

            2 -> {
                val composer = arg1 as a2.p_2
                if (((arg2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // modifier is wrapped by c_2.j with 12f, and f1.j_2.g(2f) is the arrangement
                    // passed to the column policy. The title is drawn first and the value second.
                    val padded = androidx.compose.foundation.layout.c_2.j(modifier, 12f)
                    val arrangement = f1.j_2.g(2f)
                    val title = primary as String
                    val value = secondary as String
                    // Column holding the title and the monospaced value
                    val columnPolicy = f1.t_2.a(arrangement, m2.b_2.m, composer, 6)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = m2.a_2.c(composer, padded)
                    val constructor = k3.j_2.b
                    // Node sequence used for every layout in this class: composer.Y(), then
                    // composer.l(constructor) when composer.O is true or composer.h0() otherwise,
                    // then W calls with the policy, the locals and, last, the modifier. A
                    // composer.p(true) after the children ends each such sequence.
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, k3.j_2.f, columnPolicy)
                    a2.d_2.W(composer, k3.j_2.e, columnLocals)
                    val setHash = k3.j_2.g
                    // The hash step runs only when composer.O is true or composer.K() differs from
                    // the hash read into columnHash, so an unchanged hash is not passed to
                    // x1.i0_2.n again.
                    if (composer.O || composer.K() != columnHash) {
                        x1.i0_2.n(columnHash, composer, columnHash, setHash)
                    }
                    a2.d_2.W(composer, k3.j_2.d, columnModifier)
                    val typography = m9_2.a
                    g9_2.b(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.k(typography) as l9_2).k,
                        composer, 0, 0, 65534)
                    // The value text gets its own style, derived by t3.h0_2.a from field l of the
                    // typography value with y3.o_2.c and the mask 16777183. Its third argument is
                    // field s of the value read through h1_2.a, while the title leaves that
                    // argument at 0L.
                    val valueStyle = t3.h0_2.a((composer.k(typography) as l9_2).l, 0L, 0L, null, y3.o_2.c, 0L, 0L, null, 16777183)
                    g9_2.b(value, null, (composer.k(h1_2.a) as f1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        valueStyle, composer, 0, 0, 65530)
                    composer.p(true)
                }
            }

            3 -> {
                val composer = arg1 as a2.p_2
                if (((arg2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Three nodes are nested: an outer column holds a row, then a spacer and the
                    // button. The row holds the icon, a spacer and a weighted text column. The
                    // three composer.Y() calls are matched by three composer.p(true) calls: the
                    // first two end the text column and the row, and the last ends the outer
                    // column.
                    val padded = androidx.compose.foundation.layout.c_2.j(modifier, 16f)
                    val onClick = primary as () -> Unit
                    val state = secondary as ImportUiState
                    val vertical = f1.j_2.c
                    val start = m2.b_2.m
                    // Outer column
                    val columnPolicy = f1.t_2.a(vertical, start, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = m2.a_2.c(composer, padded)
                    val constructor = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = k3.j_2.f
                    a2.d_2.W(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = k3.j_2.e
                    a2.d_2.W(composer, setLocals, columnLocals)
                    val setHash = k3.j_2.g
                    if (composer.O || composer.K() != columnHash) {
                        x1.i0_2.n(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = k3.j_2.d
                    a2.d_2.W(composer, setModifier, columnModifier)
                    // Row with the icon and the texts
                    val centerVertically = m2.b_2.k
                    val rowPolicy = m1_2.b(f1.j_2.a, centerVertically, composer, 48)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = m2.a_2.c(composer, modifier)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, setMeasurePolicy, rowPolicy)
                    a2.d_2.W(composer, setLocals, rowLocals)
                    if (composer.O || composer.K() != rowHash) {
                        x1.i0_2.n(rowHash, composer, rowHash, setHash)
                    }
                    a2.d_2.W(composer, setModifier, rowModifier)
                    val icon = t1.f_2.v()
                    val colorScheme = h1_2.a
                    val tint = (composer.k(colorScheme) as f1_2).a
                    // The icon is sized with d_2.m(modifier, 28f) and tinted with field a of the
                    // value read through h1_2.a. The 12f in spacing goes to d_2.q between icon and
                    // texts and again to d_2.e between row and button.
                    c4_2.b(icon, null, androidx.compose.foundation.layout.d_2.m(modifier, 28f), tint, composer, 432, 0)
                    val spacing = 12f
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.q(modifier, spacing))
                    // With the constant 1.0f this check passes. The element gets weight 1.0f,
                    // since 1.0f is not above Float.MAX_VALUE, and true as its second argument.
                    if (!(1.0f > 0.0)) {
                        val message = f0.d_2.h("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    val weight = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    // Weighted column with title and subtitle
                    val textPolicy = f1.t_2.a(vertical, start, composer, 0)
                    val textHash = composer.P
                    val textLocals = composer.m()
                    val textModifier = m2.a_2.c(composer, weight)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, setMeasurePolicy, textPolicy)
                    a2.d_2.W(composer, setLocals, textLocals)
                    if (composer.O || composer.K() != textHash) {
                        x1.i0_2.n(textHash, composer, textHash, setHash)
                    }
                    a2.d_2.W(composer, setModifier, textModifier)
                    // Both texts come from string resources through nb.r_2.Q. The title passes
                    // y3.j_2.e and field i of the typography. The subtitle passes field s of the
                    // h1_2.a value and field l of the typography.
                    val title = nb.r_2.Q(R.string.import_file_choose_title, composer)
                    val typography = m9_2.a
                    val titleStyle = (composer.k(typography) as l9_2).i
                    g9_2.b(title, null, 0L, 0L, y3.j_2.e, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0,
                        65502)
                    val subtitle = nb.r_2.Q(R.string.import_file_choose_subtitle, composer)
                    val subtitleStyle = (composer.k(typography) as l9_2).l
                    g9_2.b(subtitle, null, (composer.k(colorScheme) as f1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        subtitleStyle, composer, 0, 0, 65530)
                    composer.p(true)
                    composer.p(true)
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifier, spacing))
                    // The button is enabled only while state.isBusy is false. It calls onClick,
                    // taken directly from primary, so no cached wrapper is built here, unlike
                    // branch 4.
                    m4_2.b(onClick, androidx.compose.foundation.layout.d_2.a, !state.isBusy, null, null, null, null, null,
                        ImportComposables.chooseFileButtonContent, composer, 805306416, 504)
                    composer.p(true)
                }
            }

            4 -> {
                val composer = arg1 as a2.p_2
                if ((3 and (arg2 as Number).toInt()) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Same three-node nesting, spacing and weight as branch 3. It uses the QR
                    // strings and t1.j_2.q() as icon, and a view model in primary instead of a
                    // ready callback.
                    val padded = androidx.compose.foundation.layout.c_2.j(modifier, 16f)
                    val viewModel = primary as ImportViewModel
                    val state = secondary as ImportUiState
                    val vertical = f1.j_2.c
                    val start = m2.b_2.m
                    // Outer column
                    val columnPolicy = f1.t_2.a(vertical, start, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = m2.a_2.c(composer, padded)
                    val constructor = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = k3.j_2.f
                    a2.d_2.W(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = k3.j_2.e
                    a2.d_2.W(composer, setLocals, columnLocals)
                    val setHash = k3.j_2.g
                    if (composer.O || composer.K() != columnHash) {
                        x1.i0_2.n(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = k3.j_2.d
                    a2.d_2.W(composer, setModifier, columnModifier)
                    // Row with the icon and the texts
                    val centerVertically = m2.b_2.k
                    val rowPolicy = m1_2.b(f1.j_2.a, centerVertically, composer, 48)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = m2.a_2.c(composer, modifier)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, setMeasurePolicy, rowPolicy)
                    a2.d_2.W(composer, setLocals, rowLocals)
                    if (composer.O || composer.K() != rowHash) {
                        x1.i0_2.n(rowHash, composer, rowHash, setHash)
                    }
                    a2.d_2.W(composer, setModifier, rowModifier)
                    val icon = t1.j_2.q()
                    val colorScheme = h1_2.a
                    val tint = (composer.k(colorScheme) as f1_2).a
                    c4_2.b(icon, null, androidx.compose.foundation.layout.d_2.m(modifier, 28f), tint, composer, 432, 0)
                    val spacing = 12f
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.q(modifier, spacing))
                    if (!(1.0f > 0.0)) {
                        val message = f0.d_2.h("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    val weight = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    // Weighted column with title and subtitle
                    val textPolicy = f1.t_2.a(vertical, start, composer, 0)
                    val textHash = composer.P
                    val textLocals = composer.m()
                    val textModifier = m2.a_2.c(composer, weight)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, setMeasurePolicy, textPolicy)
                    a2.d_2.W(composer, setLocals, textLocals)
                    if (composer.O || composer.K() != textHash) {
                        x1.i0_2.n(textHash, composer, textHash, setHash)
                    }
                    a2.d_2.W(composer, setModifier, textModifier)
                    val title = nb.r_2.Q(R.string.import_qr_title, composer)
                    val typography = m9_2.a
                    val titleStyle = (composer.k(typography) as l9_2).i
                    g9_2.b(title, null, 0L, 0L, y3.j_2.e, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0,
                        65502)
                    val subtitle = nb.r_2.Q(R.string.import_qr_subtitle, composer)
                    val subtitleStyle = (composer.k(typography) as l9_2).l
                    g9_2.b(subtitle, null, (composer.k(colorScheme) as f1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        subtitleStyle, composer, 0, 0, 65530)
                    composer.p(true)
                    composer.p(true)
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifier, spacing))
                    // ImportViewModelAction(viewModel, 6) is cached and is rebuilt only when
                    // composer.h(viewModel) returns true or the stored value is empty. The button
                    // that uses it is enabled only while state.isBusy is false.
                    composer.U(-1687962325)
                    val changed = composer.h(viewModel)
                    var rememberedValue = composer.K()
                    if (changed || rememberedValue === empty) {
                        rememberedValue = ImportViewModelAction(viewModel, 6)
                        composer.e0(rememberedValue)
                    }
                    val onClick = rememberedValue as () -> Unit
                    composer.p(false)
                    m4_2.b(onClick, androidx.compose.foundation.layout.d_2.a, !state.isBusy, null, null, null, null, null,
                        ImportComposables.scanQrButtonContent, composer, 805306416, 504)
                    composer.p(true)
                }
            }

            5 -> {
                val composer = arg1 as a2.p_2
                val flags = (arg2 as Number).toInt()
                // Both casts run before the flag test, so a wrong primary or secondary throws even
                // when the branch would draw nothing.
                val entity = secondary as PGPKeyEntity
                val list = primary as ArrayList<*>
                if ((flags and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // list.size both picks the plural form and fills the first format argument.
                    // The second argument is entity.userID when pb.l_2.N0(userEmail) returns true,
                    // else userEmail. Example: a list of three entries gives count 3 for both the
                    // plural choice and the first argument.
                    val size = list.size
                    val userEmail = entity.userEmail
                    g9_2.b(
                        nb.r_2.N(
                            R.plurals.keyring_same_identity_title,
                            size,
                            arrayOf<Any?>(list.size, if (pb.l_2.N0(userEmail)) entity.userID else userEmail),
                            composer,
                        ),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070,
                    )
                }
            }

            6 -> {
                val composer = arg1 as a2.p_2
                if (((arg2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // A null content lambda leaves this slot empty. Otherwise it runs with
                    // secondary as its ContentScope and 0 as its flags.
                    val content = primary as ((ContentScope, a2.p_2, Int) -> Unit)?
                    content?.invoke(secondary as ContentScope, composer, 0)
                }
            }

            7 -> {
                val composer = arg1 as a2.p_2
                if (((arg2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val entry = primary as PassStoreEntry?
                    val name = if (entry != null) {
                        entry.name
                    } else {
                        (secondary as PassStoreRef?)?.name
                    }
                    composer.U(1178848749)
                    val title = name ?: nb.r_2.Q(R.string.pass_store_title, composer)
                    composer.p(false)
                    g9_2.b(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }

            8 -> {
                val composer = arg1 as a2.p_2
                val flags = (arg2 as Number).toInt()
                val callback = primary as () -> Unit
                if ((flags and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    composer.U(1178853888)
                    // Only composer.f(callback) decides a rebuild. target is read from secondary
                    // on each run, but a change in target alone keeps the earlier WrappedAction.
                    val changed = composer.f(callback)
                    val target = secondary as k2.r_2
                    var rememberedValue = composer.K()
                    if (changed || rememberedValue === empty) {
                        rememberedValue = WrappedAction(target, 5, callback)
                        composer.e0(rememberedValue)
                    }
                    val onClick = rememberedValue as () -> Unit
                    composer.p(false)
                    m4_2.j(onClick, null, false, null, PassScreenLambdas.iconContent, composer, 196608, 30)
                }
            }

            9 -> {
                val composer = arg1 as a2.p_2
                if (((arg2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Each lambda slot is wrapped by i2.g_2.b with its own fixed integer key.
                    // primary feeds NavigationIconContent, and secondary, cast to d.j_2, feeds
                    // ActionsContent.
                    w1.v_2.b(
                        PassTitleLambdas.titleContent,
                        null,
                        i2.g_2.b(-80726987, NavigationIconContent(primary as () -> Unit, 11), composer),
                        i2.g_2.b(542887468, ActionsContent(8, secondary as d.j_2), composer),
                        0.0f,
                        null,
                        null,
                        composer,
                        3462,
                        242,
                    )
                }
            }

            10 -> {
                val composer = arg1 as a2.p_2
                val flags = (arg2 as Number).toInt()
                val activity = primary as ApiConsentActivity
                if ((flags and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Enabled is the negation of the Boolean held in secondary's value: value true
                    // gives a disabled button. ApiConsentCloseAction is cached and rebuilt only
                    // when composer.f(activity) returns true or the stored value is empty.
                    val enabled = !((secondary as c1_2).value as Boolean)
                    composer.U(1336216387)
                    val changed = composer.f(activity)
                    var rememberedValue = composer.K()
                    if (changed || rememberedValue === empty) {
                        rememberedValue = ApiConsentCloseAction(activity, 1)
                        composer.e0(rememberedValue)
                    }
                    val onClick = rememberedValue as () -> Unit
                    composer.p(false)
                    m4_2.n(onClick, null, enabled, null, null, null, ComposeLambdas.buttonContent, composer, 805306368, 506)
                }
            }

            11 -> {
                val composer = arg1 as a2.p_2
                val flags = (arg2 as Number).toInt()
                val activity = primary as ProviderCardOpActivity
                if ((flags and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Same rule as branch 10, except that the cache of CardOpAction(activity, 4)
                    // is checked with composer.h(activity) instead of composer.f.
                    val enabled = !((secondary as c1_2).value as Boolean)
                    composer.U(-441987971)
                    val changed = composer.h(activity)
                    var rememberedValue = composer.K()
                    if (changed || rememberedValue === empty) {
                        rememberedValue = CardOpAction(activity, 4)
                        composer.e0(rememberedValue)
                    }
                    val onClick = rememberedValue as () -> Unit
                    composer.p(false)
                    m4_2.n(onClick, null, enabled, null, null, null, ProviderComposables.buttonContent, composer, 805306368, 506)
                }
            }

            12 -> {
                val composer = arg1 as a2.p_2
                val flags = (arg2 as Number).toInt()
                val activity = primary as ProviderX25519Activity
                if ((flags and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Enabled is the negation of X25519ComposeLambda.isWorking on secondary.
                    // FactoryLambda(13, activity) is cached and checked with composer.h(activity).
                    val enabled = !X25519ComposeLambda.isWorking(secondary as c1_2)
                    composer.U(-154436972)
                    val changed = composer.h(activity)
                    var rememberedValue = composer.K()
                    if (changed || rememberedValue === empty) {
                        rememberedValue = FactoryLambda(13, activity)
                        composer.e0(rememberedValue)
                    }
                    val onClick = rememberedValue as () -> Unit
                    composer.p(false)
                    m4_2.n(onClick, null, enabled, null, null, null, CardComposables.buttonContent, composer, 805306368, 506)
                }
            }

            13 -> {
                val composer = arg1 as a2.p_2
                if (((arg2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // hidden is read anew from HiddenTabsStore.hidden.value on each run and cast
                    // to Set. Each entry of TabRegistry.all is cast to String, so a non-String
                    // entry throws ClassCastException.
                    val hidden = HiddenTabsStore.hidden.value as Set<*>
                    // An entry is left out only when it is hidden and may be hidden
                    val visible = ArrayList<Any?>()
                    // Example: all [a, b, c], hidden {b, c} and hideable {b} give [a, c]. c stays
                    // because it is not hideable, and the order follows TabRegistry.all.
                    for (item in TabRegistry.all) {
                        val key = item as String
                        if (hidden.contains(key) && TabRegistry.hideable.contains(key)) {
                            continue
                        }
                        visible.add(item)
                    }
                    // The filtered list, the HomeState and the HomeNavigator go into
                    // TabListContent, wrapped by i2.g_2.b with a fixed key, as the sixth argument
                    // of p5_2.a.
                    p5_2.a(
                        null,
                        0L,
                        0L,
                        0.0f,
                        null,
                        i2.g_2.b(-1301263063, TabListContent(visible, primary as HomeState, secondary as HomeNavigator, 13), composer),
                        composer,
                        196608,
                    )
                }
            }

            else -> {
                val composer = arg1 as a2.p_2
                if (((arg2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Any kind outside 0 to 13 draws primary as text. secondary, cast to t3.h0_2,
                    // goes in the slot where branch 2 passes its styles.
                    g9_2.b(primary as String, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, secondary as t3.h0_2,
                        composer, 0, 0, 65534)
                }
            }
        }
        // Every branch, including the path that only calls composer.O(), returns Unit.
        return Unit
    }

}
