/*
 * Takes a snapshot of a platform BackEvent: touch position, progress and swipe edge. The values
 * are read once through BackEventHelpers34 and stored in final fields that toString prints.
 */
package app.callbacks;

import android.window.BackEvent;

import app.export.StringUtils;

public final class BackEventCompat {

    public final float touchX;
    public final float touchY;
    public final float progress;
    public final int swipeEdge;

    /**
     * All four values are read from the shared helper instance, so later changes to the event
     * object do not reach this snapshot.
     */
    public BackEventCompat(BackEvent api34BackEvent) {
        BackEventHelpers34 helpers34 = BackEventHelpers34.INSTANCE;
        float x = helpers34.touchX(api34BackEvent);
        float y = helpers34.touchY(api34BackEvent);
        float progress = helpers34.progress(api34BackEvent);
        int edge = helpers34.swipeEdge(api34BackEvent);
        this.touchX = x;
        this.touchY = y;
        this.progress = progress;
        this.swipeEdge = edge;
    }

    @Override
    public final String toString() {
        StringBuilder m = new StringBuilder("BackEventCompat{touchX=");
        m.append(this.touchX);
        m.append(", touchY=");
        m.append(this.touchY);
        m.append(", progress=");
        m.append(this.progress);
        m.append(", swipeEdge=");
        // The helper gets the builder, the swipe edge and the closing brace, and it returns the
        // finished string.
        return StringUtils.appendWithSuffix(m, this.swipeEdge, '}');
    }
}
