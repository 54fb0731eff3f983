/*
 * Passes a remembered TimestampUpdater as the first argument of w1.k4_2.n, so running it writes
 * clock.b() into timestamp and sets loading to false. index picks the setup: 0 pairs updater index
 * 0 with KeyMenuActions.encryptAction, any other value pairs index 1 with
 * KeyDialogLambdas.okTextButton.
 */
package app.keydetail;

import kotlin.Unit;

public final class TimestampComposable implements tb.e_2 {
    public final int index;
    public final w1.b3_2 clock;
    public final a2.c1_2 timestamp;
    public final a2.c1_2 loading;

    public TimestampComposable(w1.b3_2 clock, a2.c1_2 timestamp, a2.c1_2 loading, int index) {
        this.index = index;
        this.clock = clock;
        this.timestamp = timestamp;
        this.loading = loading;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (index) {
            case 0:
                {
                    // When changed has low bits 2, as with 6 & 3 == 2, and composer1.B() returns
                    // true, only composer1.O() runs; changed 5 gives 5 & 3 == 1, so the else
                    // branch runs.
                    a2.p_2 composer1 = (a2.p_2) composer;
                    // Skip when nothing changed; otherwise remember the click handler keyed on the clock.
                    if ((((Number) changed).intValue() & 3) == 2 && composer1.B()) {
                        composer1.O();
                    } else {
                        composer1.U(-1944841064);
                        w1.b3_2 clock1 = clock;
                        boolean clockChanged = composer1.f(clock1);
                        Object remembered = composer1.K();
                        // The updater is rebuilt only in this case and handed to composer1.e0, so
                        // later invokes read it back through composer1.K().
                        if (clockChanged || remembered == a2.l_2.a) {
                            remembered = new TimestampUpdater(clock1, timestamp, loading, 0);
                            composer1.e0(remembered);
                        }
                        tb.a_2 onClick = (tb.a_2) remembered;
                        // composer1.p(false) follows composer1.U(...) in both branches, around the
                        // remember step.
                        composer1.p(false);
                        // The trailing integer constants are the same in both branches; only
                        // onClick and the content argument differ.
                        w1.k4_2.n(onClick, null, false, null, null, null, KeyMenuActions.encryptAction, composer1,
                                805306368, 510);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    a2.p_2 composer1 = (a2.p_2) composer;
                    if ((((Number) changed).intValue() & 3) == 2 && composer1.B()) {
                        composer1.O();
                    } else {
                        // Non-zero index uses KeyDialogLambdas.okTextButton as content and
                        // TimestampUpdater index 1.
                        composer1.U(970355883);
                        w1.b3_2 clock1 = clock;
                        boolean clockChanged = composer1.f(clock1);
                        Object remembered = composer1.K();
                        if (clockChanged || remembered == a2.l_2.a) {
                            remembered = new TimestampUpdater(clock1, timestamp, loading, 1);
                            composer1.e0(remembered);
                        }
                        tb.a_2 onClick = (tb.a_2) remembered;
                        composer1.p(false);
                        w1.k4_2.n(onClick, null, false, null, null, null, KeyDialogLambdas.okTextButton, composer1,
                                805306368, 510);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
