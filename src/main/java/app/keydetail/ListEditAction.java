/*
 * Edits a SnapshotStateList by index: 0 appends a StringPairState holding two empty strings, and
 * any other index removes the last element.
 */
package app.keydetail;

import kotlin.Unit;

public final class ListEditAction implements kotlin.jvm.functions.Function0 {
    public final int index;

    public final androidx.compose.runtime.snapshots.SnapshotStateList list;

    public ListEditAction(androidx.compose.runtime.snapshots.SnapshotStateList list, int index) {
        this.index = index;
        this.list = list;
    }

    @Override
    public Object invoke() {
        switch (index) {
            case 0: {
                StringPairState item = new StringPairState("", "");
                list.add(item);
                return Unit.INSTANCE;
            }
            default: {
                // Removes the last entry.
                androidx.compose.runtime.snapshots.SnapshotStateList entries = list;
                // On an empty list getLastIndex gives -1 and remove(-1) throws
                // IndexOutOfBoundsException, so this branch needs at least one entry.
                entries.remove(kotlin.collections.CollectionsKt.getLastIndex(entries));
                return Unit.INSTANCE;
            }
        }
    }
}
