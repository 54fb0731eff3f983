/*
 * Takes each Pair it receives and writes its first string into SignUiKt.appName and its second
 * into SignUiKt.appLabel, overwriting the earlier values in that shared static state.
 */
package app.keyring;

import lc.SignUiKt;

import kotlin.Pair;
import kotlin.Unit;

public final class PairAssigner implements ub.i_2 {
    public static final PairAssigner INSTANCE = new PairAssigner();

    @Override
    public final Object g(Object value, xa.c_2 continuation) {
        Pair pair = (Pair) value;
        String name = (String) pair.a;
        String label = (String) pair.b;
        SignUiKt.appName = name;
        SignUiKt.appLabel = label;
        return Unit.INSTANCE;
    }
}
