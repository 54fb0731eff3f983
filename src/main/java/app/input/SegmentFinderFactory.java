/*
 * Small helpers around android.text segment finders. One builds a grapheme-cluster finder for a
 * given text and paint; another casts any object to SegmentFinder, throwing ClassCastException for
 * anything else.
 */
package app.input;

import android.text.GraphemeClusterSegmentFinder;
import android.text.SegmentFinder;
import android.text.TextPaint;

public abstract class SegmentFinderFactory {
    public static final GraphemeClusterSegmentFinder createGraphemeSegmentFinder(CharSequence charSequence, TextPaint textPaint) {
        return new GraphemeClusterSegmentFinder(charSequence, textPaint);
    }

    public static final SegmentFinder asSegmentFinder(Object segmentFinder) {
        return (SegmentFinder) segmentFinder;
    }

    public static void noop() {}
}
