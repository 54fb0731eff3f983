/*
 * Builds the next FileBatchState when one batch item changes. invoke casts its argument to the
 * current batch state and returns EncDecViewModel.replaceBatchItem for the item at requestCode,
 * paired with a new action made from payload. The kind fixed at construction decides both how
 * payload is cast and which action type wraps it.
 */
package app.decrypt2;

import app.keys.DispatchAction;
import app.keys.HostAction;
import app.share.ActionInvoker;

import java.io.File;
import java.io.Serializable;

import kotlin.jvm.functions.Function1;

public final class ActionFunction1 implements Function1 {
    public final int requestCode;
    public final Serializable payload;
    public final EncDecViewModel viewModel;
    public final int kind;

    public ActionFunction1(EncDecViewModel viewModel, int requestCode, Serializable payload, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.requestCode = requestCode;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object obj) {
        FileBatchState batchState;
        // Kind 0 expects a File, kind 1 a Throwable, and any other kind a String. A mismatched
        // pair fails at the cast with ClassCastException; for example, kind 5 with a File payload
        // fails at the String cast.
        switch (this.kind) {
            case 0:
                batchState = (FileBatchState) obj;
                File file = (File) this.payload;
                return EncDecViewModel.replaceBatchItem(
                        this.viewModel,
                        batchState,
                        this.requestCode,
                        new DispatchAction(9, file));
            case 1:
                batchState = (FileBatchState) obj;
                Throwable th = (Throwable) this.payload;
                // Only this branch hands the view model itself to the new action, together with
                // the throwable.
                return EncDecViewModel.replaceBatchItem(
                        this.viewModel,
                        batchState,
                        this.requestCode,
                        new ActionInvoker(
                                this.viewModel,
                                11,
                                th));
            default:
                batchState = (FileBatchState) obj;
                String str = (String) this.payload;
                return EncDecViewModel.replaceBatchItem(
                        this.viewModel,
                        batchState,
                        this.requestCode,
                        new HostAction(str, 7));
        }
    }
}
