package app.pgp.ui

import com.zaldavia.android.R
import w1.l9_2
import w1.m9_2

/**
 * Each instance renders one fixed content block chosen by id, so one class serves nineteen
 * lambdas. The shared instances live in the companion.
 */
class ContentLambda(private val id: Int) : (Any?, Any?) -> Any? {

    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        // Both arguments are cast unchecked. A first argument that is not a2.p_2, or a second that
        // is not a Number, throws ClassCastException.
        val composer = composerArg as a2.p_2
        // Nothing changed and the composer may skip: jump to the end of the group
        if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
            composer.O()
            return Unit
        }
        // Ids 0 to 17 each have their own branch. Every other id, not only 18, falls through to
        // the badge, so a new id needs its own branch above else.
        when (id) {
            0 -> text(R.string.encrypt_passphrase_dialog_title, composer)
            1 -> text(R.string.encrypt_passphrase_label, composer)
            2 -> text(R.string.sign_file_format_armored, composer)
            3 -> text(R.string.sign_file_format_binary, composer)
            4 -> text(R.string.sign_file_passphrase_label, composer)
            5 -> w1.c4_2.b(t1.e_2.l(), nb.r_2.Q(R.string.encrypt_file_remove, composer), null,
                    (composer.k(w1.h1_2.a) as w1.f1_2).s, composer, 0, 4)
            6 -> {
                // Column with an icon, the "choose file" title and the supported file types
                val modifier = androidx.compose.foundation.layout.c_2.k(androidx.compose.foundation.layout.d_2.a,
                        16f, 28f)
                val alignment = m2.b_2.n
                val measurePolicy = f1.t_2.a(f1.j_2.c, alignment, composer, 48)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materialized = m2.a_2.c(composer, modifier)
                val constructor = k3.j_2.b
                composer.Y()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.h0()
                }
                a2.d_2.W(composer, k3.j_2.f, measurePolicy)
                a2.d_2.W(composer, k3.j_2.e, localMap)
                val setCompositeKeyHash = k3.j_2.g
                if (composer.O || composer.K() != compositeKeyHash) {
                    x1.i0_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                a2.d_2.W(composer, k3.j_2.d, materialized)
                val icon = t1.j_2.p()
                val colorScheme = w1.h1_2.a
                val iconTint = (composer.k(colorScheme) as w1.f1_2).a
                val modifierCompanion = m2.n_2.a
                w1.c4_2.b(icon, null, androidx.compose.foundation.layout.d_2.m(modifierCompanion, 36f), iconTint,
                        composer, 432, 0)
                f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, 8f))
                val title = nb.r_2.Q(R.string.decrypt_file_choose, composer)
                val typography = m9_2.a
                val titleStyle = (composer.k(typography) as l9_2).k
                w1.g9_2.b(title, null, 0L, 0L, y3.j_2.d, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle,
                        composer, 196608, 0, 65502)
                f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, 4f))
                val types = nb.r_2.Q(R.string.decrypt_file_types, composer)
                val typesStyle = (composer.k(typography) as l9_2).l
                w1.g9_2.b(types, null, (composer.k(colorScheme) as w1.f1_2).s, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, typesStyle, composer, 0, 0, 65530)
                composer.p(true)
            }
            7 -> text(R.string.decrypt_screen_title, composer)
            8 -> w1.c4_2.b(t1.d_2.p(), nb.r_2.Q(R.string.common_clear, composer), null, 0L, composer, 0, 12)
            9 -> text(R.string.decrypt_input_paste_label, composer)
            10 -> text(R.string.card_decrypt_pin_label, composer)
            11 -> text(R.string.decrypt_password_passphrase_label, composer)
            12 -> text(R.string.decrypt_passphrase_optional_label, composer)
            // Icons 13, 16 and 17 pass null as the second argument, where 5 and 8 pass a string
            // resource.
            13 -> w1.c4_2.b(t1.d_2.q(), null, null, 0L, composer, 48, 12)
            14 -> text(R.string.card_decrypt_title, composer)
            15 -> text(R.string.decrypt_picker_search, composer)
            16 -> w1.c4_2.b(t1.j_2.r(), null, null, 0L, composer, 48, 12)
            17 -> w1.c4_2.b(t1.c_2.t(), null, null, 0L, composer, 48, 12)
            else -> {
                val badgeText = nb.r_2.Q(R.string.sign_as_sheet_default_badge, composer)
                val badgeStyle = t3.h0_2.a((composer.k(m9_2.a) as l9_2).o, 0L, c0.d_2.N(9), null, null, 0L, 0L,
                        null, 16777213)
                val fontWeight = y3.j_2.f
                val color = t2.u_2.c
                w1.g9_2.b(badgeText, androidx.compose.foundation.layout.c_2.k(m2.n_2.a, 6f, 2f), color, 0L,
                        fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, badgeStyle, composer, 197040, 0, 65496)
            }
        }
        // Every id, including the early skip above, returns Unit, so the result carries nothing.
        return Unit
    }

    // Plain text with every other parameter left at its default
    private fun text(resId: Int, composer: a2.p_2) {
        w1.g9_2.b(nb.r_2.Q(resId, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
    }

    /**
     * These ids must match the when branches in invoke. Renumbering one changes the content its
     * callers show, and nothing reports it.
     */
    companion object {
        @JvmField val encryptPassphraseTitle = ContentLambda(0)
        @JvmField val encryptPassphraseLabel = ContentLambda(1)
        @JvmField val signArmoredFormat = ContentLambda(2)
        @JvmField val signBinaryFormat = ContentLambda(3)
        @JvmField val signPassphraseLabel = ContentLambda(4)
        @JvmField val encryptFileRemove = ContentLambda(5)
        @JvmField val decryptFileContent = ContentLambda(6)
        @JvmField val decryptScreenTitle = ContentLambda(7)
        @JvmField val clearAction = ContentLambda(8)
        @JvmField val decryptPasteLabel = ContentLambda(9)
        @JvmField val cardDecryptPinLabel = ContentLambda(10)
        @JvmField val decryptPasswordPassphraseLabel = ContentLambda(11)
        @JvmField val decryptPassphraseOptionalLabel = ContentLambda(12)
        @JvmField val cardSlotIcon = ContentLambda(13)
        @JvmField val cardDecryptTitle = ContentLambda(14)
        @JvmField val decryptPickerSearch = ContentLambda(15)
        @JvmField val keyListIcon = ContentLambda(16)
        @JvmField val keyDetailIcon = ContentLambda(17)
        @JvmField val signAsSheetDefaultBadge = ContentLambda(18)
    }
}
