/*
 * Chooses between a stored value and an incoming one by comparing a timestamp with threshold, in
 * the shape a UnaryOperator update expects. Kind 0 returns the incoming DecryptMode when its
 * timestamp is strictly above threshold, and otherwise the stored one. Other kinds return the
 * incoming Pair when its first element is above threshold, and otherwise a new Pair of threshold
 * and the stored list.
 */
package app.keyring;

import java.util.List;
import java.util.function.UnaryOperator;

import kotlin.Pair;

/** Keeps the stored value unless the incoming one is newer than the threshold. */
public final class TimestampReducer implements UnaryOperator {
    public final int kind;
    public final long threshold;
    public final Object value;
    public TimestampReducer(int kind, long threshold, Object value) {
        this.kind = kind;
        this.threshold = threshold;
        this.value = value;
    }
    @Override
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0: {
                DecryptMode prev = (DecryptMode) this.value;
                DecryptMode item = (DecryptMode) input;
                // With threshold 100, an item stamped 101 wins, while one stamped 100 or a null
                // input gives prev.
                return (item != null && item.timestamp > this.threshold) ? item : prev;
            }
            default: {
                List current = (List) this.value;
                Pair pair = (Pair) input;
                // The first element must be a Number; with first 50 and threshold 80 the result is
                // Pair(80, current).
                long entryTime = ((Number) pair.getFirst()).longValue();
                if (entryTime > this.threshold) return pair;
                return new Pair(Long.valueOf(this.threshold), current);
            }
        }
    }
}
