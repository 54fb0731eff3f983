/*
 * Gives every Context the keyserver_directory preferences DataStore that holds the persisted
 * keyserver list.
 */
package app.keyserver

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.keyServerDataStore: DataStore<Preferences> by preferencesDataStore(name = "keyserver_directory")
