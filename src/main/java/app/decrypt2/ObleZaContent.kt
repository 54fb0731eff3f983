/*
 * Draws four kinds of key-picker content from one class, using Compose types as imports show.
 * invoke switches on variant and casts its three untyped arguments to a scope, a composer and an
 * int of change bits. Variants 0 and 2 and the default branch each draw a text label followed by a
 * drop-down arrow icon. Variant 0 also puts an NFC icon in front of the label for card-backed
 * keys, and variant 1 shows KeyDetailHelpers.RevokedBanner for the key. In every branch the change
 * bits are tested together with composer.B(); when the test matches, composer.O() is called and
 * nothing is drawn. When keyEntity is null, the label comes from a string resource.
 */
package app.decrypt2

import app.keydetail.KeyDetailHelpers
import app.pairing2.PassEntryComposables
import app.share.ui.ContactsComposables
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import w1.h9_2
import w1.m9_2
import w1.n9_2

/**
 * Composable content for the key picker buttons and the key detail list item, selected by [variant].
 */
internal class ObleZaContent(
    val keyEntity: PGPKeyEntity?,
    val variant: Int,
) : tb.f_2 {

    /**
     * Each branch returns Unit. A variant other than 0, 1 or 2 falls to the default recipient
     * branch. Arguments of the wrong type throw ClassCastException at the casts.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (variant) {
            0 -> {
                // Decrypt key picker button
                val button = p1 as f1.o1_2
                val composer = p2 as a2.p_2
                val changed = (p3 as Number).toInt()
                // When bits 1–2 of changed are clear, 4 or 2 is ORed in, depending on
                // composer.f(button). For example, changed = 16 with f false gives 18; changed = 0
                // with f true gives 4.
                val defaultsInvalidate =
                    if ((changed and 6) == 0) changed or (if (composer.f(button)) 4 else 2) else changed
                // Only a value whose bits under 0x13 equal exactly 18 can skip drawing, and then
                // only if composer.B() is true. For example, 18 skips, while 4 (4 and 0x13 = 0)
                // always draws.
                if ((defaultsInvalidate and 0x13) == 18 && composer.B()) {
                    composer.O()
                } else {
                    composer.U(-230743554)
                    val modifier = m2.n_2.a
                    val keyEntity = keyEntity
                    // Only a non-null, card-backed key gets the NFC icon, described by
                    // decrypt_card_key_indicator, plus the f1.c_2.a call after it. Other keys go
                    // straight to the label.
                    if (keyEntity != null && keyEntity.isCardBacked) {
                        val imageVector = PassEntryComposables.getNfcIcon()
                        val indicator = g6.d0_2.e0(R.string.decrypt_card_key_indicator, composer)
                        val tint = (composer.k(w1.g1_2.a) as w1.e1_2).a
                        w1.a4_2.b(
                            imageVector,
                            indicator,
                            androidx.compose.foundation.layout.c_2.m(modifier, 18),
                            tint,
                            composer,
                            384,
                            0,
                        )
                        f1.c_2.a(
                            composer,
                            androidx.compose.foundation.layout.c_2.q(modifier, 8),
                        )
                    }
                    composer.p(false)
                    composer.U(-230725682)
                    val keyEntity2 = keyEntity
                    // The row format gets two values: the user name, or the user email when
                    // bc.l_2.x0 returns true for the name, and then the short fingerprint. A null
                    // key yields null here.
                    val fingerprint: String? = if (keyEntity2 == null) {
                        null
                    } else {
                        val userName = keyEntity2.userName
                        g6.d0_2.f0(
                            R.string.decrypt_key_row_format,
                            arrayOf(
                                if (bc.l_2.x0(userName)) keyEntity2.userEmail else userName,
                                keyEntity2.shortFingerprint,
                            ),
                            composer,
                        )
                    }
                    composer.p(false)
                    composer.U(-230726035)
                    // With no key chosen, the label falls back to the decrypt_picker_choose text.
                    val label = fingerprint ?: g6.d0_2.e0(R.string.decrypt_picker_choose, composer)
                    composer.p(false)
                    val style = (composer.k(n9_2.a) as m9_2).k
                    h9_2.b(
                        label,
                        button.a(modifier, 1.0f, true),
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
                        style,
                        composer,
                        0,
                        0,
                        65532,
                    )
                    // The arrow icon is drawn after the label and is passed null where the NFC
                    // icon above gets its indicator text.
                    w1.a4_2.b(
                        ContactsComposables.arrowDropDownIcon(),
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12,
                    )
                }
                Unit
            }

            1 -> {
                // Key detail list item
                val columnScope = p1 as androidx.compose.foundation.lazy.a_2
                val composer = p2 as a2.p_2
                val changed = (p3 as Number).toInt()
                // This branch checks a different mask (0x11 against 16) and never ORs in extra
                // bits. For example, changed = 17 gives 17, which is not 16, so the banner is
                // drawn.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // keyEntity is passed on even when null; KeyDetailHelpers.RevokedBanner
                    // decides what that shows.
                    KeyDetailHelpers.RevokedBanner(keyEntity, composer, 0)
                }
                Unit
            }

            2 -> {
                // Signing key picker button
                val button2 = p1 as f1.o1_2
                val composer2 = p2 as a2.p_2
                val changed2 = (p3 as Number).toInt()
                val defaultsInvalidate2 =
                    if ((changed2 and 6) == 0) changed2 or (if (composer2.f(button2)) 4 else 2) else changed2
                if ((defaultsInvalidate2 and 0x13) == 18 && composer2.B()) {
                    composer2.O()
                } else {
                    val keyEntity2 = keyEntity
                    // The name falls back from user name to email to short fingerprint, moving on
                    // each time bc.l_2.x0 returns true. The fingerprint is then appended in
                    // parentheses, e.g. user name "build" with fingerprint "1A2B3C4D" gives "build
                    // (1A2B3C4D)".
                    val displayName: String? = if (keyEntity2 != null) {
                        var targetValue = keyEntity2.userName
                        if (bc.l_2.x0(targetValue)) {
                            targetValue = keyEntity2.userEmail
                            if (bc.l_2.x0(targetValue)) {
                                targetValue = keyEntity2.shortFingerprint
                            }
                        }
                        val fingerprint = keyEntity2.shortFingerprint
                        "$targetValue ($fingerprint)"
                    } else {
                        null
                    }
                    composer2.U(960879230)
                    // A null key shows the key_detail_signing_default_self text instead of a key
                    // name.
                    val label = displayName ?: g6.d0_2.e0(R.string.key_detail_signing_default_self, composer2)
                    composer2.p(false)
                    h9_2.b(
                        label,
                        button2.a(m2.n_2.a, 1.0f, true),
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        2,
                        false,
                        1,
                        0,
                        null,
                        null,
                        composer2,
                        0,
                        3120,
                        120828,
                    )
                    w1.a4_2.b(
                        ContactsComposables.arrowDropDownIcon(),
                        null,
                        null,
                        0L,
                        composer2,
                        48,
                        12,
                    )
                }
                Unit
            }

            else -> {
                // Default recipient picker button
                val columnScope2 = p1 as f1.o1_2
                val composer3 = p2 as a2.p_2
                val changed3 = (p3 as Number).toInt()
                // This uses the same 0x11/16 check as variant 1. Unlike variants 0 and 2, the
                // label here is passed a null second argument instead of one derived from the
                // scope.
                if ((changed3 and 0x11) == 16 && composer3.B()) {
                    composer3.O()
                } else {
                    val keyEntity3 = keyEntity
                    // pickerLabel is read from the entity as it stands. A null key or a null
                    // pickerLabel both fall back to the settings_default_recipient_choose text.
                    val pickerLabel = keyEntity3?.pickerLabel
                    composer3.U(-449332788)
                    val label2 = pickerLabel ?: g6.d0_2.e0(R.string.settings_default_recipient_choose, composer3)
                    composer3.p(false)
                    h9_2.b(
                        label2,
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
                        1,
                        0,
                        null,
                        null,
                        composer3,
                        0,
                        3072,
                        122878,
                    )
                    w1.a4_2.b(
                        ContactsComposables.arrowDropDownIcon(),
                        null,
                        null,
                        0L,
                        composer3,
                        48,
                        12,
                    )
                }
                Unit
            }
        }
    }
}
