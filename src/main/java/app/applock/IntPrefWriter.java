/*
 * Composable content that renders AppComposables.SignPerAddressSection with the stored
 * SharedPreferences. Both variant branches make the same call, with flags taken from
 * updateChangedFlags(1).
 */
package app.applock;

import android.content.SharedPreferences;

import app.callbacks.PairCallback;
import app.compose.runtime.ChangeFlags;
import app.compose.runtime.ComposerHandle;
import app.pairing2.AppComposables;
import kotlin.Unit;

public final class IntPrefWriter implements PairCallback {
    public final int variant;
    public final SharedPreferences preferences;

    /**
     * Only the preferences and the variant are stored.
     */
    public IntPrefWriter(SharedPreferences preferences, int i, int variant) {
        this.variant = variant;
        this.preferences = preferences;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the composer argument is read. The flags passed on are fixed rather than derived
        // from the second argument.
        ComposerHandle composer = (ComposerHandle) obj;
        switch (this.variant) {
            case 0:
                {
                    // Changing the constant here affects only variant 0. The default branch builds
                    // its own flags the same way.
                    int update = ChangeFlags.updateChangedFlags(1);
                    AppComposables.SignPerAddressSection(this.preferences, composer, update);
                    break;
                }
            default:
                {
                    int update = ChangeFlags.updateChangedFlags(1);
                    AppComposables.SignPerAddressSection(this.preferences, composer, update);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
