/*
 * Renders one of thirty small Compose bodies (icons, labels, titles, two info rows and one
 * file-chooser column), chosen by the integer each instance carries. Callers take the shared
 * instances from the companion object and invoke them as two-argument functions with a Composer
 * and a flags number. invoke casts both arguments, picks a branch by classId and always returns
 * Unit. Every branch first tries to skip, and otherwise emits its content straight into the
 * composer. The row and column branches (ids 0, 2 and 21) build their layout node by hand through
 * app.compose.bridge helpers, opening it with startReusableNode and closing it with endNode.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.decrypt2

import androidx.compose.material.icons.filled.Close

import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.UploadFile

import androidx.compose.ui.materialize

import com.zaldavia.android.R
import kotlin.jvm.functions.Function2

/**
 * Composable content bodies for the encrypt and decrypt screens, one instance per body,
 * selected by [classId].
 */
class ScreenContentLambda2(@JvmField val classId: Int) : Function2<Any?, Any?, Any?> {

    /**
     * p1 must be an androidx.compose.runtime.Composer and p2 a Number, or the casts throw ClassCastException. classId picks
     * the body, and any id not matched below falls through to the else branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both casts run before any composer call. A wrong argument type therefore throws before a
        // node is opened, and no group is left half built.
        val composer = p1 as androidx.compose.runtime.Composer
        // Any Number subtype is accepted here. toInt narrows it, and the branches below read only
        // bits 0 and 1 of the result.
        val changed = (p2 as Number).toInt()
        // Ids 0 through 28 have their own branches. Id 29 and any other value, negative ones
        // included, reach else and draw the primary-tinted Lock icon.
        when (this.classId) {
            0 -> {
                // Only the low two bits of changed are tested. For example 6 and 3 = 2 matches,
                // while 7 and 3 = 3 does not. Only on a match is composer.skipping asked, and if it
                // returns true this call just runs composer.skipToGroupEnd() and emits nothing.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A single padding value for the row modifier. Case 2 uses the same 12f, while
                    // case 21 passes two values instead.
                    val padding = 12f
                    val modifier = androidx.compose.ui.Modifier
                    // The padding is built on the bare Modifier companion, so the row's modifier
                    // holds only this padding before materialize runs.
                    val paddedModifier = app.compose.bridge.padding(modifier, padding)
                    val verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                    // Start arrangement with vertical centring, so the icon and the note sit side
                    // by side and share a centre line. The trailing 48 is a flag word, and the
                    // same word is used in case 2 and by the column in case 21.
                    val measurePolicy = app.compose.bridge.ComposeCalls.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, verticalAlignment, composer, 48)
                    // keyHash and localMap are read before Y() is called, and keyHash is compared
                    // against composer.rememberedValue() further down.
                    val keyHash = composer.compoundKeyHash
                    // The composition-local map is captured now and written onto the node later
                    // through setResolvedCompositionLocals. The node therefore sees the locals in
                    // scope at this point.
                    val localMap = composer.currentCompositionLocalMap
                    // materialize resolves the padded modifier against this composer before the
                    // node exists. Its result is held and applied only at the end, through
                    // setModifier.
                    val materialized = composer.materialize(paddedModifier)
                    // createNode uses this factory only while the composer is inserting. On
                    // recomposition the existing node is reused and the factory goes unused.
                    val factory = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                    // Opens the node group that endNode closes at the end of this branch, and
                    // everything emitted in between becomes a child of this row. An early return
                    // or an extra exit path between the two calls would leave the start and end
                    // unpaired.
                    composer.startReusableNode()
                    // Exactly one of l(factory) or h0() runs, chosen by composer.inserting. Either way the
                    // same W calls and key-hash check follow.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Each set call writes one value into the current node through the setter
                    // given as its last argument. The order here is measure policy, then locals,
                    // then key hash, then modifier.
                    app.compose.bridge.ComposeCalls.set(composer, measurePolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
                    app.compose.bridge.ComposeCalls.set(composer, localMap, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
                    val setKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                    // keyHash is written when composer.inserting is true or when K() no longer equals the
                    // value read at the top of this block.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    // The modifier is written after the key hash, so the node already carries its
                    // key hash when the resolved modifier is applied.
                    app.compose.bridge.ComposeCalls.set(composer, materialized, app.compose.bridge.ComposeCalls.setModifier())
                    // The tint is onSecondaryContainer from the current color scheme. The cast
                    // throws if LocalColorScheme provides anything other than a Material 3
                    // ColorScheme.
                    val icon = androidx.compose.material.icons.Icons.Filled.Info
                    val colorLocal = app.compose.bridge.LocalColorScheme
                    val iconTint = (composer.consume(colorLocal) as androidx.compose.material3.ColorScheme).onSecondaryContainer
                    // The icon has a 20f size, no content description, and a tint passed as the
                    // color's packed bits converted with toLong. 432 and 0 are the flag words for
                    // this call.
                    app.compose.bridge.ComposeCalls.Icon(icon, null, app.compose.bridge.size(modifier, 20f), iconTint.value.toLong(), composer, 432, 0)
                    // The note text comes from strings.StringResources.spacedString. That call
                    // receives the plain Modifier, a 10f value, the composer in both its third and
                    // last positions, and R.string.result_encrypt_unsigned_pqc_note. The result is
                    // the text placed after the icon in the row.
                    val note = strings.StringResources.spacedString(modifier, 10f, composer, R.string.result_encrypt_unsigned_pqc_note, composer)
                    // The style is bodySmall from the current typography.
                    val style = (composer.consume(app.compose.bridge.LocalTypography) as androidx.compose.material3.Typography).bodySmall
                    // The text color is read from the color scheme again rather than taken from
                    // iconTint. It resolves to the same onSecondaryContainer value. Because this
                    // call passes a color and a style, its last argument is 65530, while the
                    // label-only branches use 131070.
                    app.compose.bridge.ComposeCalls.Text(note, null, (composer.consume(colorLocal) as androidx.compose.material3.ColorScheme).onSecondaryContainer.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style,
                        composer, 0, 0, 65530)
                    // Closes the node opened by startReusableNode. The icon and the text above are
                    // its only children.
                    composer.endNode()
                }
            }
            1 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Label-only branches like this one pass just the string and the composer. All
                    // other arguments are null, 0, 0L or false, with 0, 0 and 131070 as the flag
                    // words.
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.batch_passphrase_label, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            2 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This branch matches case 0 statement for statement, down to the same string
                    // resource. UNSIGNED_PQC_NOTE_1 and UNSIGNED_PQC_NOTE_2 therefore render the
                    // same row, and a change meant for both must be made in both places.
                    val padding = 12f
                    val modifier = androidx.compose.ui.Modifier
                    val paddedModifier = app.compose.bridge.padding(modifier, padding)
                    val verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                    val measurePolicy = app.compose.bridge.ComposeCalls.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, verticalAlignment, composer, 48)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(paddedModifier)
                    val factory = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, measurePolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
                    app.compose.bridge.ComposeCalls.set(composer, localMap, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
                    val setKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, materialized, app.compose.bridge.ComposeCalls.setModifier())
                    val icon = androidx.compose.material.icons.Icons.Filled.Info
                    val colorLocal = app.compose.bridge.LocalColorScheme
                    val iconTint = (composer.consume(colorLocal) as androidx.compose.material3.ColorScheme).onSecondaryContainer
                    app.compose.bridge.ComposeCalls.Icon(icon, null, app.compose.bridge.size(modifier, 20f), iconTint.value.toLong(), composer, 432, 0)
                    val note = strings.StringResources.spacedString(modifier, 10f, composer, R.string.result_encrypt_unsigned_pqc_note, composer)
                    val style = (composer.consume(app.compose.bridge.LocalTypography) as androidx.compose.material3.Typography).bodySmall
                    app.compose.bridge.ComposeCalls.Text(note, null, (composer.consume(colorLocal) as androidx.compose.material3.ColorScheme).onSecondaryContainer.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style,
                        composer, 0, 0, 65530)
                    composer.endNode()
                }
            }
            3 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.encrypt_screen_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            4 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.pqc_v4_sign_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            5 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.pqc_v4_sign_message, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            6 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A CreditCard icon with no description, modifier or tint (null, null, 0L),
                    // with flags 48 and 12. Case 9 is the same call.
                    app.compose.bridge.ComposeCalls.Icon(androidx.compose.material.icons.Icons.Filled.CreditCard, null, null, 0L, composer, 48, 12)
                }
            }
            7 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Case 10 renders the same string with the same arguments, so ids 7 and 10
                    // produce identical titles.
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.card_sign_dialog_title, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            8 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.card_sign_pin_label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            9 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Icon(androidx.compose.material.icons.Icons.Filled.CreditCard, null, null, 0L, composer, 48, 12)
                }
            }
            10 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.card_sign_dialog_title, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            11 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Unlike the other untinted icons, this one carries a content description from
                    // R.string.common_clear. Its first flag word is 0 rather than the 48 used when
                    // the description is null.
                    app.compose.bridge.ComposeCalls.Icon(androidx.compose.material.icons.Icons.Filled.Clear, app.compose.bridge.ComposeCalls.stringResource(R.string.common_clear, composer), null, 0L, composer, 0, 12)
                }
            }
            12 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.encrypt_recipients_search_label, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            13 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Icon(androidx.compose.material.icons.Icons.Filled.Search, null, null, 0L, composer, 48, 12)
                }
            }
            14 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This branch shows the same string as case 22 but is not the same call. It
                    // passes 1 right after false, and 3072 and 122878 as its last two flag words
                    // instead of 0 and 131070. Case 15 differs from case 23 in the same way.
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.encrypt_file_method_recipients, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 1, 0, null, null, composer, 0, 3072, 122878)
                }
            }
            15 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.encrypt_file_method_password, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 1, 0, null, null, composer, 0, 3072, 122878)
                }
            }
            16 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.encrypt_password_passphrase_label, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            17 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.encrypt_password_confirm_label, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            18 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.encrypt_bundle_body_label, composer), null, 0L, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            19 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A Close icon with a content description and an onSurfaceVariant tint, with
                    // flags 0 and 4. Case 20 is the same call except that its description is
                    // R.string.encrypt_file_remove.
                    app.compose.bridge.ComposeCalls.Icon(androidx.compose.material.icons.Icons.Filled.Close, app.compose.bridge.ComposeCalls.stringResource(R.string.encrypt_bundle_remove, composer), null,
                        (composer.consume(app.compose.bridge.LocalColorScheme) as androidx.compose.material3.ColorScheme).onSurfaceVariant.value.toLong(), composer, 0, 4)
                }
            }
            20 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Icon(androidx.compose.material.icons.Icons.Filled.Close, app.compose.bridge.ComposeCalls.stringResource(R.string.encrypt_file_remove, composer), null,
                        (composer.consume(app.compose.bridge.LocalColorScheme) as androidx.compose.material3.ColorScheme).onSurfaceVariant.value.toLong(), composer, 0, 4)
                }
            }
            21 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Unlike cases 0 and 2, this builds on c_2.a with two values (16f, 28f) and
                    // lays out through f1.u_2 with androidx.compose.foundation.layout.Arrangement.Top and androidx.compose.ui.Alignment.CenterHorizontally.
                    val paddedModifier = app.compose.bridge.padding(app.compose.bridge.fillMaxWidth(),
                        16f, 28f)
                    val horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
                    // The children are stacked from the top and centred horizontally. Every child
                    // below shares this centre line.
                    val measurePolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, horizontalAlignment, composer, 48)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(paddedModifier)
                    val factory = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, measurePolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
                    app.compose.bridge.ComposeCalls.set(composer, localMap, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
                    val setKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, materialized, app.compose.bridge.ComposeCalls.setModifier())
                    // Top to bottom, the column holds an UploadFile icon tinted primary at 36f, an
                    // 8f spacer, the title, a 4f spacer and the hint.
                    val icon = androidx.compose.material.icons.Icons.Filled.UploadFile
                    val colorLocal = app.compose.bridge.LocalColorScheme
                    val iconTint = (composer.consume(colorLocal) as androidx.compose.material3.ColorScheme).primary
                    // The children build on the bare Modifier, not on the column's fillMaxWidth
                    // modifier, so each child is sized only by its own size or height call.
                    val modifier = androidx.compose.ui.Modifier
                    app.compose.bridge.ComposeCalls.Icon(icon, null, app.compose.bridge.size(modifier, 36f), iconTint.value.toLong(), composer, 432, 0)
                    // The 8f spacer separates the icon from the title. The 4f spacer further down
                    // separates the title from the hint.
                    app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(modifier, 8f))
                    val title = app.compose.bridge.ComposeCalls.stringResource(R.string.encrypt_file_choose, composer)
                    val typographyLocal = app.compose.bridge.LocalTypography
                    // The title uses bodyMedium. The hint below uses bodySmall, and both are read
                    // from the same typography local.
                    val titleStyle = (composer.consume(typographyLocal) as androidx.compose.material3.Typography).bodyMedium
                    // Only this title passes androidx.compose.ui.text.font.FontWeight.Medium and 196608/65502. Those values travel
                    // together with titleStyle.
                    app.compose.bridge.ComposeCalls.Text(title, null, 0L, 0L, androidx.compose.ui.text.font.FontWeight.Medium, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0,
                        65502)
                    app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(modifier, 4f))
                    // The hint is R.string.encrypt_file_any_type, colored onSurfaceVariant with
                    // bodySmall. It follows the same color-and-style pattern, with 65530, as the
                    // note in case 0.
                    val hint = app.compose.bridge.ComposeCalls.stringResource(R.string.encrypt_file_any_type, composer)
                    val hintStyle = (composer.consume(typographyLocal) as androidx.compose.material3.Typography).bodySmall
                    app.compose.bridge.ComposeCalls.Text(hint, null, (composer.consume(colorLocal) as androidx.compose.material3.ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, hintStyle,
                        composer, 0, 0, 65530)
                    // Closes the column node. All five children above belong to it.
                    composer.endNode()
                }
            }
            22 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.encrypt_file_method_recipients, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            23 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.encrypt_file_method_password, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            24 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.encrypt_password_passphrase_label, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            25 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.encrypt_password_confirm_label, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            26 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A Lock icon tinted primary with flags 48 and 4. The else branch is the same
                    // call, so ids 26 and 29 look identical.
                    app.compose.bridge.ComposeCalls.Icon(androidx.compose.material.icons.Icons.Filled.Lock, null, null, (composer.consume(app.compose.bridge.LocalColorScheme) as androidx.compose.material3.ColorScheme).primary.value.toLong(), composer, 48, 4)
                }
            }
            27 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.encrypt_passphrase_dialog_title, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            28 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.encrypt_passphrase_label, composer), null, 0L, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            else -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Icon(androidx.compose.material.icons.Icons.Filled.Lock, null, null, (composer.consume(app.compose.bridge.LocalColorScheme) as androidx.compose.material3.ColorScheme).primary.value.toLong(), composer, 48, 4)
                }
            }
        }
        // Unit is returned whichever branch ran, skip included, so the caller cannot tell from the
        // result what was emitted.
        return Unit
    }

    /**
     * Thirty shared instances, one for each id from 0 to 29. Each holds nothing but classId, so
     * one instance can be reused at every call site.
     */
    companion object {
        /**
         * Ids 0 and 2 render the same row, as do ids 6 and 9, and ids 7 and 10.
         */
        @JvmField val UNSIGNED_PQC_NOTE_1 = ScreenContentLambda2(0)
        @JvmField val BATCH_PASSPHRASE_LABEL = ScreenContentLambda2(1)
        @JvmField val UNSIGNED_PQC_NOTE_2 = ScreenContentLambda2(2)
        @JvmField val ENCRYPT_SCREEN_TITLE = ScreenContentLambda2(3)
        @JvmField val PQC_V4_SIGN_TITLE = ScreenContentLambda2(4)
        @JvmField val PQC_V4_SIGN_MESSAGE = ScreenContentLambda2(5)
        @JvmField val PQC_V4_SIGN_ICON = ScreenContentLambda2(6)
        @JvmField val CARD_SIGN_DIALOG_TITLE_1 = ScreenContentLambda2(7)
        @JvmField val CARD_SIGN_PIN_LABEL = ScreenContentLambda2(8)
        @JvmField val CARD_SIGN_ICON = ScreenContentLambda2(9)
        @JvmField val CARD_SIGN_DIALOG_TITLE_2 = ScreenContentLambda2(10)
        @JvmField val CLEAR_ICON = ScreenContentLambda2(11)
        @JvmField val RECIPIENTS_SEARCH_LABEL = ScreenContentLambda2(12)
        @JvmField val RECIPIENTS_SEARCH_ICON = ScreenContentLambda2(13)
        /**
         * Ids 14 and 15 differ from ids 22 and 23 only in their Text arguments and flag words, not
         * in their strings.
         */
        @JvmField val FILE_METHOD_RECIPIENTS_1 = ScreenContentLambda2(14)
        @JvmField val FILE_METHOD_PASSWORD_1 = ScreenContentLambda2(15)
        @JvmField val PASSWORD_PASSPHRASE_LABEL_1 = ScreenContentLambda2(16)
        @JvmField val PASSWORD_CONFIRM_LABEL_1 = ScreenContentLambda2(17)
        @JvmField val BUNDLE_BODY_LABEL = ScreenContentLambda2(18)
        @JvmField val BUNDLE_REMOVE_ICON = ScreenContentLambda2(19)
        @JvmField val FILE_REMOVE_ICON = ScreenContentLambda2(20)
        @JvmField val FILE_CHOOSER_PLACEHOLDER = ScreenContentLambda2(21)
        @JvmField val FILE_METHOD_RECIPIENTS_2 = ScreenContentLambda2(22)
        @JvmField val FILE_METHOD_PASSWORD_2 = ScreenContentLambda2(23)
        @JvmField val PASSWORD_PASSPHRASE_LABEL_2 = ScreenContentLambda2(24)
        @JvmField val PASSWORD_CONFIRM_LABEL_2 = ScreenContentLambda2(25)
        @JvmField val PASSPHRASE_DIALOG_ICON_1 = ScreenContentLambda2(26)
        @JvmField val PASSPHRASE_DIALOG_TITLE = ScreenContentLambda2(27)
        @JvmField val PASSPHRASE_LABEL = ScreenContentLambda2(28)
        /**
         * Id 29 has no branch of its own and renders through else, which draws the same Lock icon
         * as id 26.
         */
        @JvmField val PASSPHRASE_DIALOG_ICON_2 = ScreenContentLambda2(29)
    }
}
