/*
 * Click action that writes a fixed value into the stored ValueState, chosen by the variant.
 * Variants 0, 2 and 3 write true. Variants 1, 4 and 5 write a SettingsSection. Any other value
 * writes the Integer 2.
 */
package app.applock;

import app.callbacks.ActionCallback;
import app.compose.runtime.ValueState;
import kotlin.Unit;

public final class StateSetter implements ActionCallback {
    public final int variant;
    public final ValueState state;

    public StateSetter(ValueState valueState, int i) {
        this.variant = i;
        this.state = valueState;
    }

    @Override
    public final Object invoke() {
        ValueState state = this.state;
        // The section variants map as follows: 1 selects APPEARANCE, 4 selects BACKUP_DATA and 5
        // selects HELP_ABOUT.
        switch (this.variant) {
            case 0:
                state.setValue(Boolean.TRUE);
                break;
            case 1:
                state.setValue(SettingsSection.APPEARANCE);
                break;
            case 2:
                state.setValue(Boolean.TRUE);
                break;
            case 3:
                state.setValue(Boolean.TRUE);
                break;
            case 4:
                state.setValue(SettingsSection.BACKUP_DATA);
                break;
            case 5:
                state.setValue(SettingsSection.HELP_ABOUT);
                break;
            default:
                {
                    // Autoboxed through Integer.valueOf, so the state receives the cached Integer
                    // 2, not a new object.
                    Integer integer = 2;
                    state.setValue(integer);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
