/*
 * Renders one onboarding slide by index and gives SlideContent a forward callback that animates
 * the shared pager one page ahead.
 */
package app.onboarding

import android.content.SharedPreferences
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import app.keydetail.KeyGenViewModel
import app.util.SlideContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Content of a single page of the onboarding pager.
@Composable
internal fun PagerPageContent(
	pageIndex: Int,
	pages: List<OnboardingSlide>,
	prefs: SharedPreferences,
	store: KeyGenViewModel,
	pagerState: PagerState,
	scope: CoroutineScope,
	onBack: () -> Unit,
	onNext: () -> Unit
) {
	// pageIndex must be below pages.size, or get throws.
	val slide: OnboardingSlide = pages.get(pageIndex)
	val onSlideNext: () -> Unit = {
		if (pagerState.currentPage < pages.size - 1) {
			scope.launch(block = scrollToNextPage(pagerState))
		}
	}
	SlideContent(slide, prefs, store, onSlideNext, onBack, onNext)
}
