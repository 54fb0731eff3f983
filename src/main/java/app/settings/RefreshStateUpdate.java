/*
 * Callback that applies a newly chosen session cache duration: it stores the value in a
 * MutableState, persists it through ComposeScreens, and refreshes a second MutableState with the
 * time still remaining. Mode 0 computes that time from the single card entry held by
 * OpenPgpCardHelper; any other mode asks ExpiringCache for its longest remaining time.
 */
package app.settings;

import app.adapter.MutableState;
import app.cards.ui.ComposeScreens;
import app.obleza.ExpiringCache;
import app.openpgp.card.OpenPgpCardHelper;
import functional.Callback;
import kotlin.Unit;

public final class RefreshStateUpdate implements Callback {
    public final int mode;
    public final int value;
    public final MutableState state;
    public final MutableState stateTwo;

    public RefreshStateUpdate(int value, MutableState state, MutableState stateTwo, int mode) {
        this.mode = mode;
        this.value = value;
        this.state = state;
        this.stateTwo = stateTwo;
    }

    @Override // functional.Callback
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                int value = this.value;
                MutableState durationState = this.state;
                MutableState remainingState = this.stateTwo;
                durationState.setValue(Integer.valueOf(value));
                // Saving comes before the remaining time is computed, because that calculation
                // reads the duration back through getSessionCacheDuration.
                ComposeScreens.saveSessionCacheDuration(value);
                // Time left in ms before the cached entry expires; unlimited caching never expires
                String cached = OpenPgpCardHelper.cachedEntry;
                // Stays 0 when there is no cached entry or when its time has already run out.
                long remaining = 0L;
                if (cached != null) {
                    if (ComposeScreens.isSessionCacheUnlimited()) {
                        remaining = Long.MAX_VALUE;
                    } else {
                        long cachedAt = OpenPgpCardHelper.cachedAtMillis;
                        // The duration is treated as seconds and scaled to milliseconds; for
                        // example, 300 s with the entry cached 120000 ms ago leaves 300000 -
                        // 120000 = 180000 ms.
                        long left = ComposeScreens.getSessionCacheDuration() * 1000L + cachedAt - System.currentTimeMillis();
                        if (left >= 0L) {
                            remaining = left;
                        }
                    }
                }
                ClearDataDialogKt.setDuration(remainingState, remaining);
                break;
            }
            default: {
                int value = this.value;
                MutableState durationState = this.state;
                MutableState remainingState = this.stateTwo;
                durationState.setValue(Integer.valueOf(value));
                ComposeScreens.saveSessionCacheDuration(value);
                ClearDataDialogKt.setCacheTimeout(remainingState, ExpiringCache.getLongestRemaining());
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
