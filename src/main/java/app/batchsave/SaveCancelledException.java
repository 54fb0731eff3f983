package app.batchsave;

import java.io.InterruptedIOException;

/** Thrown when a save is cancelled. */
public final class SaveCancelledException extends InterruptedIOException {
    /**
     * Because it extends InterruptedIOException, handlers that catch IOException also receive it.
     */
    public SaveCancelledException() {
        super("Save cancelled");
    }
}
