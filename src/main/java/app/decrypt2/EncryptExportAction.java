/*
 * Handles the URI picked for an export by starting a save through SafeSave and publishing the
 * returned task into a state holder. The constructor decides the mode. The one taking text and a
 * Function1 builds mode 0, which streams a "bundle". The one taking bytes and a third state builds
 * mode 1, which saves an "encrypt" output as a stream, a file copy or raw bytes. A null URI leaves
 * every state untouched.
 */
package app.decrypt2;

import android.content.Context;
import android.net.Uri;

import app.batchsave.ProgressTask;
import app.batchsave.SafeSave;
import app.compose.runtime.MutableState;
import app.keys2.MultiCaseLambda;
import app.keyscan.ui.AppUtils;
import app.decrypt.ConcatUtils;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;

import functions.Function1;

public final class EncryptExportAction implements Function1 {
    /**
     * A Function1 progress callback in mode 0, and in mode 1 the MutableState that receives the
     * save task.
     */
    public final Object callback;
    public final int mode;
    public final Context context;
    public final String name;
    public final MutableState progress;
    public final MutableState encryptEnabled;
    public final File file;
    public final long size;
    /**
     * A String in mode 0 and a byte array in mode 1. Each branch casts it back to its own type.
     */
    public final Serializable payload;

    public EncryptExportAction(Context context, String name, File file, String text, long size, Function1 onProgress, MutableState progress, MutableState encryptEnabled) {
        this.mode = 0;
        this.context = context;
        this.name = name;
        this.file = file;
        this.payload = text;
        this.size = size;
        this.callback = onProgress;
        this.progress = progress;
        this.encryptEnabled = encryptEnabled;
    }

    public EncryptExportAction(String fileName, Context context, long fileSize, File importFile, byte[] data, MutableState progress, MutableState encryptEnabled, MutableState callbackState) {
        mode = 1;
        name = fileName;
        this.context = context;
        size = fileSize;
        file = importFile;
        payload = data;
        this.progress = progress;
        this.encryptEnabled = encryptEnabled;
        callback = callbackState;
    }

    @Override
    public final Object invoke(Object picked) {
        Unit unit = Unit.INSTANCE;
        ProgressTask progressTaskSaveBytes = null;
        int mode = this.mode;
        MutableState encryptEnabled = this.encryptEnabled;
        MutableState progress = this.progress;
        Object callback = this.callback;
        Serializable payload = this.payload;
        File file = this.file;
        switch (mode) {
            case 0:
                {
                    String intermediateText = (String) payload;
                    Function1 analysisPromise = (Function1) callback;

                    Uri uri = (Uri) picked;
                    if (uri != null) {
                        long inputSize;
                        // Mode 0 clears progress before the save starts, while mode 1 marks it
                        // ACTIVE.
                        progress.setValue(null);
                        ConcurrentHashMap pending = SafeSave.pendingSaves;
                        // The input size is the file's length when there is a file. Otherwise it
                        // is the text's String.length, which counts UTF-16 units rather than
                        // encoded bytes, and 0 when the text is null too. For example, no file and
                        // text "hello" gives 5.
                        if (file != null) {
                            inputSize = file.length();
                        } else {
                            inputSize = intermediateText != null ? (long) intermediateText.length() : 0L;
                        }
                        // The computed input size and the size field are passed as separate
                        // arguments. The returned task goes into the state passed as
                        // encryptEnabled, not into callback.
                        Object task = SafeSave.saveStream(
                                context, "bundle", uri, name, inputSize, size, analysisPromise);
                        encryptEnabled.setValue(task);
                    }
                    return unit;
                }
            default:
                {
                    byte[] decryptedBytes = (byte[]) payload;
                    MutableState pendingResultState = (MutableState) callback;

                    Uri uri = (Uri) picked;
                    if (uri != null) {
                        progress.setValue(ProgressStatus.ACTIVE);
                        String outputName = name;
                        // When AppUtils.readBooleanState reports the flag set, ConcatUtils.concat2
                        // joins ".zip" onto the name. The entry factory below still gets the plain
                        // name.
                        if (AppUtils.readBooleanState(encryptEnabled)) {
                            outputName = ConcatUtils.concat2(outputName, ".zip");
                        }
                        // The same state is read again by a direct cast, so a null or non-Boolean
                        // value throws here. The stream path takes precedence over a file, and a
                        // file over bytes. With none of them, the task stays null.
                        if (((Boolean) encryptEnabled.getValue()).booleanValue()) {
                            ConcurrentHashMap pending = SafeSave.pendingSaves;
                            // The stream gets size as its length and 0 as its second size.
                            // MultiCaseLambda gets the unsuffixed name, the bytes, the file and
                            // selector 8.
                            progressTaskSaveBytes = SafeSave.saveStream(context, "encrypt", uri, outputName, size, 0L, new MultiCaseLambda(name, decryptedBytes, file, 8));
                        } else if (file != null) {
                            ConcurrentHashMap pending = SafeSave.pendingSaves;
                            progressTaskSaveBytes = SafeSave.saveFile(context, "encrypt", uri, outputName, file);
                        } else if (decryptedBytes != null) {
                            ConcurrentHashMap pending = SafeSave.pendingSaves;
                            progressTaskSaveBytes = SafeSave.saveBytes(context, "encrypt", uri, outputName, decryptedBytes);
                        }
                        // Written whenever a URI was picked, so a null task is published when
                        // there was nothing to save.
                        pendingResultState.setValue(progressTaskSaveBytes);
                    }
                    return unit;
                }
        }
    }
}
