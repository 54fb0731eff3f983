/*
 * Builds the Compose dialog for reviewing recipients. Kind 0 loads a RecipientReview
 * asynchronously, calls restoreSelection once the review changes, and shows an AlertDialog whose
 * recipients are the current selection plus each loaded fingerprint whose normalized form is a
 * keyMap key. Any other kind wraps a kind-0 copy with the same arguments in AppTheme. The
 * selection state starts as null and is treated as empty while null, while the expanded flag is
 * kept with rememberSaveable so it survives recreation.
 */
package app.obleza

import android.content.Intent
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import app.theme.AppTheme
import app.keyring3.KeyRepository
import com.zaldavia.android.provider.ProviderRecipientReviewActivity
import java.util.Locale

internal class RecipientReviewContent(
    private val keyRepository: KeyRepository,
    private val activity: ProviderRecipientReviewActivity,
    private val fingerprintQuery: String,
    private val storedAt: Long,
    private val selectedKeys: Set<String>,
    private val keyMap: Map<String, *>,
    private val intent: Intent,
    private val showAll: Boolean,
    private val title: String,
    private val errors: List<Any>,
    private val warnings: List<Any>,
    private val kind: Int,
) {
    @Composable
    fun Content() {
        if (kind == 0) {
            // Starts as null, so the dialog first renders with no review and an empty known set
            // until loadRecipientReview returns.
            val reviewState = produceState<RecipientReview?>(initialValue = null) {
                value = loadRecipientReview(keyRepository, activity, fingerprintQuery, storedAt)
            }
            val expanded = rememberSaveable { mutableStateOf(false) }
            val selection = remember { mutableStateOf<Set<String>?>(null) }
            val review = reviewState.value
            // Keyed on review, so the effect runs again whenever the loaded review changes,
            // including the first change from null.
            LaunchedEffect(review) {
                restoreSelection(review, selection, selectedKeys)
            }
            val selected = selection.value ?: emptySet()
            // Fingerprints of the loaded keys that are present in the key map
            // (map keys have no spaces and are upper-case).
            val known = if (review != null) {
                // Example: a review fingerprint "ab12 cd34" is looked up as "AB12CD34", but the
                // original spaced form is what goes into the set.
                review.keys.map { it.fingerprint }.filter { fp ->
                    keyMap.containsKey(fp.replace(" ", "").uppercase(Locale.ROOT))
                }.toSet()
            } else {
                emptySet()
            }
            // Set union, so a fingerprint that is both selected and known appears once.
            val recipients = selected + known
            AlertDialog(
                onDismissRequest = { activity.finish() },
                confirmButton = {
                    RecipientReviewConfirmButton(activity, intent, review, recipients, showAll)
                },
                dismissButton = { RecipientReviewDismissButton(activity) },
                title = { RecipientReviewTitle(showAll) },
                text = {
                    RecipientReviewText(
                        showAll,
                        title,
                        errors,
                        warnings,
                        expanded,
                        review,
                        recipients,
                        keyMap,
                        selected,
                        selection,
                    )
                },
            )
        } else {
            AppTheme {
                RecipientReviewContent(
                    keyRepository,
                    activity,
                    fingerprintQuery,
                    storedAt,
                    selectedKeys,
                    keyMap,
                    intent,
                    showAll,
                    title,
                    errors,
                    warnings,
                    0,
                ).Content()
            }
        }
    }
}
