package app.security

import android.view.Window
import app.keys2.ApiCompat

/** Hides other apps' overlay windows while a provider screen is shown (API 31+), against tap-jacking. */
object SecureWindow {
    fun protect(window: Window) = ApiCompat.disableOverlayWindows(window)
}
