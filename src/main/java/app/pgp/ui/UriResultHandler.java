/*
 * Starts a save to a document Uri as a callback that receives that Uri; a null Uri does nothing.
 * The first constructor sets classId 0, which streams a bundle from a file or from text through a
 * supplied writer callback. The second sets classId 1, which saves encrypted output as a zip
 * stream, a file or raw bytes. Each branch stores the started SaveTask, or null, in a
 * MutableState.
 */
package app.pgp.ui;

import android.content.Context;
import android.net.Uri;

import app.adapter.MutableState;
import app.batch.SafeSave;
import app.batch.SaveTask;
import app.export.StringUtils;
import app.keydetail.KeyDetailUtils;
import hb.Function1;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;

public final class UriResultHandler implements Function1 {
    public final int classId;
    public final Context context;
    public final String fileName;
    public final File file;
    /**
     * A String for classId 0 and a byte array for classId 1; invoke casts it to match.
     */
    public final Serializable content;
    public final long size;
    /**
     * For classId 0 this is the write callback; for classId 1 it is the state that receives the
     * started task.
     */
    public final Object extra;
    public final MutableState statusState;
    /**
     * For classId 0 it receives the started task; for classId 1 it holds the zip choice as a
     * Boolean.
     */
    public final MutableState optionState;

    public UriResultHandler(Context context, String fileName, File file, String content, long size, Function1 callback,
            MutableState statusState, MutableState optionState) {
        classId = 0;
        this.context = context;
        this.fileName = fileName;
        this.file = file;
        this.content = content;
        this.size = size;
        this.extra = callback;
        this.statusState = statusState;
        this.optionState = optionState;
    }

    @Override
    public final Object invoke(Object arg) {
        int classId = this.classId;
        Unit unit = Unit.INSTANCE;
        SaveTask task = null;
        Object extra = this.extra;
        MutableState optionState = this.optionState;
        MutableState statusState = this.statusState;
        Serializable content = this.content;
        File file = this.file;
        switch (classId) {
            case 0:
                {
                    String text = (String) content;
                    Function1 callback = (Function1) extra;
                    Uri uri = (Uri) arg;
                    if (uri != null) {
                        // The status is cleared before the save starts.
                        statusState.setValue(null);
                        ConcurrentHashMap pending = SafeSave.pending;
                        // The length prefers the file, then the text's character count, then 0. A
                        // 5,000-byte file gives 5,000 whatever the text, and with neither the
                        // length is 0.
                        long length = file != null ? file.length() : text != null ? text.length() : 0L;
                        optionState.setValue(SafeSave.startSaveStream(this.context, "bundle", uri, this.fileName, length, size, callback));
                    }
                    return unit;
                }
            default:
                {
                    byte[] bytes = (byte[]) content;
                    MutableState result = (MutableState) extra;
                    Uri uri = (Uri) arg;
                    if (uri != null) {
                        statusState.setValue(DefaultOptions.INSTANCE);
                        boolean zip = KeyDetailUtils.getBooleanValue(optionState);
                        String fileName = this.fileName;
                        String targetName;
                        // With the zip option on, the target name gets the .zip suffix through
                        // StringUtils.appendSuffix, while the writer below still receives the
                        // plain fileName.
                        if (zip) {
                            targetName = StringUtils.appendSuffix(fileName, ".zip");
                        } else {
                            targetName = fileName;
                        }
                        boolean booleanValue = (Boolean) optionState.getValue();
                        Context context = this.context;
                        // The zip option overrides the other paths. Otherwise a file is preferred
                        // over bytes, and with neither the task stays null and null is stored in
                        // result.
                        if (booleanValue) {
                            ConcurrentHashMap pending = SafeSave.pending;
                            CallbackLambda writer = new CallbackLambda(fileName, bytes, file, 1);
                            task = SafeSave.startSaveStream(context, "encrypt", uri, targetName, size, 0L, writer);
                        } else if (file != null) {
                            ConcurrentHashMap pending = SafeSave.pending;
                            task = SafeSave.startSaveFile(context, "encrypt", uri, targetName, file);
                        } else if (bytes != null) {
                            ConcurrentHashMap pending = SafeSave.pending;
                            task = SafeSave.startSaveBytes(context, "encrypt", uri, targetName, bytes);
                        }
                        result.setValue(task);
                    }
                    return unit;
                }
        }
    }

    /**
     * Second form: it sets classId 1 and keeps the result state in extra.
     */
    public UriResultHandler(String fileName, Context context, long size, File file, byte[] content, MutableState statusState,
            MutableState optionState, MutableState result) {
        classId = 1;
        this.fileName = fileName;
        this.context = context;
        this.size = size;
        this.file = file;
        this.content = content;
        this.statusState = statusState;
        this.optionState = optionState;
        this.extra = result;
    }
}
