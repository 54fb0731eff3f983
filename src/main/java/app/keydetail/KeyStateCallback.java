/*
 * Takes an id, text and flag from a three-argument callback and stores a new TimeoutState in
 * stateHolder. That state carries a ClipboardCopier built from the same values plus the view
 * model.
 */
package app.keydetail;

import app.decrypt2.ClipboardCopier;

import kotlin.Unit;

public final class KeyStateCallback implements tb.f_2 {
    public final KeyDetailViewModel state;

    public final a2.c1_2 stateHolder;

    public KeyStateCallback(KeyDetailViewModel state, a2.c1_2 stateHolder) {
        this.state = state;
        this.stateHolder = stateHolder;
    }

    @Override
    public Object invoke(Object idArg, Object textArg, Object flagArg) {
        // The arguments must be a Long, a String and a non-null Boolean; a null flag fails on
        // unboxing with a NullPointerException.
        Long id = (Long) idArg;
        String text = (String) textArg;
        boolean flag = ((Boolean) flagArg).booleanValue();
        TimeoutState keyState = new TimeoutState(id, flag, new ClipboardCopier(state, id, text, flag));
        stateHolder.setValue(keyState);
        return Unit.INSTANCE;
    }
}
