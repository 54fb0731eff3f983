/*
 * Draws one of many small composable UI pieces, chosen by an integer kind and filled from a data
 * object of the type that kind expects. Compose calls an instance as a (Composer, Int) function,
 * invoke hands those arguments to the stored content lambda, and that lambda runs Content. Content
 * switches on kind and casts data to that branch's type. Kinds 14 and 16 to 27 go to the private
 * render helpers, and any other unlisted kind falls to the ModeOption branch. Each branch keeps
 * only its own remembered values, and a kind paired with data of the wrong type throws
 * ClassCastException during composition.
 */
package app.share

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DragHandle
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import com.zaldavia.android.provider.ProviderObleZaActivity
import com.zaldavia.android.provider.ProviderPassphraseActivity
import com.zaldavia.android.provider.ProviderRecipientReviewActivity
import app.share.input.EmptyInput
import app.share.input.FileInput
import app.share.input.ShareFilesChoice
import app.share.input.TextInput
import app.keys2.ObleZaComposables
import app.keys2.ObleZaDismissAction
import app.keys2.PassphraseCancelAction
import app.keys2.PassphraseComposables
import app.keys2.PassphraseOperation
import app.keys2.RecipientReviewComposables
import app.keys2.RecipientReviewDismissAction
import app.ui.support.LabelMapper
import app.ui.support.ProgressStep
import app.ui.support.ProgressText
import app.restore2.RestoreUiState
import app.keylookup.LookupFound
import app.format.formatFingerprint
import app.decrypt2.EncryptMode
import app.decrypt2.EncryptUiState
import app.decrypt2.KeyEvent2
import app.decrypt2.PqMixedWarning
import app.exchange.ExchangeMode
import app.sections.Section
import app.sections.ui.SectionItemRow
import app.pgp.CipherSuite
import app.pgp.KeyExpiry
import app.labels.label
import app.labels.text
import app.keydetail.DuplicateImportOutcome
import app.keydetail.ExpirationOption
import app.keydetail.KeyDetailAction
import app.keydetail.KeyUiState
import app.keydetail.MoveToCardResult
import app.keydetail.expiryText
import app.keyring.KeyringAction
import app.dragdrop.DragHandleModifier
import app.store.model.PassEntryContent
import app.store.model.PassField
import app.store.model.PassStoreRef
import app.applock.ModeOption

/**
 * Composable content blocks; [kind] selects the block and [data] is what it renders.
 */
class ContentLambda(@JvmField val kind: Int, @JvmField val data: Any?) : Function2<Composer, Int, Unit> {

    // A composable lambda compiles to a (Composer, Int) -> Unit function, so invoke() runs the body in that form.
    private val content: @Composable () -> Unit = { Content() }

    /**
     * Passes the Composer and the change flags to content as they are, so Content runs inside the
     * caller's composition at this call site.
     */
    override fun invoke(composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    @Composable
    private fun renderSubjectLine() {
        // Reached only for kind 14, whose data must be an EncryptUiState or the cast throws.
        val state = data as EncryptUiState
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The null content description keeps this decorative icon out of accessibility
            // announcements, so only the subject text is read.
            Icon(f0.e_2.z(), null, tint = MaterialTheme.colorScheme.primary)
            Spacer(modifier = Modifier.width(12.dp))
            // A null subjectLine renders as an empty line. One line with an ellipsis keeps the row
            // at a fixed height however long the subject is.
            Text(
                state.subjectLine ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    @Composable
    private fun renderItemList() {
        val items = (data as Section).items

        Column {
            items.forEachIndexed { index, item ->
                SectionItemRow(item)
                // Dividers go only between rows. With three items, indexes 0 and 1 get a divider
                // and index 2, the lastIndex, does not. An empty list draws an empty Column.
                if (index < items.lastIndex) {
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = MaterialTheme.colorScheme.outline.copy(alpha = 0.2f)
                    )
                }
            }
        }
    }

    @Composable
    private fun renderLabel() {
        // label(CipherSuite) supplies the text, so this block only casts the data and displays the
        // result.
        Text(text = label(data as CipherSuite))
    }

    @Composable
    private fun renderExpirationLabel() {
        // This is an exhaustive when over the enum with no else branch, so a new ExpirationOption
        // value will not compile until it gets a string here.
        val resource = when (data as ExpirationOption) {
            ExpirationOption.NEVER -> R.string.expiration_never
            ExpirationOption.ONE_YEAR -> R.string.expiration_one_year
            ExpirationOption.TWO_YEARS -> R.string.expiration_two_years
            ExpirationOption.FIVE_YEARS -> R.string.expiration_five_years
        }

        Text(stringResource(resource))
    }

    @Composable
    private fun renderMoveToCardDone() {
        val result = data as MoveToCardResult
        // The plural family depends on whether the moved keys were removed from the phone or kept
        // on it.
        val resource = if (result.removedFromPhone) R.plurals.move_to_card_done_removed else R.plurals.move_to_card_done_kept

        // moved is passed twice, once to choose the plural form and once as the format argument.
        // For example, moved = 1 picks the "one" form and fills in 1.
        Text(text = pluralStringResource(resource, result.moved, result.moved))
    }

    @Composable
    private fun renderSlot() {
        // Here data is itself composable content. This block only adds 4dp of vertical padding
        // around it.
        val slot = data as @Composable () -> Unit
        Column(modifier = Modifier.padding(vertical = 4.dp)) {
            slot()
        }
    }

    @Composable
    private fun renderMessage() {
        // expiryText decides the wording for the KeyExpiry, and this block displays it unchanged.
        Text(text = expiryText(data as KeyExpiry))
    }

    @Composable
    private fun renderDuplicateKeyAlert() {
        val outcome = data as DuplicateImportOutcome
        Column {
            // The duplicate's userId is inserted into the formatted alert body.
            Text(stringResource(R.string.import_duplicate_alert_body_format, outcome.userId))
            // The extra note and the 8dp gap above it appear only when the duplicate is a key
            // pair.
            if (outcome.isKeyPair) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(stringResource(R.string.import_duplicate_own_key_note))
            }
        }
    }

    @Composable
    private fun renderDragHandle() {
        val scope = data as yc.f_2
        // The drag behavior comes from the composed modifier factory, which is built from the cast
        // data and from the action objects and integer exactly as they are passed here.
        Icon(
            imageVector = Icons.Filled.DragHandle,
            contentDescription = stringResource(R.string.keyring_drag_handle_cd),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.composed(
                factory = DragHandleModifier(scope, KeyDetailAction(7), KeyringAction(13), 10)
            )
        )
    }

    @Composable
    private fun renderTextFromState() {
        // The text comes entirely from text(KeyUiState). This branch adds no styling.
        Text(text = text(data as KeyUiState))
    }

    @Composable
    private fun renderFootnote() {
        // Only the field's value is shown, in bodyLarge.
        Text(text = (data as PassField).value, style = MaterialTheme.typography.bodyLarge)
    }

    @Composable
    private fun renderJoinedLines() {
        // Each line of the entry becomes its own text line, in monospace so column alignment is
        // preserved.
        Text(
            text = (data as PassEntryContent).lines.joinToString("\n"),
            fontFamily = FontFamily.Monospace,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    @Composable
    private fun renderRemoveMessage() {
        // The store's displayName fills the removal message.
        Text(stringResource(R.string.pass_store_remove_message, (data as PassStoreRef).displayName))
    }

    @Composable
    private fun Content() {
        // Every branch casts data to its own type, so the kind and the data must always match.
        when (kind) {
            0 -> {
                // Kind 0 is a card showing who the share target is.
                val state = data as ShareTargetUiState
                Row(
                    modifier = Modifier.padding(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A 32dp tile with 8dp rounded corners and a 12% primary tint sits behind a
                    // centered 20dp icon.
                    Box(
                        modifier = Modifier
                            .size(32.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.12f)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            t1.k.C(),
                            null,
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                    // weight(1f) gives this column all the width left after the tile and the 12dp
                    // gap, which is the width where the ellipsis on the name takes effect.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            stringResource(R.string.share_target_card_label),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall
                        )

                        // A null signerName falls back to a generic name string, so this line is
                        // never blank for that reason.
                        Text(
                            state.signerName ?: stringResource(R.string.share_target_card_fallback_name),
                            fontWeight = FontWeight.SemiBold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
            }

            1 -> {
                // Here data is matched by type below instead of being cast, so each branch can
                // read its own fields through smart casts.
                val input = data
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Any value other than TextInput, FileInput or EmptyInput, null included,
                    // reaches the else branch and throws NoWhenBranchMatchedException.
                    when (input) {
                        is TextInput -> {
                            Text(
                                stringResource(R.string.share_target_input_label_text),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.labelSmall
                            )
                            // Only text longer than 240 characters is cut. A 300-character input
                            // shows its first 240 characters plus a note giving 300, while exactly
                            // 240 characters is shown whole with no note.
                            val isTruncated = (input.text.length > 240)
                            val text = if (isTruncated) input.text.take(240) else input.text
                            // Monospace is used only for armored or clear-signed text. maxLines =
                            // 6 can shorten the preview further than the 240-character cut.
                            Text(
                                text = text,
                                fontFamily = if (!input.isArmored && !input.isClearSigned) null else FontFamily.Monospace,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 6,
                                style = MaterialTheme.typography.bodyMedium
                            )
                            // The note reports the full original length, not the shown length.
                            if (isTruncated) {
                                Text(
                                    stringResource(R.string.share_target_input_truncated_format, input.text.length),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                        }

                        is FileInput -> {
                            // A missing filename is replaced by the "unnamed" string before it is
                            // formatted into the label.
                            val st1 = input.filename ?: stringResource(R.string.share_target_file_unnamed)

                            Text(
                                stringResource(R.string.share_target_input_label_file_format, st1),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.labelSmall
                            )
                            // When armored text is present it takes priority. It is previewed with
                            // the same 240-character rule, always in monospace, and the size line
                            // is skipped.
                            val armored = input.armoredText
                            if (armored != null) {
                                val isTruncated = (armored.length > 240)
                                val label = if (!isTruncated) armored else armored.take(240)
                                Text(
                                    text = label,
                                    fontFamily = FontFamily.Monospace,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 6,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                                if (isTruncated) {
                                    Text(
                                        stringResource(R.string.share_target_input_truncated_format, armored.length),
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        style = MaterialTheme.typography.labelSmall
                                    )
                                }
                            } else {
                                // The context is read here because remember's calculation is not
                                // composable and cannot read LocalContext itself.
                                val context = LocalContext.current
                                // Size of the in-memory bytes, else the provider's _size column, else 0.
                                val size = remember(input) {
                                    // In-memory bytes are used first and never touch the resolver.
                                    // Because the value is keyed on input, the query runs again
                                    // only when a different input arrives.
                                    input.bytes?.size?.toLong() ?: run {
                                        val contentResolver = context.contentResolver
                                        // Any Exception from the query, a null cursor, no rows or
                                        // a null _size value all end up as 0, so the label then
                                        // shows a size of 0.
                                        val queried = try {
                                            contentResolver.query(input.uri, arrayOf("_size"), null, null, null)
                                                ?.use { cursor ->
                                                    if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
                                                }
                                        } catch (e: Exception) {
                                            null
                                        }
                                        queried ?: 0L
                                    }
                                }
                                Text(
                                    stringResource(R.string.share_target_input_binary_format, size),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                        }

                        // EmptyInput is a single object, so it is matched by equality, and the
                        // message uses the error color.
                        EmptyInput -> {
                            Text(
                                stringResource(R.string.share_target_error_no_input),
                                color = MaterialTheme.colorScheme.error,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }

            2 -> {
                // Keyed on the activity, the click handler stays the same object across
                // recompositions until the activity changes. Kinds 3 and 5 follow the same
                // pattern.
                val activity = data as ProviderObleZaActivity
                val onClick = remember(activity) { ObleZaDismissAction(activity, 1) }
                TextButton(onClick = onClick, content = ObleZaComposables.label)
            }

            3 -> {
                val activity = data as ProviderPassphraseActivity
                val onClick = remember(activity) { PassphraseCancelAction(activity, 1) }
                TextButton(onClick = onClick, content = PassphraseComposables.label)
            }

            4 -> {
                // The operation supplies its own string resource for the label.
                Text(stringResource((data as PassphraseOperation).labelRes))
            }

            5 -> {
                val activity = data as ProviderRecipientReviewActivity
                val onClick = remember(activity) { RecipientReviewDismissAction(activity, 1) }
                TextButton(onClick = onClick, content = RecipientReviewComposables.label)
            }

            6 -> {
                // The step's title resource is resolved here and shown through ProgressText.
                ProgressText(stringResource((data as ProgressStep).titleRes))
            }

            7 -> {
                val choice = data as ShareFilesChoice
                // Two counts fill the message: encrypted files first, then all files. For example,
                // 2 encrypted out of 5 passes 2 and then 5.
                Text(stringResource(R.string.share_files_choice_message, choice.encrypted.size, choice.all.size))
            }

            8 -> {
                // A null phase shows as empty. It is centered and monospace at titleLarge size,
                // with 18dp of vertical padding.
                Text(
                    text = (data as RestoreUiState).phase ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 18.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleLarge.copy(fontFamily = FontFamily.Monospace)
                )
            }

            9 -> {
                @Suppress("UNCHECKED_CAST")
                val pending = data as List<Any?>
                // Created once for this branch's place in composition. It is then used as the
                // transform for each pending item.
                val itemLabel = remember { LabelMapper(24) }
                // The items are joined with ", " after each one is mapped. An empty list yields an
                // empty string in the message.
                val s = pending.joinToString(", ", transform = itemLabel)
                Text(stringResource(R.string.dont_use_confirm_body, s))
            }

            10 -> {
                val found = data as LookupFound
                Column(
                    modifier = Modifier.padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Each preview line of the lookup result is shown: user ID, formatted
                    // fingerprint and algorithm.
                    Text(
                        text = found.previewUserId,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // formatFingerprint reshapes the raw preview fingerprint before it is shown in
                    // monospace.
                    Text(
                        text = formatFingerprint(found.previewFingerprint),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace)
                    )
                    Text(
                        text = found.previewAlgorithm,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            11 -> {
                // An exhaustive enum when, so a new KeyEvent2 value needs its own label here.
                Text(text = when (data as KeyEvent2) {
                    KeyEvent2.TEXT -> stringResource(R.string.decrypt_mode_text)
                    KeyEvent2.FILE -> stringResource(R.string.decrypt_mode_file)
                    KeyEvent2.VERIFY -> stringResource(R.string.decrypt_mode_verify)
                })
            }

            12 -> {
                // Here data is a State holder. Reading value during composition subscribes this
                // block, so a change of mode recomposes the label.
                @Suppress("UNCHECKED_CAST")
                val mode = (data as State<EncryptUiState>).value.mode
                // Only SIGN gets the sign label. Every other mode shows the encrypt label.
                val label = when (mode) {
                    EncryptMode.SIGN -> stringResource(R.string.encrypt_input_label_message_to_sign)
                    else -> stringResource(R.string.encrypt_input_label_message_to_encrypt)
                }

                Text(text = label)
            }

            13 -> {
                // Kind 13 is a warning row that lists recipients in the error-container colors.
                val warning = data as PqMixedWarning
                Row(
                    modifier = Modifier.padding(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The row aligns to Top so the 18dp icon stays beside the first line when the
                    // warning wraps.
                    Icon(
                        t1.a_2.C(),
                        null,
                        modifier = Modifier.size(18.dp),
                        tint = MaterialTheme.colorScheme.onErrorContainer
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // Recipients are joined with ", " into one argument of the warning string.
                    Text(
                        text = stringResource(R.string.encrypt_pq_mixed_warning, warning.recipients.joinToString(", ")),
                        color = MaterialTheme.colorScheme.onErrorContainer,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            // Kind 14 delegates to the helper, whose cast expects EncryptUiState.
            14 -> renderSubjectLine()

            15 -> {
                // An exhaustive enum when, so each ExchangeMode needs its own section title.
                Text(text = when (data as ExchangeMode) {
                    ExchangeMode.SHOW_KEY -> stringResource(R.string.exchange_section_show_key)
                    ExchangeMode.SCAN_KEY -> stringResource(R.string.exchange_section_scan_key)
                    ExchangeMode.KEY_SERVER -> stringResource(R.string.exchange_section_key_server)
                })
            }

            // Kinds 16 to 27 each map to exactly one helper above, and each helper does its own
            // cast of data.
            16 -> renderItemList()
            17 -> renderLabel()
            18 -> renderExpirationLabel()
            19 -> renderMoveToCardDone()
            20 -> renderSlot()
            21 -> renderMessage()
            22 -> renderDuplicateKeyAlert()
            23 -> renderDragHandle()
            24 -> renderTextFromState()
            25 -> renderFootnote()
            26 -> renderJoinedLines()
            27 -> renderRemoveMessage()

            else -> {
                // Every kind not listed above, including negative values and values above 27,
                // expects a ModeOption and shows its label resource.
                val label = stringResource((data as ModeOption).labelRes)
                Text(text = label)
            }
        }
    }
}
