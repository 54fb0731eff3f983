package app.camera;

import android.graphics.Rect;

import app.adapter.Adapter;

import java.util.HashSet;

/**
 * Forwards every call to the delegate and adds close listeners; width, height, close, crop rect
 * and metadata may be overridden, planes and format may not.
 */
public abstract class ForwardingImageProxy implements Image2 {

    public final Image2 delegate;
    public final Object lock = new Object();
    public final HashSet closeables = new HashSet<>();

    public ForwardingImageProxy(Image2 image) {
        this.delegate = image;
    }

    // gets the width of the wrapped delegate
    @Override
    public int getWidth() {
        return this.delegate.getWidth();
    }

    // gets the height of the wrapped delegate
    @Override
    public int getHeight() {
        return this.delegate.getHeight();
    }

    // adds a close listener to the storage set
    public final void addCloseListener(ImageCloseListener listener) {
        synchronized (lock) {
            // Because closeables is a HashSet, adding the same listener twice still notifies it
            // only once.
            closeables.add(listener);
        }
    }

    // copies the listeners under the lock, then notifies them that the image was closed
    @Override
    public void close() {
        try {
            // The delegate is closed before any listener runs; if closing throws, no listener is
            // notified.
            this.delegate.close();
            HashSet listeners;
            synchronized (this.lock) {
                // Listeners run on a copy outside the lock, so one can add listeners without
                // deadlock; listeners added during this loop are not called this time, and the
                // order is unspecified.
                listeners = new HashSet<>(this.closeables);
            }
            for (ImageCloseListener listener : (HashSet<ImageCloseListener>) listeners) {
                listener.onClosed(this);
            }
        } catch (Throwable throwableE) {
            // Any throwable, checked ones included, is rethrown unchanged.
            throw rethrow(throwableE);
        }
    }

    // returns the array of planes for this image
    @Override
    public final Adapter[] getPlanes() {
        Adapter[] adapterArr = this.delegate.getPlanes();
        return adapterArr;
    }

    // returns the image format of the delegate
    @Override
    public final int getFormat() {
        return this.delegate.getFormat();
    }

    // returns the crop rect from the delegate
    @Override
    public Rect getCropRect() {
        return this.delegate.getCropRect();
    }

    // returns the image metadata of the delegate
    @Override
    public ImageDetails getMetadata() {
        return this.delegate.getMetadata();
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
