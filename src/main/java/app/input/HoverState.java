/*
 * Holds two pieces of mutable state: an AtomicReference starting at null and a Compose float state
 * starting at 0.
 */
package app.input;

import androidx.compose.runtime.MutableFloatState;

import java.util.concurrent.atomic.AtomicReference;

public final class HoverState {
    public final AtomicReference ref = new AtomicReference(null);
    public final MutableFloatState density = androidx.compose.runtime.PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0f);
}
