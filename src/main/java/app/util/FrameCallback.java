/*
 * Callback receiving one FrameEvent per call to onFrame.
 */
package app.util;

public interface FrameCallback {

    void onFrame(FrameEvent image);
}
