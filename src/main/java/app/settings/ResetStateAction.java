/*
 * Callback that makes one fixed change to a single MutableState, chosen by kind. It can set a
 * constant (a SettingsCategory, true, false, null, 2 or an empty string), negate a Boolean,
 * delegate to ClearDataDialogKt.updateFlag or cancel a stored DownloadSession. Every kind returns
 * Unit except 17, which returns a copy of the stored ByteCount and leaves the state unchanged.
 */
package app.settings;

import app.adapter.MutableState;
import app.batch.DownloadSession;
import app.screens.AppScreens;
import app.units.ByteCount;

import functional.Callback;

import java.util.List;

import kotlin.Unit;

public final class ResetStateAction implements Callback {
    /**
     * The state must hold the type that its kind reads; the casts in invoke throw otherwise.
     */
    public final int kind;
    public final MutableState stateHolder;

    public ResetStateAction(int kind, MutableState stateHolder) {
        this.kind = kind;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        MutableState mutableState = this.stateHolder;
        switch (i) {
            case 0:
                mutableState.setValue(SettingsCategory.BACKUP_DATA);
                return unit;
            case 1:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 2:
                mutableState.setValue(SettingsCategory.HELP_ABOUT);
                return unit;
            case 3:
                // Stores the boxed Integer 2, not a Boolean or a category.
                mutableState.setValue(2);
                return unit;
            case 4:
                // Cases 4 and 9 pass true and case 10 passes false to updateFlag, which receives
                // the state itself.
                ClearDataDialogKt.updateFlag(mutableState, true);
                return unit;
            case 5:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 6:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 7:
                mutableState.setValue(null);
                return unit;
            case 8:
                mutableState.setValue(null);
                return unit;
            case 9:
                ClearDataDialogKt.updateFlag(mutableState, true);
                return unit;
            case 10:
                ClearDataDialogKt.updateFlag(mutableState, false);
                return unit;
            case 11:
                mutableState.setValue(null);
                return unit;
            case 12:
                // Negation unboxes the current value: true becomes false and false becomes true,
                // but null throws NullPointerException and a non-Boolean throws
                // ClassCastException. Cases 13, 24 and 26 work the same way.
                mutableState.setValue(!(Boolean) mutableState.getValue());
                return unit;
            case 13:
                mutableState.setValue(!(Boolean) mutableState.getValue());
                return unit;
            case 14:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 15:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 16:
                mutableState.setValue(null);
                return unit;
            case 17:
                // Builds a new ByteCount from the stored one's value; a null state throws here.
                return new ByteCount(((ByteCount) mutableState.getValue()).value);
            case 18:
                mutableState.setValue(null);
                return unit;
            case 19:
                DownloadSession downloadSession = (DownloadSession) mutableState.getValue();
                // When no session is stored the cancel is skipped, so a call with nothing stored
                // does nothing.
                if (downloadSession != null) {
                    downloadSession.cancel();
                }
                return unit;
            case 20:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 21:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 22:
                mutableState.setValue(null);
                return unit;
            case 23:
                DownloadSession downloadSession2 = (DownloadSession) mutableState.getValue();
                if (downloadSession2 != null) {
                    downloadSession2.cancel();
                }
                return unit;
            case 24:
                mutableState.setValue(!(Boolean) mutableState.getValue());
                return unit;
            case 25:
                // Sets the empty string rather than null.
                mutableState.setValue("");
                return unit;
            case 26:
                mutableState.setValue(!(Boolean) mutableState.getValue());
                return unit;
            case 27:
                mutableState.setValue(null);
                return unit;
            case 28:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            default:
                // Any kind above 28, or any negative kind, lands here and sets false, like case
                // 28.
                List list = AppScreens.navItems;
                mutableState.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
