/*
 * Writes one value into a shared MutableState when invoked, with the index chosen at construction
 * picking the write. Indices 0 to 28 have explicit cases; any other index falls to the default,
 * which writes false. Some cases set true, false or null directly. Some negate the current value,
 * and others hand the state to setters in KeyUiHelpers, PassEntryComposables or KeyDetailTopBar.
 */
package app.decrypt2;

import app.compose.runtime.MutableState;
import app.encrypt.BundleScreens;
import app.keydetail.KeyDetailTopBar;
import app.pairing2.KeyUiHelpers;
import app.pairing2.PassEntryComposables;

import kotlin.Unit;

import functions.ActionCallback;

public final class FlagSetter implements ActionCallback {
    /**
     * Many indices share an effect. 0, 2, 8, 14, 26 and 28 write true; 1, 3, 7, 15, 21, 22 and 27
     * write false; 4, 6 and 20 write null.
     */
    public final int index;
    public final MutableState state;

    public FlagSetter(MutableState state, int index) {
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                this.state.setValue(true);
                break;
            case 1:
                this.state.setValue(false);
                break;
            case 2:
                this.state.setValue(true);
                break;
            case 3:
                this.state.setValue(false);
                break;
            case 4:
                this.state.setValue(null);
                break;
            case 5:
                // Toggles by unboxing: a null value throws NullPointerException and a non-Boolean
                // throws ClassCastException. Cases 10 and 25 work the same way.
                this.state.setValue(Boolean.valueOf(!((Boolean) this.state.getValue()).booleanValue()));
                break;
            case 6:
                this.state.setValue(null);
                break;
            case 7:
                this.state.setValue(false);
                break;
            case 8:
                this.state.setValue(true);
                break;
            case 9:
                // Reads the current value through BundleScreens.isExpanded rather than a cast,
                // then writes its negation.
                this.state.setValue(Boolean.valueOf(!BundleScreens.isExpanded(this.state)));
                break;
            case 10:
                this.state.setValue(Boolean.valueOf(!((Boolean) this.state.getValue()).booleanValue()));
                break;
            case 11:
                // Cases 11 to 13 go through KeyUiHelpers, 16 to 18 through PassEntryComposables,
                // and 23 and 24 through KeyDetailTopBar, each with the boolean shown.
                KeyUiHelpers.setBooleanState(this.state, false);
                break;
            case 12:
                KeyUiHelpers.setBooleanState(this.state, true);
                break;
            case 13:
                KeyUiHelpers.setBooleanState(this.state, false);
                break;
            case 14:
                this.state.setValue(true);
                break;
            case 15:
                this.state.setValue(false);
                break;
            case 16:
                PassEntryComposables.setBooleanState(this.state, false);
                break;
            case 17:
                PassEntryComposables.setBooleanState(this.state, true);
                break;
            case 18:
                PassEntryComposables.setBooleanState(this.state, false);
                break;
            case 19:
                // Negates the value that KeyUiHelpers.readBooleanState returns.
                this.state.setValue(Boolean.valueOf(!KeyUiHelpers.readBooleanState(this.state)));
                break;
            case 20:
                this.state.setValue(null);
                break;
            case 21:
                this.state.setValue(false);
                break;
            case 22:
                this.state.setValue(false);
                break;
            case 23:
                KeyDetailTopBar.setFlagState(this.state, true);
                break;
            case 24:
                KeyDetailTopBar.setFlagState(this.state, false);
                break;
            case 25:
                this.state.setValue(Boolean.valueOf(!((Boolean) this.state.getValue()).booleanValue()));
                break;
            case 26:
                this.state.setValue(true);
                break;
            case 27:
                this.state.setValue(false);
                break;
            case 28:
                this.state.setValue(true);
                break;
            // Reached by any index outside 0 to 28, negatives included.
            default:
                this.state.setValue(false);
                break;
        }
        return Unit.INSTANCE;
    }
}
