/*
 * Click handler that stores clock.b() into the timestamp state and then sets the loading state to
 * false; index only selects whether KeyUiHelpers or PassEntryComposables performs the boolean
 * write.
 */
package app.keydetail;

import app.pairing2.KeyUiHelpers;
import app.pairing2.PassEntryComposables;
import kotlin.Unit;

public final class TimestampUpdater implements tb.a_2 {
    public final int index;

    public final w1.b3_2 clock;

    public final a2.c1_2 timestamp;

    public final a2.c1_2 loading;

    /**
     * Fixed at construction; TimestampComposable passes 0 or 1, matching its own index.
     */
    public TimestampUpdater(w1.b3_2 clock, a2.c1_2 timestamp, a2.c1_2 loading, int index) {
        this.index = index;
        this.clock = clock;
        this.timestamp = timestamp;
        this.loading = loading;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                {
                    Long value = clock.b();
                    timestamp.setValue(value);
                    KeyUiHelpers.setBooleanState(loading, false);
                    break;
                }
            default:
                {
                    Long value = clock.b();
                    timestamp.setValue(value);
                    PassEntryComposables.setBooleanState(loading, false);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
