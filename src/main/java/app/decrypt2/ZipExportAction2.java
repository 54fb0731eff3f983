/*
 * Asks the activity for a save location. It passes a suggested name and a new EncryptExportAction
 * built from the stored file, bytes, size, context and state cells. The name gains a .zip suffix
 * when the boolean read from uriState is true; for example, "notes" becomes "notes.zip".
 */
package app.decrypt2;

import android.content.Context;

import com.zaldavia.android.MainActivity;

import java.io.File;

import app.compose.runtime.StateCell;
import app.decrypt.ConcatUtils;
import app.keyscan.ui.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ZipExportAction2 implements Function0 {
    public final MainActivity activity;
    public final String name;
    public final StateCell uriState;
    public final Context context;
    public final long size;
    public final File file;
    public final byte[] data;
    public final StateCell outputState;
    public final StateCell pendingState;

    public ZipExportAction2(MainActivity activity, String name, StateCell uriState, Context context, long size, File file, byte[] data, StateCell outputState, StateCell pendingState) {
        this.activity = activity;
        this.name = name;
        this.uriState = uriState;
        this.context = context;
        this.size = size;
        this.file = file;
        this.data = data;
        this.outputState = outputState;
        this.pendingState = pendingState;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        // With no activity, no request is made and the action just returns Unit.
        if (mainActivity != null) {
            String name = AppUtils.readBooleanState(this.uriState) ? ConcatUtils.concat(this.name, ".zip") : this.name;
	                    // The EncryptExportAction still receives the bare name, so the .zip suffix
	                    // affects only the suggested file name.
	                    mainActivity.requestSaveLocation(name, new EncryptExportAction(this.name, this.context, this.size, this.file, this.data, this.outputState, this.uriState, this.pendingState));
        }
        return Unit.INSTANCE;
    }
}
