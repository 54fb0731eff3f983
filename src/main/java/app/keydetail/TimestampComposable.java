package app.keydetail;

import kotlin.Unit;

/**
 * Button content whose click handler is a TimestampUpdater built with the same index as this
 * object.
 */
public final class TimestampComposable implements kotlin.jvm.functions.Function2 {
    public final int index;
    public final androidx.compose.material3.DatePickerState clock;
    public final androidx.compose.runtime.MutableState timestamp;
    public final androidx.compose.runtime.MutableState loading;

    public TimestampComposable(androidx.compose.material3.DatePickerState clock, androidx.compose.runtime.MutableState timestamp, androidx.compose.runtime.MutableState loading, int index) {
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
                    androidx.compose.runtime.Composer composer1 = (androidx.compose.runtime.Composer) composer;
                    // Skip when nothing changed; otherwise remember the click handler keyed on the clock.
                    if ((((Number) changed).intValue() & 3) == 2 && composer1.getSkipping()) {
                        composer1.skipToGroupEnd();
                    } else {
                        // Each branch opens its group with its own distinct key, and p(false)
                        // below must close it on every path through the else block.
                        composer1.startReplaceGroup(-1944841064);
                        androidx.compose.material3.DatePickerState clock1 = clock;
                        boolean clockChanged = composer1.changed(clock1);
                        Object remembered = composer1.rememberedValue();
                        // A new TimestampUpdater is built only when clock differs from the
                        // previous one or nothing was stored yet. timestamp and loading take no
                        // part in the check, so changing only those keeps the old handler.
                        if (clockChanged || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                            remembered = new TimestampUpdater(clock1, timestamp, loading, 0);
                            composer1.updateRememberedValue(remembered);
                        }
                        kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) remembered;
                        composer1.endReplaceGroup();
                        // 805306368 is 0x30000000, setting bits 28 and 29. 510 is 0b111111110,
                        // setting bits 1 to 8 with bit 0 clear.
                        app.compose.bridge.ComposeCalls.Button(onClick, null, false, null, null, null, KeyMenuActions.encryptAction, composer1,
                                805306368, 510);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.Composer composer1 = (androidx.compose.runtime.Composer) composer;
                    if ((((Number) changed).intValue() & 3) == 2 && composer1.getSkipping()) {
                        composer1.skipToGroupEnd();
                    } else {
                        // Non-zero index uses KeyOptions.okTextButton as content and
                        // TimestampUpdater index 1.
                        composer1.startReplaceGroup(970355883);
                        androidx.compose.material3.DatePickerState clock1 = clock;
                        boolean clockChanged = composer1.changed(clock1);
                        Object remembered = composer1.rememberedValue();
                        if (clockChanged || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                            remembered = new TimestampUpdater(clock1, timestamp, loading, 1);
                            composer1.updateRememberedValue(remembered);
                        }
                        kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) remembered;
                        composer1.endReplaceGroup();
                        app.compose.bridge.ComposeCalls.Button(onClick, null, false, null, null, null, KeyOptions.okTextButton, composer1,
                                805306368, 510);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
