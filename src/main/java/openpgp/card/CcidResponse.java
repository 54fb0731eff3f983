/*
 * Value object for one reader-to-host CCID reply, holding every header field as an int plus the
 * data block. toString, hashCode and equals cover all seven fields. The data is compared by
 * content, not by reference, so two replies with the same header values and the same data bytes
 * are equal even when their arrays are different objects.
 */
package openpgp.card;

import java.util.Arrays;

/**
 * The reader's reply to a {@link CcidCommand}: message type, sequence, slot, status, error, chain
 * parameter and the data block.
 */
public final class CcidResponse {
    public final int messageType;
    public final int sequence;
    /**
     * Unlike CcidCommand, the slot is a real field here and takes part in equality.
     */
    public final int slot;
    public final int status;
    public final int error;
    public final int chainParameter;
    /**
     * May be null; Arrays.hashCode, toString and equals all accept a null array.
     */
    public final byte[] data;

    /**
     * The data array is kept by reference.
     */
    public CcidResponse(int messageType, int sequence, int slot, int status, int error, int chainParameter, byte[] data) {
        this.messageType = messageType;
        this.sequence = sequence;
        this.slot = slot;
        this.status = status;
        this.error = error;
        this.chainParameter = chainParameter;
        this.data = data;
    }

    @Override
    public final String toString() {
        // Data bytes print as signed decimals, so 0x90 appears as -112.
        String dataString = Arrays.toString(this.data);
        return "CcidResponse(messageType=" + this.messageType + ", sequence=" + this.sequence + ", slot=" + this.slot + ", status=" + this.status + ", error=" + this.error + ", chainParameter=" + this.chainParameter + ", data=" + dataString + ")";
    }

    @Override
    public final int hashCode() {
        int result = this.messageType;
        result = result * 31 + this.sequence;
        result = result * 31 + this.slot;
        result = result * 31 + this.status;
        result = result * 31 + this.error;
        result = result * 31 + this.chainParameter;
        return result * 31 + Arrays.hashCode(this.data);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CcidResponse)) {
            return false;
        } else {
            CcidResponse that = (CcidResponse) other;
            // Header fields are compared before the possibly long data array, so mismatches
            // usually exit early.
            if (this.messageType != that.messageType) {
                return false;
            } else if (this.sequence != that.sequence) {
                return false;
            } else if (this.slot != that.slot) {
                return false;
            } else if (this.status != that.status) {
                return false;
            } else if (this.error != that.error) {
                return false;
            } else if (this.chainParameter != that.chainParameter) {
                return false;
            } else {
                return Arrays.equals(this.data, that.data);
            }
        }
    }
}
