package app.onboarding

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * No bounds check here. Callers test for the last page before launching, and currentPage is read
 * when the block runs, not when it is built.
 */
internal fun scrollToNextPage(pagerState: PagerState): suspend CoroutineScope.() -> Unit = {
	pagerState.animateScrollToPage(pagerState.currentPage + 1)
}

// Scrolls back one page, staying put on the first page.
internal fun scrollToPreviousPage(pagerState: PagerState): suspend CoroutineScope.() -> Unit = {
	if (pagerState.currentPage - 1 >= 0) {
		pagerState.animateScrollToPage(pagerState.currentPage - 1)
	}
}

// Scrolls forward one page, staying put on the last page.
internal fun scrollToNextPageIfAny(pagerState: PagerState): suspend CoroutineScope.() -> Unit = {
	if (pagerState.currentPage + 1 < pagerState.pageCount) {
		pagerState.animateScrollToPage(pagerState.currentPage + 1)
	}
}
