package app.startup;

import androidx.compose.runtime.Composer;

import app.adapter.KeyCacheUpdate;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

/**
 * Holds the composition local through which a view-model store owner is supplied to composables.
 */
public abstract class ViewModelStoreOwners {
    public static final KeyCacheUpdate LocalViewModelStoreOwner;

    static {
        KeyCacheUpdate local = new KeyCacheUpdate(NullResultFunction.INSTANCE);

        LocalViewModelStoreOwner = local;
    }

    /**
     * Uses LocalViewModelStoreOwner when it yields a non-null owner; only on null does it take the
     * owner from the current view.
     */
    public static ViewModelStoreOwner currentViewModelStoreOwner(Composer composer) {
        composer.startReplaceableGroup(-584162872);
        ViewModelStoreOwner it = (ViewModelStoreOwner) composer.consume(LocalViewModelStoreOwner);
        if (it == null) {
            // No owner provided: fall back to the one attached to the current view.
            composer.startReplaceableGroup(1382572291);
            it = ViewTreeViewModelStoreOwner.get((View) composer.consume(AndroidCompositionLocals_androidKt.getLocalView()));
            composer.endReplaceGroup();
        }
        // Closes the group opened at the top. The inner V/p pair wraps only the fallback lookup,
        // so both paths end balanced.
        composer.endReplaceGroup();
        return it;
    }
}
