@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.bridge

import androidx.compose.ui.draw.clip

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Button
import androidx.compose.ui.materialize

import androidx.compose.runtime.State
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
import app.sharetarget.r0_2
import app.obleza.l1_2
import app.obleza.r1_2
import app.obleza.w1_2
import app.obleza.x1_2
import app.pgp.l3_2
import ui.dropdown.i0_2

/**
 * Holds one of many composable content bodies and picks it with slot. captured must have the type
 * that slot casts it to, or the cast throws ClassCastException; any slot above 28, or below 0,
 * falls to the last branch, which expects a List. Every body first tests the low two bits of
 * changedArg. When they equal 2 and composer.skipping returns true, it calls composer.skipToGroupEnd() and draws
 * nothing.
 */
class ContentLambda(val slot: Int, val captured: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * Card for a share target: an icon box, then a column with a label and the target name, laid
     * out in a row with 12f padding and 12f spacing.
     */
    private fun shareTargetCard(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.Composer
        if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val spacing = 12f
            val modifier = androidx.compose.ui.Modifier
            val paddedModifier = app.compose.bridge.padding(modifier, spacing)
            val verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
            val arrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(spacing))
            // The cast comes after the modifiers are built but before anything is emitted, so a
            // wrong captured type fails before any node is opened.
            val summary = captured as ShareTargetUiState.ShareableSummary
            val rowPolicy = app.compose.bridge.ComposeCalls.rowMeasurePolicy(arrangement, verticalAlignment, composer, 54)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowModifier = composer.materialize(paddedModifier)
            val constructor = app.compose.bridge.ComposeCalls.uiNodeConstructor()
            // Three nodes are opened in this body: the row here, the icon box and the column. They
            // are closed by the three p(true) calls, box first, then column, then row. Adding or
            // removing a child means keeping that count and order balanced.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = app.compose.bridge.ComposeCalls.setMeasurePolicy()
            app.compose.bridge.ComposeCalls.set(composer, rowPolicy, setMeasurePolicy)
            val setLocals = app.compose.bridge.ComposeCalls.setResolvedCompositionLocals()
            app.compose.bridge.ComposeCalls.set(composer, rowLocals, setLocals)
            val setKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
            // The key hash is written only when composer.inserting is set or the stored value differs from
            // rowKeyHash. The same test repeats for the box and the column with their own hashes.
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                app.compose.bridge.ComposeCalls.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = app.compose.bridge.ComposeCalls.setModifier()
            app.compose.bridge.ComposeCalls.set(composer, rowModifier, setModifier)
            val iconBoxModifier = (app.compose.bridge.size(modifier, 32f)).clip(androidx.compose.foundation.shape.RoundedCornerShape(androidx.compose.ui.unit.Dp(8f)))
            val colorSchemeLocal = app.compose.bridge.LocalColorScheme
            // The box background uses the same colour-scheme entry as the icon tint, at alpha
            // 0.12, clipped by the rounded shape above.
            val backgroundModifier = app.compose.bridge.background(
                iconBoxModifier,
                ((composer.consume(colorSchemeLocal) as androidx.compose.material3.ColorScheme).primary).copy(alpha = 0.12f),
                androidx.compose.ui.graphics.RectangleShape
            )
            val boxPolicy = app.compose.bridge.ComposeCalls.boxMeasurePolicy(androidx.compose.ui.Alignment.Center, false)
            val boxKeyHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap
            val boxModifier = composer.materialize(backgroundModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            app.compose.bridge.ComposeCalls.set(composer, boxPolicy, setMeasurePolicy)
            app.compose.bridge.ComposeCalls.set(composer, boxLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                app.compose.bridge.ComposeCalls.updateKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            app.compose.bridge.ComposeCalls.set(composer, boxModifier, setModifier)
            val icon = t1.i_2.s()
            val iconTint = (composer.consume(colorSchemeLocal) as androidx.compose.material3.ColorScheme).primary
            // The icon is drawn at 20f inside the 32f box set up above.
            app.compose.bridge.ComposeCalls.Icon(icon, null, app.compose.bridge.size(modifier, 20f), iconTint.value.toLong(), composer, 432, 0)
            // Closes the icon box node. Nodes that follow become siblings of the box inside the
            // row.
            composer.endNode()
            val weight = 1.0f
            if (!(1.0f > 0.0)) {
                val message = ("invalid weight " + 1.0f + "; must be greater than zero")
                throw IllegalArgumentException(message.toString())
            }
            // Weight 1 with fill true, so the text column takes whatever width is left in the row
            // after the 32f box and the 12f gap.
            val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
            val columnPolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = composer.materialize(weightElement)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            app.compose.bridge.ComposeCalls.set(composer, columnPolicy, setMeasurePolicy)
            app.compose.bridge.ComposeCalls.set(composer, columnLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                app.compose.bridge.ComposeCalls.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            app.compose.bridge.ComposeCalls.set(composer, columnModifier, setModifier)
            val label = app.compose.bridge.ComposeCalls.stringResource(R.string.share_target_card_label, composer)
            val typographyLocal = androidx.compose.material3.Typography.a
            val labelStyle = (composer.consume(typographyLocal) as androidx.compose.material3.Typography).labelSmall
            app.compose.bridge.ComposeCalls.Text(label, null, (composer.consume(colorSchemeLocal) as androidx.compose.material3.ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                labelStyle, composer, 0, 0, 65530)
            val name = summary.name
            // The U/p(false) pair brackets the fallback lookup, which runs only when summary.name
            // is null.
            composer.startReplaceGroup(-1429971243)
            // A null name shows the fallback string. An empty name is shown as it is.
            val displayName = name ?: app.compose.bridge.ComposeCalls.stringResource(R.string.share_target_card_fallback_name, composer)
            composer.endReplaceGroup()
            val nameStyle = (composer.consume(typographyLocal) as androidx.compose.material3.Typography).bodyLarge
            app.compose.bridge.ComposeCalls.Text(displayName, null, 0L, 0L, androidx.compose.ui.text.font.FontWeight.Medium, null, 0L, null, 0L, 2, false, 1, 0, null, nameStyle, composer,
                196608, 3120, 55262)
            composer.endNode()
            composer.endNode()
        }
        return Unit
    }

    /**
     * Preview of the shared input. It has three cases, TextInput, DecodedFileInput and EmptyInput.
     * Any other ShareInput subtype throws.
     */
    private fun shareInputPreview(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.Composer
        if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val padding = 16f
            val paddedModifier = app.compose.bridge.padding(androidx.compose.ui.Modifier, padding)
            val arrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(8f))
            val input = captured as ShareInput
            val columnPolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(arrangement, androidx.compose.ui.Alignment.Start, composer, 6)
            val keyHash = composer.compoundKeyHash
            val locals = composer.currentCompositionLocalMap
            val materialized = composer.materialize(paddedModifier)
            val constructor = app.compose.bridge.ComposeCalls.uiNodeConstructor()
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            app.compose.bridge.ComposeCalls.set(composer, columnPolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
            app.compose.bridge.ComposeCalls.set(composer, locals, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
            val setKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                app.compose.bridge.ComposeCalls.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            app.compose.bridge.ComposeCalls.set(composer, materialized, app.compose.bridge.ComposeCalls.setModifier())
            val monospace = androidx.compose.ui.text.font.FontFamily.Monospace
            // Each case sits in its own U/p(false) group with a distinct key, so switching input
            // types does not reuse another case's groups.
            if (input is TextInput) {
                composer.startReplaceGroup(957202693)
                val label = app.compose.bridge.ComposeCalls.stringResource(R.string.share_target_input_label_text, composer)
                val typographyLocal = androidx.compose.material3.Typography.a
                val labelStyle = (composer.consume(typographyLocal) as androidx.compose.material3.Typography).labelSmall
                val colorSchemeLocal = app.compose.bridge.LocalColorScheme
                app.compose.bridge.ComposeCalls.Text(label, null, (composer.consume(colorSchemeLocal) as androidx.compose.material3.ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, labelStyle, composer, 0, 0, 65530)
                val text = input.text
                // The cutoff is 240 characters. A 300-character text takes the shortened path, and
                // the note below receives 300, the full length.
                val truncated = text.length > 240
                val shownText = if (truncated) (text).take(240) else text
                val bodyStyle = (composer.consume(typographyLocal) as androidx.compose.material3.Typography).bodyMedium
                // The font is switched only when isLocalOnly or allowAnyOrigin is true. When both
                // are false it is null and the style's own font applies.
                app.compose.bridge.ComposeCalls.Text(shownText, null, 0L, 0L, null, if (!input.isLocalOnly && !input.allowAnyOrigin) null else monospace,
                    0L, null, 0L, 2, false, 6, 0, null, bodyStyle, composer, 0, 3120, 55230)
                // The note is added only when the text was cut, so short texts show no length
                // line.
                if (truncated) {
                    val truncatedNote = app.compose.bridge.ComposeCalls.stringResource(R.string.share_target_input_truncated_format, arrayOf<Any>(text.length), composer)
                    val noteStyle = (composer.consume(typographyLocal) as androidx.compose.material3.Typography).labelSmall
                    app.compose.bridge.ComposeCalls.Text(truncatedNote, null, (composer.consume(colorSchemeLocal) as androidx.compose.material3.ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, noteStyle, composer, 0, 0, 65530)
                }
                composer.endReplaceGroup()
            } else if (input is DecodedFileInput) {
                composer.startReplaceGroup(958610682)
                val fileName = input.fileName
                composer.startReplaceGroup(-1216000041)
                // A null fileName is replaced by the unnamed string before it is put into the
                // label format.
                val shownName = fileName ?: app.compose.bridge.ComposeCalls.stringResource(R.string.share_target_file_unnamed, composer)
                composer.endReplaceGroup()
                val label = app.compose.bridge.ComposeCalls.stringResource(R.string.share_target_input_label_file_format, arrayOf<Any>(shownName), composer)
                val typographyLocal = androidx.compose.material3.Typography.a
                val labelStyle = (composer.consume(typographyLocal) as androidx.compose.material3.Typography).labelSmall
                val colorSchemeLocal = app.compose.bridge.LocalColorScheme
                app.compose.bridge.ComposeCalls.Text(label, null, (composer.consume(colorSchemeLocal) as androidx.compose.material3.ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, labelStyle, composer, 0, 0, 65530)
                val decodedText = input.decodedText
                // Decoded text follows the same 240-character rule as plain text and is always
                // drawn with the androidx.compose.ui.text.font.FontFamily.Monospace font. Without decoded text, only a byte count is shown.
                if (decodedText != null) {
                    composer.startReplaceGroup(959099831)
                    val truncated = decodedText.length > 240
                    app.compose.bridge.ComposeCalls.Text(if (truncated) (decodedText).take(240) else decodedText, null, 0L, 0L, null, monospace, 0L,
                        null, 0L, 2, false, 6, 0, null, (composer.consume(typographyLocal) as androidx.compose.material3.Typography).bodyMedium, composer, 0, 3120, 55230)
                    if (truncated) {
                        val truncatedNote = app.compose.bridge.ComposeCalls.stringResource(R.string.share_target_input_truncated_format,
                            arrayOf<Any>(decodedText.length), composer)
                        val noteStyle = (composer.consume(typographyLocal) as androidx.compose.material3.Typography).labelSmall
                        app.compose.bridge.ComposeCalls.Text(truncatedNote, null, (composer.consume(colorSchemeLocal) as androidx.compose.material3.ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, noteStyle, composer, 0, 0, 65530)
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(960119855)
                    val context = composer.consume(LocalContext) as Context
                    composer.startReplaceGroup(-1215944489)
                    val inputChanged = composer.changed(input)
                    var byteCount = composer.rememberedValue()
                    // The byte count is worked out again only when composer.f reports that input
                    // changed or the stored value equals androidx.compose.runtime.Composer.Empty. Otherwise the stored value is
                    // reused, so the content-resolver query does not run on every pass.
                    if (inputChanged || byteCount == androidx.compose.runtime.Composer.Empty) {
                        val body = input.body
                        val size: Long
                        // In-memory bytes win over the uri. The resolver is queried only when body
                        // is null.
                        if (body != null) {
                            size = body.size.toLong()
                        } else {
                            val uri = input.uri
                            val contentResolver = context.contentResolver
                            // Ask the provider for the size; any failure counts as unknown (0).
                            val querySize: Long? = try {
                                contentResolver.query(uri, arrayOf("_size"), null, null, null)?.use { cursor ->
                                    if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
                                }
                            } catch (e: Exception) {
                                null
                            }
                            // A null cursor, no first row, a null _size column or any exception
                            // all end up as 0. An unknown size is therefore passed to the format
                            // as 0.
                            size = querySize ?: 0L
                        }
                        byteCount = size
                        composer.updateRememberedValue(byteCount)
                    }
                    val sizeArgs = arrayOfNulls<Any>(1)
                    // The stored value is read back as a Number. Whatever e0 received above must
                    // stay numeric, or this cast fails.
                    val byteCountValue = (byteCount as Number).toLong()
                    composer.endReplaceGroup()
                    sizeArgs[0] = byteCountValue
                    // The format gets one argument, the byte count as a Long.
                    val sizeText = app.compose.bridge.ComposeCalls.stringResource(R.string.share_target_input_binary_format, sizeArgs, composer)
                    val sizeStyle = (composer.consume(app.compose.bridge.LocalTypography) as androidx.compose.material3.Typography).bodyMedium
                    app.compose.bridge.ComposeCalls.Text(sizeText, null, (composer.consume(app.compose.bridge.LocalColorScheme) as androidx.compose.material3.ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        sizeStyle, composer, 0, 0, 65530)
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
            } else {
                // Besides TextInput and DecodedFileInput, only EmptyInput is accepted. Any other
                // subtype is thrown through i0_2.h before a group is opened.
                if (input != EmptyInput) {
                    throw app.compose.bridge.noWhenBranch(-1216047296, composer, false)
                }
                composer.startReplaceGroup(961301203)
                val message = app.compose.bridge.ComposeCalls.stringResource(R.string.share_target_error_no_input, composer)
                val messageStyle = (composer.consume(app.compose.bridge.LocalTypography) as androidx.compose.material3.Typography).bodyMedium
                app.compose.bridge.ComposeCalls.Text(message, null, (composer.consume(app.compose.bridge.LocalColorScheme) as androidx.compose.material3.ColorScheme).error.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    messageStyle, composer, 0, 0, 65530)
                composer.endReplaceGroup()
            }
            composer.endNode()
        }
        return Unit
    }

    /**
     * The three provider buttons below share one shape: a click lambda stored in the composer,
     * then m4_2.n with a fixed content object.
     */
    private fun obleZaButton(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.Composer
        val changed = (changedArg as Number).toInt()
        val activity = captured as ProviderObleZaActivity
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(563867877)
            val activityChanged = composer.changed(activity)
            var onClick = composer.rememberedValue()
            // The lambda is rebuilt only when composer.f reports that activity changed or the
            // stored value equals androidx.compose.runtime.Composer.Empty, so later passes hand m4_2.n the same instance.
            if (activityChanged || onClick == androidx.compose.runtime.Composer.Empty) {
                onClick = l1_2(activity, 1)
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onClickAction = onClick as () -> Unit
            composer.endReplaceGroup()
            app.compose.bridge.ComposeCalls.Button(onClickAction, null, false, null, null, null, q8.q_2.b, composer, 805306368, 510)
        }
        return Unit
    }

    /**
     * Same shape as obleZaButton, with r1_2 for a ProviderPassphraseActivity.
     */
    private fun passphraseButton(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.Composer
        val changed = (changedArg as Number).toInt()
        val activity = captured as ProviderPassphraseActivity
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(-141856310)
            val activityChanged = composer.changed(activity)
            var onClick = composer.rememberedValue()
            if (activityChanged || onClick == androidx.compose.runtime.Composer.Empty) {
                onClick = r1_2(activity, 1)
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onClickAction = onClick as () -> Unit
            composer.endReplaceGroup()
            app.compose.bridge.ComposeCalls.Button(onClickAction, null, false, null, null, null, q8.r_2.b, composer, 805306368, 510)
        }
        return Unit
    }

    /**
     * Same shape as obleZaButton, with x1_2 for a ProviderRecipientReviewActivity.
     */
    private fun recipientReviewButton(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.Composer
        val changed = (changedArg as Number).toInt()
        val activity = captured as ProviderRecipientReviewActivity
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(607834593)
            val activityChanged = composer.changed(activity)
            var onClick = composer.rememberedValue()
            if (activityChanged || onClick == androidx.compose.runtime.Composer.Empty) {
                onClick = x1_2(activity, 1)
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onClickAction = onClick as () -> Unit
            composer.endReplaceGroup()
            app.compose.bridge.ComposeCalls.Button(onClickAction, null, false, null, null, null, q8.s_2.a, composer, 805306368, 510)
        }
        return Unit
    }

    /**
     * captured must be a TitleItem. Its titleRes is resolved to a string before it reaches
     * SectionTitle.
     */
    private fun sectionTitle(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.Composer
        if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            SectionTitle(app.compose.bridge.ComposeCalls.stringResource((captured as TitleItem).titleRes, composer), composer, 0)
        }
        return Unit
    }

    /**
     * The format receives two counts in this order: collection size first, then payload size.
     * Swapping them changes which number lands in which placeholder.
     */
    private fun shareFilesChoiceMessage(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.Composer
        val changed = (changedArg as Number).toInt()
        val choice = captured as ShareFilesChoice
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.share_files_choice_message, arrayOf<Any>(choice.collection.size, choice.payload.size), composer),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
        return Unit
    }

    /**
     * A null text is drawn as an empty string. The style copies typography entry g and swaps its
     * font for androidx.compose.ui.text.font.FontFamily.Monospace.
     */
    private fun textCardBody(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.Composer
        if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val text = (captured as TextCard).text
            val shownText = text ?: ""
            val style = ((composer.consume(app.compose.bridge.LocalTypography) as androidx.compose.material3.Typography).titleLarge).copy(fontFamily = androidx.compose.ui.text.font.FontFamily.Monospace)
            app.compose.bridge.ComposeCalls.Text(shownText, app.compose.bridge.padding(app.compose.bridge.fillMaxWidth(), 8f, 18f), 0L, 0L,
                null, null, 0L, 3, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65020)
        }
        return Unit
    }

    /**
     * Returns Unit for every slot. Slots 19, 20, 22, 23 and 25 to 28 go to the named helpers, and
     * the rest are inline.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val empty = androidx.compose.runtime.Composer.Empty
        val modifier = androidx.compose.ui.Modifier
        val result = Unit
        val value = captured
        return when (slot) {
            0 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val paddedModifier = app.compose.bridge.padding(modifier, 12f)
                    val arrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(4f))
                    // captured must be a MoveToYubiKeyParam. The label, the fingerprint passed
                    // through g0.g_2.G and the details are stacked in a column with 12f padding
                    // and 4f spacing.
                    val param = value as MoveToYubiKeyParam
                    val columnPolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(arrangement, androidx.compose.ui.Alignment.Start, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(paddedModifier)
                    val constructor = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, columnPolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
                    app.compose.bridge.ComposeCalls.set(composer, locals, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
                    val setKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, materialized, app.compose.bridge.ComposeCalls.setModifier())
                    val label = param.label
                    val typographyLocal = androidx.compose.material3.Typography.a
                    val labelStyle = (composer.consume(typographyLocal) as androidx.compose.material3.Typography).bodyMedium
                    app.compose.bridge.ComposeCalls.Text(label, null, 0L, 0L, androidx.compose.ui.text.font.FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 196608, 0,
                        65502)
                    val fingerprint = g0.g_2.G(param.fingerprint)
                    // The fingerprint style copies typography entry l and swaps its font for
                    // androidx.compose.ui.text.font.FontFamily.Monospace. The details line below keeps entry l unchanged.
                    val fingerprintStyle = ((composer.consume(typographyLocal) as androidx.compose.material3.Typography).bodySmall).copy(fontFamily = androidx.compose.ui.text.font.FontFamily.Monospace)
                    val colorSchemeLocal = app.compose.bridge.LocalColorScheme
                    app.compose.bridge.ComposeCalls.Text(fingerprint, null, (composer.consume(colorSchemeLocal) as androidx.compose.material3.ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        fingerprintStyle, composer, 0, 0, 65530)
                    val details = param.details
                    val detailsStyle = (composer.consume(typographyLocal) as androidx.compose.material3.Typography).bodySmall
                    app.compose.bridge.ComposeCalls.Text(details, null, (composer.consume(colorSchemeLocal) as androidx.compose.material3.ColorScheme).onSurfaceVariant.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        detailsStyle, composer, 0, 0, 65530)
                    composer.endNode()
                }
                result
            }
            1 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Labels follow DecryptMode ordinals: 0 is text, 1 is file, 2 is verify. Any
                    // other ordinal throws, and reordering the enum constants changes which label
                    // each mode gets.
                    val ordinal = (value as DecryptMode).ordinal
                    val label: String
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                throw app.compose.bridge.noWhenBranch(-368343623, composer, false)
                            }
                            label = app.compose.bridge.ComposeCalls.groupedStringResource(composer, -368335748, R.string.decrypt_mode_verify, composer, false)
                        } else {
                            label = app.compose.bridge.ComposeCalls.groupedStringResource(composer, -368338854, R.string.decrypt_mode_file, composer, false)
                        }
                    } else {
                        label = app.compose.bridge.ComposeCalls.groupedStringResource(composer, -368341894, R.string.decrypt_mode_text, composer, false)
                    }
                    app.compose.bridge.ComposeCalls.Text(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                result
            }
            2 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // captured is a State whose value must be a PgpSourceItem. Only PrimaryUse.SIGN
                    // gets the sign label. Every other value, including ones added later, gets the
                    // encrypt label.
                    val primaryUse = ((value as State).value as PgpSourceItem).label
                    val label = when (primaryUse) {
                        PrimaryUse.SIGN -> app.compose.bridge.ComposeCalls.groupedStringResource(composer, -1268317018,
                            R.string.encrypt_input_label_message_to_sign, composer, false)
                        else -> app.compose.bridge.ComposeCalls.groupedStringResource(composer, -1268313783,
                            R.string.encrypt_input_label_message_to_encrypt, composer, false)
                    }
                    app.compose.bridge.ComposeCalls.Text(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                result
            }
            3 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val paddedModifier = app.compose.bridge.padding(modifier, 10f)
                    val verticalAlignment = androidx.compose.ui.Alignment.Top
                    // captured must be a PgpKeySettings. Its findingKeysMissingPqRaw entries are
                    // joined with ", " into one format argument, so an empty collection yields an
                    // empty argument.
                    val settings = value as PgpKeySettings
                    val rowPolicy = app.compose.bridge.ComposeCalls.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, verticalAlignment, composer, 48)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(paddedModifier)
                    val constructor = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, rowPolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
                    app.compose.bridge.ComposeCalls.set(composer, locals, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
                    val setKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, materialized, app.compose.bridge.ComposeCalls.setModifier())
                    val icon = t1.j_2.t()
                    val colorSchemeLocal = app.compose.bridge.LocalColorScheme
                    // The icon and the warning text both use colour-scheme entry z.
                    val errorColor = (composer.consume(colorSchemeLocal) as androidx.compose.material3.ColorScheme).onErrorContainer
                    app.compose.bridge.ComposeCalls.Icon(icon, null, app.compose.bridge.size(modifier, 18f), errorColor.value.toLong(), composer, 432, 0)
                    app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.width(modifier, 8f))
                    val warning = app.compose.bridge.ComposeCalls.stringResource(R.string.encrypt_pq_mixed_warning,
                        arrayOf<Any>((settings.findingKeysMissingPqRaw).joinToString(", ")), composer)
                    val warningStyle = (composer.consume(app.compose.bridge.LocalTypography) as androidx.compose.material3.Typography).bodySmall
                    app.compose.bridge.ComposeCalls.Text(warning, null, (composer.consume(colorSchemeLocal) as androidx.compose.material3.ColorScheme).onErrorContainer.value.toLong(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        warningStyle, composer, 0, 0, 65530)
                    composer.endNode()
                }
                result
            }
            4 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val paddedModifier = app.compose.bridge.padding(modifier, 16f)
                    val verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                    // A null sourceName is drawn as an empty string next to the icon.
                    val sourceItem = value as PgpSourceItem
                    val rowPolicy = app.compose.bridge.ComposeCalls.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, verticalAlignment, composer, 48)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(paddedModifier)
                    val constructor = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, rowPolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
                    app.compose.bridge.ComposeCalls.set(composer, locals, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
                    val setKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, materialized, app.compose.bridge.ComposeCalls.setModifier())
                    app.compose.bridge.ComposeCalls.Icon(ShareInput.sourceIcon(), null, null, (composer.consume(app.compose.bridge.LocalColorScheme) as androidx.compose.material3.ColorScheme).primary.value.toLong(), composer, 48, 4)
                    app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.width(modifier, 12f))
                    val sourceName = sourceItem.sourceName
                    app.compose.bridge.ComposeCalls.Text(sourceName ?: "", null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null,
                        (composer.consume(app.compose.bridge.LocalTypography) as androidx.compose.material3.Typography).bodyMedium, composer, 0, 3120, 55294)
                    composer.endNode()
                }
                result
            }
            5 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Labels follow ExchangeSection ordinals: 0 is show key, 1 is scan key, 2 is
                    // key server. Any other ordinal throws.
                    val ordinal = (value as ExchangeSection).ordinal
                    val label: String
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                throw app.compose.bridge.noWhenBranch(1216981817, composer, false)
                            }
                            label = app.compose.bridge.ComposeCalls.groupedStringResource(composer, 1216991118, R.string.exchange_section_key_server,
                                composer, false)
                        } else {
                            label = app.compose.bridge.ComposeCalls.groupedStringResource(composer, 1216987500, R.string.exchange_section_scan_key,
                                composer, false)
                        }
                    } else {
                        label = app.compose.bridge.ComposeCalls.groupedStringResource(composer, 1216983948, R.string.exchange_section_show_key,
                            composer, false)
                    }
                    app.compose.bridge.ComposeCalls.Text(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                result
            }
            6 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // An empty moves list yields an empty column with no rows and no dividers.
                    // Three moves give three rows and two dividers.
                    val moves = (value as MovePreview).moves
                    val columnPolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val constructor = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, columnPolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
                    app.compose.bridge.ComposeCalls.set(composer, locals, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
                    val setKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, materialized, app.compose.bridge.ComposeCalls.setModifier())
                    composer.startReplaceGroup(-1861461438)
                    moves.forEachIndexed { index, move ->
                        MovePreviewRow(move, composer, 0)
                        // This group is opened for every row, with or without a divider, so the
                        // group structure is the same for every index.
                        composer.startReplaceGroup(-1861457682)
                        // Divider between rows, not after the last one
                        if (index < moves.lastIndex) {
                            app.compose.bridge.HorizontalDivider(null, 1f, ((composer.consume(app.compose.bridge.LocalColorScheme) as ColorScheme).outline).copy(alpha = 0.2f).value.toLong(), composer, 48, 1)
                        }
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                }
                result
            }
            7 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Labels follow KeyUsage ordinals: 0 is sign, 1 is auth, 2 is encrypt. Any
                    // other ordinal throws.
                    val usage = value as KeyUsage
                    // The group is closed by p(false) after the label is chosen and before the
                    // text is drawn.
                    composer.startReplaceGroup(1806218321)
                    val ordinal = usage.ordinal
                    val label: String
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                throw app.compose.bridge.noWhenBranch(-419095202, composer, false)
                            }
                            label = app.compose.bridge.ComposeCalls.groupedStringResource(composer, -419087640,
                                R.string.key_detail_add_subkey_group_encrypt, composer, false)
                        } else {
                            label = app.compose.bridge.ComposeCalls.groupedStringResource(composer, -419090683,
                                R.string.key_detail_add_subkey_group_auth, composer, false)
                        }
                    } else {
                        label = app.compose.bridge.ComposeCalls.groupedStringResource(composer, -419093883,
                            R.string.key_detail_add_subkey_group_sign, composer, false)
                    }
                    composer.endReplaceGroup()
                    app.compose.bridge.ComposeCalls.Text(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                result
            }
            8 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Labels follow ExpirationOption ordinals: 0 is never, then one, two and five
                    // years for 1, 2 and 3. Any other ordinal throws kotlin.NoWhenBranchMatchedException().
                    val ordinal = (value as ExpirationOption).ordinal
                    val labelRes: Int
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    throw kotlin.NoWhenBranchMatchedException()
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
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(labelRes, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer,
                        0, 0, 131070)
                }
                result
            }
            9 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val done = value as MoveToCardResult
                    // allowPinInput picks between the removed and kept plural sets. total serves
                    // as both the plural quantity and the single format argument, so a total of 1
                    // picks the singular form and shows 1.
                    val pluralRes = if (done.allowPinInput) R.plurals.move_to_card_done_removed else R.plurals.move_to_card_done_kept
                    val formatArgs = arrayOfNulls<Any>(1)
                    val total = done.total
                    formatArgs[0] = total
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.pluralStringResource(pluralRes, total, formatArgs, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 131070)
                }
                result
            }
            10 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Text(keyTypeLabel(value as KeyType, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        null, composer, 0, 0, 131070)
                }
                result
            }
            11 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The own-key note is drawn only when isOwnKey is true, after an 8f spacer.
                    // Otherwise the column holds only the duplicate message with duplicateUid.
                    val state = value as DuplicateImport
                    val columnPolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val constructor = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, columnPolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
                    app.compose.bridge.ComposeCalls.set(composer, locals, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
                    val setKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, materialized, app.compose.bridge.ComposeCalls.setModifier())
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.import_duplicate_alert_body_format, arrayOf<Any>(state.duplicateUid), composer), null,
                        0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                    composer.startReplaceGroup(-788233425)
                    if (state.isOwnKey) {
                        app.compose.bridge.ComposeCalls.Spacer(composer, app.compose.bridge.height(modifier, 8f))
                        app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.import_duplicate_own_key_note, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, null, composer, 0, 0, 131070)
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                }
                result
            }
            12 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = ua.y_2.u()
                    val description = app.compose.bridge.ComposeCalls.stringResource(R.string.keyring_drag_handle_cd, composer)
                    val tint = (composer.consume(app.compose.bridge.LocalColorScheme) as androidx.compose.material3.ColorScheme).onSurfaceVariant
                    // captured must be an mc.f_2. It goes with onDragStarted and onDragStopped
                    // into c0_2, which is applied to the handle icon's modifier.
                    val scope = value as mc.f_2
                    val onDragStarted = l9.s_2(2)
                    val onDragStopped = w1_2(9)
                    app.compose.bridge.ComposeCalls.Icon(icon, description, m2.a_2.a(modifier, c0_2(scope, onDragStarted, onDragStopped, 12)), tint.value.toLong(), composer, 0, 0)
                }
                result
            }
            13 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Text(keyProblemLabel(value as KeyProblem, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        null, composer, 0, 0, 131070)
                }
                result
            }
            14 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Text((value as ContactSuggestion).emailAddress, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composer.consume(app.compose.bridge.LocalTypography) as androidx.compose.material3.Typography).bodyLarge, composer, 0, 0, 65534)
                }
                result
            }
            15 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The setup message lines are joined with newlines into one text and drawn
                    // with the androidx.compose.ui.text.font.FontFamily.Monospace font.
                    val text = ((value as DorlelorSetupMessageContent).lines).joinToString("\n")
                    val style = (composer.consume(app.compose.bridge.LocalTypography) as androidx.compose.material3.Typography).bodyMedium
                    app.compose.bridge.ComposeCalls.Text(text, null, 0L, 0L, null, androidx.compose.ui.text.font.FontFamily.Monospace, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65470)
                }
                result
            }
            16 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.pass_store_remove_message, arrayOf<Any>((value as PassStoreEntry).name), composer), null,
                        0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                result
            }
            17 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource((value as CardSlotInfo).description, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                }
                result
            }
            18 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val item = value as ContactPickerItem
                    composer.startReplaceGroup(-2015567720)
                    val displayName = item.displayName
                    // The no-name string replaces displayName whenever pb.l_2.N0 returns true for
                    // it. The chosen name is the single format argument.
                    val name = if (kotlin.text.StringsKt.isBlank(displayName)) app.compose.bridge.ComposeCalls.stringResource(R.string.sign_as_sheet_no_name, composer) else displayName
                    composer.endReplaceGroup()
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.ssh_keys_delete_body, arrayOf<Any>(name), composer), null, 0L, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                result
            }
            19 -> shareTargetCard(composerArg, changedArg)
            20 -> shareInputPreview(composerArg, changedArg)
            21 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
                    // captured must be a ShareTargetViewModel. Three buttons are stacked in a
                    // column, each with its own stored lambda r0_2(viewModel, n) for n = 1, 2 and
                    // 3.
                    val viewModel = value as ShareTargetViewModel
                    val columnPolicy = app.compose.bridge.ComposeCalls.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, horizontalAlignment, composer, 48)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val constructor = app.compose.bridge.ComposeCalls.uiNodeConstructor()
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    app.compose.bridge.ComposeCalls.set(composer, columnPolicy, app.compose.bridge.ComposeCalls.setMeasurePolicy())
                    app.compose.bridge.ComposeCalls.set(composer, locals, app.compose.bridge.ComposeCalls.setResolvedCompositionLocals())
                    val setKeyHash = app.compose.bridge.ComposeCalls.setCompositeKeyHash()
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        app.compose.bridge.ComposeCalls.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    app.compose.bridge.ComposeCalls.set(composer, materialized, app.compose.bridge.ComposeCalls.setModifier())
                    composer.startReplaceGroup(-114613313)
                    // These checks use composer.h rather than composer.f. Each lambda is rebuilt
                    // only when that reports a change or its stored value equals empty.
                    val firstChanged = composer.changedInstance(viewModel)
                    var firstClick = composer.rememberedValue()
                    if (firstChanged || firstClick == empty) {
                        firstClick = r0_2(viewModel, 1)
                        composer.updateRememberedValue(firstClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val firstAction = firstClick as () -> Unit
                    composer.endReplaceGroup()
                    app.compose.bridge.ComposeCalls.Button(firstAction, null, false, null, null, null, n9.g_2.a, composer, 805306368, 510)
                    // Each button's lambda sits in its own group with a distinct key, so the three
                    // stored lambdas are kept apart. Reordering the buttons means moving each
                    // group together with its n.
                    composer.startReplaceGroup(-114607296)
                    val secondChanged = composer.changedInstance(viewModel)
                    var secondClick = composer.rememberedValue()
                    if (secondChanged || secondClick == empty) {
                        secondClick = r0_2(viewModel, 2)
                        composer.updateRememberedValue(secondClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val secondAction = secondClick as () -> Unit
                    composer.endReplaceGroup()
                    app.compose.bridge.ComposeCalls.Button(secondAction, null, false, null, null, null, n9.g_2.b, composer, 805306368, 510)
                    composer.startReplaceGroup(-114601201)
                    val thirdChanged = composer.changedInstance(viewModel)
                    var thirdClick = composer.rememberedValue()
                    if (thirdChanged || thirdClick == empty) {
                        thirdClick = r0_2(viewModel, 3)
                        composer.updateRememberedValue(thirdClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val thirdAction = thirdClick as () -> Unit
                    composer.endReplaceGroup()
                    app.compose.bridge.ComposeCalls.Button(thirdAction, null, false, null, null, null, n9.g_2.c, composer, 805306368, 510)
                    composer.endNode()
                }
                result
            }
            22 -> obleZaButton(composerArg, changedArg)
            23 -> passphraseButton(composerArg, changedArg)
            24 -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource((value as SectionHeader).titleResId, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070)
                }
                result
            }
            25 -> recipientReviewButton(composerArg, changedArg)
            26 -> sectionTitle(composerArg, changedArg)
            27 -> shareFilesChoiceMessage(composerArg, changedArg)
            28 -> textCardBody(composerArg, changedArg)
            else -> {
                val composer = composerArg as androidx.compose.runtime.Composer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // captured must be a List. Each element is turned into text by the stored
                    // transform and joined with ", " into one format argument. An empty list gives
                    // an empty argument.
                    val names = value as List<*>
                    composer.startReplaceGroup(1030439490)
                    var transform = composer.rememberedValue()
                    // The transform does not depend on any input here. It is built from the
                    // constant 15 only when the stored value equals empty, and reused after that.
                    if (transform == empty) {
                        transform = l3_2(15)
                        composer.updateRememberedValue(transform)
                    }
                    val formatArgs = arrayOfNulls<Any>(1)
                    @Suppress("UNCHECKED_CAST")
                    val transformFunction = transform as (Any?) -> CharSequence
                    composer.endReplaceGroup()
                    formatArgs[0] = (names).joinToString(", ", transform = transformFunction)
                    app.compose.bridge.ComposeCalls.Text(app.compose.bridge.ComposeCalls.stringResource(R.string.dont_use_confirm_body, formatArgs, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                result
            }
        }
    }
}
