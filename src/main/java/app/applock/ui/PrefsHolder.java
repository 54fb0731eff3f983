/*
 * Holds one SharedPreferences instance in a final field set by the constructor.
 */
package app.applock.ui;

import android.content.SharedPreferences;

public final class PrefsHolder {
   public final SharedPreferences preferences;

   public PrefsHolder(SharedPreferences preferences) {
      this.preferences = preferences;
   }
}
