package app.settings

import app.guard.ComposeDefaults

/** Whether offline mode is on (the app-wide switch held by [ComposeDefaults]); a read in composition follows it. */
fun isOfflineMode(): Boolean = ComposeDefaults.offlineModeEnabled.value
