/*
 * Bridges ImageReader's image-available callback to an ImageAvailableListener. Each notification
 * schedules a task on the given executor that carries the gate and listener, unless the gate has
 * been closed. The check and the scheduling happen together under the gate's lock.
 */
package app.util;

import android.media.ImageReader;

import app.keys.TaskRunner;

import core.ImageAvailableListener;

import java.util.concurrent.Executor;

public final class ImageAvailableAdapter implements ImageReader.OnImageAvailableListener {
    public final ImageReaderGate gate;
    public final Executor executor;
    public final ImageAvailableListener listener;

    public ImageAvailableAdapter(ImageReaderGate gate, Executor executor, ImageAvailableListener listener) {
        this.gate = gate;
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        ImageReaderGate gate = this.gate;
        Executor executor = this.executor;
        ImageAvailableListener listener = this.listener;
        // Holding the gate's lock while checking closed and calling execute means a close that
        // takes the same lock cannot slip between the check and the scheduling.
        synchronized (gate.lock) {
            if (!gate.closed) {
                executor.execute(new TaskRunner(gate, 5, listener));
            }
        }
    }
}
