/*
 * Restarts one of three composable functions with arguments captured at construction. The kind
 * field picks the target: 0 calls BridgeScreens.itemView, 1 calls AppHelpers.entryView, and any
 * other value calls QrScannerKt.showQrScanner. invoke takes the Composer as its first argument,
 * ignores the second, and returns Unit. The six-argument constructor always builds the scanner
 * variant, while the seven-argument one takes its kind from the caller.
 */
package app.bridge;

import app.adapter.Composer;
import app.adapter.ComposerUtils;
import app.model.EntryModel;
import app.model.ItemModel;
import app.qrscan.QrScannerKt;
import app.ui.UiModifier;
import app.ui.util.AppHelpers;
import functional.Callback;
import functional.Function1;
import functional.Function2;
import kotlin.Unit;
import lambdas.FunctionType;

public final class ArgsInvoker implements Function2 {

    // selects which composable invoke() restarts
    public final int kind;
    /**
     * The first three slots are untyped, and each branch of invoke casts them to the types that
     * its callee needs.
     */
    public final Object first;
    public final FunctionType second;
    public final Object third;
    public final boolean fourth;
    public final int sixth;
    public final int seventh;


    /**
     * Fixes kind at 2, which falls to the default branch of invoke, so this constructor always
     * restarts the QR scanner.
     */
    public ArgsInvoker(Function1 function1, Callback callback, boolean fourth, Function2 function2, int sixth, int seventh) {
        this.kind = 2;
        this.first = function1;
        this.second = callback;
        this.fourth = fourth;
        this.third = function2;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    @Override
    public final Object invoke(Object firstVal, Object secondVal) {
        switch (this.kind) {
            case 0: {
                ItemModel item = (ItemModel) this.first;
                Callback callback = (Callback) this.second;
                UiModifier modifier = (UiModifier) this.third;
                Composer composer = (Composer) firstVal;
                // Sets the low bit of the stored flags before the update. For example, sixth = 6
                // becomes 7 before it is passed on, and seventh goes through unchanged.
                int changed = ComposerUtils.updateChangedFlags(this.sixth | 1);
                BridgeScreens.itemView(item, callback, modifier, this.fourth, composer, changed, this.seventh);
                break;
            }
            case 1: {
                EntryModel entry = (EntryModel) this.first;
                Function1 function1 = (Function1) this.second;
                UiModifier modifier = (UiModifier) this.third;
                Composer composer = (Composer) firstVal;
                int changed = ComposerUtils.updateChangedFlags(this.sixth | 1);
                AppHelpers.entryView(entry, function1, modifier, this.fourth, composer, changed, this.seventh);
                break;
            }
            // Runs for kind 2 and for any value other than 0 or 1, so an unexpected kind still
            // casts its slots as scanner arguments.
            default: {
                Function1 function1 = (Function1) this.first;
                Callback callback = (Callback) this.second;
                Function2 function2 = (Function2) this.third;
                Composer composer = (Composer) firstVal;
                int changed = ComposerUtils.updateChangedFlags(this.sixth | 1);
                QrScannerKt.showQrScanner(function1, callback, this.fourth, function2, composer, changed, this.seventh);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * The third slot is typed UiModifier here, which matches the casts made by cases 0 and 1.
     */
    public ArgsInvoker(Object first, FunctionType second, UiModifier modifier, boolean fourth, int sixth, int seventh, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = modifier;
        this.fourth = fourth;
        this.sixth = sixth;
        this.seventh = seventh;
    }
}
