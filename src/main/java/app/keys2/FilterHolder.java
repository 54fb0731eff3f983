/*
 * Carries a CardContentSigner as an AppUtils subtype built with superclass argument 9; it adds no
 * behaviour of its own.
 */
package app.keys2;

import app.compose.runtime.CardContentSigner;
import app.keyscan.ui.AppUtils;

public final class FilterHolder extends AppUtils {
    public final CardContentSigner filter;

    public FilterHolder(CardContentSigner filter) {
        super(9);
        this.filter = filter;
    }
}
