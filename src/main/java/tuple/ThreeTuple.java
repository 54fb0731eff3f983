/*
 * Pairs two slots with an optional flag as a value object: equals compares all three fields
 * null-safely, and toString prints them as "[ left , right : tagValue ]".
 */
package tuple;

import java.util.Objects;

import model.Slot;
import model.Flag;

/**
 * Two slots and an optional flag.
 */
public final class ThreeTuple {
    public final Slot left;
    public final Slot right;
    public final Flag tag;

    public ThreeTuple(Slot left, Slot right, Flag flag) {
        this.left = left;
        this.right = right;
        this.tag = flag;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ThreeTuple)) return false;
        ThreeTuple other = (ThreeTuple) o;
        return Objects.equals(left, other.left)
                && Objects.equals(right, other.right)
                && Objects.equals(tag, other.tag);
    }

    @Override
    public final int hashCode() {
        // Because XOR is symmetric, swapping left and right keeps the hash, and two equal slots
        // with a null tag hash to 0; equals still tells the order apart.
        return Objects.hashCode(left) ^ Objects.hashCode(right) ^ Objects.hashCode(tag);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[ ").append(left).append(" , ").append(right)
                .append(" : ");
        // A null tag prints as "null"; otherwise only tag.value appears, not the Flag's own string
        // form.
        sb.append(tag == null ? "null" : tag.value);
        return sb.append(" ]").toString();
    }
}
