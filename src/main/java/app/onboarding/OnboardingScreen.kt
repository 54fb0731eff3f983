package app.onboarding

import android.content.SharedPreferences
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import app.keydetail.KeyGenViewModel

/**
 * First-run onboarding: the slides of [OnboardingSlides] in a pager. Skip, or Next on the last
 * slide, calls [onFinish]; a key generated on the key slide calls [onKeyReady]; the way to
 * Settings calls [onOpenSettings].
 */
@Composable
fun OnboardingScreen(
    prefs: SharedPreferences,
    viewModel: KeyGenViewModel,
    onFinish: () -> Unit,
    onKeyReady: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    @Suppress("UNCHECKED_CAST")
    val pages = OnboardingSlides.SLIDES as List<OnboardingSlide>
    val pagerState = rememberPagerState { pages.size }
    val scope = rememberCoroutineScope()
    PagerScreen(pagerState, false, onFinish, pages, prefs, viewModel, scope, onKeyReady, onOpenSettings)
}
