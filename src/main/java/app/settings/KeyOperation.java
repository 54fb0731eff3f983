/*
 * Composable function that stores the arguments for one of four dialog or screen calls and replays
 * them when invoked. The constructor used fixes the kind: 0 is a list dialog, 1 a text input
 * dialog, 2 the share-target ResultActions and 3 the QR code screen. The fields are shared across
 * kinds with different types, and invoke casts each one back in its case.
 */
package app.settings;

import app.adapter.Composer;
import app.adapter.ComposerUtils;
import app.callables.FunctionBase;
import app.cards.ui.CardScreens;
import app.scanner.KeyRingEntry;
import app.scanner.QrRenderer;
import app.sharetarget.ShareTargetScreensKt;

import functional.Callback;
import functional.Function1;
import functional.Function2;

import java.util.List;

import kotlin.Unit;

public final class KeyOperation implements Function2 {
    // Selects which composable invoke forwards to.
    public final int kind;
    public final Object callback;
    public final Object extra;
    /**
     * Meaning depends on kind. For kinds 1 and 2 it is the caller's changed flags, OR'ed with 1
     * before use. For kind 0 it is passed as the list dialog's fourth argument. For kind 3 it is
     * the last argument of QrCodeScreen.
     */
    public final int flags;
    public final String name;
    public final FunctionBase onAction;
    public final Object secondary;

    /**
     * Builds kind 2: the four callbacks go to callback, secondary, extra and onAction in that
     * order, the same order invoke passes them on.
     */
    public KeyOperation(Callback callback, Callback callback2, Callback callback3, Callback callback4, String str, int i) {
        this.kind = 2;
        this.callback = callback;
        this.secondary = callback2;
        this.extra = callback3;
        this.onAction = callback4;
        this.name = str;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Kind 0 uses a fixed value here rather than flags, because flags holds the list
                // dialog's int argument.
                int updateChangedFlags = ComposerUtils.updateChangedFlags(196609);
                PacketUtil.showListDialog(this.name, (String) this.secondary, (List) this.extra, this.flags, (Function1) this.onAction, (Callback) this.callback, composer, updateChangedFlags);
                break;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int length = this.flags;
                int updateChangedFlags2 = ComposerUtils.updateChangedFlags(length | 1);
                ClearDataDialogKt.showTextInputDialog(this.name, (String) this.secondary, (String) this.extra, (Function1) this.onAction, (Callback) this.callback, composer2, updateChangedFlags2);
                break;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int length2 = this.flags;
                int updateChangedFlags3 = ComposerUtils.updateChangedFlags(length2 | 1);
                ShareTargetScreensKt.ResultActions((Callback) this.callback, (Callback) this.secondary, (Callback) this.extra, (Callback) this.onAction, this.name, composer3, updateChangedFlags3);
                break;
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags4 = ComposerUtils.updateChangedFlags(1);
                // For this kind, extra holds the renderer and callback holds the key ring entry.
                // The changed flags are built from 1, and flags is passed as the trailing
                // argument.
                CardScreens.QrCodeScreen((QrRenderer) this.extra, (KeyRingEntry) this.callback, (Function1) this.onAction, this.name, (String) this.secondary, composer4, updateChangedFlags4, this.flags);
                break;
        }
        return Unit.INSTANCE;
    }

    public KeyOperation(String str, String str2, String str3, Function1 function1, Callback callback, int i) {
        this.kind = 1;
        this.name = str;
        this.secondary = str2;
        this.extra = str3;
        this.onAction = function1;
        this.callback = callback;
        this.flags = i;
    }

    /**
     * Builds kind 0: the list goes into extra and the first int goes into flags.
     */
    public KeyOperation(String str, String str2, List list, int i, Function1 function1, Callback callback, int i2) {
        this.kind = 0;
        this.name = str;
        this.secondary = str2;
        this.extra = list;
        this.flags = i;
        this.onAction = function1;
        this.callback = callback;
    }

    /**
     * Builds kind 3: flags is set from the last int parameter.
     */
    public KeyOperation(QrRenderer qrRenderer, KeyRingEntry keyRingEntry, Function1 function1, String str, String str2, int i, int i2) {
        this.kind = 3;
        this.extra = qrRenderer;
        this.callback = keyRingEntry;
        this.onAction = function1;
        this.name = str;
        this.secondary = str2;
        this.flags = i2;
    }
}
