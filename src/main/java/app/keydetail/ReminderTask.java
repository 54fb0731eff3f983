/*
 * Replays a PassEntryComposables.ExpiryDateDialog call with the stored start and end times, title,
 * hour, minute and the onSet and onCancel callbacks, using the composer cast to a2.p_2.
 */
package app.keydetail;

import app.pairing2.PassEntryComposables;
import kotlin.Unit;

public final class ReminderTask implements tb.e_2 {
    public final Long startTime;

    public final Long endTime;

    public final String title;

    public final int hour;

    public final int minute;

    public final tb.a_2 onSet;

    public final tb.a_2 onCancel;

    public ReminderTask(Long startTime, Long endTime, String title, int hour, int minute, tb.a_2 onSet,
            tb.a_2 onCancel, int flags) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.hour = hour;
        this.minute = minute;
        this.onSet = onSet;
        this.onCancel = onCancel;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        a2.p_2 composer1 = (a2.p_2) composer;
        // The flags value is a fixed a2.d_2.a0(1572865) on every invoke, whatever flags the
        // constructor or changed the caller received.
        int changedFlags = a2.d_2.a0(1572865);
        PassEntryComposables.ExpiryDateDialog(startTime, endTime, title, hour, minute, onSet, onCancel, composer1,
                changedFlags);
        return Unit.INSTANCE;
    }
}
