package reader.aztec;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

/**
 * Output of one detection. AztecReader turns points into the result points and adds
 * errorCorrection to the decoder's corrected count.
 */
public final class DecodeResult {
    public final BitMatrix matrix;
    public final ResultPoint[] points;
    public final boolean mirrored;
    public final int layers;
    public final int codewords;
    public final int errorCorrection;

    public DecodeResult(BitMatrix bitMatrix, ResultPoint[] resultPointArr, boolean z, int i, int i2, int i3) {
        this.matrix = bitMatrix;
        this.points = resultPointArr;
        this.mirrored = z;
        this.layers = i;
        this.codewords = i2;
        this.errorCorrection = i3;
    }
}
