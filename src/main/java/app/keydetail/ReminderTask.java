package app.keydetail;

import app.pairing2.PassEntryComposables;
import kotlin.Unit;

/**
 * Deferred call to ExpiryDateDialog. startTime and endTime are boxed and passed through unchanged,
 * including null. hour and minute are not range-checked here.
 */
public final class ReminderTask implements kotlin.jvm.functions.Function2 {
    public final Long startTime;

    public final Long endTime;

    public final String title;

    public final int hour;

    public final int minute;

    public final kotlin.jvm.functions.Function0 onSet;

    public final kotlin.jvm.functions.Function0 onCancel;

    /**
     * flags is accepted but not stored.
     */
    public ReminderTask(Long startTime, Long endTime, String title, int hour, int minute, kotlin.jvm.functions.Function0 onSet,
            kotlin.jvm.functions.Function0 onCancel, int flags) {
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
        androidx.compose.runtime.Composer composer1 = (androidx.compose.runtime.Composer) composer;
        // 1572865 is 0x180001, which sets bit 0 plus bits 19 and 20.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1572865);
        PassEntryComposables.ExpiryDateDialog(startTime, endTime, title, hour, minute, onSet, onCancel, composer1,
                changedFlags);
        return Unit.INSTANCE;
    }
}
