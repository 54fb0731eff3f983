/*
 * Draws an indicator through w1.o6_2.a only while a chosen flag of the stored KeyringUiState is
 * true. Kind 0 follows isFetchingGitHub, kind 1 follows isSearchingKeyServer, and any other kind
 * follows isFetchingUrl. The flag is read from the state captured at construction, so reflecting a
 * newer state takes a new instance.
 */
package app.keydetail;

import kotlin.Unit;

public final class StatusIconContent implements tb.e_2 {
    public final int kind;
    public final KeyringUiState state;

    public StatusIconContent(final KeyringUiState keyringUiState, final int kind) {
        this.kind = kind;
        this.state = keyringUiState;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (kind) {
            case 0: {
                final a2.p_2 composer = (a2.p_2)o;
                // Skip when the inputs are unchanged and the composer allows skipping.
                if ((((Number)o2).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                }
                else if (this.state.isFetchingGitHub) {
                    // The modifier is sized with 18 and padded with 4 in one slot. The same call
                    // repeats in the other two branches, so a change here must be made in all
                    // three.
                    w1.o6_2.a(androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.layout.c_2.m(m2.n_2.a, 18), 0.0f, 0.0f, 4, 0.0f, 11), 0L, 2, 0L, 0, composer, 390, 26);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final a2.p_2 composer2 = (a2.p_2)o;
                if ((((Number)o2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.O();
                }
                else if (this.state.isSearchingKeyServer) {
                    w1.o6_2.a(androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.layout.c_2.m(m2.n_2.a, 18), 0.0f, 0.0f, 4, 0.0f, 11), 0L, 2, 0L, 0, composer2, 390, 26);
                }
                return Unit.INSTANCE;
            }
            default: {
                final a2.p_2 composer3 = (a2.p_2)o;
                if ((((Number)o2).intValue() & 3) == 2 && composer3.B()) {
                    composer3.O();
                }
                else if (this.state.isFetchingUrl) {
                    w1.o6_2.a(androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.layout.c_2.m(m2.n_2.a, 18), 0.0f, 0.0f, 4, 0.0f, 11), 0L, 2, 0L, 0, composer3, 390, 26);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
