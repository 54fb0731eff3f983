/*
 * Hosts the recipient review as an AlertDialog. Keys load asynchronously via keyStore.loadReview,
 * and once they arrive the selection is seeded a single time from initialSelection. The displayed
 * selection is the stored selection plus every loaded key whose normalised fingerprint appears in
 * fingerprintMap. OK hands the intent, the loaded result and that combined set to
 * activity.finishWithSelection, while Cancel or dismissal just finishes the activity.
 */
package app.keys2

import android.content.Intent
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.res.stringResource
import com.zaldavia.android.R
import com.zaldavia.android.provider.ProviderRecipientReviewActivity
import app.keys3.KeyManager
import app.ui2.ContentScreen

@Composable
fun ReviewScreen(
    keyStore: KeyManager,
    activity: ProviderRecipientReviewActivity,
    requestKey: String,
    requestId: Long,
    initialSelection: Set<String>,
    fingerprintMap: Map<String, String>,
    intent: Intent,
    missingUserIds: List<String>,
    dontUseIds: List<String>
) {
    ContentScreen {
        // The state starts as null and becomes the loaded result; with no keys given, produceState
        // runs the load once while this stays in composition.
        val searchResult = produceState<SearchResult?>(initialValue = null) {
            value = keyStore.loadReview(activity, requestKey, requestId)
        }
        val searchText = rememberSaveable { mutableStateOf("") }
        // Null means not yet seeded. Because this uses rememberSaveable, the selection survives
        // recreation and is not seeded again.
        val selectionState = rememberSaveable { mutableStateOf<Set<String>?>(null) }
        val searchResultValue = searchResult.value
        // Keyed on the loaded result, so seeding waits until keys arrive and never runs while the
        // result is still null.
        LaunchedEffect(searchResultValue) {
            if (searchResultValue != null && selectionState.value == null) {
                selectionState.value = initialSelection
            }
        }
        // Before seeding, the selection is treated as empty.
        val selection = selectionState.value ?: emptySet()
        // Keys whose fingerprint belongs to a requested recipient are always part of the selection
        val matchedFingerprints = searchResultValue?.keys
            ?.map { it.fingerprint }
            ?.filter { fingerprint -> fingerprint.replace(" ", "").uppercase() in fingerprintMap }
            ?.toSet()
            ?: emptySet()
        // Example: a selection of {A} and matched keys {B} gives {A, B}; unchecking B has no
        // lasting effect because B is added back here.
        val selectedFingerprints = selection + matchedFingerprints
        // If OK is pressed before loading finishes, searchResultValue is still null when it is
        // passed on.
        AlertDialog(
            onDismissRequest = { activity.finish() },
            confirmButton = {
                TextButton(
                    onClick = { activity.finishWithSelection(intent, searchResultValue, selectedFingerprints) }
                ) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { activity.finish() }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.provider_review_title)) },
            text = {
                ReviewContent(
                    missingUserIds = missingUserIds,
                    dontUseIds = dontUseIds,
                    searchText = searchText,
                    searchResult = searchResultValue,
                    selectedFingerprints = selectedFingerprints,
                    keyStatus = fingerprintMap,
                    selection = selection,
                    selectionState = selectionState,
                )
            },
        )
    }
}
