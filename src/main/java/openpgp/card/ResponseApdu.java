/*
 * Holds a card's response body and its two status bytes, with content-based equality on the body.
 */
package openpgp.card;

import java.util.Arrays;

/** An immutable response from a card: the response body plus the SW1/SW2 status bytes. */
public final class ResponseApdu {
    public final byte[] data;
    public final int sw1;
    public final int sw2;

    public ResponseApdu(byte[] data, int sw1, int sw2) {
        this.data = data;
        this.sw1 = sw1;
        this.sw2 = sw2;
    }

    /**
     * SW1 and SW2 combined into one status word.
     */
    public final int statusWord() {
        // Shifts SW1 into the high byte and ORs in SW2. Example: sw1 0x90 and sw2 0x00 give
        // 0x9000; sw1 0x63 and sw2 0xC2 give 0x63C2. Both values must lie in 0..255, otherwise
        // their bits overlap.
        return (sw1 << 8) | sw2;
    }

    @Override
    public final String toString() {
        String dataString = Arrays.toString(this.data);
        return "ResponseApdu(data=" + dataString + ", sw1=" + this.sw1 + ", sw2=" + this.sw2 + ")";
    }

    @Override
    public final int hashCode() {
        int result = Arrays.hashCode(this.data);
        result = result * 31 + this.sw1;
        return result * 31 + this.sw2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ResponseApdu)) {
            return false;
        } else {
            ResponseApdu that = (ResponseApdu) other;
            // Status bytes are compared before the body array.
            if (this.sw1 != that.sw1) {
                return false;
            } else if (this.sw2 != that.sw2) {
                return false;
            } else {
                return Arrays.equals(this.data, that.data);
            }
        }
    }
}
