/*
 * Holds one process-wide Compose state that starts as an empty set and uses structural equality,
 * so writing an equal set is not treated as a change.
 */
package app.settings;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.collections.SetsKt;

public abstract class DefaultStateHolder {
    public static final MutableState state = SnapshotStateKt.mutableStateOf(SetsKt.emptySet(), SnapshotStateKt.structuralEqualityPolicy());

    public static MutableState getState() {
        return state;
    }
}
