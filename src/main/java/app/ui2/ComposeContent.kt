/*
 * Fourteen composable bodies sit behind one Function3, so one object can stand in wherever a
 * layout slot expects a lambda with a receiver scope. A call arrives through invoke with the
 * scope, the composer and the change flags. invoke forwards them to Content, which picks a body by
 * kind and casts the scope to the receiver that body needs. Each body then casts payload and extra
 * to its own input types, so the kind and the two captures must be built together, or the casts
 * throw ClassCastException when the body first renders. Apart from the three constructor values,
 * the only state held here is the dropdown flag remembered in the contacts top bar.
 */
package app.ui2

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import app.applock.ModeOption
import app.common.formatKeyLabel
import app.common.lightbulbIcon
import app.common.passStoreIcon
import app.common.showTrustLevelItem
import app.contacts.ContactsComposableSingletons
import app.contacts.ContactsMenuItems
import app.contacts.ContactsUiState
import app.contacts.ContactsViewModel
import app.keydetail.ActionKeys
import app.keydetail.ActionTask
import app.keydetail.KeyDetailHelpers
import app.keydetail.KeyDetailUiState
import app.keydetail.MoveToCardCandidate
import app.keyimport.ImportCandidate
import app.pairing2.TrustLevel
import app.pairing3.ActionRunner
import app.pairing3.Dispatcher
import app.pairing3.InboxComposables
import app.pairing3.PairRow
import app.pairing3.VerificationStatus
import app.pgp.SigningKeyOption
import app.store.PassStoreComposables
import app.store.model.PassStoreRef
import app.tooltip.TooltipComposables
import com.zaldavia.android.R

/**
 * Composable bodies in one class: invoke(p1, p2, p3) with p2 = $composer, p3 = $changed.
 * kind selects the composable; payload/extra carry its captures.
 */
class ComposeContent(
    val payload: Any?,
    val kind: Int,
    val extra: Any?,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * p1 is handed to Content as the scope; p2 must be a Composer and p3 any Number, which is
     * narrowed to Int before forwarding.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // The composer and change flags arrive as plain arguments and are forwarded to the body.
        val body: @Composable (Any?) -> Unit = { scope -> Content(scope) }
        // The unchecked cast gives the body an explicit Composer and Int parameter so the
        // forwarded values can be passed; nothing checks the shape, so a mismatch would show only
        // when invoke runs.
        @Suppress("UNCHECKED_CAST")
        (body as (Any?, Composer, Int) -> Unit).invoke(p1, p2 as Composer, (p3 as Number).toInt())
    }

    @Composable
    private fun Content(scope: Any?) {
        // Any kind outside 0 to 12, negatives included, falls through to the mode chips, which
        // then need a FlowRowScope; for kind 11 the scope slot carries a PairRow record rather
        // than a layout scope.
        when (kind) {
            0 -> (scope as RowScope).renderNavigationItems()
            1 -> (scope as ColumnScope).renderTooltipCard()
            2 -> (scope as RowScope).renderTopBar()
            3 -> (scope as RowScope).renderOutlinedButton()
            4 -> (scope as RowScope).renderImportButton()
            5 -> (scope as LazyItemScope).renderKeyBody()
            6 -> (scope as RowScope).renderCertToggle()
            7 -> (scope as RowScope).renderOutlinedLabel()
            8 -> (scope as RowScope).renderSlotLabel()
            9 -> (scope as RowScope).renderActionTopBar()
            10 -> (scope as ColumnScope).renderTrustSheet()
            11 -> renderPairRow(scope as PairRow)
            12 -> (scope as ColumnScope).renderStoreCard()
            else -> (scope as FlowRowScope).renderModeChips()
        }
    }

    // Navigation bar items: one per tab, selected while the tab is in the current destination's hierarchy.
    @Composable
    private fun RowScope.renderNavigationItems() {
        // A null destination, as before the first one is known, leaves every tab unselected and
        // lets every click navigate.
        val destination = payload as NavDestination?
        val navController = extra as NavController
        // Each entry of mainTabs yields one item, in list order.
        mainTabs.forEach { tab ->
            val selected = destination?.hierarchy?.any { it.route == tab.route } == true
            // Because selection checks the whole hierarchy, a destination nested under a tab's
            // route still marks that tab as selected.
            NavigationBarItem(
                selected = selected,
                onClick = {
                    if (destination?.route != tab.route) {
                        // Navigation is skipped only when the current route equals the tab's route
                        // exactly, so tapping the open tab adds no duplicate entry, while tapping
                        // it from a nested screen still navigates.
                        navController.navigate(tab.route)
                    }
                },
                icon = { Icon(if (selected) tab.selectedIcon else tab.icon, contentDescription = null) },
                label = { Text(stringResource(tab.labelRes)) },
            )
        }
    }

    // Card content: icon and title row, the tooltip text and a centered button.
    @Composable
    private fun ColumnScope.renderTooltipCard() {
        // payload is the tooltip text, already complete, and extra is the button's click callback.
        val paragraphs = payload as String
        val onClick = extra as () -> Unit
        Column(Modifier.padding(20.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = lightbulbIcon,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = Color(0xFFFBBF24),
                )
                Spacer(Modifier.width(10.dp))
                Text(
                    text = stringResource(R.string.tooltip_title),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            Spacer(Modifier.height(12.dp))
            Text(
                text = paragraphs,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(20.dp))
            // align here comes from the inner Column's scope, which centers the button even though
            // the text above spans the full width.
            Button(
                onClick = onClick,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF8B5CF6)),
                content = TooltipComposables.buttonContent,
            )
        }
    }

    // Top bar actions: an options button opening a dropdown menu, shown only while authorized.
    @Composable
    private fun RowScope.renderTopBar() {
        // The whole MutableState is passed on rather than its value, so ContactsMenuItems can read
        // and write the same contacts state.
        val uiState = payload as MutableState<ContactsUiState>
        if (uiState.value.isAuthorized) {
            // Because remember sits inside the authorization check, the menu flag leaves
            // composition when authorization is lost and starts closed the next time the button
            // appears.
            val menuExpanded = remember { mutableStateOf(false) }
            IconButton(
                onClick = { menuExpanded.value = true },
                content = ContactsComposableSingletons.OptionsMenuIconLambda,
            )
            DropdownMenu(
                expanded = menuExpanded.value,
                onDismissRequest = { menuExpanded.value = false },
            ) {
                // The menu items receive menuExpanded so they can close the menu themselves after
                // an action.
                ContactsMenuItems(extra as ContactsViewModel, menuExpanded, uiState)
            }
        }
    }

    // OutlinedButton content: AttachFile icon and a single-line label, falling back to extra.
    @Composable
    private fun RowScope.renderOutlinedButton() {
        // A null label falls back to extra, which must then be a non-null String or the cast
        // fails.
        val label = payload as String?
        Icon(
            imageVector = Icons.Filled.AttachFile,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives the label the width left after the icon and spacer, and a long file
        // name is cut with an ellipsis on one line.
        Text(
            text = label ?: extra as String,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }

    // Import button content: spinner while importing, then the label for the kind of import.
    @Composable
    private fun RowScope.renderImportButton() {
        val state = payload as KeyDetailUiState
        // The spinner is added in front of the label rather than replacing it, so the button keeps
        // its text while importing.
        if (state.isImporting) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                strokeWidth = 2.dp,
            )
            Spacer(Modifier.width(8.dp))
        }
        val candidate = extra as ImportCandidate
        Text(
            text = if (candidate.pairsCard) {
                stringResource(R.string.import_button_pair_card)
            } else if (candidate.upgradesKey) {
                stringResource(R.string.import_button_upgrade_key)
            } else {
                stringResource(R.string.import_button_import_key)
            },
        )
    }

    // Lazy list item: the signing subkey picker.
    @Composable
    private fun LazyItemScope.renderKeyBody() {
        val task = payload as ActionTask
        val onSelectSigningKey = extra as (SigningKeyOption?) -> Unit
        // The task's signingSubkeyPin is passed as the selected fingerprint, and the picker
        // reports the user's choice through the callback from extra.
        KeyDetailHelpers.showSigningSubkeyPicker(
            subkeys = task.subkeys,
            selectedFingerprint = task.signingSubkeyPin,
            onSelectSigningKey = onSelectSigningKey,
        )
    }

    // TextButton content: "show fewer" or "show all N" certifications.
    @Composable
    private fun RowScope.renderCertToggle() {
        // Only the list's size is used, so its element type is never checked.
        val items = payload as ArrayList<*>
        val showAll = extra as MutableState<Boolean>
        Text(
            text = if (showAll.value) {
                stringResource(R.string.key_detail_cert_show_fewer)
            } else {
                // The size is passed twice, once to choose the plural form and once as the format
                // argument; with 5 items both are 5.
                pluralStringResource(R.plurals.key_detail_cert_show_all, items.size, items.size)
            },
            style = MaterialTheme.typography.labelMedium,
        )
    }

    // OutlinedButton content: weight(1f) label of the selected subkey + ExpandMore trailing icon.
    @Composable
    private fun RowScope.renderOutlinedLabel() {
        // With no subkey selected, the text falls back to extra as a placeholder String, and up to
        // two lines are allowed before ellipsis.
        val selected = payload as SigningKeyOption?
        Text(
            text = selected?.let { KeyDetailHelpers.subkeyOptionLabel(it) } ?: extra as String,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        // Because the text before it is weighted, the icon is pushed to the button's trailing
        // edge.
        Icon(Icons.Filled.ExpandMore, contentDescription = null)
    }

    // OutlinedButton content: label of the candidate matching the slot, or the "leave" text.
    @Composable
    private fun RowScope.renderSlotLabel() {
        // The generic cast is unchecked; the element type is only checked when it is first
        // accessed.
        val candidates = payload as ArrayList<MoveToCardCandidate>
        val slotId = extra as String
        // The first candidate whose id equals slotId wins, so duplicate ids show the earlier one;
        // an empty list or no match shows the "leave" text.
        val candidate = candidates.firstOrNull { it.id == slotId }
        Text(
            text = candidate?.let { formatKeyLabel(it) }
                ?: stringResource(R.string.move_to_card_slot_leave),
            modifier = Modifier.weight(1f),
            maxLines = 1,
        )
    }

    // Top bar actions: cleanup button, shown only while there are deleted keys.
    @Composable
    private fun RowScope.renderActionTopBar() {
        // Reading the State here makes this action recompose whenever deletedKeys changes.
        val uiState = payload as State<KeyDetailUiState>
        if (uiState.value.deletedKeys.isNotEmpty()) {
            // extra is cast only when deleted keys exist, so its type matters only in that case.
            val showCleanup = extra as MutableState<Boolean>
            OutlinedButton(
                onClick = { showCleanup.value = true },
                content = ActionKeys.cleanupIconLambda,
            )
        }
    }

    // Bottom sheet content: title, subtitle and one item per TrustLevel.
    @Composable
    private fun ColumnScope.renderTrustSheet() {
        // The current level is compared with each entry to mark which item is selected.
        val trust = payload as TrustLevel
        val onPick = extra as (TrustLevel) -> Unit
        // Scrolling, system-bar padding and keyboard padding keep every level reachable when the
        // sheet is short or the keyboard is up.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .imePadding()
                .padding(horizontal = 24.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = stringResource(R.string.trust_sheet_title),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = stringResource(R.string.trust_sheet_subtitle),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.height(8.dp))
            // Entries appear in declaration order, and exactly one of them equals trust.
            TrustLevel.entries.forEach { level ->
                showTrustLevelItem(level, level == trust) { onPick(level) }
            }
            Spacer(Modifier.height(16.dp))
        }
    }

    // Received and added records: remove button when a fingerprint is known, else a backup button
    // for backup records.
    @Composable
    private fun renderPairRow(record: PairRow) {
        // payload is the removal callback, called with the record's fingerprint.
        val onRemove = payload as (String) -> Unit
        // Records in any other direction or with any other outcome render nothing.
        if (record.direction == Dispatcher.RECEIVED && record.outcome == VerificationStatus.ADDED) {
            val fp = record.fingerprint
            // Copying the fingerprint into a local value lets the click lambda capture it as a
            // non-null String.
            if (fp != null) {
                OutlinedButton(
                    onClick = { onRemove(fp) },
                    content = InboxComposables.removeButtonContent,
                )
            } else if (record.kind == "backup") {
                OutlinedButton(
                    onClick = extra as () -> Unit,
                    content = InboxComposables.backupButtonContent,
                )
            }
        }
    }

    // Card content: icon, store name with recipient count, and an action button.
    @Composable
    private fun ColumnScope.renderStoreCard() {
        // payload is the action button's callback and extra is the store being shown.
        val onTap = payload as () -> Unit
        val store = extra as PassStoreRef
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = passStoreIcon,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
            )
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = store.displayName,
                    style = MaterialTheme.typography.titleMedium,
                )
                // The recipient count is the number of root GPG ids; 3 gives the plural text with
                // 3, and 0 switches to the no-gpg-id message.
                val recipientCount = store.rootGpgIds.size
                Text(
                    text = if (recipientCount > 0) {
                        pluralStringResource(R.plurals.pass_store_recipients, recipientCount, recipientCount)
                    } else {
                        stringResource(R.string.pass_store_no_gpg_id)
                    },
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The action button sits after the weighted column, so it stays at the row's end
            // whatever the name's length.
            IconButton(onClick = onTap, content = PassStoreComposables.rowActionContent)
        }
    }

    // Proxy mode chips: one FilterChip per mode, selected when it matches the current mode.
    @OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
    @Composable
    private fun FlowRowScope.renderModeChips() {
        // The option list is rebuilt on each recomposition, and its ids are what mode.value is
        // compared against.
        val options = listOf(
            ModeOption(id = "off", labelRes = R.string.settings_proxy_mode_off),
            ModeOption(id = "orbot", labelRes = R.string.settings_proxy_mode_orbot),
            ModeOption(id = "custom", labelRes = R.string.settings_proxy_mode_custom),
        )
        val appContext = payload as Context
        // A mode value that matches none of the three ids leaves every chip unselected.
        val mode = extra as MutableState<String>
        // A click hands the option, the context and the mode state to ActionRunner.selectMode,
        // which decides what changes.
        options.forEach { option ->
            FilterChip(
                selected = mode.value == option.id,
                onClick = { ActionRunner.selectMode(option, appContext, mode) },
                label = { Text(stringResource(option.labelRes)) },
            )
        }
    }

    /**
     * Companion helper, reachable from Java as a static method.
     */
    companion object {
        @JvmStatic
        fun setFlag(state: MutableState<Boolean>, value: Boolean) {
            // Writing the value triggers recomposition in every composable that reads this state.
            state.value = value
        }
    }
}
