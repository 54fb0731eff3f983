/*
 * Wraps one name string as a two-argument function whose action is fixed by kind at construction.
 * For every kind except 4, the first argument is cast to the Compose Composer and the second is
 * ignored. The name and the composer then go to one of the functions below, and the call returns
 * Unit. Kind 4 instead reads the arguments as key bytes and a passphrase, and returns the result
 * of CompositePrimaryKeyGen.setPrimaryUserId with the name as the user id.
 */
package app.keyring.ui

import androidx.compose.runtime.Composer
import app.cards.ui.CardScanUi
import app.pgp.ui2.PgpKeyUi
import app.settings.SettingsCaption
import app.settings.SettingsScreens
import app.ui.banner.Banners
import app.ui.dialog.Dialogs
import app.ui.form.FormFields
import app.ui.header.Headers
import app.ui.keys.EncryptComposables
import app.ui.text.CommonText
import com.zaldavia.android.crypto.pqc.CompositePrimaryKeyGen

// kind selects which body runs; all but kind 4 render a composable for the given text
class ActionFunction(
    private val name: String,
    @Suppress("UNUSED_PARAMETER") tag: Int,
    private val kind: Int
) :
    (Any?, Any?) -> Any? {

    /**
     * Builds the kind 4 variant, so ActionFunction(uid) sets uid as the primary user id of the key
     * bytes it is given.
     */
    constructor(name: String) : this(name, 0, 4)

    /**
     * The parameters are untyped, so each branch casts them; a null or wrongly typed argument
     * makes the cast throw before any target function runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // For example, kind 7 sends name to Headers.SectionHeader; only 0 to 19 are matched here,
        // and any other value goes to the else branch.
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                CommonText.Caption(name, composer, a2.d_2.a0(1))
            }
            1 -> {
                val composer = p1 as Composer
                FormFields.FieldLabel(name, composer, a2.d_2.a0(1))
            }
            2 -> {
                val composer = p1 as Composer
                Banners.InfoBanner(name, composer, a2.d_2.a0(1))
            }
            3 -> {
                val composer = p1 as Composer
                Dialogs.DialogTitle(name, composer, a2.d_2.a0(1))
            }
            4 -> {
                val raw = p1 as ByteArray
                val passphrase = p2 as CharArray
                // Only this branch returns early, handing back the generator's result; p2 must be
                // a CharArray, not a String.
                return CompositePrimaryKeyGen.setPrimaryUserId(raw, name, passphrase)
            }
            5 -> {
                val composer = p1 as Composer
                FormFields.FieldHint(name, composer, a2.d_2.a0(1))
            }
            6 -> {
                val composer = p1 as Composer
                // Kinds 5 and 6 make the identical call, so either value gives the same result.
                FormFields.FieldHint(name, composer, a2.d_2.a0(1))
            }
            7 -> {
                val composer = p1 as Composer
                Headers.SectionHeader(name, composer, a2.d_2.a0(1))
            }
            8 -> {
                val composer = p1 as Composer
                // This branch and kind 14 pass 7 to a2.d_2.a0, where the others pass 1.
                EncryptComposables.RecipientRow(name, composer, a2.d_2.a0(7))
            }
            9 -> {
                val composer = p1 as Composer
                SettingsCaption.Caption(name, composer, a2.d_2.a0(1))
            }
            10 -> {
                val composer = p1 as Composer
                SettingsScreens.SettingsTitle(name, composer, a2.d_2.a0(1))
            }
            11 -> {
                val composer = p1 as Composer
                SettingsScreens.SettingsSubtitle(name, composer, a2.d_2.a0(1))
            }
            12 -> {
                val composer = p1 as Composer
                SettingsScreens.SettingsNote(name, composer, a2.d_2.a0(1))
            }
            13 -> {
                val composer = p1 as Composer
                Dialogs.DialogMessage(name, composer, a2.d_2.a0(1))
            }
            14 -> {
                val composer = p1 as Composer
                Dialogs.DialogBody(name, composer, a2.d_2.a0(7))
            }
            15 -> {
                val composer = p1 as Composer
                CardScanUi.StatusText(name, composer, a2.d_2.a0(1))
            }
            16 -> {
                val composer = p1 as Composer
                PgpKeyUi.KeyLabel(name, composer, a2.d_2.a0(1))
            }
            17 -> {
                val composer = p1 as Composer
                ua.y_2.m(name, composer, a2.d_2.a0(1))
            }
            18 -> {
                val composer = p1 as Composer
                ua.y_2.f(name, composer, a2.d_2.a0(1))
            }
            19 -> {
                val composer = p1 as Composer
                t1.f_2.h(name, composer, a2.d_2.a0(1))
            }
            else -> {
                // Reached for any kind outside 0 to 19, including negative values.
                val composer = p1 as Composer
                t1.g_2.a(name, composer, a2.d_2.a0(1))
            }
        }
        // Every kind except 4 ends here, so those kinds always yield Unit.
        return Unit
    }
}
