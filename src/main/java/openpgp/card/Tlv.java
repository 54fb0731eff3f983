package openpgp.card;

import arrays.ByteArrays;
import java.util.Arrays;
import java.util.Set;

/**
 * A BER-TLV node: a {@link #tag} plus its raw {@link #value} bytes.
 *
 * @property tag   the BER tag value (e.g. `0x7f49`).
 * @property value this node's raw BER value bytes.
 */
public final class Tlv {
    public final int tag;
    public final byte[] value;

    public Tlv(int tag, byte[] value) {
        this.tag = tag;
        this.value = value;
    }

    /**
     * Decimal forms of the tags 0x6e, 0x73, 0x65 and 0x7f49; membership checks need a boxed
     * Integer tag.
     */
    public static final Set KNOWN_TAGS = ByteArrays.setOf(new Integer[] {
            110,
            115,
            101,
            32585
    });

    @Override
    public final String toString() {
        String valueString = Arrays.toString(this.value);
        return "Tlv(tag=" + this.tag + ", value=" + valueString + ")";
    }

    @Override
    public final int hashCode() {
        // Uses the array contents, not its identity, so it agrees with equals.
        return this.tag * 31 + Arrays.hashCode(this.value);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Tlv)) {
            return false;
        } else {
            Tlv that = (Tlv) other;
            if (this.tag != that.tag) {
                return false;
            } else {
                return Arrays.equals(this.value, that.value);
            }
        }
    }
}
