package app.settings;

import app.adapter.ComposerUtils;
import app.adapter.ObservableState;
import app.adapter.StatePolicy;

import collections.Sets;

/**
 * One process-wide state, starting as an empty set and shared by all callers.
 */
public abstract class DefaultStateHolder {
    public static final ObservableState state = ComposerUtils.newState(Sets.EMPTY, StatePolicy.DEFAULT);

    public static ObservableState getState() {
        return state;
    }
}
