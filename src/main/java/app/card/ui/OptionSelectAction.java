/*
 * Passes one fixed value, chosen by mode, to a one-argument callback on each call and returns
 * Unit, ignoring what the callback returns.
 */
package app.card.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

import app.settings.DuressAction;

public final class OptionSelectAction implements Function0 {
    // Selects which value this instance passes to the callback.
    public final int mode;
    public final Function1 callback;

    public OptionSelectAction(int dummy, Function1 callbackNew) {
        this.mode = dummy;
        this.callback = callbackNew;
    }

    @Override
    public final Object invoke() {
        // Modes 0 to 2 pass CardScreenMode values and 20 to 24 pass DuressAction values. Mode 25
        // and above, and any negative mode, fall to WIPE_AFTER.
        switch (mode) {
            case 0: callback.invoke(CardScreenMode.CHANGE_ADMIN_PIN); break;
            case 1: callback.invoke(CardScreenMode.UNBLOCK_PIN); break;
            case 2: callback.invoke(CardScreenMode.FACTORY_RESET); break;
            case 3: callback.invoke(new String[]{"*/*"}); break;
            case 4: callback.invoke(false); break;
            case 5: callback.invoke(true); break;
            case 6: callback.invoke(null); break;
            // Modes 7 to 14 pass fixed English label strings.
            case 7: callback.invoke("Upload to Key Server"); break;
            case 8: callback.invoke("Share Public Key"); break;
            case 9: callback.invoke("Change Trust Level"); break;
            case 10: callback.invoke("Unlink Contact"); break;
            case 11: callback.invoke("Link to Contact"); break;
            case 12: callback.invoke("Auto-match by email"); break;
            case 13: callback.invoke("Edit notes"); break;
            case 14: callback.invoke("Add notes"); break;
            case 15: callback.invoke(CollectionsKt.emptyList()); break;
            // Modes 16 and 17 pass the same booleans as modes 5 and 4, and modes 18 and 19 pass
            // boxed Integer values 1 and 2.
            case 16: callback.invoke(true); break;
            case 17: callback.invoke(false); break;
            case 18: callback.invoke(1); break;
            case 19: callback.invoke(2); break;
            case 20: callback.invoke(DuressAction.DURESS_REMOVE); break;
            case 21: callback.invoke(DuressAction.DURESS_INFO); break;
            case 22: callback.invoke(DuressAction.CHANGE_PIN); break;
            case 23: callback.invoke(DuressAction.DURESS_SET); break;
            case 24: callback.invoke(DuressAction.METHOD); break;
            default: callback.invoke(DuressAction.WIPE_AFTER); break;
        }
        return Unit.INSTANCE;
    }
}
