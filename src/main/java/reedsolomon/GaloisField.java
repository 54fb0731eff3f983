/*
 * Arithmetic in a binary finite field of a given size, built from a reduction polynomial and used
 * through GaloisPolynomial. The constructor fills expTable with successive powers of 2 and
 * logTable with their exponents, so multiply and inverse become table lookups. The zero and one
 * polynomials are shared constants, and fields of sizes 16 to 4096 are created once in the static
 * block.
 */
package reedsolomon;

import app.decrypt.ConcatUtils;

public final class GaloisField {
    public static final GaloisField FIELD_4096;
    public static final GaloisField FIELD_1024;
    public static final GaloisField FIELD_64;
    public static final GaloisField FIELD_16;
    public static final GaloisField FIELD_256_ZERO_BASE;
    public static final GaloisField FIELD_256;
    public static final GaloisField FIELD_256_ALIAS;
    public static final GaloisField FIELD_64_ALIAS;
    public final int[] expTable;
    public final int generatorBase;
    public final int[] logTable;
    public final GaloisPolynomial one;
    public final int primitive;
    public final int size;
    public final GaloisPolynomial zero;

    static {
        FIELD_4096 = new GaloisField(0x1069, 0x1000, 1);
        FIELD_1024 = new GaloisField(0x409, 0x400, 1);
        FIELD_64 = new GaloisField(0x43, 0x40, 1);
        FIELD_16 = new GaloisField(0x13, 0x10, 1);
        FIELD_256_ZERO_BASE = new GaloisField(0x11D, 0x100, 0);
        FIELD_256 = new GaloisField(0x12D, 0x100, 1);
        FIELD_256_ALIAS = FIELD_256;
        FIELD_64_ALIAS = FIELD_64;
    }

    public GaloisField(int primitiveWord, int size, int genBase) {
        this.primitive = primitiveWord;
        this.size = size;
        this.generatorBase = genBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        // Build the exponent and logarithm tables of the field.
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            // Doubling may reach size; XOR with the polynomial then clears the overflow bit. For
            // FIELD_16, 8 doubles to 16 and (16 ^ 0x13) & 15 = 3.
            x <<= 1;
            if (x >= size) {
                x = (x ^ primitiveWord) & (size - 1);
            }
        }
        // Stops at size - 1 because the last power returns to 1, and logging it would overwrite
        // logTable[1]. logTable[0] stays 0 with no meaning, which is why multiply and inverse test
        // for zero first.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        this.zero = new GaloisPolynomial(this, new int[] { 0 });
        this.one = new GaloisPolynomial(this, new int[] { 1 });
    }

    /**
     * Coefficients are stored highest degree first, so coefficient at index 0 of a degree + 1
     * array gives coefficient·x^degree.
     */
    public final GaloisPolynomial monomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return zero;
        }
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GaloisPolynomial(this, coefficients);
    }

    public final int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // Exponents add to size - 1. In FIELD_16, log 2 is 1, so inverse(2) = expTable[14] = 9,
        // and 2·9 = 18 reduces to 1.
        return expTable[(size - logTable[a]) - 1];
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        int[] tables = logTable;
        return expTable[(tables[a] + tables[b]) % (size - 1)];
    }

    @Override
    public final String toString() {
        return ConcatUtils.appendIntChar(
                new StringBuilder("GF(0x").append(Integer.toHexString(primitive)).append(','),
                size, ')');
    }
}
