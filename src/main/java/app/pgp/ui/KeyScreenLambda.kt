/*
 * Draws one of eleven small composable bodies from a single callable object. Selectors 0 to 9 each
 * pick a body, and any other value falls through to a generic row. The caller supplies up to four
 * captured values and a selector. When Compose calls the object with its composer and an Int,
 * invoke wraps Content in a composable lambda and runs it. Content then casts the four slots to
 * the types its chosen branch expects, so every construction must put values in exactly the slots
 * that branch reads. The bodies include dialog confirm buttons, an import preview card,
 * signing-default pickers, a clear-data step, a sign-while-encrypting card and a clickable row,
 * and their click handlers are built with remember from the captured values plus a numeric tag.
 */
package app.pgp.ui

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.data.SigningDefaultsEntity
import crypto.OfflinePrimary
import crypto.SkippedKey
import dialogs.StateSetter
import encrypt.SignCoordinator
import encrypt.SignLabels
import app.keyring3.ImportPreview
import importing.ImportedKeySummary
import keys.ClickAction
import keys.DetailRow
import keys.ImportNotice
import keys.KeyActionLabels
import keys.KeyActions
import keys.LeftOutLabels
import keys.LookupSection
import keys.SignerMenuLambda
import keys.SnackbarAction
import keys.StateToggle
import kotlinx.coroutines.CoroutineScope
import lookup.LookupResult
import model.ListQuery
import model.ListState
import preferences.PreferenceLabels
import settings.ClearDataLabels
import settings.ClearDataModel
import settings.ClearDataState
import settings.EditDialogLabels
import settings.PickerDialogLabels
import settings.PickerModel
import toolbar.ToolbarLambda
import java.util.Locale

// Several composable lambda bodies merged into one class; [arity] selects which one runs.
class KeyScreenLambda(
    @JvmField val captured0: Any?,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
    @JvmField val arity: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Swaps the two state arguments: state goes to captured3 and state1 to captured2. Branches 5
     * and 8 read captured3 as the state passed earlier to ScreenAction and captured2 as the later
     * one. So the state given first here becomes ScreenAction's earlier state argument.
     */
    constructor(
        captured0: Any?,
        captured1: Any?,
        state: MutableState<*>,
        state1: MutableState<*>,
        arity: Int,
    ) : this(captured0 = captured0, captured1 = captured1, captured2 = state1, captured3 = state, arity = arity)

    /**
     * Fixes the selector at 6 and stores onSave, state1, state2 and state in slots 0 to 3. Branch
     * 6 hands them to ScreenAction as state, onSave, state1, state2. The parameter order here
     * therefore differs from the order the action receives them.
     */
    constructor(
        onSave: (Any?, Any?) -> Any?,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
    ) : this(captured0 = onSave, captured1 = state1, captured2 = state2, captured3 = state, arity = 6)

    /**
     * Body for selector 7. It shows explanatory text, a scrolling list of the keys in the preview
     * when there are any, a full-width proceed button, and a row that flips the acknowledgement
     * flag. The slots must hold a ClearDataModel, a no-argument callback, a Boolean state and a
     * ClearDataState state, in that order.
     */
    @Composable
    private fun renderClearKeysStep() {
        // A wrong type in a slot throws ClassCastException here. The generic parts of the
        // unchecked casts below are not checked at runtime, so a wrong type argument fails only
        // when the value is used.
        val model = captured0 as ClearDataModel
        @Suppress("UNCHECKED_CAST")
        val onDone = captured1 as () -> Unit
        @Suppress("UNCHECKED_CAST")
        val ack = captured2 as MutableState<Boolean>
        @Suppress("UNCHECKED_CAST")
        val preview = captured3 as MutableState<ClearDataState>
        Column {
            Text(stringResource(R.string.settings_data_clear_step1_body))
            // Reading preview.value inside this composable makes it recompose when the preview
            // state is replaced. With an empty key list the header, spacer and list are all
            // skipped.
            if (preview.value.keys.isNotEmpty()) {
                Spacer(Modifier.height(12.dp))
                Text(
                    stringResource(R.string.settings_data_clear_key_list_header_format, preview.value.keys.size),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(4.dp))
                // The list grows to at most 160dp and then scrolls, so a long key set keeps the
                // button and checkbox row visible below it.
                Column(Modifier.heightIn(max = 160.dp).verticalScroll(rememberScrollState())) {
                    for (k in preview.value.keys) {
                        // Uses the name, or the email when the name is blank. For name N, email E
                        // and short fingerprint F the line is "• N (E) · F". With a blank name,
                        // display equals E, so the parenthetical is dropped and the line is "• E ·
                        // F".
                        var display = k.userName
                        if (display.isBlank()) {
                            display = k.userEmail
                        }
                        val line = "• " + display +
                            (if (k.userEmail.isNotBlank() && display != k.userEmail) " (" + k.userEmail + ")" else "") +
                            " · " + k.shortFingerprint
                        Text(
                            line,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
            Spacer(Modifier.height(12.dp))
            // remember keyed on model and onDone builds the click action once and rebuilds it only
            // when either of them changes.
            OutlinedButton(
                onClick = remember(model, onDone) { ClickAction(model, 12, onDone) },
                modifier = Modifier.fillMaxWidth(),
                content = ClearDataLabels.proceed,
            )
            Spacer(Modifier.height(8.dp))
            // ack.value is read once and used for the toggleable state. The Checkbox reads
            // ack.value again, and both readings come from the same composition.
            val ackOn = ack.value
            // The whole row is toggleable, so tapping the label also flips ack. The Checkbox below
            // passes null for onCheckedChange, so it only displays the state and does not take the
            // click itself.
            Row(
                modifier = Modifier.fillMaxWidth().toggleable(
                    value = ackOn,
                    enabled = true,
                    role = Role.Checkbox,
                    onValueChange = remember { StateSetter(24, ack) },
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // minimumInteractiveComponentSize keeps the Checkbox at touch-target size even
                // though clicks are handled by the enclosing row.
                Checkbox(
                    checked = ack.value,
                    onCheckedChange = null,
                    modifier = Modifier.minimumInteractiveComponentSize(),
                )
                Text(
                    stringResource(R.string.key_delete_ack_label),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }

    /**
     * Body for selector 9. It shows a title, a subtitle naming the recipient key, and a switch.
     * Slots hold the SignCoordinator, the signer-picker callback, the switch callback and the
     * recipient PGPKeyEntity.
     */
    @Composable
    private fun renderSignToggleCard() {
        val coordinator = captured0 as SignCoordinator
        @Suppress("UNCHECKED_CAST")
        val signPick = captured1 as () -> Unit
        @Suppress("UNCHECKED_CAST")
        val onSignToggled = captured2 as (Boolean) -> Unit
        val addressedTo = captured3 as PGPKeyEntity
        Column(Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(
                        stringResource(R.string.encrypt_also_sign_message_title),
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    // Fallback chain for the recipient label: name, then email if the name is
                    // blank, then short fingerprint if the email is also blank.
                    var addresseeLabel = addressedTo.userName
                    if (addresseeLabel.isBlank()) {
                        addresseeLabel = addressedTo.userEmail
                        if (addresseeLabel.isBlank()) {
                            addresseeLabel = addressedTo.shortFingerprint
                        }
                    }
                    // The subtitle is limited to two lines and ends with an ellipsis, so a long
                    // name or email cannot grow the card.
                    Text(
                        stringResource(R.string.encrypt_also_sign_subtitle_format, addresseeLabel),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The switch shows coordinator.alsoSign and reports changes only through
                // onSignToggled. The coordinator is not changed here, so the switch moves only if
                // that callback updates alsoSign.
                Switch(checked = coordinator.alsoSign, onCheckedChange = onSignToggled)
            }
            // The signer picker appears only when there is a choice. With zero or one signer the
            // button is not shown.
            if (coordinator.signers.size > 1) {
                TextButton(onClick = signPick, content = SignLabels.pickSigner)
            }
        }
    }

    /**
     * p1 must be the current Composer and p2 a Number. Any other types make the casts below throw
     * ClassCastException.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        // Runs the selected body as a composable lambda with the caller's composer.
        val content: @Composable () -> Unit = { Content() }
        // Relies on a @Composable () -> Unit value also being callable as a function of a Composer
        // and an Int. Casting through Any suppresses the type mismatch, and the Int from p2 is
        // passed on unchanged.
        @Suppress("UNCHECKED_CAST")
        ((content as Any) as (Composer, Int) -> Unit).invoke(p1 as Composer, (p2 as Number).toInt())
        // The result is always Unit, which matches a composable lambda's return.
        return Unit
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun Content() {
        when (arity) {
            0 -> {
                // Selector 0: a single text button. Its action receives the activity, the main
                // state, an optional text and a status state, plus the tag 3.
                val activity = captured0 as MainActivity
                val mainState = captured1 as MainState
                val text = captured2 as String?
                val status = captured3 as MutableState<*>
                // status is not a remember key, so a new status object on its own does not rebuild
                // the action. Only a change in the activity, mainState or text does.
                TextButton(
                    onClick = remember(activity, mainState, text) { ScreenAction(activity, mainState, text, status, 3) },
                    content = MainScreenLabels.action,
                )
            }
            1 -> {
                // Selector 1: the import preview card. The lookup result, source URL and source
                // file are each optional, and every section below appears only when its value is
                // present.
                val preview = captured0 as ImportPreview
                val lookupResult = captured1 as LookupResult?
                val sourceUrl = captured2 as String?
                val sourceFile = captured3 as String?
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The preview fields are read once into locals, and the branches below test
                    // these copies.
                    val hasSecret = preview.hasSecret
                    val leftOut = preview.leftOut
                    val offlinePrimary = preview.offlinePrimary
                    val otherKeys = preview.otherKeys
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The icon and headline use a fixed accent colour when the import includes
                        // secret material, and the theme's muted colour for public-only imports.
                        Icon(
                            Icons.Filled.Key,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = if (hasSecret) Color(0xFF8B5CF6) else MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        Spacer(Modifier.width(8.dp))
                        // Headline choice. Secret material with an offline primary gives the
                        // offline-primary pair text, secret material alone gives the key pair
                        // text, and anything else gives public only. A public-only preview with
                        // offlinePrimary set still gets the public-only headline, and the note
                        // below is still shown.
                        Text(
                            when {
                                hasSecret && offlinePrimary != null ->
                                    stringResource(R.string.import_preview_type_key_pair_offline_primary)
                                hasSecret -> stringResource(R.string.import_preview_type_key_pair)
                                else -> stringResource(R.string.import_preview_type_public_only)
                            },
                            color = if (hasSecret) Color(0xFF8B5CF6) else MaterialTheme.colorScheme.onSurfaceVariant,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleSmall,
                        )
                    }
                    // The note text depends on whether offlinePrimary is CARD. Every other
                    // non-null value uses the general note.
                    if (offlinePrimary != null) {
                        Text(
                            stringResource(
                                if (offlinePrimary == OfflinePrimary.CARD) R.string.import_preview_offline_primary_note_card
                                else R.string.import_preview_offline_primary_note
                            ),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    HorizontalDivider()
                    // A blank user ID is replaced by the resource text for an empty user, so the
                    // row is never blank.
                    val userId = preview.userId
                    DetailRow(
                        stringResource(R.string.import_preview_detail_user_label),
                        if (userId.isBlank()) stringResource(R.string.import_preview_detail_user_empty) else userId,
                    )
                    // The fingerprint is upper-cased with Locale.ROOT and split into groups of
                    // four. For example, "ab12cd34ef" becomes "AB12 CD34 EF". Locale.ROOT avoids
                    // case mappings that depend on the device language.
                    DetailRow(
                        stringResource(R.string.import_preview_detail_fingerprint_label),
                        preview.fingerprint.uppercase(Locale.ROOT).chunked(4).joinToString(" "),
                        true,
                    )
                    DetailRow(stringResource(R.string.import_preview_detail_algorithm_label), preview.algorithm)
                    if (leftOut.isNotEmpty()) {
                        HorizontalDivider()
                        Text(
                            stringResource(R.string.import_preview_left_out_title),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        // One row per left-out key. The key ID is formatted as 16 zero-padded hex
                        // digits and the last 8 are kept: key ID 0x1234ABCD5678EF90 becomes
                        // "1234ABCD5678EF90" and then "5678EF90". The reason resource ID comes
                        // from LeftOutLabels.
                        for (skipped: SkippedKey in leftOut) {
                            Text(
                                stringResource(
                                    R.string.import_preview_left_out_row_format,
                                    LeftOutLabels.keyName(skipped.key),
                                    "%016X".format(skipped.key.keyId).takeLast(8),
                                    stringResource(LeftOutLabels.reasonText(skipped.reason)),
                                ),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                    // The count of extra keys is passed twice: once to choose the plural form and
                    // once as the format argument. The header uses the error colour.
                    if (otherKeys.isNotEmpty()) {
                        HorizontalDivider()
                        Text(
                            pluralStringResource(R.plurals.import_preview_more_keys, otherKeys.size, otherKeys.size),
                            color = MaterialTheme.colorScheme.error,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        for (summary: ImportedKeySummary in otherKeys) {
                            // Each extra key gets a user row and a fingerprint row. A blank user
                            // ID falls back to the same empty-user text, and the fingerprint is
                            // grouped in fours as above.
                            var summaryUser = summary.userId
                            if (summaryUser.isBlank()) {
                                summaryUser = stringResource(R.string.import_preview_detail_user_empty)
                            }
                            DetailRow(stringResource(R.string.import_preview_detail_user_label), summaryUser)
                            DetailRow(
                                stringResource(R.string.import_preview_detail_fingerprint_label),
                                summary.fingerprint.uppercase(Locale.ROOT).chunked(4).joinToString(" "),
                                true,
                            )
                        }
                    }
                    // The lookup section, source URL, source file and notice each add a divider
                    // before their content only when they are shown. No divider is left dangling
                    // when a value is absent.
                    if (lookupResult != null) {
                        HorizontalDivider()
                        LookupSection(lookupResult)
                    }
                    if (sourceUrl != null) {
                        HorizontalDivider()
                        Row(verticalAlignment = Alignment.Top) {
                            Icon(
                                Icons.Filled.Link,
                                contentDescription = null,
                                modifier = Modifier.size(14.dp),
                                tint = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                            Spacer(Modifier.width(6.dp))
                            Text(
                                stringResource(R.string.import_preview_source_url_format, sourceUrl),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                    if (sourceFile != null) {
                        HorizontalDivider()
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                Icons.Outlined.Description,
                                contentDescription = null,
                                modifier = Modifier.size(14.dp),
                                tint = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                            Spacer(Modifier.width(6.dp))
                            // The file name is limited to one line with an ellipsis, while the URL
                            // text above may wrap.
                            Text(
                                stringResource(R.string.import_preview_source_file_format, sourceFile),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                    // The notice is controlled by preview.hasNotice, not by the title or body
                    // being non-empty.
                    if (preview.hasNotice) {
                        HorizontalDivider()
                        ImportNotice(preview.noticeTitle, preview.noticeBody)
                    }
                }
            }
            2 -> {
                // Selector 2: a confirm button in the error colour. Its action gets the key
                // actions, the context, the coroutine scope and the snackbar host.
                val keyActions = captured0 as KeyActions
                val ctx = captured1 as Context
                val scope = captured2 as CoroutineScope
                val snackbarHostState = captured3 as SnackbarHostState
                // snackbarHostState is not a remember key. Only a change of keyActions, ctx or
                // scope rebuilds the action.
                TextButton(
                    onClick = remember(keyActions, ctx, scope) {
                        SnackbarAction(keyActions, ctx, scope, snackbarHostState)
                    },
                    colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error),
                    content = KeyActionLabels.confirm,
                )
            }
            3 -> {
                // Selector 3: three signing-default pickers. defaults may be null, and then all
                // three rows start with no selection.
                val defaults = captured0 as SigningDefaultsEntity?
                @Suppress("UNCHECKED_CAST")
                val keys = captured1 as List<PGPKeyEntity>
                @Suppress("UNCHECKED_CAST")
                val onSelect = captured2 as (Any?, Any?) -> Any?
                val key = captured3 as PGPKeyEntity
                Text(
                    stringResource(R.string.key_detail_signing_defaults_explainer),
                    modifier = Modifier.padding(bottom = 8.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                // Each row pairs a type index (0, 1 or 2) with its label and the stored
                // fingerprint. The type is later passed to SignerMenuLambda, so the index order
                // must match what that menu expects.
                val rows = listOf(
                    Triple(
                        0,
                        stringResource(R.string.key_detail_signing_default_pqc),
                        defaults?.pqcSignerFingerprint
                    ),
                    Triple(
                        1,
                        stringResource(R.string.key_detail_signing_default_classical),
                        defaults?.classicalSignerFingerprint
                    ),
                    Triple(
                        2,
                        stringResource(R.string.key_detail_signing_default_sign_only),
                        defaults?.signOnlySignerFingerprint
                    ),
                )
                // remember inside the loop is keyed by call position. Because rows always has
                // three entries in a fixed order, each row keeps its own expanded flag across
                // recompositions.
                for ((type, label, fp) in rows) {
                    val expanded = remember { mutableStateOf(false) }
                    // selected is null when no fingerprint is stored or when no key in keys has
                    // that fingerprint. Both cases are shown through KeyLabelLambda with a null
                    // key.
                    val selected = if (fp != null) keys.firstOrNull { it.fingerprint == fp } else null
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    ) {
                        Text(label, style = MaterialTheme.typography.labelLarge)
                        Box {
                            // The button and the menu share one expanded state. The button's
                            // action is built with tag 12 and the menu's dismiss action with tag
                            // 13, each remembered once per row.
                            @Suppress("UNCHECKED_CAST")
                            OutlinedButton(
                                onClick = remember { StateToggle(12, expanded) },
                                modifier = Modifier.fillMaxWidth(),
                                content = (KeyLabelLambda(selected, 3) as Any) as @Composable RowScope.() -> Unit,
                            )
                            // The Box anchors the menu to the button. The menu items get the
                            // selection callback, the row type, the key list, the expanded state
                            // and the key being viewed.
                            @Suppress("UNCHECKED_CAST")
                            DropdownMenu(
                                expanded = expanded.value,
                                onDismissRequest = remember { StateToggle(13, expanded) },
                                content = (SignerMenuLambda(onSelect, type, keys, expanded, key) as Any)
                                    as @Composable ColumnScope.() -> Unit,
                            )
                        }
                    }
                }
            }
            4 -> {
                // Selector 4: a top app bar. The title is built from the query and list state, and
                // the navigation icon from the back callback and focus manager, using
                // ToolbarLambda selectors 7 and 8.
                val query = captured0 as ListQuery
                val listState = captured1 as ListState
                @Suppress("UNCHECKED_CAST")
                val onBack = captured2 as () -> Unit
                val focusManager = captured3 as FocusManager
                @Suppress("UNCHECKED_CAST")
                TopAppBar(
                    title = (ToolbarLambda(query, 7, listState) as Any) as @Composable () -> Unit,
                    navigationIcon = (ToolbarLambda(onBack, 8, focusManager) as Any) as @Composable () -> Unit,
                )
            }
            5 -> {
                // Selector 5: a save button. Slot 3 is read as the persisted state and slot 2 as
                // the shown state, which matches the swapped order used by the five-argument
                // constructor.
                val defaultsPrefs = captured0 as SharedPreferences
                val listState = captured1 as ListState
                val persisted = captured3 as MutableState<*>
                val shown = captured2 as MutableState<*>
                TextButton(
                    onClick = remember(defaultsPrefs, listState) {
                        ScreenAction(defaultsPrefs, listState, persisted, shown, 9, false)
                    },
                    content = PreferenceLabels.save,
                )
            }
            6 -> {
                // Selector 6: a confirm button. onSave is the only remember key, so replacing any
                // of the three states alone leaves the old action in place.
                @Suppress("UNCHECKED_CAST")
                val onSave = captured0 as (Any?, Any?) -> Any?
                val first = captured3 as MutableState<*>
                val second = captured1 as MutableState<*>
                val third = captured2 as MutableState<*>
                TextButton(
                    onClick = remember(onSave) { ScreenAction(11, first, onSave, second, third) },
                    content = EditDialogLabels.confirm,
                )
            }
            // Selectors 7 and 9 delegate to the private bodies above, which do their own slot
            // casts.
            7 -> renderClearKeysStep()
            8 -> {
                // Selector 8: a picker confirm button. Slot 3 is passed as the first state and
                // slot 2 as the second, as with selector 5.
                val pickerModel = captured0 as PickerModel
                @Suppress("UNCHECKED_CAST")
                val onResult = captured1 as (Any?) -> Any?
                val first = captured3 as MutableState<*>
                val second = captured2 as MutableState<*>
                TextButton(
                    onClick = remember(pickerModel, onResult) {
                        ScreenAction(pickerModel, onResult, first, second, 12, false)
                    },
                    content = PickerDialogLabels.confirm,
                )
            }
            9 -> renderSignToggleCard()
            else -> {
                // Fallback for any selector not listed, including negative values. It draws a
                // clickable row with a leading composable, a title and a subtitle. Slots 2 and 3
                // must be non-null Strings, or the casts throw.
                @Suppress("UNCHECKED_CAST")
                val onClick = captured0 as () -> Unit
                @Suppress("UNCHECKED_CAST")
                val leading = captured1 as @Composable () -> Unit
                val title = captured2 as String
                val subtitle = captured3 as String
                // clickable is applied before padding, so the padded area also responds to taps.
                // The text column takes the remaining width through weight(1f) after the leading
                // content and a 14dp gap.
                Row(
                    modifier = Modifier.clickable(onClick = onClick).padding(16.dp).fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    leading()
                    Spacer(Modifier.width(14.dp))
                    Column(Modifier.weight(1f)) {
                        Text(title, style = MaterialTheme.typography.titleSmall)
                        Text(
                            subtitle,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
    }
}
