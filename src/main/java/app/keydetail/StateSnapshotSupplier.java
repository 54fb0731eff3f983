/*
 * A supplier that reads from one g1.b0_2 object and returns a value chosen by mode. Mode 0 returns
 * a Triple of three values read from it. Mode 1 returns a Float scaled from one half of a packed
 * 64-bit value. Any other mode returns field n of h() unchanged.
 */
package app.keydetail;

import kotlin.Triple;

public final class StateSnapshotSupplier implements hb.a_2 {
    public final int mode;
    public final g1.b0_2 source;

    public StateSnapshotSupplier(g1.b0_2 snapshot, int i) {
        this.mode = i;
        this.source = snapshot;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                {
                    g1.b0_2 snapshot = this.source;
                    g1.v_2 position;
                    // The last two elements are read from members b and c of snapshot.d, in that
                    // order.
                    return new Triple(snapshot.i.a(), (position = snapshot.d).b.d(), position.c.d());
                }
            case 1:
                {
                    g1.t_2 sample = this.source.h();
                    // The ordinal picks which half to take. Any ordinal other than 0 or 1 throws
                    // c6.c_2 instead of returning.
                    int ordinal = sample.n.ordinal();
                    int i = 0;
                    // The packed size keeps one dimension in the low and the other in the high 32 bits.
                    if (ordinal == 0) {
                        i = (int) (sample.b() & 0xFFFFFFFFL);
                    } else if (ordinal == 1) {
                        i = (int) (sample.b() >> 32);
                    } else {
                        throw new c6.c_2(0);
                    }
                    // For example, if b() is (300L << 32) | 200, ordinal 1 gives i = 300 and
                    // returns 15.0f, and ordinal 0 gives 200 × 0.05 = 10.0f.
                    return Float.valueOf(i * 0.05f);
                }
            default:
                return this.source.h().n;
        }
    }
}
