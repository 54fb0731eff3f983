/*
 * Adds a Context property that delegates to one Preferences DataStore named
 * armor_comment_settings.
 */
package app.dorlelor

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

val Context.armorCommentDataStore by preferencesDataStore("armor_comment_settings")
