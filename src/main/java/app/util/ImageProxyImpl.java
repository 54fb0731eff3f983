/*
 * Adapts a platform Image to the CameraImage interface. Format, width, height and close go
 * straight to the image. The planes and image info are built once in the constructor and returned
 * unchanged afterwards.
 */
package app.util;

import android.graphics.Matrix;
import android.media.Image;

import app.compose.runtime.FrameAdapter;

import core.CaptureTags;

public final class ImageProxyImpl implements CameraImage {
    public final BasicImageInfo imageInfo;
    public final Image image;
    public final FrameAdapter[] planes;

    public ImageProxyImpl(Image image) {
        this.image = image;
        // getPlanes can return null for some images; that case yields an empty array, so getPlanes
        // never returns null.
        Image.Plane[] planes = image.getPlanes();
        if (planes != null) {
            this.planes = new FrameAdapter[planes.length];
            for (int i = 0; i < planes.length; i++) {
                // Each platform plane gets its own FrameAdapter, in the same order as the image's
                // planes.
                this.planes[i] = new FrameAdapter(5, planes[i]);
            }
        } else {
            this.planes = new FrameAdapter[0];
        }
        CaptureTags tags = CaptureTags.EMPTY;
        long timestamp = image.getTimestamp();
        Matrix matrix = new Matrix();
        // Image info takes the image's timestamp, empty capture tags, 0 and a new identity Matrix;
        // none of these are read again from the image later.
        this.imageInfo = new BasicImageInfo(tags, timestamp, 0, matrix);
    }

    @Override
    public final void close() {
        // Closing the proxy closes the underlying image, after which its planes and buffers should
        // not be used.
        this.image.close();
    }

    @Override
    public final int getFormat() {
        return this.image.getFormat();
    }

    @Override
    public final int getHeight() {
        return this.image.getHeight();
    }

    @Override
    public final FrameAdapter[] getPlanes() {
        return this.planes;
    }

    @Override
    public final int getWidth() {
        return this.image.getWidth();
    }

    @Override
    public final ImageInfo getImageInfo() {
        return this.imageInfo;
    }
}
