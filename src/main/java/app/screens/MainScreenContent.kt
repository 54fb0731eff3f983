/*
 * Builds the main screen composable: kind 0 draws the main content with the header drawn over it
 * at top-start, and any other kind renders that kind-0 screen inside AppTheme.
 */
package app.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zaldavia.android.MainActivity

class MainScreenContent(
    private val kind: Int,
    private val activity: MainActivity,
    ) {
    @Composable
    fun Content() {
        if (kind == 0) {
            Box(contentAlignment = Alignment.TopStart) {
                // remember(activity) keeps each action instance across recompositions until the
                // activity changes, so the passed invoke references stay the same.
                MainContent(activity.intentState, activity.selectedState, remember(activity) { MainActivityAction(activity, 2) }::invoke)
                AppHeader(remember(activity) { MainActivityAction(activity, 3) }::invoke)
            }
        } else {
            AppTheme {
                MainScreenContent(0, activity).Content()
            }
        }
    }
}
