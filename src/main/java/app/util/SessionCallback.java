/*
 * One class serving many callback interfaces, with kind and source choosing the behaviour. Each
 * method casts source to the type it needs, so an instance is only usable through the method
 * matching how it was built. apply validates a surface list or delegates, onImageAcquired
 * consumes, discards or buffers images, completeWith stores a Completer on source and returns a
 * label, and the PGP apply sets a key expiration on a signature. removeObserver takes an observer
 * out of SnapshotRegistry.
 */
package app.util;

import app.backup.BackupUtils;
import app.compat.FileActions;
import app.compat.RequestCompleteListener;
import app.compat.SessionUpdater;
import app.compat.SyncCaptureSession;
import app.compose.runtime.MutableState;
import app.pgp.KeySubpackets;

import callbacks.ValueSink;

import completion.Completer;
import completion.FutureResolver;

import concurrent.PendingResult;

import core.ImageAvailableListener;
import core.ImageSource;
import core.ManagedSurface;
import core.SurfaceClosedException;

import functions.Function1;
import functions.Function2;

import futures.AsyncTransform;
import futures.FutureUtils;
import futures.ImmediateFuture;

import lists.CollectionUtils;

import mapping.Mapper;

import preview.TextureViewSurface;

import processing.SettableResult;
import processing.SurfaceOutput;

import runners.CompleterTask;

import snapshots.SnapshotRegistry;

import transform.TransformResult;
import transform.Transformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator;
import org.bouncycastle.openpgp.api.SignatureSubpacketsFunction;

public final class SessionCallback implements ResultListener, ImageAvailableListener, ValueSink, FutureResolver,
        SignatureSubpacketsFunction, AsyncTransform, Mapper {
    public final int kind;
    public final Object source;

    /**
     * source must have the runtime type that the method called on this instance casts it to;
     * otherwise a ClassCastException follows.
     */
    public SessionCallback(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public void accept(Object obj) {
        ((Function1) ((MutableState) this.source).getValue()).invoke(obj);
    }

    @Override
    public PendingResult apply(Object obj) {
        switch (this.kind) {
            case 8:
                return (PendingResult) ((kotlinx.serialization.internal.m_2) this.source).invoke(obj);
            default:
                // Checks the surfaces before a capture session opens. An empty list gives a failed
                // future with IllegalArgumentException. A null entry gives a failed future with
                // SurfaceClosedException naming the ManagedSurface at the same index in source.
                // Example: surfaces [a, null, c] selects managedSurfaces.get(1). Otherwise the
                // list is returned in a completed future. The two lists must be aligned by index.
                ArrayList managedSurfaces = (ArrayList) this.source;
                List surfaces = (List) obj;
                Objects.toString(surfaces);
                BackupUtils.isLoggable(3, "SyncCaptureSessionBase");
                ImmediateFuture result;
                if (surfaces.isEmpty()) {
                    IllegalArgumentException exception = new IllegalArgumentException("Unable to open capture session without surfaces");
                    result = new ImmediateFuture(1, exception);
                } else if (surfaces.contains(null)) {
                    SurfaceClosedException closed = new SurfaceClosedException("Surface closed", (ManagedSurface) managedSurfaces.get(surfaces.indexOf(null)));
                    result = new ImmediateFuture(1, closed);
                } else {
                    result = FutureUtils.completed(surfaces);
                }
                return result;
        }
    }

    @Override
    public void onImageAcquired(ImageSource imageSource) {
        try {
            switch (this.kind) {
                case 1:
                    ImageQueue queue = (ImageQueue) this.source;
                    synchronized (queue.lock) {
                        // Only the counter increment is under the queue lock; consume runs after
                        // the lock is released.
                        queue.acquiredCount++;
                    }
                    queue.consume(imageSource);
                    return;
                case 3:
                    try {
                        // This kind takes any available image only to close it at once, logging a
                        // warning. An IllegalStateException from acquiring is swallowed.
                        AutoCloseable closeable = imageSource.acquireLatestImage();
                        if (closeable != null) {
                            MiscUtils.assertMainThread();
                            BackupUtils.logWarning("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + closeable);
                            closeable.close();
                        }
                    } catch (IllegalStateException ignored) {
                    }
                    return;
                default:
                    FileActions zslControl = (FileActions) this.source;
                    try {
                        CameraImage image = imageSource.acquireLatestImage();
                        if (image != null) {
                            // A null result means no image was ready, and nothing is enqueued.
                            zslControl.imageBuffer.enqueue(image);
                        }
                    } catch (IllegalStateException e) {
                        BackupUtils.logError("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
                    }
                    return;
            }
        } catch (Throwable thrown) {
            // Any Throwable escapes unchanged, not wrapped, even checked ones that onImageAcquired
            // cannot declare.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onResult(Frame frame) {
        ((KeySubpackets) this.source).onResult(frame);
    }

    public void removeObserver() {
        Function2 observer = (Function2) this.source;
        synchronized (SnapshotRegistry.LOCK) {
            // The registry's list is replaced by the result of minus while the lock is held, so
            // concurrent add and remove calls on the same lock cannot lose each other's changes.
            SnapshotRegistry.observers = CollectionUtils.minus((List) SnapshotRegistry.observers, observer);
        }
    }

    @Override
    public Object completeWith(Completer completer) {
        // Each branch stores the completer where the source can complete it later, and returns a
        // descriptive label. Kind 11 hands the completer to a CompleterTask on the updater's
        // executor.
        switch (this.kind) {
            case 5:
                SettableResult settable = (SettableResult) this.source;
                settable.completer = completer;
                return "SettableFuture hashCode: " + settable.hashCode();
            case 6:
                ((SurfaceOutput) this.source).closeCompleter = completer;
                return "SurfaceOutputImpl close future complete";
            case 10:
                ((TextureViewSurface) this.source).frameCompleter.set(completer);
                return "textureViewImpl_waitForNextFrame";
            case 11:
                SessionUpdater updater = (SessionUpdater) this.source;
                updater.executor.execute(new CompleterTask(updater, 1, completer));
                return "updateSessionConfigAsync";
            default:
                RequestCompleteListener listener = (RequestCompleteListener) this.source;
                listener.completer = completer;
                return "RequestCompleteListener[" + listener + "]";
        }
    }

    /**
     * Sets kind 13, which falls in apply's default branch, with the surface list as source for the
     * SurfaceClosedException lookup.
     */
    public SessionCallback(SyncCaptureSession session, ArrayList surfaces) {
        this.kind = 13;
        this.source = surfaces;
    }

    @Override
    public PGPSignatureSubpacketGenerator apply(PGPSignatureSubpacketGenerator sig) {
        Long expiration = (Long) this.source;
        // Existing packets of type 9 are removed first. An expiration is then set only when it is
        // positive, so null or 0 leaves none on the signature.
        sig.removePacketsOfType(9);
        if (expiration != null && expiration > 0L) {
            sig.setKeyExpirationTime(false, expiration.longValue());
        }
        return sig;
    }

    @Override
    public Object map(Object obj) {
        // Delegates to the Transformer and casts its result to TransformResult.
        return (TransformResult) ((Transformer) this.source).invoke(obj);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable object is
        // thrown as is.
        throw (T) thrown;
    }
}
