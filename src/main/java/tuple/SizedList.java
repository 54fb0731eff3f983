package tuple;

import java.util.ArrayList;

/**
 * A copied list of items with a count; equality considers only the items.
 */
public final class SizedList {
    public final ArrayList items;
    public final int count;

    public SizedList(ArrayList items, int count) {
        // The list is copied, so later changes to the caller's list are not seen here.
        this.items = new ArrayList(items);
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        // count is ignored: the same items with different counts compare equal and hash alike.
        if (!(obj instanceof SizedList)) return false;
        return items.equals(((SizedList) obj).items);
    }

    @Override
    public final int hashCode() {
        return items.hashCode();
    }

    @Override
    public final String toString() {
        return "{ " + items + " }";
    }
}
