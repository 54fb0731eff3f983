package app.pgp.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity

/**
 * Rows showing a PGP key: mode 0 the "sign as" selector of the encrypt screen,
 * mode 1 a key with its id, other modes the signing key picker.
 */
class KeyInfoContent private constructor(
    val mode: Int,
    val isSigning: Boolean,
    val key: PGPKeyEntity?
) : (Any?, Any?) -> Any? {

    /**
     * Argument order picks mode 2, which falls to the else branch; the other constructor takes the
     * mode directly.
     */
    constructor(key: PGPKeyEntity?, isSigning: Boolean) : this(2, isSigning, key)

    constructor(isSigning: Boolean, key: PGPKeyEntity?, mode: Int) : this(mode, isSigning, key)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                val composer = p1 as a2.p_2
                // Skips only when bit 0x02 is set, bit 0x01 is clear (e.g. p2 = 2) and B() is
                // true.
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val padding = 12f
                    val modifier = m2.n_2.a
                    val paddedModifier = androidx.compose.foundation.layout.c_2.j(modifier, padding)
                    val centerVertically = m2.b_2.k
                    val rowMeasurePolicy = f1.m1_2.b(f1.j_2.a, centerVertically, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocalMap = composer.m()
                    val rowModifier = m2.a_2.c(composer, paddedModifier)
                    val nodeFactory = k3.j_2.b
                    // Each Y() in this branch is matched by a later p(true): the column's comes
                    // first, the row's last. Adding or removing a nested layout must keep the
                    // counts equal.
                    composer.Y()
                    // l(nodeFactory) runs when O is true, h0() otherwise; the W and n calls after
                    // it keep the same order for every layout node in this file.
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = k3.j_2.f
                    a2.d_2.W(composer, setMeasurePolicy, rowMeasurePolicy)
                    val setLocalMap = k3.j_2.e
                    a2.d_2.W(composer, setLocalMap, rowLocalMap)
                    val setKeyHash = k3.j_2.g
                    // The key hash is reapplied only when O is true or K() differs from the hash
                    // read before Y().
                    if (composer.O || composer.K() != rowKeyHash) {
                        x1.i0_2.n(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = k3.j_2.d
                    a2.d_2.W(composer, setModifier, rowModifier)
                    w1.c4_2.b(
                        t1.i_2.s(), null, androidx.compose.foundation.layout.d_2.m(modifier, 20f),
                        w1.m4_2.s(composer).a, composer, 432, 0
                    )
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.q(modifier, 8f))
                    val weight = 1.0f
                    // weight is the constant 1.0f, so this never throws and the clamp keeps 1.0f;
                    // a weight of 0f or below would throw IllegalArgumentException before anything
                    // is laid out.
                    if (!(1.0f > 0.0)) {
                        val message = f0.d_2.h("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    // fill is true, so the column takes the space the row leaves after the icon
                    // and the 8f spacer.
                    val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                    val columnMeasurePolicy = f1.t_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocalMap = composer.m()
                    val columnModifier = m2.a_2.c(composer, weightElement)
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, setMeasurePolicy, columnMeasurePolicy)
                    a2.d_2.W(composer, setLocalMap, columnLocalMap)
                    if (composer.O || composer.K() != columnKeyHash) {
                        x1.i0_2.n(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, setModifier, columnModifier)
                    val label = nb.r_2.Q(R.string.encrypt_sign_as_label, composer)
                    val labelStyle = w1.m4_2.u(composer).o
                    w1.g9_2.b(
                        label, null, w1.m4_2.s(composer).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        labelStyle, composer, 0, 0, 65530
                    )
                    val isSigning = this.isSigning
                    val key = this.key
                    val userName: String
                    // Name order: userName when N0(userName) is false, else userEmail when
                    // N0(userEmail) is false, else the no-identity string. A key whose userName
                    // passes N0 but whose userEmail does not shows the email. Without signing or
                    // without a key, the none option is shown.
                    if (isSigning && key != null) {
                        if (!pb.l_2.N0(key.userName)) {
                            // Each U with a literal key is followed by p(false) in the same
                            // branch, so both branches leave the group count unchanged.
                            composer.U(1868193932)
                            composer.p(false)
                            userName = key.userName
                        } else {
                            composer.U(2079489374)
                            var email = key.userEmail
                            if (pb.l_2.N0(email)) {
                                email = nb.r_2.Q(R.string.encrypt_sign_as_no_identity, composer)
                            }
                            composer.p(false)
                            userName = email
                        }
                    } else {
                        userName = org.bouncycastle.jce.provider.a_2.y(
                            composer, 1868190677,
                            R.string.encrypt_sign_none_option, composer, false
                        )
                    }
                    val nameStyle = w1.m4_2.u(composer).k
                    w1.g9_2.b(
                        userName, null, 0L, 0L, y3.j_2.e, null, 0L, null, 0L, 0, false, 0, 0, null,
                        nameStyle, composer, 196608, 0, 65502
                    )
                    // This group is opened and closed whether or not the fingerprint is shown, so
                    // the key stays in the same place in both cases.
                    composer.U(1868205192)
                    if (isSigning && key != null) {
                        // Shown under the same condition as the name, so a none row has no
                        // fingerprint line.
                        val shortFingerprint = key.shortFingerprint
                        val fingerprintStyle = t3.h0_2.a(
                            w1.m4_2.u(composer).l, 0L, 0L, null, y3.o_2.c, 0L, 0L, null, 16777183
                        )
                        w1.g9_2.b(
                            shortFingerprint, null, w1.m4_2.s(composer).s, 0L, null, null, 0L, null, 0L, 0, false,
                            0, 0, null, fingerprintStyle, composer, 0, 0, 65530
                        )
                    }
                    composer.p(false)
                    // The column is closed before the arrow text, so the arrow sits in the row
                    // after the weighted column.
                    composer.p(true)
                    val arrowStyle = w1.m4_2.u(composer).h
                    w1.g9_2.b(
                        "\u203a", null, w1.m4_2.s(composer).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        arrowStyle, composer, 6, 0, 65530
                    )
                    composer.p(true)
                }
            }
            1 -> {
                val composer = p1 as a2.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val padding = 12f
                    val modifier = m2.n_2.a
                    val paddedModifier = androidx.compose.foundation.layout.c_2.j(modifier, padding)
                    val centerVertically = m2.b_2.k
                    // Unlike mode 0, the row arrangement is built from the 12f padding value and
                    // the flag is 54 instead of 48.
                    val rowMeasurePolicy = f1.m1_2.b(f1.j_2.g(padding), centerVertically, composer, 54)
                    val rowKeyHash = composer.P
                    val rowLocalMap = composer.m()
                    val rowModifier = m2.a_2.c(composer, paddedModifier)
                    val nodeFactory = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = k3.j_2.f
                    a2.d_2.W(composer, setMeasurePolicy, rowMeasurePolicy)
                    val setLocalMap = k3.j_2.e
                    a2.d_2.W(composer, setLocalMap, rowLocalMap)
                    val setKeyHash = k3.j_2.g
                    if (composer.O || composer.K() != rowKeyHash) {
                        x1.i0_2.n(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = k3.j_2.d
                    a2.d_2.W(composer, setModifier, rowModifier)
                    // A 32f box holds the 20f icon; this box is the second nested layout and is
                    // matched by the p(true) right after the icon.
                    val iconBoxModifier = jb.a_2.j0(androidx.compose.foundation.layout.d_2.m(modifier, 32f), m1.e_2.a(8f))
                    val localColorScheme = w1.h1_2.a
                    val iconBackground = androidx.compose.foundation.a_2.b(
                        iconBoxModifier,
                        t2.u_2.b(0.12f, (composer.k(localColorScheme) as w1.f1_2).a), t2.k0_2.a
                    )
                    val boxMeasurePolicy = f1.o_2.e(m2.b_2.e, false)
                    val boxKeyHash = composer.P
                    val boxLocalMap = composer.m()
                    val boxModifier = m2.a_2.c(composer, iconBackground)
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, setMeasurePolicy, boxMeasurePolicy)
                    a2.d_2.W(composer, setLocalMap, boxLocalMap)
                    if (composer.O || composer.K() != boxKeyHash) {
                        x1.i0_2.n(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, setModifier, boxModifier)
                    // The icon here follows isSigning; the picker branch always uses t1.i_2.s().
                    val icon = if (this.isSigning) nb.r_2.C() else t1.b_2.n()
                    val iconTint = (composer.k(localColorScheme) as w1.f1_2).a
                    w1.c4_2.b(icon, null, androidx.compose.foundation.layout.d_2.m(modifier, 20f), iconTint, composer, 432, 0)
                    composer.p(true)
                    val weight = 1.0f
                    if (!(1.0f > 0.0)) {
                        val message = f0.d_2.h("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                    val columnMeasurePolicy = f1.t_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocalMap = composer.m()
                    val columnModifier = m2.a_2.c(composer, weightElement)
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, setMeasurePolicy, columnMeasurePolicy)
                    a2.d_2.W(composer, setLocalMap, columnLocalMap)
                    if (composer.O || composer.K() != columnKeyHash) {
                        x1.i0_2.n(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, setModifier, columnModifier)
                    // Mode 1 requires a key: a null key throws NullPointerException here, after
                    // the row, box and column were already opened.
                    val key = this.key!!
                    val userID = key.userID
                    // keys without a user id are shown by the start of their fingerprint
                    val title = if (pb.l_2.N0(userID)) pb.l_2.g1(16, key.fingerprint) else userID
                    val localTypography = w1.m9_2.a
                    val titleStyle = (composer.k(localTypography) as w1.l9_2).j
                    w1.g9_2.b(
                        title, null, 0L, 0L, y3.j_2.d, null, 0L, null, 0L, 2, false, 1, 0, null, titleStyle, composer,
                        196608, 3120, 55262
                    )
                    val keyId = ua.l_2.Z(pb.l_2.C0(4, key.longKeyId), " ", null, null, null, 62)
                    val keyIdStyle = (composer.k(localTypography) as w1.l9_2).o
                    w1.g9_2.b(
                        keyId, null, (composer.k(localColorScheme) as w1.f1_2).s, 0L, null, y3.o_2.c, 0L, null, 0L, 0,
                        false, 0, 0, null, keyIdStyle, composer, 0, 0, 65466
                    )
                    composer.p(true)
                    // Closes the column, then the row; with the box closed earlier, three Y()
                    // calls are matched by three p(true).
                    composer.p(true)
                }
            }
            else -> {
                val composer = p1 as a2.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val padding = 12f
                    val modifier = m2.n_2.a
                    val paddedModifier = androidx.compose.foundation.layout.c_2.j(modifier, padding)
                    val centerVertically = m2.b_2.k
                    val rowMeasurePolicy = f1.m1_2.b(f1.j_2.g(padding), centerVertically, composer, 54)
                    val rowKeyHash = composer.P
                    val rowLocalMap = composer.m()
                    val rowModifier = m2.a_2.c(composer, paddedModifier)
                    val nodeFactory = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = k3.j_2.f
                    a2.d_2.W(composer, setMeasurePolicy, rowMeasurePolicy)
                    val setLocalMap = k3.j_2.e
                    a2.d_2.W(composer, setLocalMap, rowLocalMap)
                    val setKeyHash = k3.j_2.g
                    if (composer.O || composer.K() != rowKeyHash) {
                        x1.i0_2.n(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = k3.j_2.d
                    a2.d_2.W(composer, setModifier, rowModifier)
                    val iconBoxModifier = jb.a_2.j0(androidx.compose.foundation.layout.d_2.m(modifier, 32f), m1.e_2.a(8f))
                    val localColorScheme = w1.h1_2.a
                    val iconBackground = androidx.compose.foundation.a_2.b(
                        iconBoxModifier,
                        t2.u_2.b(0.12f, (composer.k(localColorScheme) as w1.f1_2).a), t2.k0_2.a
                    )
                    val boxMeasurePolicy = f1.o_2.e(m2.b_2.e, false)
                    val boxKeyHash = composer.P
                    val boxLocalMap = composer.m()
                    val boxModifier = m2.a_2.c(composer, iconBackground)
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, setMeasurePolicy, boxMeasurePolicy)
                    a2.d_2.W(composer, setLocalMap, boxLocalMap)
                    if (composer.O || composer.K() != boxKeyHash) {
                        x1.i0_2.n(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, setModifier, boxModifier)
                    // Fixed icon, independent of isSigning and key.
                    val icon = t1.i_2.s()
                    val iconTint = (composer.k(localColorScheme) as w1.f1_2).a
                    w1.c4_2.b(icon, null, androidx.compose.foundation.layout.d_2.m(modifier, 20f), iconTint, composer, 432, 0)
                    composer.p(true)
                    val weight = 1.0f
                    if (!(1.0f > 0.0)) {
                        val message = f0.d_2.h("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                    val columnMeasurePolicy = f1.t_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocalMap = composer.m()
                    val columnModifier = m2.a_2.c(composer, weightElement)
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, setMeasurePolicy, columnMeasurePolicy)
                    a2.d_2.W(composer, setLocalMap, columnLocalMap)
                    if (composer.O || composer.K() != columnKeyHash) {
                        x1.i0_2.n(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, setModifier, columnModifier)
                    // The same sign-as label as mode 0 is shown even when isSigning is false.
                    val label = nb.r_2.Q(R.string.encrypt_sign_as_label, composer)
                    val localTypography = w1.m9_2.a
                    val labelStyle = (composer.k(localTypography) as w1.l9_2).o
                    w1.g9_2.b(
                        label, null, (composer.k(localColorScheme) as w1.f1_2).s, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, labelStyle, composer, 0, 0, 65530
                    )
                    val key = this.key
                    val pickerLabel: String
                    // With a key its pickerLabel is shown. Without one, the none string depends on
                    // isSigning: encrypt_sign_none_option when true, sign_file_sign_with_none
                    // otherwise.
                    if (key != null) {
                        // This group is opened and closed at once so the key branch has its own
                        // group key, like the two a_2.y calls.
                        composer.U(-1500020674)
                        composer.p(false)
                        pickerLabel = key.pickerLabel
                    } else {
                        pickerLabel = if (this.isSigning)
                            org.bouncycastle.jce.provider.a_2.y(
                                composer, -1500019068,
                                R.string.encrypt_sign_none_option, composer, false
                            )
                        else
                            org.bouncycastle.jce.provider.a_2.y(
                                composer, -1500016444,
                                R.string.sign_file_sign_with_none, composer, false
                            )
                    }
                    val pickerStyle = (composer.k(localTypography) as w1.l9_2).j
                    w1.g9_2.b(
                        pickerLabel, null, 0L, 0L, y3.j_2.d, null, 0L, null, 0L, 2, false, 1, 0, null, pickerStyle,
                        composer, 196608, 3120, 55262
                    )
                    // Closes the column, then the row; together with the box's p(true) this
                    // matches the three Y() calls in this branch.
                    composer.p(true)
                    composer.p(true)
                }
            }
        }
        return Unit
    }
}
