package app.camera;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;

import app.adapter.Adapter;
import app.camera.processing.ImageProcessor;

public final class AndroidImageProxy implements Image2 {

    public final Image image;
    public final Adapter[] planes;

    public final FixedImageDetails metadata;

    public AndroidImageProxy(Image image) {
        this.image = image;
        // A null plane array becomes an empty one, so getPlanes never returns null.
        final Image.Plane[] imagePlanes = image.getPlanes();
        if (imagePlanes != null) {
            this.planes = new Adapter[imagePlanes.length];
            for (int i = 0; i < imagePlanes.length; i = i + 1) {
                // Planes are wrapped once here; getPlanes returns this same array on every call,
                // so all callers share it.
                this.planes[i] = new Adapter(6, imagePlanes[i]);
            }
        } else {
            this.planes = new Adapter[0];
        }
        ImageProcessor tags = ImageProcessor.DEFAULT;
        long timestamp = image.getTimestamp();
        Matrix matrix = new Matrix();
        // Metadata is fixed at construction: default tags, the image timestamp, 0 and an identity
        // Matrix.
        this.metadata = new FixedImageDetails(tags, timestamp, 0, matrix);
    }

    // gets the width of the underlying image
    @Override
    public final int getWidth() {
        return this.image.getWidth();
    }

    // gets the height of the underlying image
    @Override
    public final int getHeight() {
        return this.image.getHeight();
    }

    // closes the underlying image
    @Override
    public final void close() {
        // Planes wrapped at construction belong to this image and must not be read after close.
        this.image.close();
    }

    // gets the list of planes for this image
    @Override
    public final Adapter[] getPlanes() {
        return this.planes;
    }

    // gets the image format of the underlying image
    @Override
    public final int getFormat() {
        return this.image.getFormat();
    }

    // gets the crop rectangle of the underlying image
    @Override
    public final Rect getCropRect() {
        return this.image.getCropRect();
    }

    // returns the metadata of this image proxy
    @Override
    public final ImageDetails getMetadata() {
        return this.metadata;
    }
}
