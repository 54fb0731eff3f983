/*
 * Value object for one host-to-reader CCID command. The slot is not a field: toString prints it as
 * 0 and hashCode mixes in a constant 0, so equals has nothing to compare for it. Equality and
 * hashing cover the message type, the sequence, the three parameters and the data block by
 * content.
 */
package openpgp.card;

import java.util.Arrays;

/**
 * The CCID command block a host sends to the reader: a message type, a sequence number, three
 * parameter values and an optional data block. The slot is always 0.
 */
public final class CcidCommand {
    public final int messageType;
    public final int sequence;
    public final int param0;
    public final int param1;
    public final int param2;
    /**
     * The data block; the three-argument constructor supplies an empty array, not null.
     */
    public final byte[] data;

    public CcidCommand(int messageType, int sequence, int param0, int param1, int param2, byte[] data) {
        this.messageType = messageType;
        this.sequence = sequence;
        this.param0 = param0;
        this.param1 = param1;
        this.param2 = param2;
        this.data = data;
    }

    /**
     * A command with all parameters 0 and no data; {@code mask} is not used.
     */
    public CcidCommand(int messageType, int sequence, int mask) {
        // Example: new CcidCommand(t, 5, anything) equals new CcidCommand(t, 5, 0, 0, 0, new
        // byte[0]), since the mask is dropped and data is compared by content.
        this(messageType, sequence, 0, 0, 0, new byte[0]);
    }

    @Override
    public final String toString() {
        String dataString = Arrays.toString(this.data);
        return "CcidCommand(messageType=" + this.messageType + ", sequence=" + this.sequence + ", slot=" + 0 + ", param0=" + this.param0 + ", param1=" + this.param1 + ", param2=" + this.param2 + ", data=" + dataString + ")";
    }

    @Override
    public final int hashCode() {
        int result = this.messageType;
        result = result * 31 + this.sequence;
        // The slot term is always 0 and adds nothing beyond one extra multiply by 31.
        result = result * 31 + 0;
        result = result * 31 + this.param0;
        result = result * 31 + this.param1;
        result = result * 31 + this.param2;
        return result * 31 + Arrays.hashCode(this.data);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CcidCommand)) {
            return false;
        } else {
            CcidCommand that = (CcidCommand) other;
            if (this.messageType != that.messageType) {
                return false;
            } else if (this.sequence != that.sequence) {
                return false;
            } else if (this.param0 != that.param0) {
                return false;
            } else if (this.param1 != that.param1) {
                return false;
            } else if (this.param2 != that.param2) {
                return false;
            } else {
                return Arrays.equals(this.data, that.data);
            }
        }
    }
}
