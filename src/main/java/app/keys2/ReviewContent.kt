/*
 * Renders the scrollable body of the recipient review dialog: an intro, notices for missing and
 * don't-use user IDs, a search field, and a filtered list of selectable keys. The search text and
 * the selection live in MutableState objects owned by the caller, so edits made here write
 * straight back into that state and trigger recomposition. Nothing is listed until searchResult is
 * non-null. Each row's checkbox reflects selectedFingerprints, while toggles rebuild the set from
 * selection, which holds only the stored picks.
 */
package app.keys2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import app.keys.EmptyKeysMessage
import app.keys.RecipientNotice
import app.keys.SelectableKeyRow

@Composable
fun ReviewContent(
    missingUserIds: List<String>,
    dontUseIds: List<String>,
    searchText: MutableState<String>,
    searchResult: SearchResult?,
    selectedFingerprints: Set<String>,
    keyStatus: Map<String, String>,
    selection: Set<String>,
    selectionState: MutableState<Set<String>?>
) {
    // Vertical scrolling lets the notices and the key list scroll when they are taller than the
    // available space.
    Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        Text(
            text = stringResource(R.string.provider_review_intro),
            modifier = Modifier.padding(bottom = 8.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // Missing IDs are shown as plain notices, while don't-use IDs below are shown as warnings.
        missingUserIds.forEach { userId ->
            RecipientNotice(stringResource(R.string.provider_review_missing_format, userId), warning = false)
        }
        dontUseIds.forEach { userId ->
            RecipientNotice(stringResource(R.string.provider_review_dont_use_format, userId), warning = true)
        }
        // The hint appears only when at least one don't-use notice was rendered.
        if (dontUseIds.isNotEmpty()) {
            Text(
                text = stringResource(R.string.provider_review_dont_use_hint),
                modifier = Modifier.padding(top = 4.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }

        HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))

        // The query is read once per composition, so the filter below uses the same value the
        // field displays.
        val query = searchText.value
        OutlinedTextField(
            value = query,
            onValueChange = { searchText.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.provider_review_search)) },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            trailingIcon = {
                if (searchText.value.isNotEmpty()) {
                    // Clearing resets the filter, so every loaded key shows again.
                    IconButton(onClick = { searchText.value = "" }) {
                        Icon(Icons.Default.Clear, contentDescription = null)
                    }
                }
            },
            singleLine = true,
        )

        Spacer(modifier = Modifier.height(4.dp))
        // Until keys are loaded, the area below the search field stays empty.
        if (searchResult != null) {
            // Matches the user fields as free text, otherwise a hex fingerprint fragment of at least 4 digits
            val visibleKeys = searchResult.keys.filter { entity ->
                val needle = query.trim()
                // A blank or whitespace-only query shows every key.
                if (needle.isEmpty()) return@filter true
                if (entity.userName.contains(needle, ignoreCase = true) ||
                    entity.userEmail.contains(needle, ignoreCase = true) ||
                    entity.userID.contains(needle, ignoreCase = true)
                ) {
                    return@filter true
                }
                // For the fingerprint fallback, a leading 0x or 0X and all spaces are removed, so
                // "0xAB 12" becomes "AB12".
                val fingerprintQuery = needle.removePrefix("0x").removePrefix("0X")
                    .replace(" ", "")
                // A fragment shorter than four characters or containing any non-hex character
                // matches nothing beyond the user fields; for example, "abc" and "12g4" are both
                // rejected here.
                if (fingerprintQuery.length < 4 ||
                    fingerprintQuery.any { !it.isDigit() && it.lowercaseChar() !in 'a'..'f' }
                ) {
                    return@filter false
                }
                // This is a case-insensitive substring test against the fingerprint as stored.
                entity.fingerprint.contains(fingerprintQuery, ignoreCase = true)
            }
            when {
                // An empty key set gets its own message, distinct from the case where a query
                // filters out every key.
                searchResult.keys.isEmpty() -> EmptyKeysMessage(
                    text = stringResource(R.string.provider_review_no_keys)
                )

                visibleKeys.isEmpty() -> EmptyKeysMessage(
                    text = stringResource(R.string.decrypt_picker_none)
                )

                else -> {
                    for (key in visibleKeys) {
                        // keyStatus is keyed by the fingerprint with spaces removed and
                        // uppercased, so the lookup normalises the same way; a hit yields the user
                        // ID shown on the row.
                        val matchedUserId = keyStatus[key.fingerprint.replace(" ", "").uppercase()]
                        // Toggling adds or removes the fingerprint in selection, not in
                        // selectedFingerprints, so keys included only through a keyStatus match
                        // are never copied into the stored selection.
                        SelectableKeyRow(
                            key = key,
                            isChecked = selectedFingerprints.contains(key.fingerprint),
                            matchedUserId = matchedUserId,
                            onToggle = { checked ->
                                selectionState.value =
                                    if (checked) selection + key.fingerprint else selection - key.fingerprint
                            }
                        )
                    }
                }
            }
        }
    }
}
