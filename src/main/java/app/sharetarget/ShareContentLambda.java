/*
 * Wraps a recipient or sign screen from PgpScreens as a two-argument composable callback,
 * forwarding the captured UI state and five callbacks. There are two constructors. One takes the
 * mode explicitly, and the other always sets mode 2 and so always yields the sign screen.
 */
package app.sharetarget;

import app.adapter.Composer;
import app.adapter.ComposerUtils;
import app.ui.pgp.PgpScreens;

import functional.Callback;
import functional.Function1;
import functional.Function2;

import kotlin.Unit;

public final class ShareContentLambda implements Function2 {
    public final int mode;
    public final ShareTargetUiState uiState;
    public final Function1 onQueryChange;
    public final Callback onDismiss;
    public final Callback onConfirm;
    public final Function1 onSelect;
    public final Function1 onSearch;

    /**
     * With this constructor, modes 0 and 1 both lead to RecipientsContent and any other mode leads
     * to SignContent.
     */
    public ShareContentLambda(ShareTargetUiState uiState, Function1 onQueryChange, Callback onDismiss, Callback onConfirm, Function1 onSelect, Function1 onSearch, int changed, int mode) {
        this.mode = mode;
        this.uiState = uiState;
        this.onQueryChange = onQueryChange;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onSelect = onSelect;
        this.onSearch = onSearch;
    }

    @Override
    public final Object invoke(Object t1, Object t2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) t1;
                // PgpScreens takes the flags and the composer first, then onDismiss, onConfirm,
                // onQueryChange, onSelect and onSearch, and the state last. That order differs
                // from both constructors.
                PgpScreens.RecipientsContent(ComposerUtils.updateChangedFlags(1), composer, this.onDismiss, this.onConfirm, this.onQueryChange, this.onSelect, this.onSearch, this.uiState);
                break;
            }
            case 1: {
                Composer composer1 = (Composer) t1;
                PgpScreens.RecipientsContent(ComposerUtils.updateChangedFlags(1), composer1, this.onDismiss, this.onConfirm, this.onQueryChange, this.onSelect, this.onSearch, this.uiState);
                break;
            }
            default: {
                Composer composer2 = (Composer) t1;
                PgpScreens.SignContent(ComposerUtils.updateChangedFlags(1), composer2, this.onDismiss, this.onConfirm, this.onQueryChange, this.onSelect, this.onSearch, this.uiState);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * This constructor puts onSelect and onSearch before onDismiss and onConfirm, unlike the first
     * one. Positional callers must match it exactly or the callbacks get swapped.
     */
    public ShareContentLambda(ShareTargetUiState uiState, Function1 onQueryChange, Function1 onSelect, Function1 onSearch, Callback onDismiss, Callback onConfirm, int changed) {
        this.mode = 2;
        this.uiState = uiState;
        this.onQueryChange = onQueryChange;
        this.onSelect = onSelect;
        this.onSearch = onSearch;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
    }
}
