package activity.compat

import android.window.BackEvent

/**
 * Reads the four values of a platform [BackEvent] (API 34), as androidx.activity's Api34Impl does
 * for [BackEventCompat].
 */
object BackEventReader {
    @JvmStatic
    fun getTouchX(backEvent: BackEvent): Float = backEvent.touchX

    @JvmStatic
    fun getTouchY(backEvent: BackEvent): Float = backEvent.touchY

    @JvmStatic
    fun getProgress(backEvent: BackEvent): Float = backEvent.progress

    @JvmStatic
    fun getSwipeEdge(backEvent: BackEvent): Int = backEvent.swipeEdge
}
