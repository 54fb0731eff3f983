package app.keydetail;

import kotlin.coroutines.Continuation;

/**
 * Hands the remaining scroll offset and fling velocity back unchanged.
 */
public final class TimestampDecay implements d3.a_2 {
    /**
     * consumed and source are ignored; available is returned as is.
     */
    @Override
    public final long u(long consumed, int source, long available) {
        return available;
    }

    /**
     * Only available is wrapped; consumed is ignored.
     */
    @Override
    public final Object v0(long consumed, long available, Continuation continuation) {
        return new f4.o_2(available);
    }
}
