/*
 * Wraps a callback in a lazy value built by CardScreens.newLazy; readValue ignores its scope
 * argument and returns that value.
 */
package app.adapter;

import app.cards.ui.CardScreens;
import functional.Callback;
import lazy.Lazy3;

public final class LazyValue implements ValueSource {

    public final Lazy3 delegate;

    public LazyValue(Callback callback) {
        this.delegate = CardScreens.newLazy(callback);
    }

    @Override
    public final Object readValue(ValueScope valueProducer) {
        return delegate.getValue();
    }
}
