package com.zaldavia.android

import android.content.Context
import java.io.File

/**
 * The settings half of a panic wipe that was marked (`wipe_pending`) but not finished: the main
 * preferences are cleared and the DataStore preference files deleted, so nothing read later in
 * start-up comes from before the wipe.
 */
object PanicWipe {
    @JvmStatic
    suspend fun pruneSettings(context: Context) {
        context.getSharedPreferences("zaldavia_prefs", Context.MODE_PRIVATE).edit().clear().commit()
        File(context.filesDir, "datastore").listFiles()?.forEach { it.delete() }
    }
}
