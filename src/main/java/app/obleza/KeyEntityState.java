/*
 * Screen state holding a PGP key entity and a long expiry value, both fixed at construction.
 */
package app.obleza;

import com.zaldavia.android.data.PGPKeyEntity;

public final class KeyEntityState extends ScreenState {
    public final PGPKeyEntity key;

    public final long expiry;

    public KeyEntityState(PGPKeyEntity key, long expiry) {
        this.key = key;
        this.expiry = expiry;
    }
}
