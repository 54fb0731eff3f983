/*
 * Computes a value from the stored g1.b0_2 source on each invoke, chosen by kind: a Triple of
 * three readings for 0, a scaled float for 1, and the enum source.h().n otherwise.
 */
package app.keydetail;

import kotlin.Triple;

public final class StatsSupplier implements tb.a_2 {
    public final int kind;
    public final g1.b0_2 source;

    public StatsSupplier(g1.b0_2 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    g1.b0_2 source = this.source;
                    Object first = source.i.a();
                    g1.v_2 state = source.d;
                    return new Triple(first, state.b.d(), state.c.d());
                }
            case 1:
                {
                    g1.t_2 frame = this.source.h();
                    int ordinal = frame.n.ordinal();
                    long value;
                    // The enum picks the low or the high 32 bits of the packed value.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw new c6.c_2(0);
                        }
                        // The shift is signed, but the later int cast keeps exactly the high 32
                        // bits.
                        value = frame.b() >> 32;
                    } else {
                        value = frame.b() & 0xffffffffL;
                    }
                    // The cast applies before the multiplication, so a low half of 40 gives 2.0F,
                    // and a low half of 0xFFFFFFFF becomes -1 and gives -0.05F.
                    return (int) value * 0.05F;
                }
            default:
                return this.source.h().n;
        }
    }
}
