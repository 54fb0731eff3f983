package app.keyring

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Top-level delegate yielding one DataStore per process, stored in file armor_comment_settings.
 */
val Context.armorCommentDataStore: DataStore<Preferences> by preferencesDataStore("armor_comment_settings")
