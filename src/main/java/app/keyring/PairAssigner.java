package app.keyring;

import lc.SignUiKt;

import kotlin.Pair;
import kotlin.Unit;

/**
 * Copies the pair's two strings into static fields of SignUiKt. Each call replaces the previous
 * values for every reader.
 */
public final class PairAssigner implements kotlinx.coroutines.flow.FlowCollector {
    public static final PairAssigner INSTANCE = new PairAssigner();

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        Pair pair = (Pair) value;
        String name = (String) pair.getFirst();
        String label = (String) pair.getSecond();
        SignUiKt.appName = name;
        SignUiKt.appLabel = label;
        return Unit.INSTANCE;
    }
}
