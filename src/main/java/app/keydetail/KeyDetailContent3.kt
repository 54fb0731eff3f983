package app.keydetail

import androidx.compose.foundation.layout.LayoutWeightElement
import com.zaldavia.android.R
import w1.h9_2
import w1.m9_2
import w1.n9_2

/**
 * Renders one fixed piece of key-detail content chosen by kind. The shared instances below cover
 * kinds 0 to 29, and any kind outside 0..28 falls to the else branch.
 */
class KeyDetailContent3(@JvmField val kind: Int) : tb.e_2 {

    /**
     * o must be the composer and o1 a Number, or the casts throw ClassCastException. The result is
     * always Unit.
     */
    override fun invoke(o: Any?, o1: Any?): Any {
        val modifier = m2.n_2.a
        val composer = o as a2.p_2
        // Skip when the inputs did not change and the composer allows skipping
        if (((o1 as Number).toInt() and 3) == 2 && composer.B()) {
            composer.O()
            return Unit
        }
        // Plain text entries pass a last mask of 131070, which has every bit set except bit 0.
        // Between them only the first argument and the composer vary.
        when (kind) {
            0 -> w1.a4_2.b(t1.e_2.q(), null, null, (composer.k(w1.g1_2.a) as w1.e1_2).w, composer, 48, 4)

            1 -> h9_2.b(
                g6.d0_2.e0(R.string.key_detail_unlink_dialog_title, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            2 -> h9_2.b(
                g6.d0_2.e0(R.string.key_detail_delete_dialog_title, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            3 -> w1.a4_2.b(
                t1.f_2.y(), g6.d0_2.e0(R.string.key_detail_actions_menu_cd, composer), null, 0L, composer, 0, 12
            )

            // The string's placeholder is filled with the fixed value 14, not with a count
            // computed at runtime.
            4 -> h9_2.b(
                g6.d0_2.f0(R.string.key_detail_delete_dialog_body_public_only, arrayOf<Any>(14), composer),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            5 -> h9_2.b(
                g6.d0_2.e0(R.string.key_detail_subkey_remove_confirm_title, composer), null, 0L, 0L, null,
                null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            6 -> h9_2.b(
                g6.d0_2.e0(R.string.key_detail_subkey_last_enc_title, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            7 -> h9_2.b(
                g6.d0_2.e0(R.string.key_detail_subkey_last_enc_body, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            8 -> h9_2.b(
                g6.d0_2.e0(R.string.key_detail_action_change_card_pin, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            9 -> h9_2.b(
                g6.d0_2.e0(R.string.key_detail_refresh_sigs_title, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            10 -> h9_2.b(
                g6.d0_2.e0(R.string.key_detail_expiry_passphrase_label, composer), null, 0L, 0L, null, null,
                0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            11 -> h9_2.b(
                g6.d0_2.e0(R.string.move_to_card_done_title, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            12 -> h9_2.b(
                g6.d0_2.e0(R.string.certify_done_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                false, 0, 0, null, null, composer, 0, 0, 131070
            )

            13 -> w1.a4_2.b(t1.a_2.y(), null, null, 0L, composer, 48, 12)

            14 -> h9_2.b(
                g6.d0_2.e0(R.string.key_detail_cert_revoke_title, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            15 -> h9_2.b(
                g6.d0_2.e0(R.string.key_detail_recovery_title, composer), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            16 -> h9_2.b(
                g6.d0_2.e0(R.string.encrypt_passphrase_label, composer), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            17 -> h9_2.b(
                g6.d0_2.e0(R.string.key_detail_export_private_dialog_title, composer), null, 0L, 0L, null,
                null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            // 131066 is 131070 with bit 2 (value 4) cleared. That matches the third argument, the
            // colour, being passed here in place of 0L.
            18 -> h9_2.b(
                g6.d0_2.e0(R.string.key_detail_action_export_private_key, composer), null,
                t2.k0_2.d(4294286859L), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer,
                384, 0, 131066
            )

            // This uses the same colour value as kind 18, so the export label and its icon match.
            19 -> w1.a4_2.b(t1.k.C(), null, null, t2.k0_2.d(4294286859L), composer, 3120, 4)

            20 -> h9_2.b(
                g6.d0_2.e0(R.string.move_to_card_menu, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                false, 0, 0, null, null, composer, 0, 0, 131070
            )

            21 -> {
                val text = g6.d0_2.e0(R.string.key_detail_badge_default, composer)
                // Starts from the typography entry o and passes 9 in the size position. 16777213
                // is 2^24 - 3, so all low 24 bits are set except bit 1.
                val style = t3.h0_2.a(
                    (composer.k(n9_2.a) as m9_2).o, 0L, c0.d_2.S(9), null, null, 0L, 0L, null,
                    16777213
                )
                val fontWeight = y3.j_2.f
                val color = t2.u_2.c
                h9_2.b(
                    text, androidx.compose.foundation.layout.a_2.l(modifier, 8f, 3f), color, 0L, fontWeight, null,
                    0L, null, 0L, 0, false, 0, 0, null, style, composer, 197040, 0, 65496
                )
            }

            22 -> w1.a4_2.b(
                t1.f_2.y(), g6.d0_2.e0(R.string.key_detail_subkey_more_actions, composer), null, 0L, composer, 0,
                12
            )

            23 -> h9_2.b(
                g6.d0_2.e0(R.string.key_detail_subkey_change_expiry, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            24 -> h9_2.b(
                g6.d0_2.e0(R.string.key_detail_subkey_revoke_action, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            25 -> h9_2.b(
                g6.d0_2.e0(R.string.key_detail_subkey_remove_action, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )

            26 -> {
                // Row node: icon, spacer and a weighted column with title and body
                val spacing = 12f
                // spacing feeds both this call and the spacer after the icon, so changing it moves
                // both by the same amount.
                val rowModifier = androidx.compose.foundation.layout.a_2.k(modifier, spacing)
                val verticalAlignment = m2.b_2.k
                val rowPolicy = f1.m1_2.b(f1.j_2.a, verticalAlignment, composer, 48)
                // The hash and locals are read before Y(). The column below repeats the same
                // read-then-Y() order.
                val rowKeyHash = composer.P
                val rowLocals = composer.m()
                val rowMaterialized = m2.a_2.c(composer, rowModifier)
                val nodeFactory = k3.j_2.b
                // Each Y() in this branch is matched by one p(true) at the end, and the column's
                // pair nests inside the row's.
                composer.Y()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.h0()
                }
                // The setters are fetched once and reused for the column, so both nodes apply
                // policy, locals, key hash and modifier in this same order.
                val setMeasurePolicy = k3.j_2.f
                a2.d_2.W(composer, rowPolicy, setMeasurePolicy)
                val setLocals = k3.j_2.e
                a2.d_2.W(composer, rowLocals, setLocals)
                val setKeyHash = k3.j_2.g
                // The key hash write is skipped only when O is clear and K() already equals the
                // hash captured before Y().
                if (composer.O || composer.K() != rowKeyHash) {
                    y0.c_2.h(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                val setModifier = k3.j_2.d
                a2.d_2.W(composer, rowMaterialized, setModifier)
                val icon = t1.h_2.r()
                val colorSchemeLocal = w1.g1_2.a
                val iconTint = (composer.k(colorSchemeLocal) as w1.e1_2).i
                w1.a4_2.b(
                    icon, null, androidx.compose.foundation.layout.c_2.m(modifier, 24f), iconTint, composer, 432, 0
                )
                // The spacer width is the same 12 used by the row's padding call.
                f1.c_2.a(composer, androidx.compose.foundation.layout.c_2.q(modifier, spacing))
                val weight = 1.0f
                // Written as !(weight > 0) so that zero, negative values and NaN all throw. With
                // the constant 1.0 it never throws.
                if (!(weight > 0.0)) {
                    val message = f4.a_2.k("invalid weight ", weight, "; must be greater than zero")
                    throw IllegalArgumentException(message.toString())
                }
                // An infinite weight would be clamped to Float.MAX_VALUE. The true flag is passed
                // through unchanged.
                val element = LayoutWeightElement(if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                // Column node inside the row
                val columnPolicy = f1.u_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                val columnKeyHash = composer.P
                val columnLocals = composer.m()
                // The column's modifier is only the weight element, so the column takes the width
                // left after the 24 icon and the 12 spacer.
                val columnMaterialized = m2.a_2.c(composer, element)
                composer.Y()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.h0()
                }
                a2.d_2.W(composer, columnPolicy, setMeasurePolicy)
                a2.d_2.W(composer, columnLocals, setLocals)
                if (composer.O || composer.K() != columnKeyHash) {
                    y0.c_2.h(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                a2.d_2.W(composer, columnMaterialized, setModifier)
                val title = g6.d0_2.e0(R.string.key_detail_card_no_cert_title, composer)
                val typographyLocal = n9_2.a
                val titleStyle = (composer.k(typographyLocal) as m9_2).o
                val titleWeight = y3.j_2.f
                h9_2.b(
                    title, null, (composer.k(colorSchemeLocal) as w1.e1_2).i, 0L, titleWeight, null, 0L, null, 0L,
                    0, false, 0, 0, null, titleStyle, composer, 196608, 0, 65498
                )
                val body = g6.d0_2.e0(R.string.key_detail_card_no_cert_body, composer)
                val bodyStyle = (composer.k(typographyLocal) as m9_2).l
                h9_2.b(
                    body, null, (composer.k(colorSchemeLocal) as w1.e1_2).i, 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, bodyStyle, composer, 0, 0, 65530
                )
                // The first p(true) closes the column and the second closes the row. Removing
                // either leaves the two Y() calls unbalanced.
                composer.p(true)
                composer.p(true)
            }

            27 -> {
                // Builds the arrow-up vector once and caches it
                var arrowUp = t1.j_2.c
                if (arrowUp == null) {
                    val builder = z2.e_2("Filled.KeyboardArrowUp", 24.0f, 24.0f, false, 96)
                    val fillType = z2.g0_2.a
                    val fill = t2.r0_2(t2.u_2.b)
                    // The capacity of 32 only presizes the list; seven nodes are added.
                    val pathNodes = ArrayList<Any>(32)
                    pathNodes.add(z2.n_2(7.41f, 15.41f))
                    pathNodes.add(z2.m_2(12.0f, 10.83f))
                    pathNodes.add(z2.u_2(4.59f, 4.58f))
                    pathNodes.add(z2.m_2(18.0f, 14.0f))
                    pathNodes.add(z2.u_2(-6.0f, -6.0f))
                    pathNodes.add(z2.u_2(-6.0f, 6.0f))
                    pathNodes.add(z2.j_2.c)
                    z2.e_2.a(builder, pathNodes, 0, fill, 14336)
                    arrowUp = builder.b()
                    t1.j_2.c = arrowUp
                }
                w1.a4_2.b(
                    arrowUp, g6.d0_2.e0(R.string.key_detail_fallbacks_move_up, composer), null, 0L, composer, 0, 12
                )
            }

            28 -> w1.a4_2.b(
                t1.i_2.v(), g6.d0_2.e0(R.string.key_detail_fallbacks_move_down, composer), null, 0L, composer, 0,
                12
            )

            else -> h9_2.b(
                g6.d0_2.e0(R.string.key_detail_signing_default_self, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )
        }
        return Unit
    }

    /**
     * One shared instance per kind. They hold no state beyond kind, so each can be reused wherever
     * the same content is needed.
     */
    companion object {
        @JvmField
        val TINTED_ICON = KeyDetailContent3(0)

        @JvmField
        val UNLINK_DIALOG_TITLE = KeyDetailContent3(1)

        @JvmField
        val DELETE_DIALOG_TITLE = KeyDetailContent3(2)

        @JvmField
        val ACTIONS_MENU_ICON = KeyDetailContent3(3)

        @JvmField
        val DELETE_DIALOG_BODY_PUBLIC_ONLY = KeyDetailContent3(4)

        @JvmField
        val SUBKEY_REMOVE_CONFIRM_TITLE = KeyDetailContent3(5)

        @JvmField
        val SUBKEY_LAST_ENC_TITLE = KeyDetailContent3(6)

        @JvmField
        val SUBKEY_LAST_ENC_BODY = KeyDetailContent3(7)

        @JvmField
        val CHANGE_CARD_PIN_LABEL = KeyDetailContent3(8)

        @JvmField
        val REFRESH_SIGS_TITLE = KeyDetailContent3(9)

        @JvmField
        val EXPIRY_PASSPHRASE_LABEL = KeyDetailContent3(10)

        @JvmField
        val MOVE_TO_CARD_DONE_TITLE = KeyDetailContent3(11)

        @JvmField
        val CERTIFY_DONE_TITLE = KeyDetailContent3(12)

        @JvmField
        val PLAIN_ICON = KeyDetailContent3(13)

        @JvmField
        val CERT_REVOKE_TITLE = KeyDetailContent3(14)

        @JvmField
        val RECOVERY_TITLE = KeyDetailContent3(15)

        @JvmField
        val PASSPHRASE_LABEL = KeyDetailContent3(16)

        @JvmField
        val EXPORT_PRIVATE_DIALOG_TITLE = KeyDetailContent3(17)

        @JvmField
        val EXPORT_PRIVATE_KEY_LABEL = KeyDetailContent3(18)

        @JvmField
        val EXPORT_PRIVATE_KEY_ICON = KeyDetailContent3(19)

        @JvmField
        val MOVE_TO_CARD_LABEL = KeyDetailContent3(20)

        @JvmField
        val DEFAULT_BADGE = KeyDetailContent3(21)

        @JvmField
        val SUBKEY_MORE_ACTIONS_ICON = KeyDetailContent3(22)

        @JvmField
        val SUBKEY_CHANGE_EXPIRY_LABEL = KeyDetailContent3(23)

        @JvmField
        val SUBKEY_REVOKE_LABEL = KeyDetailContent3(24)

        @JvmField
        val SUBKEY_REMOVE_LABEL = KeyDetailContent3(25)

        @JvmField
        val CARD_NO_CERT_NOTICE = KeyDetailContent3(26)

        @JvmField
        val MOVE_UP_ICON = KeyDetailContent3(27)

        @JvmField
        val MOVE_DOWN_ICON = KeyDetailContent3(28)

        @JvmField
        val SIGNING_DEFAULT_SELF_LABEL = KeyDetailContent3(29)
    }
}
