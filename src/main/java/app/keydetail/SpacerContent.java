/*
 * Shows a small progress indicator while one background fetch in a KeyringUiState is running, and
 * emits nothing otherwise. kind picks the flag: 0 reads isFetchingGitHub, 1 reads
 * isSearchingKeyServer, and any other value reads isFetchingUrl. The three branches share the same
 * skip check, modifier and indicator arguments.
 */
package app.keydetail;

import app.adapter.Composer;
import functional.Function2;
import kotlin.Unit;
import app.keys.AlignmentHorizontal;
import widgets.ProgressIndicators;

public final class SpacerContent implements Function2 {
    public final int kind;
    /**
     * The state object is captured at construction, so invoke reads its flag from that object; a
     * replacement state object needs a new instance before it is seen.
     */
    public final KeyringUiState state;

    public SpacerContent(KeyringUiState keyringUiState, int i) {
        this.kind = i;
        this.state = keyringUiState;
    }

    @Override // functional.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        KeyringUiState keyringUiState = this.state;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                // When the low two bits of the change flags equal 2 and the composer may skip, the
                // body is skipped, and no indicator is drawn even if the flag is set.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.skipping()) {
                    composer.skipToGroupEnd();
                    return unit;
                }
                if (keyringUiState.isFetchingGitHub) {
                    // The modifier starts from AlignmentHorizontal.START with 18 and is wrapped
                    // once more. Each branch builds its own copy, so a change here affects only
                    // this indicator.
                    ProgressIndicators.show(androidx.compose.foundation.layout.c_2.n(androidx.compose.foundation.layout.d_2.m(AlignmentHorizontal.START, 18), 0.0f, 0.0f, 4, 0.0f, 11), 0L, 2, 0L, 0, composer, 390, 26);
                    return unit;
                }
                return unit;
            case 1:
                Composer searchComposer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && searchComposer.skipping()) {
                    searchComposer.skipToGroupEnd();
                    return unit;
                }
                if (keyringUiState.isSearchingKeyServer) {
                    ProgressIndicators.show(androidx.compose.foundation.layout.c_2.n(androidx.compose.foundation.layout.d_2.m(AlignmentHorizontal.START, 18), 0.0f, 0.0f, 4, 0.0f, 11), 0L, 2, 0L, 0, searchComposer, 390, 26);
                    return unit;
                }
                return unit;
            default:
                Composer urlComposer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && urlComposer.skipping()) {
                    urlComposer.skipToGroupEnd();
                    return unit;
                }
                if (keyringUiState.isFetchingUrl) {
                    ProgressIndicators.show(androidx.compose.foundation.layout.c_2.n(androidx.compose.foundation.layout.d_2.m(AlignmentHorizontal.START, 18), 0.0f, 0.0f, 4, 0.0f, 11), 0L, 2, 0L, 0, urlComposer, 390, 26);
                    return unit;
                }
                return unit;
        }
    }
}
