/*
 * Renders one of several screen fragments chosen by caseIndex: cases 0 to 15 each have their own
 * branch, and any other index falls to a final branch. Every branch casts p1 to a2.p_2 and p2 to
 * Number, then reads stateHolder.value as a String, a Boolean, a nullable List or a nullable
 * SettingsCategory. The index given at construction must therefore match what the holder stores,
 * or a cast throws. Click and text-change handlers wrap the same stateHolder. They are handed to
 * composer.e0 and reused whenever composer.K() returns them. The final branch creates two more
 * instances of this class, for indices 14 and 15, so all three read one holder.
 */
package app.keys2

import androidx.compose.foundation.layout.FillElement
import card.CardActionLambda
import card.CardComposables
import card.CardTextChangeLambda
import com.zaldavia.android.R
import fields.TextFieldActionLambda
import keyring.KeyDetailComposables
import keyring.KeyExportComposables
import keyring.KeyringActionLambda
import keyring.KeyringComposables
import keyring.KeyringDialogComposables
import passentry.PassEntryActionLambda
import passentry.PassEntryComposables
import settings.SettingsCategory
import settings.SettingsComposables
import w1.a4_2
import w1.d6_2
import w1.h9_2
import w1.k4_2
import w1.m9_2
import w1.n9_2

/**
 * stateHolder is shared by every branch and is passed unchanged into every handler and nested
 * instance. caseIndex is an immutable field, so one instance always takes the same branch on every
 * call.
 */
class ScreenContentLambda(
    @JvmField val stateHolder: a2.c1_2,
    @JvmField val caseIndex: Int
) : Function2<Any?, Any?, Any> {
    /**
     * Always returns Unit, so callers rely only on what is done to the composer passed as p1. p2
     * must be a Number or the cast throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        // Any index outside 0 to 15, for example 16 or -1, reaches the else branch.
        when (caseIndex) {
            0 -> {
                val composer = p1 as a2.p_2
                // Only the two lowest bits of p2 are tested. For p2 = 6, 6 and 3 gives 2, and if
                // composer.B() also returns true, only composer.O() runs and nothing else happens.
                // For p2 = 3 the result is 3, and composer.B() is not even called. Every branch
                // starts with this same test.
                if ((p2 as Number).toInt() and 3 == 2 && composer.B()) {
                    composer.O()
                } else if ((stateHolder.value as String).isNotEmpty()) {
                    composer.U(-1872271583)
                    // When composer.f(stateHolder) returns true, a fresh handler is built even if
                    // composer.K() returned an earlier one. Only cases 0 and 7 have this extra
                    // check; the other cached handlers are rebuilt only on the identity test.
                    val changed = composer.f(stateHolder)
                    var nextSlot: Any? = composer.K()
                    // The comparison is by identity (===), so only that exact object triggers
                    // creation. Any other value returned by composer.K() is taken as the handler.
                    if (changed || nextSlot === a2.l_2.a) {
                        nextSlot = TextFieldActionLambda(stateHolder, 2).also {
                            // The new handler is handed to composer.e0 immediately after
                            // construction, before the cast and composer.p(false) that follow.
                            composer.e0(it)
                        }
                    }
                    // This is an unchecked cast: whatever composer.K() returned is treated as a
                    // no-argument function without verification here.
                    val onClick = nextSlot as () -> Unit
                    // Pairs with the composer.U call at the start of this branch. Each U call in
                    // this class is closed by p(false) before the widget call that follows.
                    composer.p(false)
                    // Cases 7 and 15 call k4_2.j with the same shape, differing in content slot
                    // and, for case 15, in the value 196614.
                    k4_2.j(onClick, null, false, null, ScreenComposables.clearIconContent, composer, 196608, 30)
                }
            }

            1 -> {
                val composer = p1 as a2.p_2
                if ((p2 as Number).toInt() and 3 == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Column layout node, expanded inline
                    val measurePolicy = f1.u_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                    // compoundKey is read before composer.Y() and later compared with the value
                    // from composer.K() to decide whether the key hash step runs.
                    val compoundKey = composer.P
                    val localMap = composer.m()
                    val modifier = m2.n_2.a
                    val materialized = m2.a_2.c(composer, modifier)
                    val nodeFactory = k3.j_2.b
                    composer.Y()
                    // composer.O chooses the path: when true, nodeFactory is passed to composer.l;
                    // otherwise composer.h0() runs without it.
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, measurePolicy, k3.j_2.f)
                    a2.d_2.W(composer, localMap, k3.j_2.e)
                    val setCompositeKeyHash = k3.j_2.g
                    // Short-circuit matters: when composer.O is true, composer.K() is not called.
                    // y0.c_2.h is skipped only when O is false and K() returns a value equal to
                    // compoundKey.
                    if (composer.O || composer.K() != compoundKey) {
                        y0.c_2.h(compoundKey, composer, compoundKey, setCompositeKeyHash)
                    }
                    // The materialized modifier is written last, after the key hash step.
                    a2.d_2.W(composer, materialized, k3.j_2.d)
                    // First child: the card_sign_dialog_message text. Its style value is read from
                    // the m9_2 returned by composer.k(n9_2.a).
                    h9_2.b(
                        g6.d0_2.e0(R.string.card_sign_dialog_message, composer), null, 0L, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, (composer.k(n9_2.a) as m9_2).k, composer, 0, 0, 65534
                    )
                    // The field's current text comes from f4.a_2.f with stateHolder and is cast to
                    // String; any other result throws here.
                    val text = f4.a_2.f(modifier, 12, composer, stateHolder) as String
                    val keyboardOptions = n1.x0_2(7, 0, 123)
                    val visualTransformation = z3.s_2()
                    val fillModifier: FillElement = androidx.compose.foundation.layout.c_2.a
                    composer.U(-1274280577)
                    var nextSlot: Any? = composer.K()
                    // Only the identity test applies here, so the CardTextChangeLambda created on
                    // the first pass is kept as long as composer.K() keeps returning it.
                    if (nextSlot === a2.l_2.a) {
                        nextSlot = CardTextChangeLambda(stateHolder, 0).also {
                            composer.e0(it)
                        }
                    }
                    val onValueChange = nextSlot as (String) -> Unit
                    composer.p(false)
                    // Second child: the text field. It receives the cached onValueChange,
                    // fillModifier, CardComposables.secretFieldLabel, the visualTransformation
                    // from z3.s_2() and the keyboardOptions built above.
                    d6_2.a(
                        text, onValueChange, fillModifier, false, null, CardComposables.secretFieldLabel, null, null,
                        null, null, false, visualTransformation, keyboardOptions, null, true, 0, 0, null, null,
                        composer, 1573296, 12779520, 8208312
                    )
                    // Closes the node started by composer.Y() above, after both children.
                    composer.p(true)
                }
            }

            2 -> {
                val composer = p1 as a2.p_2
                if ((p2 as Number).toInt() and 3 == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The Boolean is read twice. true pairs t1.b_2.x() with
                    // qr_autorotate_pause_cd, and false pairs t1.i_2.w() with
                    // qr_autorotate_play_cd.
                    a4_2.b(
                        if (stateHolder.value as Boolean) t1.b_2.x() else t1.i_2.w(),
                        g6.d0_2.e0(
                            if (stateHolder.value as Boolean) R.string.qr_autorotate_pause_cd
                            else R.string.qr_autorotate_play_cd,
                            composer
                        ),
                        null, 0L, composer, 0, 12
                    )
                }
            }

            // Shares its shape with cases 4, 9, 10, 11 and 13: a handler cached on the identity
            // test goes to k4_2.n with 805306374 and 510. Here the handler is CardActionLambda
            // index 13, with KeyDetailComposables.dismissButtonContent as content.
            3 -> {
                val composer = p1 as a2.p_2
                if ((p2 as Number).toInt() and 3 == 2 && composer.B()) {
                    composer.O()
                } else {
                    composer.U(-1944832718)
                    var nextSlot: Any? = composer.K()
                    if (nextSlot === a2.l_2.a) {
                        nextSlot = CardActionLambda(stateHolder, 13).also {
                            composer.e0(it)
                        }
                    }
                    val onClick = nextSlot as () -> Unit
                    composer.p(false)
                    k4_2.n(
                        onClick, null, false, null, null, null, KeyDetailComposables.dismissButtonContent, composer,
                        805306374, 510
                    )
                }
            }

            // Like case 3, but with its own group key, CardActionLambda index 18 and
            // KeyExportComposables.dismissButtonContent.
            4 -> {
                val composer = p1 as a2.p_2
                if ((p2 as Number).toInt() and 3 == 2 && composer.B()) {
                    composer.O()
                } else {
                    composer.U(970364229)
                    var nextSlot: Any? = composer.K()
                    if (nextSlot === a2.l_2.a) {
                        nextSlot = CardActionLambda(stateHolder, 18).also {
                            composer.e0(it)
                        }
                    }
                    val onClick = nextSlot as () -> Unit
                    composer.p(false)
                    k4_2.n(
                        onClick, null, false, null, null, null, KeyExportComposables.dismissButtonContent, composer,
                        805306374, 510
                    )
                }
            }

            // Repeats case 2 line for line, so an edit to one leaves the other unchanged.
            5 -> {
                val composer = p1 as a2.p_2
                if ((p2 as Number).toInt() and 3 == 2 && composer.B()) {
                    composer.O()
                } else {
                    a4_2.b(
                        if (stateHolder.value as Boolean) t1.b_2.x() else t1.i_2.w(),
                        g6.d0_2.e0(
                            if (stateHolder.value as Boolean) R.string.qr_autorotate_pause_cd
                            else R.string.qr_autorotate_play_cd,
                            composer
                        ),
                        null, 0L, composer, 0, 12
                    )
                }
            }

            6 -> {
                val composer = p1 as a2.p_2
                if ((p2 as Number).toInt() and 3 == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Selection count while keys are selected, otherwise the plain title
                    val list = stateHolder.value as List<*>?
                    if (list != null) {
                        // The two branches use different group keys, each closed by
                        // composer.p(false) after its text call.
                        composer.U(1631307157)
                        // list.size serves as both the plural quantity and the only format
                        // argument. A list of 3 selects the form for 3 and fills in 3. An empty
                        // but non-null list still takes this branch and shows 0.
                        h9_2.b(
                            g6.d0_2.V(
                                R.plurals.keyring_selected_count,
                                list.size,
                                arrayOf<Any>(list.size),
                                composer
                            ),
                            null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                            131070
                        )
                        composer.p(false)
                    } else {
                        // Only a null value reaches here, and the plain keyring_title is shown.
                        composer.U(1631310699)
                        h9_2.b(
                            g6.d0_2.e0(R.string.keyring_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, null, composer, 0, 0, 131070
                        )
                        composer.p(false)
                    }
                }
            }

            7 -> {
                val composer = p1 as a2.p_2
                if ((p2 as Number).toInt() and 3 == 2 && composer.B()) {
                    composer.O()
                } else if ((stateHolder.value as List<*>?) != null) {
                    composer.U(1631316723)
                    val changed = composer.f(stateHolder)
                    var nextSlot: Any? = composer.K()
                    if (changed || nextSlot === a2.l_2.a) {
                        // Like case 0, this handler is rebuilt when composer.f(stateHolder)
                        // reports true. It is KeyringActionLambda index 9 over the same holder.
                        nextSlot = KeyringActionLambda(stateHolder, 9).also {
                            composer.e0(it)
                        }
                    }
                    val onClick = nextSlot as () -> Unit
                    composer.p(false)
                    k4_2.j(onClick, null, false, null, KeyringComposables.closeIconContent, composer, 196608, 30)
                }
            }

            8 -> {
                val composer = p1 as a2.p_2
                if ((p2 as Number).toInt() and 3 == 2 && composer.B()) {
                    composer.O()
                } else {
                    // true picks zb.r_2.y() and false picks c3.c_2.F(). The description
                    // keyring_add_key_cd is the same in both states.
                    a4_2.b(
                        if (stateHolder.value as Boolean) zb.r_2.y() else c3.c_2.F(),
                        g6.d0_2.e0(R.string.keyring_add_key_cd, composer),
                        null, 0L, composer, 0, 12
                    )
                }
            }

            9 -> {
                val composer = p1 as a2.p_2
                if ((p2 as Number).toInt() and 3 == 2 && composer.B()) {
                    composer.O()
                } else {
                    // KeyringActionLambda index 14 with KeyringComposables.dialogButtonContent,
                    // cached on the identity test only.
                    composer.U(1632045467)
                    var nextSlot: Any? = composer.K()
                    if (nextSlot === a2.l_2.a) {
                        nextSlot = KeyringActionLambda(stateHolder, 14).also {
                            composer.e0(it)
                        }
                    }
                    val onClick = nextSlot as () -> Unit
                    composer.p(false)
                    k4_2.n(
                        onClick, null, false, null, null, null, KeyringComposables.dialogButtonContent, composer,
                        805306374, 510
                    )
                }
            }

            10 -> {
                val composer = p1 as a2.p_2
                if ((p2 as Number).toInt() and 3 == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Cases 10 and 11 differ only in group key, action index (20 here, 21 there)
                    // and content slot.
                    composer.U(-1222011785)
                    var nextSlot: Any? = composer.K()
                    if (nextSlot === a2.l_2.a) {
                        nextSlot = KeyringActionLambda(stateHolder, 20).also {
                            composer.e0(it)
                        }
                    }
                    val onClick = nextSlot as () -> Unit
                    composer.p(false)
                    k4_2.n(
                        onClick, null, false, null, null, null, KeyringDialogComposables.confirmButtonContent,
                        composer, 805306374, 510
                    )
                }
            }

            11 -> {
                val composer = p1 as a2.p_2
                if ((p2 as Number).toInt() and 3 == 2 && composer.B()) {
                    composer.O()
                } else {
                    composer.U(-1607546082)
                    var nextSlot: Any? = composer.K()
                    if (nextSlot === a2.l_2.a) {
                        nextSlot = KeyringActionLambda(stateHolder, 21).also {
                            composer.e0(it)
                        }
                    }
                    val onClick = nextSlot as () -> Unit
                    composer.p(false)
                    k4_2.n(
                        onClick, null, false, null, null, null, KeyringDialogComposables.dismissButtonContent,
                        composer, 805306374, 510
                    )
                }
            }

            12 -> {
                val composer = p1 as a2.p_2
                if ((p2 as Number).toInt() and 3 == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Visibility / VisibilityOff icons, built on first use and cached
                    var icon: z2.f_2?
                    if (stateHolder.value as Boolean) {
                        icon = t1.j_2.h
                        if (icon == null) {
                            // Every path call below appends to the same path object in call order,
                            // so the sequence itself defines the shape. The path is handed on only
                            // after the final path.b().
                            val vectorBuilder = z2.e_2("Filled.VisibilityOff", 24.0f, 24.0f, false, 96)
                            val fill = t2.r0_2(t2.u_2.b)
                            val path = org.bouncycastle.jcajce.provider.digest.a_2.c(12.0f, 7.0f)
                            path.e(2.76f, 0.0f, 5.0f, 2.24f, 5.0f, 5.0f)
                            path.e(0.0f, 0.65f, -0.13f, 1.26f, -0.36f, 1.83f)
                            path.j(2.92f, 2.92f)
                            path.e(1.51f, -1.26f, 2.7f, -2.89f, 3.43f, -4.75f)
                            path.e(-1.73f, -4.39f, -6.0f, -7.5f, -11.0f, -7.5f)
                            path.e(-1.4f, 0.0f, -2.74f, 0.25f, -3.98f, 0.7f)
                            path.j(2.16f, 2.16f)
                            path.d(10.74f, 7.13f, 11.35f, 7.0f, 12.0f, 7.0f)
                            path.b()
                            path.k(2.0f, 4.27f)
                            path.j(2.28f, 2.28f)
                            path.j(0.46f, 0.46f)
                            path.d(3.08f, 8.3f, 1.78f, 10.02f, 1.0f, 12.0f)
                            path.e(1.73f, 4.39f, 6.0f, 7.5f, 11.0f, 7.5f)
                            path.e(1.55f, 0.0f, 3.03f, -0.3f, 4.38f, -0.84f)
                            path.j(0.42f, 0.42f)
                            path.i(19.73f, 22.0f)
                            path.i(21.0f, 20.73f)
                            path.i(3.27f, 3.0f)
                            path.i(2.0f, 4.27f)
                            path.b()
                            path.k(7.53f, 9.8f)
                            path.j(1.55f, 1.55f)
                            path.e(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f)
                            path.e(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
                            path.e(0.22f, 0.0f, 0.44f, -0.03f, 0.65f, -0.08f)
                            path.j(1.55f, 1.55f)
                            path.e(-0.67f, 0.33f, -1.41f, 0.53f, -2.2f, 0.53f)
                            path.e(-2.76f, 0.0f, -5.0f, -2.24f, -5.0f, -5.0f)
                            path.e(0.0f, -0.79f, 0.2f, -1.53f, 0.53f, -2.2f)
                            path.b()
                            path.k(11.84f, 9.02f)
                            path.j(3.15f, 3.15f)
                            path.j(0.02f, -0.16f)
                            path.e(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
                            path.j(-0.17f, 0.01f)
                            path.b()
                            // path.a, the fill from t2.r0_2(t2.u_2.b) and 14336 go to z2.e_2.a,
                            // and vectorBuilder.b() then yields the icon.
                            z2.e_2.a(vectorBuilder, path.a, 0, fill, 14336)
                            icon = vectorBuilder.b()
                            // The cache is written only after vectorBuilder.b() returns, so if
                            // building throws, the field stays null and the next call tries again.
                            t1.j_2.h = icon
                        }
                    } else {
                        icon = t1.i_2.h
                        if (icon == null) {
                            // Same steps as the other branch, with a different path and the cache
                            // field t1.i_2.h.
                            val vectorBuilder = z2.e_2("Filled.Visibility", 24.0f, 24.0f, false, 96)
                            val fill = t2.r0_2(t2.u_2.b)
                            val path = org.bouncycastle.jcajce.provider.digest.a_2.c(12.0f, 4.5f)
                            path.d(7.0f, 4.5f, 2.73f, 7.61f, 1.0f, 12.0f)
                            path.e(1.73f, 4.39f, 6.0f, 7.5f, 11.0f, 7.5f)
                            path.m(9.27f, -3.11f, 11.0f, -7.5f)
                            path.e(-1.73f, -4.39f, -6.0f, -7.5f, -11.0f, -7.5f)
                            path.b()
                            path.k(12.0f, 17.0f)
                            path.e(-2.76f, 0.0f, -5.0f, -2.24f, -5.0f, -5.0f)
                            path.m(2.24f, -5.0f, 5.0f, -5.0f)
                            path.m(5.0f, 2.24f, 5.0f, 5.0f)
                            path.m(-2.24f, 5.0f, -5.0f, 5.0f)
                            path.b()
                            path.k(12.0f, 9.0f)
                            path.e(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
                            path.m(1.34f, 3.0f, 3.0f, 3.0f)
                            path.m(3.0f, -1.34f, 3.0f, -3.0f)
                            path.m(-1.34f, -3.0f, -3.0f, -3.0f)
                            path.b()
                            z2.e_2.a(vectorBuilder, path.a, 0, fill, 14336)
                            icon = vectorBuilder.b()
                            t1.i_2.h = icon
                        }
                    }
                    // Both icons share the single description pass_entry_reveal, so only the
                    // picture differs between the two states.
                    a4_2.b(icon, g6.d0_2.e0(R.string.pass_entry_reveal, composer), null, 0L, composer, 0, 12)
                }
            }

            13 -> {
                val composer = p1 as a2.p_2
                if ((p2 as Number).toInt() and 3 == 2 && composer.B()) {
                    composer.O()
                } else {
                    // PassEntryActionLambda index 2 with PassEntryComposables.buttonContent, in
                    // the same k4_2.n shape as case 3.
                    composer.U(444348975)
                    var nextSlot: Any? = composer.K()
                    if (nextSlot === a2.l_2.a) {
                        nextSlot = PassEntryActionLambda(stateHolder, 2).also {
                            composer.e0(it)
                        }
                    }
                    val onClick = nextSlot as () -> Unit
                    composer.p(false)
                    k4_2.n(
                        onClick, null, false, null, null, null, PassEntryComposables.buttonContent, composer,
                        805306374, 510
                    )
                }
            }

            14 -> {
                val composer = p1 as a2.p_2
                if ((p2 as Number).toInt() and 3 == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Null is allowed here, and any value that is not a SettingsCategory makes the
                    // cast throw.
                    val category = stateHolder.value as SettingsCategory?
                    val title = when (category) {
                        // Each branch passes its own constant key and string id to f4.a_2.i.
                        // Because this when is an expression over null plus all six constants,
                        // adding a SettingsCategory constant stops compilation until a branch is
                        // added here.
                        null -> f4.a_2.i(composer, -1673804636, R.string.settings_title, composer, false)
                        SettingsCategory.SECURITY -> f4.a_2.i(
                            composer, -1673801514, R.string.settings_category_security_title, composer, false
                        )
                        SettingsCategory.ENCRYPTION -> f4.a_2.i(
                            composer, -1673797768, R.string.settings_category_encryption_title, composer, false
                        )
                        SettingsCategory.KEYS -> f4.a_2.i(
                            composer, -1673794158, R.string.settings_category_keys_title, composer, false
                        )
                        SettingsCategory.APPEARANCE -> f4.a_2.i(
                            composer, -1673790536, R.string.settings_category_appearance_title, composer, false
                        )
                        SettingsCategory.BACKUP -> f4.a_2.i(
                            composer, -1673786700, R.string.settings_category_backup_title, composer, false
                        )
                        SettingsCategory.HELP -> f4.a_2.i(
                            composer, -1673783022, R.string.settings_category_help_title, composer, false
                        )
                    }
                    // Whatever title was chosen goes to h9_2.b with mask 131070, the same mask
                    // case 6 uses.
                    h9_2.b(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }

            15 -> {
                val composer = p1 as a2.p_2
                if ((p2 as Number).toInt() and 3 == 2 && composer.B()) {
                    composer.O()
                } else if ((stateHolder.value as SettingsCategory?) != null) {
                    composer.U(-1673775084)
                    var nextSlot: Any? = composer.K()
                    if (nextSlot === a2.l_2.a) {
                        // PassEntryActionLambda index 17 over the same holder, cached on the
                        // identity test only, so a changed stateHolder does not rebuild it.
                        nextSlot = PassEntryActionLambda(stateHolder, 17).also {
                            composer.e0(it)
                        }
                    }
                    val onClick = nextSlot as () -> Unit
                    composer.p(false)
                    k4_2.j(onClick, null, false, null, SettingsComposables.backIconContent, composer, 196614, 30)
                }
            }

            else -> {
                // Each run creates fresh ScreenContentLambda objects for 14 and 15 and passes them
                // to i2.g_2.b with the fixed keys -1923968973 and 1497332721. Both results then go
                // to w1.v_2.b with 390 and 250.
                val composer = p1 as a2.p_2
                if ((p2 as Number).toInt() and 3 == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Top bar: title from case 14, navigation icon from case 15
                    w1.v_2.b(
                        i2.g_2.b(-1923968973, ScreenContentLambda(stateHolder, 14), composer), null,
                        i2.g_2.b(1497332721, ScreenContentLambda(stateHolder, 15), composer), null, 0.0f, null, null,
                        composer, 390, 250
                    )
                }
            }
        }
        // Every branch reaches this return, including those that skipped or emitted nothing.
        return Unit
    }
}
