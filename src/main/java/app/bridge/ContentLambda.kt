/*
 * Supplies the bodies of many small UI pieces through one two-argument function object:
 * ContentLambda pairs a slot number with one captured value, and invoke runs the body for that
 * slot. Each body casts the captured value to the type it needs and emits text, icons, buttons or
 * nested row, column and box layouts through the composer argument. Slots 19, 20, 22, 23 and 25 to
 * 28 hand off to private helpers with the same (composerArg, changedArg) signature, and the other
 * slots are written inline. Every body starts with the same skip check on changedArg and
 * composer.B(), and every body returns Unit. Nothing is stored on the instance beyond the two
 * constructor values; any value kept between calls goes through composer.K() and composer.e0.
 */
package app.bridge

import app.adapter.u2_2
import app.keyring.ui.c0_2
import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.LocalContext
import app.card.CardSlotInfo
import app.contacts.ContactPickerItem
import app.detail.TextCard
import app.encrypt.DecryptMode
import app.encrypt.PgpKeySettings
import app.encrypt.PgpSourceItem
import app.encrypt.PrimaryUse
import app.exchange.ExchangeSection
import app.input.ShareInput
import app.keys.DuplicateImport
import app.keys.ExpirationOption
import app.keys.KeyProblem
import app.keydetail.MoveToCardResult
import app.keys.keyTypeLabel
import app.moves.MovePreview
import app.moves.ui.MovePreviewRow
import app.passstore.DorlelorSetupMessageContent
import app.passstore.ContactSuggestion
import app.passstore.PassStoreEntry
import app.pgp.KeyType
import app.pgp.KeyUsage
import app.provider.SectionHeader
import app.share.DecodedFileInput
import app.share.EmptyInput
import app.share.ShareFilesChoice
import app.share.TextInput
import app.sharetarget.ShareTargetUiState
import app.sharetarget.ShareTargetViewModel
import app.ui.SectionTitle
import app.ui.TitleItem
import app.warnings.keyProblemLabel
import com.zaldavia.android.R
import com.zaldavia.android.provider.ProviderObleZaActivity
import com.zaldavia.android.provider.ProviderPassphraseActivity
import com.zaldavia.android.provider.ProviderRecipientReviewActivity
import f1.m1_2
import app.sharetarget.r0_2
import app.obleza.l1_2
import app.obleza.r1_2
import app.obleza.w1_2
import app.obleza.x1_2
import t2.k0_2
import t3.h0_2
import w1.c4_2
import w1.f1_2
import w1.g9_2
import w1.h1_2
import w1.l9_2
import w1.m4_2
import w1.m9_2
import app.pgp.l3_2
import ui.dropdown.i0_2

/**
 * Holds the slot that picks which body invoke runs and the single captured value that body casts.
 * captured is typed Any?, so a mismatch between slot and captured type shows up only when a body
 * runs, as a ClassCastException from its cast. Implementing Function2 lets an instance be passed
 * wherever a (Any?, Any?) -> Any? function is expected.
 */
class ContentLambda(val slot: Int, val captured: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * Slot 19 body. Builds three nested layouts in order: an outer row with 12 padding and 12
     * spacing, a 32-size icon box inside it, then a weighted column holding a label and the
     * summary name. Each composer.Y() is matched by a later composer.p(true): the first p(true),
     * after the icon, ends the box, and the last two end the column and then the row. Moving or
     * dropping one of them shifts the nesting of everything drawn after it.
     */
    private fun shareTargetCard(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as a2.p_2
        // The body is skipped when the low two bits of changedArg equal 2 and composer.B() returns
        // true; then only composer.O() is called and nothing is emitted. For example, changedArg 6
        // (binary 110) has low bits 2 and can skip, while 7 (binary 111) has low bits 3 and always
        // draws. Every body in this file starts with this same check.
        if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
            composer.O()
        } else {
            // One value, 12, serves both as the row padding and as the spacing passed to f1.j_2.g,
            // so changing it moves both together.
            val spacing = 12f
            val modifier = m2.n_2.a
            val paddedModifier = androidx.compose.foundation.layout.c_2.j(modifier, spacing)
            val verticalAlignment = m2.b_2.k
            val arrangement = f1.j_2.g(spacing)
            // The cast sits on the drawing path only, so a skipped call never checks the captured
            // type; any other type throws ClassCastException here.
            val summary = captured as ShareTargetUiState.ShareableSummary
            val rowPolicy = m1_2.b(arrangement, verticalAlignment, composer, 54)
            // rowKeyHash is read from composer.P before Y() is called; every layout block in this
            // file reads its key hash in that same order.
            val rowKeyHash = composer.P
            val rowLocals = composer.m()
            val rowModifier = m2.a_2.c(composer, paddedModifier)
            val constructor = k3.j_2.b
            // Layout setup sequence, repeated for the box and the column below: Y(), then
            // l(constructor) when composer.O is true or h0() otherwise, then the policy, locals,
            // key hash and modifier setters in that order. The key hash setter runs only when
            // composer.O is true or composer.K() differs from rowKeyHash.
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            val setMeasurePolicy = k3.j_2.f
            a2.d_2.W(composer, setMeasurePolicy, rowPolicy)
            val setLocals = k3.j_2.e
            a2.d_2.W(composer, setLocals, rowLocals)
            val setKeyHash = k3.j_2.g
            if (composer.O || composer.K() != rowKeyHash) {
                i0_2.n(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = k3.j_2.d
            a2.d_2.W(composer, setModifier, rowModifier)
            // The icon box is size 32, passed through jb.a_2.j0 with m1.e_2.a(8f), then given a
            // background from t2.u_2.b combining 0.12f with the f1_2.a color, plus the k0_2.a
            // value.
            val iconBoxModifier = jb.a_2.j0(androidx.compose.foundation.layout.d_2.m(modifier, 32f), m1.e_2.a(8f))
            val colorSchemeLocal = h1_2.a
            val backgroundModifier = androidx.compose.foundation.a_2.b(
                iconBoxModifier,
                t2.u_2.b(0.12f, (composer.k(colorSchemeLocal) as f1_2).a),
                k0_2.a
            )
            // The box uses m2.b_2.e with false; unlike the row and column, its policy does not
            // depend on composer.
            val boxPolicy = f1.o_2.e(m2.b_2.e, false)
            val boxKeyHash = composer.P
            val boxLocals = composer.m()
            val boxModifier = m2.a_2.c(composer, backgroundModifier)
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            a2.d_2.W(composer, setMeasurePolicy, boxPolicy)
            a2.d_2.W(composer, setLocals, boxLocals)
            if (composer.O || composer.K() != boxKeyHash) {
                i0_2.n(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            a2.d_2.W(composer, setModifier, boxModifier)
            val icon = t1.i_2.s()
            val iconTint = (composer.k(colorSchemeLocal) as f1_2).a
            // The icon is size 20 and tinted with the same f1_2.a color the box background is
            // derived from, so both follow that color together.
            c4_2.b(icon, null, androidx.compose.foundation.layout.d_2.m(modifier, 20f), iconTint, composer, 432, 0)
            // Ends the icon box; the column that follows is a sibling of the box inside the row,
            // not a child of it.
            composer.p(true)
            val weight = 1.0f
            // Weight rule: it must be above zero, otherwise an IllegalArgumentException with the
            // formatted message is thrown, and values above Float.MAX_VALUE are capped at it. With
            // the fixed 1.0f the check passes and the weight stays 1.0.
            if (!(1.0f > 0.0)) {
                val message = f0.d_2.h("invalid weight ", 1.0f, "; must be greater than zero")
                throw IllegalArgumentException(message.toString())
            }
            // fill is true and the column is the only weighted child, so it takes all the row
            // width left after the 32 box and the 12 spacing, and the texts inside it are laid out
            // against that width.
            val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
            val columnPolicy = f1.t_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val columnModifier = m2.a_2.c(composer, weightElement)
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            a2.d_2.W(composer, setMeasurePolicy, columnPolicy)
            a2.d_2.W(composer, setLocals, columnLocals)
            if (composer.O || composer.K() != columnKeyHash) {
                i0_2.n(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            a2.d_2.W(composer, setModifier, columnModifier)
            // The label uses the o style and the f1_2.s color, the same pairing used for labels
            // and notes in shareInputPreview.
            val label = nb.r_2.Q(R.string.share_target_card_label, composer)
            val typographyLocal = m9_2.a
            val labelStyle = (composer.k(typographyLocal) as l9_2).o
            g9_2.b(label, null, (composer.k(colorSchemeLocal) as f1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                labelStyle, composer, 0, 0, 65530)
            val name = summary.name
            // When summary.name is null, the fallback name string is shown instead; the U call and
            // the p(false) after it enclose only this choice.
            composer.U(-1429971243)
            val displayName = name ?: nb.r_2.Q(R.string.share_target_card_fallback_name, composer)
            composer.p(false)
            val nameStyle = (composer.k(typographyLocal) as l9_2).j
            g9_2.b(displayName, null, 0L, 0L, y3.j_2.d, null, 0L, null, 0L, 2, false, 1, 0, null, nameStyle, composer,
                196608, 3120, 55262)
            // These two p(true) calls close the weighted column and then the outer row, matching
            // the first and third Y() calls of this method.
            composer.p(true)
            composer.p(true)
        }
        return Unit
    }

    /**
     * Slot 20 body. Opens one column with 16 padding and 8 spacing and chooses what to show by the
     * runtime type of the captured ShareInput: plain text, decoded file, EmptyInput, or, for any
     * other type, an exception. Each type branch opens its own U group with a distinct key and
     * ends it with p(false) before the final p(true) closes the column.
     */
    private fun shareInputPreview(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as a2.p_2
        if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
            composer.O()
        } else {
            val padding = 16f
            val paddedModifier = androidx.compose.foundation.layout.c_2.j(m2.n_2.a, padding)
            val arrangement = f1.j_2.g(8f)
            val input = captured as ShareInput
            val columnPolicy = f1.t_2.a(arrangement, m2.b_2.m, composer, 6)
            val keyHash = composer.P
            val locals = composer.m()
            val materialized = m2.a_2.c(composer, paddedModifier)
            val constructor = k3.j_2.b
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            a2.d_2.W(composer, k3.j_2.f, columnPolicy)
            a2.d_2.W(composer, k3.j_2.e, locals)
            val setKeyHash = k3.j_2.g
            if (composer.O || composer.K() != keyHash) {
                i0_2.n(keyHash, composer, keyHash, setKeyHash)
            }
            a2.d_2.W(composer, k3.j_2.d, materialized)
            // The same y3.o_2.c value is used in slots 0, 15 and 28; here it is always passed for
            // decoded file text and only conditionally for plain text.
            val monospace = y3.o_2.c
            if (input is TextInput) {
                composer.U(957202693)
                val label = nb.r_2.Q(R.string.share_target_input_label_text, composer)
                val typographyLocal = m9_2.a
                val labelStyle = (composer.k(typographyLocal) as l9_2).o
                val colorSchemeLocal = h1_2.a
                g9_2.b(label, null, (composer.k(colorSchemeLocal) as f1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, labelStyle, composer, 0, 0, 65530)
                val text = input.text
                // Text longer than 240 characters is replaced by pb.l_2.g1(240, text) and followed
                // by a note built from the full length; text of exactly 240 characters is shown
                // whole with no note. For example, a 1,000-character text shows the shortened
                // version, and the note gets 1000 as its only argument.
                val truncated = text.length > 240
                val shownText = if (truncated) pb.l_2.g1(240, text) else text
                val bodyStyle = (composer.k(typographyLocal) as l9_2).k
                // monospace is passed when either isLocalOnly or allowAnyOrigin is true; only when
                // both are false is the argument null.
                g9_2.b(shownText, null, 0L, 0L, null, if (!input.isLocalOnly && !input.allowAnyOrigin) null else monospace,
                    0L, null, 0L, 2, false, 6, 0, null, bodyStyle, composer, 0, 3120, 55230)
                if (truncated) {
                    // The note's argument is the length of the full text, not of the shortened
                    // one, so it always reports a number above 240.
                    val truncatedNote = nb.r_2.R(R.string.share_target_input_truncated_format, arrayOf<Any>(text.length), composer)
                    val noteStyle = (composer.k(typographyLocal) as l9_2).o
                    g9_2.b(truncatedNote, null, (composer.k(colorSchemeLocal) as f1_2).s, 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, noteStyle, composer, 0, 0, 65530)
                }
                composer.p(false)
            } else if (input is DecodedFileInput) {
                // Decoded file branch: a null fileName is replaced by the unnamed-file string
                // inside its own U/p(false) pair, and the label is then formatted with the result.
                composer.U(958610682)
                val fileName = input.fileName
                composer.U(-1216000041)
                val shownName = fileName ?: nb.r_2.Q(R.string.share_target_file_unnamed, composer)
                composer.p(false)
                val label = nb.r_2.R(R.string.share_target_input_label_file_format, arrayOf<Any>(shownName), composer)
                val typographyLocal = m9_2.a
                val labelStyle = (composer.k(typographyLocal) as l9_2).o
                val colorSchemeLocal = h1_2.a
                g9_2.b(label, null, (composer.k(colorSchemeLocal) as f1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, labelStyle, composer, 0, 0, 65530)
                val decodedText = input.decodedText
                // When decodedText is present it follows the same 240-character rule as plain text
                // but always gets monospace; when it is null, only a byte count line is shown.
                if (decodedText != null) {
                    composer.U(959099831)
                    val truncated = decodedText.length > 240
                    g9_2.b(if (truncated) pb.l_2.g1(240, decodedText) else decodedText, null, 0L, 0L, null, monospace, 0L,
                        null, 0L, 2, false, 6, 0, null, (composer.k(typographyLocal) as l9_2).k, composer, 0, 3120, 55230)
                    if (truncated) {
                        val truncatedNote = nb.r_2.R(R.string.share_target_input_truncated_format,
                            arrayOf<Any>(decodedText.length), composer)
                        val noteStyle = (composer.k(typographyLocal) as l9_2).o
                        g9_2.b(truncatedNote, null, (composer.k(colorSchemeLocal) as f1_2).s, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, noteStyle, composer, 0, 0, 65530)
                    }
                    composer.p(false)
                } else {
                    composer.U(960119855)
                    // The Context is read from LocalContext so the content resolver can be asked
                    // about input.uri when there is no in-memory body.
                    val context = composer.k(LocalContext) as Context
                    composer.U(-1215944489)
                    // The byte count is recomputed only when composer.f(input) is true or
                    // composer.K() returns a2.l_2.a; the new value is passed to composer.e0. On
                    // other calls the value from composer.K() is used as is, so the provider is
                    // not queried again for the same input.
                    val inputChanged = composer.f(input)
                    var byteCount = composer.K()
                    if (inputChanged || byteCount == a2.l_2.a) {
                        val body = input.body
                        val size: Long
                        // An in-memory body gives its size directly; for example, a 4,096-byte
                        // array gives 4096 and the provider is never queried.
                        if (body != null) {
                            size = body.size.toLong()
                        } else {
                            val uri = input.uri
                            val contentResolver = context.contentResolver
                            // Ask the provider for the size; any failure counts as unknown (0).
                            val querySize: Long? = try {
                                // Only the _size column is requested. A null cursor, no first row
                                // or a null value all give null, and use closes the cursor on
                                // every path, including when getLong throws.
                                contentResolver.query(uri, arrayOf("_size"), null, null, null)?.use { cursor ->
                                    if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
                                }
                            } catch (e: Exception) {
                                null
                            }
                            // An unknown size is shown as 0 rather than hidden, so a provider with
                            // no row and one that throws both produce the same 0 text.
                            size = querySize ?: 0L
                        }
                        byteCount = size
                        composer.e0(byteCount)
                    }
                    val sizeArgs = arrayOfNulls<Any>(1)
                    // The cast to Number has to hold both for a freshly computed Long and for
                    // whatever composer.K() returned on a later call.
                    val byteCountValue = (byteCount as Number).toLong()
                    // This p(false) ends the group opened just before the size step, so the format
                    // call and text below sit outside that group.
                    composer.p(false)
                    sizeArgs[0] = byteCountValue
                    val sizeText = nb.r_2.R(R.string.share_target_input_binary_format, sizeArgs, composer)
                    val sizeStyle = (composer.k(m9_2.a) as l9_2).k
                    g9_2.b(sizeText, null, (composer.k(h1_2.a) as f1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        sizeStyle, composer, 0, 0, 65530)
                    composer.p(false)
                }
                composer.p(false)
            } else {
                // Any ShareInput subtype other than TextInput, DecodedFileInput and EmptyInput
                // reaches the throw of i0_2.h, so a new subtype needs its own branch here.
                if (input != EmptyInput) {
                    throw i0_2.h(-1216047296, composer, false)
                }
                composer.U(961301203)
                val message = nb.r_2.Q(R.string.share_target_error_no_input, composer)
                val messageStyle = (composer.k(m9_2.a) as l9_2).k
                // The no-input message uses the f1_2.w color and the k style, unlike the labels
                // above, which use f1_2.s with the o style.
                g9_2.b(message, null, (composer.k(h1_2.a) as f1_2).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    messageStyle, composer, 0, 0, 65530)
                composer.p(false)
            }
            composer.p(true)
        }
        return Unit
    }

    /**
     * Slot 22 body: one button whose click handler is l1_2(activity, 1). The handler is rebuilt
     * only when composer.f(activity) is true or composer.K() returns a2.l_2.a, and it is then
     * passed to composer.e0. Otherwise the object returned by composer.K() is used, so the button
     * does not receive a new function object on every call.
     */
    private fun obleZaButton(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as a2.p_2
        val changed = (changedArg as Number).toInt()
        val activity = captured as ProviderObleZaActivity
        // Unlike the inline slot bodies, the activity cast above runs before the skip check, so a
        // wrong captured type fails even on a call that would be skipped.
        if ((changed and 3) == 2 && composer.B()) {
            composer.O()
        } else {
            composer.U(563867877)
            val activityChanged = composer.f(activity)
            var onClick = composer.K()
            if (activityChanged || onClick == a2.l_2.a) {
                onClick = l1_2(activity, 1)
                composer.e0(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onClickAction = onClick as () -> Unit
            composer.p(false)
            m4_2.n(onClickAction, null, false, null, null, null, q8.q_2.b, composer, 805306368, 510)
        }
        return Unit
    }

    /**
     * Same shape as obleZaButton, with r1_2 for a ProviderPassphraseActivity.
     */
    private fun passphraseButton(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as a2.p_2
        val changed = (changedArg as Number).toInt()
        val activity = captured as ProviderPassphraseActivity
        if ((changed and 3) == 2 && composer.B()) {
            composer.O()
        } else {
            // The key -141856310 differs from the one used by obleZaButton; each button helper
            // keeps its own key for its U/p(false) pair.
            composer.U(-141856310)
            val activityChanged = composer.f(activity)
            var onClick = composer.K()
            if (activityChanged || onClick == a2.l_2.a) {
                onClick = r1_2(activity, 1)
                composer.e0(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onClickAction = onClick as () -> Unit
            composer.p(false)
            m4_2.n(onClickAction, null, false, null, null, null, q8.r_2.b, composer, 805306368, 510)
        }
        return Unit
    }

    /**
     * Same shape as obleZaButton, with x1_2 for a ProviderRecipientReviewActivity.
     */
    private fun recipientReviewButton(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as a2.p_2
        val changed = (changedArg as Number).toInt()
        val activity = captured as ProviderRecipientReviewActivity
        if ((changed and 3) == 2 && composer.B()) {
            composer.O()
        } else {
            composer.U(607834593)
            val activityChanged = composer.f(activity)
            var onClick = composer.K()
            if (activityChanged || onClick == a2.l_2.a) {
                // The handler is x1_2 with 1, built only under the same f/K check as the other two
                // button helpers.
                onClick = x1_2(activity, 1)
                composer.e0(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onClickAction = onClick as () -> Unit
            composer.p(false)
            // The last content argument here is q8.s_2.a, where the other two button helpers pass
            // a b field.
            m4_2.n(onClickAction, null, false, null, null, null, q8.s_2.a, composer, 805306368, 510)
        }
        return Unit
    }

    /**
     * Slot 26 body: one SectionTitle call with the text nb.r_2.Q returns for titleRes, followed by
     * composer and 0.
     */
    private fun sectionTitle(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as a2.p_2
        if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
            composer.O()
        } else {
            SectionTitle(nb.r_2.Q((captured as TitleItem).titleRes, composer), composer, 0)
        }
        return Unit
    }

    private fun shareFilesChoiceMessage(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as a2.p_2
        val changed = (changedArg as Number).toInt()
        // As in the button helpers, the cast runs before the skip check, so a wrong captured type
        // fails even on a skipped call.
        val choice = captured as ShareFilesChoice
        if ((changed and 3) == 2 && composer.B()) {
            composer.O()
        } else {
            // The message gets two counts, collection size first and payload size second; for
            // example, 3 items in collection and 5 in payload give the arguments (3, 5).
            g9_2.b(nb.r_2.R(R.string.share_files_choice_message, arrayOf<Any>(choice.collection.size, choice.payload.size), composer),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
        return Unit
    }

    private fun textCardBody(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as a2.p_2
        if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
            composer.O()
        } else {
            val text = (captured as TextCard).text
            // A null text is shown as an empty string rather than skipped, so the text call is
            // still made with its 8 and 18 padding values from c_2.k.
            val shownText = text ?: ""
            // The style is the g style passed through h0_2.a with y3.o_2.c and 16777183; slot 0
            // builds its fingerprint style with the same call on the l style.
            val style = h0_2.a((composer.k(m9_2.a) as l9_2).g, 0L, 0L, null, y3.o_2.c, 0L, 0L, null, 16777183)
            g9_2.b(shownText, androidx.compose.foundation.layout.c_2.k(androidx.compose.foundation.layout.d_2.a, 8f, 18f), 0L, 0L,
                null, null, 0L, e4.i_2(3), 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65020)
        }
        return Unit
    }

    /**
     * Dispatches on slot: 0 to 28 map to specific bodies, and every other value, negative ones
     * included, falls to the last branch, which treats captured as a List. Every branch reads
     * captured through value, which is fixed at construction, and every branch returns Unit.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // empty holds the a2.l_2.a value that slot 21 and the last branch compare composer.K()
        // against; modifier is the base value every layout below starts from.
        val empty = a2.l_2.a
        val modifier = m2.n_2.a
        val result = Unit
        val value = captured
        return when (slot) {
            // Slot 0: a column with 12 padding and 4 spacing holding the param label, its
            // fingerprint and its details; the fingerprint and the details both use the f1_2.s
            // color.
            0 -> {
                val composer = composerArg as a2.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val paddedModifier = androidx.compose.foundation.layout.c_2.j(modifier, 12f)
                    val arrangement = f1.j_2.g(4f)
                    val param = value as MoveToYubiKeyParam
                    val columnPolicy = f1.t_2.a(arrangement, m2.b_2.m, composer, 6)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val materialized = m2.a_2.c(composer, paddedModifier)
                    val constructor = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, k3.j_2.f, columnPolicy)
                    a2.d_2.W(composer, k3.j_2.e, locals)
                    val setKeyHash = k3.j_2.g
                    if (composer.O || composer.K() != keyHash) {
                        i0_2.n(keyHash, composer, keyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, k3.j_2.d, materialized)
                    val label = param.label
                    val typographyLocal = m9_2.a
                    val labelStyle = (composer.k(typographyLocal) as l9_2).k
                    // The label is passed y3.j_2.e and 196608, which the fingerprint and details
                    // calls below do not receive.
                    g9_2.b(label, null, 0L, 0L, y3.j_2.e, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 196608, 0,
                        65502)
                    // The raw fingerprint is not shown as given; the string shown is what g0.g_2.G
                    // returns for it, styled from the l style with y3.o_2.c applied.
                    val fingerprint = g0.g_2.G(param.fingerprint)
                    val fingerprintStyle = h0_2.a((composer.k(typographyLocal) as l9_2).l, 0L, 0L, null, y3.o_2.c, 0L, 0L, null, 16777183)
                    val colorSchemeLocal = h1_2.a
                    g9_2.b(fingerprint, null, (composer.k(colorSchemeLocal) as f1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        fingerprintStyle, composer, 0, 0, 65530)
                    val details = param.details
                    val detailsStyle = (composer.k(typographyLocal) as l9_2).l
                    g9_2.b(details, null, (composer.k(colorSchemeLocal) as f1_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        detailsStyle, composer, 0, 0, 65530)
                    composer.p(true)
                }
                result
            }
            // Slot 1: maps the DecryptMode ordinal, 0 to the text label, 1 to file and 2 to
            // verify; any other ordinal throws i0_2.h. Because the choice goes by ordinal,
            // reordering the enum constants changes which label each mode shows.
            1 -> {
                val composer = composerArg as a2.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val ordinal = (value as DecryptMode).ordinal
                    val label: String
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                throw i0_2.h(-368343623, composer, false)
                            }
                            // Each label call passes its own key and resource id to
                            // org.bouncycastle.jce.provider.a_2.k, with composer given twice and
                            // false last.
                            label = org.bouncycastle.jce.provider.a_2.k(composer, -368335748, R.string.decrypt_mode_verify, composer, false)
                        } else {
                            label = org.bouncycastle.jce.provider.a_2.k(composer, -368338854, R.string.decrypt_mode_file, composer, false)
                        }
                    } else {
                        label = org.bouncycastle.jce.provider.a_2.k(composer, -368341894, R.string.decrypt_mode_text, composer, false)
                    }
                    g9_2.b(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                result
            }
            // Slot 2: the captured u2_2 wraps a PgpSourceItem. Only PrimaryUse.SIGN gets the
            // message-to-sign label; any other label value, null included, gets the
            // message-to-encrypt label.
            2 -> {
                val composer = composerArg as a2.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val primaryUse = ((value as u2_2).value as PgpSourceItem).label
                    val label = when (primaryUse) {
                        PrimaryUse.SIGN -> org.bouncycastle.jce.provider.a_2.k(composer, -1268317018,
                            R.string.encrypt_input_label_message_to_sign, composer, false)
                        else -> org.bouncycastle.jce.provider.a_2.k(composer, -1268313783,
                            R.string.encrypt_input_label_message_to_encrypt, composer, false)
                    }
                    g9_2.b(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                result
            }
            // Slot 3: a row with 10 padding holding an 18-size icon, an f1.c_2.b call built with
            // 8, and a warning; the icon and the text both use the f1_2.z color. The warning's
            // only argument is what ua.l_2.Z returns for findingKeysMissingPqRaw with ", " and 62,
            // and the warning is shown even when that list is empty.
            3 -> {
                val composer = composerArg as a2.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val paddedModifier = androidx.compose.foundation.layout.c_2.j(modifier, 10f)
                    val verticalAlignment = m2.b_2.j
                    val settings = value as PgpKeySettings
                    val rowPolicy = m1_2.b(f1.j_2.a, verticalAlignment, composer, 48)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val materialized = m2.a_2.c(composer, paddedModifier)
                    val constructor = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, k3.j_2.f, rowPolicy)
                    a2.d_2.W(composer, k3.j_2.e, locals)
                    val setKeyHash = k3.j_2.g
                    if (composer.O || composer.K() != keyHash) {
                        i0_2.n(keyHash, composer, keyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, k3.j_2.d, materialized)
                    val icon = t1.j_2.t()
                    val colorSchemeLocal = h1_2.a
                    val errorColor = (composer.k(colorSchemeLocal) as f1_2).z
                    c4_2.b(icon, null, androidx.compose.foundation.layout.d_2.m(modifier, 18f), errorColor, composer, 432, 0)
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.q(modifier, 8f))
                    val warning = nb.r_2.R(R.string.encrypt_pq_mixed_warning,
                        arrayOf<Any>(ua.l_2.Z(settings.findingKeysMissingPqRaw, ", ", null, null, null, 62)), composer)
                    val warningStyle = (composer.k(m9_2.a) as l9_2).l
                    g9_2.b(warning, null, (composer.k(colorSchemeLocal) as f1_2).z, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        warningStyle, composer, 0, 0, 65530)
                    composer.p(true)
                }
                result
            }
            // Slot 4: a row with 16 padding holding ShareInput.sourceIcon() tinted f1_2.a, an
            // f1.c_2.b call built with 12, then sourceName; a null sourceName is shown as an empty
            // string.
            4 -> {
                val composer = composerArg as a2.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val paddedModifier = androidx.compose.foundation.layout.c_2.j(modifier, 16f)
                    val verticalAlignment = m2.b_2.k
                    val sourceItem = value as PgpSourceItem
                    val rowPolicy = m1_2.b(f1.j_2.a, verticalAlignment, composer, 48)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val materialized = m2.a_2.c(composer, paddedModifier)
                    val constructor = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, k3.j_2.f, rowPolicy)
                    a2.d_2.W(composer, k3.j_2.e, locals)
                    val setKeyHash = k3.j_2.g
                    if (composer.O || composer.K() != keyHash) {
                        i0_2.n(keyHash, composer, keyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, k3.j_2.d, materialized)
                    // The icon call passes null for the modifier and 4 last, where other icon
                    // calls here give an explicit size and 0.
                    c4_2.b(ShareInput.sourceIcon(), null, null, (composer.k(h1_2.a) as f1_2).a, composer, 48, 4)
                    f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.q(modifier, 12f))
                    val sourceName = sourceItem.sourceName
                    g9_2.b(sourceName ?: "", null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null,
                        (composer.k(m9_2.a) as l9_2).k, composer, 0, 3120, 55294)
                    composer.p(true)
                }
                result
            }
            // Slot 5: an ExchangeSection ordinal of 0 shows the show-key label, 1 the scan-key
            // label and 2 the key-server label; any other ordinal throws, as in slot 1.
            5 -> {
                val composer = composerArg as a2.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val ordinal = (value as ExchangeSection).ordinal
                    val label: String
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                throw i0_2.h(1216981817, composer, false)
                            }
                            label = org.bouncycastle.jce.provider.a_2.k(composer, 1216991118, R.string.exchange_section_key_server,
                                composer, false)
                        } else {
                            label = org.bouncycastle.jce.provider.a_2.k(composer, 1216987500, R.string.exchange_section_scan_key,
                                composer, false)
                        }
                    } else {
                        label = org.bouncycastle.jce.provider.a_2.k(composer, 1216983948, R.string.exchange_section_show_key,
                            composer, false)
                    }
                    g9_2.b(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                result
            }
            // Slot 6: a column with one MovePreviewRow per move. Each row has its own U group
            // holding the divider check, and the whole loop sits inside an outer U group that is
            // closed after it.
            6 -> {
                val composer = composerArg as a2.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val moves = (value as MovePreview).moves
                    val columnPolicy = f1.t_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val materialized = m2.a_2.c(composer, modifier)
                    val constructor = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, k3.j_2.f, columnPolicy)
                    a2.d_2.W(composer, k3.j_2.e, locals)
                    val setKeyHash = k3.j_2.g
                    if (composer.O || composer.K() != keyHash) {
                        i0_2.n(keyHash, composer, keyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, k3.j_2.d, materialized)
                    composer.U(-1861461438)
                    // The U keys are fixed, so every row reuses the same inner key; rows are told
                    // apart only by their order in moves.
                    moves.forEachIndexed { index, move ->
                        MovePreviewRow(move, composer, 0)
                        composer.U(-1861457682)
                        // Divider between rows, not after the last one
                        if (index < moves.lastIndex) {
                            // Example: three moves give dividers after indexes 0 and 1 only, since
                            // lastIndex is 2; one move gives none, and an empty list gives neither
                            // rows nor dividers. The divider color is f1_2.A combined with 0.2f.
                            m4_2.i(null, 1f, t2.u_2.b(0.2f, (composer.k(h1_2.a) as f1_2).A), composer, 48, 1)
                        }
                        composer.p(false)
                    }
                    composer.p(false)
                    composer.p(true)
                }
                result
            }
            // Slot 7: a KeyUsage ordinal of 0 maps to the sign group label, 1 to auth and 2 to
            // encrypt; other ordinals throw. Unlike slot 1, the whole choice sits inside a
            // U(1806218321)/p(false) pair, so the throw happens with that group still open.
            7 -> {
                val composer = composerArg as a2.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val usage = value as KeyUsage
                    composer.U(1806218321)
                    val ordinal = usage.ordinal
                    val label: String
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                throw i0_2.h(-419095202, composer, false)
                            }
                            label = org.bouncycastle.jce.provider.a_2.k(composer, -419087640,
                                R.string.key_detail_add_subkey_group_encrypt, composer, false)
                        } else {
                            label = org.bouncycastle.jce.provider.a_2.k(composer, -419090683,
                                R.string.key_detail_add_subkey_group_auth, composer, false)
                        }
                    } else {
                        label = org.bouncycastle.jce.provider.a_2.k(composer, -419093883,
                            R.string.key_detail_add_subkey_group_sign, composer, false)
                    }
                    composer.p(false)
                    g9_2.b(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                result
            }
            // Slot 8: picks a resource id by ExpirationOption ordinal, 0 never, 1 one year, 2 two
            // years and 3 five years, and throws c6.c_2(0) for any other ordinal. The branches
            // only choose the id, and it is resolved once after them.
            8 -> {
                val composer = composerArg as a2.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val ordinal = (value as ExpirationOption).ordinal
                    val labelRes: Int
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    throw c6.c_2(0)
                                }
                                labelRes = R.string.expiration_five_years
                            } else {
                                labelRes = R.string.expiration_two_years
                            }
                        } else {
                            labelRes = R.string.expiration_one_year
                        }
                    } else {
                        labelRes = R.string.expiration_never
                    }
                    g9_2.b(nb.r_2.Q(labelRes, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer,
                        0, 0, 131070)
                }
                result
            }
            9 -> {
                val composer = composerArg as a2.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val done = value as MoveToCardResult
                    // allowPinInput true picks the removed plural and false picks the kept plural.
                    val pluralRes = if (done.allowPinInput) R.plurals.move_to_card_done_removed else R.plurals.move_to_card_done_kept
                    val formatArgs = arrayOfNulls<Any>(1)
                    val total = done.total
                    formatArgs[0] = total
                    // total is both the quantity and the single format argument; for example, 1
                    // and 5 can select different plural forms, and 5 is also printed in the text.
                    g9_2.b(nb.r_2.N(pluralRes, total, formatArgs, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 131070)
                }
                result
            }
            // Slot 10: text from keyTypeLabel for the captured KeyType, with default arguments
            // otherwise.
            10 -> {
                val composer = composerArg as a2.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    g9_2.b(keyTypeLabel(value as KeyType, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        null, composer, 0, 0, 131070)
                }
                result
            }
            // Slot 11: a column holding the duplicate alert body formatted with duplicateUid and,
            // when isOwnKey is true, an f1.c_2.b call built with 8 followed by the own-key note.
            11 -> {
                val composer = composerArg as a2.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val state = value as DuplicateImport
                    val columnPolicy = f1.t_2.a(f1.j_2.c, m2.b_2.m, composer, 0)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val materialized = m2.a_2.c(composer, modifier)
                    val constructor = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, k3.j_2.f, columnPolicy)
                    a2.d_2.W(composer, k3.j_2.e, locals)
                    val setKeyHash = k3.j_2.g
                    if (composer.O || composer.K() != keyHash) {
                        i0_2.n(keyHash, composer, keyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, k3.j_2.d, materialized)
                    g9_2.b(nb.r_2.R(R.string.import_duplicate_alert_body_format, arrayOf<Any>(state.duplicateUid), composer), null,
                        0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                    // The U/p(false) pair wraps the isOwnKey check, so this group is present
                    // whether or not the note is shown.
                    composer.U(-788233425)
                    if (state.isOwnKey) {
                        f1.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifier, 8f))
                        g9_2.b(nb.r_2.Q(R.string.import_duplicate_own_key_note, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, null, composer, 0, 0, 131070)
                    }
                    composer.p(false)
                    composer.p(true)
                }
                result
            }
            // Slot 12: an icon with the keyring drag-handle content description, tinted f1_2.s.
            12 -> {
                val composer = composerArg as a2.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val icon = ua.y_2.u()
                    val description = nb.r_2.Q(R.string.keyring_drag_handle_cd, composer)
                    val tint = (composer.k(h1_2.a) as f1_2).s
                    val scope = value as mc.f_2
                    val onDragStarted = l9.s_2(2)
                    val onDragStopped = w1_2(9)
                    // The modifier is m2.a_2.a over the base, with c0_2 built from the captured
                    // mc.f_2 value, l9.s_2(2), w1_2(9) and 12. None of these go through the
                    // composer, so new objects are made on each drawing call.
                    c4_2.b(icon, description, m2.a_2.a(modifier, c0_2(scope, onDragStarted, onDragStopped, 12)), tint, composer, 0, 0)
                }
                result
            }
            // Slot 13: text from keyProblemLabel for the captured KeyProblem.
            13 -> {
                val composer = composerArg as a2.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    g9_2.b(keyProblemLabel(value as KeyProblem, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        null, composer, 0, 0, 131070)
                }
                result
            }
            // Slot 14: shows only the emailAddress of the ContactSuggestion, in the j style.
            14 -> {
                val composer = composerArg as a2.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    g9_2.b((value as ContactSuggestion).emailAddress, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composer.k(m9_2.a) as l9_2).j, composer, 0, 0, 65534)
                }
                result
            }
            // Slot 15: passes lines and "\n" to ua.l_2.Z, then draws the result with y3.o_2.c and
            // the k style; an empty lines list still reaches the text call.
            15 -> {
                val composer = composerArg as a2.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val text = ua.l_2.Z((value as DorlelorSetupMessageContent).lines, "\n", null, null, null, 62)
                    val style = (composer.k(m9_2.a) as l9_2).k
                    g9_2.b(text, null, 0L, 0L, null, y3.o_2.c, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65470)
                }
                result
            }
            // Slot 16: formats the pass-store remove message with the entry name as its only
            // argument.
            16 -> {
                val composer = composerArg as a2.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    g9_2.b(nb.r_2.R(R.string.pass_store_remove_message, arrayOf<Any>((value as PassStoreEntry).name), composer), null,
                        0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                result
            }
            // Slot 17: description goes to nb.r_2.Q in the place where other calls pass an
            // R.string id.
            17 -> {
                val composer = composerArg as a2.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    g9_2.b(nb.r_2.Q((value as CardSlotInfo).description, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                }
                result
            }
            // Slot 18: when pb.l_2.N0 returns true for displayName, the no-name string is used
            // instead. That choice sits in its own U/p(false) pair, and the chosen name is the
            // only format argument of the delete body.
            18 -> {
                val composer = composerArg as a2.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val item = value as ContactPickerItem
                    composer.U(-2015567720)
                    val displayName = item.displayName
                    val name = if (pb.l_2.N0(displayName)) nb.r_2.Q(R.string.sign_as_sheet_no_name, composer) else displayName
                    composer.p(false)
                    g9_2.b(nb.r_2.R(R.string.ssh_keys_delete_body, arrayOf<Any>(name), composer), null, 0L, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                result
            }
            19 -> shareTargetCard(composerArg, changedArg)
            20 -> shareInputPreview(composerArg, changedArg)
            // Slot 21: a column holding three buttons, wired to r0_2(viewModel, n) for n = 1, 2
            // and 3 and showing n9.g_2.a, b and c in that order. Each handler is rebuilt only when
            // composer.h(viewModel) is true or composer.K() returns empty; here the check uses h,
            // where the button helpers use f.
            21 -> {
                val composer = composerArg as a2.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val horizontalAlignment = m2.b_2.p
                    val viewModel = value as ShareTargetViewModel
                    val columnPolicy = f1.t_2.a(f1.j_2.c, horizontalAlignment, composer, 48)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val materialized = m2.a_2.c(composer, modifier)
                    val constructor = k3.j_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    a2.d_2.W(composer, k3.j_2.f, columnPolicy)
                    a2.d_2.W(composer, k3.j_2.e, locals)
                    val setKeyHash = k3.j_2.g
                    if (composer.O || composer.K() != keyHash) {
                        i0_2.n(keyHash, composer, keyHash, setKeyHash)
                    }
                    a2.d_2.W(composer, k3.j_2.d, materialized)
                    composer.U(-114613313)
                    // Each button repeats the check separately under its own U key, so the three
                    // handlers are kept apart even though all three depend on the same viewModel.
                    val firstChanged = composer.h(viewModel)
                    var firstClick = composer.K()
                    if (firstChanged || firstClick == empty) {
                        firstClick = r0_2(viewModel, 1)
                        composer.e0(firstClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val firstAction = firstClick as () -> Unit
                    composer.p(false)
                    m4_2.n(firstAction, null, false, null, null, null, n9.g_2.a, composer, 805306368, 510)
                    composer.U(-114607296)
                    val secondChanged = composer.h(viewModel)
                    var secondClick = composer.K()
                    if (secondChanged || secondClick == empty) {
                        secondClick = r0_2(viewModel, 2)
                        composer.e0(secondClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val secondAction = secondClick as () -> Unit
                    composer.p(false)
                    m4_2.n(secondAction, null, false, null, null, null, n9.g_2.b, composer, 805306368, 510)
                    composer.U(-114601201)
                    val thirdChanged = composer.h(viewModel)
                    var thirdClick = composer.K()
                    if (thirdChanged || thirdClick == empty) {
                        thirdClick = r0_2(viewModel, 3)
                        composer.e0(thirdClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val thirdAction = thirdClick as () -> Unit
                    composer.p(false)
                    m4_2.n(thirdAction, null, false, null, null, null, n9.g_2.c, composer, 805306368, 510)
                    composer.p(true)
                }
                result
            }
            22 -> obleZaButton(composerArg, changedArg)
            23 -> passphraseButton(composerArg, changedArg)
            // Slot 24: text that nb.r_2.Q returns for SectionHeader.titleResId.
            24 -> {
                val composer = composerArg as a2.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    g9_2.b(nb.r_2.Q((value as SectionHeader).titleResId, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                }
                result
            }
            25 -> recipientReviewButton(composerArg, changedArg)
            26 -> sectionTitle(composerArg, changedArg)
            27 -> shareFilesChoiceMessage(composerArg, changedArg)
            28 -> textCardBody(composerArg, changedArg)
            else -> {
                val composer = composerArg as a2.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val names = value as List<*>
                    composer.U(1030439490)
                    var transform = composer.K()
                    // The transform is created only when composer.K() returns empty, with no key
                    // check; l3_2(15) is built from a constant alone, so nothing from this call
                    // can make it stale.
                    if (transform == empty) {
                        transform = l3_2(15)
                        composer.e0(transform)
                    }
                    val formatArgs = arrayOfNulls<Any>(1)
                    @Suppress("UNCHECKED_CAST")
                    val transformFunction = transform as (Any?) -> CharSequence
                    composer.p(false)
                    // The list is passed as is, so an empty list still yields a message, built
                    // with an argument made from no items.
                    formatArgs[0] = ua.l_2.Z(names, ", ", null, null, transformFunction, 30)
                    g9_2.b(nb.r_2.R(R.string.dont_use_confirm_body, formatArgs, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                result
            }
        }
    }
}
