package app.onboarding

import app.compose.runtime.p_2
import app.compose.runtime.v2_2
import com.zaldavia.android.R
import f1.m1_2
import f1.n1_2
import f1.u_2
import f1.w_2
import g6.d0_2
import t2.k0_2
import t3.h0_2
import w1.a4_2
import w1.e1_2
import w1.g1_2
import w1.h9_2
import w1.m9_2
import w1.n9_2

// Composable content lambdas used on the onboarding pages.
object OnboardingPageLambda {
    /**
     * O() is called instead of drawing the label only when the low two bits of changed equal 2 and
     * B() returns true. The other label lambdas here use the same test.
     */
    @JvmField
    val keyringNameLabel = { c: p_2, changed: Int ->
        if ((changed and 3) == 2 && activity.compat.B()) {
            activity.compat.O()
        } else {
            h9_2.b(d0_2.e0(R.string.keyring_generate_name_label, c), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, c, 0, 0, 131070)
        }
    }

    @JvmField
    val onboardingNamePlaceholder = { c: p_2, changed: Int ->
        if ((changed and 3) == 2 && activity.compat.B()) {
            activity.compat.O()
        } else {
            h9_2.b(d0_2.e0(R.string.onboarding_generate_name_placeholder, c), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070)
        }
    }

    @JvmField
    val keyringEmailLabel = { c: p_2, changed: Int ->
        if ((changed and 3) == 2 && activity.compat.B()) {
            activity.compat.O()
        } else {
            h9_2.b(d0_2.e0(R.string.keyring_generate_email_label, c), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, c, 0, 0, 131070)
        }
    }

    @JvmField
    val onboardingEmailPlaceholder = { c: p_2, changed: Int ->
        if ((changed and 3) == 2 && activity.compat.B()) {
            activity.compat.O()
        } else {
            h9_2.b(d0_2.e0(R.string.onboarding_generate_email_placeholder, c), null, 0L, 0L, null, null,
                0L, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070)
        }
    }

    @JvmField
    val passphraseLabel = { c: p_2, changed: Int ->
        if ((changed and 3) == 2 && activity.compat.B()) {
            activity.compat.O()
        } else {
            h9_2.b(d0_2.e0(R.string.encrypt_passphrase_label, c), null, 0L, 0L, null, null, 0L, null, 0L,
                0, false, 0, 0, null, null, c, 0, 0, 131070)
        }
    }

    @JvmField
    val passphraseConfirmLabel = { c: p_2, changed: Int ->
        if ((changed and 3) == 2 && activity.compat.B()) {
            activity.compat.O()
        } else {
            h9_2.b(d0_2.e0(R.string.keyring_generate_passphrase_confirm_label, c), null, 0L, 0L, null,
                null, 0L, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070)
        }
    }

    /**
     * This has the same test as the labels. Otherwise it builds a row holding an icon, a spacer
     * and a column, in that order.
     */
    @JvmField
    val okcMigrationPage = { c: p_2, changed: Int ->
        if ((changed and 3) == 2 && activity.compat.B()) {
            activity.compat.O()
        } else {
            // Row: migration icon followed by a column with title and body text
            val padding = 14f
            val modifier = m2.n_2.a
            val rowModifier = androidx.compose.foundation.layout.a_2.k(modifier, padding)
            val verticalAlignment = m2.b_2.j
            val rowPolicy: n1_2 = m1_2.b(f1.j_2.a, verticalAlignment, c, 48)
            val rowKeyHash = activity.compat.P
            val rowLocals = c.m()
            val rowModifierMaterialized = m2.a_2.c(c, rowModifier)
            // The row and the nested column share this one factory.
            val nodeFactory = k3.j_2.b
            // For each node, O decides whether c.l(nodeFactory) or c.h0() runs, and only then are
            // the policy, locals, key hash and modifier written.
            activity.compat.Y()
            if (activity.compat.O) {
                c.l(nodeFactory)
            } else {
                c.h0()
            }
            // The same setters for measure policy, locals, key hash and modifier are used again
            // for the column below.
            val setMeasurePolicy = k3.j_2.f
            a2.d_2.W(c, rowPolicy, setMeasurePolicy)
            val setLocals = k3.j_2.e
            a2.d_2.W(c, rowLocals, setLocals)
            val setKeyHash = k3.j_2.g
            // The key hash is written only when O holds or K() differs from the hash read before
            // the node began.
            if (activity.compat.O || activity.compat.K() != rowKeyHash) {
                y0.c_2.h(rowKeyHash, c, rowKeyHash, setKeyHash)
            }
            val setModifier = k3.j_2.d
            a2.d_2.W(c, rowModifierMaterialized, setModifier)
            val icon = t1.i_2.y()
            val tint = k0_2.d(4287323382L)
            a4_2.b(icon, null, androidx.compose.foundation.layout.c_2.m(modifier, 22f), tint, c, 3504, 0)
            f1.c_2.a(c, androidx.compose.foundation.layout.c_2.q(modifier, 12f))
            // The column begins only after the 12f spacer, so it sits to the right of the icon
            // inside the row.
            val columnPolicy: w_2 = u_2.a(f1.j_2.c, m2.b_2.m, c, 0)
            val columnKeyHash = activity.compat.P
            val columnLocals = c.m()
            val columnModifierMaterialized = m2.a_2.c(c, modifier)
            activity.compat.Y()
            if (activity.compat.O) {
                c.l(nodeFactory)
            } else {
                c.h0()
            }
            a2.d_2.W(c, columnPolicy, setMeasurePolicy)
            a2.d_2.W(c, columnLocals, setLocals)
            if (activity.compat.O || activity.compat.K() != columnKeyHash) {
                y0.c_2.h(columnKeyHash, c, columnKeyHash, setKeyHash)
            }
            a2.d_2.W(c, columnModifierMaterialized, setModifier)
            val title = d0_2.e0(R.string.okc_migration_title, c)
            val typographyLocal: v2_2 = n9_2.a
            // The title and the body read different fields, i and l, of the same typography local,
            // cast to m9_2.
            val titleStyle: h0_2 = (c.k(typographyLocal) as m9_2).i
            h9_2.b(title, null, 0L, 0L, y3.j_2.e, null, 0L, e4.i_2(5), 0L, 0, false, 0, 0, null, titleStyle, c,
                196608, 0, 64990)
            f1.c_2.a(c, androidx.compose.foundation.layout.c_2.e(modifier, 4f))
            val body = d0_2.e0(R.string.okc_migration_onboarding_body, c)
            val bodyStyle: h0_2 = (c.k(typographyLocal) as m9_2).l
            // The body colour comes from field s of the g1_2.a local, and the title keeps the
            // default colour.
            h9_2.b(body, null, (c.k(g1_2.a) as e1_2).s, 0L, null, null, 0L, e4.i_2(5), 0L, 0, false, 0, 0,
                null, bodyStyle, c, 0, 0, 65018)
            // There is one p(true) for each node started above, with the column closed before the
            // row.
            c.p(true)
            c.p(true)
        }
    }
}
