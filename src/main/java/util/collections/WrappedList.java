/*
 * Read-only list view whose data comes from source, with kind choosing the view. Kind 0 exposes
 * the groups of a regex match: its size is groupCount plus one, and a group that did not match
 * reads as an empty string. Other kinds expose a List in reverse order. Kind 1 also builds its
 * iterators as ListViewIterators over this view. Searching in kind 0 only considers String
 * arguments.
 */
package util.collections;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import lists.BaseList;
import lists.CollectionsKt;
import lists.ListViewIterator;

import ranges.IntStepRange;

import strings.StateStringAppender;

public final class WrappedList extends BaseList {
    public final int kind;
    public final Object source;

    public WrappedList(int i, Object obj) {
        super(0);
        this.source = obj;
        this.kind = i;
    }

    @Override
    public boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                // A non-String can never equal an element of the match view, so the answer is
                // false without scanning.
                if (!(obj instanceof String)) {
                    return false;
                }
                return super.contains((String) obj);
            default:
                return super.contains(obj);
        }
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                // Group 0 is the whole match, so a pattern with two capture groups gives a size of
                // 3.
                return ((MatcherResult) this.source).matcher.groupCount() + 1;
            default:
                return ((List) this.source).size();
        }
    }

    @Override
    public final Object get(int index) {
        switch (this.kind) {
            case 0:
                String match = ((MatcherResult) this.source).matcher.group(index);
                // Matcher.group returns null for a group that took no part in the match; this maps
                // it to an empty string so the view never yields null.
                return match == null ? "" : match;
            default:
                // Reversed view: index 0 maps to the last element of the backing list.
                List list = (List) this.source;
                // lastIndex is size minus one. With four elements, index 0 reads list.get(3) and
                // index 3 reads list.get(0), while index 4 or -1 throws with the valid range in
                // the message.
                if (index < 0 || index > CollectionsKt.lastIndex(this)) {
                    throw new IndexOutOfBoundsException(StateStringAppender.start("Element index ", index, " must be in range [").append(new IntStepRange(0, CollectionsKt.lastIndex(this), 1)).append("].").toString());
                }
                return list.get(CollectionsKt.lastIndex(this) - index);
        }
    }

    @Override
    public int indexOf(Object obj) {
        switch (this.kind) {
            case 0:
                if (!(obj instanceof String)) {
                    return -1;
                }
                return super.indexOf((String) obj);
            default:
                return super.indexOf(obj);
        }
    }

    @Override
    public Iterator iterator() {
        switch (this.kind) {
            // Kind 1 iterates through ListViewIterator starting at 0, or at the given index for
            // listIterator(int); other kinds use BaseList's iterators.
            case 1:
                return new ListViewIterator(this, 0);
            default:
                return super.iterator();
        }
    }

    @Override
    public int lastIndexOf(Object obj) {
        switch (this.kind) {
            case 0:
                if (!(obj instanceof String)) {
                    return -1;
                }
                return super.lastIndexOf((String) obj);
            default:
                return super.lastIndexOf(obj);
        }
    }

    @Override
    public ListIterator listIterator() {
        switch (this.kind) {
            case 1:
                return new ListViewIterator(this, 0);
            default:
                return super.listIterator();
        }
    }

    @Override
    public ListIterator listIterator(int index) {
        switch (this.kind) {
            case 1:
                return new ListViewIterator(this, index);
            default:
                return super.listIterator(index);
        }
    }
}
