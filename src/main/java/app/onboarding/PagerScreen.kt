/*
 * Lays out the onboarding flow as a column: a top bar, a horizontal pager that fills the remaining
 * height, and a bottom bar with page dots and a main button. One PagerState drives both the pages
 * and the dots, and the passed coroutine scope runs the animated page scrolls. In compact mode the
 * top bar holds only a spacer, and the button reads Done and calls onRefresh at once. Otherwise
 * the top bar offers Skip, and the button advances page by page until the last page, where it
 * calls onRefresh.
 */
package app.onboarding

import android.content.SharedPreferences
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.keydetail.KeyGenViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun PagerScreen(
	pagerState: PagerState,
	compact: Boolean,
	onRefresh: () -> Unit,
	pages: List<OnboardingSlide>,
	prefs: SharedPreferences,
	store: KeyGenViewModel,
	scope: CoroutineScope,
	onBack: () -> Unit,
	onNext: () -> Unit
) {
	Column(modifier = Modifier.fillMaxSize()) {
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 16.dp, vertical = 12.dp)
				.statusBarsPadding()
		) {
			// Skip appears only outside compact mode, and a 48dp spacer reserves height in its
			// place.
			if (!compact) {
				TextButton(onClick = { onRefresh() }) {
					Text("Skip")
				}
			} else {
				Spacer(modifier = Modifier.height(48.dp))
			}
		}
		// weight(1f) gives the pager whatever height the two bars leave, which keeps the bottom
		// bar at the bottom of the screen.
		HorizontalPager(
			state = pagerState,
			modifier = Modifier.fillMaxWidth().weight(1f)
		) { pageIndex ->
			PagerPageContent(pageIndex, pages, prefs, store, pagerState, scope, onBack, onNext)
		}
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 24.dp, vertical = 20.dp)
				.navigationBarsPadding(),
			horizontalArrangement = Arrangement.SpaceBetween,
			verticalAlignment = Alignment.CenterVertically
		) {
			// Page indicator dots, the current page is drawn larger and highlighted
			Row(
				horizontalArrangement = Arrangement.spacedBy(8.dp),
				verticalAlignment = Alignment.CenterVertically
			) {
				// With four pages and currentPage 2, dot 2 is 10dp in the accent colour, and the
				// others are 8dp in onSurfaceVariant at 30% alpha.
				pages.forEachIndexed { index, _ ->
					val selected = pagerState.currentPage == index
					val dotSelectedColor =
						if (selected) Color(4287323382L) else MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.3f)
					Spacer(
						modifier = Modifier
							.size(if (selected) 10.dp else 8.dp)
							.clip(CircleShape)
							.background(dotSelectedColor)
					)
				}
			}
			Button(
				onClick = {
					if (compact || pagerState.currentPage >= pages.size - 1) {
						onRefresh()
					} else {
						scope.launch(block = scrollToNextPage(pagerState))
					}
				},
				modifier = Modifier.height(48.dp),
				colors = ButtonDefaults.buttonColors(containerColor = Color(4287323382L))
			) {
				// The label depends only on compact, not on the current page.
				Text(if (compact) "Done" else "Next", color = Color.White)
			}
		}
	}
}
