package com.zaldavia.android

import android.content.SharedPreferences
import app.guard.ComposeDefaults
import app.screens.PeriodicSyncCoroutine
import app.screens.SharingTabs
import app.settings.DefaultStateHolder
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

/**
 * Keeps the start-up state ZaldaViaApp reads from `zaldavia_prefs` current while the app runs:
 * hidden tabs, offline mode, and the expiry alarms when reminders are switched on.
 */
class PreferenceWatcher(private val app: ZaldaViaApp, private val prefs: SharedPreferences) {
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { p, key ->
        when (key) {
            "hidden_tabs" -> DefaultStateHolder.state.value = SharingTabs.parseSharingTabs(p.getString(key, null))
            "offline_mode_enabled" -> ComposeDefaults.offlineModeEnabled.value = p.getBoolean(key, false)
            "key_expiration_reminders" -> if (p.getBoolean(key, false)) {
                app.scope.launch { PeriodicSyncCoroutine(2, app).run() }
            }
        }
    }

    suspend fun start() {
        prefs.registerOnSharedPreferenceChangeListener(listener)
        try {
            awaitCancellation()
        } finally {
            prefs.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}
