/*
 * Keeps three values from a reader's CCID class descriptor and maps the feature bits to an
 * exchange level.
 */
package openpgp.card;

/**
 * The subset of the CCID class descriptor this protocol needs. [features] is the reader's feature bit
 * mask; bits 16-18 of it give the exchange level. [maxMessageLength] is the largest message the reader
 * accepts.
 */
public final class CcidDescriptor {
    public final int maxSlotIndex;
    public final long features;
    public final long maxMessageLength;

    /**
     * The argument order is features, maxSlotIndex, maxMessageLength, which differs from the field
     * order.
     */
    public CcidDescriptor(long features, int maxSlotIndex, long maxMessageLength) {
        this.maxSlotIndex = maxSlotIndex;
        this.features = features;
        this.maxMessageLength = maxMessageLength;
    }

    public final CcidExchangeLevel getProtocol() {
        // Only bits 16-18 matter, and exactly one of them must be set to pick a level. Example:
        // features 0x000404BE masks to 0x40000 and gives SHORT_AND_EXTENDED_APDU; a mask of 0, or
        // a mix such as 0x60000, falls through to CHARACTER.
        long masked = features & 0x70000L;
        if (masked == 0x40000L) {
            return CcidExchangeLevel.SHORT_AND_EXTENDED_APDU;
        } else if (masked == 0x20000L) {
            return CcidExchangeLevel.SHORT_APDU;
        } else if (masked == 0x10000L) {
            return CcidExchangeLevel.TPDU;
        } else {
            return CcidExchangeLevel.CHARACTER;
        }
    }

    @Override
    public final String toString() {
        return "CcidDescriptor(maxSlotIndex=" + this.maxSlotIndex + ", features=" + this.features + ", maxMessageLength=" + this.maxMessageLength + ")";
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.maxSlotIndex);
        result = result * 31 + Long.hashCode(this.features);
        return result * 31 + Long.hashCode(this.maxMessageLength);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CcidDescriptor)) {
            return false;
        } else {
            CcidDescriptor that = (CcidDescriptor) other;
            if (this.maxSlotIndex != that.maxSlotIndex) {
                return false;
            } else if (this.features != that.features) {
                return false;
            } else {
                return this.maxMessageLength == that.maxMessageLength;
            }
        }
    }
}
