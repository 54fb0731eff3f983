/*
 * Two-argument action that passes five stored values, three e_2 callbacks and one a_2 callback to
 * KeyDetailCard.Content together with the first invoke argument, then returns Unit. It has no
 * mode, so every invoke makes the same call with the values fixed at construction; the padding
 * argument is not stored.
 */
package app.keydetail;

import app.adapter.d_2;
import app.adapter.p_2;
import hb.a_2;
import hb.e_2;
import kotlin.Unit;

public final class PrefWriteAction implements e_2 {
    public final e_2 onFirst;
    public final e_2 onSecond;
    public final e_2 onThird;
    public final a_2 onDone;
    public final String name;
    public final String label;
    public final String tag;
    public final int size;
    public final boolean enabled;

    public PrefWriteAction(
            String name,
            String label,
            String tag,
            int size,
            boolean enabled,
            e_2 onFirst,
            e_2 onSecond,
            e_2 onThird,
            a_2 onDone,
            int padding) {
        // Content receives these in constructor order (name, label, tag, size, enabled, then the
        // callbacks), so swapping two parameters of the same type would still compile and silently
        // send the wrong value.
        this.name = name;
        this.label = label;
        this.tag = tag;
        this.size = size;
        this.enabled = enabled;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        p_2 composer2 = (p_2) composer;
        ((Integer) changed).intValue();
        int flags = d_2.a0(1);
        KeyDetailCard.Content(name, label, tag, size, enabled, onFirst, onSecond, onThird, onDone, composer2, flags);
        return Unit.INSTANCE;
    }
}
