package app.keydetail;

import kotlin.Unit;

/**
 * Spinner slot chosen by kind: 0 follows isFetchingGitHub, 1 follows isSearchingKeyServer, and any
 * other value follows isFetchingUrl.
 */
public final class StatusIconContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final KeyringUiState state;

    public StatusIconContent(final KeyringUiState keyringUiState, final int kind) {
        this.kind = kind;
        this.state = keyringUiState;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // All three branches make the same call with the same arguments and differ only in which
        // state flag they read, so a new kind only needs its own flag check.
        switch (kind) {
            case 0: {
                final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)o;
                // Skip when the inputs are unchanged and the composer allows skipping.
                if ((((Number)o2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                else if (this.state.isFetchingGitHub) {
                    // Nothing is drawn while the flag is false, which leaves the slot empty.
                    app.compose.bridge.JavaComposables.CircularProgressIndicator(app.compose.bridge.LayoutCalls.padding(app.compose.bridge.JavaModifiers.size(androidx.compose.ui.Modifier.Companion, 18), 0.0f, 0.0f, 4, 0.0f, 11), 0L, 2, 0L, 0, composer, 390, 26);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer)o;
                if ((((Number)o2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                }
                else if (this.state.isSearchingKeyServer) {
                    app.compose.bridge.JavaComposables.CircularProgressIndicator(app.compose.bridge.LayoutCalls.padding(app.compose.bridge.JavaModifiers.size(androidx.compose.ui.Modifier.Companion, 18), 0.0f, 0.0f, 4, 0.0f, 11), 0L, 2, 0L, 0, composer2, 390, 26);
                }
                return Unit.INSTANCE;
            }
            default: {
                final androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer)o;
                if ((((Number)o2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                }
                else if (this.state.isFetchingUrl) {
                    app.compose.bridge.JavaComposables.CircularProgressIndicator(app.compose.bridge.LayoutCalls.padding(app.compose.bridge.JavaModifiers.size(androidx.compose.ui.Modifier.Companion, 18), 0.0f, 0.0f, 4, 0.0f, 11), 0L, 2, 0L, 0, composer3, 390, 26);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
