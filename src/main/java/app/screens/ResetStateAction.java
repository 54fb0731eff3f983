/*
 * Callback that moves a reset screen into a new state. Id 0 stores a ResetStateLoaded built from
 * the source's value field, and any other id stores a ResetStateEmpty built from its other field.
 */
package app.screens;

import app.adapter.MutableState;

import functional.Callback;

import java.util.List;

import kotlin.Unit;

import reset.ResetSource;
import reset.ResetStateEmpty;
import reset.ResetStateLoaded;

public final class ResetStateAction implements Callback {
    public final int id;
    public final MutableState state;
    public final ResetSource resetSource;
    public final MutableState clearedState;

    public ResetStateAction(MutableState mutableState, ResetSource resetSource, MutableState mutableState2, int id) {
        this.id = id;
        this.state = mutableState;
        this.resetSource = resetSource;
        this.clearedState = mutableState2;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState clearedState = this.clearedState;
        ResetSource resetSource = this.resetSource;
        MutableState state = this.state;
        switch (this.id) {
            case 0:
                List list = KeyListContent.items;
                // The cleared state is set to null before the main state changes, so anything
                // reacting to the new state finds the cleared value already null.
                clearedState.setValue(null);
                state.setValue(new ResetStateLoaded(resetSource.value));
                break;
            default:
                List list2 = KeyListContent.items;
                clearedState.setValue(null);
                state.setValue(new ResetStateEmpty(resetSource.other));
                break;
        }
        // Both branches return Unit, so the callback gives no usable result.
        return unit;
    }
}
