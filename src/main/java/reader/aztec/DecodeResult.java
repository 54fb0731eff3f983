/*
 * Holder whose fields are set once in the constructor for one detection outcome; AztecReader reads
 * its points and errorCorrection and hands the whole object to n7.a_2.a.
 */
package reader.aztec;

import l7.n_2;
import p7.b_2;

public final class DecodeResult {
    public final b_2 matrix;
    public final n_2[] points;
    public final boolean mirrored;
    public final int layers;
    public final int codewords;
    public final int errorCorrection;

    public DecodeResult(b_2 bitMatrix, n_2[] resultPointArr, boolean z, int i, int i2, int i3) {
        this.matrix = bitMatrix;
        this.points = resultPointArr;
        this.mirrored = z;
        this.layers = i;
        this.codewords = i2;
        this.errorCorrection = i3;
    }
}
