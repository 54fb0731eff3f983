/*
 * Callback that reads source.value when it is invoked, not when it is built, so each call returns
 * the latest value boxed as a Long.
 */
package app.pgp;

import functional.Callback;

public final class LongValueSupplier implements Callback {
    public final int kind;
    public final DataSourceState source;

    public LongValueSupplier(DataSourceState dataSourceState, int i) {
        this.kind = i;
        this.source = dataSourceState;
    }

    @Override // functional.Callback
    public final Object invoke() {
        // Both branches read the same field, so kind does not affect the returned value.
        switch (this.kind) {
            case 0:
                return Long.valueOf(this.source.value);
            default:
                return Long.valueOf(this.source.value);
        }
    }
}
