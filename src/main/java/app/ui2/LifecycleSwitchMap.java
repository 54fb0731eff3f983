/*
 * Maps each Lifecycle.Event ordinal to a case number for switches over events: 1 for ON_PAUSE, 2
 * for ON_RESUME and 0 for the rest.
 */
package app.ui2;

import androidx.lifecycle.Lifecycle;

/** Ordinal lookup table for switches over Lifecycle.Event. */
public abstract class LifecycleSwitchMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] map = new int[Lifecycle.Event.values().length];
        // Each catch lets class loading continue if that enum constant is missing at run time.
        try {
            map[Lifecycle.Event.ON_PAUSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Lifecycle.Event.ON_RESUME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = map;
    }
}
