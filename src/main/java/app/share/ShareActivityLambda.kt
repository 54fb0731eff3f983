/*
 * Wraps a ShareTargetActivity as a no-argument function: mode 0 returns primaryValue(), any other
 * mode returns secondaryValue().
 */
package app.share

import com.zaldavia.android.ui.share.ShareTargetActivity

class ShareActivityLambda(private val activity: ShareTargetActivity, private val mode: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> activity.primaryValue()
            else -> activity.secondaryValue()
        }
    }
}
