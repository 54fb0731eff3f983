/*
 * Applies a chosen cache-timeout value through one of three branches picked by kind. Kinds 0 and
 * 1, from the four-argument constructor, store the value, set it as ButtonIcon's cache timeout and
 * push a remaining-time figure into the owner MutableState; kind 2, from the Function2
 * constructor, reports the value to a callback and resets a boolean state.
 */
package app.applock;

import app.compose.runtime.MutableState;
import app.keys2.ExpiringCache;
import app.pairing2.PairingScreens;
import cache.ButtonIcon;
import functions.ActionCallback;
import functions.Function2;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.Unit;
import openpgp.card.OpenPgpCardUtil;

public final class SessionTimeoutAction implements ActionCallback {
    public final int kind;
    public final int value;
    public final MutableState state;
    /**
     * Holds a MutableState for kinds 0 and 1 and a Function2 for kind 2; invoke casts it
     * accordingly.
     */
    public final Object owner;

    public SessionTimeoutAction(int value, MutableState state, MutableState owner, int i) {
        this.kind = i;
        this.value = value;
        this.state = state;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        int i2 = this.value;
        MutableState mutableState = this.state;
        switch (i) {
            // Kind 2 passes null as the second callback argument, then sets the state to false.
            default:
                ((Function2) this.owner).invoke(i2, null);
                mutableState.setValue(Boolean.FALSE);
                break;
            case 1:
                mutableState.setValue(i2);
                ConcurrentHashMap map = ExpiringCache.entries;
                // The timeout is set before the remaining time is read back, so the figure
                // reflects the new value.
                ButtonIcon.setCacheTimeout(i2);
                PairingScreens.setLongValue((MutableState) this.owner, ExpiringCache.maxRemainingMillis());
                break;
            case 0:
                mutableState.setValue(i2);
                ButtonIcon.setCacheTimeout(i2);
                String str = OpenPgpCardUtil.cachedPin;
                // With no cached PIN the remaining time stays 0.
                long jL = 0;
                if (str != null) {
                    if (ButtonIcon.isCacheTimeoutInfinite()) {
                        // An infinite timeout is reported as Long.MAX_VALUE.
                        jL = Long.MAX_VALUE;
                    } else {
                        long j = OpenPgpCardUtil.cachedPinTime;
                        // Example: PIN cached at 10,000 ms with a 60-second timeout expires at
                        // 70,000; at 40,000 this leaves 30,000, while at 80,000 the result of
                        // -10,000 is clamped to 0.
                        long jX = (ButtonIcon.getCacheTimeoutSeconds() * 1000L) + j;
                        long jCurrentTimeMillis = System.currentTimeMillis();
                        long j2 = jX - jCurrentTimeMillis;
                        jL = j2 >= 0 ? j2 : 0L;
                    }
                }
                PairingScreens.setDurationState((MutableState) this.owner, jL);
                break;
        }
        return unit;
    }

    public SessionTimeoutAction(Function2 owner, int value, MutableState state) {
        this.kind = 2;
        this.owner = owner;
        this.value = value;
        this.state = state;
    }
}
