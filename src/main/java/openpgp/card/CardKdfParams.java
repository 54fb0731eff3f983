/*
 * Holds a card's KDF settings as a value with content-based equality. Each of the three salts may
 * be null. equals treats a null salt like an empty array, and hashCode gives a null salt the value
 * 1, which is what Arrays.hashCode returns for an empty array, so two objects that compare equal
 * also hash alike. DEFAULT has algorithm 0, hash algorithm 8, no iterations and no salts.
 */
package openpgp.card;

import hashing.BitUtils;
import java.util.Arrays;

/**
 * KDF parameters of a card: the algorithm, the hash algorithm, the iteration count and the optional
 * salts.
 *
 * @param algorithm      the KDF algorithm.
 * @param hashAlgorithm  the hash algorithm.
 * @param iterationCount the iteration count.
 * @param userSalt       the user-PIN salt.
 * @param resetCodeSalt  the Reset-Code salt.
 * @param adminSalt      the Admin-PIN salt.
 */
public final class CardKdfParams {
    public final int algorithm;
    public final int hashAlgorithm;
    /**
     * Stored as a long, so equality compares the full 64-bit count.
     */
    public final long iterationCount;
    public final byte[] userSalt;
    public final byte[] resetCodeSalt;
    public final byte[] adminSalt;

    /**
     * The salt arrays are stored as given, so a caller that later changes one of them also changes
     * this object's equality and hash.
     */
    public CardKdfParams(int algorithm, int hashAlgorithm, long iterationCount, byte[] userSalt, byte[] resetCodeSalt, byte[] adminSalt) {
        this.algorithm = algorithm;
        this.hashAlgorithm = hashAlgorithm;
        this.iterationCount = iterationCount;
        this.userSalt = userSalt;
        this.resetCodeSalt = resetCodeSalt;
        this.adminSalt = adminSalt;
    }

    /**
     * Shared default instance; its salts are null, so it equals an instance built with the same
     * numbers and three empty salt arrays.
     */
    public static final CardKdfParams DEFAULT = new CardKdfParams(0, 8, 0L, null, null, null);

    @Override
    public final String toString() {
        // Arrays.toString prints the salt contents, or "null" for a missing salt.
        String userSaltString = Arrays.toString(this.userSalt);
        String resetCodeSaltString = Arrays.toString(this.resetCodeSalt);
        String adminSaltString = Arrays.toString(this.adminSalt);
        return "CardKdfParams(algorithm=" + this.algorithm + ", hashAlgorithm=" + this.hashAlgorithm + ", iterationCount=" + this.iterationCount + ", userSalt=" + userSaltString + ", resetCodeSalt=" + resetCodeSaltString + ", adminSalt=" + adminSaltString + ")";
    }

    @Override
    public final int hashCode() {
        int result = this.algorithm;
        result = result * 31 + this.hashAlgorithm;
        // The 64-bit iteration count goes through BitUtils.combineLong instead of plain int
        // arithmetic; the three salt hashes are then added with a multiply by 31 between them.
        result = BitUtils.combineLong(result * 31, 31, this.iterationCount);
        int saltHash = this.userSalt != null ? Arrays.hashCode(this.userSalt) : 1;
        result += saltHash;
        result *= 31;
        saltHash = this.resetCodeSalt != null ? Arrays.hashCode(this.resetCodeSalt) : 1;
        result += saltHash;
        result *= 31;
        saltHash = this.adminSalt != null ? Arrays.hashCode(this.adminSalt) : 1;
        return result + saltHash;
    }

    @Override
    public final boolean equals(Object other) {
        // Fields are checked cheapest first: the three numbers, then each salt by content.
        if (this == other) {
            return true;
        } else if (!(other instanceof CardKdfParams)) {
            return false;
        } else {
            CardKdfParams that = (CardKdfParams) other;
            if (this.algorithm != that.algorithm) {
                return false;
            } else if (this.hashAlgorithm != that.hashAlgorithm) {
                return false;
            } else if (this.iterationCount != that.iterationCount) {
                return false;
            } else {
                // A missing salt compares equal to an empty one.
                byte[] thisUserSalt = this.userSalt == null ? new byte[0] : this.userSalt;
                byte[] thatUserSalt = that.userSalt == null ? new byte[0] : that.userSalt;
                if (!Arrays.equals(thisUserSalt, thatUserSalt)) {
                    return false;
                }
                byte[] thisResetCodeSalt = this.resetCodeSalt == null ? new byte[0] : this.resetCodeSalt;
                byte[] thatResetCodeSalt = that.resetCodeSalt == null ? new byte[0] : that.resetCodeSalt;
                if (!Arrays.equals(thisResetCodeSalt, thatResetCodeSalt)) {
                    return false;
                }
                byte[] thisAdminSalt = this.adminSalt == null ? new byte[0] : this.adminSalt;
                byte[] thatAdminSalt = that.adminSalt == null ? new byte[0] : that.adminSalt;
                return Arrays.equals(thisAdminSalt, thatAdminSalt);
            }
        }
    }
}
