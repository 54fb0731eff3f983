/*
 * Exposes a shared lookup key, LocalViewModelStoreOwner, created with NullResultFunction. A helper
 * reads the owner through the composer and, when that lookup gives null, falls back to one derived
 * from the current View.
 */
package app.startup;

import app.adapter.p_2;

import app.adapter.KeyCacheUpdate;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.j1_2;
import androidx.lifecycle.w0_2;

public abstract class ViewModelStoreOwners {
    public static final KeyCacheUpdate LocalViewModelStoreOwner;

    static {
        KeyCacheUpdate local = new KeyCacheUpdate(NullResultFunction.INSTANCE);

        LocalViewModelStoreOwner = local;
    }

    public static j1_2 currentViewModelStoreOwner(p_2 composer) {
        composer.V(-584162872);
        j1_2 it = (j1_2) composer.k(LocalViewModelStoreOwner);
        if (it == null) {
            // No owner provided: fall back to the one attached to the current view.
            composer.V(1382572291);
            it = w0_2.g((View) composer.k(AndroidCompositionLocals_androidKt.f));
            composer.p(false);
        }
        // Matches the opening composer.V call. The fallback branch opens and closes its own inner
        // pair before this, so the calls stay nested.
        composer.p(false);
        return it;
    }
}
