/*
 * A zero-argument function object that calls activity.f() when selector is 0 and activity.d() for
 * any other selector.
 */
package app.sharetarget

import com.zaldavia.android.ui.share.ShareTargetActivity

class ShareTargetCallback(private val activity: ShareTargetActivity, private val selector: Int) : () -> Any {
    override operator fun invoke(): Any = if (selector != 0) activity.d() else activity.f()
}
