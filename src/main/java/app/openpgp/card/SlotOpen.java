/*
 * Defines an OpenPgpCardHelper case that pairs a slot index with a CardSlot. The index is compared
 * by value and the slot by identity.
 */
package app.openpgp.card;

public final class SlotOpen extends OpenPgpCardHelper {
    public final int index;
    public final CardSlot slot;

    public SlotOpen(int i, CardSlot cardSlot) {
        this.index = i;
        this.slot = cardSlot;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SlotOpen)) return false;
        SlotOpen that = (SlotOpen) other;
        // slot is compared with ==, so two SlotOpen objects are equal only when they hold the very
        // same CardSlot instance.
        return this.index == that.index && this.slot == that.slot;
    }

    @Override
    public final int hashCode() {
        // The hash is the slot's hash plus 31 times the index; index 2, for example, adds 62.
        return this.slot.hashCode() + Integer.hashCode(this.index) * 31;
    }

    @Override
    public final String toString() {
        return (new StringBuilder())
                .append("Open(index=")
                .append(this.index)
                .append(", slot=")
                .append(this.slot)
                .append(")")
                .toString();
    }
}
