/*
 * Polynomial over a GaloisField, stored as a coefficient array with the highest degree first and
 * no leading zeros, except that the zero polynomial is the single entry 0. Addition XORs
 * coefficients, multiplication uses the field's table lookups term by term, and evaluate applies
 * Horner's rule. add and multiply reject operands from different fields. Every operation returns a
 * new or existing polynomial without changing its inputs.
 */
package reedsolomon;

public final class GaloisPolynomial {
    public final GaloisField field;
    public final int[] coefficients;

    /**
     * An array with no leading zero is kept as given, not copied, so the caller must not change it
     * afterwards.
     */
    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int len = coefficients.length;
        // Strip leading zero coefficients.
        if (len > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < len && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            // An all-zero array collapses to {0}, which lets isZero test only the first entry; {0,
            // 0, 3, 1} becomes {3, 1}.
            if (firstNonZero == len) {
                this.coefficients = new int[] { 0 };
            } else {
                int newLen = len - firstNonZero;
                this.coefficients = new int[newLen];
                System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, newLen);
            }
        } else {
            this.coefficients = coefficients;
        }
    }

    public final GaloisPolynomial add(GaloisPolynomial other) {
        GaloisField otherField = other.field;
        GaloisField thisField = this.field;
        if (!thisField.equals(otherField)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] shorter = coefficients;
        int[] longer = other.coefficients;
        // Swap so that shorter holds the lower degree; its terms line up with the last entries of
        // longer.
        if (shorter.length > longer.length) {
            int[] tmp = shorter;
            shorter = longer;
            longer = tmp;
        }
        int[] sum = new int[longer.length];
        int lengthDiff = longer.length - shorter.length;
        // Terms found only in longer are copied, and the rest are XORed. Example: {1, 2, 3} + {5,
        // 3} gives {1, 2^5, 3^3} = {1, 7, 0}.
        System.arraycopy(longer, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < longer.length; i++) {
            sum[i] = shorter[i - lengthDiff] ^ longer[i];
        }
        return new GaloisPolynomial(thisField, sum);
    }

    public final int evaluate(int a) {
        if (a == 0) {
            return getCoefficient(0);
        }
        int[] coeffs = coefficients;
        // At 1 the value is the XOR of all coefficients; otherwise use Horner's method.
        if (a == 1) {
            int result = 0;
            for (int c : coeffs) {
                result ^= c;
            }
            return result;
        }
        int result = coeffs[0];
        for (int i = 1, len = coeffs.length; i < len; i++) {
            // Horner step: multiply the running value by a, then add the next lower coefficient.
            // For {1, 2} at a = 3 the result is 3·1 XOR 2 = 1.
            result = field.multiply(a, result) ^ coeffs[i];
        }
        return result;
    }

    public final int getCoefficient(int degree) {
        // degree counts back from the end of the array; a degree above getDegree() gives a
        // negative index and throws ArrayIndexOutOfBoundsException.
        return coefficients[coefficients.length - 1 - degree];
    }

    public final int getDegree() {
        return coefficients.length - 1;
    }

    public final boolean isZero() {
        // Relies on the constructor's normalization, under which a nonzero polynomial never starts
        // with 0.
        return coefficients[0] == 0;
    }

    public final GaloisPolynomial scale(int scalar) {
        GaloisField gaField = field;
        if (scalar == 0) {
            return gaField.zero;
        }
        if (scalar == 1) {
            return this;
        }
        int[] coeffs = coefficients;
        int len = coeffs.length;
        int[] product = new int[len];
        for (int i = 0; i < len; i++) {
            product[i] = gaField.multiply(coeffs[i], scalar);
        }
        return new GaloisPolynomial(gaField, product);
    }

    public final GaloisPolynomial multiply(GaloisPolynomial other) {
        GaloisField otherField = other.field;
        GaloisField thisField = this.field;
        if (!thisField.equals(otherField)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (isZero() || other.isZero()) {
            return thisField.zero;
        }
        int[] aCoeffs = coefficients;
        int aLen = aCoeffs.length;
        int[] bCoeffs = other.coefficients;
        int bLen = bCoeffs.length;
        int[] product = new int[aLen + bLen - 1];
        for (int i = 0; i < aLen; i++) {
            int coeffA = aCoeffs[i];
            for (int j = 0; j < bLen; j++) {
                // Both arrays run highest degree first, so the product of entries i and j lands at
                // index i + j, and XOR accumulates terms of equal degree.
                product[i + j] ^= thisField.multiply(coeffA, bCoeffs[j]);
            }
        }
        return new GaloisPolynomial(thisField, product);
    }

    public final GaloisPolynomial multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        GaloisField gaField = field;
        if (coefficient == 0) {
            return gaField.zero;
        }
        int[] coeffs = coefficients;
        int len = coeffs.length;
        // The extra degree entries stay 0 at the low end, which shifts every term up by degree.
        int[] product = new int[len + degree];
        for (int i = 0; i < len; i++) {
            product[i] = gaField.multiply(coeffs[i], coefficient);
        }
        return new GaloisPolynomial(gaField, product);
    }

    @Override
    public final String toString() {
        if (isZero()) {
            return "0";
        }
        // Terms print from the highest degree down, with each nonzero coefficient written as a
        // power of a through logTable; a coefficient of 1 is dropped except on the constant term,
        // so {1, 2} in FIELD_16 prints "x + a".
        StringBuilder result = new StringBuilder(getDegree() * 8);
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    if (degree == getDegree()) {
                        result.append("-");
                    } else {
                        result.append(" - ");
                    }
                    coefficient = -coefficient;
                } else if (result.length() > 0) {
                    result.append(" + ");
                }
                if (degree == 0 || coefficient != 1) {
                    GaloisField gaField = field;
                    if (coefficient == 0) {
                        gaField.getClass();
                        throw new IllegalArgumentException();
                    }
                    int exponent = gaField.logTable[coefficient];
                    if (exponent == 0) {
                        result.append('1');
                    } else if (exponent == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(exponent);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }
}
