package app.cards.ui

import android.content.Context
import android.content.SharedPreferences
import com.zaldavia.android.ZaldaViaApp

/** Where the share screens read the app's settings (allow_expired_keys, sign_by_default, ...). */
object CardScreens {
    @JvmStatic
    fun getContext(): Context = ZaldaViaApp.instance

    /** The app's settings file, zaldavia_prefs. */
    @JvmStatic
    fun newPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE)
}
