/*
 * Packs many small callbacks into one class. The kind field and a single target object decide what
 * each interface method does. Methods that switch on kind cast target to a different type in each
 * branch, so kind and target must match the branch used. onValue, onUpdated, removeListener, map
 * and the signature-subpacket apply ignore kind and cast target directly. consume and the
 * surface-checking apply can throw, and rethrow lets checked throwables escape unchanged.
 */
package app.camera;

import app.adapter.MutableState;
import app.camera.processing.Consumer2;
import app.camera.processing.DeferrableSurface;
import app.camera.processing.ImageConsumer;
import app.camera.processing.SurfaceClosedException;
import app.camera.session.CameraResult;
import app.camera.session.CameraResults;
import app.camera.session.CameraSessionCallback;
import app.concurrent.ResultFuture;
import app.events.PendingFuture;
import app.events.SurfaceOutput;
import app.futures.FutureCompleter;
import app.futures.FutureValue;
import app.mapping.MapFunction;
import app.mapping.MappedResult;
import app.mapping.Mapper;
import app.registry.ListenerRegistry;
import app.session.RequestCompleteListener;
import app.session.SessionConfig;
import app.session.SessionUpdater;
import app.session.ZslControlImpl;
import app.tasks.UpdateTask;
import app.texture.TextureViewImpl;
import app.ui.util.AppHelpers;
import app.update.KeyUpdateListener;
import collections.CollectionUtils;
import functional.Function1;
import functional.Function2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator;
import org.bouncycastle.openpgp.api.SignatureSubpacketsFunction;

public final class CallbackAdapter implements CacheEntry, ImageConsumer, KeyUpdateListener, FutureCompleter, CameraSessionCallback, Mapper, SignatureSubpacketsFunction {

    // selects which callback this adapter stands for
    public final int kind;
    /**
     * The only captured state. Its runtime type must match the cast in whichever method the kind
     * leads to.
     */
    public final Object target;


    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Reads the MutableState on each call, so the function that is stored at the moment of
     * delivery gets the value.
     */
    @Override
    public void onValue(Object value) {
        ((Function1) ((MutableState) this.target).getValue()).invoke(value);
    }

    @Override
    public ResultFuture apply(Object input) {
        switch (this.kind) {
            case 7:
                return (ResultFuture) ((kotlinx.serialization.internal.o_2) this.target).invoke(input);
            default: {
                ArrayList arrayList = (ArrayList) this.target;
                List list = (List) input;
                Objects.toString(list);
                AppHelpers.isLoggable(3, "SyncCaptureSessionBase");
                CameraResult result;
                // Outcomes are checked in order: an empty list fails with an
                // IllegalArgumentException, a list containing null fails with a
                // SurfaceClosedException, and anything else succeeds.
                if (list.isEmpty()) {
                    IllegalArgumentException e = new IllegalArgumentException("Unable to open capture session without surfaces");
                    result = new CameraResult(1, e);
                } else if (list.contains(null)) {
                    // Assumes the target list lines up index for index with the input. For
                    // example, input [s0, null] gives indexOf(null) = 1, so the error names
                    // arrayList.get(1).
                    SurfaceClosedException closed = new SurfaceClosedException("Surface closed", (DeferrableSurface) arrayList.get(list.indexOf(null)));
                    result = new CameraResult(1, closed);
                } else {
                    result = CameraResults.success(list);
                }
                return result;
            }
        }
    }

    @Override
    public void consume(Consumer2 consumer2) {
        try {
            switch (this.kind) {
                case 1: {
                    CountingImageHandler handler = (CountingImageHandler) this.target;
                    // The count is raised under the handler's lock before handleImage runs, so the
                    // image is counted before the handler does any work on it.
                    synchronized (handler.lock) {
                        handler.pendingCount++;
                    }
                    handler.handleImage(consumer2);
                    return;
                }
                // Any image that is acquired here is closed at once after the main-thread check,
                // and an IllegalStateException from acquiring is swallowed without a log.
                case 3:
                    try {
                        AutoCloseable image = consumer2.acquireLatestImage();
                        if (image != null) {
                            UiHelpers.assertMainThread();
                            AppHelpers.logWarning("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + image);
                            image.close();
                        }
                    } catch (IllegalStateException e) {
                        // an image that cannot be acquired is simply skipped
                    }
                    return;
                default: {
                    ZslControlImpl control = (ZslControlImpl) this.target;
                    try {
                        Image2 imageAcquireLatestImage = consumer2.acquireLatestImage();
                        // A null result means no image was ready, and nothing goes into the ring
                        // buffer.
                        if (imageAcquireLatestImage != null) {
                            control.ringBuffer.enqueue(imageAcquireLatestImage);
                        }
                    } catch (IllegalStateException e2) {
                        AppHelpers.logError("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e2.getMessage());
                    }
                    return;
                }
            }
        } catch (Throwable throwable) {
            // Passes any throwable out of consume unchanged, without wrapping it.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onUpdated(KeyUpdatedResult keyUpdatedResult) {
        ((androidx.lifecycle.d1_2) this.target).c(keyUpdatedResult);
    }

    // removes the listener from the shared registry list
    public void removeListener() {
        Function2 listener = (Function2) this.target;
        // The shared list is replaced by the result of minus, not edited in place, and the lock
        // serialises competing replacements.
        synchronized (ListenerRegistry.lock) {
            ListenerRegistry.listeners = CollectionUtils.minus((List) ListenerRegistry.listeners, listener);
        }
    }

    @Override
    public Object complete(FutureValue future) {
        String str;
        // Each branch hands the future to its target and returns a label string. Kinds other than
        // 5, 6, 9 and 10 treat the target as a RequestCompleteListener.
        switch (this.kind) {
            case 5:
                PendingFuture pendingFuture = (PendingFuture) this.target;
                pendingFuture.value = future;
                str = "SettableFuture hashCode: " + pendingFuture.hashCode();
                break;
            case 6:
                ((SurfaceOutput) this.target).closeFuture = future;
                str = "SurfaceOutputImpl close future complete";
                break;
            case 9:
                ((TextureViewImpl) this.target).frameFuture.set(future);
                str = "textureViewImpl_waitForNextFrame";
                break;
            case 10:
                SessionUpdater sessionUpdater = (SessionUpdater) this.target;
                // For kind 10 the future is not stored directly. It goes to an UpdateTask that
                // runs later on the updater's executor.
                sessionUpdater.executor.execute(new UpdateTask(sessionUpdater, 2, future));
                str = "updateSessionConfigAsync";
                break;
            default:
                RequestCompleteListener requestCompleteListener = (RequestCompleteListener) this.target;
                requestCompleteListener.result = future;
                str = "RequestCompleteListener[" + requestCompleteListener + "]";

        }
        return str;
    }

    /**
     * Kind 12 sends apply(Object) to its default branch, which reads this list. The SessionConfig
     * argument is not kept.
     */
    public CallbackAdapter(SessionConfig sessionConfig, ArrayList arrayList) {
        this.kind = 12;
        this.target = arrayList;
    }

    @Override
    public Object map(Object input) {
        return (MappedResult) ((MapFunction) this.target).invoke(input);
    }

    @Override
    public PGPSignatureSubpacketGenerator apply(PGPSignatureSubpacketGenerator pGPSignatureSubpacketGenerator) {
        Long expiration = (Long) this.target;
        // Any existing subpacket of type 9 is removed first. A null, zero or negative expiration
        // therefore leaves none, while a positive value such as 86400 is added back as a
        // non-critical subpacket.
        pGPSignatureSubpacketGenerator.removePacketsOfType(9);
        if (expiration != null && expiration.longValue() > 0) {
            pGPSignatureSubpacketGenerator.setKeyExpirationTime(false, expiration.longValue());
        }
        return pGPSignatureSubpacketGenerator;
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
