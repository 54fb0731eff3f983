/*
 * A callback that writes to or reads one c1_2 state, chosen by an index fixed at construction.
 * Most indices write true, false or null. A few write LoadingState or a KeyField constant. Index 3
 * writes nothing and instead returns a new s2.c_2 built from the state's current long. Every other
 * branch returns Unit.INSTANCE.
 */
package app.passentry;

import app.compose.runtime.c1_2;

import app.applock.KeyField;

import kotlin.Unit;

import tb.a_2;

public final class SetStateAction implements a_2 {
    public final c1_2 state;
    /**
     * Index map: 0 writes LoadingState. Indices 1, 2, 9 and 17 write null. Indices 18, 19 and 24
     * write KeyField SECURITY, ENCRYPTION and KEYS. Indices 4, 7, 20, 22 and 25 to 28 write true.
     * Indices 5, 6, 8, 10 to 16, 21 and 23 write false.
     */
    public final int index;

    public SetStateAction(c1_2 state, int n) {
        this.index = n;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // An index with no case, such as 29 or a negative value, takes default and writes true.
        switch (this.index) {
            default: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            // Cases 25 to 28 behave exactly like default.
            case 28: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 27: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 26: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 25: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            // Indices 24, 19 and 18 store KeyField constants rather than booleans, so the state
            // given for them holds a KeyField after the call.
            case 24: {
                this.state.setValue(KeyField.KEYS);
                return Unit.INSTANCE;
            }
            case 23: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 22: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 21: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 20: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 19: {
                this.state.setValue(KeyField.ENCRYPTION);
                return Unit.INSTANCE;
            }
            case 18: {
                this.state.setValue(KeyField.SECURITY);
                return Unit.INSTANCE;
            }
            case 17: {
                // Null clears the state. Indices 1, 2 and 9 do the same.
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 16: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 15: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 14: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 13: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 12: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 11: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 10: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 9: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 8: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 7: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 6: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 5: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 4: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            // This is the only branch that reads. The state must hold an s2.c_2 at this point, or
            // the cast throws ClassCastException. The state itself is left unchanged.
            case 3: {
                // Returns a copy of the packed value currently held by the state.
                long packed = ((s2.c_2) this.state.getValue()).a;
                return new s2.c_2(packed);
            }
            case 2: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 1: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 0: {
                // Index 0 stores the LoadingState singleton rather than a boolean.
                this.state.setValue(LoadingState.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }
}
