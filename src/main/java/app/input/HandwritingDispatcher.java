/*
 * Entry points for handwriting gestures that delegate to BackupUiState when a KeyDaoImpl is
 * present. Previewing returns false without one. Performing uses the fixed result 3 without one,
 * then passes the result to the IntConsumer: on the given Executor through a kind-0
 * DispatchRunnable, or directly on the calling thread when no executor is given.
 */
package app.input;

import android.os.CancellationSignal;
import android.view.inputmethod.HandwritingGesture;
import android.view.inputmethod.PreviewableHandwritingGesture;

import java.util.concurrent.Executor;
import java.util.function.IntConsumer;

import app.adapter.KeyAlgorithm;

import app.ui3.KeyDaoImpl;

import r1.PublicKeyAlgorithm;

public final class HandwritingDispatcher {
    public static final HandwritingDispatcher INSTANCE = new HandwritingDispatcher();

    public final boolean previewHandwriting(KeyDaoImpl keyDaoImpl, PublicKeyAlgorithm publicKeyAlgorithm, PreviewableHandwritingGesture gesture, CancellationSignal signal) {
        if (keyDaoImpl == null) {
            return false;
        }
        return BackupUiState.INSTANCE.previewGesture(keyDaoImpl, gesture, publicKeyAlgorithm, signal);
    }

    public final void performHandwriting(KeyDaoImpl keyDaoImpl, PublicKeyAlgorithm publicKeyAlgorithm, HandwritingGesture gesture, KeyAlgorithm keyAlgorithm, Executor executor, IntConsumer intConsumer, tb.c_2 callback) {
        int result;
        if (keyDaoImpl != null) {
            result = BackupUiState.INSTANCE.performGesture(keyDaoImpl, gesture, publicKeyAlgorithm, keyAlgorithm, callback);
        } else {
            result = 3;
        }
        // Without a consumer the gesture is still performed, but its result is dropped.
        if (intConsumer == null) {
            return;
        }
        if (executor != null) {
            executor.execute(new DispatchRunnable(intConsumer, result, 0));
        } else {
            intConsumer.accept(result);
        }
    }
}
