package app.connectivity

import android.content.Context
import sync.KeyStoreSync

/** After the offline-mode switch changed: stops the key-refresh work, or schedules it again as the settings say. */
fun onOfflineModeChanged(context: Context) = KeyStoreSync.sync(context, false)
