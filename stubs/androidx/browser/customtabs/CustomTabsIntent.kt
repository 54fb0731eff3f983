package androidx.browser.customtabs

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Stand-in for androidx.browser.customtabs.CustomTabsIntent: opens the URL with an ACTION_VIEW intent. */
class CustomTabsIntent private constructor(val intent: Intent) {
    fun launchUrl(context: Context, url: Uri) {
        intent.data = url
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    class Builder {
        fun build(): CustomTabsIntent = CustomTabsIntent(Intent(Intent.ACTION_VIEW))
    }
}
