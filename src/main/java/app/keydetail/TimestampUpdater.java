package app.keydetail;

import app.pairing2.KeyUiHelpers;
import app.pairing2.PassEntryComposables;
import kotlin.Unit;

/**
 * Click callback that writes the current clock.getSelectedDateMillis() value into timestamp and then clears loading.
 */
public final class TimestampUpdater implements kotlin.jvm.functions.Function0 {
    public final int index;

    public final androidx.compose.material3.DatePickerState clock;

    public final androidx.compose.runtime.MutableState timestamp;

    public final androidx.compose.runtime.MutableState loading;

    public TimestampUpdater(androidx.compose.material3.DatePickerState clock, androidx.compose.runtime.MutableState timestamp, androidx.compose.runtime.MutableState loading, int index) {
        this.index = index;
        this.clock = clock;
        this.timestamp = timestamp;
        this.loading = loading;
    }

    @Override
    public final Object invoke() {
        // index only chooses which helper clears loading: 0 uses KeyUiHelpers, any other value
        // uses PassEntryComposables. The timestamp write is the same in both.
        switch (index) {
            case 0:
                {
                    // timestamp is written before loading is cleared. Keep this order so that,
                    // within this call, loading never reads false while timestamp still holds the
                    // earlier value.
                    Long value = clock.getSelectedDateMillis();
                    timestamp.setValue(value);
                    KeyUiHelpers.setBooleanState(loading, false);
                    break;
                }
            default:
                {
                    Long value = clock.getSelectedDateMillis();
                    timestamp.setValue(value);
                    PassEntryComposables.setBooleanState(loading, false);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
