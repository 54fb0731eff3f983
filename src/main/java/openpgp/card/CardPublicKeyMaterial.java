/*
 * Holds the raw public-key bytes for one key slot: an RSA key uses modulus and exponent, and an EC
 * key uses ecPoint. toString, hashCode and equals work on the slot and on the contents of the
 * three byte arrays, any of which may be null.
 */
package openpgp.card;

import java.util.Arrays;

/**
 * Raw public-key material as the card holds it for one [slot]: [modulus] and [exponent] for RSA keys,
 * [ecPoint] for EC keys.
 */
public final class CardPublicKeyMaterial {
    public final KeySlot slot;
    public final byte[] modulus;
    public final byte[] exponent;
    public final byte[] ecPoint;

    /**
     * The arrays are kept by reference, as passed in.
     */
    public CardPublicKeyMaterial(KeySlot slot, byte[] modulus, byte[] exponent, byte[] ecPoint) {
        this.slot = slot;
        this.modulus = modulus;
        this.exponent = exponent;
        this.ecPoint = ecPoint;
    }

    @Override
    public final String toString() {
        // Arrays.toString prints key bytes as signed decimals, or "null" for an absent field.
        String modulusString = Arrays.toString(this.modulus);
        String exponentString = Arrays.toString(this.exponent);
        String ecPointString = Arrays.toString(this.ecPoint);
        return "CardPublicKeyMaterial(slot=" + this.slot + ", modulus=" + modulusString + ", exponent=" + exponentString + ", ecPoint=" + ecPointString + ")";
    }

    @Override
    public final int hashCode() {
        // The slot must be non-null because its hashCode is called directly; each null byte field
        // contributes 0.
        int result = this.slot.hashCode();
        int fieldHash = this.modulus != null ? Arrays.hashCode(this.modulus) : 0;
        result = result * 31 + fieldHash;
        fieldHash = this.exponent != null ? Arrays.hashCode(this.exponent) : 0;
        result = result * 31 + fieldHash;
        fieldHash = this.ecPoint != null ? Arrays.hashCode(this.ecPoint) : 0;
        return result * 31 + fieldHash;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CardPublicKeyMaterial)) {
            return false;
        } else {
            CardPublicKeyMaterial that = (CardPublicKeyMaterial) other;
            // Slots are compared by reference with ==.
            if (this.slot != that.slot) {
                return false;
            }
            // A missing field on this side only equals a missing field; a present one treats a missing
            // field on the other side as empty.
            byte[] thatModulus = that.modulus;
            // Example: this modulus {1,2} against that modulus null compares {1,2} with an empty
            // array and fails; this modulus empty against null passes.
            if (this.modulus != null
                    ? !Arrays.equals(this.modulus, thatModulus == null ? new byte[0] : thatModulus)
                    : thatModulus != null) {
                return false;
            }
            byte[] thatExponent = that.exponent;
            if (this.exponent != null
                    ? !Arrays.equals(this.exponent, thatExponent == null ? new byte[0] : thatExponent)
                    : thatExponent != null) {
                return false;
            }
            byte[] thatEcPoint = that.ecPoint;
            if (this.ecPoint != null
                    ? !Arrays.equals(this.ecPoint, thatEcPoint == null ? new byte[0] : thatEcPoint)
                    : thatEcPoint != null) {
                return false;
            }
            return true;
        }
    }
}
