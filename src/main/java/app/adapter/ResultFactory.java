/*
 * Wraps any object in a ProvidedEntry, passing whether it is null as a flag.
 */
package app.adapter;

import functional.Callback;

public final class ResultFactory extends LoadAllKeysAction {

    public ResultFactory(Callback callback) {
        super(callback);
    }

    @Override
    public final ProvidedEntry provide(Object obj) {
        return new ProvidedEntry(this, obj, obj == null, null, false);
    }
}
