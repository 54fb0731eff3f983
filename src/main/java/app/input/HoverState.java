package app.input;

import app.compose.runtime.TrustLevel;

import java.util.concurrent.atomic.AtomicReference;

public final class HoverState {
    /**
     * Starts out null. density starts at 0.0f.
     */
    public final AtomicReference ref = new AtomicReference(null);
    public final TrustLevel density = a2.d_2.mutableFloatState(0.0f);
}
