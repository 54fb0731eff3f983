/*
 * Renders one onboarding slide: renderPage looks up the slide for the page index, remembers a
 * SwitchedAction built from pagerState, pages and callbacks, and passes it with preferences,
 * settings and both callbacks to ScreenComposables.onboardingPage.
 */
package app.onboarding

import android.content.SharedPreferences
import coroutines.AppCoroutineScope
import functions.ActionCallback
import functions.FourArgAction
import app.keydetail.KeyGenViewModel
import app.share.SwitchedAction
import pager.PagerState
import app.compose.runtime.Composer
import runtime.ComposerConstants
import app.pairing2.ScreenComposables

class OnboardingPager(
    @JvmField val pages: List<OnboardingSlide>,
    @JvmField val preferences: SharedPreferences,
    @JvmField val settings: KeyGenViewModel,
    @JvmField val pagerState: PagerState,
    @JvmField val callbacks: AppCoroutineScope,
    @JvmField val onPrevious: ActionCallback,
    @JvmField val onNext: ActionCallback
) : FourArgAction {

    override fun renderPage(scope: Any?, pageArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // An index outside 0 until pages.size makes the pages lookup below throw
        // IndexOutOfBoundsException.
        val index = (pageArg as Number).toInt()
        val composer = composerArg as Composer
        val slide = pages[index]
        composer.startReplaceGroup(-1724796401)
        // The non-short-circuit or runs every changed check on each pass, keeping the composer's
        // slot reads in step; the action is rebuilt only when an input differs or the slot is
        // still empty.
        val inputsChanged = composer.changed(pagerState) or composer.changedInstance(pages)
        val pageRef = callbacks
        val changed = inputsChanged or composer.changedInstance(pageRef)
        var nextValue = composer.rememberedValue()
        if (changed || nextValue === ComposerConstants.empty) {
            nextValue = SwitchedAction(pagerState, pages, pageRef, 29)
            composer.updateRememberedValue(nextValue)
        }
        val nextAction = nextValue as ActionCallback
        composer.end(false)
        ScreenComposables.onboardingPage(slide, preferences, settings, nextAction, onPrevious, onNext, composer, 0)
        return Unit
    }
}
