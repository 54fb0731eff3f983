/*
 * Callback that writes one fixed update, picked by id, into a single MutableState. The update
 * clears it to null, increments an integer counter, toggles or sets a boolean, or switches among
 * card and UI state singletons. Ids above 17 fall to the default and store false.
 */
package app.screens;

import app.adapter.MutableState;

import app.card.CardIdleState;
import app.card.CardRemovedState;
import app.card.CardWaitingState;
import app.card.UiStateChoice;
import app.card.UiStateHidden;

import functional.Callback;

import java.util.List;

import kotlin.Unit;

public final class SetStateAction implements Callback {
    public final int id;
    public final MutableState state;

    public SetStateAction(int id, MutableState mutableState) {
        this.id = id;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        CardIdleState cardIdleState = CardIdleState.INSTANCE;
        CardRemovedState cardRemovedState = CardRemovedState.INSTANCE;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        // Ids are grouped by the write they perform: 1 and 8 increment, 2 and 3 store the idle
        // card state, 9 and 10 store the removed state, and 5, 11, 14 and 17 store true. Ids 12,
        // 15, 16 and the default store false.
        switch (this.id) {
            case 0:
                List list = KeyListContent.items;
                // After this, running id 1, 8 or 13 on the same state would throw when casting the
                // null value.
                mutableState.setValue(null);
                break;
            case 1:
                // The current value must be a Number or the cast fails; a stored 4 becomes 5.
                mutableState.setValue(Integer.valueOf(((Number) mutableState.getValue()).intValue() + 1));
                break;
            case 2:
                mutableState.setValue(cardIdleState);
                break;
            case 3:
                mutableState.setValue(cardIdleState);
                break;
            case 4:
                mutableState.setValue(CardWaitingState.INSTANCE);
                break;
            case 5:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 6:
                mutableState.setValue(UiStateChoice.INSTANCE);
                break;
            case 7:
                mutableState.setValue(UiStateHidden.INSTANCE);
                break;
            case 8:
                mutableState.setValue(Integer.valueOf(((Number) mutableState.getValue()).intValue() + 1));
                break;
            case 9:
                mutableState.setValue(cardRemovedState);
                break;
            case 10:
                mutableState.setValue(cardRemovedState);
                break;
            case 11:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 12:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 13:
                // This needs a non-null Boolean; true becomes false and false becomes true,
                // autoboxed back on store.
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                break;
            case 14:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 15:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 16:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 17:
                mutableState.setValue(Boolean.TRUE);
                break;
            default:
                mutableState.setValue(Boolean.FALSE);
                break;
        }
        return unit;
    }
}
