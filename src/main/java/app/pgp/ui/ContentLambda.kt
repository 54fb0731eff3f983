/*
 * Draws one of nineteen fixed pieces of Compose UI content, chosen by the integer id given at
 * construction. It is called like a composable lambda, with a Composer and a changed-flags value.
 * The companion holds one shared instance per id. Each call first checks the changed bits for the
 * skip case. Otherwise it emits a string-resource text, an icon, a hand-built column node, or a
 * small bold badge label, and always returns Unit.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.pgp.ui

import com.zaldavia.android.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.compose.bridge.ComposeCalls
import app.compose.bridge.LocalColorScheme
import app.compose.bridge.fillMaxWidth
import app.compose.bridge.height
import app.compose.bridge.padding
import app.compose.bridge.size
import androidx.compose.material3.Typography
import app.compose.bridge.LocalTypography

/**
 * Implements a two-argument function type so one class can serve as many separate content lambdas,
 * told apart only by id.
 */
class ContentLambda(private val id: Int) : (Any?, Any?) -> Any? {

    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        val composer = composerArg as Composer
        // Nothing changed and the composer may skip: jump to the end of the group
        if (((changed as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        // Ids 0 to 17 each have their own branch; 18 and any other value, negative ones included,
        // fall through to the badge branch.
        when (id) {
            0 -> text(R.string.encrypt_passphrase_dialog_title, composer)
            1 -> text(R.string.encrypt_passphrase_label, composer)
            2 -> text(R.string.sign_file_format_armored, composer)
            3 -> text(R.string.sign_file_format_binary, composer)
            4 -> text(R.string.sign_file_passphrase_label, composer)
            // The close icon's tint is read from the onSurfaceVariant colour of the current
            // LocalColorScheme, and its description comes from a string resource.
            5 -> ComposeCalls.Icon(Icons.Filled.Close, ComposeCalls.stringResource(R.string.encrypt_file_remove, composer), null,
                    (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant.value.toLong(), composer, 0, 4)
            6 -> {
                // Column with an icon, the "choose file" title and the supported file types
                val modifier = padding(fillMaxWidth(),
                        16f, 28f)
                val alignment = Alignment.CenterHorizontally
                // Stacks children from the top and centres each one horizontally within the padded
                // full width.
                val measurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, alignment, composer, 48)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = ComposeCalls.materializeModifier(composer, modifier)
                val constructor = ComposeCalls.uiNodeConstructor()
                // Opens a layout node that must be closed by the endNode call at the end of this
                // branch; everything emitted in between becomes the column's children.
                composer.startReusableNode()
                // On first composition a new node is built from the constructor; on recomposition
                // the existing node is reused instead.
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                // The measure policy, composition locals, key hash and modifier are written onto
                // the node before any child is emitted.
                ComposeCalls.set(composer, measurePolicy, ComposeCalls.setMeasurePolicy())
                ComposeCalls.set(composer, localMap, ComposeCalls.setResolvedCompositionLocals())
                val setCompositeKeyHash = ComposeCalls.setCompositeKeyHash()
                // The key hash is only rewritten when the node is new or the remembered value
                // differs from the current hash, so unchanged recompositions skip that update.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    ComposeCalls.updateKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                ComposeCalls.set(composer, materialized, ComposeCalls.setModifier())
                val icon = Icons.Filled.Info
                val colorScheme = LocalColorScheme
                // The info icon is tinted with the scheme's primary colour and sized to 36.
                val iconTint = (composer.consume(colorScheme) as ColorScheme).primary.value.toLong()
                val modifierCompanion = Modifier
                ComposeCalls.Icon(icon, null, size(modifierCompanion, 36f), iconTint,
                        composer, 432, 0)
                // Spacers of 8 and then 4 separate the icon, the title and the types line.
                ComposeCalls.Spacer(composer, height(modifierCompanion, 8f))
                val title = ComposeCalls.stringResource(R.string.decrypt_file_choose, composer)
                val typography = LocalTypography
                val titleStyle = (composer.consume(typography) as Typography).bodyMedium
                ComposeCalls.Text(title, null, 0L, 0L, FontWeight.Medium, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle,
                        composer, 196608, 0, 65502)
                ComposeCalls.Spacer(composer, height(modifierCompanion, 4f))
                val types = ComposeCalls.stringResource(R.string.decrypt_file_types, composer)
                // The types line uses bodySmall in onSurfaceVariant colour, while the title above
                // uses bodyMedium with medium weight.
                val typesStyle = (composer.consume(typography) as Typography).bodySmall
                ComposeCalls.Text(types, null, (composer.consume(colorScheme) as ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, typesStyle, composer, 0, 0, 65530)
                // Closes the node opened by startReusableNode; without it the composer's node
                // nesting would be left unbalanced.
                composer.endNode()
            }
            7 -> text(R.string.decrypt_screen_title, composer)
            8 -> ComposeCalls.Icon(Icons.Filled.Clear, ComposeCalls.stringResource(R.string.common_clear, composer), null, 0L, composer, 0, 12)
            9 -> text(R.string.decrypt_input_paste_label, composer)
            10 -> text(R.string.card_decrypt_pin_label, composer)
            11 -> text(R.string.decrypt_password_passphrase_label, composer)
            12 -> text(R.string.decrypt_passphrase_optional_label, composer)
            13 -> ComposeCalls.Icon(Icons.Filled.CreditCard, null, null, 0L, composer, 48, 12)
            14 -> text(R.string.card_decrypt_title, composer)
            15 -> text(R.string.decrypt_picker_search, composer)
            16 -> ComposeCalls.Icon(Icons.Filled.Search, null, null, 0L, composer, 48, 12)
            17 -> ComposeCalls.Icon(Icons.Filled.Key, null, null, 0L, composer, 48, 12)
            else -> {
                val badgeText = ComposeCalls.stringResource(R.string.sign_as_sheet_default_badge, composer)
                // The badge takes the labelSmall style but shrinks its font to 9sp.
                val badgeStyle = (composer.consume(LocalTypography) as Typography).labelSmall.copy(
                        fontSize = 9.sp)
                val fontWeight = FontWeight.Bold
                val color = Color.White.value.toLong()
                // Bold white text with padding values 6 and 2 forms the badge, so it relies on a
                // coloured background from whatever surrounds it.
                ComposeCalls.Text(badgeText, padding(Modifier, 6f, 2f), color, 0L,
                        fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, badgeStyle, composer, 197040, 0, 65496)
            }
        }
        // Every branch, skipped or drawn, returns Unit.
        return Unit
    }

    // Plain text with every other parameter left at its default
    private fun text(resId: Int, composer: Composer) {
        ComposeCalls.Text(ComposeCalls.stringResource(resId, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
    }

    /**
     * Each field is a shared instance for one id from 0 to 18, so callers reuse one object per
     * piece of content instead of allocating a new lambda.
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
