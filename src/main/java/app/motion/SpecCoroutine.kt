/*
 * A suspend function object whose action is picked by which: 0 scrolls the state, 1 snaps to page,
 * 2 and 3 both spring the offset animation back to zero, and 4 or any other value steps the page
 * forward or back by one.
 */
package app.motion

import app.animation.animateTo
import app.animation.springSpec
import app.common.ScrollAction
import app.foundation.ScrollPriority

class SpecCoroutine(
    private val state: DecryptState,
    private val which: Int,
    private val page: Int = 0,
) : suspend (Any) -> Unit {

    // [page] is only read by action 1.
    override suspend fun invoke(scope: Any) {
        when (which) {
            0 -> state.scroll(ScrollPriority.Default, ScrollAction(2, null, 2))
            1 -> state.snapTo(page, 0, true)
            2 -> state.offsetAnimation.animateTo(0.0f, springSpec(1, 0.5f), true)
            3 -> state.offsetAnimation.animateTo(0.0f, springSpec(1, 0.5f), true)
            4 -> try {
                // On page 3, action 4 requests page 4 and the fallback branch requests page 2; a
                // rejected target ends the action silently.
                DecryptState.animateToPage(state, state.scrollPosition.pageState.intValue + 1)
            } catch (ignore: IllegalArgumentException) {
            }
            else -> try {
                DecryptState.animateToPage(state, state.scrollPosition.pageState.intValue - 1)
            } catch (ignore: IllegalArgumentException) {
            }
        }
    }
}
