/*
 * Wraps a source object as an Iterable whose iterator type is fixed at construction. Kind 0
 * iterates an array-like source, kind 1 a TextSequence, and any other kind invokes a Callback on
 * each iterator() call to get a fresh Iterator. A source of the wrong type fails with
 * ClassCastException.
 */
package app.serial.kinds;

import app.markers.CollectionMarker;
import app.sequences.WrappedIterator;
import app.text.TextSequence;
import app.text.TextSequenceIterator;
import functional.Callback;

import java.util.Iterator;

public final class LazyIterable implements Iterable, CollectionMarker {
    public final int kind;
    public final Object source;

    public LazyIterable(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new ArrayIterator((kotlinx.serialization.internal.e_2) this.source);
            case 1:
                return new TextSequenceIterator((TextSequence) this.source);
            default:
                return new WrappedIterator((Iterator) ((Callback) this.source).invoke());
        }
    }
}
