/*
 * Wraps a call to ShowTextContent as a two-argument function. The stored text, id and seed are
 * passed on with the composer. The stored changedFlags, with its lowest bit set, goes through
 * a2.d_2.a0.
 */
package app.backup;

import app.adapter.p_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.cards.ui.ComposeScreens;

public final class ShowTextAction implements Function2 {
    public final String text;
    public final long seed;
    public final int changedFlags;
    public final int id;

    public ShowTextAction(int id, int changedFlags, long seed, String text) {
        this.text = text;
        this.id = id;
        this.seed = seed;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        p_2 composer = (p_2) composerArg;
        ((Number) changedArg).intValue();
        // OR with 1 forces the low bit on, so changedFlags 4 becomes 5 before a0. The changed
        // value from the caller is ignored.
        int flags = a2.d_2.a0(changedFlags | 1);

        ComposeScreens.ShowTextContent(text, id, seed, composer, flags);

        return Unit.INSTANCE;
    }
}
