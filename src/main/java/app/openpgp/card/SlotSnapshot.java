/*
 * Pairs a reader's info with a raw list of slots, and keeps both references exactly as they are
 * passed in.
 */
package app.openpgp.card;

import java.util.ArrayList;

public final class SlotSnapshot {
    public final ReaderInfo reader;
    public final ArrayList slots;

    public SlotSnapshot(ReaderInfo reader, ArrayList slots) {
        this.reader = reader;
        this.slots = slots;
    }
}
